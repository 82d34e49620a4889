/*
 * Shows one poll full-screen and reports its outcome to the PollViewHandler returned by
 * PollSdk.getInstance(). onCreate reads the Poll from the intent, then initViews builds the
 * layout, styles it from poll.style and loads images through Picasso, either from a URL or from a
 * cached PNG file. After that, updateVisibility and an orientation-specific layout pass run.
 * Answer taps go to onAnswerSelected, which stores poll.selectedAnswer, sets responded and calls
 * onPollAnswered. refreshVisibility then redraws the view for the answered state, and a delayed
 * onCollectClicked ends it through onPollRewarded. The fields responded, responseText and
 * thankYouButton carry state across calls and across view rebuilds.
 */
package com.melvezo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.melvezo.internal.CacheFiles;
import com.melvezo.internal.ImageTextButton;

import java.io.File;

/**
 * Every view field is reassigned each time initViews runs, so a reference taken before a
 * configuration change points at a view that is no longer on screen.
 */
public class PJPollViewActivity extends Activity {
	
	// Views
	ImageButton closeButton;
	/**
	 * showRewardMessage later reads the bitmap from this view's drawable, so the reward image must
	 * have loaded by the time a reward message is shown.
	 */
	ImageView rewardImageView;
	TextView rewardAmountTextView;
	View offerLayout;
	/**
	 * Made visible only for the popup reward style, after the user has answered.
	 */
	View userRespondedLayout;

	// Logic and helpers
	boolean responded = false;
	/**
	 * Keeps typed text across a configuration change. initViews writes it back into the new
	 * EditText, and a null value gives an empty field on first creation.
	 */
	String responseText = null;
	Poll poll = null;
	/**
	 * Assigned when the background image arrives in loadBackgroundImage, and then shown in
	 * borderImageOverlay.
	 */
	BitmapDrawable borderDrawable = null;
	/**
	 * Set to the button the user answered with. showRewardMessage and showNoRewardMessage draw the
	 * thank-you message inside it, so they need onAnswerSelected to have run first.
	 */
	protected ImageTextButton thankYouButton;
	/**
	 * While false, dispatchTouchEvent consumes every touch before any view sees it. It is set to
	 * false while a thank-you message is on screen.
	 */
	protected boolean touchEnabled = true;
	PollViewHandler pollHandler;
	
	// Views
	//		Background and borders
	View pollViewLayout, pollView, backgroundColorOverlay, userInteractionLayout, pollImageLayout, responseRewardsLayout;
	/**
	 * The overlay receives the orientation-specific background bitmap. The poll image view shows
	 * poll.content.pollImageUrl.
	 */
	ImageView borderImageOverlay, pollImageView;	
	
	//		Virtual currency
	ImageView virtualAmountImageView;
	/**
	 * For image polls ("I") these point at the second set of offer views; for other polls they
	 * point at the first set.
	 */
	TextView virtualAmountTextView, questionTextView, virtualAmountRewardTextView;
	
	//		Default question types (non-image polls)
	EditText responseEditText;
	
	// 		Buttons
	View mcButtonsLayout, textResponseLayout;
	/**
	 * collectButton only appears inside userRespondedLayout. submitButton belongs to the free-text
	 * response layout.
	 */
	ImageTextButton mcButton1, mcButton2, mcButton3, mcButton4, submitButton, collectButton;
	
	// 		Image poll layout
	View imagePollLayout;
	/**
	 * The main image shows the currently chosen option in large form. imagePoll1 to imagePoll4 are
	 * the option thumbnails that change it.
	 */
	ImageTextButton imagePollMainImage, imagePoll1, imagePoll2, imagePoll3, imagePoll4;
	/**
	 * Shown only once the chosen option has been tapped a second time. Its click answers the poll
	 * with the main image's text.
	 */
	Button imagePollConfirm;
		
	/**
	 * The Poll must be read before initViews, because almost every view setting depends on it.
	 * requestWindowFeature must run before initViews calls setContentView, or Android throws.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The Poll must arrive under the extras key "Poll". getExtras() returns null when the
		// intent carries no extras, which would throw here.
		poll = (Poll) this.getIntent().getExtras().get("Poll");
		
		pollHandler = PollSdk.getInstance();
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// FEATURE_ACTION_MODE_OVERLAY exists only from Honeycomb on, so the request is kept in a
		// separate method that is called only there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			requestOverlayActionBar();
		
		initViews();
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void requestOverlayActionBar() {
		requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
	}
	
    /**
     * When the free-text layout is showing, focus goes to the EditText on every resume, so typing
     * goes straight into the answer.
     */
    @Override
    protected void onResume() {
    	super.onResume();
    	
        if (textResponseLayout.getVisibility() == View.VISIBLE) {
        	responseEditText.setFocusable(true);
        	responseEditText.setFocusableInTouchMode(true);
        	responseEditText.requestFocus();
        	responseEditText.requestFocusFromTouch();
        }
    }
	
	/**
	 * Mandatory polls ignore Back entirely. super is not called here, so Back never finishes the
	 * activity directly; a non-mandatory poll is ended through the handler instead.
	 */
	@Override
	public void onBackPressed() {
		
		if (!poll.isMandatory())		
			onCloseClicked(null);
		
	}
	
	/**
	 * Android calls this only for touches that no child view consumed. It always returns true, so
	 * every such touch counts as handled, whether or not the poll closes.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if (!poll.isMandatory() && poll.style.closeOnOutsideTouch) {
			
			if (isOutsidePollView(event))
				onCloseClicked(null);
		
		}
		
		return true;
	}
	
	/**
	 * When touch is disabled the event is swallowed by returning true, so neither the buttons nor
	 * onTouchEvent receive it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (touchEnabled)
			return super.dispatchTouchEvent(ev);
		
		return true;
	}
	
	/**
	 * Compares the screen coordinates of the touch with pollView's edges as reported relative to
	 * its parent, and points on an edge count as inside. For example, with left 100 and right 500,
	 * a rawX of 50 is outside.
	 */
	private boolean isOutsidePollView(MotionEvent event) {
		if (event.getRawX() < pollView.getLeft() ||
				event.getRawX() > pollView.getRight() ||
				event.getRawY() < pollView.getTop() ||
				event.getRawY() > pollView.getBottom())
					return true;
		
		return false;
	}
	
