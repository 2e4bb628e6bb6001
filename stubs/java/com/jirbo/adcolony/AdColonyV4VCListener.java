package com.jirbo.adcolony;

/**
 * Stand-in for the AdColony SDK: told the reward of each watched V4VC video.
 */
public interface AdColonyV4VCListener {
	void onAdColonyV4VCReward(AdColonyV4VCReward reward);
}
