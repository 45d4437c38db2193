/*
 * Wraps an Android Dialog shown at the bottom of the window at full width. builder must be called
 * first, because it creates the Dialog that setContentView, setCancelable, show and dismiss all
 * use.
 */
package com.galvovex.liaoyang.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/** A full-width dialog at the bottom of the screen: new BottomDialog(ctx).builder().setContentView(v).show(). */
public class BottomDialog {

    private final Context context;
    private Dialog dialog;

    public BottomDialog(Context context) {
        this.context = context;
    }

    public BottomDialog builder() {
        dialog = new Dialog(context);
        return this;
    }

    public BottomDialog setContentView(View view) {
        dialog.setContentView(view);
        return this;
    }

    public BottomDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        // One flag controls both cancelling with the back button and cancelling by a tap outside.
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public void show() {
        // Gravity and layout are applied to the dialog's window at show time, just before it
        // appears.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
