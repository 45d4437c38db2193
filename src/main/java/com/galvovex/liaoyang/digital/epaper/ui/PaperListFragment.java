/*
 * Shows one issue of a digital newspaper as a list of page layouts, each row holding a nested list
 * of article titles, and opens an article's detail screen when a title is tapped. loadPaper picks
 * the paper and date from the cached paper list in EpaperDataService; when nothing is cached it
 * calls loadPapers, whose success re-enters loadPaper. A successful layout load stores layouts and
 * issueDate and installs a ColumnAdapter, which builds one ArticleListAdapter per layout. Click
 * handlers then read the shared paperKey, issueDate, paperCode and userId to decide whether a
 * permission check must run first. openedDetail stops onResume from reloading the list after
 * returning from an article.
 */
package com.galvovex.liaoyang.digital.epaper.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.digital.EpaperBaseFragment;
import com.galvovex.liaoyang.digital.data.DataCallback;
import com.galvovex.liaoyang.digital.data.EpaperDataService;
import com.galvovex.liaoyang.digital.util.ClickGuard;
import com.galvovex.liaoyang.digital.util.PaperPermissionChecker;
import com.galvovex.liaoyang.digital.epaper.bean.EPaperLayoutResponse_New;
import com.galvovex.liaoyang.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.liaoyang.digital.epaperhistory.bean.UserPaperPermission;
import com.galvovex.liaoyang.memberCenter.beans.Account;
import com.galvovex.liaoyang.memberCenter.ui.NewLoginActivity;
import com.galvovex.liaoyang.newsdetail.NewsDetailService;
import com.galvovex.liaoyang.util.ToastUtil;
import com.galvovex.liaoyang.view.dialog.PermissionDialog;
import com.galvovex.liaoyang.widget.ListViewOfNews;
import com.galvovex.liaoyang.widget.TypefaceTextView;
import com.galvovex.mobile.common.StringUtils;

import java.util.Calendar;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * actionButton, rootView, host, showError and hideError are used here but declared in
 * EpaperBaseFragment.
 */
