/*
 * Serializable holder for one daily task: identity, links to the previous and next task by id,
 * goal and current progress, time window, campaign, minimum level, status and availability.
 * Setters store arguments unchanged, and getters return the boxed values, which are null when
 * unset. Three constant groups share the values 0 to 2, so a stored number alone doesn't show
 * which group it came from.
 */
package me.gall.sgp.sdk.entity.app;

import java.io.Serializable;

public class DailyTask implements Serializable {
	/**
	 * 任务未完成
	 */
	public static final int STATUS_UNFINISHED = 0;
	/**
	 * 任务已完成
	 */
	public static final int STATUS_COMPLETED = 1;
	/**
	 * 任务奖励已领取
	 */
	public static final int STATUS_GOT_REWARD = 2;
	
	/**
	 * 任务进度未完成
	 */
	public static final int STATUS_PROGRESS_UNFINISHED = 0;
	/**
	 * 任务进度完成
	 */
	public static final int STATUS_PROGRESS_COMPLETED = 1;
	/**
	 * 任务进度奖励已领取
	 */
	public static final int STATUS_PROGRESS_GOT_REWARD = 2;

	/**
	 * 任务不可领取
	 */
	public static final int STATUS_TASK_UNAVAILABLE = 0;
	/**
	 * 任务可领取
	 */
	public static final int STATUS_TASK_AVAILABLE = 1;

	/**
	 * Fixed at 1; deserialization rejects a stream whose class carries another value.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 任务唯一标识
	 */
	private String id;
	/**
	 * 任务名字
	 */
	private String name;
	/**
	 * 上一级任务
	 */
	private String preTaskId;
	/**
	 * 下一节点任务
	 */
	private String nextTaskId;
	/**
	 * 任务奖励
	 */
	private String reward;
	/**
	 * 任务目标
	 */
	private Integer goal;
	/**
	 * 任务类型
	 */
	private String type;
	/**
	 * 开始时间
	 */
	private Long startTime;
	/**
	 * 结束时间
	 */
	private Long endTime;
	/**
	 * 运营活动活动id
	 */
	private Integer campaignId;

	/**
	 * 最低等级
	 */
	private Integer minLevel;

	/**
	 * 任务状态
	 */
	private Integer status;

	/**
	 * 任务当前的进度
	 */
	private Integer currentProgress;
	/**
	 * 任务描述
	 */
	private String description;

	/**
	 * 任务是否生效
	 */
	private Integer available;

	/**
	 * Nothing checks this against STATUS_TASK_AVAILABLE or STATUS_TASK_UNAVAILABLE.
	 */
	public Integer getAvailable() {
		return available;
	}

	public Integer getCampaignId() {
		return campaignId;
	}

	/**
	 * Progress and goal are separate values; nothing here compares them or caps progress at the
	 * goal, so the caller decides when a task is complete.
	 */
	public Integer getCurrentProgress() {
		return currentProgress;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * A boxed Long that is null until set; this class never checks that it falls after startTime.
	 */
	public Long getEndTime() {
		return endTime;
	}

	public Integer getGoal() {
		return goal;
	}

	public String getId() {
		return id;
	}

	/**
	 * minLevel is stored as given; no level check happens here.
	 */
	public Integer getMinLevel() {
		return minLevel;
	}

	public String getName() {
		return name;
	}

	/**
	 * Only the id string is kept; the next and previous tasks are not resolved or checked here.
	 */
	public String getNextTaskId() {
		return nextTaskId;
	}

	public String getPreTaskId() {
		return preTaskId;
	}

	public String getReward() {
		return reward;
	}

	public Long getStartTime() {
		return startTime;
	}

	/**
	 * Any Integer is accepted; which constant group it follows is up to the caller.
	 */
	public Integer getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public void setAvailable(Integer available_) {
		this.available = available_;
	}

	public void setCampaignId(Integer campaignId_) {
		this.campaignId = campaignId_;
	}

	public void setCurrentProgress(final Integer currentProgress_) {
		this.currentProgress = currentProgress_;
	}

	public void setDescription(final String description_) {
		this.description = description_;
	}

	public void setEndTime(final Long endTime_) {
		this.endTime = endTime_;
	}

	public void setGoal(final Integer goal_) {
		this.goal = goal_;
	}

	public void setId(final String id_) {
		this.id = id_;
	}

	public void setMinLevel(Integer minLevel_) {
		this.minLevel = minLevel_;
	}

	public void setName(final String name_) {
		this.name = name_;
	}

	public void setNextTaskId(final String nextTaskId_) {
		this.nextTaskId = nextTaskId_;
	}

	public void setPreTaskId(final String preTaskId_) {
		this.preTaskId = preTaskId_;
	}

	public void setReward(final String reward_) {
		this.reward = reward_;
	}

	public void setStartTime(final Long startTime_) {
		this.startTime = startTime_;
	}

	public void setStatus(final Integer status_) {
		this.status = status_;
	}

	public void setType(final String type_) {
		this.type = type_;
	}

	/**
	 * Appends every field in declaration order; StringBuilder.append writes null fields as the
	 * text null.
	 */
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("DailyTask [id=").append(this.id).append(", name=").append(this.name).append(", preTaskId=")
		        .append(this.preTaskId).append(", nextTaskId=").append(this.nextTaskId).append(", reward=")
		        .append(this.reward).append(", goal=").append(this.goal).append(", type=").append(this.type)
		        .append(", startTime=").append(this.startTime).append(", endTime=").append(this.endTime)
		        .append(", campaignId=").append(this.campaignId).append(", minLevel=").append(this.minLevel)
		        .append(", status=").append(this.status).append(", currentProgress=").append(this.currentProgress)
		        .append(", description=").append(this.description).append(", available=").append(this.available)
		        .append("]");
		return builder.toString();
	}

}
