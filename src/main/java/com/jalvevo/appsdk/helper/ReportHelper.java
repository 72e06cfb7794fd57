/*
 * Sends ad-event reports and a volume-control check to the backend as asynchronous HTTP GET
 * requests through OkHttpUtils. Each instance is bound to a header data object, an ad slot id and
 * two caller-supplied timestamps taken at request start and at response. Report URLs are built by
 * appending a request id or a query string to constant base URLs. checkSdkControlHlper fetches
 * server counters, compares them with the caller's limits and reports the outcome through
 * ControlSdkListener. Every error path in it ends in controlfailed.
 */
package com.jalvevo.appsdk.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalvevo.appsdk.bean.ControlData;
import com.jalvevo.appsdk.bean.GetHeadVData;
import com.jalvevo.appsdk.bean.RequestReportBean;
import com.jalvevo.appsdk.helper.listener.ControlSdkListener;
import com.jalvevo.appsdk.okhttp.OkHttpUtils;
import com.jalvevo.appsdk.okhttp.callback.GenericsCallback;
import com.jalvevo.appsdk.okhttp.callback.StringCallback;
import com.jalvevo.appsdk.util.AesUtil;
import com.jalvevo.appsdk.util.GetParams;
import com.jalvevo.appsdk.util.YDConstant;

import okhttp3.Call;

public class ReportHelper {

    /**
     * Supplies the request id used by showAdV and displayNoticeAd, so it must be non-null before
     * either is called.
     */
    private GetHeadVData getHeadVData;
    private String adsLotId;
    /**
     * Parses the JSON body of the control response into ControlData.
     */
    private Gson gson;
    private long startRequestTime;//流程开始时传过来的时间戳，也就是请求广告时开始的时长
    private long responseTime;//请求成功时的时间

    /**
     * Both timestamps come from the caller; their difference is what showAdV sends as a duration.
     */
    public ReportHelper(GetHeadVData getHeadVData, String adsLotId, long startRequestTime, long responseTime) {
        this.getHeadVData = getHeadVData;
        this.adsLotId = adsLotId;
        this.startRequestTime = startRequestTime;
        this.responseTime = responseTime;
        gson = new Gson();
    }

