/*
 * Walks the strategy list from GetHeadVData as a waterfall. fetchAd posts fetchTask, which takes
 * the next SdkBean, arms a timeout for it and hands the fetcher a new AdDispatcher. The fetcher
 * answers through that dispatcher: fetchNext re-posts fetchTask and onAdReady posts
 * finished(true). indexAd is the one cursor shared by every attempt, and fetchTask and the
 * timeouts all run through a single main-looper Handler.
 */
package com.jalvevo.appsdk.animations;

import android.app.Activity;
import android.os.Handler;

import com.jalvevo.appsdk.bean.GetHeadVData;

import java.util.List;

/**
 * 按顺序逐个尝试策略列表里的广告源（主线程）。每个源有一个 AdDispatcher，它只生效一次：
 * onAdReady 结束整个流程，fetchNext 换下一个源；已放弃的源迟到的回答被忽略。
 * 最后一个源也失败时，finished(false) 只回调一次。
 */
public class AdDispatcherManager {

    public interface IAdFetcher {
        /**
         * indexAd 从 1 开始
         */
        void fetch(AdDispatcher adDispatcher, GetHeadVData.SdkBean sdkBean, int indexAd);

        /**
         * 该源在 timeoutMs 内既没有 onAdReady 也没有 fetchNext
         */
        void timeout(AdDispatcher adDispatcher, GetHeadVData.SdkBean sdkBean);

        /**
         * fetch 抛出了异常
         */
        void onError(AdDispatcher adDispatcher, GetHeadVData.SdkBean sdkBean, Throwable throwable);

        void finished(boolean hasAd);
    }

    private Handler handler;
    private List<GetHeadVData.SdkBean> strategyItems;
    private long timeoutMs;
    private IAdFetcher fetcher;
    /**
     * Index of the next source to try. It starts at 0 and only grows.
     */
    private int indexAd;

    public AdDispatcherManager(Activity activity, GetHeadVData getHeadVData, long timeoutMs, IAdFetcher fetcher) {
        this.handler = new Handler(activity.getMainLooper());
        this.strategyItems = getHeadVData.getStrategyItems();
        this.timeoutMs = timeoutMs;
        this.fetcher = fetcher;
    }

    public void fetchAd() {
        handler.post(fetchTask);
    }

    private final Runnable fetchTask = new Runnable() {
        @Override
        public void run() {
            // Reached when the list is empty or every source has been handed out. For example,
            // with 3 items the fourth run sees indexAd 3 and reports no ad.
            if (indexAd >= strategyItems.size()) {
                fetcher.finished(false);
                return;
            }
            GetHeadVData.SdkBean sdkBean = strategyItems.get(indexAd);
            // Incremented before fetch so the fetcher gets a 1-based position: the item at index 0
            // goes out as indexAd 1.
            indexAd++;
            AdDispatcher adDispatcher = new AdDispatcher(sdkBean);
            // The timeout is armed before fetch, so a fetch that throws still has one pending
            // until the dispatcher answers.
            handler.postDelayed(adDispatcher.timeoutTask, timeoutMs);
            try {
                // A throwing fetch only reaches onError and does not advance. The fetcher must
                // still call fetchNext or onAdReady on this dispatcher to keep the chain moving.
                fetcher.fetch(adDispatcher, sdkBean, indexAd);
            } catch (Throwable e) {
                fetcher.onError(adDispatcher, sdkBean, e);
            }
        }
    };

    public class AdDispatcher {
        private GetHeadVData.SdkBean sdkBean;
        private boolean done;

        private final Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                // Only notifies the fetcher. It neither sets done nor advances, so fetchNext or
                // onAdReady is still accepted after a timeout.
                fetcher.timeout(AdDispatcher.this, sdkBean);
            }
        };

        private AdDispatcher(GetHeadVData.SdkBean sdkBean) {
            this.sdkBean = sdkBean;
        }

        //只有第一次调用返回 true
        private synchronized boolean act() {
            if (done) {
                return false;
            }
            done = true;
            // Removing the pending timeout here means a source that already answered never gets a
            // late timeout call. The method is synchronized so done is seen across threads.
            handler.removeCallbacks(timeoutTask);
            return true;
        }

        public void onAdReady() {
            if (act()) {
                // finished(true) is posted, not called, so it runs on the main thread even when
                // onAdReady comes from another thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        fetcher.finished(true);
                    }
                });
            }
        }

        public void fetchNext() {
            if (act()) {
                // Re-posting fetchTask moves on to the next source through the shared indexAd.
                handler.post(fetchTask);
            }
        }
    }
}
