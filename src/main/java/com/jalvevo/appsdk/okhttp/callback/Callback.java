package com.jalvevo.appsdk.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Request callback: parseNetworkResponse runs on the okhttp thread, onError / onResponse on the main thread.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
