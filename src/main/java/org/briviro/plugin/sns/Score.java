package org.briviro.plugin.sns;

import java.util.Date;

/**
 * 积分
 */
public final class Score {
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
	 * 分数
	 */
	public int score;
	
	/**
	 * 用户名
	 */
	public String userName;
	
	/**
	 * 最好成绩
	 */
	public int best;
	
	/**
	 * 尝试次数
	 */
	public int attempts;
	
	/**
	 * 创建时间
	 */
	public Date createTime;

	/**
	 * 其它标识
	 */
	public int flags;

	/**
	 * 回调监听器
	 */
	private ScoreListener listener;


	/**
	 * Sets the score submit listener.
	 * 
	 * @param listener
	 */
	public void setListener(final ScoreListener listener) {
		// SocialNetworkPlatform builds automatic scores with id 1 and no listener. Those scores
		// never call back.
		this.listener = listener;
	}

	public ScoreListener getListener() {
		return this.listener;
	}

	public interface ScoreListener {
		public void onSubmitResult(Score score,
				boolean isSuccess);

		public void onSubmit(Score score);
	}

}
