/*
 * Exercises the live-broadcast detail screen under Robolectric, and every test reaches it the way
 * a push does. openLive sends a type-6 push payload to the home screen, takes the intent the home
 * screen starts, builds the live screen from it and waits for its data. The tests then check the
 * text and video each live status shows, line switching and player controls through the lifecycle
 * and rotation, login gating, collect, comment, share and swipe-to-close. Each openLive call
 * replaces the controller field, so lifecycle steps act on the screen opened last.
 */
package com.galvovex.liaoyang.newsdetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.liaoyang.AppHost;
import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.comment.ui.CommentActivity;
import com.galvovex.liaoyang.core.cache.CacheManager;
import com.galvovex.liaoyang.home.bean.LiveDetailMessage;
import com.galvovex.liaoyang.home.ui.HomeActivity;
import com.galvovex.liaoyang.memberCenter.ui.NewLoginActivity;
import com.galvovex.liaoyang.newsdetail.bean.LivingResponse;
import com.galvovex.liaoyang.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.liaoyang.util.JsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LivingListItemDetailActivityTest extends AppHost {

    /**
     * Home activity started in setUp; openLive uses it as the context of the push intent.
     */
    private Activity app;
    /**
     * Controller of the most recent live screen, reassigned by each openLive and used to drive
     * pause, stop, restart, resume and destroy.
     */
    private ActivityController<LivingListItemDetailActivity> screen;

    @Before
    public void setUp() throws Exception {
        // Removes any saved login for site 1 so each test starts logged out; the logged-in test
        // saves one itself.
        CacheManager.get(RuntimeEnvironment.getApplication()).remove("login_siteID_1");
        app = AppHost.startApp(server);
    }

    /** A push of type 6 opens each live item in its status, with its title, lines and counts. */
    @Test
    public void pushOpensTheLiveItemInEachStatus() throws Exception {
        // Item 5001 is the playing live whose title, both line labels, attendance and tab labels
        // are expected on screen.
        Activity live = openLive(5001);
        List<String> texts = AppHost.texts(live.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("直播：全市经济工作会议",
                "线路一", "线路二", "1280人参加", "直播", "聊天室", "1")));
        assertEquals(url("other/video/live1.mp4"), video(live).getVideoPath());
        assertEquals(ShadowVideoView.START, video(live).getCurrentVideoState());
        // While the video plays, the resume prompt must not be shown.
        assertFalse(texts.contains("继续播放"));
        // The comment count must be requested for this item with source 0, as the test server
        // records it.
        assertTrue(server.requests.contains("getCommentCount {newsId=5001, source=0}"));

        // Items 5002 to 5004 carry other statuses and are expected to show their not-started,
        // paused and ended messages.
        assertShows(openLive(5002), "本次直播将于2024-01-20 10:00:00开始");
        assertShows(openLive(5003), "直播员暂时离开");
        assertShows(openLive(5004), "直播已结束，稍后回来看精彩回放");
        // Item 5005 plays its playback file and not a live line, and its line selector is not
        // shown.
        live = openLive(5005);
        assertEquals(url("other/video/live5-playback.mp4"), video(live).getVideoPath());
        assertEquals(ShadowVideoView.START, video(live).getCurrentVideoState());
        assertShows(live, "回放");
        assertFalse(AppHost.texts(live.getWindow().getDecorView()).contains("继续播放"));
        assertFalse(AppHost.texts(live.getWindow().getDecorView()).contains("线路一"));
        // Item 5006 is a picture-and-text live, and only its title is checked.
        assertShows(openLive(5006), "图文直播：冰雪节闭幕式");
    }

    /** Lines, play/pause, leaving and coming back, full screen, close, switch back, small mode, rotation and an update with fewer lines. */
    @Test
    public void playsSwitchesAndControlsTheLines() throws Exception {
        Activity live = openLive(5001);
        TextView lineTwo = live.findViewById(R.id.line_two);
        // Choosing line two must both switch the video path and move the highlight: the chosen
        // line takes the theme color and the other turns white.
        tap(lineTwo);
        assertEquals(url("other/video/live2.mp4"), video(live).getVideoPath());
        assertEquals(live.getResources().getColor(R.color.theme_color), lineTwo.getCurrentTextColor());
        assertEquals(live.getResources().getColor(R.color.white), ((TextView) live.findViewById(R.id.line_one)).getCurrentTextColor());

        tap(live.findViewById(R.id.player_button_play));
        assertEquals(ShadowVideoView.PAUSE, video(live).getCurrentVideoState());
        tap(live.findViewById(R.id.player_button_play));
        assertEquals(ShadowVideoView.START, video(live).getCurrentVideoState());
        // Leaving the screen must release the wake lock; coming back waits until the lock is held
        // again and checks that playback resumed.
        screen.pause().stop();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        screen.restart().resume();
        AppHost.runUntil(() -> ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(ShadowVideoView.START, video(live).getCurrentVideoState());

        tap(live.findViewById(R.id.player_button_fullScreen));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        // Back in full screen only returns to portrait; the screen must stay open.
        live.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        assertFalse(live.isFinishing());

        // Closing from the bottom stops and hides the video view, and the small-mode switch button
        // starts it again and shows it.
        tap(live.findViewById(R.id.player_icon_close_bottom));
        assertEquals(ShadowVideoView.STOP, video(live).getCurrentVideoState());
        assertEquals(View.GONE, live.findViewById(R.id.PLVideoView).getVisibility());
        tap(live.findViewById(R.id.palyer_switchmode_button));
        assertEquals(ShadowVideoView.START, video(live).getCurrentVideoState());
        assertEquals(View.VISIBLE, live.findViewById(R.id.PLVideoView).getVisibility());

        // The mode button hides the line list and shows the switch button used above.
        tap(live.findViewById(R.id.switch_mode_btn));
        assertEquals(View.GONE, live.findViewById(R.id.line_Layout).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.palyer_switchmode_button).getVisibility());

        // Each qualifier change is followed by a direct onConfigurationChanged call so the screen
        // sees the new configuration and requests the matching orientation.
        RuntimeEnvironment.setQualifiers("+land");
        live.onConfigurationChanged(live.getResources().getConfiguration());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        live.onConfigurationChanged(live.getResources().getConfiguration());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());

        // an update without the chosen second line is still shown
        EventBus.getDefault().post(new LiveDetailMessage(JsonUtil.fromJson("{\"main\":{\"status\":1,\"type\":1,"
                + "\"startTime\":\"2024-01-16 09:00:00\",\"title\":\"直播：全市经济工作会议\",\"content\":\"会议进入分组讨论。\","
                + "\"config\":{\"videos\":[{\"appLiveUrl\":\"" + url("other/video/live1.mp4") + "\",\"currentStatus\":\"1\"}]}}}",
                LivingResponse.class)));
        assertEquals("会议进入分组讨论。", ((TextView) live.findViewById(R.id.live_pic_abstract)).getText().toString());
    }

    /** Logged out, collect opens the login screen, and so does writing a comment. */
    @Test
    public void loggedOutCollectAndCommentOpenLogin() throws Exception {
        Activity live = openLive(5001);
        // Logged out, collect goes straight to login; comment first shows 请先登录 and then opens
        // login as well.
        tap(live.findViewById(R.id.img_btn_detail_collect));
        assertEquals(NewLoginActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
        tap(live.findViewById(R.id.see_list_item_detail_comment));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(NewLoginActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }

    /** Collect (one at a time), a comment, the comment list, share, back (the screen then lets the device sleep, and a late answer is shown) and the swipe. */
    @Test
    public void collectCommentShareAndClose() throws Exception {
        // Both the saved account and the static login flag are set, so the screen sees a logged-in
        // user whichever it checks.
        AppHost.saveLogin("1");
        ReaderApplication.isLogin = true;
        Activity live = openLive(5001);
        View collect = live.findViewById(R.id.img_btn_detail_collect);
        // Two clicks come before the first answer: the second, called straight on the activity's
        // listener, must be refused with the busy toast.
        collect.performClick();
        ((View.OnClickListener) live).onClick(collect);
        assertEquals("正在处理请稍后", ShadowToast.getTextOfLatestToast());
        AppHost.waitForToast("收藏成功");
        String sent = request("collect");
        // The recorded collect request must carry the item, type 0 and user 1.
        assertTrue(sent, sent.contains("newsId=5001") && sent.contains("type=0") && sent.contains("userId=1"));
        tap(live.findViewById(R.id.see_list_item_detail_comment));
        Dialog input = ShadowDialog.getLatestDialog();
        find(input.getWindow().getDecorView(), EditText.class).setText("好");
        tap(find(input.getWindow().getDecorView(), Button.class));
        // Submitting a comment is asynchronous, so this waits until the server has recorded it.
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return request("submitComment").length() > 0;
            }
        });
        assertTrue(request("submitComment"), request("submitComment").contains("newsId=5001"));

        tap(live.findViewById(R.id.img_btn_commont_viewer));
        // The comment list must receive the item id and title as extras.
        Intent comments = shadowOf(live).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(5001, comments.getIntExtra("newsid", 0));
        assertEquals("直播：全市经济工作会议", comments.getStringExtra("title"));

        tap(live.findViewById(R.id.img_btn_detail_share));
        // The share button starts a chooser, and the share intent is read from its EXTRA_INTENT
        // extra.
        Intent send = shadowOf(live).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("直播推送", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(url("share/5001/5001?site=1")));

        // Cancels the collect and leaves at once: the screen finishes and is destroyed before the
        // cancel's answer, and the toast must still appear afterwards.
        tap(live.findViewById(R.id.img_btn_detail_collect_cancle));
        tap(live.findViewById(R.id.see_list_item_detail_back));
        assertTrue(live.isFinishing());
        screen.pause().stop().destroy();
        // Destroy must leave the wake lock released.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        AppHost.waitForToast("已从我的收藏中移除");
        live = openLive(5001);
        View list = null;
        // Keeps the view of the DetailLivingFragment among the screen's fragments; list stays null
        // if there is none.
        for (Fragment f : ((FragmentActivity) live).getSupportFragmentManager().getFragments()) {
            list = f instanceof DetailLivingFragment ? f.getView() : list;
        }
        // A right swipe at y 300, from x 50 through 200 to 400 over 100 ms of event time, must
        // close the screen.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 400, 300, 0));
        assertTrue(live.isFinishing());
    }

    /** Opens the live item from the app's start as a push of type 6 does, once its data is shown. */
    private Activity openLive(int id) throws Exception {
        // The payload gives type 6 and uses the item id as both link and news id; the home screen
        // is expected to start the live screen from it.
        Intent push = new Intent(app, HomeActivity.class).putExtra("isFromGeTui", true).putExtra("getuiData",
                "{\"type\":6,\"linkID\":\"" + id + "\",\"theNewsID\":" + id + ",\"getui_title\":\"直播推送\"}");
        // Robolectric only records started intents, so the live screen is built from the recorded
        // one, and setup runs its create, start and resume.
        screen = Robolectric.buildActivity(LivingListItemDetailActivity.class, shadowOf(AppHost.start(push)).getNextStartedActivity()).setup();
        final Activity live = screen.get();
        // The comment count and the abstract both load asynchronously; waiting for both means the
        // screen's data is in place before any check.
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) live.findViewById(R.id.tv_detailed_comment_num)).getText().length() > 0
                        && ((TextView) live.findViewById(R.id.live_pic_abstract)).getText().length() > 0;
            }
        });
        return live;
    }

    private static ShadowVideoView video(Activity live) {
        // Shadow of the screen's VideoView, which gives the path and play state the tests check.
        return shadowOf((android.widget.VideoView) live.findViewById(R.id.PLVideoView));
    }

    private static void assertShows(Activity live, String text) {
        // The failure message lists every text on screen, to show what was there instead.
        assertTrue(AppHost.texts(live.getWindow().getDecorView()).toString(),
                AppHost.texts(live.getWindow().getDecorView()).contains(text));
    }
}
