/*
 * Turns an HTTP response body into the callback's declared type argument, either the raw string or
 * an object from the JSON serializer.
 */
package com.jalvevo.appsdk.okhttp.callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class GenericsCallback<T> extends Callback<T> {
    IGenericsSerializator mGenericsSerializator;

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        mGenericsSerializator = new JsonGenericsSerializator();
        String string = response.body().string();
        // Needs a subclass that directly extends GenericsCallback with a concrete class, like new
        // GenericsCallback<User>(){}; otherwise a cast here fails.
        Type type = getClass().getGenericSuperclass();
        Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
        Class<T> entityClass= (Class<T>)typeArguments[0];
        if (entityClass== String.class){
            return (T) string;
        }
        T bean = mGenericsSerializator.transform(string, entityClass);
        return bean;
    }
}
