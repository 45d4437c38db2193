package com.galvovex.liaoyang.home.bean;

import com.galvovex.liaoyang.newsdetail.bean.LivingResponse;

/**
 * Bus event carrying a loaded live item.
 */
public class LiveDetailMessage {
    public LivingResponse livingResponse;

    public LiveDetailMessage(LivingResponse livingResponse) {
        this.livingResponse = livingResponse;
    }
}
