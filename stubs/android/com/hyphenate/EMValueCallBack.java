// Stand-in for the Hyphenate chat SDK (not available here): callback that delivers a value.
package com.hyphenate;

public interface EMValueCallBack<T> {

    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
