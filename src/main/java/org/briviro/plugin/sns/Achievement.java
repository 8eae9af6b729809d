/*
 * Holds one achievement's data in public fields and keeps a single AchievementListener that
 * callers set and read back; nothing in this class calls the listener itself.
 */
package org.briviro.plugin.sns;

import java.util.Date;

public final class Achievement{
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
	 * 隐藏
	 */
	public boolean hidden;

	/**
	 * 已解锁
	 */
	public boolean unlocked;

	/**
	 * 积分或点数
	 */
	public int points;

	/**
	 * 创建时间或解锁时间
	 */
	public Date createTime;

	/**
	 * 其它标识
	 */
	public int flags;

	/**
	 * 回调监听器
	 */
	private AchievementListener listener;

	/**
	 * Sets the achievement listener.
	 * 
	 * @param listener
	 */
	public void setListener(final AchievementListener listener) {
		// Replaces any earlier listener; passing null clears it.
		this.listener = listener;
	}

	public AchievementListener getListener() {
		return this.listener;
	}

	/**
	 * Callbacks for achievement events, attached to each object through setListener.
	 */
	public interface AchievementListener {
		public void onAchievementResult(Achievement achievement,
				boolean unlocked);

		public void onAchievement(Achievement achievement);
	}
}
