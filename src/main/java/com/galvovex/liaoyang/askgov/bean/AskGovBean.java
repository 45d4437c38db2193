/*
 * Serializable item of the ask-the-government list, passed whole as an intent extra to the article
 * screen; its fileId is also the paging cursor of the list.
 */
package com.galvovex.liaoyang.askgov.bean;

import java.io.Serializable;

/**
 * An ask-the-government item: its article (fileId) in the group (groupId).
 */
public class AskGovBean implements Serializable {
    private int fileId;
    private int groupId;
    private String imageUrl;
    private String title;

    public int getFileId() {
        return fileId;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }
}
