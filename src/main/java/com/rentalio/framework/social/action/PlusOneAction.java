/*
 * Shows a panel anchored to the bottom of the activity's frame layout, holding an icon, a close
 * button and a Google +1 button, with a slide-up animation. show lazily builds the container,
 * inflates the layout by looking up resource names at runtime, and initializes the +1 button with
 * the app's store URL and request code 9003. The panel closes either through the close button or
 * through a matching activity result forwarded to onActivityResult. Closing plays an exit
 * animation, reports cancel or done to SocialManager on the GL thread, then dismiss removes the
 * views and clears the fields so the next show rebuilds everything.
 */
package com.rentalio.framework.social.action;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.plus.PlusOneButton;
import com.rentalio.framework.AnimResIds;
import com.rentalio.framework.game.BaseGameActivity;
import com.rentalio.framework.social.SocialManager;

public class PlusOneAction extends SocialAction implements View.OnClickListener
{
	BaseGameActivity activity = null;
	
    private FrameLayout container = null;
    private PlusOneButton plusOneButton = null;
    private View actionView = null;

    public PlusOneAction(BaseGameActivity activity)
    {
    	this.activity = activity;
    	// Identifies this action in the SocialManager cancel and done callbacks.
    	actionId = 2;
    }
    
    /**
     * Does nothing until inflateView has set the button, that is, before show or after dismiss.
     */
    private void requestPlusOne() {

    	if (plusOneButton != null) {
    		// The request code 9003 must match the check in onActivityResult, or results will not
    		// close the panel.
    		plusOneButton.initialize("https://market.android.com/details?id="+activity.getPackageName(), 9003);
    	}
    }
    
    public void refresh() {
    	requestPlusOne();
    }
	
    public void show()
    {
        ensureContainer();

        // Guards against repeated show calls adding a second copy of the panel while one is
        // already visible.
        if (actionView == null)
        {
            actionView = inflateView();

            Animation anim = AnimationUtils.loadAnimation(activity, AnimResIds.bottom_up);
            actionView.startAnimation(anim);

            requestPlusOne();
        }
    }

    private View inflateView()
    {
		String packageName = activity.getPackageName();
		// Resources are resolved by name at runtime, so the host app's package must contain the
		// plusoneaction layout, the icon and close_button drawables, and the three ids.
		int layoutId = activity.getResources().getIdentifier(packageName + ":layout/" + "plusoneaction", null, null);
		int imgPlusOneId = activity.getResources().getIdentifier(packageName + ":drawable/" + "icon", null, null);
		int btnCloseId = activity.getResources().getIdentifier(packageName + ":drawable/" + "close_button", null, null);
		
    	int imgPlusOneRId = activity.getResources().getIdentifier(packageName + ":id/" + "imgPlusOne", null, null);
        int btnCloseRId = activity.getResources().getIdentifier(packageName + ":id/" + "btnClose", null, null);
        int btnPlusOneRId = activity.getResources().getIdentifier(packageName + ":id/" + "btnPlusOne", null, null);

    	LayoutInflater inflater = activity.getLayoutInflater();
        // Passing container as root attaches the inflated layout to it and returns container
        // itself, so the lookups below search inside container.
        View view = inflater.inflate(layoutId, container);

        ((ImageView)view.findViewById(imgPlusOneRId)).setImageResource(imgPlusOneId);
       
        ImageView imgClose = (ImageView) view.findViewById(btnCloseRId);
        imgClose.setImageResource(btnCloseId);
        imgClose.setOnClickListener(this);
        
        // Kept so that requestPlusOne and refresh can initialize the button later.
        plusOneButton = (PlusOneButton)view.findViewById(btnPlusOneRId);

        return view;
    }   
    
    private void ensureContainer()
    {
        if (container == null)
        {
            container = new FrameLayout(activity);
            container.setBackgroundColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // MATCH_PARENT width with bottom gravity makes the panel span the screen's bottom edge
            // at its content height.
            fp.gravity = Gravity.BOTTOM;
            container.setLayoutParams(fp);

            FrameLayout fl = activity.getFrameLayout();
            fl.addView(container);
        }
    }

    /**
     * Clears all three fields so that the next show creates a fresh container, view and button.
     */
    final void dismiss ()
    {
        if (container != null)
        {
            container.removeView(actionView);
            FrameLayout fl = activity.getFrameLayout();
            fl.removeView(container);
            container = null;
            plusOneButton = null;
            actionView = null;
        }
    }
    
    /**
     * Plays the bottom_down animation; when it ends, the result is reported and the panel is
     * dismissed. Only valid while the panel is shown, since dismiss clears actionView.
     */
    private void animateOut(final boolean cancelled) {
    	
        Animation animation = AnimationUtils.loadAnimation(activity, AnimResIds.bottom_down);
        animation.setAnimationListener(new Animation.AnimationListener()
		{
		    public void onAnimationStart(Animation arg0) { }

		    public void onAnimationRepeat(Animation arg0) { }

		    public void onAnimationEnd(Animation arg0)
		    {
		    	if (activity != null) {
			    	// SocialManager is notified on the GL thread rather than on the UI thread
			    	// where the animation callback runs.
			    	activity.runOnGLThread(new Runnable() {
			    		public void run() {
					    	if (cancelled) SocialManager.onSocialActionCancel(actionId);
					    	else SocialManager.onSocialActionDone(actionId);
			    		}
		    		});
		    	}
		    	// Runs even when activity is null, so the views are always removed once the
		    	// animation ends.
		    	dismiss();
		    }
		});

        actionView.startAnimation(animation);
    }

	public void onActivityResult(int requestCode, int resultCode)
	{
		// 9003 is the request code passed to the +1 button in requestPlusOne()
		if (requestCode == 9003) {
			// RESULT_CANCELED (0) closes the panel as cancelled, RESULT_OK (-1) as done. Any other
			// code leaves it open.
			switch (resultCode) {
			case Activity.RESULT_CANCELED:
				animateOut(true);
				break;

			case Activity.RESULT_OK:
				animateOut(false);
				break;

			}
		}
	}

	/**
	 * Any click on the close image counts as a cancel.
	 */
	public void onClick(View v)
    {
    	animateOut(true);
    }
}
