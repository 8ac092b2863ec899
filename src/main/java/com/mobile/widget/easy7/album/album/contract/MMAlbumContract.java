/*
 * Defines the three roles of the album screen, each as an interface. The model fetches and deletes
 * record files and lists hosts. The presenter runs that work and keeps separate photo and video
 * lists. The view is told when a load has succeeded.
 */
package com.mobile.widget.easy7.album.album.contract;

import android.app.Activity;
import android.content.Context;

import com.mobile.base.ImpBasePresenter;
import com.mobile.base.ImpBaseView;
import com.mobile.common.vo.RecodeFile;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.widget.easy7.album.bean.ShareType;

import java.util.ArrayList;
import java.util.List;

public interface MMAlbumContract {
    interface MMAlbumModel {
        ArrayList<RecodeFile> getAllFile();

        /**
         * Returns the controller's result code for the delete; the presenter only logs it.
         */
        int deleteFile(int recordID);

        List<Host> getAllHostList(Context mContext);

    }

    interface MMAlbumView extends ImpBaseView {
        void getRecordFileSuccess();

        Context getContext();

        Activity getActivity();

    }

    interface MMAlbumPresenter extends ImpBasePresenter {
        void getAllFile();

        void deleteItems(List<RecodeFile> selectList);

        List<ShareType> getShareTypes();

        ArrayList<RecodeFile> getPhotoFiles();

        ArrayList<RecodeFile> getVideoFiles();
    }
}
