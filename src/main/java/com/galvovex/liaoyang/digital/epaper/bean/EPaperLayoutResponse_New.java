/*
 * Deserialized issue of an e-paper, as EpaperApi.loadLayouts delivers it: a date and a list of
 * page layouts. Each LayoutsBean is one page, with the page image and its size, the articles on
 * the page (ListBean) and, for each article, its area on the image (MappingBean).
 * MappingBean.articleID is a long while ListBean.fileId is a string, so matching an area to its
 * article needs a conversion.
 */
package com.galvovex.liaoyang.digital.epaper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One issue of a paper: its date (yyyyMMdd) and its pages, each with an image, the articles on it
 * and the article areas ("x%,y%" points) of the page image.
 */
public class EPaperLayoutResponse_New implements Serializable {
    private String date;
    /**
     * Stays null when the JSON has no layouts field.
     */
    private List<LayoutsBean> layouts;

    public String getDate() {
        return date;
    }

    public List<LayoutsBean> getLayouts() {
        return layouts;
    }

    /**
     * One page of the issue, with its name and the image that the mapping areas are drawn on.
     */
    public static class LayoutsBean implements Serializable {
        private String name;
        private String picUrl;
        private int width;
        private int height;
        private List<ListBean> list;
        private List<MappingBean> mapping;

        public String getName() {
            return name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public List<ListBean> getList() {
            return list;
        }

        public List<MappingBean> getMapping() {
            return mapping;
        }

        /**
         * One article listed on the page, with its id, title and the URLs for its content and for
         * sharing.
         */
        public static class ListBean implements Serializable {
            private String fileId;
            private String title;
            private String pic0;
            private String contentUrl;
            private String shareUrl;
            private String articleType;

            public String getFileId() {
                return fileId;
            }

            public String getTitle() {
                return title;
            }

            public String getPic0() {
                return pic0;
            }

            public String getContentUrl() {
                return contentUrl;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public String getArticleType() {
                return articleType;
            }
        }

        /**
         * The clickable area of one article on the page image.
         */
        public static class MappingBean implements Serializable {
            /**
             * Points to an article of the page's list by number, while ListBean.fileId is text.
             */
            private long articleID;
            /**
             * Each string is one "x%,y%" point of the area, given as percentages of the page
             * image.
             */
            private List<String> mapping;

            public long getArticleID() {
                return articleID;
            }

            public List<String> getMapping() {
                return mapping;
            }
        }
    }
}
