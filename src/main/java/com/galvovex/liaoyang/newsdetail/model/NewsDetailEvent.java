/*
 * Carries one image-viewer request as public fields, with no behaviour beyond construction; the
 * eight-argument constructor reuses the seven-argument one and then adds only sourceType.
 */
package com.galvovex.liaoyang.newsdetail.model;

import com.galvovex.liaoyang.newsdetail.bean.NewsDetailResponse;

import java.util.ArrayList;

/**
 * An article's images and the tapped one, posted sticky before ImageViewActivity starts.
 * position is the tapped image's index in images.
 */
public class NewsDetailEvent {
    public int newsId;
    public boolean fromDetail;
    public String title;
    public int position;
    /**
     * The caller's list itself is stored, not a copy, so changes made to it after posting show up
     * in the event.
     */
    public ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> images;
    public int source;
    /**
     * Typed Object, so the eight-argument form's NewsDetailResponse is stored as is and a reader
     * must cast it back.
     */
    public Object detail;
    /**
     * Stays null when the seven-argument constructor is used.
     */
    public String sourceType;

    public NewsDetailEvent(int newsId, boolean fromDetail, String title, int position,
                           ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> images, int source, Object detail) {
        this.newsId = newsId;
        this.fromDetail = fromDetail;
        this.title = title;
        this.position = position;
        this.images = images;
        this.source = source;
        this.detail = detail;
    }

    public NewsDetailEvent(int newsId, boolean fromDetail, String title, int position,
                           ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> images, int source,
                           NewsDetailResponse detail, String sourceType) {
        // All shared fields are set by the other constructor first, so this form differs only by
        // sourceType.
        this(newsId, fromDetail, title, position, images, source, detail);
        this.sourceType = sourceType;
    }
}
