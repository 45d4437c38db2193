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

    public static class RelatedEntity implements Serializable {
        private int relId;
        private int articleType;
        private String relUrl;
        private String title;

        public int getRelId() {
            return relId;
        }

        public int getArticleType() {
            return articleType;
        }

        public String getRelUrl() {
            return relUrl;
        }

        public String getTitle() {
            return title;
        }
    }
}
