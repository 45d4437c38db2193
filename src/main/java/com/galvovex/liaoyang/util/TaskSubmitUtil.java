/*
 * Posts a score task for the logged-in member to the server's submitTask endpoint, sending siteId,
 * the member's uid and the task type name. The answer is ignored, and a failure is only logged.
 */
package com.galvovex.liaoyang.util;

import android.content.Context;

import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.memberCenter.beans.Account;

import java.util.HashMap;
import java.util.Map;

/** Submits the logged-in member's score tasks (app start, reading an article) to the server. */
public class TaskSubmitUtil {

    public enum TaskType {
        APP_START,
        BROWSE_NEWS_CONTENT
    }

    public void submitTask(Context context, TaskType type) {
        ReaderApplication app = (ReaderApplication) context.getApplicationContext();
        Account account = app.getAccountInfo();
        // Nothing is sent unless the app flags a login and an account with a member is loaded.
        if (!ReaderApplication.isLogin || account == null || account.getMember() == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("siteId", String.valueOf(ReaderApplication.siteId));
        params.put("uid", account.getMember().getUid());
        // The enum constant's name is the value sent, e.g. "APP_START".
        params.put("taskType", type.name());
        HttpUtil.postIgnoringAnswer(app.serverUrl + "submitTask", params, "TaskSubmitUtil", "task not submitted: ");
    }
}
