package com.galvovex.liaoyang.memberCenter.event;

import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.memberCenter.beans.Account;

import java.util.ArrayList;

/** The app's EventBus events (the member centre's events are these too). */
public class MessageEvent {

    /** Login state: the account that logged in; value carries an article font size when set. */
    public static class LoginInfoEvent {
        public Account account;
        public int value;

        public LoginInfoEvent(Account account) {
            this.account = account;
        }
    }

    /** The member-centre red dots need redrawing. */
    public static class RedDocEvent {
    }

    /** Start the offline download of the download columns. */
    public static class DownloadEvent {
    }

    /** The user logged out. */
    public static class LoginOutEvent {
    }

    /** Scroll the current list to its top. */
    public static class ListViewToTopEvent {
    }

    /** The drawer's columns changed. */
    public static class RefreshDrawerEvent {
        public ArrayList<Column> columns;

        public RefreshDrawerEvent(ArrayList<Column> columns) {
            this.columns = columns;
        }
    }
}
