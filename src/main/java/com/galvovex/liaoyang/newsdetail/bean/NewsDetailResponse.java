package com.galvovex.liaoyang.newsdetail.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An article as the server sends it (api/getArticle). author stays a Gson map; the template gets
 * the whole JSON.
 */
public class NewsDetailResponse {
    public String title;
    public String content;
    public Object subtitle;
    public String shareUrl;
    public String videoUrl;
    public List<Object> audios;
    public int discussClosed;
    public Object author;
    public List<ImagesBean> images;
    private List<RelatedEntity> related;

    public List<RelatedEntity> getRelated() {
        return related;
    }

    public static class ImagesBean {
        public ArrayList<ImagearrayBean> imagearray;

        public static class ImagearrayBean {
            public String imageUrl;
        }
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
