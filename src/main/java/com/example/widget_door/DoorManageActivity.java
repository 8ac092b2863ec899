/*
 * Shows door controllers grouped by organisation in an expandable list, with a debounced keyword
 * search, pull-to-refresh and load-more, and opens a door from a row. Search, refresh and
 * load-more all send the shared keyword field to the presenter, which answers through showPadList.
 * That method groups the flat item list by organisation id, then creates the adapter, replaces its
 * data or appends to it. A door tap comes back from the adapter through openDoor, which shows a
 * spinner on that row until the presenter calls openDoorFinish.
 */
package com.example.widget_door;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.nukc.stateview.StateView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.mobile.support.common.base.BaseFragmentActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Routed screen acting as the view side of the door contract; the presenter is built with this
 * activity and calls back into showPadList and openDoorFinish.
 */
@Route(path = "/widgetDoor/doormanage", name = "门禁管理")
public class DoorManageActivity extends BaseFragmentActivity implements DoorManageContract.IDoorManageView, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Current search filter, starting empty; refresh and load-more reuse it, so paging keeps the
     * filter that the search box last set.
     */
    private String keyword = "";
    private RelativeLayout mRlFilemanageSearch;
    private EditText mDeviceListSearchInputEdit;
    private ImageView mImgFilemanageSearchDelete;
    private RecyclerView mListPtDeviceList;
    private SmartRefreshLayout mSmartRefreshLayout;
    private DoorManageAdapter mDoorManageAdapter;
    private DoorManagePresenter mDoorManagePresenter;
    /**
     * Text-change subscription, kept so onDestroy can dispose it and no debounced search fires
     * after the screen is gone.
     */
    private Disposable mSubscribe;
    /**
     * Loading state wrapped around the open-door area of the most recently tapped row;
     * openDoorFinish restores only this one.
     */
    private StateView mOpenDoorLoading;

    @Override
    protected void getBundleData() {

    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_door_manage);
        initView();
    }

    private void initView() {
        mRlFilemanageSearch = (RelativeLayout) findViewById(R.id.rl_filemanage_search);
        mDeviceListSearchInputEdit = (EditText) findViewById(R.id.device_list_search_input_edit);
        mImgFilemanageSearchDelete = (ImageView) findViewById(R.id.img_filemanage_search_delete);
        mListPtDeviceList = (RecyclerView) findViewById(R.id.list_pt_device_list);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);


        mListPtDeviceList.setLayoutManager(new LinearLayoutManager(this));

        // Built before the listeners below, which all call it; the autoRefresh at the end of
        // initView sends the first request.
        mDoorManagePresenter = new DoorManagePresenter(this);


        /*--- 事件处理 ---*/

        mDeviceListSearchInputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the keyboard's Done action, focus moves to the refresh layout, which must
                // first be made focusable for requestFocus to take it, so the edit text loses
                // focus; returning false leaves the action unconsumed so the default handling
                // still runs.
                if (EditorInfo.IME_ACTION_DONE == actionId) {
                    mSmartRefreshLayout.setFocusable(true);
                    mSmartRefreshLayout.setFocusableInTouchMode(true);
                    mSmartRefreshLayout.requestFocus();
                }
                return false;
            }
        });

        //文本变更停止2秒后按关键字重新搜索
        mSubscribe = RxTextView.textChanges(mDeviceListSearchInputEdit).skipInitialValue()
                .debounce(2000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        // skipInitialValue keeps the text present at subscription from starting a
                        // search, and debounce emits on RxJava's computation scheduler, so this
                        // callback runs off the main thread.
                        LogUtils.d(charSequence);
                        if (charSequence != null) {
                            keyword = charSequence.toString();
                        } else {
                            keyword = "";
                        }
                        // Starts a first-page search rather than a load-more, with the third flag,
                        // needCache, set true, unlike the pull-to-refresh path, which passes
                        // false.
                        mDoorManagePresenter.accquireData(keyword, false, true);
                    }
                });


        // Blocks touches on the list while a refresh or load-more is running.
        mSmartRefreshLayout.setDisableContentWhenLoading(true);
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page with the same keyword; showPadList then appends instead
                // of replacing.
                mDoorManagePresenter.accquireData(keyword, true, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mDoorManagePresenter.accquireData(keyword, false, false);
            }
        });
        // Fires onRefresh once, so the first page loads when the screen opens.
        mSmartRefreshLayout.autoRefresh();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubscribe != null) {
            mSubscribe.dispose();
        }
    }


    @Override
    public void showPadList(List<PadItem> itemList, boolean isLoadMore, boolean isSuccess, boolean noMoreData
            , boolean expand) {

        // Groups a flat list by organisation. distinct keeps the first item seen for each sOrgId
        // as the group header, and the zip then attaches every item of the full list with that
        // sOrgId, the header itself included, as a door sub-item. For items A and B in org 1 and C
        // in org 2, the result is A with subitems A and B, then C with subitem C. Both zipped
        // sides emit exactly once, and with no scheduler in the chain the whole chain runs
        // synchronously on the calling thread.
        Observable.fromIterable(itemList).distinct(new Function<PadItem, String>() {
            @Override
            public String apply(PadItem padItem) throws Exception {
                return padItem.getSOrgId();
            }
        }).collect(new Callable<ArrayList<PadItem>>() {
            @Override
            public ArrayList<PadItem> call() throws Exception {
                return new ArrayList<PadItem>();
            }
        }, new BiConsumer<ArrayList<PadItem>, PadItem>() {
            @Override
            public void accept(ArrayList<PadItem> padItems, PadItem padItem) throws Exception {
                padItems.add(padItem);
            }
        }).toObservable().zipWith(Observable.just(itemList), new BiFunction<ArrayList<PadItem>, List<PadItem>,
                List<PadItem>>() {
            @Override
            public List<PadItem> apply(ArrayList<PadItem> padItems, List<PadItem> allItems) throws Exception {
                // The nested scan makes headers times items comparisons, and sub-items are added
                // to the header objects themselves, which are the same instances as in itemList.
                for (PadItem padItem : padItems) {
                    for (PadItem child : allItems) {
                        if (TextUtils.equals(padItem.getSOrgId(), child.getSOrgId())) {
                            padItem.addSubItem(new PadItem.PadSubItem(child.getSName(), child.getSId()));
                        }
                    }
                }
                return padItems;
            }
        }).subscribe(new Observer<List<PadItem>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<PadItem> padItems) {
                // Copied into a MultiItemEntity list, the element type the adapter holds, so the
                // headers can sit beside the door rows it inserts on expand.
                List<MultiItemEntity> dealData = new ArrayList<>(padItems);

                // Both indicators are finished whichever gesture started the request, so neither
                // spinner is left running; noMoreData tells the footer whether further pages
                // exist.
                DoorManageActivity.this.mSmartRefreshLayout.finishLoadMore(isSuccess);
                DoorManageActivity.this.mSmartRefreshLayout.finishRefresh(isSuccess);
                DoorManageActivity.this.mSmartRefreshLayout.setNoMoreData(noMoreData);

                // Load-more appends the new groups; a refresh or search replaces the data, and
                // only the first such response builds and wires the adapter.
                if (isLoadMore) {
                    DoorManageActivity.this.mDoorManageAdapter.addData(dealData);
                } else {
                    if (mDoorManageAdapter == null) {
                        mDoorManageAdapter = new DoorManageAdapter(dealData);
                        mDoorManageAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                        mDoorManageAdapter.bindToRecyclerView(mListPtDeviceList);
                        // Registers this activity as the adapter's delegate so door taps reach
                        // openDoor.
                        mDoorManageAdapter.setDelegate(DoorManageActivity.this);
                        //设置空布局
                        mDoorManageAdapter.setEmptyView(R.layout.layout_empty);
                        mListPtDeviceList.addItemDecoration(new DividerItemDecoration(DoorManageActivity.this,
                                LinearLayoutManager
                                        .VERTICAL));
                        mListPtDeviceList.setAdapter(mDoorManageAdapter);
                    } else {
                        DoorManageActivity.this.mDoorManageAdapter.setNewData(dealData);
                    }
                }
                // A true flag expands every group; false leaves the current expansion as it is.
                mDoorManageAdapter.setNeedExpand(expand);
            }

            @Override
            public void onError(Throwable e) {
                // Stops the refresh and load-more indicators even when grouping fails, using the
                // flags that came with the response.
                LogUtils.e(e.getMessage());
                DoorManageActivity.this.mSmartRefreshLayout.finishLoadMore(isSuccess);
                DoorManageActivity.this.mSmartRefreshLayout.finishRefresh(isSuccess);
                DoorManageActivity.this.mSmartRefreshLayout.setNoMoreData(noMoreData);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void openDoor(String id, View itemView) {
        // Wraps the tapped row's open-door view in a StateView and shows a white loading state
        // over it until openDoorFinish; the row view is the one passed in by the adapter's click
        // handler.
        mOpenDoorLoading = StateView.inject((View) itemView.findViewById(R.id.layout_opendoor));
        mOpenDoorLoading.showLoading().setBackgroundColor(Color.WHITE);
        mDoorManagePresenter.openDoor(id);
    }

    @Override
    public void openDoorFinish() {
        // Null until a door has been opened.
        if (mOpenDoorLoading != null) {
            mOpenDoorLoading.showContent();
        }
    }

    public void onClickFinish(View view) {
        finish();
    }
}
