package org.briviro.plugin.sns;

import java.sql.Date;

/**
 * expireTime is a java.sql.Date, unlike the java.util.Date fields elsewhere. A plain
 * java.util.Date cannot be assigned to it.
 */
public final class Note {
	
	/**
	 * Identifier
	 */
	public int id;

	/**
	 * 排序
	 */
	public int sortOrder;

	/**
	 * 通知的标题
	 */
	public String title;

	/**
	 * 通知的描述
	 */
	public String description;

	/**
	 * 图标地址
	 */
	public String imageUrl;
	
	
	/**
	 * 状态
	 */
	public int status;

	/**
	 * Flags.
	 */
	public int flags;

	/**
	 * 优先级
	 */
	public int priority;

	/**
	 * 通知的有效时间
	 */
	public Date expireTime;

	/**
	 * 消息内容
	 */
	public String content;
}
