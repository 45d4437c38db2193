/*
 * Serializable campaign record with getters only, filled by deserialization, as
 * SideNewsActivityFragment does when it parses a page as ActivityBean[].
 */
package com.galvovex.liaoyang.campaign.bean;

import java.io.Serializable;

/**
 * A campaign (活动): statusIndex 0 not started, 1 running, else ended; startTime
 * "yyyy-MM-dd HH:mm:ss".
 */
public class ActivityBean implements Serializable {
    /**
     * The file id is both the article id that ActivityAdapter opens and the paging cursor in
     * SideNewsActivityFragment.lastId.
     */
    private int fileId;
    private String title;
    private String attachments;
    private int statusIndex;
    private int participatorNum;
    private String startTime;

    public int getFileId() {
        return fileId;
    }

    public String getTitle() {
        return title;
    }

    public String getAttachments() {
        return attachments;
    }

    public int getStatusIndex() {
        return statusIndex;
    }

    public int getParticipatorNum() {
        return participatorNum;
    }

    public String getStartTime() {
        return startTime;
    }
}
