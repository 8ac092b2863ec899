/*
 * Door-control list screen where a search box, pull-to-refresh and load-more all request door
 * entries from the presenter, filtered by the current keyword. The flat result arrives through
 * showPadList, which groups entries by organisation into expandable rows. It then either creates
 * the adapter, replaces its data or appends to it. Tapping a door's open button comes back through
 * openDoor, which shows a loading overlay inside that row until openDoorFinish is called. All
 * three request paths share the keyword field, so paging continues the last search.
 */
package com.mobile.widget_door;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.nukc.stateview.StateView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.mobile.support.common.base.ARouterURLS;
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

@Route(path = ARouterURLS.INTENT_DOOR_MAMANGE, name = "门禁管理")
public class DoorManageActivity extends BaseFragmentActivity implements DoorManageContract.IDoorManageView, BaseQuickAdapter.RequestLoadMoreListener {
    private EditText mDeviceListSearchInputEdit;
    private ImageView mImgFilemanageSearchDelete;
    private RecyclerView mListPtDeviceList;
    private SmartRefreshLayout mSmartRefreshLayout;
    private DoorManageAdapter mDoorManageAdapter;
    private DoorManagePresenter mDoorManagePresenter;
    private Disposable mSubscribe;
    private RelativeLayout mRlFilemanageSearch;
    private StateView mOpenDoorLoading;