	/**
	 * Android calls this only for changes the activity declares it handles. The text is saved
	 * before initViews replaces the EditText, and responded is kept, so the rebuilt view shows the
	 * same answer state.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		responseText = responseEditText.getText().toString();
		
		initViews();
	}
	
	/**
	 * Inflates the layout, looks up all views and applies the poll's
	 * style, images and sizes for the current orientation.
	 */
	void initViews() {
		
		//		General layout		======================
		
		/**
		 * Set the content view and retrieve references of all views
		 * in our layout, so we can modify or access their properties.
		 */
		setContentView(PollLayouts.activity_poll_view);
		
		// pollViewLayout is the full-screen layer that gets the dim backdrop; pollView is the
		// content box that gets sized.
		pollViewLayout = findViewById(IdResources.pollViewLayout);
		pollView = findViewById(IdResources.pollView);
		
		//		Views and layouts		======================

		pollImageView = (ImageView) findViewById(IdResources.pollImageView);
		
		// A poll type of "I" selects the second set of offer view IDs, so the other branches and
		// the layout methods must use whichever views were picked here.
		if (!poll.getPollType().equals("I")){
			offerLayout = findViewById(IdResources.offerLayout);
			virtualAmountImageView = (ImageView) findViewById(IdResources.virtualAmountImageView);
			virtualAmountTextView = (TextView) findViewById(IdResources.virtualAmountTextView);
			virtualAmountRewardTextView = (TextView) findViewById(IdResources.virtualAmountRewardTextView);
		}
		else {
			offerLayout = findViewById(IdResources.offerLayout2);
			virtualAmountImageView = (ImageView) findViewById(IdResources.virtualAmountImageView2);
			virtualAmountTextView = (TextView) findViewById(IdResources.virtualAmountTextView2);
			virtualAmountRewardTextView = (TextView) findViewById(IdResources.virtualAmountRewardTextView2);
		}
		
		questionTextView = (TextView) findViewById(IdResources.questionTextView);
		
		mcButtonsLayout = findViewById(IdResources.mcButtonsLayout);
		mcButton1 = (ImageTextButton) findViewById(IdResources.mcButton1);
		// System click sounds are turned off for every button, because clicks play their own
		// sounds through playTapSound when a tap sound is configured.
		mcButton1.setSoundEffectsEnabled(false);
		mcButton2 = (ImageTextButton) findViewById(IdResources.mcButton2);
		mcButton2.setSoundEffectsEnabled(false);
		mcButton3 = (ImageTextButton) findViewById(IdResources.mcButton3);
		mcButton3.setSoundEffectsEnabled(false);
		mcButton4 = (ImageTextButton) findViewById(IdResources.mcButton4);
		mcButton4.setSoundEffectsEnabled(false);
		
		ImageTextButton[] mcButtons = {mcButton1, mcButton2, mcButton3, mcButton4};
		
		textResponseLayout = findViewById(IdResources.textResponseLayout);
		responseEditText = (EditText) findViewById(IdResources.responseEditText);
		submitButton = (ImageTextButton) findViewById(IdResources.submitButton);
		submitButton.setSoundEffectsEnabled(false);
		collectButton = (ImageTextButton) findViewById(IdResources.collectButton);
		collectButton.setSoundEffectsEnabled(false);
		
		closeButton = (ImageButton) findViewById(IdResources.closeButton);
		closeButton.setSoundEffectsEnabled(false);
		
		backgroundColorOverlay = findViewById(IdResources.backgroundColorOverlay);
		borderImageOverlay = (ImageView) findViewById(IdResources.borderImageOverlay);
		
		rewardImageView = (ImageView) findViewById(IdResources.rewardImageView);
		rewardAmountTextView = (TextView) findViewById(IdResources.rewardAmountTextView);
		userRespondedLayout = findViewById(IdResources.userRespondedLayout);
		responseRewardsLayout = findViewById(IdResources.responseRewardsLayout);
		
		userInteractionLayout = findViewById(IdResources.userInteractionLayout);
		pollImageLayout = findViewById(IdResources.pollImageLayout);
		
		//		Image poll layout
		imagePollLayout = findViewById(IdResources.imagePollLayout);
		imagePollMainImage = (ImageTextButton) findViewById(IdResources.imagePollMainImage);
		imagePollMainImage.setSoundEffectsEnabled(false);
		
		imagePoll1 = (ImageTextButton) findViewById(IdResources.imagePoll1);
		imagePoll1.setSoundEffectsEnabled(false);
		imagePoll2 = (ImageTextButton) findViewById(IdResources.imagePoll2);
		imagePoll2.setSoundEffectsEnabled(false);
		imagePoll3 = (ImageTextButton) findViewById(IdResources.imagePoll3);
		imagePoll3.setSoundEffectsEnabled(false);
		imagePoll4 = (ImageTextButton) findViewById(IdResources.imagePoll4);
		imagePoll4.setSoundEffectsEnabled(false);
		
		// Tapping a thumbnail only makes it the main image; nothing is answered until the confirm
		// step.
		OnClickListener imagePollListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				onImagePollSelected((ImageTextButton) v);
			}
		};
		
		ImageTextButton[] imagePollButtons = {imagePoll1, imagePoll2, imagePoll3, imagePoll4};
		
		for (ImageTextButton imagePollButton : imagePollButtons) {
			imagePollButton.setOnClickListener(imagePollListener);
		}
		
		imagePollConfirm = (Button) findViewById(IdResources.imagePollConfirm);
		imagePollConfirm.setSoundEffectsEnabled(false);
		
		// Tapping the main image itself also reveals the confirm button, through onConfirmClicked.
		OnClickListener mainImageListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				onConfirmClicked((ImageTextButton) v);
			}
		};
		
		imagePollMainImage.setOnClickListener(mainImageListener);
		
		// The confirm button answers the poll with imagePollMainImage, so the selected answer is
		// the text currently on the main image.
		OnClickListener confirmListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				onAnswerSelected(imagePollMainImage);
			}
		};
		
		imagePollConfirm.setOnClickListener(confirmListener);
		
		//		Dynamic values		======================
		
		int orientation = getResources().getConfiguration().orientation;
		// ScreenScaler supplies the content size, text sizes and percentage helpers that every
		// later sizing step uses.
		ScreenScaler screenScaler = new ScreenScaler(this, orientation);
		
		int width = (int) screenScaler.contentWidth;
		int height = (int) screenScaler.contentHeight;
		
		// Converts the style's border width from dp to pixels. For example, 2 dp on a density-3
		// screen gives 6 px.
		int borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, poll.style.borderWidth, getResources().getDisplayMetrics());
		
		setViewSize(pollView, width, height);
		// The background is larger than the content by one border width on each side, so the
		// stroke sits outside the content. A 1000 px width with a 6 px border gives 1012 px.
		setViewSize(backgroundColorOverlay, width + borderWidth * 2, height + borderWidth * 2);		
		
		// Hides the soft keyboard on any touch of the backdrop or border. It returns false so the
		// touch still goes on to normal handling, such as onTouchEvent's outside-tap check.
		OnTouchListener touchListener = new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(responseEditText.getWindowToken(), 0);
				
				return false;
			}
		};
		
		pollViewLayout.setOnTouchListener(touchListener);
		borderImageOverlay.setOnTouchListener(touchListener);
		backgroundColorOverlay.setOnTouchListener(touchListener);
		
		// Turns overlayOpacity from a percentage into a 0 to 255 alpha using the inverse
		// percentage. A value of 30 gives 70 * 255 / 100 = 178 in integer arithmetic, so a higher
		// overlayOpacity dims less.
		int alpha = (100 - poll.style.overlayOpacity) * 255 / 100;
		
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(getResources().getColor(ColorResources.pj_black));
		gd.setAlpha(alpha);
		
		setViewBackground(pollViewLayout, gd);
		
		// borderOpacity is used as a direct percentage. A value of 80 gives 80 * 255 / 100 = 204.
		alpha = poll.style.borderOpacity * 255 / 100;
		
		gd = (GradientDrawable) getResources().getDrawable(DrawableResources.poll_view_border);
		gd.setStroke(borderWidth, poll.style.borderColor);
		gd.setColor(poll.style.backgroundColor);
		gd.setAlpha(alpha);
		gd.setCornerRadius(poll.style.cornerRadius);
		
		setViewBackground(backgroundColorOverlay, gd);
		
		questionTextView.setTextColor(poll.getQuestionColor());
		questionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.titleSize);
		questionTextView.setText(poll.getQuestion());
		
		responseEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.titleSize);
		// Restores text saved by onConfigurationChanged; on first creation this is null, which
		// gives an empty field.
		responseEditText.setText(responseText);
		
		// Multiple-choice buttons and the submit button share this listener. onAnswerSelected
		// tells them apart by comparing against submitButton.
		OnClickListener answerListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				onAnswerSelected((ImageTextButton) v);
			}
		};
				
		for (ImageTextButton mcButton : mcButtons) {
			mcButton.setOnClickListener(answerListener);
		}
		
		submitButton.setOnClickListener(answerListener);
		
		OnClickListener collectListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				onCollectClicked(v);
			}
		};
		
		submitButton.setText(poll.submitButtonText);
		collectButton.setOnClickListener(collectListener);
		
		OnClickListener closeListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				onCloseClicked(v);
			}
		};
		
		closeButton.setOnClickListener(closeListener);
		
		// SRC_ATOP tints only the opaque pixels of the default close icon with the accent color.
		// loadCloseImage removes this filter if a custom close image loads.
		PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(poll.style.accentColor, PorterDuff.Mode.SRC_ATOP);
		closeButton.setColorFilter(colorFilter);
		
		virtualAmountTextView.setText(String.valueOf(poll.rewardAmount));
		rewardAmountTextView.setText(String.valueOf(poll.rewardAmount));
		
		virtualAmountTextView.setTextColor(poll.style.accentColor);
		rewardAmountTextView.setTextColor(poll.style.accentColor);
		virtualAmountRewardTextView.setTextColor(poll.style.accentColor);
		
		virtualAmountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.textSize);
		virtualAmountRewardTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.textSize);
		rewardAmountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.titleSize);
		
		// Load the poll, virtual currency and close button images
		loadPollImage();
		loadVirtualAmountImages();
		loadCloseImage();
		
		// This loads the image poll if there are any
		if (poll.getPollType().equals("I"))
			loadImagePolls();
		
		// Visibility is decided before the layout pass. showRewardMessage and showNoRewardMessage
		// can be reached from here when responded is already true after a rebuild.
		updateVisibility(responded);
		
		// Any orientation other than portrait or landscape skips both layout passes, which leaves
		// the inflated sizes as they are.
		if (orientation == Configuration.ORIENTATION_PORTRAIT)
			layoutPortrait(screenScaler);
		else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
			layoutLandscape(screenScaler);
		
		// Set last, because the layout passes style the regular buttons but never touch the main
		// image's label size.
		imagePollMainImage.setLabelTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.titleSize);
		
	}
	
	/**
	 * Before an answer, shows the input for poll.answerType: "M" for buttons, "T" for text, "I"
	 * for images, and nothing for any other value. After an answer, it either switches to the
	 * popup thank-you layout or hands off to the inline message methods.
	 */
	void updateVisibility(boolean responded) {
		
		if (!responded) {
			
			userRespondedLayout.setVisibility(View.INVISIBLE);
			
			try {
				// Any NullPointerException inside this block, such as a null answerType or
				// answerOptions, falls back to hiding the button and text layouts.
				closeButton.setVisibility(poll.isMandatory() ? View.INVISIBLE : View.VISIBLE);
				
				if (poll.answerType.equals("M")) {
					
					String[] answerOptions = poll.answerOptions;
					
					ImageTextButton[] mcButtons = {mcButton1, mcButton2, mcButton3, mcButton4};
					for (ImageTextButton btn : mcButtons) btn.setVisibility(View.INVISIBLE);
					
					// Options fill the last buttons, leaving the first ones hidden
					int offset = mcButtons.length - answerOptions.length;
					for (int i = 0; i < answerOptions.length; i++) {
						ImageTextButton btn = mcButtons[i + offset];
						btn.setVisibility(View.VISIBLE);
						btn.setText(answerOptions[i]);
					}
					
					mcButtonsLayout.setVisibility(View.VISIBLE);
					textResponseLayout.setVisibility(View.INVISIBLE);
					imagePollLayout.setVisibility(View.INVISIBLE);
				}
				else if (poll.answerType.equals("T")) {
					mcButtonsLayout.setVisibility(View.INVISIBLE);
					imagePollLayout.setVisibility(View.INVISIBLE);
					textResponseLayout.setVisibility(View.VISIBLE);
				}
				else if (poll.answerType.equals("I")){
					mcButtonsLayout.setVisibility(View.INVISIBLE);
					imagePollLayout.setVisibility(View.VISIBLE);
				}
				else {
					mcButtonsLayout.setVisibility(View.INVISIBLE);
					textResponseLayout.setVisibility(View.INVISIBLE);
					imagePollLayout.setVisibility(View.INVISIBLE);
				}		
					
			} catch (NullPointerException e) {
				e.printStackTrace();
				
				mcButtonsLayout.setVisibility(View.INVISIBLE);
				textResponseLayout.setVisibility(View.INVISIBLE);
				
			}
			
			// The offer is shown only when the reward is above zero, so a zero or negative reward
			// hides it.
			if (poll.rewardAmount > 0)
				offerLayout.setVisibility(View.VISIBLE);
			else
				offerLayout.setVisibility(View.INVISIBLE);
			
		}
		else {
			
			// User responded and there's a reward
			if (poll.rewardAmount > 0) {
				
				// The popup style replaces the question with the thank-you text and waits for a
				// tap on collect. Any other style animates the message inside the answered button
				// instead.
				if (PollSdk.rewardMessageStyle == RewardMessageStyle.PJRewardThankyouMessageStylePopup) {
					mcButtonsLayout.setVisibility(View.INVISIBLE);
					textResponseLayout.setVisibility(View.INVISIBLE);
					offerLayout.setVisibility(View.INVISIBLE);
					imagePollLayout.setVisibility(View.INVISIBLE);
					questionTextView.setText(poll.thankYouMessage);
					closeButton.setVisibility(View.INVISIBLE);
					userRespondedLayout.setVisibility(View.VISIBLE);
					responseRewardsLayout.setVisibility(View.VISIBLE);
					collectButton.setText(poll.rewardCollectText);
				}
				else
					showRewardMessage();
				
			}
			// User responded but there's no reward
			else {
				
				// Same popup as the reward case, except the rewards row is hidden and collect uses
				// the no-reward caption.
				if (PollSdk.rewardMessageStyle == RewardMessageStyle.PJRewardThankyouMessageStylePopup) {
					mcButtonsLayout.setVisibility(View.INVISIBLE);
					textResponseLayout.setVisibility(View.INVISIBLE);
					offerLayout.setVisibility(View.INVISIBLE);
					imagePollLayout.setVisibility(View.INVISIBLE);
					questionTextView.setText(poll.thankYouMessage);
					closeButton.setVisibility(View.INVISIBLE);
					userRespondedLayout.setVisibility(View.VISIBLE);
					responseRewardsLayout.setVisibility(View.INVISIBLE);
					collectButton.setText(poll.noRewardCollectText);
				}
				else	
					showNoRewardMessage();
				
			}
			
		}
		
	}
	
	/**
	 * Keeps the current layout-param height, which may be MATCH_PARENT or WRAP_CONTENT rather than
	 * a pixel value.
	 */
	void setViewWidth(View view, int width) {
		
		int height = view.getLayoutParams().height;
		setViewSize(view, width, height);
		
	}
	
	/**
	 * Keeps the current layout-param width, which may be MATCH_PARENT or WRAP_CONTENT rather than
	 * a pixel value.
	 */
	void setViewHeight(View view, int height) {
		
		int width = view.getLayoutParams().width;
		setViewSize(view, width, height);
		
	}
	
	/**
	 * Needs the view to already have layout params, which inflation inside a parent provides.
	 * Calling setLayoutParams is what triggers the re-layout.
	 */
	void setViewSize(View view, int width, int height) {
		
		LayoutParams params = view.getLayoutParams();
		params.width = width;
		params.height = height;
		view.setLayoutParams(params);
		
	}
	
	/**
	 * The cast requires the parent to supply margin-capable layout params, as the LinearLayout and
	 * RelativeLayout parents do.
	 */
	void setViewMargins(View view, int left, int top, int right, int bottom) {
		
		MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
		params.setMargins(left, top, right, bottom);
		view.setLayoutParams(params);
		
	}
	
	/**
	 * View.setBackground exists only from API 16 on, so older devices use the deprecated
	 * setBackgroundDrawable. Passing null clears the background.
	 */
	@SuppressWarnings("deprecation")
	void setViewBackground(View view, Drawable background) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			setViewBackgroundApi16(view, background);
		else
			setViewBackgroundLegacy(view, background);
		
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	void setViewBackgroundApi16(View view, Drawable background) {
		view.setBackground(background);
	}
	
	void setViewBackgroundLegacy(View view, Drawable background) {
		view.setBackgroundDrawable(background);
	}
	
	/**
	 * Sizes everything as percentages of the content size returned by ScreenScaler, and chooses
	 * the close button's corner from poll.style.closeCorner.
	 */
	void layoutPortrait(ScreenScaler screenScaler) {
		
		loadBackgroundImage(poll.content.portraitBackgroundUrl, poll.content.portraitBackgroundSource);
		
		int spacing = screenScaler.getHeightPercent(1.06);
		int settingsButtonSpacing = screenScaler.getHeightPercent(1.875);
		
		// 20 px of padding on each side is added around a scaled icon area. If
		// getHeightPercent(3.75) returns 72, the button is 184 px square, leaving 144 px for the
		// icon.
		int buttonSize = 40 + (screenScaler.getHeightPercent(3.75) * 2);
		setViewSize(closeButton, buttonSize, buttonSize);
		// The 20 px padding is subtracted so the visible icon, not the padded box, sits
		// settingsButtonSpacing from the edge. For example, 36 - 20 + 20 = 36.
		int imageMargin = settingsButtonSpacing - 20;
		closeButton.setPadding(20, 20, 20, 20);
		
		// The style's close offsets are multiplied by screenScaler.scale and added to the margins
		// on the side of the chosen corner.
		int closeOffsetX = (int) (poll.style.closeOffsetX * screenScaler.scale);
		int closeOffsetY = (int) (poll.style.closeOffsetY * screenScaler.scale);
		
		if (poll.style.closeCorner == Corner.TopLeft) {
			
			setViewMargins(closeButton, closeOffsetX + imageMargin, closeOffsetY + imageMargin, imageMargin, 0);
			
			// With the close button at top-left, the offer row of non-image polls is placed to the
			// right of the poll image.
			if (!poll.getPollType().equals("I")) {
				RelativeLayout.LayoutParams offerLayoutParams = (RelativeLayout.LayoutParams) offerLayout.getLayoutParams();
				offerLayoutParams.addRule(RelativeLayout.RIGHT_OF, IdResources.pollImageView);
				offerLayout.setLayoutParams(offerLayoutParams);
			}
			
		}
		else {
			
			setViewMargins(closeButton, imageMargin, closeOffsetY + imageMargin, imageMargin + closeOffsetX, 0);
			
			RelativeLayout.LayoutParams closeButtonParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
			closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			closeButton.setLayoutParams(closeButtonParams);
			
		}
		
		setViewWidth(pollImageView, screenScaler.getHeightPercent(21.88));
		if (poll.getPollType().equals("I"))
			layoutImagePollPortrait(screenScaler);
		
		setViewMargins(virtualAmountRewardTextView, screenScaler.getWidthPercent(10.0), 0, 0, 0);
		
		int txtWide = screenScaler.getWidthPercent(17.78);
		int txtHigh = screenScaler.getHeightPercent(3.125);
		setViewSize(virtualAmountRewardTextView, txtWide, txtHigh);
		setViewSize(virtualAmountTextView, txtWide, txtHigh);
		
		int amountSize = screenScaler.getHeightPercent(6.26);
		setViewSize(virtualAmountImageView, amountSize, amountSize);
		setViewMargins(virtualAmountImageView, 0, 0, screenScaler.getWidthPercent(1.5), 0);		
		setViewSize(rewardImageView, amountSize, amountSize);
		
		int marginTopBottom = screenScaler.getHeightPercent(2.34);
		int marginLeftRight = screenScaler.getWidthPercent(5.555);
		setViewMargins(questionTextView, marginLeftRight, marginTopBottom, marginLeftRight, marginTopBottom);
		
		int textExtraMargin = screenScaler.getWidthPercent(2.219999999999999);
		// Each button's label gets a margin of spacing on every side, so the button is 2 * spacing
		// taller than the visible label.
		int buttonHeight = screenScaler.getHeightPercent(10.63) + (spacing * 2);
		// The outer margins are reduced by spacing so that the label's inner margin brings its
		// visible edge back to the question's 5.555 percent margin. The negative top margin
		// likewise cancels the label's top gap.
		int marginLR = screenScaler.getWidthPercent(5.555) - spacing;
		int marginT = 0 - spacing;
		int marginB = screenScaler.getHeightPercent(3.13) - spacing;
		
		// Clamped to zero because on small screens spacing can be larger than the bottom gap.
		if (marginB < 0) marginB = 0;
		
		ImageTextButton[] buttons = {mcButton1, mcButton2, mcButton3, mcButton4, submitButton, collectButton};
		
		for (ImageTextButton button : buttons) {
			
			setViewHeight(button, buttonHeight);
			setViewMargins(button, marginLR, marginT, marginLR, marginB);
			button.labelView.setPadding(textExtraMargin + spacing, 0, textExtraMargin + spacing, 0);
			
			setViewMargins(button.labelView, spacing, spacing, spacing, spacing);
			// The shadow image is offset by 2 * spacing against the label's spacing, so it sits
			// spacing lower and further right than the label face.
			setViewMargins(button.imageView, spacing * 2, spacing * 2, 0, 0);
			
			styleButton(button, poll.content.portraitButtonImageUrl, screenScaler, poll.content.portraitButtonImageSource);
			
		}
		
		marginLR = screenScaler.getWidthPercent(5.555);
		int marginBottom = screenScaler.getHeightPercent(3.13);
		int paddingTopBottomText = screenScaler.getHeightPercent(1.9100000000000001);
		int paddingLeftRightText = screenScaler.getWidthPercent(4.445);
		
		// The EditText uses the same 5.555 percent side margin as the question text.
		setViewMargins(responseEditText, marginLR, 0, marginLR, marginBottom);
		responseEditText.setPadding(paddingLeftRightText, paddingTopBottomText, paddingLeftRightText, paddingTopBottomText);
		
	}
	
	/**
	 * Sizes the landscape layout as percentages of the content height and width. The close
	 * button's corner decides the order of the core row.
	 */
	void layoutLandscape(ScreenScaler screenScaler) {
		
		loadBackgroundImage(poll.content.landscapeBackgroundUrl, poll.content.landscapeBackgroundSource);
		
		int spacing = screenScaler.getHeightPercent(1.667);
		int settingsButtonSpacing = screenScaler.getHeightPercent(2.5);
		
		int buttonSize = 40 + (screenScaler.getHeightPercent(5.0) * 2);
		setViewSize(closeButton, buttonSize, buttonSize);
		int imageMargin = settingsButtonSpacing - 20;
		closeButton.setPadding(20, 20, 20, 20);
		
		int closeOffsetX = (int) (poll.style.closeOffsetX * screenScaler.scale);
		int closeOffsetY = (int) (poll.style.closeOffsetY * screenScaler.scale);
		
		if (poll.style.closeCorner == Corner.TopLeft) {
			
			setViewMargins(closeButton, closeOffsetX + imageMargin, imageMargin + closeOffsetY, imageMargin, 0);
			
			// Both children are removed before being re-added at new indices, because addView
			// throws if a child still has a parent. This moves the poll image to the side away
			// from a top-left close button.
			LinearLayout coreLayout = (LinearLayout) findViewById(IdResources.landscapeCoreLayout);
			View qaLayout = findViewById(IdResources.landscapeQALayout);
			
			coreLayout.removeView(pollImageLayout);
			coreLayout.removeView(qaLayout);
			
			coreLayout.addView(qaLayout, 1);
			coreLayout.addView(pollImageLayout, 3);
			
		}
		else {
			
			setViewMargins(closeButton, imageMargin, closeOffsetY + imageMargin, closeOffsetX + imageMargin, 0);
			
			RelativeLayout.LayoutParams closeButtonParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
			closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			closeButton.setLayoutParams(closeButtonParams);
			
		}
		
		int spacerSize = screenScaler.getHeightPercent(5.0);
		setViewHeight(findViewById(IdResources.topSpacer), spacerSize);
		
		spacerSize = screenScaler.getHeightPercent(5.0);
		setViewWidth(findViewById(IdResources.leftSpacer), spacerSize);
		
		spacerSize = screenScaler.getHeightPercent(3.333);
		setViewWidth(findViewById(IdResources.innerSpacer), spacerSize);
		
		spacerSize = screenScaler.getHeightPercent(3.333);
		setViewWidth(findViewById(IdResources.rightSpacer), spacerSize);
		
		spacerSize = screenScaler.getHeightPercent(29.167);
		setViewWidth(pollImageLayout, spacerSize);
		
		spacerSize = screenScaler.getHeightPercent(29.167);
		setViewHeight(pollImageView, spacerSize);
		
		int amountSize = screenScaler.getHeightPercent(13.32);
		// Adds a bottom margin to offerLayout of getHeightPercent(29.1665).
		int marginBottom = screenScaler.getHeightPercent(29.1665);
		setViewMargins(offerLayout, 0, 0, 0, marginBottom);
		
		int txtHigh = screenScaler.getHeightPercent(6.25);
		setViewHeight(virtualAmountRewardTextView, txtHigh);
		
		setViewSize(virtualAmountImageView, amountSize, amountSize);
		setViewMargins(virtualAmountImageView, 0, 0, screenScaler.getHeightPercent(1.5), 0);
		setViewSize(rewardImageView, amountSize, amountSize);
		
		spacerSize = screenScaler.getHeightPercent(29.167);
		setViewHeight(questionTextView, spacerSize);
		
		int marginTopBottom = screenScaler.getHeightPercent(0.0);
		int marginLeftRight = screenScaler.getWidthPercent(0.0) + spacing;
		
		// Landscape questions are 1.2 times the title size. For example, 40 px becomes 48 px.
		questionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (screenScaler.titleSize * 1.2));
		
		setViewMargins(questionTextView, marginLeftRight, marginTopBottom, marginLeftRight, marginTopBottom);
		
		// Unlike portrait, the label's side padding subtracts spacing rather than adding it.
		int textExtraMargin = screenScaler.getWidthPercent(6.6875);
		int buttonHeight = screenScaler.getHeightPercent(13.3) + (spacing * 2);
		int marginLR = screenScaler.getWidthPercent(0.0);
		int marginT = 0 - spacing;
		// Clamped to zero because spacing can exceed the scaled bottom gap.
		int marginB = screenScaler.getHeightPercent(2.5325) - spacing;
		if (marginB < 0) marginB = 0;
		
		ImageTextButton[] buttons = {mcButton1, mcButton2, mcButton3, mcButton4, submitButton, collectButton};
		
		for (ImageTextButton button : buttons) {
			
			setViewHeight(button, buttonHeight);
			setViewMargins(button, marginLR, marginT, marginLR, marginB);
			setViewMargins(button.labelView, spacing, spacing, spacing, spacing);
			setViewMargins(button.imageView, spacing * 2, spacing * 2, 0, 0);
			button.labelView.setPadding(textExtraMargin - spacing, 0, textExtraMargin - spacing, 0);

			styleButton(button, poll.content.landscapeButtonImageUrl, screenScaler, poll.content.landscapeButtonImageSource);
			
		}
		
		marginBottom = screenScaler.getHeightPercent(2.5325);
		setViewMargins(responseEditText, spacing, 0, spacing, marginBottom);
		
		marginBottom = screenScaler.getHeightPercent(2.5325);
		setViewMargins(userInteractionLayout, 0, 0, 0, marginBottom);
		
		// Runs last because it overrides the question margins and hides the spacers that were set
		// above.
		if (poll.getPollType().equals("I"))
			layoutImagePollLandscape(screenScaler);
		
	}
	
	/**
	 * A source of "NETWORK" loads the URL directly. Any other source reads the cached PNG path
	 * that CacheFiles gives for that URL, so bgSource must not be null.
	 */
	void loadBackgroundImage(String bgURL, String bgSource) {
		
		RequestCreator rq = null;
		
		if (bgSource.equals("NETWORK")) {
			rq = Picasso.with(this).load(bgURL);
		}
		else {
			String filename = CacheFiles.getFilePath(this, bgURL, "png");
			File f = new File(filename);
			rq = Picasso.with(this).load(f);
		}
		
		// centerInside keeps the aspect ratio while fitting within 800 by 800. Load failures are
		// ignored and leave the overlay empty.
		rq.resize(800, 800).centerInside().into(new Target(){
			@Override
			public void onPrepareLoad(Drawable placeHolderDrawable) {
			}
			@Override
			public void onBitmapFailed(Drawable errorDrawable) {
			}
			@Override
			public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
				
				borderDrawable = new BitmapDrawable(getResources(), bitmap);
				// The background bitmap uses the same borderOpacity alpha as the border drawable.
				// A value of 50 gives 127.
				int alpha = poll.style.borderOpacity * 255 / 100;
				borderDrawable.setAlpha(alpha);
				
				borderImageOverlay.setImageDrawable(borderDrawable);
				
			}
		});
		
	}
	
	/**
	 * Draws a colored rounded label face and an optional shadow first, then replaces both with the
	 * configured button image if it loads.
	 */
	void styleButton(final ImageTextButton button, String imageURL, ScreenScaler screenScaler, String imageSource) {
		
		String filename;
		File f;
		
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setTextColor(poll.style.getButtonTextColor());
		button.setLabelTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.titleSize);
		// Button text is limited to two lines.
		button.setMaxLines(2);
		
		GradientDrawable gd = (GradientDrawable) getResources().getDrawable(DrawableResources.poll_view_button);
		GradientDrawable shadow = (GradientDrawable) getResources().getDrawable(DrawableResources.poll_view_button_shadow);
		
		gd.setColor(poll.getButtonColor());
		gd.setCornerRadius(poll.style.cornerRadius);
		
		setViewBackground(button.labelView, gd);

		shadow.setCornerRadius(poll.style.cornerRadius);
		// An alpha of 75 out of 255 makes the shadow roughly 29 percent opaque.
		shadow.setAlpha(75);
		
		if (poll.style.showShadow) {
			button.imageView.setImageDrawable(shadow);
		} else {
			button.imageView.setImageDrawable(null);
		}
		
		// The cache path is computed even for network images, but it is used only when the source
		// is not "NETWORK".
		filename = CacheFiles.getFilePath(this, imageURL, "png");
		f = new File(filename);
		
		RequestCreator rq = null;
		if (imageSource.equals("NETWORK"))
			rq = Picasso.with(this).load(imageURL);
		else
			rq = Picasso.with(this).load(f);
		
		// Once onBitmapLoaded runs, the coloured label background is removed and the
		// image view takes the label's layout params, so the bitmap replaces the drawn button
		// face.
		rq.into(new Target() {
			
			@Override
			public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

				setViewBackground(button.labelView, null);
				
				button.imageView.setImageBitmap(bitmap);
				
				// The image view shares the label's params object, so it drops the shadow offset
				// and takes the label's size and margins.
				button.imageView.setLayoutParams(button.labelView.getLayoutParams());
				
			}
			
			@Override
			public void onBitmapFailed(Drawable placeholder) {
			}
			
			@Override
			public void onPrepareLoad(Drawable placeHolderDrawable) {
			}
			
		});
		
	}
	
	/**
	 * answerImageUrls maps option text to a URL, and answerImageSources maps that URL to its
	 * source. Both lookups must succeed for every shown option, or equals on a null source throws.
	 */
	void loadImagePolls() {
		
		ImageTextButton[] imagePollButtons = {imagePoll1, imagePoll2, imagePoll3, imagePoll4};
		
		if (poll.answerImageUrls.size() > 0) {
			
			// The first option becomes the initial main image.
			imagePollMainImage.setText(poll.answerOptions[0]);
			
			String url = poll.answerImageUrls.get(poll.answerOptions[0]);
			String source = poll.answerImageSources.get(url);
			
			RequestCreator rq = null;
			
			if (source.equals("NETWORK")) {
				rq = Picasso.with(this).load(url);
			}
			else {
				String filename = CacheFiles.getFilePath(this, url, "png");
				File f = new File(filename);
				rq = Picasso.with(this).load(f);
			}
			
			rq.into(new Target() {

				@Override
				public void onPrepareLoad(Drawable placeholder) {
				}
				@Override
				public void onBitmapFailed(Drawable errorDrawable) {
				}
				
				@Override
				public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
					imagePollMainImage.imageView.setImageBitmap(bitmap);
				}
				
			});
			
			int count = 0;
			for (final ImageTextButton button : imagePollButtons) {
				
				// Thumbnails are filled in option order until answerImageUrls runs out; the
				// remaining ones are cleared and hidden.
				if (count < poll.answerImageUrls.size()) {
					
					url = poll.answerImageUrls.get(poll.answerOptions[count]);
					source = poll.answerImageSources.get(url);
					
					rq = null;
					
					if (source.equals("NETWORK")) {
						rq = Picasso.with(this).load(url);
					}
					else {
						String filename = CacheFiles.getFilePath(this, url, "png");
						File f = new File(filename);
						rq = Picasso.with(this).load(f);
					}
					
					rq.into(new Target() {

						@Override
						public void onPrepareLoad(Drawable placeHolderDrawable) {
						}
						@Override
						public void onBitmapFailed(Drawable errorDrawable) {
						}
						
						@Override
						public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
							button.imageView.setImageBitmap(bitmap);
						}
						
					});
					
					button.setText(poll.answerOptions[count]);
					button.setVisibility(View.VISIBLE);
					// The text size is set to zero so the thumbnails show only images. The text is
					// still kept, because onImagePollSelected uses it to look up the URL.
					button.setTextSize(0f);
					
				}
				else {
					
					button.imageView.setImageDrawable(null);
					button.setVisibility(View.INVISIBLE);
					
				}
				
				count++;
			}
			
		}
		else {

			// With no image URLs, every image drawable is cleared, leaving empty frames.
			imagePollMainImage.imageView.setImageDrawable(null);
			
			for (ImageTextButton button : imagePollButtons) {
				button.imageView.setImageDrawable(null);
			}
			
		}
		
	}
	
	/**
	 * Loads straight into the ImageView; a null URL clears any previous image.
	 */
	void loadPollImage() {
		
		if (poll.content.pollImageUrl != null) {
			
			if (poll.content.pollImageSource.equals("NETWORK")) {
				Picasso.with(this).load(poll.content.pollImageUrl).into(pollImageView);
			}
			else {
				String filename = CacheFiles.getFilePath(this, poll.content.pollImageUrl, "png");
				File f = new File(filename);
				Picasso.with(this).load(f).into(pollImageView);
			}
			
		} else {
			
			pollImageView.setImageDrawable(null);
			
		}
		
	}
	
	/**
	 * The same image goes to the offer icon and the reward icon. A null URL leaves both views as
	 * inflated.
	 */
	void loadVirtualAmountImages() {
		
		String imageURL = poll.content.virtualAmountImageUrl;
		
		if (imageURL != null) {
			
			if (poll.content.virtualAmountImageSource.equals("NETWORK")) {
				Picasso.with(this).load(imageURL).into(virtualAmountImageView);
				Picasso.with(this).load(imageURL).into(rewardImageView);
			}
			else {
				String filename = CacheFiles.getFilePath(this, imageURL, "png");
				File f = new File(filename);
				Picasso.with(this).load(f).into(virtualAmountImageView);
				Picasso.with(this).load(f).into(rewardImageView);
			}
			
		}
		
	}
	
	/**
	 * Only a successful load replaces the default icon, and it also removes the accent tint.
	 */
	void loadCloseImage() {
		
		String imageURL = poll.content.closeImageUrl;
		
		if (imageURL != null) {
			
			RequestCreator rq = null;
			
			if (poll.content.closeImageSource.equals("NETWORK")) {
				rq = Picasso.with(this).load(imageURL);
			}
			else {
				String filename = CacheFiles.getFilePath(this, imageURL, "png");
				File f = new File(filename);
				rq = Picasso.with(this).load(f);
			}
			
			rq.into(new Target() {
				@Override
				public void onPrepareLoad(Drawable placeholder) { }
				@Override
				public void onBitmapFailed(Drawable errorDrawable) { 
				}
				@Override
				public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
					closeButton.setColorFilter(null);
					closeButton.setImageBitmap(bitmap);
				}
			});
			
		}
		
	}
	
	/**
	 * Stores the answer on the poll, then marks the poll responded and reports it to the handler.
	 * The submit button uses the typed text; every other button uses its own label text.
	 */
	void onAnswerSelected(ImageTextButton button) {
		
		if (button == submitButton) {
			
			try {
				
				String response = responseEditText.getText().toString();
				
				// Only spaces are stripped before the check, so "   " is rejected. Text made only
				// of tabs or newlines is accepted.
				if (response.replace(" ", "").length() >= 1)
				{
					poll.selectedAnswer = response;
				}
				else
				{
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					// A blank answer reopens the keyboard and returns without marking the poll
					// responded.
					imm.showSoftInput(responseEditText, 0);
					return;
				}
				
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			
		}
		else {
			
			poll.selectedAnswer = button.getText().toString();

		}
		
		responded = true;
		
		// The popup style hides the inputs now. Other styles leave them visible, because the
		// message is drawn inside the answered button.
		if (PollSdk.rewardMessageStyle == RewardMessageStyle.PJRewardThankyouMessageStylePopup) {
			closeButton.setVisibility(View.VISIBLE);
			mcButtonsLayout.setVisibility(View.INVISIBLE);
		    textResponseLayout.setVisibility(View.INVISIBLE);
		    imagePollLayout.setVisibility(View.INVISIBLE);
		} else
			closeButton.setVisibility(View.VISIBLE);
		thankYouButton = button;
		pollHandler.onPollAnswered(this, poll);
		
	}
	
	/**
	 * Before an answer this still calls onPollAnswered, with whatever selectedAnswer the poll
	 * already holds. After an answer it goes to the reward path.
	 */
	void onCloseClicked(View button) {
		playTapSound();
		if (responded) {
			
			onCollectClicked(null);
			
		}
		else {

			pollHandler.onPollAnswered(this, poll);
			
		}
	}
	
	void onCollectClicked(View button) {
		
		pollHandler.onPollRewarded(this, poll);

	}
	
	/**
	 * The confirm button appears only when the tapped thumbnail is already the main image. With
	 * "Cat" as main, tapping "Dog" hides confirm and makes "Dog" the main image, and tapping "Dog"
	 * again shows it.
	 */
	void onImagePollSelected(ImageTextButton button) {
		
		if (imagePollMainImage.labelView.getText().equals(button.getText()))
			imagePollConfirm.setVisibility(View.VISIBLE);
		else
			imagePollConfirm.setVisibility(View.INVISIBLE);
		
		// Looks up the image by the thumbnail's text, which loadImagePolls kept even though its
		// text size is zero.
		String url = poll.answerImageUrls.get(button.getText().toString());
		String source = poll.answerImageSources.get(url);
		
		RequestCreator rq = null;
		
		if (source.equals("NETWORK")) {
			rq = Picasso.with(this).load(url);
		}
		else {
			String filename = CacheFiles.getFilePath(this, url, "png");
			File f = new File(filename);
			rq = Picasso.with(this).load(f);
		}
		
		rq.into(new Target() {
			@Override
			public void onPrepareLoad(Drawable placeholder) {
			}
			@Override
			public void onBitmapFailed(Drawable errorDrawable) {
			}
			@Override
			public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
				imagePollMainImage.imageView.setImageBitmap(bitmap);
			}
		});
		
		imagePollMainImage.setText(button.getText().toString());
		
		playTapSound();
		
	}
	
	/**
	 * Tapping the main image only reveals the confirm button; the button argument is not read.
	 */
	void onConfirmClicked(ImageTextButton button) {
		
		imagePollConfirm.setVisibility(View.VISIBLE);
		
		playTapSound();
		
	}
	
	void layoutImagePollPortrait(ScreenScaler screenScaler) {
		
		// The space below the main image is the content height minus 35 percent of the height and
		// 80 percent of the width, halved. A height of 1600 with 560 and 720 gives 160, which is
		// used as a bottom margin.
		double mainImageH = (screenScaler.getContentHeight() - screenScaler.getHeightPercent(35.0) - screenScaler.getWidthPercent(80.0)) / 2.0;

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) userInteractionLayout.getLayoutParams();
		params.weight = 76.87f;
		userInteractionLayout.setLayoutParams(params);
		
		// GONE removes the poll image from layout, so its space goes to the interaction area.
		pollImageLayout.setVisibility(View.GONE);
		
		int marginLeft = screenScaler.getWidthPercent(40.0);
		int marginTop = screenScaler.getHeightPercent(24.0);
		setViewMargins(offerLayout, marginLeft, marginTop, 0, 0);
		
		int wh = screenScaler.getWidthPercent(60.0);
		setViewMargins(imagePollMainImage, 0, 0, 0, 0);
		setViewWidth(imagePollMainImage, wh);
		setViewHeight(imagePollMainImage, wh);
		
		setViewHeight(imagePollMainImage.labelView, 0);
		setViewWidth(imagePollMainImage.labelView, 0);
		
		setViewMargins(imagePollMainImage.imageView, 0, 0, 0, 0);
		setViewWidth(imagePollMainImage.imageView, wh);
		setViewHeight(imagePollMainImage.imageView, wh);
		
		setViewMargins(findViewById(IdResources.imagePollMainLayout), 0, screenScaler.getHeightPercent(8.25), 0, (int) mainImageH);
		setViewMargins(findViewById(IdResources.imagePollOtherLayout), 0, 0, 0, 0);
		
		int optionWH = screenScaler.getWidthPercent(20.0);
		ImageTextButton[] imagePollButtons = {imagePoll1, imagePoll2, imagePoll3, imagePoll4};
		// Spreads the option thumbnails evenly across the width inside two edge gutters. If the
		// width is 1000, there are 4 options of 200 and each gutter is 17, the gap is (1000 - 800
		// - 34) / 5 = 33.2, truncated to 33 at use.
		double xSpace = (double) (screenScaler.getWidthPercent(100.0) - (poll.answerImageUrls.size() * optionWH) - (screenScaler.getWidthPercent(1.6667) * 2)) / (poll.answerImageUrls.size() + 1);
		
		int count = 0;
		for (ImageTextButton button : imagePollButtons) {
			
			if (count != 0) {
				setViewMargins(button, (int) xSpace, 0, 0, 0);
			} else {
				// Only the first thumbnail adds the gutter to its left margin.
				setViewMargins(button, screenScaler.getWidthPercent(1.6667) + (int) xSpace, 0, 0, 0);
			}
			
			setViewWidth(button, optionWH);
			setViewHeight(button, optionWH);
			
			setViewMargins(button.labelView, 0, 0, 0, 0);
			// The labels are collapsed to 0 by 0 so each thumbnail is image only.
			setViewWidth(button.labelView, 0);
			setViewHeight(button.labelView, 0);
			
			setViewMargins(button.imageView, 0, 0, 0, 0);
			setViewWidth(button.imageView, optionWH);
			setViewHeight(button.imageView, optionWH);
			
			count++;
		}
		
		imagePollConfirm.setBackgroundColor(Color.TRANSPARENT);
		imagePollConfirm.setTextColor(poll.style.getButtonTextColor());
		
		GradientDrawable gd = (GradientDrawable) getResources().getDrawable(DrawableResources.poll_view_button);
		gd.setColor(poll.getButtonColor());
		
		setViewBackground(imagePollConfirm, gd);

	}
	
	/**
	 * Hides the spacers and the poll image, sizes the main image from the height, and lays out the
	 * thumbnails with margins.
	 */
	void layoutImagePollLandscape(ScreenScaler screenScaler) {
		
		double contentWidth = screenScaler.getContentWidth();
		
		setViewMargins(questionTextView, screenScaler.getWidthPercent(27.125), 0, screenScaler.getWidthPercent(6.0), 0);
		findViewById(IdResources.rightSpacer).setVisibility(View.GONE);
		findViewById(IdResources.leftSpacer).setVisibility(View.GONE);
		findViewById(IdResources.innerSpacer).setVisibility(View.GONE);
		
		int mainPic = screenScaler.getHeightPercent(55.0);
		setViewMargins(imagePollMainImage, 0, 0, 0, 0);
		setViewHeight(imagePollMainImage, mainPic);
		setViewWidth(imagePollMainImage, mainPic);
		setViewHeight(imagePollMainImage.labelView, 0);
		setViewWidth(imagePollMainImage.labelView, 0);
		
		setViewMargins(imagePollMainImage.imageView, 0, 0, 0, 0);
		setViewWidth(imagePollMainImage.imageView, mainPic);
		setViewHeight(imagePollMainImage.imageView, mainPic);
		
		// This splits the width left after two main-image widths into three equal parts. For
		// example, contentWidth 1200 and mainPic 300 give 200.
		int marginH = (int) ((contentWidth - (mainPic * 2)) / 3);
		setViewMargins(findViewById(IdResources.imagePollMainLayout), 0, screenScaler.getHeightPercent(3.0), marginH, 0);
		
		int optionWH = screenScaler.getHeightPercent(26.0);
		ImageTextButton[] imagePollButtons = {imagePoll1, imagePoll2, imagePoll3, imagePoll4};
		
		int count = 0;
		for (ImageTextButton button : imagePollButtons) {
			
			// Thumbnails 1 and 2 get a right margin, and 2 and 4 get a top margin. Indices 0 to 3
			// give the pairs (3%, 0), (3%, 3%), (0, 0) and (0, 3%), as right margin and top
			// margin.
			int marginL = (count < 2) ? screenScaler.getHeightPercent(3.0) : 0;
			int marginT = (count % 2 == 0) ? 0 : screenScaler.getHeightPercent(3.0);
			
			setViewMargins(button, 0, marginT, marginL, 0);
			
			setViewWidth(button, optionWH);
			setViewHeight(button, optionWH);
			
			setViewMargins(button.labelView, 0, 0, 0, 0);
			setViewWidth(button.labelView, 0);
			setViewHeight(button.labelView, 0);
			
			setViewMargins(button.imageView, 0, 0, 0, 0);
			setViewWidth(button.imageView, optionWH);
			setViewHeight(button.imageView, optionWH);
			
			count++;
		}
		
		setViewMargins(findViewById(IdResources.imagePollOtherLayout), 0, screenScaler.getHeightPercent(3.0), 0, 0);
		
		imagePollConfirm.setBackgroundColor(Color.TRANSPARENT);
		imagePollConfirm.setTextColor(poll.style.getButtonTextColor());
		
		GradientDrawable gd = (GradientDrawable) getResources().getDrawable(DrawableResources.poll_view_button);
		gd.setColor(poll.getButtonColor());
		
		setViewBackground(imagePollConfirm, gd);

		pollImageLayout.setVisibility(View.GONE);
		setViewMargins(offerLayout, screenScaler.getWidthPercent(6.0), screenScaler.getHeightPercent(10.0), 0, 0);

	}

	/**
	 * Re-applies updateVisibility with the current responded flag; after an answer, this shows the
	 * thank-you state.
	 */
	public void refreshVisibility() {
		updateVisibility(responded);
	}
	
	/**
	 * Turns the answered button into the reward message, freezes touch input, then collects after
	 * PollSdk.rewardMessageDuration seconds.
	 */
	void showRewardMessage() {
		
		// Get the bounds of our thank you button
		Rect buttonBounds = new Rect();
		// getDrawingRect gives the button's own size, so only its height is used here to size the
		// reward icon.
		thankYouButton.getDrawingRect(buttonBounds);
		
		// Check that it's an image poll, and hide the confirm button:
		if (poll.answerType.equals("I")) {
			imagePollConfirm.setVisibility(View.INVISIBLE);
			thankYouButton.setLabelTextSize(TypedValue.COMPLEX_UNIT_PX, thankYouButton.getTextSize());
			thankYouButton.messageTextView.setLines(2);
			// For image polls the icon is a quarter of the button height, so 400 px gives 100 px.
			// Other polls use the full height.
			setViewSize(thankYouButton.messageImageView, buttonBounds.height()/4, buttonBounds.height()/4);
		} else {
			setViewSize(thankYouButton.messageImageView, buttonBounds.height(), buttonBounds.height());
		}
		
		thankYouButton.setTextColor(poll.style.getTextColor());
		thankYouButton.setMessageText(String.valueOf(poll.rewardAmount) + " " + poll.rewardMessageSuffix);
		// rewardImageView must already hold a loaded BitmapDrawable; getDrawable returns null when
		// nothing has loaded.
		thankYouButton.messageImageView.setImageBitmap(((BitmapDrawable)rewardImageView.getDrawable()).getBitmap());

		thankYouButton.labelView.setVisibility(View.INVISIBLE);
		thankYouButton.imageView.setVisibility(View.INVISIBLE);

		thankYouButton.messageTextView.setVisibility(View.VISIBLE);
		thankYouButton.messageImageView.setVisibility(View.VISIBLE);

		thankYouButton.setVisibility(View.VISIBLE);
		offerLayout.setVisibility(View.INVISIBLE);
		closeButton.setVisibility(View.INVISIBLE);

		// Touch stays disabled until the delayed collect runs, so no second answer or close can
		// happen meanwhile.
		setTouchEnabled(false);
		
		Handler handler = new Handler();
		// The duration is in seconds. For example, 2.5 becomes 2500 ms before onPollRewarded is
		// called.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onCollectClicked(thankYouButton);
			}
		}, (long) (PollSdk.rewardMessageDuration * 1000.0));
		
		playRewardSound();
	}
	
	/**
	 * Shows the no-reward text inside the answered button with no icon, then collects after the
	 * same delay as the reward message.
	 */
	void showNoRewardMessage() {
		
		// There isn't a reward, so check if it's an image
		if (poll.answerType.equals("I")) {
			imagePollConfirm.setVisibility(View.INVISIBLE);
			thankYouButton.setLabelTextSize(TypedValue.COMPLEX_UNIT_PX, thankYouButton.getTextSize());
		}
		
		thankYouButton.setTextColor(poll.style.getTextColor());
		thankYouButton.setMessageText(poll.noRewardMessage);
		
		thankYouButton.labelView.setVisibility(View.INVISIBLE);
		thankYouButton.imageView.setVisibility(View.INVISIBLE);

		thankYouButton.messageTextView.setVisibility(View.VISIBLE);
		thankYouButton.messageImageView.setVisibility(View.INVISIBLE);
		// Collapsing the icon to 0 by 0 lets the message text take the whole button.
		setViewSize(thankYouButton.messageImageView, 0, 0);

		thankYouButton.setVisibility(View.VISIBLE);
		closeButton.setVisibility(View.INVISIBLE);
		offerLayout.setVisibility(View.INVISIBLE);

		setTouchEnabled(false);
		
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onCollectClicked(thankYouButton);
			}
		}, (long) (PollSdk.rewardMessageDuration * 1000.0));
		
		playTapSound();
	}
	
	/**
	 * A sound plays only when the shared player exists and the style names a sound that is
	 * non-null, non-empty and not the literal text "null".
	 */
	void playRewardSound() {
		if (PollSdk.rewardSoundPlayer != null && poll.style.rewardSoundName != null && !poll.style.rewardSoundName.equals("null") && poll.style.rewardSoundName.length() > 0) {
			PollSdk.rewardSoundPlayer.start();
		}
	}
	
	/**
	 * Uses the same rule as playRewardSound, applied to the tap player and tapSoundName.
	 */
	void playTapSound() {
		if (PollSdk.tapSoundPlayer != null && poll.style.tapSoundName != null && !poll.style.tapSoundName.equals("null") && poll.style.tapSoundName.length() > 0) {
			PollSdk.tapSoundPlayer.start();
		}
	}
	
	/**
	 * Public so that code outside this activity can also freeze or restore touch handling.
	 */
	public void setTouchEnabled(boolean enabled) {
		this.touchEnabled = enabled;
	}
}
