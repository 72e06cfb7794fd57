package com.jalvevo.appsdk.okhttp.callback;

import com.google.gson.Gson;

/**
 * 用 Gson 把返回文本转成对象
 */
public class JsonGenericsSerializator implements IGenericsSerializator {
    private Gson gson = new Gson();

    @Override
    public <T> T transform(String response, Class<T> classOfT) {
        return gson.fromJson(response, classOfT);
    }
}