    @Override
    protected void getBundleData() {

    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_door_manage);
        // Called after setContentView because every findViewById inside it needs the inflated
        // layout.
        initView();
    }

    /**
     * Holds the last search text, which refresh and load-more reuse so paging stays within the
     * same search. It starts empty, so the first request sends an empty name.
     */
    private String keyword = "";

    private void initView() {
        mRlFilemanageSearch = findViewById(R.id.rl_filemanage_search);
        mDeviceListSearchInputEdit = findViewById(R.id.device_list_search_input_edit);
        mImgFilemanageSearchDelete = findViewById(R.id.img_filemanage_search_delete);
        mListPtDeviceList = findViewById(R.id.list_pt_device_list);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mListPtDeviceList.setLayoutManager(new LinearLayoutManager(this));
        mDoorManagePresenter = new DoorManagePresenter(this);
        mDeviceListSearchInputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // On the keyboard's Done action, focus moves from the search box to the refresh
                // layout. Returning false leaves the action unconsumed, so the IME's default
                // handling still runs.
                if (EditorInfo.IME_ACTION_DONE == i) {
                    mSmartRefreshLayout.setFocusable(true);
                    mSmartRefreshLayout.setFocusableInTouchMode(true);
                    mSmartRefreshLayout.requestFocus();
                }
                return false;
            }
        });
        // skipInitialValue drops the field's current text at subscription, so opening the screen
        // fires no search. debounce waits until typing has paused for 2000 ms, so typing "gate"
        // quickly sends one request instead of four. Without a scheduler argument, debounce emits
        // on RxJava's computation scheduler, so accept runs off the main thread.
        mSubscribe = RxTextView.textChanges(mDeviceListSearchInputEdit).skipInitialValue().debounce(2000,
                TimeUnit.MILLISECONDS).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                LogUtils.d(charSequence);
                if (charSequence != null) {
                    keyword = charSequence.toString();
                } else {
                    keyword = "";
                }
                // A search asks for a fresh first page (isLoadMore false) with expand true, so
                // every group in the results opens.
                mDoorManagePresenter.accquireData(keyword, false, true);
            }
        });
        // Blocks interaction with the list while a refresh or load-more request is in flight.
        mSmartRefreshLayout.setDisableContentWhenLoading(true);
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more appends to the list and refresh replaces it. Both pass expand false,
                // so groups keep their state.
                mDoorManagePresenter.accquireData(keyword, true, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mDoorManagePresenter.accquireData(keyword, false, false);
            }
        });
        // autoRefresh triggers onRefresh, whose result creates the adapter. Load-more depends on
        // this, because it calls addData on that adapter.
        mSmartRefreshLayout.autoRefresh();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops any pending debounced search from reaching the presenter after the
        // screen is gone.
        if (mSubscribe != null) {
            mSubscribe.dispose();
        }
    }

    @Override
    public void showPadList(List<PadItem> items, boolean isLoadMore, boolean isSuccess, boolean noMoreData, boolean expand) {
        // Groups the flat list by organisation id. distinct keeps the first item seen for each
        // sOrgId, and those items become the group rows. zipWith pairs that list once with the
        // full input and adds every item with a matching org as a sub-item, including the group's
        // own item. Example: A(org1, door a), B(org1, door b), C(org2, door c) gives group A with
        // subs a and b, and group C with sub c. An empty input still reaches onNext, as an empty
        // list.
        Observable.fromIterable(items)
                .distinct(new Function<PadItem, String>() {
                    @Override
                    public String apply(PadItem padItem) throws Exception {
                        return padItem.getSOrgId();
                    }
                })
                .collect(new Callable<ArrayList<PadItem>>() {
                    @Override
                    public ArrayList<PadItem> call() throws Exception {
                        return new ArrayList<>();
                    }
                }, new BiConsumer<ArrayList<PadItem>, PadItem>() {
                    @Override
                    public void accept(ArrayList<PadItem> padItems, PadItem padItem) throws Exception {
                        padItems.add(padItem);
                    }
                })
                .toObservable()
                .zipWith(Observable.just(items), new BiFunction<ArrayList<PadItem>, List<PadItem>, List<PadItem>>() {
                    @Override
                    public List<PadItem> apply(ArrayList<PadItem> padItems, List<PadItem> items) throws Exception {
                        for (PadItem parent : padItems) {
                            for (PadItem child : items) {
                                if (TextUtils.equals(parent.getSOrgId(), child.getSOrgId())) {
                                    parent.addSubItem(new PadItem.PadSubItem(child.getSName(), child.getSId()));
                                }
                            }
                        }
                        return padItems;
                    }
                })
                .subscribe(new Observer<List<PadItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<PadItem> padItems) {
                        // Copied into a MultiItemEntity list because the adapter holds the
                        // interface type.
                        List<MultiItemEntity> mItemEntities = new ArrayList<>(padItems);
                        // Both finish calls run whichever request this was. isSuccess sets how the
                        // header or footer reports the outcome, and noMoreData switches the footer
                        // to its no-more state.
                        mSmartRefreshLayout.finishLoadMore(isSuccess);
                        mSmartRefreshLayout.finishRefresh(isSuccess);
                        mSmartRefreshLayout.setNoMoreData(noMoreData);
                        if (isLoadMore) {
                            mDoorManageAdapter.addData(mItemEntities);
                        } else {
                            // The first non-append result builds and attaches the adapter. Later
                            // refreshes and searches only swap its data, so the divider and empty
                            // view are added just once.
                            if (mDoorManageAdapter == null) {
                                mDoorManageAdapter = new DoorManageAdapter(mItemEntities);
                                mDoorManageAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                                mDoorManageAdapter.bindToRecyclerView(mListPtDeviceList);
                                mDoorManageAdapter.setDelegate(DoorManageActivity.this);
                                mDoorManageAdapter.setEmptyView(R.layout.layout_empty);
                                mListPtDeviceList.addItemDecoration(new DividerItemDecoration(DoorManageActivity.this, DividerItemDecoration.VERTICAL));
                                mListPtDeviceList.setAdapter(mDoorManageAdapter);
                            } else {
                                mDoorManageAdapter.setNewData(mItemEntities);
                            }
                        }
                        // Runs after the data is in place, so expandAll sees the new groups.
                        mDoorManageAdapter.setNeedExpand(expand);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure in the grouping chain still ends both indicators using the
                        // request's flags, so the spinners do not hang.
                        LogUtils.e(e.getMessage());
                        mSmartRefreshLayout.finishLoadMore(isSuccess);
                        mSmartRefreshLayout.finishRefresh(isSuccess);
                        mSmartRefreshLayout.setNoMoreData(noMoreData);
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
    public void openDoor(String id, View parentView) {
        // Injects a StateView over layout_opendoor inside the row view the adapter passed, and
        // shows loading there on white. Only the latest overlay is kept, so openDoorFinish clears
        // the one from the most recent tap.
        mOpenDoorLoading = StateView.inject(parentView.findViewById(R.id.layout_opendoor));
        mOpenDoorLoading.showLoading().setBackgroundColor(Color.WHITE);
        mDoorManagePresenter.openDoor(id);
    }

    @Override
    public void openDoorFinish() {
        // The overlay is only set by openDoor, so the null check covers a finish that arrives
        // before any door was opened.
        if (mOpenDoorLoading != null) {
            mOpenDoorLoading.showContent();
        }
    }


    public void onClickFinish(View view) {
        finish();
    }
}
