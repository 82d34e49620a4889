/*
 * Builds a Serializable poll from one JSON object of the server's poll list. Only id and question
 * are required; every other key falls back to a default. Colours are parsed into ints once, here.
 * Style and Content are nested objects built from their own sub-objects, or from an empty object
 * so that every default applies. The answer image maps start with every url at "NETWORK", and
 * PollSdk's ImageTask later sets the sources and imageReadyFlags before the poll travels as the
 * "Poll" intent extra.
 */
package com.melvezo;

import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A poll as the poll server sends it, read from JSON keys named like the fields, with the look
 * (Style) and images (Content) of its screen. Colours are "#RRGGBB" strings; an absent url is null.
 * An image's source is "NETWORK" until PollSdk has saved it under its CacheFiles path.
 */
public class Poll implements Serializable {

	long id;
	String pollType;
	String answerType;
	String question;
	/**
	 * Holds the int that Color.parseColor gives; a colour string it cannot parse makes it throw
	 * IllegalArgumentException rather than JSONException.
	 */
	int questionColor;
	int buttonColor;
	/**
	 * Empty, never null, when the JSON has no answerOptions array.
	 */
	String[] answerOptions;
	/** option text -> image url, for image polls */
	HashMap<String, String> answerImageUrls = new HashMap<String, String>();
	/** image url -> source */
	HashMap<String, String> answerImageSources = new HashMap<String, String>();
	boolean mandatory;
	int rewardAmount;
	String submitButtonText;
	String thankYouMessage;
	String rewardCollectText;
	String noRewardCollectText;
	String rewardMessageSuffix;
	String noRewardMessage;
	/**
	 * Not read from JSON; PollSdk.onPollAnswered sends it as the response once the screen has set
	 * it.
	 */
	String selectedAnswer;
	/** ImageReadyFlag bits of the images saved so far */
	int imageReadyFlags;
	Style style;
	Content content;

	public static class Style implements Serializable {
		float borderWidth;
		int borderColor;
		int borderOpacity;
		int backgroundColor;
		int overlayOpacity;
		float cornerRadius;
		int accentColor;
		int buttonTextColor;
		int textColor;
		boolean showShadow;
		boolean closeOnOutsideTouch;
		/**
		 * Falls back to the value 1 when closeCorner is absent; the test sets 0 to move the
		 * button.
		 */
		Corner closeCorner;
		int closeOffsetX;
		int closeOffsetY;
		String tapSoundName;
		String tapSoundUrl;
		String rewardSoundName;
		String rewardSoundUrl;

		/**
		 * With an empty object every field takes its default, e.g. borderWidth 2, borderOpacity
		 * 100, overlayOpacity 50, cornerRadius 8, showShadow true and closeOnOutsideTouch false.
		 */
		Style(JSONObject o) {
			borderWidth = (float) o.optDouble("borderWidth", 2);
			borderColor = color(o, "borderColor", "#333333");
			borderOpacity = o.optInt("borderOpacity", 100);
			backgroundColor = color(o, "backgroundColor", "#FFFFFF");
			overlayOpacity = o.optInt("overlayOpacity", 50);
			cornerRadius = (float) o.optDouble("cornerRadius", 8);
			accentColor = color(o, "accentColor", "#2E7D32");
			buttonTextColor = color(o, "buttonTextColor", "#FFFFFF");
			textColor = color(o, "textColor", "#000000");
			showShadow = o.optBoolean("showShadow", true);
			closeOnOutsideTouch = o.optBoolean("closeOnOutsideTouch");
			closeCorner = Corner.fromValue(o.optInt("closeCorner", 1));
			closeOffsetX = o.optInt("closeOffsetX");
			closeOffsetY = o.optInt("closeOffsetY");
			// text gives null for a missing sound key, and PollSdk.preparePlayer then creates no
			// player for it.
			tapSoundName = text(o, "tapSoundName");
			tapSoundUrl = text(o, "tapSoundUrl");
			rewardSoundName = text(o, "rewardSoundName");
			rewardSoundUrl = text(o, "rewardSoundUrl");
		}

		public int getButtonTextColor() {
			return buttonTextColor;
		}

		public int getTextColor() {
			return textColor;
		}
	}

