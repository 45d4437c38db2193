package com.galvovex.liaoyang.util.multiplechoicealbun;

import android.content.Context;

import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.bean.Column;

/** Red dots on columns: prefs "redDot" key "redDot_<columnId>" is true while a column has news. */
public class AlbumHelper {

    public static boolean shouldShowRedDot(Column column, ReaderApplication app) {
        return app.getSharedPreferences("redDot", Context.MODE_PRIVATE)
                .getBoolean("redDot_" + column.getColumnId(), false);
    }

    /** The column is opened: its red dot goes. */
    public static void handleColumn(ReaderApplication app, Column column) {
        app.getSharedPreferences("redDot", Context.MODE_PRIVATE).edit()
                .remove("redDot_" + column.getColumnId()).apply();
    }
}
