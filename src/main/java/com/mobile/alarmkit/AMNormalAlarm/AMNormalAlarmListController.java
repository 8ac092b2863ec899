/*
 * Shows a paged list of normal alarms for the devices the user picks, filtered by a time range and
 * an alarm type. User actions (pull to refresh, load more, confirming the time or type popup,
 * clearing the type, returning from the device picker) set page and the filter fields, then call
 * refreshQueryParam. refreshQueryParam builds a new query and getAlarmList checks the
 * "alarmQuery:view" permission and the device selection before calling the web model. The response
 * fills infosList, the same list instance the adapter draws from. The first page loads only once
 * onCreateView has set isInit, the fragment is visible and the list is empty.
 */
package com.mobile.alarmkit.AMNormalAlarm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.mobile.alarmkit.AMWebService.AMAlarmWebModel;
import com.mobile.alarmkit.AMWebService.bean.AMAlarmQueryParam;
import com.mobile.alarmkit.AMWebService.bean.AMAlarmTypeInfo;
import com.mobile.alarmkit.AMWebService.bean.AMNormalAlarmInfo;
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
import com.mobile.support.common.po.Easy7Device;
import com.mobile.support.common.util.TextUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description:e7普通报警列表
 */
public class AMNormalAlarmListController extends BaseFragment implements AlarmTopView.AlarmTopContract, AlarmTypeWidows.TypePopWindowsDelegate, AlarmTimeWidows.TimePopWindowsDelegate, OnRefreshLoadMoreListener, NomalListAdapter.InspectionListViewAdapterDelegate, View.OnClickListener {
    private AlarmTopView normalTopview; //顶部排序与筛选标签
    private RecyclerView normalRecycleview;//列表
    private SmartRefreshLayout normalRefreshLayout;//刷新
    private LinearLayout nomalListNoData;
    private CircleProgressBarView circleProgressBarView;
    private NomalListAdapter adapter;
    /**
     * Raw alarm types from the server, kept only to be converted into the types list.
     */
    private List<AMAlarmTypeInfo> typeInfos = new ArrayList<>(); //底层报警类型
    /**
     * The same instance is handed to the type popup when it is built, so it is only cleared and
     * refilled, never replaced.
     */
    private List<AlarmType> types = new ArrayList<>();//报警类型
    private AlarmTimeWidows alarmTimeWidows;//时间弹窗
    private AlarmTypeWidows typeWidows;//类型弹窗

    private AMAlarmQueryParam param;
    private AKUser user;
    private List<Easy7Device> deviceList;
    /**
     * One-based page sent as iCurrentPage; reset to 1 by every filter change and refresh, and
     * raised by load more.
     */
    private int page = 1;
    /**
     * Start with the top view's default range; after the time popup confirms, they carry a seconds
     * suffix.
     */
    private String timeStart, timeEnd;
    /**
     * Sent as-is as the alarm type filter; clearSelect sets it back to empty.
     */
    private String alarmType = "";
    /**
     * The selected type, used only to mark the current row when the type popup opens.
     */
    private AlarmType type;
    /**
     * Shared with the adapter by reference, so it is changed in place, never reassigned.
     */
    private List<AMNormalAlarmInfo> infosList = new ArrayList<>();

    /**
     * Set by onLoadMore and cleared when a first page is queried; onFailed reads it to decide whether an
     * error of -1 replaces the list with the failure placeholder.
     */
    private boolean loadMore = false;
    public boolean isInit = false;
    private boolean isVisibleToUser;
    private ImageView imgNomalNoData;//列表无数据图片
    private TextView txtNomalNoData;//列表无数据文字
    private TextView tvSelectDevices;
    private LinearLayout llSelectDevices;


