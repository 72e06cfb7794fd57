package com.jalvevo.common;

import com.jalvevo.appsdk.helper.listener.NativeLDSelfResponse;

/**
 * 交给宿主渲染的信息流广告，与 NativeLDSelfResponse 相同
 */
public interface NativeLdResponse extends NativeLDSelfResponse {
}
