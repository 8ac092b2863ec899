/*
 * Groups small file helpers for checking, sizing, reading, writing and recursively deleting files,
 * plus a short vibration used as capture feedback. The read and write paths each open one stream,
 * log failures through BCLLog and return null or false instead of throwing, and release the stream
 * in finally through the shared close helper. Null or empty paths are rejected up front with
 * false, 0 or null before the file system is touched.
 */
package com.mobile.support.common.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件读写
 */
public class FileUtils {

    /**
     * 抓拍、录像时振动的时长（毫秒）
     */
    private static final long VIBRATE_MILLIS = 100;

    private FileUtils() {
    }

    /**
     * 文件是否存在
     */
    public static boolean isFileExists(String path) {
        if (TextUtil.isEmpty(path)) {
            return false;
        }
        return new File(path).exists();
    }

    /**
     * 文件大小（字节），文件不存在时为 0
     */
    public static int getFileSize(String path) {
        if (TextUtil.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        // A directory or a missing path reports 0 rather than a length.
        if (!file.exists() || !file.isFile()) {
            return 0;
        }
        return (int) file.length();
    }

    /**
     * 读取整个文件，失败时返回 null
     */
    public static byte[] readFile(File file) {
        if (file == null || !file.isFile()) {
            BCLLog.e("file == null || !file.isFile()");
            return null;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // A single read may return fewer bytes than asked for, so the loop keeps reading into
            // the remaining part of the buffer until it is full or the stream ends.
            while (read < data.length) {
                int count = fis.read(data, read, data.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            return data;
        } catch (IOException e) {
            BCLLog.e(e.getMessage());
            return null;
        } finally {
            close(fis);
        }
    }

    /**
     * 把数据写到 dir 目录下的 fileName 文件（覆盖），目录不存在时创建
     *
     * @return 写入成功返回 true
     */
    public static boolean saveFile(byte[] data, String dir, String fileName) {
        if (data == null || TextUtil.isEmpty(dir) || TextUtil.isEmpty(fileName)) {
            BCLLog.e("data == null || TextUtil.isEmpty(dir) || TextUtil.isEmpty(fileName)");
            return false;
        }
        File dirFile = new File(dir);
        // mkdirs also creates missing parent directories; an existing directory skips it, and a
        // failed creation stops before any stream is opened.
        if (!dirFile.exists() && !dirFile.mkdirs()) {
            BCLLog.e("mkdirs failed: " + dir);
            return false;
        }
        FileOutputStream fos = null;
        try {
            // FileOutputStream truncates an existing file of the same name, which gives the
            // overwrite behaviour.
            fos = new FileOutputStream(new File(dirFile, fileName));
            fos.write(data);
            fos.flush();
            return true;
        } catch (IOException e) {
            BCLLog.e(e.getMessage());
            return false;
        } finally {
            close(fos);
        }
    }

    /**
     * 删除文件；是目录时连同其中的内容一起删除
     */
    public static boolean deleteFiles(String path) {
        if (TextUtil.isEmpty(path)) {
            return false;
        }
        return deleteFile(new File(path));
    }

    /**
     * Works depth-first: children are removed before the directory itself because File.delete
     * fails on a non-empty directory. Results for children are not returned, but any child left
     * behind makes the final delete fail, so false still comes back.
     */
    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * 短振动一次，提示抓拍或录像已执行
     */
    @SuppressWarnings("deprecation")
    public static void setVibrator(Context context) {
        if (context == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        try {
            // VibrationEffect exists only from API 26, so older devices fall back to the
            // duration-only vibrate call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(VIBRATE_MILLIS);
            }
        } catch (SecurityException e) {
            // Thrown when the app lacks the vibrate permission; the feedback is skipped instead of
            // crashing the caller.
            BCLLog.e(e.getMessage());
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
