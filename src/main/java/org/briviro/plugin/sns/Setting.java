/*
 * Carries one group of settings: the common descriptive fields plus a raw Hashtable of values.
 */
package org.briviro.plugin.sns;

import java.util.Date;
import java.util.Hashtable;

/**
 * 网络参数
 */
public final class Setting {

	/**
	 * Identifier
	 */
	public int id;

	/**
	 * Sort
	 */
	public int sortOrder;

	/**
	 * (Optional)标题或名称
	 */
	public String title;

	/**
	 * (Optional)描述
	 */
	public String description;

	/**
	 * (Optional)图标地址
	 */
	public String imageUrl;

	/**
	 * (Optional)状态
	 */
	public int status;

	/**
	 * Flags.
	 */
	public int flags;

	/**
	 * 创建时间
	 */
	public Date createTime;

	/**
	 * Raw Hashtable, so keys and values are untyped; it stays null until assigned.
	 */
	public Hashtable values;

}
