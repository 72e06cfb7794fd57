/*
 * Callbacks that DownLoadUtil fires when a download starts, succeeds with the saved file's path,
 * or fails.
 */
package com.jalvevo.appsdk.util;

public interface DownLoadListener {
    void startLoad();
    void successLoad(String path);
    void failedLoad();
}
