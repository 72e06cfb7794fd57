/*
 * Callbacks for self-rendered native ads: a load failure or a list of NativeLDSelfResponse items,
 * then video playback stages, clicks and a next signal.
 */
package com.jalvevo.appsdk.helper.listener;

import java.util.List;

public interface LdSelfNativeListener {
    void onNativeFail(String error);
    void onNativeLoad(List<NativeLDSelfResponse> nativeLDSelfResponseList);
    void onVideoLoaded();
    void onVideoStart();
    void onVideoPause();
    void onVideoResume();
    void onVideoCompleted();
    void onVideoError(String error);
    void onClick();
    void next();
}
