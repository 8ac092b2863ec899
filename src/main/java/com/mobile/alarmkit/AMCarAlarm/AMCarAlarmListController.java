/*
 * Shows a paged list of vehicle alarm records, filtered by a time range and by one of two record
 * kinds that the user picks from two popups on the top bar. Loading starts lazily: getListData
 * runs from both onCreateView and setUserVisibleHint, and it queries only once the view is built,
 * the page is visible and the list is empty. Every query, whether it comes from a filter change,
 * pull-to-refresh, load-more or the first load, goes through refreshQueryParam. That method builds
 * an AMAlarmQueryParam from the shared page, alarmType, timeStart and timeEnd fields and calls the
 * illegal-record or disposition-record loader. Each loader checks a permission first, then its
 * network callbacks fill the shared infosList, push it to the adapter and update the empty-state
 * views; a failed load-more steps page back.
 */
package com.mobile.alarmkit.AMCarAlarm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.mobile.alarmkit.AMWebService.AMAlarmWebModel;
import com.mobile.alarmkit.AMWebService.bean.AMAlarmQueryParam;
import com.mobile.alarmkit.AMWebService.bean.AMCarAlarmInfo;
import com.mobile.alarmkit.R;
import com.mobile.alarmkit.view.AlarmTopView;
import com.mobile.alarmkit.view.BaseFragment;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.util.AKUserUtils;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.net.AMAppMacro;
import com.mobile.support.common.alarm.popWindow.AlarmTimeWidows;
import com.mobile.support.common.alarm.popWindow.AlarmType;
import com.mobile.support.common.alarm.popWindow.AlarmTypeWidows;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.support.common.util.TextUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fragment that acts as the delegate for the top bar, both filter popups, the refresh layout and
 * the list adapter, so every user action on this screen arrives as a callback here.
 */
public class AMCarAlarmListController extends BaseFragment implements AlarmTopView.AlarmTopContract, AlarmTypeWidows.TypePopWindowsDelegate, AlarmTimeWidows.TimePopWindowsDelegate, OnRefreshLoadMoreListener, CarListAdapter.InspectionListViewAdapterDelegate {

    private AlarmTopView carTopview;
    private RecyclerView carRecycleview;
    private SmartRefreshLayout carRefreshLayout;
    private TextView txtCarNoData;
    private LinearLayout carListNoData;
    private CircleProgressBarView circleProgressBarView;
    private ImageView imgCarNoData;

