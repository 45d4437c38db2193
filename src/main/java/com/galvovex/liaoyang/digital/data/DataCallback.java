package com.galvovex.liaoyang.digital.data;

import com.galvovex.liaoyang.digital.callback.EpaperCallback;

/**
 * EpaperCallback whose failure is named onError.
 */
public interface DataCallback<T> extends EpaperCallback<T> {
    void onError(T t);

    @Override
    default void onFail(T t) {
        onError(t);
    }
}
