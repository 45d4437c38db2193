package com.galvovex.liaoyang.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Tells the reader that this e-paper issue needs a subscription. */
public class PermissionDialog extends AlertDialog {

    public PermissionDialog(Context context) {
        super(context);
        setMessage("您还没有订阅该报纸，暂时不能阅读本期内容");
        setButton(BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
    }
}
