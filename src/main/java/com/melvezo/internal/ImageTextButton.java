package com.melvezo.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvezo.IdResources;
import com.melvezo.PollLayouts;

/**
 * A poll button: a label over an image (a shadow or the button picture), and a message with an
 * icon that replaces them once the poll is answered.
 */
public class ImageTextButton extends RelativeLayout {

	public TextView labelView;
	public ImageView imageView;
	public TextView messageTextView;
	public ImageView messageImageView;

	public ImageTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(PollLayouts.image_text_button, this, true);
		labelView = (TextView) findViewById(IdResources.button);
		imageView = (ImageView) findViewById(IdResources.imageView);
		messageTextView = (TextView) findViewById(IdResources.message);
		messageImageView = (ImageView) findViewById(IdResources.messageImage);
	}

	public void setText(String text) {
		labelView.setText(text);
	}

	public CharSequence getText() {
		return labelView.getText();
	}

	/** Colours the label and the message. */
	public void setTextColor(int color) {
		labelView.setTextColor(color);
		messageTextView.setTextColor(color);
	}

	public void setTextSize(float size) {
		labelView.setTextSize(size);
	}

	public float getTextSize() {
		return labelView.getTextSize();
	}

	public void setLabelTextSize(int unit, float size) {
		labelView.setTextSize(unit, size);
	}

	public void setMaxLines(int maxLines) {
		labelView.setMaxLines(maxLines);
	}

	public void setMessageText(String text) {
		messageTextView.setText(text);
	}
}
