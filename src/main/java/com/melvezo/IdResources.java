/*
 * Holds the integer ids of poll view elements as static final fields. Every field except
 * portraitCoreLayout is assigned in the static block. Only portraitCoreLayout is therefore a
 * compile-time constant: the one that other classes copy into their own compiled code and that a
 * switch may use as a case label.
 */
package com.melvezo;

/**
 *Contains the id values for poll views
 */
public final class IdResources {
    public static final int backgroundColorOverlay;
    public static final int borderImageOverlay;
    public static final int button;
    public static final int closeButton;
    public static final int collectButton;
    /**
     * imagePoll1 to imagePoll4 are assigned 2131427360 to 2131427363, rising by one in declaration
     * order.
     */
    public static final int imagePoll1;
    public static final int imagePoll2;
    public static final int imagePoll3;
    public static final int imagePoll4;
    public static final int imagePollConfirm;
    public static final int imagePollLayout;
    public static final int imagePollMainImage;
    public static final int imagePollMainLayout;
    public static final int imagePollOtherLayout;
    public static final int imageView;
    public static final int innerSpacer;
    public static final int landscapeCoreLayout;
    public static final int landscapeQALayout;
    public static final int leftSpacer;
    /**
     * mcButton1 to mcButton4 likewise take 2131427351 to 2131427354, one apart in order.
     */
    public static final int mcButton1;
    public static final int mcButton2;
    public static final int mcButton3;
    public static final int mcButton4;
    public static final int mcButtonsLayout;
    public static final int message;
    public static final int messageImage;
    public static final int offerLayout;
    public static final int offerLayout2;
    public static final int pollImageLayout;
    public static final int pollImageView;
    public static final int pollView;
    public static final int pollViewLayout;
    /**
     * Set in its declaration, unlike the rest. Changing its value requires recompiling every class
     * that reads it, since those classes hold a copy.
     */
    public static final int portraitCoreLayout = 2131427340;
    public static final int questionTextView;
    public static final int responseEditText;
    public static final int responseRewardsLayout;
    public static final int rewardAmountTextView;
    public static final int rewardImageView;
    public static final int rightSpacer;
    public static final int submitButton;
    public static final int textResponseLayout;
    public static final int topSpacer;
    public static final int userInteractionLayout;
    public static final int userRespondedLayout;
    public static final int virtualAmountImageView;
    public static final int virtualAmountImageView2;
    public static final int virtualAmountRewardTextView;
    public static final int virtualAmountRewardTextView2;
    public static final int virtualAmountTextView;
    public static final int virtualAmountTextView2;

    static {
        // The values set here, together with portraitCoreLayout, are all distinct. A new id must
        // not repeat one, or two names would stand for the same id. No assignment reads another
        // field, so the order of lines in this block does not matter.
        backgroundColorOverlay = 2131427337;
        borderImageOverlay = 2131427338;
        button = 2131427383;
        closeButton = 2131427372;
        collectButton = 2131427371;
        imagePoll1 = 2131427360;
        imagePoll2 = 2131427361;
        imagePoll3 = 2131427362;
        imagePoll4 = 2131427363;
        imagePollConfirm = 2131427358;
        imagePollLayout = 2131427355;
        imagePollMainImage = 2131427357;
        imagePollMainLayout = 2131427356;
        imagePollOtherLayout = 2131427359;
        imageView = 2131427382;
        innerSpacer = 2131427379;
        // landscapeCoreLayout is 2131427377, so it and portraitCoreLayout are different ids.
        landscapeCoreLayout = 2131427377;
        landscapeQALayout = 2131427380;
        leftSpacer = 2131427378;
        mcButton1 = 2131427351;
        mcButton2 = 2131427352;
        mcButton3 = 2131427353;
        mcButton4 = 2131427354;
        mcButtonsLayout = 2131427350;
        message = 2131427385;
        messageImage = 2131427384;
        offerLayout = 2131427343;
        // offerLayout2 and the three virtualAmount ids ending in 2 take 2131427373 to 2131427376,
        // values separate from their counterparts without the suffix.
        offerLayout2 = 2131427373;
        pollImageLayout = 2131427342;
        pollImageView = 2131427347;
        pollView = 2131427339;
        pollViewLayout = 2131427336;
        questionTextView = 2131427348;
        responseEditText = 2131427365;
        responseRewardsLayout = 2131427368;
        rewardAmountTextView = 2131427370;
        rewardImageView = 2131427369;
        rightSpacer = 2131427381;
        submitButton = 2131427366;
        textResponseLayout = 2131427364;
        topSpacer = 2131427341;
        userInteractionLayout = 2131427349;
        userRespondedLayout = 2131427367;
        virtualAmountImageView = 2131427346;
        virtualAmountImageView2 = 2131427376;
        virtualAmountRewardTextView = 2131427344;
        virtualAmountRewardTextView2 = 2131427374;
        virtualAmountTextView = 2131427345;
        virtualAmountTextView2 = 2131427375;
    }
}
