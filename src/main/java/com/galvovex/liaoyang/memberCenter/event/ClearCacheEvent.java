package com.galvovex.liaoyang.memberCenter.event;

/** Asks for the caches to be cleared; type 1 = clear, msg is the label shown. */
public class ClearCacheEvent {
    public int type;
    public String msg;

    public ClearCacheEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}
