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
			// A short pause before reading the interstitial; the caller holds the lock until its
			// wait, so the notify below can't be lost.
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
