package com.jirbo.adcolony;

/**
 * Stand-in for the AdColony SDK: the reward of a watched V4VC video.
 */
public class AdColonyV4VCReward {
	private final String name;
	private final int amount;

	AdColonyV4VCReward(String name, int amount) {
		this.name = name;
		this.amount = amount;
	}

	/**
	 * The stand-in's videos are always watched to the end, so every reward is granted.
	 */
	public boolean success() {
		return true;
	}

	public String name() {
		return name;
	}

	public int amount() {
		return amount;
	}
}
