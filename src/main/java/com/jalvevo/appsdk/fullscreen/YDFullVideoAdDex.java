/*
 * Requests a full-screen video ad by posting an encrypted, compressed description of the device
 * and ad slot to a server, then decoding the strategy list it returns. An AdDispatcherManager
 * walks that list one source at a time. Each source is either the "API" path, which yields a
 * YFullScreenViewGroup, or a processer chosen by class path. Outcomes reach the caller's
 * IADFullVideoListener and are reported through ReportHelper. Callers construct the object, call
 * onLoad, call onShow after onAdLoad, and call onDestroy last. getHeadData, reportHelper and
 * requestId are set by the server response and read later by the fetch callbacks.
 */
package com.jalvevo.appsdk.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalvevo.appsdk.animations.AdDispatcherManager;
import com.jalvevo.appsdk.bean.DeviceInfoBean;
import com.jalvevo.appsdk.bean.GetHeadVData;
import com.jalvevo.appsdk.bean.HeadRequestBean;
import com.jalvevo.appsdk.helper.LdChooseSdkUtils;
import com.jalvevo.appsdk.helper.LogTag;
import com.jalvevo.appsdk.helper.ReportHelper;
import com.jalvevo.appsdk.helper.listener.AbsLDFullVideoProcesser;
import com.jalvevo.appsdk.helper.listener.SelfApiListener;
import com.jalvevo.appsdk.okhttp.OkHttpUtils;
import com.jalvevo.appsdk.okhttp.callback.StringCallback;
import com.jalvevo.appsdk.processer.YdApiProcesser;
import com.jalvevo.appsdk.util.AesUtil;
import com.jalvevo.appsdk.util.GZIPUtils;
import com.jalvevo.appsdk.util.RequestJson;
import com.jalvevo.appsdk.util.YDConstant;
import com.jalvevo.common.IADFullVideoListener;
import com.jalvevo.common.IFullScreenInterface;
import com.jalvevo.ssp.fullscreen.YFullScreenViewGroup;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 全屏视频广告类实例
 */

public class YDFullVideoAdDex implements IFullScreenInterface, AdDispatcherManager.IAdFetcher {


    private static final String TAG = "YDFullVideoAdDex";
    /**
     * Caller's callback; it receives request, load, no-ad, show, click, close and video events
     * from every path below.
     */
    private IADFullVideoListener listener;
    private Activity activity;
    /**
     * Third-party source currently in play; it is set to null on that source's onNoAD and on
     * timeout, so onShow and late loads skip a source that was given up.
     */
    private AbsLDFullVideoProcesser processer;
    /**
     * View produced by the API path; nextAd sets it back to null when that path has no ad.
     */
    private YFullScreenViewGroup yFullScreenViewGroup;
    /**
     * startRequestTime is stamped when the request is built and reponseTime when a non-empty
     * decrypted response arrives; both go to ReportHelper.
     */
    private long reponseTime, startRequestTime;
    /**
     * Parsed server response; its strategy items drive dispatch, and report lookups index them
     * with indexAd - 1.
     */
    private GetHeadVData getHeadData;
    private ReportHelper reportHelper;
    private String requestId;
    private Gson gson;
    private String appToken;
    private String mAppSign;
    private String posId;

    /**
     * On any missing required argument this reports onNoAD and returns with every field left null,
     * which onLoad detects through gson.
     */
    public YDFullVideoAdDex(Activity activity, String appToken, String mediaId, String posId, Map remoteExtra, IADFullVideoListener listener) {
        if (activity == null || TextUtils.isEmpty(appToken) || TextUtils.isEmpty(mediaId) || TextUtils.isEmpty(posId)) {
            listener.onNoAD("有必须参数为空");
            return;
        }
        // The MD5 of mediaId followed by appToken serves as the request sign and as the second
        // half of the API path credentials.
        String appSign = AesUtil.md5Decode(mediaId + appToken);
        this.listener = listener;
        this.activity = activity;
        this.appToken = appToken;
        this.mAppSign = appSign;
        this.posId = posId;
        this.gson = new Gson();
        // The token is stored in the static YDConstant before initLoad runs; any failure in
        // initLoad is swallowed so construction still completes.
        YDConstant.appToken = appToken;
        try {
            YDConstant.initLoad();
        } catch (Throwable e) {
        }
    }

