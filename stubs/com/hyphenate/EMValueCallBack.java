// Stand-in for the Hyphenate IM SDK's callback of an action with a result.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int code, String error);
}
