/*
 * Handles a tapped Parse push. It records the open with Parse Analytics, then opens the push
 * JSON's "uri" with a view intent, or else the activity that getActivity names. Either way it
 * copies the push extras onto the new intent.
 */
package com.rentalio.framework.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.parse.ParseAnalytics;
import com.parse.ParsePushBroadcastReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends ParsePushBroadcastReceiver {

  @Override
  protected void onPushOpen(Context context, Intent intent) {
    // Send a Parse Analytics "push opened" event
    ParseAnalytics.trackAppOpenedInBackground(intent);

    String uri = null;
    try {
      JSONObject pushData = new JSONObject(intent.getStringExtra(KEY_PUSH_DATA));
      // optString with a null default gives null when the key is absent; malformed JSON is caught
      // and also leaves uri null, so the app's own activity opens.
      uri = pushData.optString("uri", null);
    } catch (JSONException e) {
    }

    // Open the URI from the push data if there is one, otherwise just open the app
    Class<? extends Activity> cls = getActivity(context, intent);
    Intent activityIntent;
    if (uri != null) {
      activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    } else {
      activityIntent = new Intent(context, cls);
    }
    activityIntent.putExtras(intent.getExtras());

    // NEW_TASK is needed because a receiver's context is not an activity; CLEAR_TOP with
    // SINGLE_TOP delivers to a running instance through onNewIntent.
    activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
        Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP |
        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    
    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    
    activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

    context.startActivity(activityIntent);
  }
}
