/*
 * Thin model for the album screen that passes each call to a shared singleton: record files come
 * from BusinessController and hosts from TDDataSDK. It keeps a presenter reference but never calls
 * it.
 */
package com.mobile.widget.easy7.album.album.model;

import android.content.Context;

import com.mobile.common.vo.RecodeFile;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.widget.easy7.album.album.contract.MMAlbumContract;
import com.mobile.widget.easy7.album.album.presenter.MMAlbumPresenter;
import com.mobile.wiget.BusinessController;

import java.util.ArrayList;
import java.util.List;

public class MMAlbumModel implements MMAlbumContract.MMAlbumModel {

    private MMAlbumPresenter mMMAlbumPresenter;

    public MMAlbumModel(MMAlbumPresenter mMMAlbumPresenter) {
        this.mMMAlbumPresenter = mMMAlbumPresenter;
    }




    @Override
    public ArrayList<RecodeFile> getAllFile() {
       return BusinessController.getInstance().getAllRecordFiles();
    }



    @Override
    public int deleteFile(int recordID) {
       return BusinessController.getInstance().deleteRecordFile(recordID);
    }

    /**
     * The context argument is not used; hosts are always requested with sort type 0.
     */
    @Override
    public List<Host> getAllHostList(Context mContext) {
        return TDDataSDK.getInstance().getAllHostsBySortType(0);
    }


}