    /**
     * Request code that onActivityResult matches to recognise the device picker's answer.
     */
    private int requestCodeSelectDevices = 100;
    /**
     * Extra key under which the device picker returns the chosen device list.
     */
    private String resultKeyForNormalAlarm = "deviceDetails";
    /**
     * Route and FROM extra passed to ARouter to open the device list screen and tell it the
     * caller.
     */
    private String pathEasy7MfrmDeviceListController = "/pt/device/PT_Easy7MfrmDeviceListController";
    private String fromKeyMfrmDeviceListController = "FROM";
    private String fromKey = "FROM_NORMAL_ALARM";


    /**
     * isInit is set after the views exist and just before getListData, so a fragment that is
     * already visible loads here. The type request runs asynchronously and does not block the
     * list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_amnormal_alarm_list_controller, container, false);
        user = AKUserUtils.getUserInfo(getContext());
        initView(view);
        addListenner();
        getAlarmType();
        isInit = true;

        getListData();
        return view;
    }

    /**
     * Can run before onCreateView; getListData then does nothing because isInit is still false.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        getListData();
    }

    /**
     * Loads only when the fragment is initialised and visible, and only while the list is empty,
     * so coming back to a tab that already shows rows does not reload it.
     */
    private void getListData() {
        if (isInit && isVisibleToUser) {
            if (infosList == null || infosList.size() == 0) {
                refreshQueryParam();
            }
        }
    }

    private void addListenner() {
        normalTopview.setDalegate(this);
        normalRefreshLayout.setOnRefreshLoadMoreListener(this);
        llSelectDevices.setOnClickListener(this);
    }

    private void initView(View view) {
        normalTopview = view.findViewById(R.id.normal_topview);
        normalRecycleview = view.findViewById(R.id.normal_recycleview);
        normalRefreshLayout = view.findViewById(R.id.normal_refresh_layout);
        nomalListNoData = view.findViewById(R.id.nomal_list_no_data);
        circleProgressBarView = view.findViewById(R.id.circleProgressBarView);
        timeStart = normalTopview.getStarTime();
        timeEnd = normalTopview.getEndTime();
        // The adapter receives infosList itself, not a copy.
        adapter = new NomalListAdapter(getContext(), infosList);
        adapter.setDelegate(this);
        normalRecycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        normalRecycleview.setAdapter(adapter);
        imgNomalNoData = view.findViewById(R.id.img_nomal_no_data);
        txtNomalNoData = view.findViewById(R.id.txt_nomal_no_data);
        tvSelectDevices = view.findViewById(R.id.tv_select_devices);
        llSelectDevices = view.findViewById(R.id.ll_select_devices);
    }

