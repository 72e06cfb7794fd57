/*
 * Reports that a native ad request threw instead of answering normally.
 */
package com.jalvevo.common;

/**
 * 信息流请求异常上报
 */
public interface NativeUpLoad {
    void errorUpload();
}
