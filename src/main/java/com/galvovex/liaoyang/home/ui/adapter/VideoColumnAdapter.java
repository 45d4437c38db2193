/*
 * Binds a list of news maps to video rows in a ListView and runs inline playback from the same
 * adapter. getView builds a ViewHolder for each inflated row. Its bindData fills text, image and
 * click handlers, and shows the player only in the row whose position equals playingPosition.
 * Every play or stop changes that field and calls notifyDataSetChanged, so the list rebinds and
 * hides the other players. As the list's scroll listener, onScroll works out scroll direction and
 * releases the shared VideoPlayerManager player when the playing row leaves view or is half
 * scrolled out; onScrollStateChanged judges at rest whether the scroll was fast.
 */
package com.galvovex.liaoyang.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.activity.FullVideoActivity;
import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.common.MapUtils;
import com.galvovex.liaoyang.common.ReadHistory;
import com.galvovex.liaoyang.newsdetail.DetailVideoActivity;
import com.galvovex.liaoyang.share.ShareHelper;
import com.galvovex.liaoyang.util.ColumnPrefs;
import com.galvovex.liaoyang.util.DateUtil;
import com.galvovex.liaoyang.util.DensityUtil;
import com.galvovex.liaoyang.util.StatisticsUtil;
import com.galvovex.liaoyang.util.TaskSubmitUtil;
import com.galvovex.liaoyang.util.ThemeUtil;
import com.galvovex.liaoyang.util.ToastUtil;
import com.galvovex.liaoyang.widget.ListViewOfNews;
import com.galvovex.liaoyang.widget.TagTextView;
import com.galvovex.liaoyang.widget.listvideo.VideoPlayerManager;
import com.galvovex.liaoyang.widget.listvideo.VideoSuperPlayer;
import com.galvovex.mobile.common.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * The scroll logic below runs only if this adapter is also set as the list's OnScrollListener;
 * otherwise playback state changes only through clicks and player callbacks.
 */
public class VideoColumnAdapter extends ArrayAdapter<HashMap<String, String>> implements AbsListView.OnScrollListener {

    private final LayoutInflater inflater;
    /**
     * Same list object handed to ArrayAdapter, so changes made through either are seen by both;
     * getView positions index into it directly.
     */
    private List<HashMap<String, String>> newsList = null;
    private Activity activity = null;
    private Column column = null;
    ReaderApplication app = null;
    ListViewOfNews newsListView = null;
    /**
     * Static, so the playing flag is shared by every instance of this adapter, not kept per list.
     */
    public static boolean isVideoPlaying;
    public VideoSuperPlayer currentPlayer;
    /**
     * Adapter position of the row whose player is shown; -1 means none. bindData compares each
     * row's position with it, so any change must be followed by notifyDataSetChanged for rows to
     * show or hide their players.
     */
    private int playingPosition=-1;
    /**
     * Unlike playingPosition, this keeps the last started position after playback stops, and the
     * upward check in onScrollStateChanged compares against it.
     */
    private int activePosition = -1; // 最近一次播放视频的位置
    /**
     * Set by the click handlers just before openNewsDetail reads it into the isFromList extra:
     * false for a row tap, true for the comment button.
     */
    private boolean openedFromList = false;
    //视频自动播放
    private int lastFirstVisible;
    private int lastListTop;
    /**
     * Never assigned in this class, so it stays 0 and any change in the top offset counts as
     * scrolling in onScroll.
     */
    private int scrollThreshold;
    public int pendingScrollIndex = -1;
    public int bottomBarHeight = -1;
    /**
     * Holds 1 for each index present at construction; rows added to the list afterwards get no
     * entry.
     */
    private HashMap<Integer, Integer> positionFlags;
    /**
     * Written by scrollUp and scrollDown from onScroll, and forced to 1 or 2 when a half-scrolled
     * row's video is closed.
     */
    public int scrollDirection = 0; // 0 空闲，1上滑，2下滑
    public boolean autoPlayNext = true; // 是否自动播放
    /**
     * Set by startPlayback and not cleared in this class; together with autoPlayNext it lets
     * onScrollStateChanged get past its early return.
     */
    public boolean playRequested = false;
    /**
     * Set true when a fling starts, then recomputed at rest from how far the first or last visible
     * position moved since the drag began.
     */
    public boolean fastScroll = false;//判断滑动的速度快慢
    public int firstVisibleAtScrollStart = -1, lastVisibleAtScrollStart = -1;
    /**
     * Evaluated during field initialization, before the constructor assigns newsListView, so
     * getListTopOffset returns 0 here.
     */
    int initialTop = getListTopOffset();

