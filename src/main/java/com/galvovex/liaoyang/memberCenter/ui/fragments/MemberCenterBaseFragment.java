/*
 * Shared base for member-center fragments. On first visibility it registers with EventBus, starts
 * a MemberCenterPresenter for the column passed in the arguments, and restores the saved article
 * font size. handleColumnClick sends a column click to a font-size dialog, a clear-cache dialog or
 * album handling, then opens the column through ColumnUtil. The font size is stored as a string in
 * CacheManager under a per-site key: applyFontSize and onUserChange write it, and
 * onFirstUserVisible reads it back into a dialog index. Confirming the cache dialog posts a
 * ClearCacheEvent, which this fragment handles on a background thread.
 */
package com.galvovex.liaoyang.memberCenter.ui.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.base.BaseFragment;
import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.core.cache.CacheManager;
import com.galvovex.liaoyang.memberCenter.event.ClearCacheEvent;
import com.galvovex.liaoyang.memberCenter.event.MessageEvent;
import com.galvovex.liaoyang.memberCenter.view.MemberCenterView;
import com.galvovex.liaoyang.newsdetail.NewsDetailService;
import com.galvovex.liaoyang.util.ColumnUtil;
import com.galvovex.liaoyang.util.LogUtil;
import com.galvovex.liaoyang.util.ToastUtil;
import com.galvovex.liaoyang.util.multiplechoicealbun.AlbumHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MemberCenterBaseFragment extends BaseFragment implements MemberCenterView {

    /**
     * Filled by onColumnsLoaded; null until the presenter first delivers columns.
     */
    protected List<Column> columns;
    Column column;
    com.galvovex.liaoyang.memberCenter.presenter.MemberCenterPresenter presenter;
    /**
     * Size offset: 0 is medium, negative is smaller, positive is larger, in steps of
     * TEXTSIZE_MEDIUM.
     */
    protected int fontSize = 0;
    /**
     * Index into fontNames and the dialog items; the dialog opens with this index selected.
     */
    protected int fontIndex = 0;
    /**
     * Label of the last size chosen in the dialog; applyFontSize turns it into a size. It is not
     * restored from storage.
     */
    String fontName = "中";
    private SharedPreferences prefs;
    /**
     * The dialog's selected index is looked up here directly, so this order must match the item
     * array.
     */
    protected ArrayList<String> fontNames = new ArrayList<String>();


    @Override
    protected void onFirstUserVisible() {
        LogUtil.log(TAG, TAG + "-onFirstUserVisible-");
        // Registration happens here and is undone in onDestroy, so the @Subscribe methods receive
        // events only after first visibility.
        EventBus.getDefault().register(this);
        // column comes from the fragment arguments read in getBundleExtras.
        presenter = new com.galvovex.liaoyang.memberCenter.presenter.MemberCenterPresenter(context, this, readApp, column);
        presenter.start();
        fontNames.add("小");
        fontNames.add("中");
        fontNames.add("大");
        fontNames.add("超大");
        //获取存放的字体大小
        prefs = context.getSharedPreferences("changeFontMsg", Activity.MODE_PRIVATE);
        prefs.getString("fontName", "系统默认");
        String fontSizeStr = CacheManager.get(context).getAsString("detailFontSize_siteID_" + ReaderApplication.siteId);
        // A missing value, an empty one or the literal text null all fall back to 0, the medium
        // size.
        if (fontSizeStr != null && !"".equalsIgnoreCase(fontSizeStr) && !"null".equalsIgnoreCase(fontSizeStr)) {
            fontSize = Integer.parseInt(fontSizeStr);
        } else {
            fontSize = 0;
        }
        // Negative sizes give index 0, zero gives 1, 1 to 5 give 2, and 7 to 10 give 3. A size of
        // 6, or 11 and above, leaves fontIndex at its earlier value.
        if (fontSize == 0) {
            fontIndex = 1;
        } else if (fontSize < 0) {
            fontIndex = 0;
        } else if (fontSize > 0 && fontSize < 6) {
            fontIndex = 2;
        } else if (6 < fontSize && fontSize < 11) {
            fontIndex = 3;
        }

    }

    protected void showFontSizeDialog() {
        // The selection callback stores the chosen index and label, then applyFontSize shows and
        // saves the size at once; returning true accepts the choice.
        new MaterialDialog.Builder(context).title("正文字号").items(R.array
                .preference_values).widgetColor(getResources().getColor(R.color.theme_color)).itemsCallbackSingleChoice(fontIndex, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View itemView, int index, CharSequence text) {
                fontIndex = index;
                fontName = fontNames.get(index);
                applyFontSize();
                return true;
            }
        }).positiveText("确定").positiveColor(getResources().getColor(R.color.theme_color)).show();
    }

    private void applyFontSize() {
        // The label view is found by id in the host activity, so that activity's layout must
        // contain R.id.fonstsize.
        TextView fontSizeView = (TextView) getActivity().findViewById(R.id.fonstsize);
        if ("小".equals(fontName)) {
            // Sizes are multiples of TEXTSIZE_MEDIUM: -1x, 0, 1x and 2x. If TEXTSIZE_MEDIUM is 5, the saved
            // values -5, 0, 5 and 10 read back in onFirstUserVisible as indexes 0, 1, 2 and 3.
            fontSize = -1 * NewsDetailService.NewsDetailActivity.TEXTSIZE_MEDIUM;
            fontSizeView.setText("小");
        } else if ("中".equals(fontName)) {
            fontSize = 0;
            fontSizeView.setText("中");
        } else if ("大".equals(fontName)) {
            fontSize = 1 * NewsDetailService.NewsDetailActivity.TEXTSIZE_MEDIUM;
            fontSizeView.setText("大");
        } else if ("超大".equals(fontName)) {
            fontSize = 2 * NewsDetailService.NewsDetailActivity.TEXTSIZE_MEDIUM;
            fontSizeView.setText("超大");
        }
        // The size is saved as a string; onFirstUserVisible parses it back the next time it runs.
        saveFontSize(fontSize);
    }


    protected void saveFontSize(int fontSize) {
        // The key includes the site id, so each site keeps its own size.
        CacheManager.get(context).put("detailFontSize_siteID_" + ReaderApplication.siteId, fontSize + "");
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        column = (Column) bundle.get("column");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

   @Override
    public void onColumnsLoaded(ArrayList<Column> columns) {
        // The list is created lazily, then cleared and refilled, so the same list object is kept
        // while its contents are replaced.
        if (this.columns == null) {
            this.columns = new ArrayList<>();
        }
        this.columns.clear();
        this.columns.addAll(columns);
    }

    @Override
    public void onError(String msg) {

    }

    protected void handleColumnClick(Column column) {
        // 样式为315的栏目不在这里处理
        if (column.getColumnStyleIndex() != 315) {
            if (column.getColumnName().substring(0, 2).equals("字号")) {
                showFontSizeDialog();
            } else if (column.getColumnName().endsWith("缓存") || column.getColumnName().endsWith("内存")) {
                showClearCacheDialog();
            } else if (column.getColumnStyleIndex() == 301 || column.getColumnStyleIndex() == 310 ||
                    column.getColumnStyleIndex() == 311 || column.getColumnStyleIndex() == 312
                    || column.getColumnStyleIndex() == 303 || column.getColumnStyleIndex() == 314) {
                AlbumHelper.handleColumn(readApp, column);
            }
            // This runs for every column whose style is not 315, including those that just opened
            // a dialog.
            ColumnUtil.openColumn(context, column, readApp);
        }
    }

    protected void showClearCacheDialog() {
        new MaterialDialog.Builder(context).content("您需要清除缓存吗?").negativeText("取消").negativeColor(getResources().getColor(R.color.theme_color)).positiveText("确定").positiveColor(getResources().getColor
                 (R.color.theme_color)).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // The event comes back to clearCacheEvent in this fragment and to any other
                // registered subscriber; type 1 selects cache clearing.
                EventBus.getDefault().post(new ClearCacheEvent(1, "清理缓存"));
            }
        }).show();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void clearCacheEvent(ClearCacheEvent event) {
        if (event.type == 1) {//清理缓存
            Glide.get(context).clearDiskCache();
            //清理离线下载的缓存
            List<String> offlineKeys = cache.getAsList("offlineDownloadKey" + ReaderApplication.siteId);
            if (offlineKeys != null) {
                for (String offlineKey : offlineKeys) {
                    cache.remove(offlineKey);
                }
            }
        }

        // This runs for every event type, not only 1, so each ClearCacheEvent ends with the
        // success toast and the flag.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ToastUtil.show(context, "缓存清理成功");
                SharedPreferences settings = context.getSharedPreferences("readerMsg", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("isClearCache", true);// 清理缓存
                editor.apply();


            }
        });

    }


    @Subscribe
    public void onUserChange(MessageEvent.LoginInfoEvent event) {
        // The value is saved under the font-size key; it reaches fontIndex only when
        // onFirstUserVisible reads it again.
        saveFontSize(event.value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOut(MessageEvent.LoginOutEvent event) {
        setAccountInfo(null);
    }


    @Subscribe
    public void onColumnDownloadFinish(Column column) {
    }

    public void refresh() {
        // Does nothing until onFirstUserVisible has created the presenter.
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void showNetError() {

    }
    @Override
    protected void onUserVisible() {

    }

}
