/*
 * Advanced search screen where the user picks a date range and one or more devices and sends them
 * back to the caller. Both date labels start at today, and the device list comes from the data SDK
 * through a selectable adapter. On search, the start day is widened to 00:00:00 and the end day to
 * 23:59:59, and the chosen host captions are collected. The inputs are checked, and if they pass,
 * the times and captions are returned as the activity result before it closes.
 */
package com.mobile.widget.easy7.album.search.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.base.BaseFragmentActivity;
import com.mobile.support.common.util.CommonUtil;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.album.search.contract.MMAdvancedSearchContract;
import com.mobile.widget.easy7.album.search.presenter.MMAdvancedSearchPresenter;
import com.mobile.support.common.util.T;
import com.mobile.widget.easy7.pt.utils.PT_SystemConfigUtils;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MMAdvancedSearchActivity extends BaseFragmentActivity implements MMAdvancedSearchContract.MMAdvancedSearchView, AdvSearchAdapter.AdvSearchAdapterDelegate {
    private ImageView mImgBackPort;
    private LinearLayout mRlTimeView;
    private RelativeLayout mRlSdvSearchStartTime;
    private TextView mTvStartTime;
    private TextView mTvSdvSearchStartTime;
    private RelativeLayout mRlSdvSearchEndTime;
    private TextView mTvEndTime;
    private TextView mTvSdvSearchEndTime;
    private RelativeLayout mRlLine1;
    private ListView mAdvSearchListview;
    private MMAdvancedSearchPresenter presenter;
    /**
     * Date-only pattern for both labels and the picker's upper bound; the search click appends a
     * time to the label text, so labels must hold this form.
     */
    public static final String FORMAT_DATE = "yyyy-MM-dd";
    private TimeSelectorByFileManager timeSelector;
    private TextView mFilemanagerAdvSearch;
    private RelativeLayout mRlAdvSearchBottom;
    /**
     * Passed to setResult as the result code, which the caller can use to tell a search result
     * apart.
     */
    private final int INTENT_TO_SEARCH = 2;
    /**
     * The same list object is given to the adapter, so the chosen flags its rows toggle are read
     * back here by getHostIdInfo.
     */
    private List<Host> listHost;
    private AdvSearchAdapter advSearchAdapter;

    @Override
    protected void initPresenter() {
        presenter = new MMAdvancedSearchPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mmadvanced_search;
    }

    @Override
    protected void initView(Bundle bundle) {
        mImgBackPort = (ImageView) findViewById(R.id.img_back_port);
        mRlTimeView = (LinearLayout) findViewById(R.id.rl_time_view);
        mRlSdvSearchStartTime = (RelativeLayout) findViewById(R.id.rl_sdv_search_startTime);
        mTvStartTime = (TextView) findViewById(R.id.tv_startTime);
        mTvSdvSearchStartTime = (TextView) findViewById(R.id.tv_sdv_search_startTime);
        mRlSdvSearchEndTime = (RelativeLayout) findViewById(R.id.rl_sdv_search_endTime);
        mTvEndTime = (TextView) findViewById(R.id.tv_endTime);
        mTvSdvSearchEndTime = (TextView) findViewById(R.id.tv_sdv_search_endTime);
        mRlLine1 = (RelativeLayout) findViewById(R.id.rl_line1);
        mAdvSearchListview = (ListView) findViewById(R.id.adv_search_listview);
        mRlAdvSearchBottom = (RelativeLayout) findViewById(R.id.rl_adv_search_bottom);
        mFilemanagerAdvSearch = (TextView) findViewById(R.id.filemanager_adv_search);

        advSearchAdapter = new AdvSearchAdapter(this);
        mAdvSearchListview.setAdapter(advSearchAdapter);
        advSearchAdapter.setDelegate(this);
        // Both labels default to today, so an untouched search covers today from 00:00:00 to
        // 23:59:59.
        Calendar instance = Calendar.getInstance();
        mTvSdvSearchStartTime.setText(CommonUtil.format(instance.getTimeInMillis(), FORMAT_DATE));
        mTvSdvSearchEndTime.setText(CommonUtil.format(instance.getTimeInMillis(), FORMAT_DATE));
        // The picker's range runs from the fixed start given here up to today's date.
        timeSelector = new TimeSelectorByFileManager(this, null, "1980-01-01 00:00", CommonUtil.format(instance.getTimeInMillis(), FORMAT_DATE));
        // Loaded synchronously on the main thread; if null, the adapter keeps its empty list and
        // shows no rows.
        listHost = TDDataSDK.getInstance().getAllHostsBySortType(0);
        if (listHost != null) {
            advSearchAdapter.setList(listHost);
            advSearchAdapter.notifyDataSetChanged();
        }

    }


    @Override
    protected void initVariables() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void loadData() {

    }

    @Override
    protected void addListener() {
        rxClick(mTvStartTime, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {

            }
        });
        rxClick(mTvEndTime, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {

            }
        });
        // Each date label opens the same picker, passing itself as the label to show it for.
        rxClick(mTvSdvSearchStartTime, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                timeSelector.show(mTvSdvSearchStartTime);
            }
        });
        rxClick(mTvSdvSearchEndTime, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                timeSelector.show(mTvSdvSearchEndTime);
            }
        });
        rxClick(mImgBackPort, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
        //高级搜索查询
        rxClick(mFilemanagerAdvSearch, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // A start label D and end label E become "D 00:00:00" and "E 23:59:59", so
                // choosing the same day for both spans that whole day.
                String[] hostInfo = getHostIdInfo();
                onClickSeniorSearch(mTvSdvSearchStartTime.getText().toString().trim() + " 00:00:00", mTvSdvSearchEndTime.getText().toString().trim() + " 23:59:59", hostInfo);

            }
        });
    }

    /**
     * The time check runs first, then the device check; either failure shows a toast and leaves
     * the screen open. On success the bundle keys startTime, endTime and hostInfo (a String array
     * stored as Serializable) are what the caller reads.
     */
    private void onClickSeniorSearch(String startTime, String endTime, String[] hostInfo) {
        if (isStartAfterEnd(startTime, endTime)) {
            T.showShort(MMAdvancedSearchActivity.this, getResources().getString(R.string.filemanage_time_error));
            return;
        }
        if (hostInfo == null || hostInfo.length == 0) {
            T.showShort(this, getResources().getString(R.string.mm_filemanage_select_device_please));
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("startTime", startTime);
            bundle.putString("endTime", endTime);
            bundle.putSerializable("hostInfo", hostInfo);
            intent.putExtras(bundle);
            setResult(INTENT_TO_SEARCH,intent);
            finish();
        }
    }

    private boolean isStartAfterEnd(String startTime, String endTime) {
        // Text that fails to parse prints a stack trace and returns false, so the search goes
        // ahead; equal times are not treated as start after end.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        try {
            Date startDate = format.parse(startTime);
            Date endDate = format.parse(endTime);
            if (startDate.getTime() > endDate.getTime()) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onDetach() {

    }

    /**
     * Nothing is needed here, because the adapter mutates the Host objects held in listHost, and
     * getHostIdInfo reads those flags at search time.
     */
    @Override
    public void getHostInfo(List<Host> listHost) {

    }

    /**
     * Keeps the activity and the adapter on the same list so selections stay visible to
     * getHostIdInfo. A null list is still stored here while the adapter keeps its old one, so a
     * later search finds no hosts.
     */
    public void setListData(List<Host> listHost) {
        this.listHost = listHost;
        if (listHost != null) {
            advSearchAdapter.setList(listHost);
            advSearchAdapter.notifyDataSetChanged();
        }
    }

    private boolean getDeviceListIncognito() {

        return PT_SystemConfigUtils.getIncognito(this);
    }

    /**
     * Returns the captions of chosen hosts, skipping null or empty captions. For example, hosts A
     * (chosen), B (not chosen) and a chosen host with caption "" give ["A"]. A null or empty host
     * list gives an empty array, which onClickSeniorSearch treats as no device selected.
     */
    private String[] getHostIdInfo() {
        List<String> mList = new ArrayList<>();
        if (listHost != null && listHost.size() != 0) {
            for (int i = 0; i < listHost.size(); i++) {
                if (listHost.get(i).isChoose()) {
                    if (listHost.get(i).getStrCaption() != null && !"".equals(listHost.get(i).getStrCaption())) {
                        mList.add(listHost.get(i).getStrCaption());
                    }
                }

            }
        } else {
            return new String[0];
        }
        return mList.toArray(new String[mList.size()]);
    }
}
