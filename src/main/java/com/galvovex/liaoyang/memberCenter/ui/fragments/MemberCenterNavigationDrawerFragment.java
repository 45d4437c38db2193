package com.galvovex.liaoyang.memberCenter.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.memberCenter.adapter.ColumnListAdapter;
import com.galvovex.liaoyang.memberCenter.beans.Account;
import com.galvovex.liaoyang.memberCenter.event.MessageEvent;
import com.galvovex.liaoyang.memberCenter.ui.NewLoginActivity;
import com.galvovex.liaoyang.memberCenter.ui.PersonalInfoActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The member-centre drawer of the home screen: login header, font size label and the member
 * columns. setUp runs right after the (asynchronous) add, so it only keeps the DrawerLayout.
 */
public class MemberCenterNavigationDrawerFragment extends MemberCenterBaseFragment {

    /**
     * Implemented by the activity that hosts the drawer.
     */
    public interface DrawerCallbacks {
    }

    private DrawerLayout drawerLayout;
    private ImageView headView;
    private TextView nameView;
    private TextView scoreView;
    private TextView fontSizeView;
    private final List<Column> drawerColumns = new ArrayList<>();
    private ColumnListAdapter adapter;

    public void setUp(Activity activity, Toolbar toolbar, int fragmentId, DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDrawerOpen()) {
                        closeDrawer();
                    } else {
                        openDrawer();
                    }
                }
            });
        }
    }

    public boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_center_drawer;
    }

    @Override
    protected void initViewsAndEvents() {
        View view = getView();
        headView = (ImageView) view.findViewById(R.id.drawer_head);
        nameView = (TextView) view.findViewById(R.id.drawer_name);
        scoreView = (TextView) view.findViewById(R.id.drawer_score);
        fontSizeView = (TextView) view.findViewById(R.id.fonstsize);
        View.OnClickListener headerClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ReaderApplication.isLogin ? PersonalInfoActivity.class : NewLoginActivity.class);
                activity.startActivity(intent);
            }
        };
        headView.setOnClickListener(headerClick);
        nameView.setOnClickListener(headerClick);
        ListView listView = (ListView) view.findViewById(R.id.drawer_columns);
        adapter = new ColumnListAdapter(context, drawerColumns, true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                handleColumnClick(drawerColumns.get(position));
            }
        });
        setAccountInfo(getAccountInfo());
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        fontSizeView.setText(fontNames.get(fontIndex));
    }

    @Override
    public void onColumnsLoaded(ArrayList<Column> columns) {
        super.onColumnsLoaded(columns);
        drawerColumns.clear();
        drawerColumns.addAll(columns);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setAccountInfo(Account account) {
        if (account == null || account.getMember() == null) {
            nameView.setText("登录");
            scoreView.setText("登录后更加精彩");
            headView.setImageResource(R.drawable.membercenter_head);
            return;
        }
        nameView.setText(account.getMember().getNickname());
        scoreView.setText(account.getMember().getScore() + "积分");
        Glide.with(activity).load(account.getMember().getHead()).dontAnimate()
                .placeholder(R.drawable.membercenter_head).into(headView);
        refresh();
    }

    @Override
    public void showScore(String score) {
        if (score != null) {
            scoreView.setText(score + "积分");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoginInfo(MessageEvent.LoginInfoEvent event) {
        if (event.account != null && nameView != null) {
            setAccountInfo(event.account);
        }
    }

    @Override
    public void loadUrl(String url) {
    }

    @Override
    public void showUrl(String url) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
