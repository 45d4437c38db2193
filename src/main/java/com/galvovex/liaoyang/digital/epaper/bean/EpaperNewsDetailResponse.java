package com.galvovex.liaoyang.digital.epaper.bean;

import com.galvovex.liaoyang.newsdetail.bean.NewsDetailResponse;

import java.io.Serializable;
import java.util.List;

/**
 * An e-paper article as the server sends it.
 */
public class EpaperNewsDetailResponse implements Serializable {
    public String title;
    public String subtitle;
    public String shareUrl;
    public String fileId;
    public List<NewsDetailResponse.ImagesBean> images;
    private List<RelatedEntity> related;

    public List<RelatedEntity> getRelated() {
        return related;
    }

    /** The same related article as in NewsDetailResponse. */
    public static class RelatedEntity extends NewsDetailResponse.RelatedEntity {
    }
}
