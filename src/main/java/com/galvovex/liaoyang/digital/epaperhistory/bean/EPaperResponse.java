/*
 * Serializable holder for a paper list: a version number and papers, each with id, code, name and
 * small and big icon strings.
 */
package com.galvovex.liaoyang.digital.epaperhistory.bean;

import java.io.Serializable;
import java.util.List;

public class EPaperResponse implements Serializable {

    public long version;
    public List<Paper> papers;

    public class Paper implements Serializable {
        public long id;
        public String code;
        public String name;
        public String iconSmall;
        public String iconBig;
    }

}
