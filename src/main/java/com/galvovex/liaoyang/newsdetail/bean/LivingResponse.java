package com.galvovex.liaoyang.newsdetail.bean;

import java.util.List;

/** A live item (api/getLiving): its state and lines, its counts and its text posts. */
public class LivingResponse {
    private MainEntity main;
    private CountsBean counts;
    private List<LiveItem> list;

    public MainEntity getMain() {
        return main;
    }

    public CountsBean getCounts() {
        return counts;
    }

    public List<LiveItem> getList() {
        return list;
    }

    public static class MainEntity {
        private int status;
        private int type;
        private String startTime;
        private String title;
        private String content;
        private ConfigEntity config;

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public ConfigEntity getConfig() {
            return config;
        }
    }

    public static class ConfigEntity {
        private String appBanner;
        private List<VideoEntity> videos;

        public String getAppBanner() {
            return appBanner;
        }

        public List<VideoEntity> getVideos() {
            return videos;
        }
    }

    public static class VideoEntity {
        private String appLiveUrl;
        private String appPlaybackUrl;
        private int type;
        private String currentStatus;

        public String getAppLiveUrl() {
            return appLiveUrl;
        }

        public String getAppPlaybackUrl() {
            return appPlaybackUrl;
        }

        public int getType() {
            return type;
        }

        public String getCurrentStatus() {
            return currentStatus;
        }
    }

    public static class LiveItem {
        public String user;
        public String content;
        public String publishTime;
    }
}
