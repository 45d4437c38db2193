package com.galvovex.liaoyang.view;

/** One choice of TextSizeView: its label and the label's text size (sp). */
public class TextSizeItem {
    public final String label;
    public final int size;

    public TextSizeItem(String label, int size) {
        this.label = label;
        this.size = size;
    }
}
