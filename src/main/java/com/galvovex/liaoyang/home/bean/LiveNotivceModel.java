package com.galvovex.liaoyang.home.bean;

/**
 * A live notice row: type 1 video live, otherwise picture-and-text live.
 */
public class LiveNotivceModel {
    private int fileId;
    private String title;
    private String startTime;
    private int type;

    public int getFileId() {
        return fileId;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }
}
