/*
 * Resolves a picked image Uri to a file path by trying, in order, provider-specific document ids,
 * the path of a plain file Uri and the media _data column of a content Uri. When none of these
 * yields a path, the content is streamed into the app cache directory and the copy's path is
 * returned; nothing here deletes those copies. Each lookup returns null on failure instead of
 * throwing, which is what lets the next fallback run.
 */
package com.mobile.support.common.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 把图库、相机、文档选择器返回的 Uri 转成图片文件的绝对路径
 */
public class UriToPathUtil {

    private UriToPathUtil() {
    }

    /**
     * 取 Uri 对应图片的绝对路径。查不到真实路径的内容（如其他应用的 FileProvider）复制到缓存目录后返回副本的路径；
     * 失败时返回 null
     */
    public static String getImageAbsolutePath(Context context, Uri imageUri) {
        if (context == null || imageUri == null) {
            return null;
        }
        // A document Uri that resolves to nothing falls through to the copy below instead of
        // returning null.
        if (DocumentsContract.isDocumentUri(context, imageUri)) {
            String path = getDocumentPath(context, imageUri);
            if (path != null) {
                return path;
            }
        } else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(imageUri.getScheme())) {
            return imageUri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(imageUri.getScheme())) {
            String path = getDataColumn(context, imageUri, null, null);
            // The _data column can name a file that does not exist or that this app cannot reach,
            // so the path is used only if the file is there.
            if (path != null && new File(path).exists()) {
                return path;
            }
        }
        return copyToCache(context, imageUri);
    }

    private static String getDocumentPath(Context context, Uri uri) {
        String authority = uri.getAuthority();
        String docId = DocumentsContract.getDocumentId(uri);
        if ("com.android.externalstorage.documents".equals(authority)) {
            // Example: the document id primary:DCIM/a.jpg becomes the external storage directory
            // plus /DCIM/a.jpg; ids on other volumes return null.
            String[] split = docId.split(":");
            if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        } else if ("com.android.providers.downloads.documents".equals(authority)) {
            // Only purely numeric download ids map to the public downloads table; any other id
            // fails parseLong and returns null.
            try {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.parseLong(docId));
                return getDataColumn(context, contentUri, null, null);
            } catch (NumberFormatException e) {
                return null;
            }
        } else if ("com.android.providers.media.documents".equals(authority)) {
            // Example: image:42 queries the images table for the row with _ID 42; an unknown media
            // type gives null.
            String[] split = docId.split(":");
            if (split.length < 2) {
                return null;
            }
            Uri contentUri;
            if ("image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                return null;
            }
            return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Only the _data column is projected. Any query failure is logged and turned into null,
        // and the cursor is closed in every case.
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            BCLLog.e(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            String name = uri.getLastPathSegment();
            if (TextUtil.isEmpty(name)) {
                name = "image";
            }
            // Characters other than letters, digits, dot, underscore and hyphen become
            // underscores, so a segment such as image:42 is stored as image_42.
            name = name.replaceAll("[^A-Za-z0-9._-]", "_");
            // The millisecond prefix makes names from separate calls differ unless two calls land
            // in the same millisecond.
            File file = new File(context.getCacheDir(), "uri_" + System.currentTimeMillis() + "_" + name);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            // Copies in 8 KB chunks until read reports the end of the stream.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            BCLLog.e(e.getMessage());
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
