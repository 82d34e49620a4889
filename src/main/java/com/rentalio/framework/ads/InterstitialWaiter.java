package com.rentalio.framework.ads;

/**
 * Runs on the UI thread, reads readiness and wakes the thread waiting in hasInterstitial. Reports
 * false when no interstitial exists.
 */
public class InterstitialWaiter implements Runnable{

	private boolean loaded = false;
	private Object lock = null;
	
	public InterstitialWaiter(Object lock){
		this.lock = lock;
	}
	
	public boolean isLoaded() {
		return loaded;
	}
	
	@Override
	public void run() {
		
		try {
			// Gives the caller time to reach lock.wait(); a notify sent before that wait is lost.
			Thread.sleep(10);
		} catch (InterruptedException e) {
		}
		
		if(InterstitialAdController.interstitial != null){
			loaded = InterstitialAdController.interstitial.isReady();
		}
		
		synchronized (lock) {
			lock.notify();
		}
	
	}
	
	

}