    private SparseArray sparseCache = new SparseArray(0);

    /**
     * The list passed in is also the ArrayAdapter's backing list; positionFlags is sized from it
     * at this moment.
     */
    public VideoColumnAdapter(Activity parent, List<HashMap<String, String>> values, Column column, ListViewOfNews listview) {
        super(parent, 0, values);
        this.inflater = LayoutInflater.from(parent);
        newsList = values;
        this.activity = parent;
        this.column = column;
        this.app = ReaderApplication.getInstance();
        newsListView = listview;
        positionFlags = new HashMap<>();
        initPositionFlags();
    }

    /**
     * 向上滑动
     */
    void scrollUp() {
        // Direction 1 means the content moves up, toward later rows; only the field and a debug
        // toast change here.
        ToastUtil.showDebug(getContext(), "向上滑动");
        scrollDirection = 1;
    }


    /**
     * 向下滑动
     */
    void scrollDown() {
        // Direction 2 means the content moves down, toward earlier rows.
        ToastUtil.showDebug(getContext(), "向下滑动");
        scrollDirection = 2;
    }

    /**
     * 判断是否与上次第一个可见的item的位置相同
     */
    private boolean isSameFirstVisible(final int first) {
        // onScroll uses this to choose between comparing pixel offsets within the same first row
        // and comparing row indexes.
        return first == lastFirstVisible;
    }

    /**
     * 获取第一个可见item的顶部位置
     */
    private int getListTopOffset() {
        // Returns the pixel top of the first attached child, which is 0 or negative once that row
        // is partly scrolled off; with no list or no children it returns 0.
        if (newsListView != null && newsListView.getChildAt(0) != null) {
            return newsListView.getChildAt(0).getTop();
        }
        return 0;
    }

    /**
     * 初始化是否播放的标志
     */
    private void initPositionFlags() {
        // Keys are list indexes 0 to size minus 1, each mapped to 1; an empty list leaves the map
        // empty.
        for (int i = 0; i < newsList.size(); i++) {
            positionFlags.put(i, 1);
        }
    }