    //点击上报
    public void ClickAd(final String requestId) {
        // A null or empty requestId sends nothing; otherwise the id is appended directly to the
        // click-report base URL.
        if (!TextUtils.isEmpty(requestId)) {
            OkHttpUtils.get().url(YDConstant.getClickReport + requestId).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogTag.d("ReportHelper", "ClickAd--onError-" + e.toString() + "     " + id + "    requestId---" + requestId);
                }

                @Override
                public void onResponse(String response, int id) {
                    LogTag.d("ReportHelper", "ClickAd---" + response + "     " + id + "    requestId---" + requestId);
                }
            });
        }
    }

    //请求结果上报
    public void showAdV(String stats, String is_over, String tApppId, String tSlotId) {
        LogTag.d("ReportHelper", "showAd---onResponse--" + tApppId + "--" + tSlotId);
        // The same value, responseTime minus startRequestTime, is passed for two parameters; for
        // example, start 1000 and response 1350 give 350 for both.
        String params = GetParams.getParams(adsLotId, stats, tApppId, tSlotId, responseTime - startRequestTime, responseTime - startRequestTime, getHeadVData.getReqId(), is_over);
        OkHttpUtils.get().url(YDConstant.getRequestReport + params).build().execute(new GenericsCallback<RequestReportBean>() {

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(RequestReportBean response, int id) {
                LogTag.d("ReportHelper", "showAd---onResponse" + response.toString() + "--" + id);
            }
        });
    }

    //展示上报
    public void displayNoticeAd() {
        LogTag.d("ReportHelper", "getShowReport" + YDConstant.getShowReport + getHeadVData.getReqId());
        // Appends the stored request id to the show-report base URL; a failed request is ignored
        // apart from this log line.
        OkHttpUtils.get().url(YDConstant.getShowReport + getHeadVData.getReqId()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                LogTag.d("ReportHelper", "displayNoticeAd" + response);
            }
        });

    }


    /**
     * adslotId is encrypted into the URL. reqLimit drives the fast check and reqLimitAvg the
     * even-pace check, and fixNumber adds an offset term in both.
     */
    public void checkSdkControlHlper(String adslotId, final int reqLimit, final int reqLimitAvg, final int fixNumber, final ControlSdkListener controlSdkListener) {
        try {
            LogTag.d("ReportHelper", "adslotId---" + adslotId + "---" + reqLimit + "---" + reqLimitAvg + "---" + fixNumber);
            String key = YDConstant.KEY_LD_HA;
            // The AES key string is the start timestamp followed by the constant KEY_LD_HA; the
            // same timestamp value is also the last URL path segment.
            String keye = startRequestTime + key;
            String sKey = AesUtil.encryptWithCBC(adslotId, keye);
            String url = YDConstant.lmControl + sKey + "/" + startRequestTime;
            LogTag.d("ReportHelper", "checkSdkControl---" + url);
            // The connect timeout is one second (1000 ms); a connect failure reaches onError,
            // which reports controlfailed.
            OkHttpUtils.get().addHeader("Content-type", "application/json").url(url).build().connTimeOut(1000 * 1).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogTag.d("ReportHelper", "onError-checkSdkControl-" + e.toString() + "---" + id);
                    controlSdkListener.controlfailed();
                }

                @Override
                public void onResponse(String responceJson, int id) {
                    LogTag.d("ReportHelper", "onResponse--checkSdkControl-" + responceJson + "----");
                    try {
                        if (!TextUtils.isEmpty(responceJson)) {
                            // Malformed JSON, or a q or a value that is not numeric, throws; the
                            // catch below then reports controlfailed.
                            ControlData controlData = gson.fromJson(responceJson, ControlData.class);
                            String controlQ = controlData.getQ();
                            String controlA = controlData.getA();
                            //q和A大于0就代表我们需要控量 或者在我们约定的控量数内
                            //快速控量计算
                            if (!TextUtils.isEmpty(controlQ) && reqLimit > 0) {
                                int q = Integer.parseInt(controlQ);
                                // fixNumber / 1000 is integer division, so any fixNumber below
                                // 1000 adds 0 and paramsQ equals q; fixNumber 2500 adds 2 ×
                                // startRequestTime to q.
                                long paramsQ = q + (fixNumber / 1000 * startRequestTime);
                                // Succeeds when reqLimit is below paramsQ or equals q. For
                                // example, with fixNumber 0 and q 10, a reqLimit of 5 or 10
                                // succeeds and 11 fails.
                                if (reqLimit < paramsQ || reqLimit == q) {
                                    LogTag.d("ReportHelper", "checkSdkControl--快速控量-");
                                    controlSdkListener.controlsuccess();
                                } else {
                                    controlSdkListener.controlfailed();
                                }
                            } else {//匀速控量计算
                                // Reached when q is empty or reqLimit is not positive; applies the
                                // same rule and offset to a and reqLimitAvg.
                                if (!TextUtils.isEmpty(controlA) && reqLimitAvg > 0) {
                                    int a = Integer.parseInt(controlA);
                                    long paramsA = a + (fixNumber / 1000 * startRequestTime);
                                    if (reqLimitAvg < paramsA || reqLimitAvg == a) {
                                        LogTag.d("ReportHelper", "checkSdkControl--匀速控量-");
                                        controlSdkListener.controlsuccess();
                                    } else {
                                        controlSdkListener.controlfailed();
                                    }
                                }else { //以上两种都不满足直接不控量
                                    LogTag.d("ReportHelper", "checkSdkControl--不控量处理1-");
                                    controlSdkListener.controlfailed();
                                }
                            }
                        } else {
                            // An empty response body also ends in controlfailed.
                            LogTag.d("ReportHelper", "checkSdkControl--不控量处理2-");
                            controlSdkListener.controlfailed();
                        }
                    } catch (Throwable e) {
                        LogTag.d("ReportHelper", "checkSdkControl--不控量处理3-" + e.toString());
                        controlSdkListener.controlfailed();
                    }
                }


            });
        } catch (Throwable e) {
            // Covers failures before the request is queued, such as an exception from the
            // encryption step.
            LogTag.d("ReportHelper", "checkSdkControl--不控量处理4-" + e.toString());
            controlSdkListener.controlfailed();
        }
    }

}
