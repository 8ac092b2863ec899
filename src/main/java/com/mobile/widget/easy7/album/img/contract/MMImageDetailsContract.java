/*
 * Declares the view and presenter interfaces for the image details screen. The presenter converts
 * a recording to MP4, reports a file's video format code, and deletes recordings by position or by
 * path.
 */
package com.mobile.widget.easy7.album.img.contract;

import android.app.Activity;

import com.mobile.base.ImpBasePresenter;
import com.mobile.base.ImpBaseView;

public interface MMImageDetailsContract {

    public interface MMImageDetailsView extends ImpBaseView {
        Activity getActivity();
    }

    public interface MMImageDetailsActivityModel {

    }

    public interface MMImageDetailsActivityPresenter extends ImpBasePresenter {
        void sdvToMp4(String filePath);
        String getVideoFormatType(String filePath);
        int deleteRecordFile(int position);
        int deleteRecordFileByPath(String path);
    }
}
