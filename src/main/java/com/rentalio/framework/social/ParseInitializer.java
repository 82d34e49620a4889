/*
 * Reads Parse credentials from the app's string resources, enables the local datastore,
 * initializes Parse with them and saves the current installation in the background.
 */
package com.rentalio.framework.social;

import android.content.Context;
import android.content.res.Resources;

import com.parse.Parse;
import com.parse.ParseInstallation;

public class ParseInitializer {

	private String appId = null;
	private String clientToken = null;
	
	public ParseInitializer(Context context) {
		this.loadCredentials(context);
		
		// Parse requires the local datastore to be enabled before Parse.initialize.
		Parse.enableLocalDatastore(context.getApplicationContext());
		Parse.initialize(context, this.appId, this.clientToken);
		
		// Get the current Installation
		ParseInstallation.getCurrentInstallation().saveInBackground();		
	}
	
	private void loadCredentials(Context context) {
		String packageName = context.getPackageName();
		Resources resources = context.getResources();
		 
		// Example: builds com.example.game:string/parse_app_id; if the resource is missing,
		// getIdentifier returns 0 and getString throws.
		int appIdId = resources.getIdentifier(packageName + ':' + "string/parse_app_id", null, null);
		this.appId = context.getString(appIdId);
		 
		int clientTokenId = resources.getIdentifier(packageName + ':' +"string/parse_client_token", null, null);
		this.clientToken = context.getString(clientTokenId);		
	}
}
