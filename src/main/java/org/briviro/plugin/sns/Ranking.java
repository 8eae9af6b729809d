package org.briviro.plugin.sns;

import java.util.Date;

/**
 * Plain ranking record. All fields are public, and nothing keeps rank within total.
 */
public final class Ranking{
	public int id;
	
	public String label;

	/**
	 * 排序
	 */
	public int sortOrder;
	
	/**
	 * Total ranking
	 */
	public int total;

	

	/**
	 * (Optional)标题或名称
	 */
	public String title;
	
	/**
	 * 排名
	 */
	public int rank;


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
	 * 创建时间
	 */
	public Date createTime;

	/**
	 * 其它标识
	 */
	public int flags;


	/* 
	 * 次数
	 */
	public int count;

}
