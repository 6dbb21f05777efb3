/*
 * Wraps one shared OkHttp client behind static GET, form POST and file-upload calls. Each call
 * copies its parameters through withToken, builds a request tagged with its URL, and hands it to
 * deliver, which enqueues it and posts the outcome to the main looper. There the body is either
 * reported as a failure or parsed by the ResultCallback into its declared type and passed to
 * onResponse, and onFinish closes each delivered outcome.
 */
package com.garlavio.p2p.okhttputils;

import android.os.Handler;
import android.os.Looper;

import com.garlavio.p2p.base.OdyApplication;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The app's one HTTP door: asynchronous GET and POST whose JSON answers arrive on the main thread,
 * parsed into the callback's type. Each request carries the login token as "ut" unless the
 * caller gave one, and is tagged by its URL.
 */
public class OkHttpManager {
    /**
     * Shared by every request, so the timeouts set below apply to all of them and cancelRequest
     * can reach any tag.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so callbacks run on the UI thread and may touch views directly.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();

    static {
        // 15 seconds each to connect and to read; a slower server ends in onFailure, then
        // onNetError.
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(15, TimeUnit.SECONDS);
    }

    public static <T> void getAsyn(String url, ResultCallback<T> callback) {
        getAsyn(url, new HashMap<String, String>(), callback);
    }

    public static <T> void getAsyn(String url, Map<String, String> params, ResultCallback<T> callback) {
        // Parameters become query parameters, with their encoding done by HttpUrl.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> entry : withToken(params).entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        deliver(new Request.Builder().url(builder.build()).tag(url).build(), callback);
    }

    public static <T> void postAsyn(String url, ResultCallback<T> callback, Map<String, String> params) {
        // Form fields are URL-encoded in the body; a null map still yields a form holding only the
        // token, if one is stored.
        FormEncodingBuilder form = new FormEncodingBuilder();
        for (Map.Entry<String, String> entry : withToken(params).entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        deliver(new Request.Builder().url(url).post(form.build()).tag(url).build(), callback);
    }

    /**
     * Uploads a file as the multipart field named key.
     */
    public static <T> void postAsyn(String url, ResultCallback<T> callback, File file, String key) throws IOException {
        // Checked before any request is built, so a missing file throws to the caller rather than
        // reaching a callback.
        if (file == null || !file.isFile()) {
            throw new IOException("no file to upload: " + file);
        }
        MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
        // withToken(null) contributes only the ut token, if one is stored, as a plain form field
        // beside the file.
        for (Map.Entry<String, String> entry : withToken(null).entrySet()) {
            multipart.addFormDataPart(entry.getKey(), entry.getValue());
        }
        multipart.addFormDataPart(key, file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        deliver(new Request.Builder().url(url).post(multipart.build()).tag(url).build(), callback);
    }

    /**
     * Every request is tagged with its URL, so this cancels all pending calls to that URL; a
     * cancelled call that fails reports nothing.
     */
    public static void cancelRequest(String tag) {
        client.cancel(tag);
    }

    /**
     * Returns a fresh map, leaving the caller's unchanged, and skips null keys or values. A
     * caller's own ut wins; otherwise a non-empty stored token is added, so {pageNo=1} becomes
     * {pageNo=1, ut=<token>} with a token stored and stays {pageNo=1} without one.
     */
    private static Map<String, String> withToken(Map<String, String> params) {
        Map<String, String> all = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    all.put(entry.getKey(), entry.getValue());
                }
            }
        }
        String token = OdyApplication.getValueByKey("token", "");
        if (!all.containsKey("ut") && token != null && token.length() > 0) {
            all.put("ut", token);
        }
        return all;
    }

    private static <T> void deliver(final Request request, final ResultCallback<T> callback) {
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request req, final IOException e) {
                // A cancelled call ends silently: no onNetError, onError or onFinish.
                if (call.isCanceled()) {
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onNetError();
                        callback.onError(request, e);
                        callback.onFinish();
                    }
                });
            }

            @Override
            public void onResponse(Response response) {
                String body = null;
                try {
                    // The body is read on the OkHttp worker thread, and a read failure is handled
                    // as a network failure.
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(request, e);
                    return;
                }
                final int status = response.code();
                final String text = body;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Any non-2xx status goes to onFailed without parsing, with the status as
                        // code, e.g. "404", and the raw body as msg.
                        if (status < 200 || status >= 300) {
                            callback.onFailed(String.valueOf(status), text);
                            callback.onFinish();
                            return;
                        }
                        T result;
                        try {
                            // Gson signals malformed JSON with a JsonParseException subtype, and
                            // parse throws one for a null result, so both land in onFailed.
                            result = callback.parse(text);
                        } catch (JsonParseException e) {
                            callback.onFailed(String.valueOf(status), e.getMessage());
                            callback.onFinish();
                            return;
                        }
                        try {
                            callback.onResponse(result);
                        } finally {
                            callback.onFinish();
                        }
                    }
                });
            }
        });
    }

    private static void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * What a request reports; T is read from the subclass's type argument, and String gets the
     * raw body.
     */
    public abstract static class ResultCallback<T> {
        /**
         * Resolved once per callback from the subclass's type argument: new
         * ResultCallback<FuncBean>() {} yields FuncBean, and a raw subclass falls back to Object.
         */
        private final Type mType;

        public ResultCallback() {
            Type superclass = getClass().getGenericSuperclass();
            mType = superclass instanceof ParameterizedType
                    ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : Object.class;
        }

        @SuppressWarnings("unchecked")
        T parse(String body) {
            // String callbacks skip Gson and get the body as it came.
            if (mType == String.class) {
                return (T) body;
            }
            T result = gson.fromJson(body, mType);
            if (result == null) {
                throw new JsonParseException("empty body");
            }
            return result;
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);

        /**
         * An HTTP error or a body that is not the expected JSON.
         */
        public void onFailed(String code, String msg) {
        }

        /**
         * The server could not be reached.
         */
        public void onNetError() {
        }

        /**
         * After every outcome.
         */
        public void onFinish() {
        }
    }
}
