/*
 * Asks WelcomeLogic for the start-up config of ReaderApplication.siteId, parses the reply with
 * JsonUtil, stores a parsed config on the application and hands off to HomeActivity. Both the
 * success and the failure callbacks end in openHome, which starts home at most once and then
 * closes the splash.
 */
package com.galvovex.liaoyang.welcome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.digital.callback.EpaperCallback;
import com.galvovex.liaoyang.home.ui.HomeActivity;
import com.galvovex.liaoyang.util.JsonUtil;
import com.galvovex.liaoyang.welcome.beans.ConfigResponse;
import com.galvovex.liaoyang.welcome.presenter.WelcomeLogic;

/**
 * Launcher: reads the start-up config, then opens HomeActivity (with the ad article, if any).
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Set by the first openHome so that a second callback, or one arriving after the screen began
     * finishing, cannot start HomeActivity again.
     */
    private boolean opened = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        WelcomeLogic.getInstance().getConfig(ReaderApplication.siteId + "", new EpaperCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A reply that fails to parse leaves config null and is then handled like a failed
                // request: the application's earlier configResponse is left as it was and home
                // opens without an ad.
                ConfigResponse config = null;
                try {
                    config = JsonUtil.fromJson(result, ConfigResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (config != null) {
                    ReaderApplication.getInstance().configResponse = config;
                }
                openHome(config == null ? null : config.getAdArticle());
            }

            @Override
            public void onFail(String error) {
                openHome(null);
            }
        });
    }

    private void openHome(ConfigResponse.ArticleEntity adArticle) {
        if (opened || isFinishing()) return;
        opened = true;
        Intent intent = new Intent(this, HomeActivity.class);
        // The boolean tells HomeActivity whether to look for the article extra, which is only put
        // when an ad article exists.
        intent.putExtra("isHasAdArticalContent", adArticle != null);
        if (adArticle != null) {
            intent.putExtra("AdArticalContent", adArticle);
        }
        startActivity(intent);
        finish();
    }
}
