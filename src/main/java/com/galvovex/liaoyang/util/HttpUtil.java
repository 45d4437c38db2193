/*
 * Runs HTTP GET and form POST requests. get and post hand the URL and an optional form map to
 * request. request calls onStart on the caller's thread, runs execute on a new thread, and posts
 * the outcome to the main thread through the shared mainHandler. execute picks the method by
 * whether params is null, treats any status outside 200..299 as an error, and returns the body
 * decoded as UTF-8. getSync calls execute directly and blocks its caller until the body or an
 * IOException comes back.
 */
package com.galvovex.liaoyang.util;

import android.os.Handler;
import android.os.Looper;

import com.galvovex.liaoyang.digital.callback.EpaperCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP with HttpURLConnection on a background thread. onStart runs at once on the caller's thread;
 * onSuccess(body) or onFail(message), then onFinish, run on the main thread.
 */
public class HttpUtil {

    /**
     * Bound to the main looper, so every outcome posted through it runs on the UI thread,
     * whichever thread posts it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void get(final String url, final EpaperCallback<String> cb) {
        // A null form map is what makes execute send a GET.
        request(url, null, cb);
    }

    /**
     * A null params map turns this into a GET, because execute only switches to POST when params
     * is non-null.
     */
    public static void post(final String url, final Map<String, String> params, final EpaperCallback<String> cb) {
        request(url, params, cb);
    }

    /** A POST whose answer is not used; a failure is only logged, as failMessage + the error. */
    public static void postIgnoringAnswer(String url, Map<String, String> params, final String tag, final String failMessage) {
        post(url, params, new EpaperCallback<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFail(String s) {
                LogUtil.debug(tag, failMessage + s);
            }
        });
    }

    /** A blocking GET, for code already on a worker thread. */
    public static String getSync(String url) throws IOException {
        return execute(url, null);
    }

    private static void request(final String url, final Map<String, String> params, final EpaperCallback<String> cb) {
        // onStart runs synchronously before the thread starts, so it always comes before onSuccess
        // or onFail and onFinish.
        cb.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                String error = null;
                try {
                    body = execute(url, params);
                } catch (IOException e) {
                    // String.valueOf turns a null exception message into the text "null". So
                    // message is non-null on every IOException, and the main-thread task below
                    // picks onFail.
                    error = String.valueOf(e.getMessage());
                }
                // Copied into final locals so the posted Runnable can capture them.
                final String result = body;
                final String message = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (message == null) {
                            cb.onSuccess(result);
                        } else {
                            cb.onFail(message);
                        }
                        // onFinish runs after either outcome, inside the same posted task.
                        cb.onFinish();
                    }
                });
            }
        }).start();
    }

    private static String execute(String url, Map<String, String> params) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Connect and read each time out after 15000 ms (15 s), and the timeout surfaces as an
        // IOException.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            if (params != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    // Keys and values are URL-encoded, and a null value is sent as empty. For
                    // example {q: "a b", x: null} becomes q=a+b&x=, in the map's iteration order.
                    form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
                OutputStream out = conn.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                // The body is written before getResponseCode, which sends the request and waits
                // for the status.
                out.close();
            }
            int code = conn.getResponseCode();
            // Any status outside 200..299, e.g. 404, becomes IOException("HTTP 404"), so async
            // callers receive onFail("HTTP 404").
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } finally {
            // Runs on success and on every exception, so the connection is released either way.
            conn.disconnect();
        }
    }
}
