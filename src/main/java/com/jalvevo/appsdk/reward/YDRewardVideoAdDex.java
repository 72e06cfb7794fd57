/*
 * Runs one rewarded-video load through a server-chosen chain of ad sources. onLoad posts an
 * encrypted, gzipped request with device data, and the decrypted reply becomes getHeadData, whose
 * strategy items go to an AdDispatcherManager with this object as its fetcher. For each item,
 * fetch uses YdApiProcesser when the class path is "API", or else a processor resolved from the
 * class path, and moves to the next item on no fill or on a throw. processer and
 * ydRewardViewHelper hold the current source for onShow and onDestroy, listener receives forwarded
 * events, and reportHelper records fills, no-fills and clicks.
 */
package com.jalvevo.appsdk.reward;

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
import com.jalvevo.appsdk.helper.listener.AbsLDRewardProcesser;
import com.jalvevo.appsdk.helper.listener.SelfApiListener;
import com.jalvevo.appsdk.okhttp.OkHttpUtils;
import com.jalvevo.appsdk.okhttp.callback.StringCallback;
import com.jalvevo.appsdk.processer.YdApiProcesser;
import com.jalvevo.appsdk.util.AesUtil;
import com.jalvevo.appsdk.util.GZIPUtils;
import com.jalvevo.appsdk.util.RequestJson;
import com.jalvevo.appsdk.util.YDConstant;
import com.jalvevo.common.IADRewardVideoListener;
import com.jalvevo.common.IRewordInterface;
import com.jalvevo.ssp.reward.YDRewardViewHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class YDRewardVideoAdDex implements IRewordInterface, AdDispatcherManager.IAdFetcher {

    private Activity activity;
    private String posId;
    private String appToken;
    private String mAppSign;
    /**
     * Set only by the API path, and cleared again when that source has no ad.
     */
    private YDRewardViewHelper ydRewardViewHelper;
    private IADRewardVideoListener listener;
    private GetHeadVData getHeadData;
    private Gson gson;
    /**
     * Only its "ydIp" entry is read here.
     */
    private Map mapRemoteExtra;
    private ReportHelper reportHelper;
    private static final String TAG = "YDRewardVideoAdDex";
    /**
     * Processor of the third-party source in play; timeout and that source's onNoAD reset it to
     * null, which is how late callbacks are told apart.
     */
    private AbsLDRewardProcesser processer;
    private long startRequestTime;
    private long reponseTime;
    private String requestId;

    public YDRewardVideoAdDex(Activity activity, String appToken, String appid, String pid, Map remoteExtra, IADRewardVideoListener listener) {
        try {
            // All four of activity, appToken, appid and pid must be present; otherwise every field
            // stays null and onLoad does nothing.
            if (activity != null && !TextUtils.isEmpty(appToken) && !TextUtils.isEmpty(appid) && !TextUtils.isEmpty(pid)) {
                // Sign is the MD5 of appid and appToken concatenated in that order.
                String AppSign = AesUtil.md5Decode(appid + appToken);
                this.listener = listener;
                this.activity = activity;
                this.appToken = appToken;
                this.mAppSign = AppSign;
                this.posId = pid;
                gson = new Gson();
                // A null remoteExtra leaves an empty HashMap, so the lookup below yields null
                // instead of failing.
                if (remoteExtra != null) {
                    mapRemoteExtra = remoteExtra;
                }
                if (mapRemoteExtra == null) {
                    mapRemoteExtra = new HashMap();
                }
                // Writes a shared static setting; a non-String value throws on the cast, which is
                // ignored, and the old value stays.
                try {
                    YDConstant.Ipv4 = (String) mapRemoteExtra.get("ydIp");
                } catch (Throwable e) {

                }
                try {
                    YDConstant.initLoad();
                }catch (Throwable e){

                }
                // Static, and sent by PostStringBuilder as the User-AppToken header, so the most
                // recently constructed instance's token wins.
                YDConstant.appToken = this.appToken;
            } else {
                // If listener is null this call throws, and the outer catch swallows it, so the
                // constructor never throws.
                listener.onNoAD("有必须参数为空");
            }
        } catch (Throwable e) {

        }
    }

    /***************************************************1、开始请求获取三方接口(请求我们服务器)*****************************************************/
    private void initRequestWay() {
        startRequestTime = System.currentTimeMillis();
        final HeadRequestBean headRequestBean = new HeadRequestBean();
        headRequestBean.setApptoken(appToken);
        headRequestBean.setSign(mAppSign);
        headRequestBean.setAdslotId(posId);
        RequestJson requestJson = new RequestJson();
        DeviceInfoBean deviceInfoBean = requestJson.getDeviceInfo(activity);
        headRequestBean.setDevice(deviceInfoBean);
        String json = gson.toJson(headRequestBean);
        LogTag.d(TAG, "init-json--" + json);

        // The JSON is AES-CBC encrypted with KEY_HE and then gzipped; the reply is decrypted with
        // the same key.
        String encode = AesUtil.encryptWithCBC(json, YDConstant.KEY_HE);
        byte[] dataByte = GZIPUtils.compress(encode);


        final String url = YDConstant.getSdkOrApi;
        LogTag.d(TAG, "init-初始化广告api--" + url);

        // Sent as a byte body, so PostStringBuilder.build takes its byte branch; the connection
        // timeout is 5000 ms.
        OkHttpUtils.postString()
                .addHeader("Content-type", "application/json")
                .url(url)
                .content(dataByte)
                .build()
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    // Transport failure: onAdRequest is still reported first, then a no-ad message
                    // made of the request id and the exception text.
                    @Override
                    public void onError(Call call, Exception e, int id) {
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
                            // Decryption runs before onAdRequest, so a reply that fails to decrypt
                            // only reaches the catch and its onNoAD.
                            String res = AesUtil.decryptWithCBC(response, YDConstant.KEY_HE);
                            listener.onAdRequest();
                            LogTag.d(TAG, "onResponse--     " + res);
                            if (!TextUtils.isEmpty(res)) {
                                reponseTime = System.currentTimeMillis();
                                // A reply that parses to null makes getReqId throw, which lands in
                                // the catch below.
                                getHeadData = gson.fromJson(res, GetHeadVData.class);
                                requestId = getHeadData.getReqId();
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
    }


    private void handlerApiOrSdk() {
        if (getHeadData == null) {
            listener.onNoAD("暂无广告1002");
        } else {
            fetchThirdAds();
        }
    }


    /***************************************************************3、根据类型处理***************************************************************/
    private void fetchThirdAds() {
        if (getHeadData != null) {
            // An empty list ends the load at once with a no-ad message.
            List<GetHeadVData.SdkBean> sdk = getHeadData.getStrategyItems();
            if (sdk.size() > 0) {
                LogTag.d(TAG, "fetchThirdAds------------- " + gson.toJson(getHeadData));
                // This object is the IAdFetcher, so the per-item work comes back through fetch,
                // timeout, onError and finished below.
                AdDispatcherManager adDispatcherManager = new AdDispatcherManager(activity, getHeadData, 5000, this);
                adDispatcherManager.fetchAd();
            } else {
                listener.onNoAD("暂无广告1000");
            }
        } else {
            listener.onNoAD("暂无广告1003");
        }

    }

    /**
     * Only the third-party processor is released; an API-path helper gets no call here.
     */
    public void onDestroy() {
        if (processer != null) {
            processer.rewardDestroy();
        }
    }

    /**
     * Starts the whole chain; call it after construction and before onShow.
     */
    public void onLoad() {
        // Fields stay null when the constructor reported an empty required argument.
        if (gson != null) {
            initRequestWay();
        }
    }

    /**
     * Always reports not ready, whatever has loaded.
     */
    public boolean isReady() {
        return false;
    }

    /**
     * If both fields are non-null, both are asked to show.
     */
    public void onShow(Context context) {
        if (ydRewardViewHelper != null) {
            ydRewardViewHelper.showAd(context);
        }
        if (processer != null) {
            processer.rewardShow();
        }
    }
    @Override
    public void setImplement(IRewordInterface implement) {
    }

    /**
     * indexAd is one-based: the reporting below reads strategy item indexAd - 1.
     */
    @Override
    public void fetch(final AdDispatcherManager.AdDispatcher adDispatcher, final GetHeadVData.SdkBean sdk, final int indexAd) {
        LogTag.d(TAG, "fetch-----indexAd-------- " + indexAd);
        try {
            final List<GetHeadVData.SdkBean> strategyItems = getHeadData.getStrategyItems();
            if ("API".equals(sdk.getClassPath())) {
                try {
                    // "NO" for the last item or a one-item list, else "YES"; with three items,
                    // indexAd 3 gives "NO" and indexAd 1 gives "YES".
                    String api = indexAd == strategyItems.size() || strategyItems.size() == 1 ? "NO" : "YES";
                    LogTag.d(TAG, "chooseSdkapi------  api--" + api);
                    StringBuilder sb = new StringBuilder();
                    // Credentials go as one string: appToken and sign joined by a comma.
                    sb.append(appToken).append(",").append(mAppSign);
                    YdApiProcesser apiProcesser = new YdApiProcesser(activity);
                    ydRewardViewHelper = apiProcesser.rewardApi(sb.toString(), posId, requestId, new SelfApiListener() {
                        @Override
                        public void successAd() {
                            adDispatcher.onAdReady();
                        }

                        @Override
                        public void nextAd() {
                            // Cleared so a later onShow cannot show this failed API source.
                            ydRewardViewHelper = null;
                            LogTag.d(TAG, "nextAd---api无广告    ");
                            adDispatcher.fetchNext();
                        }
                    }, api, listener);
                } catch (Throwable e) {
                    adDispatcher.fetchNext();
                }

            } else {
                final String classType = sdk.getClassPath();
                LogTag.d(TAG, "chooseSdk2---    " + classType);

                // Resolves the class path to a reward processor; a null result skips to the next
                // item.
                processer = (AbsLDRewardProcesser) LdChooseSdkUtils.getCheckSdkProgress(activity, classType, "reward");
                if (processer == null) {
                    adDispatcher.fetchNext();
                } else {
                    String appId = sdk.getAppId();
                    // Captures this attempt's processor, so the callbacks below can tell whether
                    // it is still the active source.
                    final AbsLDRewardProcesser source = processer;
                    try {
                        if (processer != null) {
                            LogTag.d(TAG, "processer is not null");
                            processer.absReward(appId, sdk.getAdslotId(), new IADRewardVideoListener() {
                                // Not forwarded, since the caller already got onAdRequest when the
                                // server reply or error arrived.
                                @Override
                                public void onAdRequest() {

                                }

                                @Override
                                public void onAdLoad() {
                                    // A source given up on (timed out) that loads late is ignored.
                                    if (processer != source) {
                                        return;
                                    }
                                    // The dispatcher learns of the fill first, then item indexAd -
                                    // 1 is reported as filled, then the caller gets onAdLoad.
                                    adDispatcher.onAdReady();
                                    reportHelper.showAdV(YDConstant.STATS_FILLED_WITH, YDConstant.ISOVER,
                                            getHeadData.getStrategyItems().get(indexAd - 1).getAppId(), getHeadData.getStrategyItems().get(indexAd - 1).getAdslotId());
                                    listener.onAdLoad();
                                }

                                @Override
                                public void onAdShow() {
                                    listener.onAdShow();
                                }

                                @Override
                                public void onAdClick() {
                                    listener.onAdClick();
                                    reportHelper.ClickAd(requestId);
                                }

                                @Override
                                public void onAdClose() {
                                    listener.onAdClose();
                                }

                                @Override
                                public void onVideoComplete() {
                                    // The completion report goes out before the caller hears of
                                    // completion.
                                    reportHelper.displayNoticeAd();
                                    listener.onVideoComplete();
                                }

                                @Override
                                public void onRewarded(String reward) {
                                    listener.onRewarded(reward);
                                }

                                @Override
                                public void onNoAD(String msg) {
                                    // Clears processer only if it is still this source, so a
                                    // no-fill arriving after a newer source started does not drop
                                    // that one.
                                    if (processer == source) {
                                        processer = null;
                                    }
                                    LogTag.d(TAG, "onNoAd-需求方无广告-" + msg);
                                    try {
                                        // Earlier items are reported as no fill and not over, the
                                        // last as no fill and over; with three items, indexAd 1
                                        // and 2 give NO_ISOVER and 3 gives ISOVER.
                                        if (indexAd < getHeadData.getStrategyItems().size()) {
                                            LogTag.d(TAG, "sdk--noAd-请求未结束");
                                            reportHelper.showAdV(YDConstant.STATS_NO_FILL, YDConstant.NO_ISOVER, getHeadData.getStrategyItems().get(indexAd - 1).getAppId(), getHeadData.getStrategyItems().get(indexAd - 1).getAdslotId());
                                        } else if (indexAd == getHeadData.getStrategyItems().size()) {
                                            LogTag.d(TAG, "sdk--noAd-请求结束");
                                            reportHelper.showAdV(YDConstant.STATS_NO_FILL, YDConstant.ISOVER, getHeadData.getStrategyItems().get(indexAd - 1).getAppId(), getHeadData.getStrategyItems().get(indexAd - 1).getAdslotId());
                                        }
                                    } catch (Throwable e) {

                                    }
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
            // A null getHeadData or sdk also ends up here and skips to the next item.
            adDispatcher.fetchNext();
        }

    }

    /**
     * Clearing processer makes a late onAdLoad from this source fail the source check, and onShow
     * and onDestroy no longer reach it.
     */
    @Override
    public void timeout(AdDispatcherManager.AdDispatcher adDispatcher, GetHeadVData.SdkBean sdk) {

        LogTag.d(TAG, "timeout---onNoAd--");
        processer = null;
        adDispatcher.fetchNext();

    }

    /**
     * Unlike timeout, this leaves processer unchanged before moving on.
     */
    @Override
    public void onError(AdDispatcherManager.AdDispatcher adDispatcher, GetHeadVData.SdkBean sdk, Throwable t) {

        LogTag.d(TAG, "onError---onNoAd--");
        adDispatcher.fetchNext();
    }

    /**
     * Only the no-ad outcome is reported here; on the third-party path a fill has already gone out
     * through onAdLoad.
     */
    @Override
    public void finished(boolean hasAd) {
        if (!hasAd) {
            LogTag.d(TAG, "finished---onNoAd--");
            listener.onNoAD("暂无广告1004");
        }
    }


}
