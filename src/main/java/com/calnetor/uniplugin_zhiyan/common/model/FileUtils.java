package com.calnetor.uniplugin_zhiyan.common.model;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * The app's private files folder, ending in a separator so a file name can follow.
     */
    public static String getFileStoragePath(Context context) {
        return context.getFilesDir().getPath() + File.separator;
    }
}
