/*
 * Picks an ad-network processor object from a platform string and an ad type, and returns it as a
 * plain Object that callers must cast. There are two entry points. One takes an Activity and
 * covers splash, banner, pop-up, reward and full-screen formats. The other takes a Context and
 * covers template and self-rendered native formats. Both write the chosen instance into one shared
 * static field and then return that field. An unrecognised platform string, or an exception thrown
 * by a processor constructor, gives null.
 */
package com.jalvevo.appsdk.helper;

import android.app.Activity;
import android.content.Context;

import com.jalvevo.csj.CSJExpressSDKKProcesser;
import com.jalvevo.csj.CSJFullVideoProcesser;
import com.jalvevo.csj.CSJLDNativeSDKProcesser;
import com.jalvevo.csj.CSJPopupSDKProcesser;
import com.jalvevo.csj.CSJRewardVideoProcesser;
import com.jalvevo.csj.CSJSDKProcesser;
import com.jalvevo.gdt.TxExpressSDK;
import com.jalvevo.gdt.TxFullVideoSDK;
import com.jalvevo.gdt.TxNativeSDK;
import com.jalvevo.gdt.TxPopupSDK;
import com.jalvevo.gdt.TxRewardVideoSDK;
import com.jalvevo.gdt.TxSplashSDK;

public class LdChooseSdkUtils {
       /**
        * Shared by both factory methods; holds the processor most recently assigned by either of
        * them.
        */
       private  static Object processer;
      public static Object getCheckSdkProgress(Activity activity,String platFormInfo,String type){
          try {
              // A switch on a String throws NullPointerException when platFormInfo is null; the
              // catch below turns that into a null result.
              switch (platFormInfo) {
                  //csj
                  case "chuanshanjia_sdk":
                      // Splash and banner map to the same processor class for a given network.
                      if ("splash".equals(type) || "banner".equals(type)) {
                          LogTag.d("YDSplashAdDe1.0","processer---"+"    ");
                          processer = new CSJSDKProcesser(activity);
                      } else if ("popad".equals(type)) {
                          processer = new CSJPopupSDKProcesser(activity);
                      } else if ("reward".equals(type)) {
                          processer = new CSJRewardVideoProcesser(activity);
                      } else if ("fullscreen".equals(type)) {
                          processer = new CSJFullVideoProcesser(activity);
                      }
                      break;
                  //腾讯
                  case "tengxun_sdk":
                      if ("splash".equals(type) || "banner".equals(type)) {
                          processer = new TxSplashSDK(activity);
                      } else if ("popad".equals(type)) {
                          processer = new TxPopupSDK(activity);
                      } else if ("reward".equals(type)) {
                          processer = new TxRewardVideoSDK(activity);
                      } else if ("fullscreen".equals(type)) {
                          processer = new TxFullVideoSDK(activity);
                      }
                      break;
                  default:
                      processer = null;
                      break;
              }
          }catch (Exception e){
              // Any exception from a processor constructor, or the null-platform
              // NullPointerException, makes the returned value null.
              processer = null;
          }
          return processer;
      }
    /**
     * Same selection scheme for native formats, but it takes a Context rather than an Activity.
     * "nativeExpress" selects the template processor and "nativead" the self-rendered one, on
     * either network.
     */
    public static Object getCheckNativeSdkProgress(Context activity,String platFormInfo,String type){
        try {
            switch (platFormInfo) {
                case "chuanshanjia_sdk":
                    if ("nativeExpress".equals(type)) {
                        //模板
                        processer = new CSJExpressSDKKProcesser(activity);
                    }else  if ("nativead".equals(type)){
                        processer = new CSJLDNativeSDKProcesser(activity);
                    }
                    break;
                //广点通
                case "tengxun_sdk":
                    if ("nativeExpress".equals(type)) {
                        //模板
                        processer = new TxExpressSDK(activity);
                    }else  if ("nativead".equals(type)){
                        //api
                        processer = new TxNativeSDK<>(activity);
                    }
                    break;
                default:
                    processer = null;
                    break;
            }
        }catch (Exception e){
            processer = null;
        }
        return processer;
    }
   }
