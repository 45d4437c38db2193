package com.galvovex.liaoyang.digital.util;

import android.app.Activity;

import com.galvovex.liaoyang.digital.epaperhistory.bean.UserPaperPermission;
import com.galvovex.liaoyang.view.dialog.PermissionDialog;

import java.util.List;
import java.util.Set;

/**
 * Subscription check on the server's answer (UserPaperPermission).
 */
public class PaperPermissionChecker {

    /**
     * True when the paper is in "free", or the user is a member and it is in "chargeable", with the
     * issue date (yyyyMMdd) or its year (yyyy) in available_pd.
     */
    public static boolean hasPermission(UserPaperPermission permission, String paperName, String date) {
        if (permission == null || paperName == null || date == null) {
            return false;
        }
        return granted(permission.getFree(), paperName, date)
                || (permission.isMember() && granted(permission.getChargeable(), paperName, date));
    }

    private static boolean granted(List<UserPaperPermission.PaperPermissionBean> papers, String paperName, String date) {
        if (papers == null) {
            return false;
        }
        String year = date.length() >= 4 ? date.substring(0, 4) : date;
        for (UserPaperPermission.PaperPermissionBean paper : papers) {
            Set<String> periods = paper.getAvailable_pd();
            if (paperName.equals(paper.getPaperName()) && periods != null
                    && (periods.contains(date) || periods.contains(year))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the given dialog, or (null) a new PermissionDialog.
     */
    public static void showPermissionDialog(PermissionDialog dialog, Activity activity) {
        if (dialog == null) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            dialog = new PermissionDialog(activity);
        }
        dialog.show();
    }
}
