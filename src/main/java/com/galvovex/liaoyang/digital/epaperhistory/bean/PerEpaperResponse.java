/*
 * Serializable holder for a version number and a list of entries, each carrying one date string.
 */
package com.galvovex.liaoyang.digital.epaperhistory.bean;

import java.io.Serializable;
import java.util.List;

public class PerEpaperResponse implements Serializable {

    public long version;
    public List<EpaperData> dates;

    public class EpaperData implements Serializable {
        public String date;
    }
}