    /**
     * Builds a HeadRequestBean from token, sign, slot id and device info, then sends it once. The
     * response handler continues into dispatch.
     */
    private void initRequestWay() {
        startRequestTime = System.currentTimeMillis();
        HeadRequestBean headRequestBean = new HeadRequestBean();
        headRequestBean.setApptoken(appToken);
        headRequestBean.setSign(mAppSign);
        headRequestBean.setAdslotId(posId);
        RequestJson requestJson = new RequestJson();
        DeviceInfoBean deviceInfoBean = requestJson.getDeviceInfo(activity);
        headRequestBean.setDevice(deviceInfoBean);
        try {
            String json = gson.toJson(headRequestBean);
            LogTag.d(TAG, "init-json--" + json);
            // The JSON is AES-CBC encrypted with KEY_HE and the resulting string is then gzipped;
            // onResponse decrypts with the same key.
            String encode = AesUtil.encryptWithCBC(json, YDConstant.KEY_HE);
            byte[] dataByte = GZIPUtils.compress(encode);
            String url = YDConstant.getSdkOrApi;
            LogTag.d(TAG, "init-初始化广告api--" + url);
            OkHttpUtils
                    .postString()
                    .addHeader("Content-type", "application/json")
                    .url(url)
                    .content(dataByte)
                    .build()
                    .connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // onAdRequest is sent before onNoAD so the caller sees the request
                            // finish first; the no-ad text carries the callback id and the
                            // exception.
                            if (listener != null) {
                                listener.onAdRequest();
                                if (e != null) {
                                    listener.onNoAD(id + ":" + e.toString());
                                }
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                // Decryption comes before anything else; a decryption, JSON or
                                // dispatch exception falls to the catch below and is reported as a
                                // parse error.
                                String res = AesUtil.decryptWithCBC(response, YDConstant.KEY_HE);
                                listener.onAdRequest();
                                LogTag.d(TAG, "onResponse     " + res);
                                if (!TextUtils.isEmpty(res)) {
                                    reponseTime = System.currentTimeMillis();
                                    getHeadData = gson.fromJson(res, GetHeadVData.class);
                                    requestId = getHeadData.getReqId();
                                    // ReportHelper must exist before handlerApiOrSdk, because
                                    // fetch callbacks report through it.
                                    reportHelper = new ReportHelper(getHeadData, posId, startRequestTime, reponseTime);
                                    handlerApiOrSdk();
                                } else {
                                    listener.onNoAD("数据解析错误");
                                }
                            } catch (Throwable e) {
                                listener.onNoAD("数据解析错误");
                            }

                        }
                    });
        } catch (Throwable e) {
            listener.onNoAD(e.toString());
        }
    }

    private void handlerApiOrSdk() {
        // Guards against a response that parsed to null.
        if (getHeadData == null) {
            listener.onNoAD("暂无广告1002");
            return;
        }
        fetchThirdAds();
    }

    //是sdk版本从一个群一个加载
    private void fetchThirdAds() {
        if (getHeadData != null) {
            List<GetHeadVData.SdkBean> sdk = getHeadData.getStrategyItems();
            // An empty strategy list reports no ad without creating a dispatcher.
            if (sdk.size() > 0) {
                LogTag.d(TAG, "fetchThirdAds------------- " + gson.toJson(getHeadData));
                // This object is passed as the AdDispatcherManager.IAdFetcher, so the dispatcher
                // works through fetch, timeout, onError and finished below.
                AdDispatcherManager adDispatcherManager = new AdDispatcherManager(activity, getHeadData, 5000, this);
                adDispatcherManager.fetchAd();
            } else {
                listener.onNoAD("暂无广告1000");
            }
        } else {
            listener.onNoAD("暂无广告1003");
        }
    }


    public void onDestroy() {
        // Only the processer path is destroyed; the API view is left as is.
        if (processer != null) {
            processer.fullScreenDestroy();
        }
    }


    public void onLoad() {
        // Fields stay null when the constructor reported an empty required argument.
        if (gson != null) {
            initRequestWay();
        }
    }

    /**
     * Both sources are checked. The API view is cleared in nextAd and the processer is cleared in
     * onNoAD and timeout, so a source that failed is not shown.
     */
    public void onShow(Context context) {
        if (yFullScreenViewGroup != null) {
            LogTag.d(TAG, "rewardViewGroup---");
            yFullScreenViewGroup.showAd(context);
        }
        if (processer != null) {
            LogTag.d(TAG, "processer---");
            processer.fullScreenShow();
        }
    }

    /**
     * Required by IFullScreenInterface; the passed implementation is ignored.
     */
    @Override
    public void setImplement(IFullScreenInterface fullImpl) {

    }


    /**
     * Loads one strategy item. indexAd is 1-based, as the reports read get(indexAd - 1). Every
     * failure path ends in adDispatcher.fetchNext so the dispatcher moves on.
     */
    @Override
    public void fetch(final AdDispatcherManager.AdDispatcher adDispatcher, GetHeadVData.SdkBean sdkBeanData, final int indexAd) {
        LogTag.d(TAG, "fetch-----indexAd-------- " + indexAd);
        try {
            final List<GetHeadVData.SdkBean> strategyItems = getHeadData.getStrategyItems();
            if ("API".equals(sdkBeanData.getClassPath())) {
                try {
                    // The flag is "NO" for a single-item list or for the last item, otherwise
                    // "YES". With 3 items, indexAd 2 gives YES and indexAd 3 gives NO.
                    String api = strategyItems.size() == 1 ? "NO" : indexAd == strategyItems.size() ? "NO" : "YES";
                    LogTag.d(TAG, "chooseSdkapi------  api--" + api);
                    StringBuilder sb = new StringBuilder();
                    // Credentials go to the API path as "appToken,mAppSign".
                    sb.append(appToken).append(",").append(mAppSign);
                    YdApiProcesser apiProcesser = new YdApiProcesser(activity);
                    // The API path also receives the caller's listener, so it can notify the
                    // caller directly. successAd marks the dispatcher ready, and nextAd drops the
                    // view and advances.
                    yFullScreenViewGroup = apiProcesser.fullScreenApi(sb.toString(), posId, requestId, new SelfApiListener() {
                        @Override
                        public void successAd() {
                            adDispatcher.onAdReady();
                        }

                        @Override
                        public void nextAd() {
                            yFullScreenViewGroup = null;
                            LogTag.d(TAG, "nextAd---api无广告    ");
                            adDispatcher.fetchNext();
                        }
                    }, api, listener);
                } catch (Throwable e) {
                    adDispatcher.fetchNext();
                }
            } else {
                final String classType = sdkBeanData.getClassPath();
                LogTag.d(TAG, "chooseSdk2---    " + classType);
                // The processer is resolved from the item's class path for the "fullscreen" type.
                // A null result means no usable source, so dispatch advances.
                processer = (AbsLDFullVideoProcesser) LdChooseSdkUtils.getCheckSdkProgress(activity, classType, "fullscreen");
                if (processer == null) {
                    adDispatcher.fetchNext();
                } else {
                    String AppId = sdkBeanData.getAppId();
                    // Captures this attempt so later callbacks can tell whether processer still
                    // refers to it after a timeout or a newer fetch replaced it.
                    final AbsLDFullVideoProcesser source = processer;
                    try {
                        if (processer != null) {
                            LogTag.d(TAG, "processer is not null");
                            // Loads with the item's app id and slot id. The inner listener relays
                            // events to the caller and adds reporting.
                            processer.absFullScreen(AppId, sdkBeanData.getAdslotId(), new IADFullVideoListener() {
                                @Override
                                public void onAdRequest() {

                                }

                                @Override
                                public void onAdLoad() {
                                    // A source given up on (timed out) that loads late is ignored.
                                    if (processer != source) {
                                        return;
                                    }
                                    // Marks the dispatcher ready and reports a fill with ISOVER
                                    // for this item, then tells the caller the ad loaded.
                                    adDispatcher.onAdReady();
                                    reportHelper.showAdV(YDConstant.STATS_FILLED_WITH, YDConstant.ISOVER,
                                            getHeadData.getStrategyItems().get(indexAd - 1).getAppId(),
                                            getHeadData.getStrategyItems().get(indexAd - 1).getAdslotId());
                                    listener.onAdLoad();

                                }

                                @Override
                                public void onAdShow() {
                                    listener.onAdShow();
                                    // The display report follows the caller's onAdShow.
                                    reportHelper.displayNoticeAd();
                                }

                                @Override
                                public void onAdClick() {
                                    // Click reports carry the requestId taken from the server
                                    // response.
                                    reportHelper.ClickAd(requestId);
                                    listener.onAdClick();
                                }

                                @Override
                                public void onAdClose() {
                                    listener.onAdClose();
                                }

                                @Override
                                public void onVideoComplete() {
                                    listener.onVideoComplete();
                                }

                                @Override
                                public void onSkippedVideo() {
                                    listener.onSkippedVideo();
                                }

                                @Override
                                public void onNoAD(String reason) {
                                    // processer is cleared only if it still holds this source, so
                                    // a newer source's processer is not wiped.
                                    if (processer == source) {
                                        processer = null;
                                    }
                                    LogTag.d(TAG, "onNoAd-需求方无广告-" + reason);
                                    try {
                                        // Items after this one give NO_ISOVER and the last item
                                        // gives ISOVER. With 3 items, indexAd 1 or 2 gives
                                        // NO_ISOVER and indexAd 3 gives ISOVER.
                                        if (indexAd < getHeadData.getStrategyItems().size()) {
                                            LogTag.d(TAG, "sdk--noAd-请求未结束");
                                            reportHelper.showAdV(YDConstant.STATS_NO_FILL, YDConstant.NO_ISOVER,
                                                    getHeadData.getStrategyItems().get(indexAd - 1).getAppId(),
                                                    getHeadData.getStrategyItems().get(indexAd - 1).getAdslotId());
                                        } else if (indexAd == getHeadData.getStrategyItems().size()) {
                                            LogTag.d(TAG, "sdk--noAd-请求结束");
                                            reportHelper.showAdV(YDConstant.STATS_NO_FILL, YDConstant.ISOVER,
                                                    getHeadData.getStrategyItems().get(indexAd - 1).getAppId(),
                                                    getHeadData.getStrategyItems().get(indexAd - 1).getAdslotId());
                                        }
                                    } catch (Throwable e) {

                                    }
                                    // Runs after the report even if reporting threw, since that
                                    // exception is swallowed above.
                                    adDispatcher.fetchNext();
                                }
                            });
                        } else {
                            adDispatcher.fetchNext();
                        }
                    } catch (Throwable e) {
                        adDispatcher.fetchNext();
                    }
                }
            }
        } catch (Throwable e) {
            // Covers any exception before a path is chosen, including a missing response or item.
            adDispatcher.fetchNext();
        }
    }

    @Override
    public void timeout(AdDispatcherManager.AdDispatcher adDispatcher, GetHeadVData.SdkBean sdkBean) {
        LogTag.d(TAG, "timeout---onNoAd--");
        // Clearing processer makes a late onAdLoad from the abandoned source return early, and
        // keeps onShow from showing it.
        processer = null;
        adDispatcher.fetchNext();
    }

    @Override
    public void onError(AdDispatcherManager.AdDispatcher adDispatcher, GetHeadVData.SdkBean sdkBean, Throwable throwable) {
        LogTag.d(TAG, "onError---onNoAd--");
        adDispatcher.fetchNext();
    }

    @Override
    public void finished(boolean hasAd) {
        // Only the no-ad outcome is reported here; a successful load was already signalled when
        // that source loaded.
        if (!hasAd) {
            LogTag.d(TAG, "finished---onNoAd--");
            listener.onNoAD("暂无广告1004");
        }
    }


}
