/*
 * A device search screen that turns typing, pull-to-refresh and load-more into paged queries sent
 * to a host delegate, and shows the results the host pushes back. Each edit in the search box
 * restarts an 800 ms timer, whose task posts to a Handler that resets page to 1 and calls the
 * delegate's onTextChange(name, page). Refresh reuses that path with page 1 and load-more with
 * page + 1, sharing the searchStr and page fields. The host answers through updataDatas or
 * updateList, setTextOnScreen and endRefreshLayout. A long press or the select-all text puts the
 * adapter into selection mode with a bottom bar, whose play controls hand the selected devices to
 * the delegate.
 */
package com.mobile.widget.easy7.pt.device;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.support.common.base.BaseView;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.support.common.po.Easy7Device;
import com.mobile.support.common.po.PT_Device;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.pt.utils.ClickUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also acts as the adapter's delegate, so the adapter can ask whether selection mode is open and
 * report selection counts and states back to the title and bottom bar.
 */
public class PT_MfrmDeviceSearchView extends BaseView implements View.OnClickListener,AdapterView.OnItemClickListener, PT_SearchViewAdapter.ListViewAdapterDelegate,
        CrumbsView.OnCrumbsViewChangeListener, AbsListView.OnScrollListener, OnRefreshLoadMoreListener {

    /**
     * Together with timerTask this holds the one pending debounced search; every text change
     * cancels both and schedules new ones.
     */
    private Timer timer;
    private TimerTask timerTask;
    private EditText searchEditText;
    private ImageView backImageView ;
    private ListView deviceListView ;
    private ImageView deleteEditImg,imgPlay,bottomImageView;
    private PT_SearchViewAdapter listViewAdapter ;
    /**
     * Mirrors the select-all button; each press flips it, relabels the button and selects or
     * clears every row in the adapter.
     */
    private boolean isCheckAll = false;
    private TextView txtPlay ,searchTitleTxt ,bottomTextView ,noDataTextView,tvDeviceListSelectAll,tvDeviceListCancel;
    private Button searchSelectCancel , searchSelectAll;
    private RelativeLayout titleRL , bottomRL ,rlPlayBottom;
    private CrumbsView crumbsDeviceList;
    private CrumbsView.OnCrumbsViewChangeListener onCrumbsViewChangeListener;
    /**
     * 1-based page number sent with each query: set to 1 on new text, refresh and delete, and
     * raised by one on load-more; setTextOnScreen also reads it.
     */
    private int page = 1;
    /**
     * Set true when a load-more starts and false when a refresh starts.
     */
    private boolean loadMore = false;
    public CircleProgressBarView circleProgressBarView;
    private ImageView imgNomalNoData;
    private TextView mNomalNoDataTxt;
    private LinearLayout nomalListNoData;
    private SmartRefreshLayout normalRefreshLayout;
    private TextView mSearchTitleTxt;

    public PT_MfrmDeviceSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        // Inflates the layout with this view as its parent, so the findViewById calls in initView
        // resolve against the inflated children.
        view = LayoutInflater.from(context).inflate(R.layout.activity_pt_device_search_view,this);
        initView();
    }

    @Override
    protected void initViews() {
    }

    private void initView() {
        backImageView = (ImageView)findViewById(R.id.img_pt_search_back);
        searchEditText = (EditText) findViewById(R.id.edt_pt_search_input);
        deleteEditImg = (ImageView) findViewById(R.id.img_pt_search_delete);
        listViewAdapter = new PT_SearchViewAdapter(context);
        listViewAdapter.setDelegate(this);
        deviceListView = (ListView) findViewById(R.id.list_pt_search_device);
        // The list starts with no adapter; updataDatas attaches listViewAdapter when it finds
        // getAdapter() still null, and clearList detaches it again.
        deviceListView.setAdapter(null);
        circleProgressBarView = (CircleProgressBarView) findViewById(R.id.circleProgressBarView);
        titleRL = (RelativeLayout) findViewById(R.id.rl_pt_search_long_press);
        bottomRL = (RelativeLayout) findViewById(R.id.rl_pt_device_video_bottom);
        rlPlayBottom = (RelativeLayout) findViewById(R.id.rl_pt_device_video_bottom);
        imgPlay = (ImageView) findViewById(R.id.img_pt_device_video_play);
        txtPlay = (TextView) findViewById(R.id.txt_pt_device_video_play);
        searchSelectCancel = (Button) findViewById(R.id.img_pt_search_select_cancel);
        searchSelectAll = (Button) findViewById(R.id.img_pt_search_select_all);
        searchTitleTxt = (TextView) findViewById(R.id.txt_pt_search_select);
        bottomImageView = (ImageView) findViewById(R.id.img_pt_device_video_play);
        bottomTextView =  (TextView) findViewById(R.id.txt_pt_device_video_play);
        crumbsDeviceList = (CrumbsView) findViewById(R.id.crumbs_device_list);
        noDataTextView = (TextView) findViewById(R.id.txt_pt_search_null);
        tvDeviceListSelectAll = (TextView) findViewById(R.id.tv_device_list_select_all);
        tvDeviceListCancel = (TextView) findViewById(R.id.tv_device_list_cancel);
        mSearchTitleTxt = (TextView) findViewById(R.id.txt_search_title);
        mSearchTitleTxt.setVisibility(View.GONE);
        normalRefreshLayout = (SmartRefreshLayout) findViewById(R.id.normal_refresh_layout);
        // Enters selection mode without preselecting any row: shows the bottom bar, hides the
        // keyboard, shows the current count and swaps this text for the cancel text.
        tvDeviceListSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listViewAdapter == null) return;
                bottomRL.setVisibility(View.VISIBLE);
                listViewAdapter.setIsLongPress(true);
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(searchEditText.getWindowToken(),0);
                int count = listViewAdapter.getSelectedItem();
                // The title is the prefix string, the count, then the suffix string, so a count of
                // 3 gives prefix + "3" + suffix.
                searchTitleTxt.setText(context.getResources().getString(R.string.pt_device_selected) + count + context.getResources().getString(R.string.pt_device_selected_devices));
                tvDeviceListCancel.setVisibility(View.VISIBLE);
                tvDeviceListSelectAll.setVisibility(View.GONE);
            }
        });
        // Leaves selection mode through cancelLongClick and restores the select-all text in place
        // of cancel.
        tvDeviceListCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelLongClick();
                tvDeviceListCancel.setVisibility(View.GONE);
                tvDeviceListSelectAll.setVisibility(View.VISIBLE);

            }
        });
        imgNomalNoData = (ImageView) findViewById(R.id.img_nomal_no_data);
        mNomalNoDataTxt = (TextView) findViewById(R.id.txt_nomal_no_data);
        nomalListNoData = (LinearLayout) findViewById(R.id.nomal_list_no_data);

        // 下拉刷新
        normalRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void addListener() {
        backImageView.setOnClickListener(this);
        deleteEditImg.setOnClickListener(this);
        deviceListView.setOnItemClickListener(this);
        rlPlayBottom.setOnClickListener(this);
        imgPlay.setOnClickListener(this);
        txtPlay.setOnClickListener(this);
        searchSelectCancel.setOnClickListener(this);
        searchSelectAll.setOnClickListener(this);
        // checkInput adds a new TextWatcher on each call, so it runs once here to keep one
        // debounce per edit.
        checkInput();
        crumbsDeviceList.setOnCrumbsViewChangeListener(this);
        deviceListView.setOnScrollListener(this);
    }

    @Override
    public void initData(Object... args) {

    }

    /**
     * Relabels the bottom bar text with the confirm string.
     */
    public void initFavorateView(){
        bottomTextView.setText(context.getText(R.string.pt_device_list_sure));
    }

    public void setOnCrumbsViewChangeListener(CrumbsView.OnCrumbsViewChangeListener onCrumbsViewChangeListener) {
        this.onCrumbsViewChangeListener = onCrumbsViewChangeListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A scrollState of 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL, so the keyboard closes as
        // soon as the user starts dragging the list.
        if(1 == scrollState){
            closeSoft();
        }
    }

    public void initNormalAlarmView(){
        txtPlay.setText(R.string.pt_device_list_sure);
    }

    private void checkInput(){
        searchEditText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() >= 0){
                    // The trimmed text becomes the shared query used by the debounce, refresh and
                    // load-more paths; the delete icon shows only when it is non-empty.
                    searchStr = searchEditText.getText().toString().trim();
                    if(searchStr == null || searchStr.equals("")){
                        deleteEditImg.setVisibility(View.INVISIBLE);
                    }else{
                        deleteEditImg.setVisibility(View.VISIBLE);
                    }
                    // Cancelling the old task and timer before scheduling means only the last edit
                    // in a burst fires. Typing "cam" quickly cancels the searches for "c" and "ca"
                    // and sends a single query for "cam" 800 ms after the last key.
                    if(timerTask != null){
                        timerTask.cancel();
                        timerTask = null;
                    }
                    if(timer != null){
                        timer.cancel();
                        timer = null;
                    }
                    timerTask = new TimerTask() {

                        @Override
                        public void run() {
                            // TimerTask runs on the Timer's background thread, so the search is
                            // posted to the handler to run on that handler's thread instead.
                            handler.post(delayRun);
                        }
                    };
                    timer = new Timer();
                    timer.schedule(timerTask, 800);
                }
            }
        });
    }

    String searchStr;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds this view.
     */
    private Handler handler = new Handler();
    private Runnable delayRun = new Runnable() {

        @Override
        public void run() {
            // A new query always starts again from the first page.
            page = 1;
            onTextChange(searchStr, page);
        }
    };

    /**
     * Clears the breadcrumb trail and detaches the adapter, so the list shows nothing until
     * updataDatas attaches it again.
     */
    public void clearList() {
        crumbsDeviceList.clear();
        deviceListView.setAdapter(null);
    }

    private void onTextChange(String name,int page){
        // The breadcrumbs are cleared before every query, including refresh and load-more pages.
        crumbsDeviceList.clear();
        if(name != null || !"".equals(name)){
            // The delegate is asked only when it implements PT_MfrmDeviceSearchViewDelegate;
            // otherwise the query is dropped.
            if(delegate instanceof PT_MfrmDeviceSearchViewDelegate){
                ((PT_MfrmDeviceSearchViewDelegate)delegate).onTextChange(name,page);
            }
        }
    }

    @Override
    protected void onClickListener(View view) {
        // Dispatches on view id; the bottom bar, its icon and its text share the play branch.
        int id = view.getId();
        if(id == R.id.img_pt_search_back){
            ((PT_MfrmDeviceSearchViewDelegate)delegate).OnClickBack();
        }
        else if(id == R.id.img_pt_search_delete){
            // Clearing the text fires the TextWatcher, so about 800 ms later the delegate receives
            // an empty query for page 1.
            searchEditText.setText("");
            mSearchTitleTxt.setVisibility(View.GONE);
            page = 1;
            circleProgressBarView.hideProgressBar();
        }
        else if(id == R.id.img_pt_search_select_cancel){
            cancelLongClick();
        }
        else if(id == R.id.img_pt_search_select_all){
            // Flips the flag first, then applies it: from false, the button changes to the
            // check-none label and every row is selected.
            isCheckAll(!isCheckAll);
            listViewAdapter.selectAll(isCheckAll);
        }
        else if(id == R.id.rl_pt_device_video_bottom || id == R.id.img_pt_device_video_play || id == R.id.txt_pt_device_video_play){
            List<Easy7Device> selectDate = listViewAdapter.getAllSelectItemList();
            // Play does nothing when the adapter reports no selected devices.
            if (selectDate == null || selectDate.size() < 1) return;
            ((PT_MfrmDeviceSearchViewDelegate)delegate).onClickPlay(selectDate);
        }
    }

    /**
     * Turns off selection mode, deselects all rows, hides the bottom bar and redraws the list.
     */
    public void cancelLongClick(){
        listViewAdapter.setIsLongPress(false);
        listViewAdapter.selectAll(false);
        bottomRL.setVisibility(View.GONE);
        listViewAdapter.notifyDataSetChanged();
    }

    public void updataDatas(List<Easy7Device> listTemp){
        // A null or empty result clears the list and returns, leaving the result title as it was.
        if (listTemp == null || listTemp.size() == 0) {
            clearList();
            return;
        }
        mSearchTitleTxt.setVisibility(View.VISIBLE);
        // Results are sorted by name before display; updateList passes its list to the adapter
        // unsorted.
        List<Easy7Device> updateList = PT_DeviceFormatUtils.sortListByName(listTemp);
        listViewAdapter.update(updateList);
        // The first non-empty result attaches the adapter; later ones only notify it of the
        // changed data.
        if(deviceListView.getAdapter() == null){
            deviceListView.setAdapter(listViewAdapter);
        }else{
            listViewAdapter.notifyDataSetChanged();
        }
    }

    public void updateList(List<Easy7Device> listTemp) {
        // Unlike updataDatas, an empty list is accepted here and replaces the rows with nothing.
        if(listTemp == null)return;
        listViewAdapter.update(listTemp);
        listViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onClickItem(position);
    }

    @Override
    public void setTitleText(int count) {
        // Called by the adapter when its selected count changes, and uses the same
        // prefix-count-suffix format as the selection-mode title.
        searchTitleTxt.setText(context.getResources().getString(R.string.pt_device_selected) + count + context.getResources().getString(R.string.pt_device_selected_devices));
    }

    @Override
    public boolean isCheckOpen() {
        // The adapter's long-press flag is the single record of whether selection mode is on.
        return listViewAdapter.getIsLongPress();
    }

    @Override
    public void isCheckAll(boolean isAll) {
        isCheckAll = isAll;
        if (isCheckAll){
            searchSelectAll.setText(R.string.pt_device_list_checknone);
        }else{
             searchSelectAll.setText(R.string.pt_device_list_checkall);
        }
    }

    @Override
    public void onLongClcik(int position){
        // A long press while selection mode is on is ignored. Otherwise it opens the mode with the
        // pressed row already selected and shows the bottom bar in its active style.
        if(listViewAdapter.getIsLongPress()) return;
        bottomRL.setVisibility(View.VISIBLE);
        listViewAdapter.setIsLongPress(true);
        listViewAdapter.setdataisSelect(position,true);
        listViewAdapter.notifyDataSetChanged();
        isHasSelected(true);
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(searchEditText.getWindowToken(),0);
        int count = listViewAdapter.getSelectedItem();
        searchTitleTxt.setText(context.getResources().getString(R.string.pt_device_selected) + count + context.getResources().getString(R.string.pt_device_selected_devices));
        tvDeviceListCancel.setVisibility(View.VISIBLE);
        tvDeviceListSelectAll.setVisibility(View.GONE);
    }

    @Override
    public void isHasSelected(boolean isAll){
        // true gives the bottom bar its active icon and play text colour; false gives the
        // unselected icon and the other colour.
        if(isAll){
            bottomImageView.setImageResource(R.drawable.img_filemanage_selectall_normal);
            bottomTextView.setTextColor(context.getResources().getColor(R.color.start_play_txt));
        }else{
            bottomImageView.setImageResource(R.drawable.img_filemanage_fileunselecte);
            bottomTextView.setTextColor(context.getResources().getColor(R.color.selectedtext_color));
        }
    }
    @Override
    public void onBackTo(CrumbsView.Holder preObj, CrumbsView.Holder obj) {
        // Going back in the breadcrumbs hides any no-data message, passes the target holder's
        // object to the delegate as an Easy7Device and scrolls the list to the top.
        hideTextOnScreen();
        if (delegate instanceof PT_MfrmDeviceSearchViewDelegate) {
            ((PT_MfrmDeviceSearchViewDelegate) delegate).onBackTo((Easy7Device) obj.getObject());
        }
        deviceListView.setSelection(0);
    }

    public void addListData(PT_Device preDeviceList, List<PT_Device> list) {
    }

    public void setTextOnScreen(String noDataStr){
        // The no-data message replaces the list only for page 1, so an empty later page leaves the
        // rows already loaded on screen.
        if(page == 1){
            deviceListView.setVisibility(View.GONE);
            noDataTextView.setVisibility(View.VISIBLE);
            noDataTextView.setText(noDataStr);
            noDataTextView.bringToFront();
        }
    }
    public void hideTextOnScreen(){
        noDataTextView.setVisibility(View.GONE);
        deviceListView.setVisibility(View.VISIBLE);
    }

    public boolean onClickBack() {
        // Passes back the boolean from crumbsDeviceList.backItem() unchanged.
        return  crumbsDeviceList.backItem();
    }
    @Override
    public void onClickItem(int position) {
        // Row taps are ignored in selection mode. Otherwise the delegate is told about the tapped
        // device and the keyboard closes, but only when ClickUtils.isFastClick() returns true.
        if (listViewAdapter.getIsLongPress()) return;
        Easy7Device uEasyViewPo = (Easy7Device) listViewAdapter.getItem(position);
        if (ClickUtils.isFastClick()) {
            ((PT_MfrmDeviceSearchViewDelegate) delegate).onListItemClick(uEasyViewPo);
            closeSoft();
        }
    }

    public void closeSoft(){
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(searchEditText.getWindowToken(),0);
    }

    @Override
    public void isRoot(){
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore = true;
        // When the no-data panel is showing, load-more only stops the spinners and leaves page
        // unchanged.
        if (nomalListNoData.getVisibility() == View.VISIBLE) {
            endRefreshLayout();
            return;
        }
        // Requests the next page of the same query; after page 2 has loaded, this asks for page 3.
        page = page + 1;
        onTextChange(searchStr, page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadMore = false;
        // A refresh restarts from page 1 with the current searchStr.
        page = 1;
        onTextChange(searchStr, page);
    }

    /**
     * Hides the progress view and finishes both the refresh and the load-more animations, so
     * whichever gesture started the query stops.
     */
    public void endRefreshLayout() {
        circleProgressBarView.setVisibility(View.GONE);
        normalRefreshLayout.finishLoadMore();
        normalRefreshLayout.finishRefresh();
    }

    /**
     * Callbacks the host implements to run searches, open a device, go back in the breadcrumbs,
     * play selected devices and leave the screen.
     */
    public interface  PT_MfrmDeviceSearchViewDelegate{
        /**
         * Receives the trimmed query text and the 1-based page to fetch.
         */
        void onTextChange(String name,int page);
        void onListItemClick(Easy7Device uEasyViewPo);
        void onBackTo(Easy7Device deviceListPo);
        void onClickPlay(List<Easy7Device> devices);
        void OnClickBack();
    }

}
