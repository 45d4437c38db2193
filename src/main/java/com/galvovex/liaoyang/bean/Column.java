/*
 * Serializable column record as the server sends it. Style and type arrive as text and are read
 * back as integers, with anything that isn't a number read as 0.
 */
package com.galvovex.liaoyang.bean;

import java.io.Serializable;

/** A news column (a tab, a drawer entry or a member-centre row), as the server sends it. */
public class Column implements Serializable {

    public int columnId;
    public String columnName;
    /** The style number as text, e.g. "201". */
    public String columnStyle;
    /** The type number as text: 4003 bottom tab, 4004 drawer, 4005 secondary. */
    public String columnType;
    public String linkUrl;
    public String fullNodeName;
    public int topCount;
    public int orderId;
    public boolean isForbidden;
    public int appShow;

    public int getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setAppShow(int appShow) {
        this.appShow = appShow;
    }

    public int getColumnTypeIndex() {
        return toInt(columnType);
    }

    public int getColumnStyleIndex() {
        return toInt(columnStyle);
    }

    /**
     * Stores the number as text, so getColumnStyleIndex reads it back unchanged: 201 becomes "201"
     * and then 201.
     */
    public void setColumnStyle(int columnStyle) {
        this.columnStyle = String.valueOf(columnStyle);
    }

    public void setColumnStyle(String columnStyle) {
        this.columnStyle = columnStyle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getFullNodeName() {
        return fullNodeName;
    }

    private static int toInt(String s) {
        try {
            // Trims first, so " 201 " gives 201; null and non-numeric text both throw
            // RuntimeExceptions caught below, so 0 stands for an unknown style or type.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    public String toString() {
        return "Column{" + columnId + ", " + columnName + ", style " + columnStyle + ", type " + columnType + "}";
    }
}
