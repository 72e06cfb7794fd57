/*
 * Looks up resource ids by name and type in the context's own package, so the resources must be
 * present in the app that owns the context.
 */
package com.jalvevo.appsdk.util;

import android.content.Context;

/**
 * 按名字查资源id（在 context 的包名下）
 */
public class ResourceUtils {

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // Resources.getIdentifier returns 0 when no resource has that name and type, so callers
        // get 0 rather than an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
