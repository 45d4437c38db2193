package com.galvovex.liaoyang.digital.callback;

/** The app's callback for asynchronous requests; every method runs on the main thread. */
public interface EpaperCallback<T> {
    default void onStart() {
    }

    void onSuccess(T t);

    void onFail(T t);

    default void onFinish() {
    }
}
