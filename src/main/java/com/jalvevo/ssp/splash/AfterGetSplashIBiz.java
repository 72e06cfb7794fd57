package com.jalvevo.ssp.splash;

import android.view.ViewGroup;

/**
 * Splash ad: adds itself to the parent layout and calls back to the caller.
 */
public interface AfterGetSplashIBiz {

	void addParentGroup(ViewGroup vgParent);

	void setListener(SplashParentIBiz listener);
}
