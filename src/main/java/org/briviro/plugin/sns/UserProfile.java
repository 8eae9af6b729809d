package org.briviro.plugin.sns;

import java.util.Date;

/**
 * Plain profile record. The id arrays stay null until assigned, so readers must check before
 * iterating.
 */
public final class UserProfile {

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
	 * 电子邮箱地址
	 */
	public String email;

	/**
	 * 昵称
	 */
	public String nickName;

	/**
	 * 头像图标地址
	 */
	public String avatarUrl;

	/**
	 * 地址
	 */
	public String country;

	public String province;

	public String city;

	/**
	 * 出生日期
	 */
	public Date birthday;

	/**
	 * 性别
	 */
	public int gender;

	/**
	 * 验证标记
	 */
	public boolean verified;

	/**
	 * 所属用户群
	 */
	public int[] groupIds;

	/**
	 * the user's roles
	 */
	public int [] roleIds;
	
	public int []friendIds;

}
