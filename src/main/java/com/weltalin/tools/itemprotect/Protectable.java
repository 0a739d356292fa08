package com.weltalin.tools.itemprotect;

/**
 * 限时保护: 设定保护时长后调用 startProtect 开始计时
 */
public class Protectable {
	private long protectTime;
	private long startTime;

	/**
	 * @param protectTime 保护时长(毫秒)
	 */
	public void setProtectTime(long protectTime) {
		this.protectTime = protectTime;
	}

	/**
	 * 从现在开始计时
	 */
	public void startProtect() {
		startTime = System.currentTimeMillis();
	}

	/**
	 * @return 剩余保护时间(毫秒), 不小于 0
	 */
	public long getRemainingTime() {
		return Math.max(0, startTime + protectTime - System.currentTimeMillis());
	}

	/**
	 * @return 是否仍在保护中
	 */
	public boolean isProtect() {
		return getRemainingTime() > 0;
	}
}