    private AlarmTimeWidows alarmTimeWidows;
    private AlarmTypeWidows typeWidows;
    /**
     * The two type options built in intiType; the same list is handed to the type popup, so
     * selection flags set here are what the popup displays.
     */
    private List<AlarmType> types = new ArrayList<>();
    /**
     * One-based page number: each filter change or refresh resets it to 1, load-more increments
     * it, and a failed later-page request decrements it again.
     */
    private int page = 1;
    private String alarmType = "0";//报警类型："0" 查询违法记录，其他查询布控记录
    /**
     * Backing list for the adapter, given to CarListAdapter in initViews and passed again through
     * updateList after each change; onClickItem indexes into it directly.
     */
    private List<AMCarAlarmInfo> infosList = new ArrayList<>();
    private CarListAdapter adapter;
    private AlarmType type;
    private AKUser user;
    /**
     * Rebuilt from scratch for every request in refreshQueryParam.
     */
    private AMAlarmQueryParam param;
    /**
     * Starts as the top bar's default range and is replaced by the user's picked range, with
     * seconds appended, in onClickFilterConfirm.
     */
    private String timeStart;
    private String timeEnd;
    private final String TYPE_ERR = "0";
    private final String TYPE_CONTRAL = "1";
    /**
     * True while the current request came from a pull-up; the failure callbacks read it to decide
     * whether to show the failed-load placeholder.
     */
    private boolean loadMore = false;
    private boolean isVisibleToUser;
    /**
     * Set only after the views exist, so getListData never touches views that are still null.
     */
    public boolean isInit = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_amcar_alarm_list_controller, container, false);
        // Read here for the first render; refreshQueryParam reads it again before every request.
        user = AKUserUtils.getUserInfo(getContext());
        initViews(root);
        addListenner();
        intiType();
        // Must be set before getListData so the first call can load when the page is already
        // visible.
        isInit = true;
        getListData();
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        getListData();
    }

    private void getListData() {
        if (isInit && isVisibleToUser) {
            // Loads only when the list is empty, so returning to an already filled tab keeps its
            // pages and scroll position.
            if (infosList == null || infosList.size() == 0) {
                refreshQueryParam();
            }
        }
    }

    private void addListenner() {
        carTopview.setDalegate(this);
        carRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    private void initViews(View rootView) {
        carTopview = rootView.findViewById(R.id.car_topview);
        carRecycleview = rootView.findViewById(R.id.car_recycleview);
        carRefreshLayout = rootView.findViewById(R.id.car_refresh_layout);
        txtCarNoData = rootView.findViewById(R.id.txt_car_no_data);
        carListNoData = rootView.findViewById(R.id.car_list_no_data);
        circleProgressBarView = rootView.findViewById(R.id.circleProgressBarView);
        imgCarNoData = rootView.findViewById(R.id.img_car_no_data);

        // Copies the top bar's default range so the first query has a time range without the user
        // opening the time popup.
        timeStart = carTopview.getStarTime();
        timeEnd = carTopview.getEndTime();
        adapter = new CarListAdapter(getContext(), infosList);
        adapter.setDelegate(this);
        carRecycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        carRecycleview.setAdapter(adapter);
    }


    /**
     * Builds the two options and preselects the first, whose id matches the default alarmType of
     * "0", so the label and the first query agree.
     */
    private void intiType() {
        types.clear();
        AlarmType err = new AlarmType(TYPE_ERR, StringUtils.getString(R.string.car_list_title_type_err), true);
        AlarmType contral = new AlarmType(TYPE_CONTRAL, StringUtils.getString(R.string.car_list_title_type_contral), false);
        types.add(err);
        types.add(contral);

        this.type = types.get(0);
        this.type.setSelect(true);
        carTopview.setRightValue(type.getAlarmType());
    }

    @Override
    public void onClickItem(int position) {
        // Position maps straight into infosList because that is the list the adapter was given.
        AMCarAlarmInfo info = this.infosList.get(position);
        Intent intent = new Intent(getContext(), AMCarAlarmDetailViewController.class);
        intent.putExtra("info", info);
        startActivity(intent);
    }

    /**
     * Toggles the time popup, which is built on the first tap and reused afterwards; onShow pushes
     * the last confirmed range into it so it reopens with that range.
     */
    @Override
    public void ClickLeft() {
        if (carTopview != null) {
            carTopview.setleftState(true);
        }
        if (alarmTimeWidows == null) {
            alarmTimeWidows = (AlarmTimeWidows) new XPopup.Builder(getContext())
                    .atView(carTopview)
                    .autoDismiss(true)
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {
                            if (!TextUtil.isEmpty(timeStart) && !TextUtil.isEmpty(timeEnd)) {
                                alarmTimeWidows.setmTime(timeStart, timeEnd);
                            }
                        }

                        @Override
                        public void onDismiss() {
                            if (carTopview != null) {
                                carTopview.setleftState(false);
                            }
                        }
                    })
                    .asCustom(new AlarmTimeWidows(getContext()));
            alarmTimeWidows.setDelegate(this);
            alarmTimeWidows.show();
        } else {
            // A tap while the popup is open closes it instead of opening it again.
            if (alarmTimeWidows.isShow()) {
                alarmTimeWidows.dismiss();
                if (carTopview != null) {
                    carTopview.setleftState(true);
                }
            } else {
                alarmTimeWidows.show();
            }
        }
    }

    /**
     * Toggles the type popup, built lazily like the time popup; its height is 52 dp per option
     * converted to pixels, so two options give 104 dp.
     */
    @Override
    public void ClickRight() {
        if (carTopview != null) {
            carTopview.setRightState(true);
        }
        if (typeWidows == null) {
            typeWidows = (AlarmTypeWidows) new XPopup.Builder(getContext())
                    .atView(carTopview)
                    .autoDismiss(true)
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {
                            if (typeWidows != null) {
                                // Marks the current type in the popup each time it opens, so it
                                // reflects the last choice.
                                typeWidows.updateCurrentPosition(type);
                            }
                        }

                        @Override
                        public void onDismiss() {
                            if (carTopview != null) {
                                carTopview.setRightState(false);
                            }
                        }
                    })
                    .asCustom(new AlarmTypeWidows(getContext(), types, DensityUtil.dip2px(getContext(), (types.size() * 52))));
            typeWidows.setTypePopWindowsDelegate(this);
            typeWidows.show();
        } else {
            if (typeWidows.isShow()) {
                typeWidows.dismiss();
                if (carTopview != null) {
                    carTopview.setRightState(false);
                }
            } else {
                typeWidows.show();
            }
        }
    }

    @Override
    public void onClickFilterConfirm(String sTime, String eTime) {
        // The picker gives minute precision; for example 08:30 becomes 08:30:00 and 17:45 becomes
        // 17:45:59, so records from the whole last minute are included.
        this.timeStart = sTime + ":00";  //开始时间补 00 秒，结束时间补 59 秒
        this.timeEnd = eTime + ":59";
        if (alarmTimeWidows != null && alarmTimeWidows.isShow()) {
            alarmTimeWidows.dismiss();
        }
        if (carTopview != null) {
            carTopview.setleftState(false);
            // The top bar shows the values without the added seconds.
            carTopview.setleftValue(sTime, eTime);
        }
        // A new range starts from the first page, which also makes refreshQueryParam clear the old
        // rows.
        page = 1;
        refreshQueryParam();
    }

    @Override
    public void closeTypeWindows(Map<String, AlarmType> data) {

    }

    /**
     * Called with the option chosen in the popup; a null choice returns before the label, the
     * popup or the query are touched.
     */
    @Override
    public void closeTypeWindows(AlarmType data) {
        this.type = data;
        if (type == null) {
            return;
        }
        if (carTopview != null) {
            carTopview.setRightState(false);
            carTopview.setRightValue(type.getAlarmType());
        }
        if (typeWidows != null && typeWidows.isShow()) {
            typeWidows.dismiss();
        }
        // The option id becomes alarmType, which decides in refreshQueryParam which endpoint is
        // called.
        alarmType = type.getAlarmTypeId();
        page = 1;
        refreshQueryParam();
    }

    /**
     * Resets the filter to the first option (illegal records), updates the label, closes the popup
     * and reloads from page 1.
     */
    @Override
    public void clearSelect() {
        type = types.get(0);
        type.setSelect(true);
        if (type == null) {
            return;
        }
        if (carTopview != null) {
            carTopview.setRightState(false);
            carTopview.setRightValue(type.getAlarmType());
        }
        if (typeWidows != null && typeWidows.isShow()) {
            typeWidows.dismiss();
        }
        alarmType = type.getAlarmTypeId();
        page = 1;
        refreshQueryParam();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore = true;
        if (carListNoData.getVisibility() == View.VISIBLE) {
            endRefreshLayout();
            return;
        }
        // The page is advanced before the request; the failure callbacks undo this so a retry asks
        // for the same page.
        page++;
        refreshQueryParam();

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadMore = false;
        page = 1;
        refreshQueryParam();
    }

    /**
     * Hides the placeholder, resets it to the no-data image and text, and shows the progress ring
     * before each request; page 1 also empties the list and the adapter at once, so old rows
     * vanish while loading.
     */
    private void refreshQueryParam() {
        user = AKUserUtils.getUserInfo(getContext());
        carListNoData.setVisibility(View.GONE);
        imgCarNoData.setImageResource(R.mipmap.alarm_nodata);
        txtCarNoData.setText(StringUtils.getString(R.string.hit_nodata));
        circleProgressBarView.setVisibility(View.VISIBLE);
        if (page == 1) {
            // Page 1 requests always count as a refresh, so a failure shows the failed-load
            // placeholder even if the last gesture was a pull-up.
            loadMore = false;
            if (!infosList.isEmpty()) {
                infosList.clear();
                adapter.updateList(infosList);
                adapter.notifyDataSetChanged();
            }
        }

        param = new AMAlarmQueryParam();
        param.setsStartTime(timeStart);
        param.setsAlarmType(alarmType);
        param.setiCurrentPage(page);
        // Fixed page size of 20 records.
        param.setiPageSize(20);
        param.setsEndTime(timeEnd);
        if (alarmType.equals("0")) {
            getCarIllegalRecordList();
        } else {
            getCarDispositionRecordList();
        }
    }

    /**
     * Hides the progress ring and ends both gestures; the refresh header closes after a 700 ms
     * delay.
     */
    public void endRefreshLayout() {
        circleProgressBarView.setVisibility(View.GONE);
        carRefreshLayout.finishLoadMore();
        carRefreshLayout.finishRefresh(700);
    }


    /**
     * Loads disposition records. Without the vehicleTaskRecord:view permission it shows the
     * no-data placeholder and the auth manager's message, and sends no request.
     */
    private void getCarDispositionRecordList() {
        //权限判断
        if (!AKAuthManager.getInstance().getUserAuthByKey("vehicleTaskRecord:view")) {
            endRefreshLayout();
            carListNoData.setVisibility(View.VISIBLE);
            imgCarNoData.setImageResource(R.mipmap.alarm_nodata);
            txtCarNoData.setText(StringUtils.getString(R.string.hit_nodata));
            ToastUtils.showShort(AKAuthManager.getInstance().getNoAuthMessageByKey("vehicleTaskRecord:view"));
            return;
        }
        AMAlarmWebModel.getInstance().getCarDispositionRecordListWithParam(user, param, new NetCallback<BaseBean<List<AMCarAlarmInfo>>>() {
            @Override
            public void onSuccessed(BaseBean<List<AMCarAlarmInfo>> data) {
                endRefreshLayout();
                // Page 1 replaces the list with the response; an empty page 1 shows the
                // placeholder and leaves the already cleared list empty.
                if (page == 1) {
                    if (data != null && data.getContent() != null && !data.getContent().isEmpty()) {
                        infosList.clear();
                        infosList.addAll(data.getContent());
                    } else {
                        carListNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (data != null && data.getContent() != null && !data.getContent().isEmpty()) {
                        infosList.addAll(data.getContent());
                    } else {
                        // An empty later page returns without changing the list or the adapter,
                        // and page keeps its advanced value.
                        return;
                    }
                }
                // Each record gets kind 0 or 1 from alarmType as it stands when the response
                // arrives, so the record sent on by onClickItem carries its kind.
                if (alarmType.equals("0")) {
                    for (int i = 0; i < infosList.size(); i++) {
                        infosList.get(i).setAlarmType(0);
                    }
                } else {
                    for (int i = 0; i < infosList.size(); i++) {
                        infosList.get(i).setAlarmType(1);
                    }
                }
                if (null != adapter) {
                    adapter.updateList(infosList);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailed(int errCode) {
                endRefreshLayout();
                if (page == 1 || errCode == -2) { //没有数据
                    carListNoData.setVisibility(View.VISIBLE);
                    imgCarNoData.setImageResource(R.mipmap.alarm_nodata);
                    txtCarNoData.setText(StringUtils.getString(R.string.hit_nodata));
                }
                // The toast also depends on BaseFragment's isFirst().
                if (isFirst() && errCode == -1) {
                    ToastUtils.showShort(R.string.carinquirykit_detail_car_load_failed);
                }
                if (errCode == -1) {  //数据加载失败
                    if (loadMore) {//上拉加载失败，不提示

                    } else {//下拉刷新加载失败，提示
                        carListNoData.setVisibility(View.VISIBLE);
                        imgCarNoData.setImageResource(R.mipmap.load_faild);
                        txtCarNoData.setText(StringUtils.getString(R.string.carinquirykit_detail_car_load_failed));
                    }
                }
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Loads illegal records, gated by the illegalRecord:view permission in the same way as the
     * disposition loader; its success path also checks the response status when page 1 comes back
     * empty.
     */
    private void getCarIllegalRecordList() {
        //权限判断
        if (!AKAuthManager.getInstance().getUserAuthByKey("illegalRecord:view")) {
            endRefreshLayout();
            carListNoData.setVisibility(View.VISIBLE);
            imgCarNoData.setImageResource(R.mipmap.alarm_nodata);
            txtCarNoData.setText(StringUtils.getString(R.string.hit_nodata));
            ToastUtils.showShort(AKAuthManager.getInstance().getNoAuthMessageByKey("illegalRecord:view"));
            return;
        }

        AMAlarmWebModel.getInstance().getCarIllegalRecordListWithParam(user, param, new NetCallback<BaseBean<List<AMCarAlarmInfo>>>() {
            @Override
            public void onSuccessed(BaseBean<List<AMCarAlarmInfo>> data) {
                endRefreshLayout();
                if (page == 1) {
                    if (data != null && data.getContent() != null && !data.getContent().isEmpty()) {
                        infosList.clear();
                        infosList.addAll(data.getContent());
                    } else {
                        // A status code other than the OK constant counts as a failure: any server
                        // message is toasted and the failed-load placeholder is shown. An OK or
                        // missing status with no content shows the plain no-data placeholder.
                        if (data != null && data.getStatusCode() != null && !data.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {
                            if (!TextUtils.isEmpty(data.getStatusMessage())) {
                                ToastUtils.showShort(data.getStatusMessage());
                            }
                            carListNoData.setVisibility(View.VISIBLE);
                            imgCarNoData.setImageResource(R.mipmap.load_faild);
                            txtCarNoData.setText(StringUtils.getString(R.string.carinquirykit_detail_car_load_failed));
                        } else {
                            carListNoData.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (data != null && data.getContent() != null && !data.getContent().isEmpty()) {
                        infosList.addAll(data.getContent());
                    } else {
                        return;
                    }
                }
                // The kind is stamped from alarmType at callback time, which may differ from the
                // kind that was requested if the filter changed in between.
                if (alarmType.equals("0")) {
                    for (int i = 0; i < infosList.size(); i++) {
                        infosList.get(i).setAlarmType(0);
                    }
                } else {
                    for (int i = 0; i < infosList.size(); i++) {
                        infosList.get(i).setAlarmType(1);
                    }
                }
                if (null != adapter) {
                    adapter.updateList(infosList);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailed(int errCode) {
                endRefreshLayout();
                if (page == 1 || errCode == -2) { //没有数据
                    carListNoData.setVisibility(View.VISIBLE);
                    imgCarNoData.setImageResource(R.mipmap.alarm_nodata);
                    txtCarNoData.setText(StringUtils.getString(R.string.hit_nodata));
                }
                if (isFirst() && errCode == -1) {
                    ToastUtils.showShort(R.string.carinquirykit_detail_car_load_failed);
                }
                if (errCode == -1) {  //数据加载失败
                    if (loadMore) {//上拉加载失败，不提示

                    } else {//下拉刷新加载失败，提示
                        carListNoData.setVisibility(View.VISIBLE);
                        imgCarNoData.setImageResource(R.mipmap.load_faild);
                        txtCarNoData.setText(StringUtils.getString(R.string.carinquirykit_detail_car_load_failed));
                    }
                }
                // Rolls back the page advanced by onLoadMore; page 1 never drops below 1.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

}
