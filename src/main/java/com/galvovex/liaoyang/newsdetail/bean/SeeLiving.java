package com.galvovex.liaoyang.newsdetail.bean;

import java.io.Serializable;
import java.util.List;

/** A live item as handed to the live screen. */
public class SeeLiving implements Serializable {
    public String fileId;
    public String title;
    public String content;
    public String url;
    public String multimediaLink;
    public List<Attachment> attachments;

    public static class Attachment implements Serializable {
        public String url;
    }
}
