/*
 * Thin data layer for the search screen. Each method forwards straight to a shared singleton and
 * returns what it gives back: the data SDK for senior searches and host lists, and the business
 * controller for every stored record file.
 */
package com.mobile.widget.easy7.album.search.model;

import android.content.Context;

import com.mobile.common.vo.RecodeFile;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.widget.easy7.album.search.contract.MMSearchActivityContract;
import com.mobile.wiget.BusinessController;

import java.util.ArrayList;
import java.util.List;

public class MMSearchActivityModel implements MMSearchActivityContract.MMSearchActivityModel {
    @Override
    public ArrayList<RecodeFile> getSeniorSearch(String startTime, String endTime, String[] hostInfo) {
        // Start time, end time and host entries pass through as given, with no parsing or checking
        // here.
        return TDDataSDK.getInstance().getSeniorSearch(startTime,endTime,hostInfo);
    }

    public List<Host> getAllHostList(Context context) {
        return TDDataSDK.getInstance().getAllHostsBySortType(0);
    }

    public ArrayList<RecodeFile> getAllRecordFiles() {
        return BusinessController.getInstance().getAllRecordFiles();
    }


}
