/*
 * Collects query pairs in a LinkedHashMap and renders them on toString. A key put twice keeps its
 * first position with the last value. Keys are written as given and only values are encoded.
 */
package com.jalvevo.appsdk.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 拼接GET参数：k1=v1&k2=v2（按放入顺序，值做URL编码，null 作空串）
 */
public class AjaxParams {

    private final Map<String, String> urlParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParams.put(key, value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            // A separator goes before every pair except the first, so an empty map gives an empty
            // string.
            if (sb.length() > 0) {
                sb.append("&");
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            try {
                // URLEncoder uses form encoding, so a space becomes + rather than %20; "a b"
                // becomes "a+b".
                sb.append(entry.getKey()).append("=").append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }
}
