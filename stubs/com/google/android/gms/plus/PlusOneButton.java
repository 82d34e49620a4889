/*
 * Stand-in for Google+'s +1 button (Play services are not served here): a view showing "+1". Once
 * initialized with a url and a request code, a click starts the +1 screen for that url from its
 * activity, for a result with that code.
 */
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PlusOneButton extends FrameLayout {

	public static final String ACTION_PLUS_ONE = "com.google.android.gms.plus.action.PLUS_ONE";

	private String url = null;
	private int requestCode = 0;

	public PlusOneButton(Context context) {
		this(context, null);
	}

	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TextView label = new TextView(context);
		label.setText("+1");
		addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				plusOne();
			}
		});
	}

	public void initialize(String url, int requestCode) {
		this.url = url;
		this.requestCode = requestCode;
	}

	private void plusOne() {
		if (url != null && getContext() instanceof Activity) {
			((Activity) getContext()).startActivityForResult(
					new Intent(ACTION_PLUS_ONE, Uri.parse(url)), requestCode);
		}
	}
}
