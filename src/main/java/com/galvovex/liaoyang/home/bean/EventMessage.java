package com.galvovex.liaoyang.home.bean;

import com.galvovex.liaoyang.newsdetail.bean.CountsBean;

/**
 * Bus events of the live screen.
 */
public class EventMessage {

    /**
     * Counts (participants) of a live item.
     */
    public static class CountsMessage {
        public CountsBean countsBean;

        public CountsMessage(CountsBean countsBean) {
            this.countsBean = countsBean;
        }
    }
}
