/*
 * Two reward message styles, each holding a distinct integer value.
 */
package com.melvezo;

public enum RewardMessageStyle {
	PJRewardThankyouMessageStyleMessage(0),
	PJRewardThankyouMessageStylePopup(1);
	
	private final int value;
	
	private RewardMessageStyle(int s) {
		this.value = s;
	}
}
