/*
 * Stores strings, and string lists as Gson JSON, in UTF-8 files named by the URL-encoded key under
 * a cache_manager folder. Lists go through put(String) and come back through getAsString, so a key
 * has one file whatever its kind. get() builds a new instance each time, and instances share data
 * only through the files.
 */
package com.galvovex.liaoyang.core.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** A small disk cache: one file per key under <filesDir>/cache_manager/. */
public class CacheManager {

    private final File dir;

    public CacheManager(Context ctx) {
        dir = new File(ctx.getApplicationContext().getFilesDir(), "cache_manager");
        // Creates the folder if needed; an existing folder is left as it is.
        dir.mkdirs();
    }

    public static CacheManager get(Context ctx) {
        return new CacheManager(ctx);
    }

    /** The saved text, or null when nothing is saved under the key. */
    public String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(f);
            // The buffer is sized from the file length, and the loop reads until the buffer is
            // full or the stream ends. Only the off bytes read are decoded, so a file that shrank
            // meanwhile is read in part.
            byte[] b = new byte[(int) f.length()];
            int off = 0;
            int n;
            while (off < b.length && (n = in.read(b, off, b.length - off)) > 0) {
                off += n;
            }
            in.close();
            return new String(b, 0, off, "UTF-8");
        } catch (IOException e) {
            // A read error also gives null, the same as a missing key.
            return null;
        }
    }

    public void put(String key, String value) {
        try {
            // Opening without append overwrites any earlier value under the key.
            FileOutputStream out = new FileOutputStream(file(key));
            out.write(value.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void put(String key, List<String> list) {
        put(key, new Gson().toJson(list));
    }

    /** The saved list, or null when nothing is saved under the key. */
    public List<String> getAsList(String key) {
        String json = getAsString(key);
        if (json == null) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds an ArrayList of
        // strings.
        return new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    public void remove(String key) {
        file(key).delete();
    }

    private File file(String key) {
        try {
            // URL encoding turns any key into a single file name, so a slash in the key, for
            // example "a/b" becoming "a%2Fb", cannot point into another folder.
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (IOException e) {
            // UTF-8 is always supported, so this branch is not reached in practice.
            throw new IllegalStateException(e);
        }
    }
}
