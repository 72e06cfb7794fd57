/*
 * Stand-in for the GDT ad SDK's GDTAdSdk: not the real SDK; the stand-in needs no set-up, so init does nothing.
 */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    public static void init(Context context, String appId) {
    }
}
