/*
 * Base for social actions: shared id, display, refresh and result-forwarding contract.
 */
package com.rentalio.framework.social.action;

public abstract class SocialAction
{
	protected int actionId = 0;
	public abstract void refresh();
	public abstract void show();
	public abstract void onActivityResult(int requestCode, int resultCode);
}