    /**
     * Makes no request without the permission or without selected devices. deviceList starts null,
     * so until the picker returns devices this shows the no-data placeholder.
     */
    private void getAlarmList() {
        //如果登录人无报警列表权限
        if (!AKAuthManager.getInstance().getUserAuthByKey("alarmQuery:view")) {
            endRefreshLayout();
            nomalListNoData.setVisibility(View.VISIBLE);
            imgNomalNoData.setImageResource(R.mipmap.alarm_nodata);
            txtNomalNoData.setText(StringUtils.getString(R.string.hit_nodata));
            ToastUtils.showShort(AKAuthManager.getInstance().getNoAuthMessageByKey("alarmQuery:view"));
            return;
        }

        if (deviceList == null || deviceList.isEmpty()) {
            setNoData();
            return;
        }

        AMAlarmWebModel.getInstance().getNormalAlarmListWithParam(user, param, new NetCallback<BaseBean<List<AMNormalAlarmInfo>>>() {
            @Override
            public void onSuccessed(BaseBean<List<AMNormalAlarmInfo>> bean) {
                endRefreshLayout();
                // Page 1 replaces the rows, though the list was already cleared in
                // refreshQueryParam. An empty page 1 shows the failure image when the status code
                // is not OK. Otherwise it shows the placeholder, whose no-data text
                // refreshQueryParam has already restored.
                if (page == 1) {
                    if (bean == null || bean.getContent() == null || bean.getContent().isEmpty()) {
                        // 请求未成功
                        if (bean != null && bean.getStatusCode() != null && !bean.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {

                            if (!TextUtils.isEmpty(bean.getStatusMessage()))
                                ToastUtils.showShort(bean.getStatusMessage());

                            nomalListNoData.setVisibility(View.VISIBLE);
                            imgNomalNoData.setImageResource(R.mipmap.load_faild);
                            txtNomalNoData.setText(StringUtils.getString(R.string.carinquirykit_detail_car_load_failed));
                        } else {
                            nomalListNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        infosList.clear();
                        infosList.addAll(bean.getContent());
                    }
                } else {
                    // An empty later page leaves the rows as they are and skips the adapter
                    // refresh.
                    if (bean == null || bean.getContent() == null || bean.getContent().isEmpty()) return;
                    infosList.addAll(bean.getContent());
                }
                if (adapter != null) {
                    adapter.updateList(infosList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int errorCode) {
                endRefreshLayout();
                // The no-data view appears for a failed first page or for error -2. Error -1
                // outside load more replaces it with the failure image and text. A failed later
                // page steps page back; for example, a failed page 3 leaves page at 2, so the next
                // load more asks for page 3 again.
                if (page == 1 || errorCode == -2) {
                    setNoData();
                }
                if (isFirst() && errorCode == -1) {
                    ToastUtils.showShort(R.string.carinquirykit_detail_car_load_failed);
                }
                if (errorCode == -1 && !loadMore) {
                    nomalListNoData.setVisibility(View.VISIBLE);
                    imgNomalNoData.setImageResource(R.mipmap.load_faild);
                    txtNomalNoData.setText(StringUtils.getString(R.string.carinquirykit_detail_car_load_failed));
                }
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Also ends both refresh animations, so it can close any request path by itself.
     */
    private void setNoData() {
        endRefreshLayout();
        nomalListNoData.setVisibility(View.VISIBLE);
        imgNomalNoData.setImageResource(R.mipmap.alarm_nodata);
        txtNomalNoData.setText(StringUtils.getString(R.string.hit_nodata));
        circleProgressBarView.setVisibility(View.GONE);
    }

    /**
     * Callers set page first. Each call hides the placeholder, shows the spinner and builds a new
     * query from the current filters. On page 1 it also clears loadMore and empties the list, so
     * stale rows vanish before the answer arrives.
     */
    private void refreshQueryParam() {
        user = AKUserUtils.getUserInfo(getContext());
        nomalListNoData.setVisibility(View.GONE);
        imgNomalNoData.setImageResource(R.mipmap.alarm_nodata);
        txtNomalNoData.setText(StringUtils.getString(R.string.hit_nodata));
        circleProgressBarView.setVisibility(View.VISIBLE);

        if (page == 1) {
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
        param.setiPageSize(20);
        param.setsEndTime(timeEnd);
        // The chosen device list goes into the query by reference; getAlarmList refuses to send it
        // when it is null or empty.
        param.setOrgDeviceTreeVoList(deviceList);
        getAlarmList();
    }

    /**
     * Failures and empty answers leave types unchanged. The type popup is built once with the
     * types list; types are filled in place and handed to a popup that already exists.
     */
    private void getAlarmType() {
        AMAlarmWebModel.getInstance().getNormalAlarmTypeWithSuccess(user, new NetCallback<BaseBean<List<AMAlarmTypeInfo>>>() {
            @Override
            public void onSuccessed(BaseBean<List<AMAlarmTypeInfo>> bean) {
                if (bean == null || bean.getContent() == null || bean.getContent().isEmpty()) {
                    return;
                }
                typeInfos = bean.getContent();
                types.clear();
                types.addAll(AMAlarmTypeInfo2AlarmType(typeInfos));
                if (typeWidows != null) {
                    typeWidows.update(types);
                }
            }

            @Override
            public void onFailed(int errorCode) {

            }
        });
    }

    /**
     * Called on every exit of a list request. It hides the spinner and ends both load more and
     * refresh; the refresh header finishes after a 700 ms delay.
     */
    public void endRefreshLayout() {
        circleProgressBarView.setVisibility(View.GONE);
        normalRefreshLayout.finishLoadMore();
        normalRefreshLayout.finishRefresh(700);
    }

    /**
     * The time popup is built on the first click and reused after that, so later clicks toggle it.
     * On show it is prefilled with the current range when both ends are set. On dismiss the left
     * tab is set back to inactive.
     */
    @Override
    public void ClickLeft() {
        if (normalTopview != null) {
            normalTopview.setleftState(true);
        }
        if (alarmTimeWidows == null) {
            alarmTimeWidows = (AlarmTimeWidows) new XPopup.Builder(getContext())
                    .atView(normalTopview)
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
                            if (normalTopview != null) {
                                normalTopview.setleftState(false);
                            }
                        }
                    })
                    .asCustom(new AlarmTimeWidows(getContext()));
            alarmTimeWidows.setDelegate(this);
            alarmTimeWidows.show();
        } else {
            if (alarmTimeWidows.isShow()) {
                alarmTimeWidows.dismiss();
                if (normalTopview != null) {
                    normalTopview.setleftState(true);
                }
            } else {
                alarmTimeWidows.show();
            }
        }
    }

    /**
     * Built lazily like the time popup. The types list is passed once at creation, so later
     * updates reach it through update(). On show it marks the current type.
     */
    @Override
    public void ClickRight() {
        if (normalTopview != null) {
            normalTopview.setRightState(true);
        }

        if (typeWidows == null) {
            typeWidows = (AlarmTypeWidows) new XPopup.Builder(getContext())
                    .atView(normalTopview)
                    .autoDismiss(true)
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {
                            if (typeWidows != null) {
                                typeWidows.updateCurrentPosition(type);
                            }
                        }

                        @Override
                        public void onDismiss() {
                            if (normalTopview != null) {
                                normalTopview.setRightState(false);
                            }
                        }
                    })
                    .asCustom(new AlarmTypeWidows(getContext(), types));
            typeWidows.setTypePopWindowsDelegate(this);
            typeWidows.show();
        } else {
            if (typeWidows.isShow()) {
                typeWidows.dismiss();
                if (normalTopview != null) {
                    normalTopview.setRightState(false);
                }
            } else {
                typeWidows.show();
            }
        }
    }

    /**
     * A null type only closes the popup; alarmType, the label and the list stay unchanged. A real
     * type puts its name on the right tab and its id into alarmType, then reloads from page 1.
     */
    @Override
    public void closeTypeWindows(AlarmType type) {
        this.type = type;
        if (this.type == null) {
            if (typeWidows != null && typeWidows.isShow()) {
                typeWidows.dismiss();
            }
            return;
        }
        if (normalTopview != null) {
            normalTopview.setRightState(false);
            normalTopview.setRightValue(type.getAlarmType());
        }

        if (typeWidows != null && typeWidows.isShow()) {
            typeWidows.dismiss();
        }
        this.alarmType = type.getAlarmTypeId();
        page = 1;
        refreshQueryParam();
    }

    @Override
    public void closeTypeWindows(Map<String, AlarmType> statusTypeMap) {

    }

    /**
     * 报警类型清除按钮接口
     */
    @Override
    public void clearSelect() {
        // Empties the type filter and puts back the default label before reloading from page 1.
        this.alarmType = "";
        this.type = null;
        if (normalTopview != null) {
            normalTopview.setRightState(false);
            normalTopview.setRightValue(StringUtils.getString(R.string.device_alarm_type));
        }
        if (typeWidows != null && typeWidows.isShow()) {
            typeWidows.dismiss();
        }
        page = 1;
        refreshQueryParam();
    }

    /**
     * Keeps the server's order and maps each code and name to an unselected AlarmType. It is only
     * called after a non-empty response.
     */
    private List<AlarmType> AMAlarmTypeInfo2AlarmType(List<AMAlarmTypeInfo> list) {
        List<AlarmType> alarmTypes = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AMAlarmTypeInfo typeInfo = list.get(i);
            if (i == 0) {
                AlarmType info = new AlarmType(typeInfo.getCode(), typeInfo.getName(), false);
                alarmTypes.add(info);
            } else {
                AlarmType info = new AlarmType(typeInfo.getCode(), typeInfo.getName(), false);
                alarmTypes.add(info);
            }
        }
        return alarmTypes;
    }

    /**
     * Adds seconds to the popup values, so start 08:00 becomes 08:00:00 and end 12:30 becomes
     * 12:30:59, and the end minute is included in the range.
     */
    @Override
    public void onClickFilterConfirm(String startTime, String endTime) {
        timeStart = startTime + ":00";
        timeEnd = endTime + ":59";

        if (alarmTimeWidows != null && alarmTimeWidows.isShow()) {
            alarmTimeWidows.dismiss();
        }
        if (normalTopview != null) {
            normalTopview.setleftState(false);
            normalTopview.setleftValue(startTime, endTime);
        }

        page = 1;
        refreshQueryParam();
    }

    /**
     * Stays true until a page-1 query clears it; onFailed reads it. While the no-data or failure
     * placeholder is showing, no further page is requested.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore = true;
        if (nomalListNoData.getVisibility() == View.VISIBLE) {
            endRefreshLayout();
            return;
        }
        page++;
        refreshQueryParam();
    }

    /**
     * Starts over from page 1 with the current filters.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadMore = false;
        page = 1;
        refreshQueryParam();
    }

    /**
     * index is the position the adapter bound to the tapped row. The alarm travels whole as the
     * "info" extra, which putExtra accepts only as Serializable or Parcelable.
     */
    @Override
    public void onClickItem(int index) {
        AMNormalAlarmInfo info = infosList.get(index);
        Intent intent = new Intent(getContext(), AMNormalAlarmDetailViewController.class);
        intent.putExtra("info", info);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_select_devices) {
            goToSelectDevices();
        }
    }

    /**
     * LogisticsCenter.completion fills in the route's destination class and extras. An explicit
     * Intent is then started from this fragment, so this fragment's onActivityResult receives the
     * reply.
     */
    private void goToSelectDevices() {
        Postcard mPostcard = ARouter.getInstance().build(pathEasy7MfrmDeviceListController).withString(fromKeyMfrmDeviceListController,fromKey);
        LogisticsCenter.completion(mPostcard);
        Intent intent = new Intent(getActivity(), mPostcard.getDestination());
        intent.putExtras(mPostcard.getExtras());
        startActivityForResult(intent, requestCodeSelectDevices);
    }

    /**
     * Only the picker's request with data and result code 23 changes anything. A missing or
     * non-list extra sets deviceList to null, and the reload then shows no data. The label is
     * rewritten in both cases.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != requestCodeSelectDevices || data == null) {
            return;
        }
        String deviceNames = "";
        if (resultCode == 23) {
            Serializable serializableExtra = data.getSerializableExtra(resultKeyForNormalAlarm);
            if (serializableExtra != null && serializableExtra instanceof List) {
                deviceList = (List<Easy7Device>) serializableExtra;
                deviceNames = getDeviceNames(deviceList);
            } else {
                deviceList = null;
            }

            tvSelectDevices.setText(StringUtils.getString(R.string.ak_current_select_device) + deviceNames);
            page = 1;
            refreshQueryParam();
        }

    }

    /**
     * Joins captions with commas and no trailing separator: captions A, B and C give "A,B,C". A
     * null or empty list gives "".
     */
    private String getDeviceNames(List<Easy7Device> deviceList) {
        String deviceNames = "";
        if (deviceList != null) {
            int size = deviceList.size();
            for (int i = 0; i < size; i++) {
                deviceNames += deviceList.get(i).getCaption();
                if (i != size - 1) {
                    deviceNames += ",";
                }
            }
        }
        return deviceNames;
    }
}
