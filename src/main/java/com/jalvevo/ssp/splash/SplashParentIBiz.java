package com.jalvevo.ssp.splash;

/**
 * Callbacks of the splash ad.
 */
public interface SplashParentIBiz {

	/**
	 * Countdown tick, with the milliseconds left.
	 */
	void onTick(int msLeft);

	void onDismiss();

	void onClicked();

	void onSuccess();

	/**
	 * No ad, request the next one.
	 */
	void nextAd();
}
