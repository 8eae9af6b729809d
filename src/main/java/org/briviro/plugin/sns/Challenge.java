/*
 * Describes one challenge in public fields plus a single ChallengeListener that callers attach and
 * read back, and defines five integer state codes numbered 0 to 4.
 */
package org.briviro.plugin.sns;

import java.util.Date;

public class Challenge {
	
	public static final int CHALLENGE_NONE = 0 ;
	public static final int CHALLENGE_COMING = 1 ;
	public static final int CHALLENGE_VICTORY = 2 ;
	public static final int CHALLENGE_DEFEATED = 3 ;
	public static final int CHALLENGE_UNKNOWN_EXCEPTION = 4;
	
	/**
	 * Identifier
	 */
	public int id;
	
	/**
	 * 规则
	 */
	public String rules;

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
	 * Deadline of challenge
	 */
	public long deadline;
	
	/**
	 * Challenge message
	 */
	public String message;

	/**
	 * (Optional)状态
	 */
	public int status;
	
	
	/**
	 * SocialNetworkPlatform sets this to true when it builds a challenge for a challenge request.
	 */
	public boolean started;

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
	private ChallengeListener listener;

	/**
	 * Sets the challenge state listener.
	 * 
	 * @param listener
	 */
	public void setListener(final ChallengeListener listener) {
		// SocialNetworkPlatform's update path drops a challenge that has no listener, so set one
		// before sending it.
		this.listener = listener;
	}

	public ChallengeListener getListener() {
		return this.listener;
	}

	public interface ChallengeListener {
		public void onChallengeState(int state, Challenge c);
	}
}
