package org.briviro.plugin.sns;

import java.util.Date;

/**
 * Generic keyed record. The value field is an untyped Object, so readers must cast it to whatever
 * the writer stored.
 */
public final class DataRecord {

	/**
	 * Identifier
	 */
	public int id;

	/**
	 * 排序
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
	 * 数值
	 */
	public Object value;

	/**
	 * 创建时间
	 */
	public Date createTime;

	/**
	 * Key name of data
	 */
	public String key;

	/**
	 * Version number
	 */
	public int version;
}
