/*
 * Serializable holder for one achievement record, with code constants for status, visibility and
 * progress. Each setter stores its argument unchanged, null included, and toString lists every
 * field.
 */
package me.gall.sgp.sdk.entity.app;

import java.io.Serializable;

/**
 * 成就对象
 *
 */
public class Achievement implements Serializable {
	/**
	 * 成就状态
	 */
	/**
	 * 无效
	 */
	public static Integer STATUS_DISABLE = 0;
	/**
	 * 有效
	 */
	public static Integer STATUS_ENABLE = 1;
	
	/**
	 * 可见性
	 */
	/**
	 * 可见
	 */
	public static final int VISIBILITY_VISIBLE = 1;
	/**
	 * 不可见
	 */
	public static final int VISIBILITY_INVISIBLE = 0;
	
	
	/**
	 * 进度达到要求
	 */
	public static final int PROGRESS_AVAILABLE = 1;
	/**
	 * 已领取奖励
	 */
	public static final int PROGRESS_DONE = 2;
	/**
	 * 进度未达到要求
	 */
	public static final int PROGRESS_COMPLETE = 3;
	
	/**
	 * Deserialization rejects a stream written with a different serialVersionUID.
	 */
	private static final long serialVersionUID = 1724451568921285547L;
	/**
	 * 成就UUID
	 */
	private String id;
	/**
	 * 成就名字
	 */
	private String name;
	/**
	 * 等级
	 */
	private Integer level;
	/**
	 * 完成度
	 */
	private Integer progress;
	/**
	 * 符合加级描述
	 */
	private String description;
	/**
	 * 奖励
	 */
	private String reward;
	/**
	 * 前置成就
	 */
	private String preAchievementId;
	/**
	 * 自定义条件
	 */
	private String customCondition;
	/**
	 * 成就是否启用
	 */
	private Integer status;
	/**
	 * 可见性
	 */
	private Integer visibility;
	
	public String getCustomCondition() {
		return customCondition;
	}
	
	public String getDescription() {
		return description;
	}
	
	public String getId() {
		return id;
	}
	
	/**
	 * Boxed getters such as this return null until the setter runs, and unboxing that null to int
	 * throws NullPointerException.
	 */
	public Integer getLevel() {
		return level;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Only the id of the prerequisite is kept; this class doesn't look it up.
	 */
	public String getPreAchievementId() {
		return preAchievementId;
	}
	
	public Integer getProgress() {
		return progress;
	}
	
	public String getReward() {
		return reward;
	}
	
	/**
	 * status and STATUS_ENABLE are both boxed, so compare them with equals or intValue rather than
	 * ==.
	 */
	public Integer getStatus() {
		return status;
	}

	/**
	 * Holds a plain Integer; nothing checks it against VISIBILITY_VISIBLE or VISIBILITY_INVISIBLE.
	 */
	public Integer getVisibility() {
		return visibility;
	}

	/**
	 * The condition is kept as free text; nothing here parses it.
	 */
	public void setCustomCondition(final String customCondition_) {
		this.customCondition = customCondition_;
	}

	public void setDescription(final String description_) {
		this.description = description_;
	}

	public void setId(final String id_) {
		this.id = id_;
	}

	public void setLevel(final Integer level_) {
		this.level = level_;
	}

	public void setName(final String name_) {
		this.name = name_;
	}
	public void setPreAchievementId(final String preAchievementId_) {
		this.preAchievementId = preAchievementId_;
	}
	
	/**
	 * Any Integer is accepted, with no check against the PROGRESS_ constants.
	 */
	public void setProgress(final Integer progress_) {
		this.progress = progress_;
	}
	
	public void setReward(final String reward_) {
		this.reward = reward_;
	}
	
	public void setStatus(final Integer status_) {
		this.status = status_;
	}

	public void setVisibility(final Integer visibility_) {
		this.visibility = visibility_;
	}

	/**
	 * Concatenates the fields in declaration order; a null field prints as the text null.
	 */
	@Override
	public String toString() {
		return "Achievement [id=" + this.id + ", name=" + this.name + ", level=" + this.level + ", progress="
		        + this.progress + ", description=" + this.description + ", reward=" + this.reward + ", preAchievementId="
		        + this.preAchievementId + ", customCondition=" + this.customCondition + ", status=" + this.status
		        + ", visibility=" + this.visibility + "]";
	}

}
