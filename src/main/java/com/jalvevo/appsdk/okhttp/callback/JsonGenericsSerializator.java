package com.jalvevo.appsdk.okhttp.callback;

import com.google.gson.Gson;

/**
 * Uses Gson to turn response text into an object.
 */
public class JsonGenericsSerializator implements IGenericsSerializator {
    private Gson gson = new Gson();

    @Override
    public <T> T transform(String response, Class<T> classOfT) {
        return gson.fromJson(response, classOfT);
    }
}
