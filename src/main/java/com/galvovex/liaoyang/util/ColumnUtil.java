/*
 * Maps a Column's numeric style, read through getColumnStyleIndex, to an icon, a screen to launch
 * and a fragment to embed. getColumnIcon and getColumnIconRes share one style-to-drawable table:
 * the first returns the loaded Drawable, the second the resource id. openColumn builds an Intent
 * and a Bundle for each style and starts an activity, sending some styles to NewLoginActivity
 * while ReaderApplication.isLogin is false. For several styles it also packs a list of child
 * columns under "columns", and createColumnFragment turns the child styles into concrete fragments
 * that it can add straight into R.id.container.
 */
package com.galvovex.liaoyang.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.askgov.ui.AskGovListFragment;
import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.campaign.ui.SideNewsActivityFragment;
import com.galvovex.liaoyang.digital.epaper.ui.EpapaerActivity;
import com.galvovex.liaoyang.digital.epaper.ui.EpaperFragment;
import com.galvovex.liaoyang.discovery.ui.NewsDiscoveryDetailActivity;
import com.galvovex.liaoyang.discovery.ui.NewsDiscoveryFragment;
import com.galvovex.liaoyang.home.ui.ColumnFragmentActivity;
import com.galvovex.liaoyang.home.ui.HomeBaoliaoFragment;
import com.galvovex.liaoyang.home.ui.HomeServiceFragment;
import com.galvovex.liaoyang.home.ui.newsFragments.InteractionListFragment;
import com.galvovex.liaoyang.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.liaoyang.home.ui.newsFragments.NewsSubscribeFragment;
import com.galvovex.liaoyang.home.ui.newsFragments.NewsVideoColumnListFragment;
import com.galvovex.liaoyang.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.liaoyang.home.ui.newsFragments.NewsWebViewFragment;
import com.galvovex.liaoyang.home.ui.newsFragments.TabViewPagerFargment;
import com.galvovex.liaoyang.home.ui.newsFragments.WelfareWebViewFragment;
import com.galvovex.liaoyang.memberCenter.ui.AboutActivity;
import com.galvovex.liaoyang.memberCenter.ui.FeedBackActivity;
import com.galvovex.liaoyang.memberCenter.ui.MyMemberCenterActivity;
import com.galvovex.liaoyang.memberCenter.ui.NewLoginActivity;
import com.galvovex.liaoyang.memberCenter.ui.SettingActivity;
import com.galvovex.liaoyang.memberCenter.ui.fragments.MemberCenterFragment;
import com.galvovex.liaoyang.memberCenter.ui.fragments.MyActivityFragment;
import com.galvovex.liaoyang.memberCenter.ui.fragments.MyAskGovFragment;
import com.galvovex.liaoyang.memberCenter.ui.fragments.MyCollectionFragment;
import com.galvovex.liaoyang.memberCenter.ui.fragments.MyCommentListFragment;
import com.galvovex.liaoyang.memberCenter.ui.fragments.MyFocusFragment;
import com.galvovex.liaoyang.memberCenter.ui.fragments.MyReadRecordListFragment;
import com.galvovex.liaoyang.memberCenter.ui.fragments.OfflineDownloadFragment;
import com.galvovex.liaoyang.memberCenter.ui.fragments.ReplyToMeListFragment;
import com.galvovex.liaoyang.memberCenter.ui.fragments.SettingFragment;
import com.galvovex.liaoyang.memberCenter.ui.fragments.SysMsgListFragment;
import com.galvovex.liaoyang.newsdetail.LinkWebViewActivity;
import com.galvovex.liaoyang.politicalSituation.fragment.PoliticalSituationFragment;
import com.galvovex.liaoyang.question.ui.QuestionColumnListFragment;
import com.galvovex.liaoyang.question.ui.QuestionMyAskFragment;
import com.galvovex.liaoyang.question.ui.QuestionMyFollowFragment;
import com.galvovex.liaoyang.search.ui.SearchNewsActivity;
import com.galvovex.liaoyang.zxing.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds static helpers and no fields, so every method works only from its arguments and the static
 * ReaderApplication.isLogin flag.
 */
public class ColumnUtil {

    /**
     * Scans the list in order and returns the first column whose style index equals style, so
     * among duplicates the earliest entry wins. It returns null when nothing matches or the list
     * is empty, and a null list throws NullPointerException in the for-each.
     */
    public static Column findColumnByStyle(List<Column> columns, int style) {
        for (Column column : columns) {
            if (style == column.getColumnStyleIndex()) {
                return column;
            }
        }
        return null;
    }