public class PaperListFragment extends EpaperBaseFragment {
    /**
     * Holds the application context, so activities started through it need FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;
    private String logTag = "PaperListFragment";
    private ListViewOfNews listView;
    private EPaperLayoutResponse_New layoutResponse;
    /**
     * Has the form "paperId:date"; empty means the first cached paper and the service's default
     * issue, and also routes article taps through the permission check.
     */
    public String paperKey = "";
    private boolean openedDetail = false;
    /**
     * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 to 7, so slot 0 is never read and eight
     * entries are needed.
     */
    String[] weekNames = new String[]{"", "", "", "", "", "", "", ""};
    private List<EPaperLayoutResponse_New.LayoutsBean> layouts;
    private TextView dateView;
    private MaterialProgressBar progressBar;
    /**
     * Kept so onResume can reapply the position set through setCurrentIndex while the list view
     * did not yet exist.
     */
    private int listIndex = 0;
    public boolean resumed;
    private PermissionDialog promptDialog;
    /**
     * Filled from the host's account on each article tap and passed to the permission cache and
     * permission service.
     */
    private String userId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = ReaderApplication.getInstance();
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        // Acts as the retry button after showError; ClickGuard drops rapid repeat taps so one tap
        // does not start two loads.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastDoubleClick()) {
                    return;
                }
                loadPaper(paperKey);
            }
        });
    }

    public void setProgressVisible(boolean isVisible) {
        // Falls back to looking up progress_bar when onCreateView has not assigned
        // fragment2_progress, for example if this runs before the view exists.
        if (progressBar == null && rootView != null) {
            progressBar = (MaterialProgressBar) rootView.findViewById(R.id.progress_bar);
        }

        if (progressBar != null) {
            progressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_epaperlist, container, false);
        listView = (ListViewOfNews) rootView.findViewById(R.id.fragment2_lv);
        progressBar = (MaterialProgressBar) rootView.findViewById(R.id.fragment2_progress);
        // Tints the spinner with the app's theme colour.
        progressBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.theme_color)));
        dateView = (TypefaceTextView) rootView.findViewById(R.id.main_date);
        // Reset on each new view so a recreated fragment loads its layouts again in onResume.
        openedDetail = false;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        Log.i(logTag, "onResume: ");
        // Skipped after an article was opened, so returning from the detail screen keeps the
        // current list and scroll position.
        if (!openedDetail) {
            loadPaper(paperKey);
        }

        // Reapplies the stored position on every resume, including after returning from an
        // article.
        if (listView != null) {
            Log.i(logTag, "listview定位: i:" + listIndex);
            listView.setSelection(listIndex);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * 加载版面
     */
    public void loadPaper(String paperKey) {
        // Stored so the retry button and the loadPapers callback reload the same issue.
        this.paperKey = paperKey;
        String date = "";
        String paperId = "";
        EPaperResponse response = EpaperDataService.getInstance().getCachedPapers();
        // Defaults to the first cached paper; the key can then override the id and date.
        if (response != null && response.papers != null && response.papers.size() > 0) {
            //默认只加载一份报纸
            paperId = response.papers.get(0).id + "";
            paperName = response.papers.get(0).name;
            paperCode = response.papers.get(0).code;
            if (!TextUtils.isEmpty(paperKey)) {
                // For a key "12:X" this gives paperId "12" and date "X"; a key without a colon
                // keeps the first paper and an empty date.
                String keys[] = paperKey.split(":");
                if (keys != null && keys.length >= 2) {
                    paperId = keys[0];
                    date = keys[1];
                }
            }
        } else {
            //刷新页面
            loadPapers();
            return;
        }

        EpaperDataService.getInstance().loadPaperLayouts(paperId, date, new DataCallback<EPaperLayoutResponse_New>() {
            @Override
            public void onStart() {
                setProgressVisible(true);
            }


            @Override
            public void onSuccess(EPaperLayoutResponse_New response) {
                hideError();
                setProgressVisible(false);
                layoutResponse = response;
                if (layoutResponse != null) {
                    dateView.setText(layoutResponse.getDate() + "   " + getWeekday(layoutResponse.getDate()));
                    // issueDate feeds the permission cache key and the permission check on article
                    // taps.
                    issueDate = layoutResponse.getDate();
                }

                if (response != null) {
                    layouts = layoutResponse.getLayouts();
                    // A fresh adapter per load makes the list pick up the new layouts field.
                    listView.setAdapter(new ColumnAdapter());
                }
            }

            @Override
            public void onError(EPaperLayoutResponse_New response) {
                setProgressVisible(false);
                // Rewires the action button so the error view's button retries loadPaper.
                setupListeners();
                showError();
            }
        });
    }

    public void loadPapers() {
        EpaperDataService.getInstance().loadPapers(new DataCallback<EPaperResponse>() {
            @Override
            public void onStart() {
                setProgressVisible(true);
            }

            @Override
            public void onSuccess(EPaperResponse response) {
                //刷新页面
                loadPaper(paperKey);
            }

            @Override
            public void onError(EPaperResponse response) {
                setProgressVisible(false);
                setupListeners();
                showError();
            }
        });
    }

    /**
     * 打开文章
     */
    protected void openArticle(EPaperLayoutResponse_New.LayoutsBean.ListBean article) {
        // Set before leaving so onResume on return does not reload the list.
        openedDetail = true;

        String leftImg = article.getPic0();

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The article's fileId must be numeric; otherwise Integer.parseInt throws
        // NumberFormatException.
        bundle.putInt("theNewsID", Integer.parseInt(article.getFileId()));
        bundle.putString("theContentUrl", article.getContentUrl());
        bundle.putString("theShareUrl", article.getShareUrl());
        bundle.putString("articleType", article.getArticleType());
        bundle.putBoolean("isPdf", true);
        bundle.putBoolean("isPdf", true);
        bundle.putString("leftImageUrl", leftImg);
        bundle.putInt("news_id", Integer.parseInt(article.getFileId()));
        intent.putExtras(bundle);

        intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
        // Required because context is the application context, not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 重新计算ListView的高度
     */
    public static void fitListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    // ListView适配器
    class ColumnAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return layouts == null ? 0 : layouts.size();
        }

        @Override
        public Object getItem(int position) {
            return layouts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // Inflates a new row on every call instead of reusing the passed view, so each nested
            // adapter is rebuilt.
            view = View.inflate(context, R.layout.digital_fragment2_columnitem, null);
            TextView columnName = (TextView) view.findViewById(R.id.fragment2_columnitem_TV);
            EPaperLayoutResponse_New.LayoutsBean layout = layouts.get(position);
            columnName.setText(layout.getName());

            ListView listView = (ListView) view.findViewById(R.id.fragment2_columnitem_LV);
            listView.setAdapter(new ArticleListAdapter(layout));
            // Must run after setAdapter, because it measures the rows that the adapter produces.
            PaperListFragment.fitListViewHeight(listView);
            return view;
        }
    }

    /**
     * Lists the articles of one layout; taps go through the permission logic in the click listener
     * below.
     */
    class ArticleListAdapter extends BaseAdapter {
        EPaperLayoutResponse_New.LayoutsBean layout;

        public ArticleListAdapter(EPaperLayoutResponse_New.LayoutsBean layout) {
            this.layout = layout;
        }

        @Override
        public int getCount() {
            return layout != null && layout.getList() != null ? layout.getList().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return layout.getList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            View convertView = View.inflate(context, R.layout.digital_fragment2_columnt_listitem, null);
            TextView articleName = (TextView) convertView.findViewById(R.id.fragment2_column_list_TV);
            ImageView imgTop = (ImageView) convertView.findViewById(R.id.fragment2_column_list_IV);
            final EPaperLayoutResponse_New.LayoutsBean.ListBean temp = layout.getList().get(position);
            // The picture slot is hidden for every article.
            imgTop.setVisibility(View.GONE);
            String title = temp.getTitle();
            // A blank title leaves the text view as inflated.
            if (!StringUtils.isBlank(title)) {
                articleName.setText(title);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // userId keeps its previous value when no account is signed in.
                    Account account = host.getAccount();
                    if (account != null) {
                        userId = account.getMember().getUid();
                    }

                    // A non-empty paperKey opens the article directly. An empty key first looks up
                    // a cached permission keyed by user, paper code and the year taken from the
                    // first four characters of issueDate.
                    if (StringUtils.isBlank(paperKey)) {
                        String date = issueDate;
                        String cacheValue = EpaperDataService.getInstance().getCachedPermission(userId, paperCode, date.substring(0, 4));
                        // A cache miss goes to the network check; a cache hit opens the article
                        // right away.
                        if (StringUtils.isBlank(cacheValue) || cacheValue.length() <= 0) {
                            checkPermissionAndOpen(temp);
                        } else {
                            openArticle(temp);
                        }
                    } else {
                        openArticle(temp);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * 验证权限并打开文章
     */
    public void checkPermissionAndOpen(EPaperLayoutResponse_New.LayoutsBean.ListBean list) {
        // The check uses the userId set by the tapping row's listener, so it must be called after
        // that assignment.
        EpaperDataService.getInstance().loadUserPermission(userId, new DataCallback<UserPaperPermission>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(UserPaperPermission permission) {
                // Permission is decided per paper name and issue date from the loaded permission
                // data.
                if (PaperPermissionChecker.hasPermission(permission, paperName, issueDate)) {
                    openArticle(list);
                } else {
                    // A guest is sent to the login screen; a signed-in user without access gets
                    // the permission dialog instead.
                    if (!ReaderApplication.isLogin) {
                        Toast.makeText(ReaderApplication.getInstance(), "", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                        startActivity(intent);
                    } else {
                        PaperPermissionChecker.showPermissionDialog(promptDialog, getActivity());
                    }

                }
            }

            @Override
            public void onError(UserPaperPermission permission) {
                // A failed permission load only shows a toast, and the article stays closed.
                ToastUtil.show(getContext(), "");
            }
        });
    }

    /**
     * 获取星期
     */
    public String getWeekday(String date) {
        String dateStr = date;
        // Expects yyyyMMdd in the first eight characters; null or shorter input yields an empty
        // string, and non-digit characters make Integer.parseInt throw.
        if (dateStr != null && dateStr.length() >= 8) {
            int year = Integer.parseInt(dateStr.substring(0, 4));
            int month = Integer.parseInt(dateStr.substring(4, 6));
            int day = Integer.parseInt(dateStr.substring(6, 8));
            Calendar cal = Calendar.getInstance();
            // Calendar months are zero-based, so month 1 is passed as 0.
            cal.set(year, month - 1, day);
            int dayWeek = cal.get(Calendar.DAY_OF_WEEK);
            return weekNames[dayWeek];
        } else {
            return "";
        }
    }

    /**
     * Stores pageIndex plus one, so pageIndex 0 selects list position 1; it is applied now if the
     * list exists and again in onResume.
     */
    public void setCurrentIndex(int pageIndex) {
        // 给定位赋值
        this.listIndex = pageIndex + 1;
        Log.i(logTag, "setListViewCurrentIndex: index:" + listIndex);
        if (listView != null) {
            Log.i(logTag, "" + listIndex);
            listView.setSelection(listIndex);
        }
    }

    private String paperName = "";
    private String paperCode = ""; //报纸编码
    /**
     * Stays null until the first successful layout load.
     */
    private String issueDate = null;

    /**
     * Shows a short toast for message codes 1 and 2 and ignores all other codes.
     */
    Handler toastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }
    };
}
