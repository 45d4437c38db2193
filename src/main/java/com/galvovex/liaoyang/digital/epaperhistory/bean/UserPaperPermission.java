/*
 * Serializable holder for a membership flag and two lists of per-paper permissions, chargeable and
 * free, exposed through plain getters and setters.
 */
package com.galvovex.liaoyang.digital.epaperhistory.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class UserPaperPermission implements Serializable {
    private boolean isMember;

    public boolean isMember() {
        return isMember;
    }

    public void setMember(boolean member) {
        isMember = member;
    }

    /**
     * Both lists stay null until their setters run, so callers must check before iterating.
     */
    private List<PaperPermissionBean> chargeable;
    private List<PaperPermissionBean> free;


    public List<PaperPermissionBean> getChargeable() {
        return chargeable;
    }

    public void setChargeable(List<PaperPermissionBean> chargeable) {
        this.chargeable = chargeable;
    }



    public List<PaperPermissionBean> getFree() {
        return free;
    }

    public void setFree(List<PaperPermissionBean> free) {
        this.free = free;
    }

    /**
     * Static nested, so instances can be created and serialized without an enclosing
     * UserPaperPermission.
     */
    public static class PaperPermissionBean implements Serializable {
        private String paperName;
        /**
         * Held as a Set, so each string appears at most once per paper.
         */
        private Set<String> available_pd;

        public String getPaperName() {
            return paperName;
        }

        public void setPaperName(String paperName) {
            this.paperName = paperName;
        }

        public Set<String> getAvailable_pd() {
            return available_pd;
        }

        public void setAvailable_pd(Set<String> available_pd) {
            this.available_pd = available_pd;
        }
    }
}
