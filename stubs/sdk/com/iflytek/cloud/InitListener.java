// Stand-in for the iFlytek MSC speech SDK: InitListener.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
