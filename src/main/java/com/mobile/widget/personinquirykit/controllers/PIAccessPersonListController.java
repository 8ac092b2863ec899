/*
 * Shows a paged list of personnel access records inside a fragment, with filter tabs for time
 * range, person name, person number and access area, plus an advanced-search screen. Each filter
 * change rebuilds or edits defaultParam, sets page back to 1 and calls getAccessPresonList, which
 * posts the request and fills infoList, the list the adapter was built on. Pull-to-refresh and
 * load-more move the shared page counter, and a sequence number makes sure only the newest
 * request's reply touches the list. Area names are fetched once at creation into lisTypes, which
 * the area popup reads and marks as selected.
 */
package com.mobile.widget.personinquirykit.controllers;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.mobile.support.common.alarm.popWindow.AlarmType;
import com.mobile.support.common.alarm.popWindow.AlarmTypeWidows;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.support.common.util.DateUtils;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.support.common.util.TextUtil;
import com.mobile.widget.personinquirykit.R;
import com.mobile.widget.personinquirykit.adapter.AccessPerSonListAdapter;
import com.mobile.widget.personinquirykit.bean.PIAccessAreasParam;
import com.mobile.widget.personinquirykit.bean.PIAccessPersonInfo;
import com.mobile.widget.personinquirykit.bean.PIPostPersonParam;
import com.mobile.widget.personinquirykit.piadvanced.PIAccessPersonAdvancedController;
import com.mobile.widget.personinquirykit.pidetails.PIAccessPersonDetailController;
import com.mobile.widget.personinquirykit.popwindow.PINumberWidows;
import com.mobile.widget.personinquirykit.popwindow.PIUserWidows;
import com.mobile.widget.personinquirykit.web.PIWebModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Receives callbacks from the refresh layout, the tab clicks, the four filter popups and the list
 * adapter. Every callback that changes a filter follows the same pattern: update the field, set
 * the label, reset page to 1, then request again.
 */
public class PIAccessPersonListController extends Fragment implements OnRefreshLoadMoreListener, View.OnClickListener, AlarmTypeWidows.TypePopWindowsDelegate, PIUserWidows.PIUserWidowsDelegate, PINumberWidows.PINumberWidowsDelegate, AlarmTimeWidows.TimePopWindowsDelegate, AccessPerSonListAdapter.InspectionListViewAdapterDelegate {
    private LinearLayout piaccessTopLl;
    private LinearLayout piaccessTimeLl,piaccessPersonNameLl,piaccessPresonNumberLl,piaccessPositionLl;
    private TextView piaccessTimeTxt,piaccessPersonNameTxt,piaccessPresonNumberTxt,piaccessPositionTxt;
    private ImageView piaccessTimeStateImg,piaccessPersonNameStateImg,piaccessPersonNumberStateImg,piaccessPositionStateImg;
    private HorizontalScrollView piaccessHorizontalscrollview;
    private LinearLayout piaccessFliterLl;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartrefreshlayout;
    private View piaccessViewBgAlpha;
    private CircleProgressBarView circleProgressBarView;
    /**
     * Both times are kept as "yyyy-MM-dd HH:mm" text. They feed the time label, the request
     * parameter and the time popup.
     */
    public String startTime ="";
    public  String endTime = "";
    private AlarmTimeWidows alarmTimeWidows;
    private PIUserWidows userWidows;
    private PINumberWidows numberWidows;
    private AlarmTypeWidows arearWindow;
    private AlarmType alarmType;
    private AKUser user;
    /**
     * Area options built from getAccessAreas. The area popup is given this same list, so selection
     * flags set here show up in the popup.
     */
    private List<AlarmType> lisTypes = new ArrayList<>();
    /**
     * 1-based page number of the last page requested. It moves forward on load-more and moves back
     * when a later page fails or comes back empty.
     */
    private int page = 1;
    /**
     * Current filter values. Null or empty means no filter for that field when
     * creatPiPostPersonParam builds the parameter.
     */
    private String name,number,areaId;
    private List<PIAccessPersonInfo> infoList = new ArrayList<>();
    /**
     * Parameter object sent with every list request. It is replaced by each rebuild or
     * advanced-search result, except that a time confirm edits it in place.
     */
    private PIPostPersonParam defaultParam;
    private AccessPerSonListAdapter adapter;
    /**
     * Result code that onActivityResult requires from the advanced-search screen before it applies
     * the returned filters.
     */
    private final int RESULTCODE = 200;
    private final int REQUEST_CODE = 101;
    private LinearLayout listNoData;
    /**
     * When false, a network failure with code -1 still shows the failed state in the list but
     * raises no toast.
     */
    private boolean isSelect = true;
    private ImageView imgNoData;
    private TextView nomalNoData;
    /**
     * True while a load-more request is running. It keeps a failed later page from replacing the
     * visible list with the load-failed image.
     */
    private boolean loadMore = false;
    /**
     * Counter raised for each request. A reply is applied only if its captured id still equals
     * this value, so a slow reply to an older filter cannot overwrite newer results.
     */
    private int requestSeq = 0;
    private RelativeLayout piaccessFragmentRootview;
    public PIAccessPersonListController() {   }

