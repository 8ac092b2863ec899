package com.dranonix.bclphoto;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * 没有界面的 Fragment：替 {@link BCLPhoto} 启动拍照、录像、相册界面并接收结果
 */
public class BCLPhotoFragment extends Fragment {

    interface ResultReceiver {
        void onPickResult(int requestCode, int resultCode, Intent data);
    }

    private ResultReceiver receiver;

    void setReceiver(ResultReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (receiver != null) {
            receiver.onPickResult(requestCode, resultCode, data);
        }
    }
}
