package com.melvezo;

/**
 * An interface to handle Poll View lifecycle callbacks like onShow, onClick, dismiss etc.
 */
public interface PollViewHandler {
    /**
     * Each callback gets the activity showing the poll along with the poll itself.
     */
    void onPollShown(PJPollViewActivity activity, Poll pollToDisplay);

    void onPollAnswered(PJPollViewActivity activity, Poll poll);

    void onPollRewarded(PJPollViewActivity activity, Poll poll);

}
