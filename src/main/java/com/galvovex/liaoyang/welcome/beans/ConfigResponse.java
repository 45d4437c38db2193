/*
 * Holds the start-up config: comment settings in Discuss and an optional ad article in
 * ArticleEntity, each read through getters. All three classes implement Serializable, so the
 * nested objects serialize along with the outer one.
 */
package com.galvovex.liaoyang.welcome.beans;

import java.io.Serializable;

/**
 * Start-up config from api/getConfig: comment settings and an optional start-up ad article.
 */
public class ConfigResponse implements Serializable {
    private Discuss discuss;
    private ArticleEntity adArticle;

    public Discuss getDiscuss() {
        return discuss;
    }

    public ArticleEntity getAdArticle() {
        return adArticle;
    }

    public static class Discuss implements Serializable {
        private String auditType;
        /**
         * A Java boolean field, so it reads false unless it has been set.
         */
        private boolean showAnonymous;

        public String getAuditType() {
            return auditType;
        }

        public boolean isShowAnonymous() {
            return showAnonymous;
        }
    }

    /**
     * articleType 0 is an article, 4 a link.
     */
    public static class ArticleEntity implements Serializable {
        /**
         * Only 0 (article) and 4 (link) are described. The int fileId and the contentUrl sit
         * alongside it for either case.
         */
        private int articleType;
        private int fileId;
        private String title;
        private String contentUrl;

        public int getArticleType() {
            return articleType;
        }

        public int getFileId() {
            return fileId;
        }

        public String getTitle() {
            return title;
        }

        public String getContentUrl() {
            return contentUrl;
        }
    }
}
