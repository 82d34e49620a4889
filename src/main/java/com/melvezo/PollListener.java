package com.melvezo;

import java.util.ArrayList;

/**
 * An interface to handle all poll related callbacks
 */
public interface PollListener {

    /**
     * Poll loaded callback
     * @param pollToLoad
     */
    void onPollLoaded(Poll pollToLoad);

    /**
     * Reward loading process was successfully completed
     * @param reward
     */
    void onRewardLoaded (PollReward reward);

    /**
     * Multiple Poll loading process was successfully completed
     * @param polls list of polls
     */
    void onPollsLoaded(ArrayList<Poll> polls);

    /**
     * Poll was presented to user
     * @param currentPoll
     */
    void onPollDisplayed(Poll currentPoll);

    /**
     * Poll was closed/dismissed(x button clicked)
     * @param stalePoll
     */
    void onPollClosed(Poll stalePoll);

    /**
     * Poll submit callback
     * @param completedPoll
     */
    void onPollSubmitted(Poll completedPoll);

    /**
     * Poll failed to load callback
     * @param nullPoll
     */
    void onPollFailed(Poll nullPoll);

    /**
     * Poll dismissed callback
     * @param stalePoll
     */
    void onPollDismissed(Poll stalePoll);
}
