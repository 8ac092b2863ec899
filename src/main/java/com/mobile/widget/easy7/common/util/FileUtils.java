package com.mobile.widget.easy7.common.util;

import android.content.Context;
import android.os.Vibrator;

import java.io.File;

/**
 * Local file helpers for snapshots and recordings.
 */
public class FileUtils {
    private static final long VIBRATE_MILLISECONDS = 100;

    private FileUtils() {
    }

    public static boolean isFileExists(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        return new File(path).exists();
    }

    /**
     * @return the size of the file in bytes, capped at Integer.MAX_VALUE, 0 when it does not exist
     */
    public static int getFileSize(String path) {
        if (!isFileExists(path)) {
            return 0;
        }
        return (int) Math.min(new File(path).length(), Integer.MAX_VALUE);
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static boolean deleteFiles(String path) {
        if (!isFileExists(path)) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * A short vibration, the feedback of a snapshot.
     */
    public static void setVibrator(Context context) {
        if (context == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VIBRATE_MILLISECONDS);
        }
    }
}
