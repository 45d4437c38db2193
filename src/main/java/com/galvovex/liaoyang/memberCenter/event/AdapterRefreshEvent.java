package com.galvovex.liaoyang.memberCenter.event;

/** Lists redraw their rows; type says why (2 = the font changed, with fontName). */
public class AdapterRefreshEvent {
    public int type;
    public String fontName;

    public AdapterRefreshEvent(int type, String fontName) {
        this.type = type;
        this.fontName = fontName;
    }
}
