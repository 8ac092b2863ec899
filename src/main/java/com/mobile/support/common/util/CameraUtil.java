/*
 * Launches the system camera to save a photo into one fixed temporary file that is shared through
 * a FileProvider. The result arrives in the calling activity's onActivityResult with
 * REQUEST_TAKE_PHOTO.
 */
package com.mobile.support.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.dranonix.bclloglibrary.core.BCLLog;
import com.mobile.support.common.common.CommonMacro;

import java.io.File;

/**
 * 调用系统相机拍照，照片保存到固定的临时文件
 */
public class CameraUtil {

    /**
     * 拍照的请求码，在 onActivityResult 中判断
     */
    public static final int REQUEST_TAKE_PHOTO = 12;
    private static final String PHOTO_FILE_NAME = "camera_photo.jpg";

    private CameraUtil() {
    }

    /**
     * 拍照保存的文件路径
     */
    public static String getPhotopath() {
        // The file name is fixed, so each photo overwrites the previous one. Copy it before taking
        // another.
        return CommonMacro.TEMP_PATH + PHOTO_FILE_NAME;
    }

    /**
     * 打开相机，结果以请求码 {@link #REQUEST_TAKE_PHOTO} 返回，照片在 {@link #getPhotopath()}
     */
    public static void takePhoto(Activity activity) {
        File dir = new File(CommonMacro.TEMP_PATH);
        if (!dir.exists() && !dir.mkdirs()) {
            BCLLog.e("mkdirs failed: " + CommonMacro.TEMP_PATH);
            return;
        }
        File photo = new File(getPhotopath());
        // The authority is the package name plus ".FileProvider". It must match a provider
        // declared in the manifest, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, AppUtils.getPackageName(activity) + ".FileProvider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to, and read from, the content URI it was given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Without a camera app it logs and returns, so the activity gets no result callback at
        // all.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            BCLLog.e("no camera application");
            return;
        }
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }
}