    /**
     * Reuses a recycled row only if it carries a ViewHolder tag; otherwise it inflates a new row,
     * finds its views and styles it once. Theme and data are applied on every call, because a
     * recycled row may now show another item or theme.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.newslist_videocolumn_item, parent, false);
            final ViewHolder holder = new ViewHolder();
            holder.cardLayout = (LinearLayout) convertView.findViewById(R.id.news_item_cardview);
            holder.titleView = (TextView) convertView.findViewById(R.id.imagelist_tv);
            holder.abstractView = (TextView) convertView.findViewById(R.id.news_item_abstract);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iamgelist_iv1);
            holder.readCountView = (TextView) convertView.findViewById(R.id.listvideo_readcount);
            holder.commentCountView = (TextView) convertView.findViewById(R.id.listvideo_commentCount);
            holder.timeView = (TextView) convertView.findViewById(R.id.listvideo_time);
            holder.sourceView = (TextView) convertView.findViewById(R.id.listvideo_source);
            holder.tagView = (TagTextView) convertView.findViewById(R.id.tv_newsitem_tag);
            holder.videoIcon = convertView.findViewById(R.id.video_icon);
            holder.videoPlayer = (VideoSuperPlayer) convertView.findViewById(R.id.item_video_view);
            holder.commentButton = (FrameLayout) convertView.findViewById(R.id.img_btn_commont_viewer);
            holder.shareButton = (ImageView) convertView.findViewById(R.id.video_share_img);
            holder.videoLengthView = (TextView) convertView.findViewById(R.id.video_length);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.bottom_layout);
            applyItemStyle(holder);
            convertView.setTag(holder);
        }
        ThemeUtil.applyTheme(activity, convertView, app.getThemeMode());
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.bindData(newsList.get(position), activity, convertView, app, position);

        // Until bottomBarHeight is measured, every getView call adds one more listener; each removes
        // itself after its first layout pass.
        if (bottomBarHeight == -1) {
            // The measured bar height is subtracted from the row height in the half-way checks of
            // onScroll and onScrollStateChanged; until it is measured, Math.abs turns the -1 into
            // 1 there.
            holder.bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    holder.bottomLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    bottomBarHeight = holder.bottomLayout.getHeight();
                    int bottomBarWidth = holder.bottomLayout.getWidth();
                }
            });
        }

        return convertView;
    }


    /**
     * getView calls this only for newly inflated rows, so background and card margins are set once
     * per row view and not on rebind; any exception is printed and the row keeps its defaults.
     */
    public void applyItemStyle(ViewHolder holder) {
        try {
            /* 每个条目的背景 */
            if (holder.background == null) {
                // From Lollipop on, a ripple is used whose color list maps the pressed state to
                // background_list and all other states to gray, drawn over the configured list
                // color with no mask. Older versions use a state list showing background_list when
                // focused and the list color otherwise.
                int pressedColor = activity.getResources().getColor(
                        R.color.background_list);
                int normalColor = activity.getResources().getColor(R.color.gray);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    int[] colors = new int[]{pressedColor, normalColor};
                    int[][] states = new int[2][];
                    states[0] = new int[]{android.R.attr.state_pressed};
                    states[1] = new int[]{};
                    ColorStateList colorList = new ColorStateList(states, colors);
                    holder.background = new RippleDrawable(colorList, new ColorDrawable(app.appConfig.listBackgroundColor), null);
                } else {
                    holder.background = new StateListDrawable();
                    ((StateListDrawable) holder.background).addState(new int[]{android.R.attr.state_focused},
                            activity.getResources().getDrawable(R.color.background_list));
                    ((StateListDrawable) holder.background).addState(new int[]{}, new ColorDrawable(app.appConfig.listBackgroundColor));
                }
                holder.cardLayout.setBackgroundDrawable(holder.background);
            }
            // In card mode the card gets the configured margin on the left, top and right but none
            // at the bottom, so stacked cards are separated by one margin. The new params copy the
            // existing width and height.
            if (app.appConfig.isCardMode) {
                if (null != holder.cardLayout) {
                    int cardMargin = app.appConfig.cardMargin;
                    FrameLayout.LayoutParams p =
                            new FrameLayout.LayoutParams(holder.cardLayout.getLayoutParams());
                    p.setMargins(cardMargin, cardMargin, cardMargin, 0);
                    holder.cardLayout.setLayoutParams(p);
                } else {
                    FrameLayout.LayoutParams p =
                            new FrameLayout.LayoutParams(holder.cardLayout.getLayoutParams());
                    p.setMargins(0, 0, 0, 0);
                    holder.cardLayout.setLayoutParams(p);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    class ViewHolder {

        Drawable background = null;
        TextView titleView = null;
        ImageView imageView = null;
        TextView abstractView = null;
        TextView timeView = null;
        TextView readCountView = null;
        TextView commentCountView = null;
        TextView sourceView = null;
        TagTextView tagView = null;
        LinearLayout cardLayout = null;
        //视频
        VideoSuperPlayer videoPlayer = null;
        //视频播放按钮
        View videoIcon = null;
        //评论
        View commentButton = null;
        //分享
        ImageView shareButton = null;

        TextView videoLengthView = null;

        LinearLayout bottomLayout = null;

        /**
         * Called on every getView. Besides filling views, it rebuilds the click listeners with
         * this map and position, calls ReadHistory when enabled, and decides from playingPosition
         * whether this row's player is visible.
         */
        public void bindData(HashMap<String, String> map, Context context, View convertView, ReaderApplication app, int position) {

            String title = MapUtils.getString(map, "title");
            MapUtils.getString(map, "tag");
            titleView.setText(title);
            if (tagView != null && !StringUtils.isBlank("")) {
                tagView.setText("");
                tagView.setVisibility(View.VISIBLE);
                tagView.setType(200);
            }

            // pickImageUrl falls back through three sizes; when all are blank the image view is
            // left untouched, including its visibility.
            String imageUrl = pickImageUrl(map);
            if (!StringUtils.isBlank(imageUrl) && null != imageView) {
                imageView.setVisibility(View.VISIBLE);
                // The placeholder is set first so a recycled row does not show the previous item's
                // picture while Glide loads or when loading is skipped.
                imageView.setImageResource(R.drawable.nflogo);
                if (!StringUtils.isBlank(imageUrl)) {
                    Log.d("dbg", "NewsAdapter imageUrl == " + imageUrl);
                    // With the Wi-Fi-only images setting, the picture loads only on Wi-Fi;
                    // otherwise the placeholder stays.
                    if (app.appConfig.onlyWifiLoadImage) {
                        if (app.appConfig.isWifi) {
                            Glide.with(context).load(imageUrl)
                                    .centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.nflogo)
                                    .into(imageView);
                        } else {
                            imageView.setImageResource(R.drawable.nflogo);
                        }
                    } else {
                        Glide.with(context).load(imageUrl)
                                .centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.nflogo)
                                .into(imageView);
                    }
                }
            }

            // Codes as in setInfoText: 0 time, 2 play count, 3 source, 1 comment count, 5
            // duration.
            setInfoText(timeView, 0, map);
            setInfoText(readCountView, 2, map);
            setInfoText(sourceView, 3, map);
            setInfoText(commentCountView, 1, map);
            setInfoText(videoLengthView, 5, map);

            // Listeners are replaced on every bind, so the map and imageUrl they capture always
            // belong to the item now shown in this row.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openedFromList = false;
                    openNewsDetail(titleView, abstractView, map, imageUrl);
                }
            });

            commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openedFromList = true;
                    openNewsDetail(titleView, abstractView, map, imageUrl);
                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareNews(map, null, imageUrl);
                }
            });
            // Runs each time the row is bound, including when it scrolls back into view.
            if (ReadHistory.isEnabled(context)) {
                //记录阅读状态
                ReadHistory.record(activity, context, MapUtils.getInt(map, "fileId"));
            }

            // Rows without a videoUrl hide the play icon and duration, so a listener left on a
            // recycled row from an earlier item cannot be reached.
            if (!StringUtils.isBlank(map.get("videoUrl"))) {
                videoIcon.setVisibility(View.VISIBLE);
                videoLengthView.setVisibility(View.VISIBLE);
                videoIcon.setOnClickListener(new PlayClickListener(videoIcon, videoPlayer, position, map.get("videoUrl")));
            } else {
                videoIcon.setVisibility(View.GONE);
                videoLengthView.setVisibility(View.GONE);
            }
            // Only the playing row shows its player; every other row's player is hidden and
            // closed. This is how the rebind after a playingPosition change tears down stale
            // players.
            if (playingPosition == position)
                videoPlayer.setVisibility(View.VISIBLE);
            else {
                videoPlayer.setVisibility(View.GONE);
                videoPlayer.close();
            }
        }

        /**
         * 显示底部文字
         *
         * @param type   text类型,0:时间，1:评论，2:阅读,3:来源,5:视频时长
         */
        public void setInfoText(TextView tv, int type, HashMap<String, String> values) {
            // Content stays null for an unhandled type such as 4 or when a case yields nothing; a
            // blank result hides the view rather than showing empty text.
            String content = null;
            switch (type) {
                case 0:
                    content = DateUtil.formatPublishTime(MapUtils.getString(values, "publishtime"));
                    break;
                case 1:
                    content = MapUtils.getString(values, "countDiscuss");
                    break;
                case 2:
                    // The suffix makes the text non-blank whatever the count string is, so the
                    // play count view is always shown.
                    content = MapUtils.getString(values, "countClick") + "次播放";
                    break;
                case 3:
                    content = MapUtils.getString(values, "source");
                    if (StringUtils.isBlank(content)) {
                        // Source falls back to the app name, so the source view is not hidden for
                        // a blank source.
                        content = activity.getResources().getString(R.string.app_name);
                    }
                    break;
                case 5:
                    // Zero or negative durations leave content null and hide the duration view;
                    // for example 0 hides it, while 95 is formatted by DateUtil.formatDuration.
                    int duration = MapUtils.getInt(values, "duration");
                    if (duration > 0) {
                        content = DateUtil.formatDuration(duration);
                    }
            }

            if (null != tv) {
                if (!StringUtils.isBlank(content)) {
                    tv.setText(content);
                    tv.setVisibility(View.VISIBLE);
                } else {
                    tv.setVisibility(View.GONE);
                }
            } else {
                tv.setVisibility(View.GONE);
            }
        }

        /**
         * 得到图片Url
         */
        String pickImageUrl(HashMap<String, String> values) {
            // Preference order is picMiddle, then picBig, then picSmall. For example, a map with
            // only picSmall set returns that value; with none set, the last lookup's result is
            // returned.
            String imageUrl = MapUtils.getString(values, "picMiddle");
            if (StringUtils.isBlank(imageUrl)) {
                imageUrl = MapUtils.getString(values, "picBig");
            }
            if (StringUtils.isBlank(imageUrl)) {
                imageUrl = MapUtils.getString(values, "picSmall");
            }
            return imageUrl;
        }
    }


    /**
     * Only the idle state evaluates playback. Touch-scroll records the visible range when the drag
     * starts, and fling marks the scroll as fast.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            //开始滚动的时候调用
            case SCROLL_STATE_TOUCH_SCROLL:
                Log.d("EPaperLayoutResponse_New", "scrollState:1开始滚动的时候调用，调用一次");
                firstVisibleAtScrollStart = newsListView.getFirstVisiblePosition();
                lastVisibleAtScrollStart = newsListView.getLastVisiblePosition();
                break;
            //当手指离开屏幕，产生惯性滑动的时候调用
            case SCROLL_STATE_FLING:
                Log.d("EPaperLayoutResponse_New", "scrollState:2当手指离开屏幕，并且产生惯性滑动的时候调用，可能会调用<=1次");
                fastScroll=true;//惯性滑动为快速滑动
                break;
            //当停止滚动时
            case SCROLL_STATE_IDLE:
                View firstVisibleChild = view.getChildAt(0);
                if (firstVisibleChild == null) {
                    return;
                }
                Log.d("EPaperLayoutResponse_New", "首个可见的item:" + newsListView.getFirstVisiblePosition());
                Log.d("EPaperLayoutResponse_New", "最后一个可见下标" + (newsListView.getLastVisiblePosition() - 1));
                Log.d("EPaperLayoutResponse_New", "item的高度" + firstVisibleChild.getHeight());
                Log.d("EPaperLayoutResponse_New", "顶部可见item的高度" + firstVisibleChild.getTop());
                Log.d("EPaperLayoutResponse_New", "底部可见item的高度" + firstVisibleChild.getBottom());
                Log.d("EPaperLayoutResponse_New", "indexPos   ====" + playingPosition);

                // Example: a drag that starts with first visible 3 and stops at 5 while moving up
                // counts as fast, but stopping at 3 resets it to false. Downward works the same
                // way, with the last visible position getting smaller.
                if (scrollDirection == 1) {//上滑
                    if (firstVisibleAtScrollStart < newsListView.getFirstVisiblePosition()) {
                        fastScroll = true;
                    } else {
                        fastScroll = false;
                    }
                } else if (scrollDirection == 2) {//下滑
                    if (lastVisibleAtScrollStart > newsListView.getLastVisiblePosition()) {
                        fastScroll = true;
                    } else {
                        fastScroll = false;
                    }
                }
                // Returns only when auto play is off and no playback has ever been started.
                // Because playRequested is not cleared here, this check always passes after the
                // first play.
                if (!autoPlayNext && !playRequested) {
                    return;
                }

                switch (scrollDirection) {
                    case 1: //向上滑动
                        // The upward case applies when the last started row sits just above the
                        // first visible position. Example at density 3 (10dp = 30 px), row height
                        // 600 and bottomBarHeight 100: (600 - 100 - 30) / 2 = 235, so it fires
                        // once |top| + 30 reaches 235, that is |top| at least 205, with no upper
                        // bound. The result is a debug toast naming the next row on a fast scroll,
                        // or the first visible row otherwise.
                        if (activePosition == newsListView.getFirstVisiblePosition() - 1) {
                            // 上一条item
                            if (
                                    firstVisibleChild.getHeight() > 0
                                            &&
                                            (Math.abs(firstVisibleChild.getTop()) + DensityUtil.dip2px(getContext(), 10)) >= ((firstVisibleChild.getHeight() - Math.abs(bottomBarHeight) - DensityUtil.dip2px(getContext(), 10)) / 2)
                                    ) {


                                if (fastScroll) {
                                    ToastUtil.showDebug(getContext(), "向上快速滑动,播放下标第" + (newsListView.getFirstVisiblePosition() + 1) + "条");
                                } else {
                                    ToastUtil.showDebug(getContext(), "向上滑动,播放下标第" + (newsListView.getFirstVisiblePosition()) + "条");
                                }
                            }
                        }
                        break;
                    case 2://向下滑动
                        // The downward case applies when the playing row equals the last visible
                        // position. It shows a debug toast naming last visible minus 1 inside the
                        // window, or minus 2 on a fast scroll outside it.
                        if (playingPosition == newsListView.getLastVisiblePosition()) {
                            // The second and third terms form a window only 10 px wide. Example at
                            // density 3 (15dp = 45 px), height 600, bottomBarHeight 100: half = (600 -
                            // 100 - 45) / 2 = 227, so |bottom| + 45 must lie in 227..237.
                            if (firstVisibleChild.getHeight() > 0
                                    &&
                                    (Math.abs(firstVisibleChild.getBottom()) + DensityUtil.dip2px(getContext(), 15)) >= (firstVisibleChild.getHeight() - Math.abs(bottomBarHeight) - DensityUtil.dip2px(getContext(), 15)) / 2
                                    &&
                                    (Math.abs(firstVisibleChild.getBottom()) + DensityUtil.dip2px(getContext(), 15)) - ((firstVisibleChild.getHeight() - Math.abs(bottomBarHeight) - DensityUtil.dip2px(getContext(), 15)) / 2) <= 10
                                    ) {
                                ToastUtil.showDebug(getContext(), "向下滑动后播放下标第" + (newsListView.getLastVisiblePosition() - 1) + "条");
                            } else if (fastScroll) {
                                ToastUtil.showDebug(getContext(), "向下快速滑动后播放下标第" + (newsListView.getLastVisiblePosition() - 2) + "条");
                            }
                        }
                        break;
                    default:
                        break;
                }
                Log.d("EPaperLayoutResponse_New", "scrollState:0滚动事件结束的时候调用，调用一次");
                break;
        }
    }


    /**
     * Runs on every scroll frame in three stages: release a player whose row left the visible
     * range, update scrollDirection, then close the video when the playing row is about half
     * scrolled out.
     */
    @Override
    public void onScroll(AbsListView view, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The playing row is kept while it lies between first visible minus 1 and last visible
        // minus 1. For example, with positions 5 to 8 visible, rows 4 through 7 keep playing and
        // any other releases the player.
        if ((playingPosition < newsListView.getFirstVisiblePosition() - 1 || playingPosition > newsListView.getLastVisiblePosition() - 1) && isVideoPlaying) {
            playingPosition = -1;
            isVideoPlaying = false;
            currentPlayer = null;
            notifyDataSetChanged();
            VideoPlayerManager.release();
        }
        // An empty list skips direction detection, leaving lastFirstVisible and lastListTop as
        // they were.
        if (totalItemCount != 0) {
            if (isSameFirstVisible(firstVisibleItem)) {
                final int newTop = getListTopOffset();
                // While the first row is unchanged, direction comes from the pixel top: a smaller
                // top than last time means the content moved up.
                boolean isScroll = Math.abs(lastListTop - newTop) > this.scrollThreshold;
                if (isScroll) {
                    // 判断上滑下滑
                    if (lastListTop > newTop) {
                        scrollUp();
                    } else {
                        scrollDown();
                    }
                }
                lastListTop = newTop;
            } else {
                // 可见的第一个item改变了，判断向上或向下滑动 .
                if (firstVisibleItem > this.lastFirstVisible) {
                    scrollUp();
                } else {
                    scrollDown();
                }
                lastListTop = getListTopOffset();
                this.lastFirstVisible = firstVisibleItem;
            }
        }

        if (isVideoPlaying) {
            // Both half-way checks below are skipped unless a video is playing and a first child
            // is attached.
            View firstVisibleChild = view.getChildAt(0);
            if (firstVisibleChild == null) {
                return;
            }
            // Closes the playing video once the top row has scrolled about half its height past
            // the top, checked only inside a 15 px band. Example at density 3 (10dp = 30 px) with
            // row height 600 and bottomBarHeight 100: half = (600 - 100) / 2 = 250, so |top| + 30 must
            // fall in 250..265, i.e. |top| 220..235. A fling can skip the band; the range check at
            // the start of onScroll still releases the player once the row leaves.
            if (firstVisibleChild.getHeight() > 0 && playingPosition != -1 && (playingPosition == firstVisibleItem - 1)
                    && (Math.abs(firstVisibleChild.getTop()) + DensityUtil.dip2px(getContext(), 10)) >= (firstVisibleChild.getHeight() - Math.abs(bottomBarHeight)) / 2
                    && (Math.abs(firstVisibleChild.getTop()) + DensityUtil.dip2px(getContext(), 10)) - ((firstVisibleChild.getHeight() - Math.abs(bottomBarHeight)) / 2) <= 15) {
                Log.d("EPaperLayoutResponse_New", "向上滑动超过一半========关闭此条目视频");
                playingPosition = -1;
                isVideoPlaying = false;
                currentPlayer = null;
                notifyDataSetChanged();
                VideoPlayerManager.release();
                // Records the direction that closed the video; a later onScroll frame can still
                // overwrite it before the list comes to rest.
                scrollDirection = 1;
                return;
            }

            // Same check for the bottom edge with a 10 px band. Example at density 3 (15dp = 45
            // px), height 600, bottomBarHeight 100: half = 250, so |bottom| + 45 must be 250..260, i.e.
            // |bottom| 205..215.
            if (firstVisibleChild.getHeight() > 0 && playingPosition != -1 && (playingPosition == newsListView.getLastVisiblePosition() - 1)
                    && (Math.abs(firstVisibleChild.getBottom()) + DensityUtil.dip2px(getContext(), 15)) >= (firstVisibleChild.getHeight() - Math.abs(bottomBarHeight)) / 2
                    && (Math.abs(firstVisibleChild.getBottom()) + DensityUtil.dip2px(getContext(), 15)) - ((firstVisibleChild.getHeight() - Math.abs(bottomBarHeight)) / 2) <= 10) {
                Log.d("EPaperLayoutResponse_New", "向下滑动超过一半++++++++");
                playingPosition = -1;
                isVideoPlaying = false;
                currentPlayer = null;
                notifyDataSetChanged();
                VideoPlayerManager.release();
                scrollDirection = 2;
                return;
            }


        }
    }


    /**
     * Same reset as the scroll-out path: clear the position and flag, rebind so bindData hides and
     * closes every row's player, then release the shared media player.
     */
    public void stopVideo() {
        playingPosition = -1;
        isVideoPlaying = false;
        currentPlayer = null;
        notifyDataSetChanged();
        VideoPlayerManager.release();
    }


    /**
     * Created on each bind of a row with a videoUrl, capturing that row's play icon, player,
     * position and URL at that moment.
     */
    class PlayClickListener implements View.OnClickListener {
        int position;
        VideoSuperPlayer player;
        View itemView;
        String videoUrl;

        public PlayClickListener(View view, VideoSuperPlayer videoPlayer, int pos, String url) {
            position = pos;
            player = videoPlayer;
            itemView = view;
            videoUrl = url;
        }

        @Override
        public void onClick(View v) {
            // On Wi-Fi, playback starts at once. Otherwise a data-usage dialog appears, and only
            // its positive button has a callback that starts playback.
            if (app.appConfig.isWifi) {
                startPlayback();
            } else {
                new MaterialDialog.Builder(activity)
                        .title("流量使用提示")
                        .content("当前网络无Wi-Fi，继续播放可能会被运营商收取流量费用")
                        .negativeText("停止播放")
                        .negativeColor(activity.getResources().getColor(R.color.theme_color))
                        .positiveText("继续播放")
                        .positiveColor(activity.getResources().getColor(R.color.theme_color))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                startPlayback();
                            }
                        })
                        .show();
            }
        }

        /**
         * The shared media player is released first because every row plays through the one player
         * from VideoPlayerManager. This position is then marked playing and active, playback
         * starts at time 0, and the rebind makes other rows hide and close their players.
         */
        public void startPlayback() {
            // 先释放正在播放的视频
            VideoPlayerManager.release();
            playingPosition = position;
            activePosition = position;
            isVideoPlaying = true;
            playRequested = true;
            currentPlayer = player;
            player.setVisibility(View.VISIBLE);

            player.loadAndPlay(VideoPlayerManager.getMediaPlayer(), videoUrl, 0, false);

            // A new callback is built for each play. Its view is the play icon passed from
            // bindData, not the whole row.
            player.setVideoPlayCallback(new VideoPlayCallback(itemView, player, videoUrl));
            notifyDataSetChanged();
        }
    }

    /**
     * Receives player events for one started video. Close and pause act directly, while finish
     * chooses between moving toward the next row and resetting.
     */
    class VideoPlayCallback implements VideoSuperPlayer.PlayCallback {

        View view;
        VideoSuperPlayer player;
        String videoUrl;

        public VideoPlayCallback(View view, VideoSuperPlayer player, String videoUrl){
            this.view = view;
            this.videoUrl = videoUrl;
            this.player = player;
        }

        @Override
        public void onCloseVideo() {
            resetPlayer();
        }

        @Override
        public void onSwitchFullScreen() {
            // Opens full screen only while the activity requests portrait. It passes the URL and
            // the current playback time with request code 1, which arrives in the activity's
            // onActivityResult.
            if (VideoColumnAdapter.this.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                Intent intent = new Intent(VideoColumnAdapter.this.activity,
                        FullVideoActivity.class);
                intent.putExtra("video", videoUrl);
                intent.putExtra("position", player.getCurrentPosition());
                VideoColumnAdapter.this.activity.startActivityForResult(
                        intent, 1);
            }
        }

        @Override
        public void onPlayFinish() {
            //正在播放且允许自动播放时，滚动到下一条
            if (playingPosition != -1&&autoPlayNext) {
                // Scrolls so the next position's top sits 300 px above the list top over 200 ms.
                // The next video is not started here, and the scroll runs through onScroll, which
                // may release the current player.
                newsListView.smoothScrollToPositionFromTop(playingPosition + 1, -300, 200);
                VideoColumnAdapter.this.autoPlayNext = true;
                ToastUtil.show(getContext(), "自动播放下一个");
            } else {
                resetPlayer();
            }
        }

        @Override
        public void onPlayPaused() {
            // A pause turns off auto play, so a later finish resets the player instead of
            // scrolling on.
            VideoColumnAdapter.this.autoPlayNext = false;
        }

        /**
         * Unlike stopVideo, this does not call notifyDataSetChanged; it shows the play icon again
         * and hides this player directly.
         */
        private void resetPlayer(){
            isVideoPlaying = false;
            currentPlayer = null;
            playingPosition = -1;
            player.close();
            VideoPlayerManager.release();
            view.setVisibility(View.VISIBLE);
            player.setVisibility(View.GONE);
        }
    }


    /**
     * Stops any playing video before leaving the list. It then records the page view and browse
     * for statistics, submits the browse task, and starts DetailVideoActivity with the item's ids
     * and the column.
     */
    protected void openNewsDetail(TextView title, TextView summary, HashMap<String, String> content, String portraitUrl) {

        stopVideo();

        StatisticsUtil.getInstance(app).onPageView(MapUtils.getString(content, "fileId"), column.getFullNodeName());

        ColumnPrefs.getInstance(app).recordBrowse(MapUtils.getString(content, "fileId"), column.getFullNodeName());
        app.taskSubmitUtil.submitTask(activity, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

        Intent intent = new Intent();
        // The same fileId goes under theNewsID and news_id; the column id goes in as the string
        // columnId and as the ints thisParentColumnId and column_id; the image URL goes under
        // imageUrl and leftImageUrl.
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", portraitUrl);
        bundle.putString("columnId", column.getColumnId() + "");
        MapUtils.getString(content, "extproperty");
        bundle.putBoolean("isScore", false);
        // totalCounter is the size of the whole list, not this item's position.
        bundle.putInt("totalCounter", newsList.size());
        bundle.putInt("theNewsID", MapUtils.getInt(content, "fileId"));
        bundle.putInt("thisParentColumnId", column.getColumnId());
        bundle.putInt("countPraise", MapUtils.getInt(content, "countPraise"));

        bundle.putString("thisParentColumnName", column.getColumnName());
        bundle.putString("fullNodeName", column.getFullNodeName());
        bundle.putInt("news_id", MapUtils.getInt(content, "fileId"));
        bundle.putInt("column_id", column.getColumnId());

        bundle.putString("leftImageUrl", portraitUrl);
        bundle.putBoolean("isFromList", openedFromList);

        intent.putExtras(bundle);
        intent.setClass(activity, DetailVideoActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Does nothing for a null item. Example: with shareBaseUrl B, fileId 123 and siteId 7, the
     * link is B/123?site=7.
     */
    private void shareNews(HashMap<String, String> item, final String pic_path,
                           final String imageUrl) {
        if (item != null) {
            int news_id = MapUtils.getInt(item, "fileId");
            String fullNodeName = column.getFullNodeName();
            String url = app.shareBaseUrl + "/" + news_id + "?site=" + ReaderApplication.siteId;
            String summary = item.get("subtitle");
            String title = item.get("title");
            StatisticsUtil.getInstance(app).onShare(news_id + "", fullNodeName);
            ColumnPrefs.getInstance(app).recordShare(news_id + "", fullNodeName);
            try {
                if (summary != null) {
                    summary = summary.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ShareHelper helper = ShareHelper.getInstance(activity);
            // The list passes null for pic_path and an empty string as the third argument; the
            // picture goes only as imageUrl.
            helper.share(title, summary, "", imageUrl, url, pic_path);
        }
    }

}
