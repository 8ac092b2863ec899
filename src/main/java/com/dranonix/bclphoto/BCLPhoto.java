package com.dranonix.bclphoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.dranonix.bclphoto.image.BCLPhotoImage;
import com.mobile.support.common.R;
import com.mobile.support.common.util.UriToPathUtil;
import com.mobile.support.common.widget.imagebrowserlibrary.MNImageBrowser;
import com.mobile.support.common.widget.imagebrowserlibrary.engine.GlideImageEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 照片/视频选择控件：以每行 4 个缩略图显示已选的文件，点缩略图查看；可以添加时最后一格为“添加”，
 * 编辑时每格右上角可以删除。默认为照片，设置视频时长或大小后为视频。
 * 可添加的个数由 {@link #setMaxCount(int)} 设定，为 0（默认）时只显示不能编辑。
 * 拍照、录像和相册的结果由宿主（FragmentActivity）中的一个无界面 Fragment 接收
 */
public class BCLPhoto extends LinearLayout implements LifecycleObserver, BCLPhotoFragment.ResultReceiver {

    /**
     * 选择过程中的错误（如视频过大、超过个数）
     */
    public interface CallBack {
        void onError(String msg);
    }

    private static final int COLUMNS = 4;
    private static final int REQUEST_CAPTURE = 0x3A01;
    private static final int REQUEST_ALBUM = 0x3A02;

    private final ArrayList<Uri> dataSource = new ArrayList<>();
    private int maxCount;
    private String[] albumMimeTypes;
    private boolean videoMode;
    /**
     * 录像时长上限（秒），0 表示不限
     */
    private int videoTime;
    /**
     * 视频文件大小上限（MB），0 表示不限
     */
    private int videoFileMaxSize;
    private CallBack callBack;
    private File captureFile;

    public BCLPhoto(Context context) {
        this(context, null);
    }

    public BCLPhoto(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refresh();
    }

    public void setBCLPhotoCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = Math.max(0, maxCount);
        refresh();
    }

    /**
     * 相册中可选的文件类型，如 "image/jpeg"
     */
    public void setAlbumMimeTypes(String... mimeTypes) {
        this.albumMimeTypes = mimeTypes;
    }

    /**
     * 录像时长上限（秒），设置后为视频选择
     */
    public void setVideoTime(int seconds) {
        this.videoTime = Math.max(0, seconds);
        this.videoMode = true;
    }

    /**
     * 视频大小上限（MB），设置后为视频选择
     */
    public void setVideoFileMaxSize(int megaBytes) {
        this.videoFileMaxSize = Math.max(0, megaBytes);
        this.videoMode = true;
    }

    /**
     * 显示给定的文件（本地文件或网络地址），替换当前内容
     */
    public void setDataSource(List<Uri> uris) {
        dataSource.clear();
        if (uris != null) {
            for (Uri uri : uris) {
                if (uri != null) {
                    dataSource.add(uri);
                }
            }
        }
        refresh();
    }

    /**
     * 已选文件：本地文件为绝对路径，其他为 Uri 字符串
     */
    public List<String> getDataResult() {
        List<String> result = new ArrayList<>();
        for (Uri uri : dataSource) {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                result.add(uri.getPath());
            } else {
                result.add(uri.toString());
            }
        }
        return result;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onHostDestroy() {
        BCLPhotoFragment fragment = findFragment(false);
        if (fragment != null) {
            fragment.setReceiver(null);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        if (captureFile != null) {
            state.putString("captureFile", captureFile.getAbsolutePath());
        }
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            String path = bundle.getString("captureFile");
            if (path != null) {
                captureFile = new File(path);
            }
            findFragment(false);
            super.onRestoreInstanceState(bundle.getParcelable("super"));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    private void refresh() {
        removeAllViews();
        boolean canAdd = maxCount > 0 && dataSource.size() < maxCount;
        int cells = dataSource.size() + (canAdd ? 1 : 0);
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < cells; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row);
            }
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            row.addView(i < dataSource.size() ? createItemCell(i) : createAddCell(), lp);
        }
    }

    private View createItemCell(final int index) {
        FrameLayout cell = new FrameLayout(getContext());
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Uri uri = dataSource.get(index);
        if (videoMode || isVideo(uri)) {
            imageView.setImageResource(R.drawable.bcl_photo_video);
        } else {
            BCLPhotoImage.display(getContext(), imageView, uri, 8);
        }
        cell.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                preview(index, v);
            }
        });
        if (maxCount > 0) {
            ImageView delete = new ImageView(getContext());
            delete.setImageResource(R.drawable.bcl_photo_delete);
            int deleteSize = (int) (20 * getResources().getDisplayMetrics().density);
            cell.addView(delete, new FrameLayout.LayoutParams(deleteSize, deleteSize, Gravity.TOP | Gravity.END));
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dataSource.remove(index);
                    refresh();
                }
            });
        }
        return cell;
    }

    private View createAddCell() {
        ImageView add = new ImageView(getContext());
        add.setImageResource(R.drawable.bcl_photo_add);
        add.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickDialog();
            }
        });
        return add;
    }

    private static boolean isVideo(Uri uri) {
        String path = uri.toString().toLowerCase();
        return path.endsWith(".mp4") || path.endsWith(".3gp") || path.endsWith(".mov") || path.endsWith(".avi");
    }

    private void preview(int index, View view) {
        Uri uri = dataSource.get(index);
        if (videoMode || isVideo(uri)) {
            Uri playUri = uri;
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                playUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".FileProvider",
                        new File(uri.getPath()));
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(playUri, "video/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startSafely(intent);
            return;
        }
        ArrayList<String> images = new ArrayList<>();
        for (Uri item : dataSource) {
            images.add(item.toString());
        }
        MNImageBrowser.with(getContext()).setImageEngine(new GlideImageEngine())
                .setImageList(images).setCurrentPosition(index).setIndicatorHide(true).show(view);
    }

    private void showPickDialog() {
        String[] items = {
                getContext().getString(videoMode ? R.string.bcl_photo_record_video : R.string.bcl_photo_take_photo),
                getContext().getString(R.string.bcl_photo_album)};
        new AlertDialog.Builder(getContext()).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    capture();
                } else {
                    pickFromAlbum();
                }
            }
        }).show();
    }

    private void capture() {
        File dir = new File(getContext().getCacheDir(), "bclphoto");
        if (!dir.exists() && !dir.mkdirs()) {
            reportError(getContext().getString(R.string.bcl_photo_no_app));
            return;
        }
        captureFile = new File(dir, "bcl_" + System.currentTimeMillis() + (videoMode ? ".mp4" : ".jpg"));
        Uri output = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".FileProvider", captureFile);
        Intent intent = new Intent(videoMode ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        if (videoMode && videoTime > 0) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, videoTime);
        }
        if (videoMode && videoFileMaxSize > 0) {
            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, videoFileMaxSize * 1024L * 1024L);
        }
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startForResult(intent, REQUEST_CAPTURE);
    }

    private void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(videoMode ? "video/*" : "image/*");
        if (!videoMode && albumMimeTypes != null && albumMimeTypes.length > 0) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, albumMimeTypes);
        }
        startForResult(intent, REQUEST_ALBUM);
    }

    private void startForResult(Intent intent, int requestCode) {
        BCLPhotoFragment fragment = findFragment(true);
        if (fragment == null) {
            reportError(getContext().getString(R.string.bcl_photo_no_app));
            return;
        }
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            reportError(getContext().getString(R.string.bcl_photo_no_app));
        }
    }

    private void startSafely(Intent intent) {
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            reportError(getContext().getString(R.string.bcl_photo_no_app));
        }
    }

    /**
     * 宿主中接收结果的 Fragment，按控件 id 区分同一界面中的多个控件
     */
    private BCLPhotoFragment findFragment(boolean create) {
        if (!(getContext() instanceof FragmentActivity)) {
            return null;
        }
        FragmentManager manager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        String tag = "BCLPhoto_" + getId();
        BCLPhotoFragment fragment = (BCLPhotoFragment) manager.findFragmentByTag(tag);
        if (fragment == null && create) {
            fragment = new BCLPhotoFragment();
            manager.beginTransaction().add(fragment, tag).commitNowAllowingStateLoss();
        }
        if (fragment != null) {
            fragment.setReceiver(this);
        }
        return fragment;
    }

    @Override
    public void onPickResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        File file = null;
        if (requestCode == REQUEST_CAPTURE) {
            file = captureFile;
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            String path = UriToPathUtil.getImageAbsolutePath(getContext(), data.getData());
            file = path == null ? null : new File(path);
        }
        addFile(file);
    }

    /**
     * 加入一个选中的文件：超过个数或视频超过大小时报告错误，不加入
     */
    void addFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (dataSource.size() >= maxCount) {
            reportError(getContext().getString(R.string.bcl_photo_max_count, maxCount));
            return;
        }
        if (videoMode && videoFileMaxSize > 0 && file.length() > videoFileMaxSize * 1024L * 1024L) {
            reportError(getContext().getString(R.string.bcl_photo_video_too_large, videoFileMaxSize));
            return;
        }
        dataSource.add(Uri.fromFile(file));
        refresh();
    }

    private void reportError(String msg) {
        if (callBack != null) {
            callBack.onError(msg);
        }
    }
}
