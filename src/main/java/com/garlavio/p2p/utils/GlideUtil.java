package com.garlavio.p2p.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Glide requests for pictures; the caller adds its options and the target.
 */
public class GlideUtil {

    public static DrawableTypeRequest<String> display(Context context, String url) {
        return with(context).load(url);
    }

    public static DrawableTypeRequest<Integer> display(Context context, int resId) {
        return with(context).load(resId);
    }

    public static DrawableTypeRequest<String> display(Fragment fragment, String url) {
        // A fragment that is not attached to an activity falls back to the app-wide request.
        return fragment.getActivity() == null ? with(null).load(url) : Glide.with(fragment).load(url);
    }

    private static RequestManager with(Context context) {
        // a screen that is already gone cannot hold a request: load for the app instead
        if (context == null || (context instanceof Activity && ((Activity) context).isDestroyed())) {
            // Requests on the app context are tied to no screen, so a screen stopping never pauses
            // or cancels them.
            return Glide.with(com.garlavio.p2p.base.OdyApplication.getContext());
        }
        return Glide.with(context);
    }
}
