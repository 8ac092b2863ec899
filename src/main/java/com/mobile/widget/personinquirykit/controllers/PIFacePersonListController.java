/*
 * Shows a paged list of face-person records for a time range and a set of devices, and opens a
 * record's detail screen when a row is tapped. The time popup, the area popup and the
 * advanced-search screen each update startTime/endTime, roadIds or defaultParam. Each of them then
 * sets page to 1 and calls getFacePersonList, which sends defaultParam with the current page
 * through PIWebModel. The response fills infoList, the same list the adapter draws from.
 * Pull-to-refresh and load-more only move page before calling the same method, and requestSeq
 * drops any response that is no longer the latest.
 */
package com.mobile.widget.personinquirykit.controllers;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.util.AKUserUtils;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.support.common.alarm.popWindow.AlarmTimeWidows;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.support.common.util.DateUtils;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.support.common.util.TextUtil;
import com.mobile.support.common.view.crumbslist.device.ComWebInterface.bean.ComDevice;
import com.mobile.widget.personinquirykit.R;
import com.mobile.widget.personinquirykit.adapter.FacePerSonListAdapter;
import com.mobile.widget.personinquirykit.bean.PIFacePersonInfo;
import com.mobile.widget.personinquirykit.bean.PIPostPersonParam;
import com.mobile.widget.personinquirykit.piadvanced.PIFacePersonAdvancedController;
import com.mobile.widget.personinquirykit.pidetails.PIFacePersonDetailController;
import com.mobile.widget.personinquirykit.popwindow.FaceAreaListWindows;
import com.mobile.widget.personinquirykit.web.PIWebModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the delegates of the time popup, the list adapter, the refresh layout and the area
 * popup, so each of their callbacks arrives in a method below and usually ends in a new query.
 */
