/*
 * Stand-in for the host SDK shell's YDAdActivity (reached by reflection from YDConstant.skipWebview):
 * an Activity that opens the LOAD_URL extra in a WebView. Not declared in the SDK's manifest.
 */
package com.jalvevo.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class YDAdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("LOAD_URL"));
    }
}
