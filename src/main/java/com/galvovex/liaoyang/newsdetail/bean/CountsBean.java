package com.galvovex.liaoyang.newsdetail.bean;

/** Counts of a live item. */
public class CountsBean {
    private int countClick;

    public int getCountClick() {
        return countClick;
    }
}