public class PIFacePersonListController extends Fragment implements View.OnClickListener,
        AlarmTimeWidows.TimePopWindowsDelegate, FacePerSonListAdapter.InspectionListViewAdapterDelegate,OnRefreshLoadMoreListener, FaceAreaListWindows.CrumbsAreaListDlgDelegate {

    private TextView mTimeTxtFace;
    private ImageView mTimeStateImgFace;
    private LinearLayout mTimeLlFace;
    private TextView mPersonLocationTxtFace;
    private ImageView mPersonLocationStateImgFace;
    private LinearLayout mPersonLocationLlFace;
    private LinearLayout mTopLlPiaccess;
    private HorizontalScrollView mHorizontalscrollviewPiaccess;
    private LinearLayout mFliterLlPiaccess;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartrefreshlayout;
    private TextView mNoDataNomal;
    private View mAccessBgAlphaPer;
    private CircleProgressBarView mCircleProgressBarView;
    private FacePerSonListAdapter adapter;
    private LinearLayout listNoData;
    private RelativeLayout mFragmentRootviewPiaccess;
    /**
     * Read only in onFailed, where true adds a toast for a -1 failure; set from outside through
     * setSelect.
     */
    private boolean isSelect;
    private ImageView imgNoData;
    private TextView nomalNoData;
    /**
     * Built on the first tap of the time bar and reused afterwards, so it keeps its state between
     * openings.
     */
    private AlarmTimeWidows alarmTimeWidows;
    /**
     * Kept as "yyyy-MM-dd HH:mm", without seconds, or with seconds after the advanced search;
     * creatParam adds the seconds to the first when it builds the request.
     */
    public String startTime = "";
    public String endTime = "";

    //进来查询的条件默认是年龄是0~120  其他的查询条件是所有可能的查询值
    private PIPostPersonParam defaultParam;
    private AKUser user;

    /**
     * The adapter is given this same instance in initView, so clearing or adding here changes its
     * rows once it is notified.
     */
    private List<PIFacePersonInfo> infoList = new ArrayList<>();
    //选中设备的id
    private List<String> roadIds = new ArrayList<>();
    /**
     * Built on the first tap of the location bar and reused afterwards, like the time popup.
     */
    private FaceAreaListWindows crumbsAreaListWindows;

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Page index starting at 1; raised by load-more and stepped back when a later page fails or
     * comes back empty, so the next load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * With REQUEST_CODE, the pair onActivityResult checks to recognise a confirmed advanced
     * search.
     */
    private final int RESULTCODE=200;
    private final int REQUEST_CODE=102;
    /**
     * Handed to the advanced-search screen so that it can show the current device choice.
     */
    List<ComDevice> blongList = new ArrayList<>();//设备选中的位置
    /**
     * Set on load-more and cleared by pull-to-refresh or by any first-page request.
     */
    private boolean loadMore = false;
    /**
     * Raised once per request; a callback whose captured id no longer matches belongs to an older
     * request and is ignored, so a slow earlier page cannot overwrite newer rows.
     */
    private int requestSeq = 0;

    /**
     * Order matters: initView must find the views before initTime writes the time label, and
     * initTime must set the times before creatParam reads them. No request is sent here; the first
     * load comes from onResume.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_piface_person_list_controller, container, false);
        user = AKUserUtils.getUserInfo(getContext());
        initView(view);
        initTime();
        addListener();
        defaultParam = creatParam();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume from the first page, using whatever defaultParam is current at
        // that moment.
        page = 1;
        getFacePersonList();
    }

    /**
     * Defaults to the whole of today: 00:00 to 23:59, which creatParam widens to 00:00:00 and
     * 23:59:59.
     */
    private void initTime() {
        //当天
        startTime = DateUtils.format(new Date(), "yyyy-MM-dd") + " 00:00";
        endTime = DateUtils.format(new Date(), "yyyy-MM-dd") + " 23:59";
        showTime(startTime, endTime);
    }

    /**
     * Reparses both values and prints only month, day, hours and minutes around the range
     * separator. DateFormat.parse(String) need not consume the whole text, so a value with seconds
     * from the advanced search still parses and its seconds are dropped. Text that does not match
     * is logged, and the label keeps its old value.
     */
    private void showTime(String start, String end) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        DateFormat df = new SimpleDateFormat("MM-dd HH:mm");
        try {
            String startTmp = df.format(sdf.parse(start));
            String endTmp = df.format(sdf.parse(end));
            mTimeTxtFace.setText(startTmp + getResources().getString(R.string.piaccess_main_filterdlg_time_range) + endTmp);
        } catch (ParseException e){
            e.printStackTrace();
        }
    }
    /**
     * Ends both refresh gestures, the pull one after a 700 ms delay, and hides the progress
     * circle; each callback and each skipped request calls it.
     */
    public void endRefreshLayout() {
        smartrefreshlayout.finishLoadMore();
        smartrefreshlayout.finishRefresh(700);
        mCircleProgressBarView.setVisibility(View.GONE);
    }
    private void initView(View view) {
        mTimeTxtFace = (TextView) view.findViewById(R.id.face_time_txt);
        mTimeStateImgFace = (ImageView) view.findViewById(R.id.face_time_state_img);
        mTimeLlFace = (LinearLayout) view.findViewById(R.id.face_time_ll);
        mPersonLocationTxtFace = (TextView) view.findViewById(R.id.face_person_location_txt);
        mPersonLocationStateImgFace = (ImageView) view.findViewById(R.id.face_person_location_state_img);
        mPersonLocationLlFace = (LinearLayout) view.findViewById(R.id.face_person_location_ll);
        mTopLlPiaccess = (LinearLayout) view.findViewById(R.id.piaccess_top_ll);
        mHorizontalscrollviewPiaccess = (HorizontalScrollView) view.findViewById(R.id.piaccess_horizontalscrollview);
        mFliterLlPiaccess = (LinearLayout) view.findViewById(R.id.piaccess_fliter_ll);
        recyclerView = (RecyclerView) view.findViewById(R.id.piaccess_fragment_recyclerview);
        smartrefreshlayout = (SmartRefreshLayout) view.findViewById(R.id.piaccess_fragment_smartrefreshlayout);
        mNoDataNomal = (TextView) view.findViewById(R.id.nomal_no_data);
        listNoData = (LinearLayout) view.findViewById(R.id.list_no_data);
        mAccessBgAlphaPer = view.findViewById(R.id.piaccess_view_bg_alpha);
        mCircleProgressBarView = (CircleProgressBarView) view.findViewById(R.id.circleProgressBarView);
        mFragmentRootviewPiaccess = (RelativeLayout) view.findViewById(R.id.piaccess_fragment_rootview);
        mCircleProgressBarView.setVisibility(View.GONE);

        // The adapter draws from infoList itself and reports taps to onClickItem through the
        // delegate.
        adapter = new FacePerSonListAdapter(getContext(), infoList);
        adapter.setDelegate(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        imgNoData = (ImageView) view.findViewById(R.id.img_no_data);
        // Same id as mNoDataNomal, so both fields hold the same TextView.
        nomalNoData = (TextView) view.findViewById(R.id.nomal_no_data);

    }

    /**
     * One onClick serves all three bars; the refresh layout delivers pull and load-more gestures
     * to onRefresh and onLoadMore.
     */
    private void addListener() {
        mTimeLlFace.setOnClickListener(this);
        mPersonLocationLlFace.setOnClickListener(this);
        mFliterLlPiaccess.setOnClickListener(this);
        smartrefreshlayout.setOnRefreshLoadMoreListener(this);

    }

    //构造查询条件
    private PIPostPersonParam creatParam() {
        // Builds a param from the current times and roadIds with the default attribute values, so
        // callers that replace defaultParam with it drop any attribute filters set in the advanced
        // search.
        PIPostPersonParam param = new PIPostPersonParam();
        // Appends seconds to a 16-character "yyyy-MM-dd HH:mm" value so the full minute is
        // included: "... 00:00" becomes "... 00:00:00" and "... 23:59" becomes "... 23:59:59". A
        // value that already has seconds from the advanced search is sent unchanged.
        param.setStarTime(startTime.length() == 16 ? startTime + ":00" : startTime);
        param.setEndTime(endTime.length() == 16 ? endTime + ":59" : endTime);

        param.setSmallAge(0);
        param.setBigAge(120);
        param.setGender(-1);
        param.setRace(-1);
        param.setSmile(-1);
        param.setMonthOpen(-1);
        param.setEyeopen(-1);
        param.setEyeglasses(-1);
        param.setMask(-1);
        param.setsAreaIdList(roadIds);
        return param;
    }

    /**
     * Open state shows the up arrow and moves the 9dp bottom gap from margin to padding, so the
     * bar keeps its height (9 + 0 open, 0 + 9 closed) while its open background reaches down to
     * the popup.
     */
    private void setAreaImgState(boolean isOpen) {
        try {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPersonLocationLlFace.getLayoutParams(); //取控件当前的布局参数
            if (isOpen) {
                mPersonLocationStateImgFace.setImageResource(R.mipmap.piaccess_img_arrow_up);
                params.setMargins(DensityUtil.dip2px(getActivity(), 8), DensityUtil.dip2px(getActivity(), 9), 0, DensityUtil.dip2px(getActivity(), 0));
                mPersonLocationLlFace.setPadding(0, 0, 0, DensityUtil.dip2px(getActivity(), 9));
                mPersonLocationLlFace.setBackgroundResource(R.drawable.piaccesss_time_open_bg);
                mPersonLocationTxtFace.setTextColor(getResources().getColor(R.color.piaccess_text_select_bg));
            } else {
                mPersonLocationStateImgFace.setImageResource(R.mipmap.piaccess_img_arrow_down);
                params.setMargins(DensityUtil.dip2px(getActivity(), 8), DensityUtil.dip2px(getActivity(), 9), 0, DensityUtil.dip2px(getActivity(), 9));
                mPersonLocationLlFace.setPadding(0, 0, 0, 0);
                mPersonLocationLlFace.setBackgroundResource(R.drawable.piaccess_time_close_bg);
                mPersonLocationTxtFace.setTextColor(getResources().getColor(R.color.piaccess_text_default_bg));
            }
            mPersonLocationLlFace.setLayoutParams(params); //使设置好的布局参数应用到控件
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            Log.e("setAreaImgState", "" + e);
        }
    }


    /**
     * 获取查询列表
     */
    private void getFacePersonList() {
        // Without the view permission no request is sent: the refresh ends, the no-data view shows
        // and a toast gives the manager's message.
        if (!AKAuthManager.getInstance().getUserAuthByKey("faceRecordPermissions:view")) {
            endRefreshLayout();
            listNoData.setVisibility(View.VISIBLE);
            imgNoData.setImageResource(R.mipmap.alarm_nodata);
            nomalNoData.setText(R.string.preson_title_no_data);
            ToastUtils.showShort(AKAuthManager.getInstance().getNoAuthMessageByKey("faceRecordPermissions:view"));
            return;
        }
        // Resets the empty view to the no-data image and text, so a load-failed image left by an
        // earlier request does not stay behind.
        listNoData.setVisibility(View.GONE);
        imgNoData.setImageResource(R.mipmap.alarm_nodata);
        nomalNoData.setText(R.string.preson_title_no_data);
        mCircleProgressBarView.setVisibility(View.VISIBLE);
        // A first-page request clears the old rows before sending, so they are not shown beside
        // the new result; loadMore is cleared because this is not a next-page load.
        if (page == 1) {
            loadMore = false;
            if (!infoList.isEmpty()) {
                infoList.clear();
                adapter.updateList(infoList);
                adapter.notifyDataSetChanged();
            }
        }
        // Captured per request and compared in both callbacks against the latest requestSeq.
        final int requestId = ++requestSeq;
        PIWebModel.getInstance().getFacePersonListWithPostPersonParam(user,
                defaultParam, page, new NetCallback<BaseBean<List<PIFacePersonInfo>>>() {

                    @Override
                    public void onSuccessed(BaseBean<List<PIFacePersonInfo>> bean) {
                        if (requestId != requestSeq) return;
                        endRefreshLayout();
                        // page is read when the callback runs. On page 1 the rows were already
                        // cleared when the request was sent, so an empty result only needs the
                        // no-data view.
                        if (page == 1) {
                            if (bean != null && bean.getContent() != null && !bean.getContent().isEmpty()) {
                                infoList.clear();
                                infoList.addAll(bean.getContent());
                            } else {
                                listNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An empty later page keeps the loaded rows and steps the page back;
                            // the spinner is already stopped.
                            if (bean == null || bean.getContent() == null || bean.getContent().isEmpty()) {
                                page--;
                                return;
                            } else
                                infoList.addAll(bean.getContent());

                        }
                        if (adapter != null) {
                            adapter.updateList(infoList);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        if (requestId != requestSeq) return;
                        endRefreshLayout();
                        //第一页或错误码为-2时显示没有数据
                        if (page == 1 || errorCode == -2) {
                            listNoData.setVisibility(View.VISIBLE);
                            imgNoData.setImageResource(R.mipmap.alarm_nodata);
                            nomalNoData.setText(R.string.preson_title_no_data);
                        }
                        if (isSelect && errorCode == -1) {
                            ToastUtils.showShort(R.string.search_faild);
                        }
                        //不是加载更多时显示加载失败
                        if (errorCode == -1 && !loadMore) {
                            listNoData.setVisibility(View.VISIBLE);
                            imgNoData.setImageResource(R.mipmap.load_faild);
                            nomalNoData.setText(R.string.search_faild);
                        }
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    /**
     * Posted to the view's message queue, so it runs after the current click is handled; the bar
     * scrolls to show the location tab before its popup anchors.
     */
    private void scrollToRight() {
        if (mHorizontalscrollviewPiaccess == null)
            return;
        mHorizontalscrollviewPiaccess.post(new Runnable() {
            public void run() {
                mHorizontalscrollviewPiaccess.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    private void scrollToLeft() {
        if (mHorizontalscrollviewPiaccess == null)
            return;
        mHorizontalscrollviewPiaccess.post(new Runnable() {
            public void run() {
                mHorizontalscrollviewPiaccess.fullScroll(View.FOCUS_LEFT);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The location tab sets its open look before the popup shows; the time tab does the same
        // inside showTimeWindow.
        int id = v.getId();
        if (id == R.id.face_time_ll) {
            showTimeWindow();
        } else if (id == R.id.face_person_location_ll) {
            setAreaImgState(true);
            showAreaWindow();
        } else if (id == R.id.piaccess_fliter_ll) {
            // Sends the current times, device beans and location label (when not empty); the
            // chosen filters come back in onActivityResult under REQUEST_CODE.
            Intent intent = new Intent(getContext(), PIFacePersonAdvancedController.class);
            intent.putExtra("start",startTime);
            intent.putExtra("end",endTime);
            intent.putExtra("blongList", (Serializable) blongList);
            String location = mPersonLocationTxtFace.getText().toString();
            if(!TextUtil.isEmpty(location)){
                intent.putExtra("location",location);
            }
            startActivityForResult(intent,REQUEST_CODE);
        }
    }

    /**
     * The first call builds the popup at most 350dp tall and shows it; later calls toggle it. Each
     * dismiss, by a tap outside or by a toggle, runs onDismiss and restores the closed look of the
     * bar.
     */
    private void showAreaWindow() {
        scrollToRight();
        if (crumbsAreaListWindows == null) {
            crumbsAreaListWindows = (FaceAreaListWindows) new XPopup.Builder(getActivity())
                    .atView(mTimeLlFace)
                    .maxHeight(DensityUtil.dip2px(getActivity(), 350))
                    .autoDismiss(true)
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onDismiss() {
                            setAreaImgState(false);
                        }
                    })
                    .asCustom(new FaceAreaListWindows(getActivity(), false, 0, "ORG_DEVICE"));
            crumbsAreaListWindows.setDelegate(this);
            crumbsAreaListWindows.show();
        } else {
            if (crumbsAreaListWindows.isShow()) {
                crumbsAreaListWindows.dismiss();
            } else {
                crumbsAreaListWindows.setDelegate(this);
                crumbsAreaListWindows.show();
            }
        }
    }


    /**
     * Same lazy build and toggle as the area popup. onShow copies the current times into the popup
     * on every opening, so it also reflects times set by the advanced search.
     */
    private void showTimeWindow() {
        setTimeState(true);
        scrollToLeft();
        if (alarmTimeWidows == null) {
            alarmTimeWidows = (AlarmTimeWidows) new XPopup.Builder(getContext())
                    .atView(mHorizontalscrollviewPiaccess)
                    .autoDismiss(true)
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {
                            // 显示时同步当前选择的时间
                            if (!TextUtil.isEmpty(startTime) && !TextUtil.isEmpty(endTime)) {
                                alarmTimeWidows.setmTime(startTime, endTime);
                            }
                        }

                        @Override
                        public void onDismiss() {
                            setTimeState(false);
                        }
                    })
                    .asCustom(new AlarmTimeWidows(getContext()));
            alarmTimeWidows.setDelegate(this);
            alarmTimeWidows.show();
        } else {
            if (alarmTimeWidows.isShow()) {
                alarmTimeWidows.dismiss();
                setTimeState(false);
            } else {
                alarmTimeWidows.show();
            }
        }
    }

    /**
     * Same open and closed layout rule as setAreaImgState, applied to the time bar.
     */
    private void setTimeState(boolean isOpen) {
        try {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTimeLlFace.getLayoutParams(); //取控件当前的布局参数
            if (isOpen) {
                mTimeStateImgFace.setImageResource(R.mipmap.piaccess_img_arrow_up);
                params.setMargins(DensityUtil.dip2px(getActivity(), 8), DensityUtil.dip2px(getActivity(), 9), 0, DensityUtil.dip2px(getActivity(), 0));
                mTimeLlFace.setPadding(0, 0, 0, DensityUtil.dip2px(getActivity(), 9));
                mTimeLlFace.setBackgroundResource(R.drawable.piaccesss_time_open_bg);
                mTimeTxtFace.setTextColor(getResources().getColor(R.color.piaccess_text_select_bg));
            } else {
                mTimeStateImgFace.setImageResource(R.mipmap.piaccess_img_arrow_down);
                params.setMargins(DensityUtil.dip2px(getActivity(), 8), DensityUtil.dip2px(getActivity(), 9), 0, DensityUtil.dip2px(getActivity(), 9));
                mTimeLlFace.setPadding(0, 0, 0, 0);
                mTimeLlFace.setBackgroundResource(R.drawable.piaccess_time_close_bg);
                mTimeTxtFace.setTextColor(getResources().getColor(R.color.piaccess_text_default_bg));
            }
            mTimeLlFace.setLayoutParams(params); //使设置好的布局参数应用到控件
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            Log.e("setAreaImgState", "" + e);
        }
    }


    @Override
    public void onClickFilterConfirm(String start, String end) {
        showTime(start, end);
        startTime = start;
        endTime = end;
        // Read once into a local before the show check and the dismiss.
        AlarmTimeWidows alarmTimeWidow = alarmTimeWidows;
        if (alarmTimeWidow != null) {
            if (alarmTimeWidow.isShow()) {
                alarmTimeWidow.dismiss();
                setTimeState(false);
            }
        }
        page = 1;
        //按新的时间重新检索
        PIPostPersonParam timeParam = creatParam();
        defaultParam.setStarTime(timeParam.getStarTime());
        defaultParam.setEndTime(timeParam.getEndTime());
        getFacePersonList();
    }

    /**
     * position indexes infoList, the list the adapter draws from, so the detail screen receives
     * the tapped row's record.
     */
    @Override
    public void onClickItem(int position) {
        PIFacePersonInfo info = infoList.get(position);
        Intent intent = new Intent(getActivity(), PIFacePersonDetailController.class);
        intent.putExtra("info", info);
        startActivity(intent);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore = true;
        if (listNoData.getVisibility() == View.VISIBLE) {
            endRefreshLayout();
            return;
        } else {
            //下一页
            page++;
            getFacePersonList();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadMore = false;
        page = 1;
        //刷新后回到第一页
        getFacePersonList();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //根据筛选的位置、时间等条件刷新页面
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode ==REQUEST_CODE && resultCode ==RESULTCODE){
            if(data ==null) return;
            //person位置
            List<ComDevice> lBlongList = new ArrayList<>();
            lBlongList = (List<ComDevice>) data.getSerializableExtra("blongList");
            if(lBlongList != null && !lBlongList.isEmpty()){
                String blong = "";
                roadIds.clear();
                // Example: captions "A" and "B" give the label "A,B", and their device ids go into
                // roadIds in the same order.
                for(int i = 0; i<lBlongList.size(); i++){
                    ComDevice device = lBlongList.get(i);
                    blong +=  device.getCaption();
                    if(i<lBlongList.size()-1){
                        blong +=",";
                    }
                    roadIds.add(device.getDeviceId());
                }
                mPersonLocationTxtFace.setText(blong);
            }
            //开始时间 结束时间等查询条件
            PIPostPersonParam pIPostPersonParam = (PIPostPersonParam) data.getSerializableExtra("param");
            if (pIPostPersonParam == null)return;
            page = 1;
            startTime =  pIPostPersonParam.getStarTime() ;
            endTime = pIPostPersonParam.getEndTime();
            showTime(startTime, endTime);
            AlarmTimeWidows widows = alarmTimeWidows;
            if (widows != null) {
                // Keeps an existing time popup on the same range as the label.
                widows.setmTime(startTime, endTime);
            }
            defaultParam = pIPostPersonParam ;
            getFacePersonList();
        }
    }

    @Override
    public void onAreaListConfirm(List<ComDevice> blongList,int position) {
        //回调处理
        FaceAreaListWindows mwindow = crumbsAreaListWindows;
        if (mwindow != null) {
            if (mwindow.isShow()) {
                crumbsAreaListWindows.dismiss();
            }
        }
        if (blongList == null || blongList.isEmpty()) {
            return;
        }
        this.blongList.clear();
        roadIds.clear();
        this.blongList = blongList;
        String address = "";
        for (int i = 0; i < blongList.size(); i++) {
            ComDevice blBean = blongList.get(i);
            address += blBean.getCaption();
            if (i < blongList.size() - 1) {
                address += ",";
            }
            roadIds.add(blBean.getDeviceId());
            if(i == 0){
                //只显示第一个设备的名称
                mPersonLocationTxtFace.setText(blBean.getCaption());
            }
        }
        page = 1;
        defaultParam = creatParam();
        getFacePersonList();
        // Restores the closed look of the location bar after the popup has been dismissed above.
        setAreaImgState(false);
    }

    //重置所有设备id 和全区
    @Override
    public void onAreaListReset() {
        setAreaImgState(false);
        mPersonLocationTxtFace.setText(R.string.title_point_search);
        blongList.clear();
        roadIds.clear();
        page = 1;
        defaultParam = creatParam();
        getFacePersonList();
        FaceAreaListWindows mwindow = crumbsAreaListWindows;
        if (mwindow != null) {
            if (mwindow.isShow()) {
                crumbsAreaListWindows.dismiss();
            }
        }
    }
}