	public static class Content implements Serializable {
		/**
		 * Only the source in each pair has an initializer, so a url stays null until the
		 * constructor reads it.
		 */
		String pollImageUrl, pollImageSource = "NETWORK";
		String virtualAmountImageUrl, virtualAmountImageSource = "NETWORK";
		String closeImageUrl, closeImageSource = "NETWORK";
		String landscapeBackgroundUrl, landscapeBackgroundSource = "NETWORK";
		String portraitBackgroundUrl, portraitBackgroundSource = "NETWORK";
		String landscapeButtonImageUrl, landscapeButtonImageSource = "NETWORK";
		String portraitButtonImageUrl, portraitButtonImageSource = "NETWORK";

		/**
		 * Reads only the urls; the sources keep "NETWORK" until ImageTask finds the saved file.
		 */
		Content(JSONObject o) {
			pollImageUrl = text(o, "pollImageUrl");
			virtualAmountImageUrl = text(o, "virtualAmountImageUrl");
			closeImageUrl = text(o, "closeImageUrl");
			landscapeBackgroundUrl = text(o, "landscapeBackgroundUrl");
			portraitBackgroundUrl = text(o, "portraitBackgroundUrl");
			landscapeButtonImageUrl = text(o, "landscapeButtonImageUrl");
			portraitButtonImageUrl = text(o, "portraitButtonImageUrl");
		}
	}

	Poll(JSONObject o) throws JSONException {
		// getLong and getString throw JSONException when id or question is missing, which fails
		// the whole poll list in PollSdk.fetchPolls.
		id = o.getLong("id");
		pollType = o.optString("pollType");
		answerType = o.optString("answerType");
		question = o.getString("question");
		questionColor = color(o, "questionColor", "#000000");
		buttonColor = color(o, "buttonColor", "#2E7D32");
		JSONArray options = o.optJSONArray("answerOptions");
		// A missing array gives length 0, so the loop never touches the null options.
		answerOptions = new String[options == null ? 0 : options.length()];
		for (int i = 0; i < answerOptions.length; i++)
			answerOptions[i] = options.getString(i);
		JSONObject images = o.optJSONObject("answerImageUrls");
		if (images != null) {
			for (Iterator<String> keys = images.keys(); keys.hasNext(); ) {
				String option = keys.next();
				// Two options with the same url add two entries here but one in
				// answerImageSources, e.g. {'Cat':'x','Dog':'x'} gives one source entry for x.
				answerImageUrls.put(option, images.getString(option));
				answerImageSources.put(images.getString(option), "NETWORK");
			}
		}
		mandatory = o.optBoolean("mandatory");
		rewardAmount = o.optInt("rewardAmount");
		// The fallback text applies only when the key is absent.
		submitButtonText = o.optString("submitButtonText", "Submit");
		thankYouMessage = o.optString("thankYouMessage", "Thank you!");
		rewardCollectText = o.optString("rewardCollectText", "Collect");
		noRewardCollectText = o.optString("noRewardCollectText", "Close");
		rewardMessageSuffix = o.optString("rewardMessageSuffix", "coins");
		noRewardMessage = o.optString("noRewardMessage", "Thank you!");
		// A missing style object becomes an empty one, so the screen always has a Style with
		// defaults.
		style = new Style(o.optJSONObject("style") == null ? new JSONObject() : o.getJSONObject("style"));
		content = new Content(o.optJSONObject("content") == null ? new JSONObject() : o.getJSONObject("content"));
	}

	static String text(JSONObject o, String key) {
		// isNull is true for an absent key and for JSON null, so both give null; any other value
		// is turned into text, e.g. 5 becomes "5".
		return o.isNull(key) ? null : o.optString(key);
	}

	static int color(JSONObject o, String key, String fallback) {
		// The fallback is parsed the same way as a server value, so each default must itself be a
		// valid colour string.
		return Color.parseColor(o.optString(key, fallback));
	}

	public String getPollType() {
		return pollType;
	}

	public String getQuestion() {
		return question;
	}

	public int getQuestionColor() {
		return questionColor;
	}

	public int getButtonColor() {
		return buttonColor;
	}

	public boolean isMandatory() {
		return mandatory;
	}
}
