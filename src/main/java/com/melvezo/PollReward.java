package com.melvezo;

/**
 * The reward a poll pays once its answer is collected.
 */
public class PollReward {

	public final long pollId;
	public final int amount;

	PollReward(long pollId, int amount) {
		this.pollId = pollId;
		this.amount = amount;
	}
}
