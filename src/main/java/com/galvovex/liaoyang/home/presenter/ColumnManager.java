/*
 * Fetches the site's columns and, while ReaderApplication.downloadColumns is still empty, adds to
 * it every column whose type index is 4003. A parse error or a failed request is dropped without
 * notice, and downloadColumns stays as it was.
 */
package com.galvovex.liaoyang.home.presenter;

import android.content.Context;

import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.digital.callback.EpaperCallback;
import com.galvovex.liaoyang.util.JsonUtil;
import com.galvovex.liaoyang.welcome.beans.ColumnsResponse;
import com.galvovex.liaoyang.welcome.presenter.WelcomeLogic;

/**
 * Loads the server's columns and, while none are chosen, offers the bottom-tab (4003) columns for
 * offline download (ReaderApplication.downloadColumns).
 */
public class ColumnManager {

    private final Context context;

    public ColumnManager(Context context) {
        this.context = context;
    }

    public void load() {
        WelcomeLogic.getInstance().getColumns(ReaderApplication.siteId + "", "0", "0", new EpaperCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ColumnsResponse response;
                try {
                    response = JsonUtil.fromJson(result, ColumnsResponse.class);
                } catch (Exception e) {
                    return;
                }
                // Expects the application object to be a ReaderApplication; otherwise the cast
                // throws.
                ReaderApplication app = (ReaderApplication) context.getApplicationContext();
                // The list is filled only while it is empty. A second load after it has entries
                // adds nothing, so the same columns are never added twice.
                if (response == null || response.columns == null || !app.downloadColumns.isEmpty()) return;
                for (Column column : response.columns) {
                    if (column.getColumnTypeIndex() == 4003) {
                        app.downloadColumns.add(column);
                    }
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }
}
