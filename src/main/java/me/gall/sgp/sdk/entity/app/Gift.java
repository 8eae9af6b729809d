/*
 * Serializable holder for one gift definition: id, time window, reward text, code id and prefix,
 * level and vip values, name, description and a mail template id. Fields are read and written only
 * through plain getters and setters, with no checks, and toString prints them all.
 */
package me.gall.sgp.sdk.entity.app;

import java.io.Serializable;

public class Gift implements Serializable {
	/**
	 * Deserialization rejects a stream whose class carries a different value.
	 */
	private static final long serialVersionUID = 6071259659500469346L;
	private String uuid;
	/**
	 * startTime and endTime are boxed Longs, null until set; nothing here orders one before the
	 * other.
	 */
	private Long startTime;
	private Long endTime;
	private String reward;
	/**
	 * codeId and codePrefix are kept as separate strings; no code is built from them here.
	 */
	private String codeId;
	/**
	 * level and vip are boxed Integers, so unboxing an unset one throws NullPointerException.
	 */
	private Integer level;
	private Integer vip;
	private String description;
	private String name;
	private String mailTemplateCustomId;
	private String codePrefix;

	public String getCodeId() {
		return this.codeId;
	}

	public String getCodePrefix() {
		return this.codePrefix;
	}

	public String getDescription() {
		return this.description;
	}

	public Long getEndTime() {
		return this.endTime;
	}

	public Integer getLevel() {
		return this.level;
	}

	public String getMailTemplateCustomId() {
		return this.mailTemplateCustomId;
	}

	public String getName() {
		return this.name;
	}

	public String getReward() {
		return this.reward;
	}

	public Long getStartTime() {
		return this.startTime;
	}

	public String getUuid() {
		return this.uuid;
	}

	public Integer getVip() {
		return this.vip;
	}

	public void setCodeId(String codeId_) {
		this.codeId = codeId_;
	}

	public void setCodePrefix(String codePrefix_) {
		this.codePrefix = codePrefix_;
	}

	public void setDescription(String description_) {
		this.description = description_;
	}

	public void setEndTime(final Long endTime_) {
		this.endTime = endTime_;
	}

	public void setLevel(Integer level_) {
		this.level = level_;
	}

	public void setMailTemplateCustomId(String mailTemplateCustomId_) {
		this.mailTemplateCustomId = mailTemplateCustomId_;
	}

	public void setName(String name_) {
		this.name = name_;
	}

	public void setReward(String reward_) {
		this.reward = reward_;
	}

	public void setStartTime(final Long startTime_) {
		this.startTime = startTime_;
	}

	public void setUuid(String uuid_) {
		this.uuid = uuid_;
	}

	public void setVip(Integer vip_) {
		this.vip = vip_;
	}

	/**
	 * Appends every field in declaration order; unset fields print as null.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Gift [uuid=").append(this.uuid).append(", startTime=").append(this.startTime)
		        .append(", endTime=").append(this.endTime).append(", reward=").append(this.reward).append(", codeId=")
		        .append(this.codeId).append(", level=").append(this.level).append(", vip=").append(this.vip)
		        .append(", description=").append(this.description).append(", name=").append(this.name)
		        .append(", mailTemplateCustomId=").append(this.mailTemplateCustomId).append(", codePrefix=")
		        .append(this.codePrefix).append("]");
		return builder.toString();
	}
}
