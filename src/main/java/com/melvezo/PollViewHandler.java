package com.melvezo;

/**
 * An interface to handle Poll View lifecycle callbacks like onShow, onClick, dismiss etc.
 */
public interface PollViewHandler {
    /**
     * Each callback gets the activity showing the poll along with the poll itself.
     */
    void onPollShown(PJPollViewActivity fragment, Poll pollToDisplay);

    void onPollAnswered(PJPollViewActivity fragment, Poll poll);

    void onPollRewarded(PJPollViewActivity fragment, Poll poll);

}
