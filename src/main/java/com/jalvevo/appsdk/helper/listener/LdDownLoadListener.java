/*
 * Reports the start of a download, its failure, or its success with the resulting file path.
 */
package com.jalvevo.appsdk.helper.listener;

public interface LdDownLoadListener {
    void successLoad(String path);

    void startLoad();

    void failedLoad();
}
