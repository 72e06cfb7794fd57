/*
 * YdApiProcesser calls successAd when the view loads and nextAd when the view requests the next
 * source.
 */
package com.jalvevo.appsdk.helper.listener;

/**
 * 自有API广告结果：有广告 / 换下一个
 */
public interface SelfApiListener {
    void successAd();

    void nextAd();
}
