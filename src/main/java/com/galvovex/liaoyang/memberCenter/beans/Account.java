package com.galvovex.liaoyang.memberCenter.beans;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;

/** The logged-in account, as the login answer sends it and as it is saved ("login_siteID_<siteId>"). */
public class Account implements Serializable {

    public String code;
    public boolean isThirdPartyLogin;
    public Member member;

    public static class Member implements Serializable {
        public String uid;
        public String userid;
        public String username;
        public String nickname;
        public int score;
        public String head;

        public String getUid() {
            return uid;
        }

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public int getScore() {
            return score;
        }

        public String getHead() {
            return head;
        }
    }

    /** The account in the JSON text, or null when the text is not an account. */
    public static Account objectFromData(String str) {
        try {
            return new Gson().fromJson(str, Account.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public String getCode() {
        return code;
    }

    public boolean getIsThirdPartyLogin() {
        return isThirdPartyLogin;
    }

    public Member getMember() {
        return member;
    }
}
