package org.briviro.plugin.sns;

import java.util.Date;

/**
 * Feed
 */
public final class Feed {

	/**
	 * Identifier
	 */
	public int id;

	/**
	 * Target
	 */
	public String target;

	/**
	 * 排序
	 */
	public int sortOrder;

	/**
	 * 标题
	 */
	public String title;

	/**
	 * 描述
	 */
	public String description;

	/**
	 * IDs
	 */
	public int [] ids;

	/**
	 * 状态
	 */
	public int status;

	/**
	 * 其它标识
	 */
	public int flags;

	/**
	 * 时间戳
	 */
	public long timestamp;
	
	/**
	 * Plain counters and flags with no checks. They start at 0 and false until set.
	 */
	public int  count;	
	/**
	 * 创建时间
	 */
	public Date createTime;

	/**
	 * (Optional)图标地址
	 */
	public String imageUrl;

	public boolean read;
}