    /**
     * Uses the same style table as getColumnIconRes but resolves each id through the context's
     * resources. Styles 101, 102, 103, 107, 218, 221 and 306 have a selected variant chosen by
     * isChecked, while 301, 302, 303, 304, 1000004 and 313 return one icon either way. Any other
     * style, for example 201, falls through to the news icon pair, so the result is never null for
     * an unknown style.
     */
    public static Drawable getColumnIcon(Context context, Column column, boolean isChecked) {
        StateListDrawable drawable = new StateListDrawable();
        switch (column.getColumnStyleIndex()) {
            case 101:
                if (isChecked)
                    return context.getResources().getDrawable(R.drawable.ico_column_news_selected);
                else
                    return context.getResources().getDrawable(R.drawable.ico_column_news);
            case 102:
                if (isChecked)
                    return context.getResources().getDrawable(R.drawable.ico_column_epaper_selected);
                else
                    return context.getResources().getDrawable(R.drawable.ico_column_epaper);
            case 103:
                if (isChecked)
                    return context.getResources().getDrawable(R.drawable.ico_column_service_selected);
                else
                    return context.getResources().getDrawable(R.drawable.ico_column_service);
            case 107:
                if (isChecked)
                    return context.getResources().getDrawable(R.drawable.ico_column_wenba_selected);
                else
                    return context.getResources().getDrawable(R.drawable.ico_column_wenba);
            case 218:
                if (isChecked)
                    return context.getResources().getDrawable(R.drawable.ico_column_membercenter_selected);
                else
                    return context.getResources().getDrawable(R.drawable.ico_column_membercenter);
            case 221:
                if (isChecked)
                    return context.getResources().getDrawable(R.drawable.ico_column_activity_selected);
                else
                    return context.getResources().getDrawable(R.drawable.ico_column_activity);
            case 301:
                return context.getResources().getDrawable(R.drawable.ico_column_message);
            case 302:
                return context.getResources().getDrawable(R.drawable.ico_column_collect);
            case 303:
                return context.getResources().getDrawable(R.drawable.ico_column_comment);
            case 304:
            // Style 1000004 is the style openColumn gives the first child column it builds for
            // 304, so the parent entry and that child share the read icon.
            case 1000004:
                return context.getResources().getDrawable(R.drawable.ico_column_read);
            case 306:
                if (isChecked)
                    return context.getResources().getDrawable(R.drawable.ico_column_setting_selected);
                else
                    return context.getResources().getDrawable(R.drawable.ico_column_setting);
            case 313:
                return context.getResources().getDrawable(R.drawable.mainview_search);
            default:
                if (isChecked)
                    return context.getResources().getDrawable(R.drawable.ico_column_news_selected);
                else
                    return context.getResources().getDrawable(R.drawable.ico_column_news);
        }
    }

    /**
     * Returns the raw drawable id instead of a Drawable, so the caller loads the image itself. The
     * cases must stay in step with getColumnIcon for both methods to give the same icon for a
     * style.
     */
    public static int getColumnIconRes(Context context, Column column, boolean isChecked) {
        switch (column.getColumnStyleIndex()) {
            case 101:
                if (isChecked)
                    return R.drawable.ico_column_news_selected;
                else
                    return R.drawable.ico_column_news;
            case 102:
                if (isChecked)
                    return R.drawable.ico_column_epaper_selected;
                else
                    return R.drawable.ico_column_epaper;
            case 103:
                if (isChecked)
                    return R.drawable.ico_column_service_selected;
                else
                    return R.drawable.ico_column_service;
            case 107:
                if (isChecked)
                    return R.drawable.ico_column_wenba_selected;
                else
                    return R.drawable.ico_column_wenba;
            case 218:
                if (isChecked)
                    return R.drawable.ico_column_membercenter_selected;
                else
                    return R.drawable.ico_column_membercenter;
            case 221:
                if (isChecked)
                    return R.drawable.ico_column_activity_selected;
                else
                    return R.drawable.ico_column_activity;
            case 301:
                return R.drawable.ico_column_message;
            case 302:
                return R.drawable.ico_column_collect;
            case 303:
                return R.drawable.ico_column_comment;
            case 304:
            case 1000004:
                return R.drawable.ico_column_read;
            case 306:
                if (isChecked)
                    return R.drawable.ico_column_setting_selected;
                else
                    return R.drawable.ico_column_setting;
            case 313:
                return R.drawable.mainview_search;
            // Unknown styles fall back to the news pair. For example, style 5001 with isChecked
            // true gives ico_column_news_selected.
            default:
                if (isChecked)
                    return R.drawable.ico_column_news_selected;
                else
                    return R.drawable.ico_column_news;
        }
    }