    public void setSelect(boolean select){
        isSelect = select;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_piaccess_person_list_controller, container,false);
        // The user is read before any request is built, because getAccessAreas and
        // getAccessPresonList both pass it along.
        user = AKUserUtils.getUserInfo(getContext());
        // Views must be bound and the adapter attached before the first list request, since that
        // request shows and hides listNoData and the spinner.
        initViews(view);
        addListener();
        // The default window is the current day from 00:00 to 23:59. It has to be set before
        // creatPiPostPersonParam, which reads startTime and endTime.
        startTime = DateUtils.format(new Date(), "yyyy-MM-dd")+" 00:00";
        endTime  =  DateUtils.format(new Date(), "yyyy-MM-dd")+" 23:59";
        showTime(startTime,endTime);
        getAccessAreas();
        defaultParam = creatPiPostPersonParam();
        getAccessPresonList();
        return view;
    }



    private void addListener() {
        piaccessTimeLl.setOnClickListener(this);
        piaccessPersonNameLl.setOnClickListener(this);
        piaccessPresonNumberLl.setOnClickListener(this);
        piaccessPositionLl.setOnClickListener(this);
        smartrefreshlayout.setOnRefreshLoadMoreListener(this);
        piaccessFliterLl.setOnClickListener(this);
    }

    private void initViews(View view) {
        piaccessTimeTxt = (TextView) view.findViewById(R.id.piaccess_time_txt);
        piaccessTimeStateImg = (ImageView) view.findViewById(R.id.piaccess_time_state_img);
        piaccessTimeLl = (LinearLayout) view.findViewById(R.id.piaccess_time_ll);
        piaccessPersonNameTxt = (TextView) view.findViewById(R.id.piaccess_person_name_txt);
        piaccessPersonNameStateImg = (ImageView) view.findViewById(R.id.piaccess_person_name_state_img);
        piaccessPersonNameLl = (LinearLayout) view.findViewById(R.id.piaccess_person_name_ll);
        piaccessPositionTxt = (TextView) view.findViewById(R.id.piaccess_position_txt);
        piaccessPositionStateImg = (ImageView) view.findViewById(R.id.piaccess_position_state_img);
        piaccessPositionLl = (LinearLayout) view.findViewById(R.id.piaccess_position_ll);
        piaccessPresonNumberTxt = (TextView) view.findViewById(R.id.piaccess_preson_number_txt);
        piaccessPersonNumberStateImg = (ImageView) view.findViewById(R.id.piaccess_person_number_state_img);
        piaccessPresonNumberLl = (LinearLayout) view.findViewById(R.id.piaccess_preson_number_ll);
        piaccessTopLl = (LinearLayout) view.findViewById(R.id.piaccess_top_ll);
        piaccessHorizontalscrollview = (HorizontalScrollView) view.findViewById(R.id.piaccess_horizontalscrollview);
        piaccessFliterLl = (LinearLayout) view.findViewById(R.id.piaccess_fliter_ll);
        recyclerView = (RecyclerView) view.findViewById(R.id.piaccess_fragment_recyclerview);
        smartrefreshlayout = (SmartRefreshLayout) view.findViewById(R.id.piaccess_fragment_smartrefreshlayout);
        piaccessViewBgAlpha = view.findViewById(R.id.piaccess_view_bg_alpha);
        circleProgressBarView = (CircleProgressBarView) view.findViewById(R.id.circleProgressBarView);
        piaccessFragmentRootview = (RelativeLayout) view.findViewById(R.id.piaccess_fragment_rootview);
        listNoData = (LinearLayout) view.findViewById(R.id.list_no_data);
        circleProgressBarView.setVisibility(View.GONE);
        adapter = new AccessPerSonListAdapter(getContext(),infoList);
        adapter.setDelegate(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        imgNoData = (ImageView) view.findViewById(R.id.img_no_data);

        nomalNoData = (TextView) view.findViewById(R.id.nomal_no_data);
    }

    /**
     * Parses both times with the full pattern and re-formats them as "MM-dd HH:mm", joined by the
     * range string resource. DateFormat.parse ignores text after the minutes, so a value that ends
     * in ":00" seconds still works. Text that cannot be parsed leaves the label unchanged.
     */
    private void showTime(String startTime,String endTime){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM-dd HH:mm");
        try {
            String start  = simpleDateFormat2.format(simpleDateFormat.parse(startTime));
            String end = simpleDateFormat2.format(simpleDateFormat.parse(endTime));
            piaccessTimeTxt.setText(start+""+getResources().getString(R.string.piaccess_main_filterdlg_time_range)+""+end);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取人员通行记录列表
     */
    private void getAccessPresonList(){

        // Without the view permission no request is sent. The refresh animation is stopped and the
        // empty state is shown with the permission message as a toast.
        if( !AKAuthManager.getInstance().getUserAuthByKey("accessManage:view")){
            endRefreshLayout();
            listNoData.setVisibility(View.VISIBLE);
            imgNoData.setImageResource(R.mipmap.alarm_nodata);
            nomalNoData.setText(getString(R.string.preson_title_no_data));
            ToastUtils.showShort(AKAuthManager.getInstance().getNoAuthMessageByKey("accessManage:view"));
            return;
        }
        // The empty-state image and text are reset to the plain no-data version each time, so a
        // load-failed image left from an earlier failure does not remain.
        listNoData.setVisibility(View.GONE);
        imgNoData.setImageResource(R.mipmap.alarm_nodata);
        nomalNoData.setText(getString(R.string.preson_title_no_data));
        circleProgressBarView.setVisibility(View.VISIBLE);
        // A first-page request is never a load-more, even when it starts from a refresh gesture.
        if(page==1){
            loadMore = false;
        }
        // Rows are cleared before the reply arrives, so old results are not shown while the new
        // filter is being loaded.
        if(page==1&&!infoList.isEmpty()){
            infoList.clear();
            adapter.updateList(infoList);
            adapter.notifyDataSetChanged();
        }
        // Pre-increment gives this request a fresh id. For example, if requests 4 and 5 are both
        // running, the reply to 4 is dropped in full, including its endRefreshLayout call, and
        // request 5 stops the spinner.
        final int requestId = ++requestSeq;
        PIWebModel.getInstance().getAccessPersonListWithPostPersonParam(user, defaultParam, page, new NetCallback<BaseBean<List<PIAccessPersonInfo>>>() {
            @Override
            public void onSuccessed(BaseBean<List<PIAccessPersonInfo>> response) {
                if (requestId != requestSeq) return;
                endRefreshLayout();
                 // On page 1 an empty reply shows the empty state. The list is already empty at
                 // this point because it was cleared above when the request began.
                 if(page==1){
                     if(null==response||null==response.getContent()||response.getContent().isEmpty()){
                         listNoData.setVisibility(View.VISIBLE);
                     }else {
                         // A non-empty first page replaces the whole list.
                         infoList.clear();
                         infoList.addAll(response.getContent());
                     }
                 }else {
                     // An empty or missing later page leaves the list and adapter untouched and
                     // steps the page counter back.
                     if(null==response||null==response.getContent()||response.getContent().isEmpty()){
                         page--;
                         return;
                     }
                     // Later pages are appended after the rows already shown.
                     infoList.addAll(response.getContent());
                 }
                if(null!=adapter) {
                    // The adapter is handed infoList itself, the same list it was built with, and
                    // then redrawn in full.
                    adapter.updateList(infoList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int errCode) {
                if (requestId != requestSeq) return;
                endRefreshLayout();
                // Code -2 shows the no-data state on any page. Any failure on page 1 does the
                // same.
                if (page == 1 || errCode == -2) {
                    listNoData.setVisibility(View.VISIBLE);
                    imgNoData.setImageResource(R.mipmap.alarm_nodata);
                    nomalNoData.setText(R.string.preson_title_no_data);
                }
                if (isSelect&&errCode == -1) {
                    ToastUtils.showShort(R.string.search_faild);
                }
                // For code -1 outside load-more, this overrides the no-data image and text set
                // just above with the load-failed version. That is why this block must stay after
                // the previous one.
                if (errCode == -1&&!loadMore) {
                    listNoData.setVisibility(View.VISIBLE);
                    imgNoData.setImageResource(R.mipmap.load_faild);
                    nomalNoData.setText(R.string.search_faild);
                }
                // Steps back a failed later page so the next load-more asks for it again. For
                // example, page 3 fails, page returns to 2, and the next onLoadMore raises it to 3
                // again.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * 初始化过滤条件
     */
    private PIPostPersonParam creatPiPostPersonParam(){
        // A new parameter is built each time from the current fields. Any values that only an
        // advanced-search result had set are dropped when this replaces defaultParam.
        PIPostPersonParam param = new PIPostPersonParam();
        char[] charset = startTime.toCharArray();
        // A 16-character time such as the ones onCreateView builds ("yyyy-MM-dd HH:mm") gets ":00"
        // added to make a 19-character value with seconds. Any other length is sent unchanged.
        if(charset.length==16){
            param.setStarTime(startTime+":00");
        }else {
            param.setStarTime(startTime);
        }
        charset = endTime.toCharArray();
        if(charset.length==16){
            param.setEndTime(endTime+":00");
        }else {
            param.setEndTime(endTime);
        }

        // The target type is always 1. onActivityResult sets the same value on parameters coming
        // back from advanced search.
        param.setiTargetTypeId(1);
        if(!TextUtil.isEmpty(name)){
            param.setsPersonName(name);
        }
        if(!TextUtil.isEmpty(number)){
            param.setsPersonNumber(number);
        }
        if(!TextUtil.isEmpty(areaId)){
            // The single selected area is sent as a one-element list. With no area, the list is
            // not set at all.
            List<String> accessAreaIdList = new ArrayList<>();
            accessAreaIdList.add(areaId);
            param.setsAccessAreaIdList(accessAreaIdList);
        }
       return param;
    }
    public void endRefreshLayout(){
        // Ends both a load-more and a refresh, whichever is active. The refresh finish is delayed
        // by 700 milliseconds, and the centre spinner is hidden right away.
        smartrefreshlayout.finishLoadMore();
        smartrefreshlayout.finishRefresh(700);
        circleProgressBarView.setVisibility(View.GONE);
    }
    /**
     * 获取通行区域集合列表
     */
    private void getAccessAreas(){
        // Each successful reply adds its areas to lisTypes without clearing it first. A failure is
        // ignored, so lisTypes stays as it was and the area popup has no options.
        PIWebModel.getInstance().getAccessAreasWithSuccess(user, new NetCallback<BaseBean<List<PIAccessAreasParam>>>() {
            @Override
            public void onSuccessed(BaseBean<List<PIAccessAreasParam>> response) {
                if(null!=response&&null!=response.getContent()&&!response.getContent().isEmpty()){
                    List<PIAccessAreasParam> list = response.getContent();
                    for (int x =0;x<list.size();x++){
                        PIAccessAreasParam param = list.get(x);
                        // Each area becomes an unselected option whose id is the access org id and
                        // whose label is its name.
                        AlarmType alarmType = new AlarmType(param.getAccessOrgId(),param.getAccessOrgName(),false);
                        lisTypes.add(alarmType);
                    }
                    // If the popup already exists, it gets the filled list. Otherwise the list is
                    // read when the popup is first created.
                    if (null != arearWindow) {
                        arearWindow.update(lisTypes);
                    }
                }
            }

            @Override
            public void onFailed(int errCode) {}
        });
    }
    /**
     * Switches the area tab between open and closed looks. Open moves the 9dp bottom spacing from
     * margin to padding and swaps in the open background, so the tab keeps the same total height.
     * Fragment.getResources throws IllegalStateException once the fragment is detached, which is
     * why that exception is caught.
     */
    private void setAreaImgState(boolean show){
        try {
            LinearLayout.LayoutParams ll= (LinearLayout.LayoutParams) piaccessPositionLl.getLayoutParams();
            if(show){
                piaccessPositionStateImg.setImageResource(R.mipmap.piaccess_img_arrow_up);
                ll.setMargins(DensityUtil.dip2px(getActivity(), 8f), DensityUtil.dip2px(getActivity(), 9f), 0, DensityUtil.dip2px(getActivity(), 0f));
                piaccessPositionLl.setPadding(0,0,0,DensityUtil.dip2px(getActivity(), 9f));
                piaccessPositionLl.setBackgroundResource(R.drawable.piaccesss_time_open_bg);
                piaccessPositionTxt.setTextColor(getResources().getColor(R.color.piaccess_text_select_bg));
            }else {
                piaccessPositionStateImg.setImageResource(R.mipmap.piaccess_img_arrow_down);
                ll.setMargins(DensityUtil.dip2px(getActivity(), 8f), DensityUtil.dip2px(getActivity(), 9f), 0, DensityUtil.dip2px(getActivity(), 9f));
                piaccessPositionLl.setPadding(0,0,0,0);
                piaccessPositionLl.setBackgroundResource(R.drawable.piaccess_time_close_bg);
                piaccessPositionTxt.setTextColor(getResources().getColor(R.color.piaccess_text_default_bg));
            }
            piaccessPositionLl.setLayoutParams(ll);
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }catch (IllegalStateException e) {
            Log.e("setAreaImgState",""+e);
        }
    }

    /**
     * Same open and closed styling as setAreaImgState, applied to the name tab.
     */
    private void setNameState(boolean show){
        try {
            LinearLayout.LayoutParams ll= (LinearLayout.LayoutParams) piaccessPersonNameLl.getLayoutParams();
            if(show){
                piaccessPersonNameStateImg.setImageResource(R.mipmap.piaccess_img_arrow_up);
                ll.setMargins(DensityUtil.dip2px(getActivity(), 8f), DensityUtil.dip2px(getActivity(), 9f), 0, DensityUtil.dip2px(getActivity(), 0f));
                piaccessPersonNameLl.setPadding(0,0,0,DensityUtil.dip2px(getActivity(), 9f));
                piaccessPersonNameLl.setBackgroundResource(R.drawable.piaccesss_time_open_bg);
                piaccessPersonNameTxt.setTextColor(getResources().getColor(R.color.piaccess_text_select_bg));
            }else {
                piaccessPersonNameStateImg.setImageResource(R.mipmap.piaccess_img_arrow_down);
                ll.setMargins(DensityUtil.dip2px(getActivity(), 8f), DensityUtil.dip2px(getActivity(), 9f), 0, DensityUtil.dip2px(getActivity(), 9f));
                piaccessPersonNameLl.setPadding(0,0,0,0);
                piaccessPersonNameLl.setBackgroundResource(R.drawable.piaccess_time_close_bg);
                piaccessPersonNameTxt.setTextColor(getResources().getColor(R.color.piaccess_text_default_bg));
            }
            piaccessPersonNameLl.setLayoutParams(ll);
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }catch (IllegalStateException e) {
            Log.e("setAreaImgState",""+e);
        }
    }

    /**
     * Same open and closed styling as setAreaImgState, applied to the number tab.
     */
    private void setNumberState(boolean show){
        try {
            LinearLayout.LayoutParams ll= (LinearLayout.LayoutParams) piaccessPresonNumberLl.getLayoutParams();
            if(show){
                piaccessPersonNumberStateImg.setImageResource(R.mipmap.piaccess_img_arrow_up);
                ll.setMargins(DensityUtil.dip2px(getActivity(), 8f), DensityUtil.dip2px(getActivity(), 9f), 0, DensityUtil.dip2px(getActivity(), 0f));
                piaccessPresonNumberLl.setPadding(0,0,0,DensityUtil.dip2px(getActivity(), 9f));
                piaccessPresonNumberLl.setBackgroundResource(R.drawable.piaccesss_time_open_bg);
                piaccessPresonNumberTxt.setTextColor(getResources().getColor(R.color.piaccess_text_select_bg));
            }else {
                piaccessPersonNumberStateImg.setImageResource(R.mipmap.piaccess_img_arrow_down);
                ll.setMargins(DensityUtil.dip2px(getActivity(), 8f), DensityUtil.dip2px(getActivity(), 9f), 0, DensityUtil.dip2px(getActivity(), 9f));
                piaccessPresonNumberLl.setPadding(0,0,0,0);
                piaccessPresonNumberLl.setBackgroundResource(R.drawable.piaccess_time_close_bg);
                piaccessPresonNumberTxt.setTextColor(getResources().getColor(R.color.piaccess_text_default_bg));
            }
            piaccessPresonNumberLl.setLayoutParams(ll);
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }catch (IllegalStateException e) {
            Log.e("setAreaImgState",""+e);
        }
    }
    /**
     * Same open and closed styling as setAreaImgState, applied to the time tab.
     */
    private void setTimeState(boolean show){
        try {
            LinearLayout.LayoutParams ll= (LinearLayout.LayoutParams) piaccessTimeLl.getLayoutParams();
            if(show){
                piaccessTimeStateImg.setImageResource(R.mipmap.piaccess_img_arrow_up);
                ll.setMargins(DensityUtil.dip2px(getActivity(), 8f), DensityUtil.dip2px(getActivity(), 9f), 0, DensityUtil.dip2px(getActivity(), 0f));
                piaccessTimeLl.setPadding(0,0,0,DensityUtil.dip2px(getActivity(), 9f));
                piaccessTimeLl.setBackgroundResource(R.drawable.piaccesss_time_open_bg);
                piaccessTimeTxt.setTextColor(getResources().getColor(R.color.piaccess_text_select_bg));
            }else {
                piaccessTimeStateImg.setImageResource(R.mipmap.piaccess_img_arrow_down);
                ll.setMargins(DensityUtil.dip2px(getActivity(), 8f), DensityUtil.dip2px(getActivity(), 9f), 0, DensityUtil.dip2px(getActivity(), 9f));
                piaccessTimeLl.setPadding(0,0,0,0);
                piaccessTimeLl.setBackgroundResource(R.drawable.piaccess_time_close_bg);
                piaccessTimeTxt.setTextColor(getResources().getColor(R.color.piaccess_text_default_bg));
            }
            piaccessTimeLl.setLayoutParams(ll);
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }catch (IllegalStateException e) {
            Log.e("setAreaImgState",""+e);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore = true;
        // While the empty state is shown there is nothing to page past, so the gesture is ended
        // and page is not increased.
        if(listNoData.getVisibility() == View.VISIBLE) {
            endRefreshLayout();
            return;
        }
        page ++;
        getAccessPresonList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always starts again from page 1 with the current defaultParam.
        loadMore = false;
        page =1;
        getAccessPresonList();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.piaccess_time_ll){
            showTimeWindow();
        }else if(viewId == R.id.piaccess_person_name_ll){
            showNameWindow();
        }else if(viewId == R.id.piaccess_position_ll){
            showAreaWindow();
        }else if(viewId == R.id.piaccess_preson_number_ll){
            showNumberWindow();
        }else if(viewId == R.id.piaccess_fliter_ll){
            gotoSearch();
        }
    }

    /**
     * Passes the current simple filters to the advanced-search screen. Area extras are added only
     * when an area option is selected. The reply is handled in onActivityResult under
     * REQUEST_CODE.
     */
    private void gotoSearch(){
        Intent intent = new Intent(getActivity(), PIAccessPersonAdvancedController.class);
        intent.putExtra("name",name);
        intent.putExtra("number",number);
        intent.putExtra("start",startTime);
        intent.putExtra("end",endTime);
        if(null!=alarmType){
            intent.putExtra("area",alarmType.getAlarmType());
            intent.putExtra("areaId",alarmType.getAlarmTypeId());
        }
        startActivityForResult(intent,REQUEST_CODE);
    }
    /**
     * The number popup is created on first use and then reused. Each opening loads the current
     * number into it and shows the dimming overlay, which onClickNumberDissmiss hides again.
     */
    private void showNumberWindow(){
        // The number and area tabs sit at the right end of the scrolling tab row, so the row
        // scrolls right before the popup is anchored under it.
        scrollToRight();
        if(null==numberWidows){
            numberWidows = new PINumberWidows(getContext());
            numberWidows.setDelegate(this);
        }
        setNumberState(true);
        piaccessViewBgAlpha.setVisibility(View.VISIBLE);
        numberWidows.setData(number);
        numberWidows.showPopubWindow(piaccessHorizontalscrollview);
    }
    /**
     * The area tab toggles: a first click creates and shows the popup, and later clicks close it
     * if open or open it if closed.
     */
    private void showAreaWindow(){
        setAreaImgState(true);
        scrollToRight();
        if(null==arearWindow){
            // The area popup is created once, and its height is fixed at 52dp per area counted at
            // that moment (none gives the popup's 376dp maximum). Areas that arrive later from
            // getAccessAreas are passed to it, but do not change that height.
            arearWindow=(AlarmTypeWidows) new XPopup.Builder(getContext())
                    .atView(piaccessHorizontalscrollview)
                    .autoDismiss(true)
                    .autoOpenSoftInput(true)
                   .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {
                            // On every opening, the option whose id equals areaId is marked
                            // selected and all others are cleared, so the popup matches the
                            // current filter. Nothing changes when no area is set.
                            if (!TextUtils.isEmpty(areaId) && null != lisTypes && lisTypes.size() > 0){
                                for (AlarmType alarmType : lisTypes){
                                   alarmType.setSelect(areaId.equals(alarmType.getAlarmTypeId()));
                                }
                                if (null != arearWindow){
                                    arearWindow.update(lisTypes);
                                }
                            }
                        }

                        @Override
                        public void onDismiss() {
                            // Closing the popup any way, including an outside tap with
                            // autoDismiss, returns the tab to its closed look.
                            setAreaImgState(false);
                        }
                    }).asCustom(new AlarmTypeWidows(getContext(),lisTypes,DensityUtil.dip2px(getContext(),lisTypes.size()* 52)));
            arearWindow.setTypePopWindowsDelegate(this);
            arearWindow.show();
        }else {
            if(arearWindow.isShow()){
                arearWindow.dismiss();
                setAreaImgState(false);
            }else {
                arearWindow.show();
            }
        }

    }
    /**
     * Works like showNumberWindow for the name tab, which sits at the left end of the tab row.
     */
    private void showNameWindow(){
        scrollToLeft();
        if(null==userWidows){
            userWidows = new PIUserWidows(getContext());
            userWidows.setDelegate(this);
        }
        setNameState(true);
        piaccessViewBgAlpha.setVisibility(View.VISIBLE);
        userWidows.setData(name);
        userWidows.showPopubWindow(piaccessHorizontalscrollview);
    }
    /**
     * Toggles like showAreaWindow. Each time the popup opens, it is loaded with the current start
     * and end times.
     */
    private void showTimeWindow(){
        setTimeState(true);
        scrollToLeft();
        if(null == alarmTimeWidows){
            alarmTimeWidows = (AlarmTimeWidows) new XPopup.Builder(getContext())
                    .atView(piaccessHorizontalscrollview)
                    .autoDismiss(true)
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {
                            if (!TextUtil.isEmpty(startTime) && !TextUtil.isEmpty(endTime)){
                                alarmTimeWidows.setmTime(startTime, endTime);
                            }
                        }
                        @Override
                        public void onDismiss() {
                            setTimeState(false);
                        }
                    }).asCustom(new AlarmTimeWidows(getContext()));
            alarmTimeWidows.setDelegate(this);
            alarmTimeWidows.show();
        }else {
            if(alarmTimeWidows.isShow()){
               alarmTimeWidows.dismiss();
               setTimeState(false);
            }else {
                alarmTimeWidows.show();
            }
        }
    }
    //滚动到最右边
    private void scrollToRight() {
        if(null==piaccessHorizontalscrollview) {return;}
        // Posting the scroll delays it until the pending layout has run, so fullScroll works with
        // the row's final width.
        piaccessHorizontalscrollview.post(new Runnable() {
            @Override
            public void run() {
                piaccessHorizontalscrollview.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });
    }
    //滚动到最左边
    private void scrollToLeft() {
        if(null==piaccessHorizontalscrollview) {
            return;
        }
        piaccessHorizontalscrollview.post(new Runnable() {
            @Override
            public void run() {
                piaccessHorizontalscrollview.fullScroll(HorizontalScrollView.FOCUS_LEFT);
            }
        });
    }


    @Override
    public void closeTypeWindows(Map<String, AlarmType> map) {

    }

    /**
     * A null selection is ignored. Otherwise the area is stored, the popup is closed, and the
     * whole parameter is rebuilt from every current filter field.
     */
    @Override
    public void closeTypeWindows(AlarmType alarmType) {
        if(null==alarmType){
            return;
        }
        this.areaId = alarmType.getAlarmTypeId();
        this.alarmType = alarmType;
        piaccessPositionTxt.setText(alarmType.getAlarmType());
        if(null!=arearWindow&&arearWindow.isShow()){
             arearWindow.dismiss();
        }
        page = 1;
        defaultParam = creatPiPostPersonParam();
        getAccessPresonList();
    }

    @Override
    public void clearSelect() {
        // Removing the area filter also resets the tab label. The rebuilt parameter then carries
        // no area list.
        this.alarmType =null;
        areaId = "";
        piaccessPositionTxt.setText(R.string.title_in_out_area);
        page = 1;
        defaultParam = creatPiPostPersonParam();
        getAccessPresonList();
        if(null!=arearWindow&&arearWindow.isShow()){
            arearWindow.dismiss();
        }
    }
    @Override
    public void onClickUserConfirm(String name) {
        piaccessPersonNameTxt.setText(name);
        this.name = name;
        page =1;
        defaultParam = creatPiPostPersonParam();
        piaccessPersonNameTxt.setText(this.name);
        getAccessPresonList();
    }

    @Override
    public void onClickUserDissmiss() {
        piaccessViewBgAlpha.setVisibility(View.GONE);
        setNameState(false);
    }

    @Override
    public void onClickUserRest() {
        // The name is cleared before the rebuild so the request no longer uses it. The popup is
        // hidden afterwards.
        this.name = null;
        piaccessPersonNameTxt.setText(R.string.title_pre_name);
        page =1;
        defaultParam = creatPiPostPersonParam();
        getAccessPresonList();
        if(null!=userWidows){
            userWidows.hidePopupWindow();
        }
    }

    @Override
    public void onClickCNumberConfirm(String content) {
        piaccessPresonNumberTxt.setText(content);
        piaccessPresonNumberTxt.setText(content);
        this.number = content;
        page =1;
        defaultParam = creatPiPostPersonParam();
        getAccessPresonList();
    }

    @Override
    public void onClickNumberDissmiss() {
        piaccessViewBgAlpha.setVisibility(View.GONE);
        setNumberState(false);
    }

    @Override
    public void onClickNumberRest() {
        // The number is cleared and its label reset, then the list is reloaded with the rebuilt
        // parameter.
        number = "";
        piaccessPresonNumberTxt.setText(R.string.title_pre_number);
        page = 1;
        defaultParam = creatPiPostPersonParam();
        getAccessPresonList();
        if(null!=numberWidows){
            numberWidows.hidePopupWindow();
        }
    }

    @Override
    public void onClickFilterConfirm(String start, String end) {
        // The label is updated from the confirmed values before they are stored, then the popup is
        // closed if still open.
        showTime(start,end);
        this.startTime = start;
        this.endTime = end;
        if(null!=alarmTimeWidows&&alarmTimeWidows.isShow()){
             alarmTimeWidows.dismiss();
             setTimeState(false);
        }
        page = 1;
        // Only the two times from the fresh build are copied into defaultParam. Every other field
        // already in the current parameter, including those from advanced search, is kept.
        PIPostPersonParam timeParam = creatPiPostPersonParam();
        defaultParam.setStarTime(timeParam.getStarTime());
        defaultParam.setEndTime(timeParam.getEndTime());
        getAccessPresonList();
    }

    @Override
    public void onClickItem(final int postion) {
       // The position points into infoList, which is the same list the adapter shows. The selected
       // record is sent to the detail screen as an extra.
       PIAccessPersonInfo info = infoList.get(postion);
       Intent intent = new Intent(getActivity(),PIAccessPersonDetailController.class);
       intent.putExtra("info",info);
       startActivity(intent);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply from the advanced-search request with result code 200 and a non-null
        // "param" extra is applied. Anything else leaves the filters untouched.
        if(requestCode == REQUEST_CODE && RESULTCODE == resultCode){
           if(null==data){
               return;
           }
            PIPostPersonParam param  = (PIPostPersonParam) data.getSerializableExtra("param");
            if(null==param){
                return;
            }
           page = 1;
           // The returned parameter replaces defaultParam entirely, and the simple filter fields
           // and labels are then synced from it.
           defaultParam =param;
           startTime = param.getStarTime();
           endTime = param.getEndTime();
           showTime(startTime,endTime);
           // Keeps the time popup in step if it already exists. If it is created later, its onShow
           // callback loads these times.
           if(null != alarmTimeWidows){
               alarmTimeWidows.setmTime(startTime,endTime);
           }
            if(!TextUtil.isEmpty(defaultParam.getsPersonName())){
                name = defaultParam.getsPersonName();
                piaccessPersonNameTxt.setText(defaultParam.getsPersonName());
            }else {
                name = "";
            }
            if(!TextUtil.isEmpty(defaultParam.getsPersonNumber())){
                number = defaultParam.getsPersonNumber();
                piaccessPresonNumberTxt.setText(defaultParam.getsPersonNumber());
            }else{
                number= "";
            }
            // The area label and id come from separate extras, not from the returned parameter.
            String type = data.getStringExtra("area");
            if(!TextUtil.isEmpty(type)){
                piaccessPositionTxt.setText(type);
            }else {
                piaccessPositionTxt.setText(R.string.title_in_out_area);
            }
            areaId = data.getStringExtra("areaId");
            defaultParam.setiTargetTypeId(1);
            /**
             * 是否有参数
             */
            if(!TextUtils.isEmpty(areaId)){
                // An option is marked selected only when both its name and its id match the
                // returned extras. All other options are cleared, so at most the matching options
                // stay selected.
                for (AlarmType alarmType:lisTypes) {
                    if(TextUtils.equals(type,alarmType.getAlarmType())&&TextUtils.equals(areaId,alarmType.getAlarmTypeId())){
                          alarmType.setSelect(true);
                        this.alarmType = alarmType;
                    }else {
                        alarmType.setSelect(false);
                    }
                }
            }else {
                // With no area returned, the selection and every option's flag are cleared.
                alarmType = null;
                areaId = "";
                for (AlarmType alarmType:lisTypes) {
                     alarmType.setSelect(false);
                }
            }
           // Reloads page 1 with the returned parameter once all fields and labels match it.
           getAccessPresonList();
        }
    }
}
