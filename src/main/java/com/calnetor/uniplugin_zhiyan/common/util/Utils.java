package com.calnetor.uniplugin_zhiyan.common.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

    /**
     * Copies the asset name to the file at path. False when the asset is missing or the copy
     * fails.
     */
    public static boolean copyAssets(String name, String path, Context context) {
        try (InputStream in = context.getAssets().open(name);
             OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            Log.e("xwj", "copyAssets " + name + " failed: " + e);
            return false;
        }
    }

    public static boolean isSamsung() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