    /**
     * Returns without doing anything when column or context is null. Otherwise each case sets the
     * target class and fills the shared bundle, and after the switch the bundle is attached and
     * the activity started. Every branch has to call setClass, or the intent has no component.
     */
    public static void openColumn(Context context, Column column, ReaderApplication application) {
        if (column == null || context == null) return;

        Intent intent = new Intent();
        // Collects the extras for the chosen screen. It is attached after the switch even when a
        // case leaves it empty.
        Bundle bundle = new Bundle();

        switch (column.getColumnStyleIndex()) {
            case 102:
                intent.setClass(context, EpapaerActivity.class);
                break;
            // Styles 106 and 206 both open LinkWebViewActivity with the link put directly on the
            // intent under "URL", not in the bundle. The later putExtras merges the bundle without
            // removing that key.
            case 106:
                intent.setClass(context, LinkWebViewActivity.class);
                intent.putExtra("URL", column.getLinkUrl());
                break;
            case 201:
                // "thisAttID" is stored as an int here, while case 216 stores the same key as a
                // String, so the receiving screen gets a different type depending on the style.
                bundle.putInt("thisAttID", column.getColumnId());
                // Concatenating with "" turns a null name into the text "null" instead of a null
                // extra.
                bundle.putString("columnName", "" + column.getColumnName());
                bundle.putSerializable("column", column);
                intent.setClass(context, ColumnFragmentActivity.class);
                break;
            case 206:
                intent.setClass(context, LinkWebViewActivity.class);
                intent.putExtra("URL", column.getLinkUrl());
                break;
            case 216:
                bundle.putString("thisAttID", "" + column.getColumnId());
                bundle.putSerializable("column", column);
                bundle.putInt("theParentColumnID", column.columnId);
                bundle.putString("columnName", column.getColumnName());
                bundle.putBoolean("isFromSubscribe", true);
                intent.setClass(context, NewsDiscoveryDetailActivity.class);
                // A short toast with a fixed label appears each time this style is opened, before
                // startActivity runs.
                Toast.makeText(context, "自媒体", Toast.LENGTH_SHORT).show();
                break;
            case 222:
                bundle.putSerializable("column", column);
                intent.setClass(context, ColumnFragmentActivity.class);
                break;
            case 301:
                // When the user is not logged in, only the login screen is started and no column
                // extras are added.
                if (!ReaderApplication.isLogin) {
                    intent.setClass(context, NewLoginActivity.class);
                } else {
                    // Builds two child columns with styles 1000003 and 1000002.
                    // createColumnFragment maps those to ReplyToMeListFragment and
                    // SysMsgListFragment, and maps style 301 itself to TabViewPagerFargment. The
                    // children keep the order in which they are added.
                    ArrayList<Column> list = new ArrayList<>();
                    Column column1 = new Column();
                    column1.setColumnStyle(1000003);
                    column1.setColumnName("评论我的");
                    Column column2 = new Column();
                    column2.setColumnStyle(1000002);
                    column2.setColumnName("通知");
                    list.add(column1);
                    list.add(column2);
                    bundle.putSerializable("column", column);
                    bundle.putSerializable("columns", list);
                    intent.setClass(context, ColumnFragmentActivity.class);
                }
                break;
            case 304:
                // Unlike 301, this style has no login check. Its first child, style 1000004, maps
                // to MyReadRecordListFragment. The second child reuses style 206, so
                // createColumnFragment makes a NewsWebViewFragment that loads that child's link.
                ArrayList<Column> list = new ArrayList<>();
                Column column1 = new Column();
                column1.setColumnStyle(1000004);
                column1.setColumnName("最近阅读");
                Column column2 = new Column();
                column2.setColumnStyle(206);
                column2.setColumnName("阅读成就");
                column2.setLinkUrl("http://www.baidu.com/");
                list.add(column1);
                list.add(column2);
                bundle.putSerializable("column", column);
                bundle.putSerializable("columns", list);
                intent.setClass(context, ColumnFragmentActivity.class);
                break;
            case 305:
                intent.setClass(context, MipcaActivityCapture.class);
                break;
            case 306:
                intent.setClass(context, SettingActivity.class);
                break;
            case 307:
                intent.setClass(context, FeedBackActivity.class);
                break;
            case 308:
                intent.setClass(context, ColumnFragmentActivity.class);
                // The column passed in is not forwarded. A fresh column carrying only a name and
                // style 308 is sent instead, and createColumnFragment maps that style to
                // OfflineDownloadFragment. Here setColumnStyle takes a String, unlike the int
                // calls elsewhere.
                Column offlineColumn = new Column();
                offlineColumn.setColumnName("离线下载");
                offlineColumn.setColumnStyle("308");
                bundle.putSerializable("column", offlineColumn);
                break;
            case 313:
                // The search screen gets the column id as the String "0" on the intent itself, not
                // the clicked column's id.
                intent.putExtra("columnId", "0");
                intent.setClass(context, SearchNewsActivity.class);
                break;
            case 316:
                intent.setClass(context, AboutActivity.class);
                break;
            case 302:
                if (!ReaderApplication.isLogin) {
                    intent.setClass(context, NewLoginActivity.class);
                } else {
                    intent.setClass(context, MyMemberCenterActivity.class);
                    // The "mctype" value 4 goes to MyMemberCenterActivity only on this path.
                    // Without ReaderApplication.isLogin the user gets NewLoginActivity.
                    bundle.putInt("mctype", 4);
                }
                break;
            case 303:
                // A logged-in user gets ColumnFragmentActivity carrying only the column, and
                // createColumnFragment maps style 303 to MyCommentListFragment.
                if (!ReaderApplication.isLogin) {
                    intent.setClass(context, NewLoginActivity.class);
                } else {
                    bundle.putSerializable("column", column);
                    intent.setClass(context, ColumnFragmentActivity.class);
                }
                break;
            case 310:
                if (!ReaderApplication.isLogin) {
                    intent.setClass(context, NewLoginActivity.class);
                } else {
                    // Follows the same pattern as 301. Styles 2000001 and 2000002 map to
                    // QuestionMyFollowFragment and QuestionMyAskFragment in createColumnFragment,
                    // while 310 itself maps to TabViewPagerFargment.
                    ArrayList<Column> questionColumns = new ArrayList<>();
                    Column followColumn = new Column();
                    followColumn.setColumnStyle(2000001);
                    followColumn.setColumnName("关注");
                    Column askColumn = new Column();
                    askColumn.setColumnStyle(2000002);
                    askColumn.setColumnName("提问");
                    questionColumns.add(followColumn);
                    questionColumns.add(askColumn);
                    bundle.putSerializable("column", column);
                    bundle.putSerializable("columns", questionColumns);
                    intent.setClass(context, ColumnFragmentActivity.class);
                }
                break;
            default:
                // Styles without their own case open ColumnFragmentActivity with the column. Only
                // 309, 311 and 314 are sent to NewLoginActivity when ReaderApplication.isLogin is false.
                // Their break leaves the switch before the column is put in the bundle.
                if (!ReaderApplication.isLogin) {
                    // For example, style 311 with isLogin true skips this test and opens
                    // ColumnFragmentActivity, and createColumnFragment maps 311 to
                    // MyAskGovFragment.
                    if (column.getColumnStyleIndex() == 309 || column.getColumnStyleIndex() == 311 || column.getColumnStyleIndex() == 314) {
                        intent.setClass(context, NewLoginActivity.class);
                        break;
                    }
                }
                bundle.putSerializable("column", column);
                intent.setClass(context, ColumnFragmentActivity.class);
        }

        // putExtras merges the bundle into extras already put on the intent, such as "URL" or
        // "columnId", so both sets reach the started activity.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Builds the fragment for a column's style with a shared argument bundle and returns it.
     * transaction also acts as a mode flag. When it is non-null, the fragment is added to
     * R.id.container in that transaction and styles 107, 5003 and 225 get a title flag. When it is
     * null, the caller must attach the returned fragment and no such flag is set. A null column
     * throws NullPointerException at the first getter.
     */
    public static Fragment createColumnFragment(Column column, FragmentTransaction transaction) {
        Fragment fragment;
        Bundle bundle = new Bundle();
        // "thisAttID" and "theParentColumnID" carry the same column id. Every fragment gets these
        // four keys, and the cases only add to them, except 1000004, which also overwrites the
        // parent name.
        bundle.putInt("thisAttID", column.getColumnId());
        bundle.putString("theParentColumnName", column.getColumnName());
        bundle.putInt("theParentColumnID", column.getColumnId());
        bundle.putSerializable("column", column);
        switch (column.getColumnStyleIndex()) {
            case 102:
                fragment = new EpaperFragment();
                break;
            case 103:
                fragment = new HomeServiceFragment();
                break;
            case 106:
                fragment = new NewsWebViewFragment();
                // Both web-view styles use the upper-case "URL" key, while style 224 below uses
                // lower-case "url" for WelfareWebViewFragment.
                bundle.putString("URL", column.getLinkUrl());
                break;
            case 107:
                fragment = new QuestionColumnListFragment();
                bundle.putBoolean("isMyFollow", false);
                if (transaction != null)
                    bundle.putBoolean("showTitle", true);
                break;
            case 108:
                fragment = new PoliticalSituationFragment();
                break;
            case 201:
                fragment = new NewsColumnListFragment();
                break;
            case 203:
                fragment = new NewsVideoColumnListFragment();
                break;
            case 204:
                fragment = new NewsDiscoveryFragment();
                break;
            case 205:
                fragment = new NewsColumnListFragment();
                break;
            case 206:
                fragment = new NewsWebViewFragment();
                bundle.putString("URL", column.getLinkUrl());
                break;
            case 5001:
            case 5002:
                fragment = new InteractionListFragment();
                break;
            case 5003:
                fragment = new HomeBaoliaoFragment();
                if (transaction != null)
                    bundle.putBoolean("showTitle", true);
                break;
            case 215:
                fragment = new NewsSubscribeFragment();
                break;
            case 218:
                fragment = new MemberCenterFragment();
                break;
            case 221:
                fragment = new SideNewsActivityFragment();
                break;
            case 222:
                fragment = new AskGovListFragment();
                // "isShowTitleBar" is set for 222 whether or not a transaction is given, unlike
                // the title flags for 107, 5003 and 225.
                bundle.putBoolean("isShowTitleBar", true);
                break;
            case 224:
                fragment = new WelfareWebViewFragment();
                bundle.putString("url", column.getLinkUrl());
                break;
            case 225:
                fragment = new NewsColumnListFragment();
                // Style 225 uses the key "showTitleBar", while 107 and 5003 use "showTitle".
                if (transaction != null)
                    bundle.putBoolean("showTitleBar", true);
                break;
            // openColumn passes child columns under "columns" for 301 and 310, and those styles
            // land here.
            case 301:
            case 1000001:
            case 310:
                fragment = new TabViewPagerFargment();
                break;
            case 302:
                fragment = new MyCollectionFragment();
                break;
            case 303:
                fragment = new MyCommentListFragment();
                break;
            case 1000004:
                fragment = new MyReadRecordListFragment();
                // Renames the caller's Column object itself, not just the arguments, so whoever
                // holds that column sees the new name after this call. The parent-name key is
                // rewritten because it was filled from the old name above.
                column.setColumnName("阅读历史");
                bundle.putString("theParentColumnName", "阅读历史");
                break;
            case 306:
                fragment = new SettingFragment();
                break;
            case 308:
                fragment = new OfflineDownloadFragment();
                break;
            case 309:
                fragment = new MyFocusFragment();
                break;
            case 311:
                fragment = new MyAskGovFragment();
                break;
            case 314:
                fragment = new MyActivityFragment();
                break;
            case 1000002:
                fragment = new SysMsgListFragment();
                break;
            case 1000003:
                fragment = new ReplyToMeListFragment();
                break;
            case 2000001:
                fragment = new QuestionMyFollowFragment();
                break;
            case 2000002:
                fragment = new QuestionMyAskFragment();
                break;
            default:
                // Unknown styles depend on the mode: with a transaction they get
                // NewsViewPagerFragment, without one NewsColumnListFragment. For example, style
                // 304, which has no case here, yields one of these two.
                if (transaction != null) {
                    fragment = new NewsViewPagerFragment();
                } else {
                    fragment = new NewsColumnListFragment();
                }
        }
        // Arguments are set before the fragment is added, so they are in place when the
        // transaction commits and the fragment is created.
        fragment.setArguments(bundle);
        // The tag is the column id as text, so id 12 gives the tag "12" and the fragment can later
        // be found by that tag. Columns that share an id share a tag. The add only enters the
        // transaction, and committing it is left to the caller.
        if (transaction != null) transaction.add(R.id.container, fragment, "" + column.getColumnId());
        return fragment;
    }

}
