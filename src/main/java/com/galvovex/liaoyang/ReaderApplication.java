/*
 * Holds process-wide state for the reader app and prepares it once at startup. onCreate stores the
 * singleton and the application context, derives every server address from the string resource,
 * and reads the device id and version name. It then restores night mode, Wi-Fi-only images and
 * push settings from shared preferences before creating the cache and task helpers. Screens read
 * the public fields directly or through getInstance(), which returns null until onCreate has run.
 * onCreate also copies the bundled localClientTemplate asset tree into app storage on each start,
 * overwriting files already there.
 */
package com.galvovex.liaoyang;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.provider.Settings;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.core.cache.CacheManager;
import com.galvovex.liaoyang.memberCenter.beans.Account;
import com.galvovex.liaoyang.push.MyGetuiService;
import com.galvovex.liaoyang.util.TaskSubmitUtil;
import com.galvovex.liaoyang.welcome.beans.ConfigResponse;
import com.igexin.sdk.PushManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The application: shared state that the screens read.
 * The login flag {@link #isLogin} and {@link #siteId} are static (one per process); reading them
 * through an instance (readApp.isLogin) works too. Server addresses are instance fields set by
 * {@link #setBaseUrl(String)}.
 */
public class ReaderApplication extends Application {

    public static Context appContext;
    private static ReaderApplication instance;

    /**
     * Defaults to 1 and is part of per-site cache keys, such as the saved login read by
     * getAccountInfo, so changing it switches which entries are read.
     */
    public static int siteId = 1;
    public static boolean isLogin;
    public boolean isThirdPartyLogin;

    public String baseUrl;
    public String serverUrl;
    public String collectServerUrl;
    public String amucUrl;
    public String shareBaseUrl;
    public String specialShareUrl;

    public String deviceId;
    public String versionName;
    public boolean isNightMode;
    public ConfigResponse configResponse;

    public ArrayList<Column> columns = new ArrayList<>();
    public Column drawerColumn;
    public Column secondaryColumn;
    public ArrayList<Column> downloadColumns = new ArrayList<>();

    public TaskSubmitUtil taskSubmitUtil;
    public CacheManager cacheManager;
    public AppConfig appConfig = new AppConfig();

    /** Settings read by lists and image loading. */
    public static class AppConfig {
        public boolean onlyWifiLoadImage;
        public boolean isWifi;
        public boolean autoPlayVideo = true;
        public boolean useDefaultListItem = true;
        public boolean isCardMode;
        public int cardMargin;
        public int listBackgroundColor;

        public void setCardBackgroundColor(int color) {
            listBackgroundColor = color;
        }
    }

    public static ReaderApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // Runs before any screen exists, so every address field is set by the time a request is
        // built; the resource value has to end with '/'.
        setBaseUrl(getString(R.string.server_url));
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            // A failed package lookup leaves an empty string rather than null, so readers can
            // concatenate it without a check.
            versionName = "";
        }
        isNightMode = getSharedPreferences("NightModeMsg", MODE_PRIVATE).getBoolean("nightState", false);
        // Applied process-wide before any activity is created, so the first screen already
        // inflates with the stored day or night resources.
        AppCompatDelegate.setDefaultNightMode(isNightMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        appConfig.onlyWifiLoadImage = getSharedPreferences("checkStateMsg", MODE_PRIVATE).getBoolean("connState", false);
        // Push defaults to on: with no saved "pushState" the push service is initialized and
        // turned on.
        if (getSharedPreferences("checkStateMsg", MODE_PRIVATE).getBoolean("pushState", true)) {
            PushManager.getInstance().initialize(this, MyGetuiService.class);
            PushManager.getInstance().turnOnPush(this);
        }
        // The card background follows the night flag read above; AppConfig.setCardBackgroundColor
        // can replace it later.
        appConfig.listBackgroundColor = getResources().getColor(isNightMode ? R.color.card_bg_night : R.color.card_bg_day);
        cacheManager = CacheManager.get(this);
        taskSubmitUtil = new TaskSubmitUtil();
        // Runs on every start, so updated assets replace the copies in files storage.
        copyAssetFolder(getAssets(), "localClientTemplate",
                new File(getFilesDir(), "FounderReader/localClientTemplate"));
    }

    /** Sets the server address (ends with '/') and every address derived from it. */
    public void setBaseUrl(String url) {
        baseUrl = url;
        // Each address is plain concatenation of the base and a fixed suffix, for example
        // serverUrl is the base plus "api/", so a base without the trailing '/' joins the suffix
        // onto its last segment; collectServerUrl points at the same API address.
        serverUrl = url + "api/";
        collectServerUrl = serverUrl;
        amucUrl = url + "amuc/api/";
        shareBaseUrl = url + "share";
        specialShareUrl = url + "special";
    }

    /** 0 = day, 1 = night. */
    public int getThemeMode() {
        return isNightMode ? 1 : 0;
    }

    /** The article font chosen in the font screen (prefs changeFontMsg/fontName). */
    public Typeface getFontTypeface() {
        // A missing or unrecognised name falls back to Typeface.DEFAULT; only the two exact names
        // compared below select serif or monospace.
        String fontName = getSharedPreferences("changeFontMsg", MODE_PRIVATE).getString("fontName", "系统默认");
        if ("衬线字体".equals(fontName)) {
            return Typeface.SERIF;
        } else if ("等宽字体".equals(fontName)) {
            return Typeface.MONOSPACE;
        }
        return Typeface.DEFAULT;
    }

    /** The logged-in account saved under "login_siteID_<siteId>", or null. */
    public Account getAccountInfo() {
        // The key includes the current siteId, so each site keeps its own login; a missing or
        // empty entry gives null without attempting a parse.
        String json = CacheManager.get(this).getAsString("login_siteID_" + siteId);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return Account.objectFromData(json);
    }

    /** Lays a dimming mask over the activity's content (night reading). */
    public void addNightModeMask(Activity activity, View mask) {
        // The mask is added only when it has no parent, so repeated calls with the same view don't
        // attach it twice, and a mask already placed in another layout stays there.
        if (mask.getParent() == null) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * A path that lists no children is treated as a file; otherwise its directory is created and
     * each child is copied recursively. Each call has its own catch, so an IOException skips only
     * the entry that failed and its siblings still copy.
     */
    private static void copyAssetFolder(AssetManager assets, String path, File target) {
        try {
            String[] names = assets.list(path);
            if (names == null || names.length == 0) {
                copyAsset(assets, path, target);
                return;
            }
            target.mkdirs();
            for (String name : names) {
                copyAssetFolder(assets, path + "/" + name, new File(target, name));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void copyAsset(AssetManager assets, String path, File target) throws IOException {
        InputStream in;
        try {
            in = assets.open(path);
        } catch (IOException e) {
            // An empty asset directory also lists no children, so opening it fails here and
            // nothing is written for it.
            return; // an empty folder
        }
        target.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(target);
        byte[] buf = new byte[8192];
        int n;
        // Copies in 8 KB chunks until read returns -1 at the end of the asset.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        out.close();
        in.close();
    }
}
