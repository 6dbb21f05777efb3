/*
 * Logging contract with five levels, each taking a tag and message and returning an int.
 */
package com.garlavio.p2p.views.photoview.log;

/**
 * 日志，返回值的int为log的字节数目
 * <p/>
 */
public interface Logger {

    int v(String TAG, String message);

    int d(String TAG, String message);

    int i(String TAG, String message);

    int w(String TAG, String message);

    int e(String TAG, String message);

    /**
     * The same five levels again, each also taking a Throwable to log with the message.
     */
    int v(String TAG, String message, Throwable exception);

    int d(String TAG, String message, Throwable exception);

    int i(String TAG, String message, Throwable exception);

    int w(String TAG, String message, Throwable exception);

    int e(String TAG, String message, Throwable exception);

}
