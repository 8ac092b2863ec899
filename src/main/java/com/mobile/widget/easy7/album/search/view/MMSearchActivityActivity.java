/*
 * Filters the record files this screen receives, either by a typed keyword or by an advanced
 * time-and-device search, and shows the matches in an expandable list. A keyword match is a
 * case-insensitive substring test on file names. It runs against the full list in originList, or
 * against the stored advanced results in chanageSearchFiles once an advanced search has produced
 * some. Advanced results come from a presenter Observable, narrowed first by file type according
 * to MMAlbumActivity.selectPagePosition and then by the caption of each file's host. The text
 * watcher, the Rx pipelines and the activity results share mSearchedList, files and
 * chanageSearchFiles, and every redraw goes through updateListData.
 */
package com.mobile.widget.easy7.album.search.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.base.BaseFragmentActivity;
import com.mobile.common.vo.RecodeFile;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.album.album.view.ListViewAdapter;
import com.mobile.widget.easy7.album.album.view.MMAlbumActivity;
import com.mobile.widget.easy7.album.img.view.MMImageDetailsActivity;
import com.mobile.widget.easy7.album.search.contract.MMSearchActivityContract;
import com.mobile.widget.easy7.album.search.presenter.MMSearchActivityPresenter;
import com.mobile.support.common.util.T;
import com.dranonix.bclloglibrary.core.BCLLog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * MMSearchActivityActivity
 * 搜索内容的 activity
 *
 */

public class MMSearchActivityActivity extends BaseFragmentActivity implements MMSearchActivityContract.MMSearchActivityView, ListViewAdapter.ListViewAdapterDelegate {
    /**
     * Request code for opening a file's detail screen; its result is handled only when it comes
     * back with RESULT_OK.
     */
    private static final int INTENT_TO_SHOW_IMAGE = 1;                     //检索图片
    /**
     * Request code for the advanced search screen; onActivityResult also expects this same value
     * as the result code, so a plain RESULT_OK from that screen is ignored.
     */
    private final int INTENT_TO_SEARCH = 2;                                //检索页面
    private MMSearchActivityContract.MMSearchActivityPresenter presenter;
    private static final int PIC = 0x01;
    private TextView mRlFilemanageUpSeach;             //高级搜索按钮
    private RelativeLayout mRlFilemanageSearch;        //搜索栏
    private EditText mEdtFilemanageSearchInput;        //搜索输入框
    private ImageView mImgFilemanageSearchDelete;      //清空
    private RelativeLayout mRlSearchCancel;            //取消
    private ExpandableListView mListView;            //搜索结果列表
    private LinearLayout mLlFileNoData;                          //没有录像文件提示栏
    /**
     * Static and public, so it outlives this activity instance; the advanced search callbacks
     * replace it with the emitted result list rather than filling it.
     */
    public static List<RecodeFile> mSearchedList = new ArrayList<>();     //搜索存放结果列表
    /**
     * Sticky flag: it is OR-ed with each detail screen result, so one true keeps it true until the
     * screen closes, when it is handed back to the caller.
     */
    private boolean mIsNeedRefresh;
    /**
     * Full file list searched in normal mode; first read from the launching intent, later replaced
     * by getRecordFileSuccess.
     */
    private List<RecodeFile> originList = new ArrayList<>();               //录像文件数据源
    private ListViewAdapter mListViewAdapter;                              //适配器
    private String searchStr;                                              //搜索关键字
    private String searchStartTime;                                        //搜索开始时间
    private String searchEndTime;                                          //搜索结束时间
    private String[] searchHosts;                                          //搜索设备
    /**
     * Set to true by an advanced search and not reset anywhere in this class; while it is false,
     * each keyword search blanks the stored search times.
     */
    private boolean isADVSearch = false;                                   //是否为高级搜索页面数据返回
    /**
     * True once an advanced search has delivered a non-empty result; it switches keyword search
     * and blank input over to chanageSearchFiles.
     */
    private boolean isFromSeniorSearch;                                    //是否高级搜索
    /**
     * Copy of the last advanced search result, kept apart so that keyword filtering can be undone
     * by clearing the input.
     */
    private List<RecodeFile> chanageSearchFiles = new ArrayList<>();       //存放高级搜索结果集
    /**
     * Accumulator that the Rx type filter appends to; it has to be emptied before each advanced
     * search, as onActivityResult does, or earlier matches would appear again.
     */
    private List<RecodeFile> files = new ArrayList<>();                    //数据源集合
    private String mStartTime;
    private String mEndTime;
    private String[] mHostInfo;
    /**
     * Hosts loaded when an advanced search result arrives; getHostByChannelId searches only these,
     * so the device filter matches nothing before that.
     */
    private List<Host> mHosts;
    /**
     * Subscription of the running advanced search, kept so that onDestroy can cancel it.
     */
    private Disposable mSearchDisposable;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves originList null, which makes onChangeSearchFiles log and return
        // without touching the list.
        originList = (ArrayList<RecodeFile>) getIntent().getSerializableExtra("recordFiles");
        mListViewAdapter = new ListViewAdapter(this);
        mListViewAdapter.setDelegate(this);
        // The watcher is attached to the input field here, so the views must already be bound when
        // this runs.
        checkInput();
    }

    @Override
    protected void initPresenter() {
        presenter = new MMSearchActivityPresenter(this, this);
    }

    /**
     * 关键字检索
     */

    private void checkInput() {
        // Only afterTextChanged does work; it runs on every edit, including the setText("") calls
        // made by the cancel button and clearNormalSearch.
        mEdtFilemanageSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                //当没有输入内容时，被高级搜索覆盖了，需恢复
                if (s.toString().length() == 0) {
                    presenter.getAllFile();
                }
                // Blank or whitespace-only input ends the search here: in advanced mode the stored
                // advanced results are shown again, otherwise the shared result list is emptied
                // and an empty list is shown.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    if (isFromSeniorSearch) {
                        updateListData(chanageSearchFiles);
                    } else {
                        if (mSearchedList != null) {
                            mSearchedList.clear();
                            updateListData(mSearchedList);
                        }
                    }
                    return;
                }

                // Only text with a non-space character gets this far; the trimmed text becomes the
                // keyword, and old matches are dropped first because onChangeSearchFiles only
                // appends.
                if (s.length() > 0) {
                    searchStr = mEdtFilemanageSearchInput.getText().toString().trim();
                    mSearchedList.clear();
                    onChangeSearchFiles(searchStr);
                }
            }
        });
    }

    /**
     * 搜索各种情况数据，并更新界面
     *
     * @param searchStr
     */

    private void onChangeSearchFiles(String searchStr) {
        // Lowercasing both sides makes the match case-insensitive; for example, the input " Cam "
        // arrives trimmed as "Cam", becomes "cam", and matches a file named "CAM_01".
        searchStr = searchStr.toLowerCase();
        if (!isADVSearch) {
            searchStartTime = "";
            searchEndTime = "";
        }
        // A null originList stops both branches, including the advanced one, which reads
        // chanageSearchFiles instead.
        if (originList == null) {
            BCLLog.e("recodeFiles == null");
            return;
        }
        // In advanced mode the keyword narrows the advanced result instead of the full list, so
        // both filters apply together.
        if (isFromSeniorSearch) {
            if ("".equals(searchStr)) {
                presenter.reloadData(chanageSearchFiles);
            }
            for (RecodeFile r : chanageSearchFiles) {
                if (r.getStrFileName().toLowerCase().contains(searchStr)) {
                    mSearchedList.add(r);
                }
            }
        } else {
            for (final RecodeFile r : originList) {
                if (r.getStrFileName().toLowerCase().contains(searchStr)) {
                    mSearchedList.add(r);
                }
            }
        }
        // mSearchedList is shown even when nothing matched, which empties the list on screen.
        updateListData(mSearchedList);
    }

    /**
     * 更新list数据
     *
     * @param recodeFiles
     */
    public void updateListData(final List<RecodeFile> recodeFiles) {
        // Posted to the UI thread because the Rx pipelines call this from their worker thread; the
        // presenter receives the same list before the adapter is refreshed, reattached and its
        // groups expanded.
        runOnUiThread(new Runnable() {
            public void run() {
                presenter.reloadData(recodeFiles);
                mListViewAdapter.update(recodeFiles);
                mListView.setAdapter(mListViewAdapter);
                mListViewAdapter.openGroup(mListView);
            }
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mmsearch_activity;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRlFilemanageUpSeach = (TextView) findViewById(R.id.rl_filemanage_up_seach);
        mRlFilemanageSearch = (RelativeLayout) findViewById(R.id.rl_filemanage_search);
        mEdtFilemanageSearchInput = (EditText) findViewById(R.id.edt_filemanage_search_input);
        mImgFilemanageSearchDelete = (ImageView) findViewById(R.id.img_filemanage_search_delete);
        mRlSearchCancel = (RelativeLayout) findViewById(R.id.rl_search_cancel);
        mListView = (ExpandableListView) findViewById(R.id.listView);
        mLlFileNoData = (LinearLayout) findViewById(R.id.ll_file_no_data);

        // The keyboard is hidden and the keyword search cleared before the advanced screen opens,
        // so its result starts from an empty list.
        rxClick(mRlFilemanageUpSeach, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                //隐藏软件盘
                closeSoftKeyBoard();
                clearNormalSearch();
                Intent intent = new Intent(MMSearchActivityActivity.this, MMAdvancedSearchActivity.class);
                startActivityForResult(intent, INTENT_TO_SEARCH);
            }
        });
        rxClick(mRlSearchCancel, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The flag is cleared before the text is emptied, so the text watcher takes its
                // normal-mode path and empties the results instead of restoring the advanced ones.
                isFromSeniorSearch = false;
                mEdtFilemanageSearchInput.setText("");
                mSearchedList.clear();
                mListViewAdapter.update(mSearchedList);
                mListView.setAdapter(mListViewAdapter);
                mListViewAdapter.openGroup(mListView);
                closeSoftKeyBoard();
                // Reloads the full file list through the presenter after leaving advanced mode.
                presenter.getAllFile();
            }
        });
        // The hint follows the selected album page: page 0 gets the picture hint, any other page
        // the video hint.
        mEdtFilemanageSearchInput.setHint(StringUtils.getString(MMAlbumActivity.selectPagePosition == 0 ? R.string.mm_album_search_picture_hint : R.string.mm_filemanage_search_video_hint));
    }

    /**
     * 关闭键盘
     */

    public void closeSoftKeyBoard() {
        // Hides the keyboard through the input field's window token, with no extra flags.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEdtFilemanageSearchInput.getWindowToken(), 0);
    }

    /**
     * 回到普通搜索
     */
    public void clearNormalSearch() {

        // Emptying the text runs the text watcher first; the list is then reset to the emptied
        // shared result list and expanded again.
        if (mEdtFilemanageSearchInput != null) {
            mEdtFilemanageSearchInput.setText("");
            mSearchedList.clear();
            mListViewAdapter.update(mSearchedList);
            mListView.setAdapter(mListViewAdapter);
            mListViewAdapter.openGroup(mListView);
            closeSoftKeyBoard();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_TO_SEARCH && resultCode == INTENT_TO_SEARCH) {
            Bundle bundle = data.getExtras();
            mStartTime = bundle.getString("startTime");
            mEndTime = bundle.getString("endTime");
            mHostInfo = (String[]) bundle.getSerializable("hostInfo");
            // The host list sorted by type 0 is loaded once per advanced result and used by
            // getHostByChannelId for the device filter.
            mHosts = TDDataSDK.getInstance().getAllHostsBySortType(0);
            // Empties the accumulator the type filter appends to, so this search does not inherit
            // files from the previous one.
            if (files != null) {
                files.clear();
            }
            onHighLevelSearchResult(mStartTime, mEndTime, mHostInfo);
        }

        if (requestCode == INTENT_TO_SHOW_IMAGE && resultCode == RESULT_OK) {
            if (data != null) {
                // The |= keeps an earlier true even when a later detail screen reports false.
                mIsNeedRefresh |= data.getBooleanExtra("isNeedRefresh", false);
            }

            if (mIsNeedRefresh) {
                // In advanced mode the whole search runs again with the stored times and devices,
                // so changes made on the detail screen show up; in normal mode the current matches
                // are only redrawn.
                if(isFromSeniorSearch){
                    if (files != null) {
                        files.clear();
                    }
                    //切成子线程中
                    presenter.getSeniorSearch(mStartTime, mEndTime, mHostInfo)
                            .flatMap(new Function<List<RecodeFile>, ObservableSource<List<RecodeFile>>>() {
                                @Override
                                public ObservableSource<List<RecodeFile>> apply(List<RecodeFile> list) throws Exception {
                                    LogUtils.d(list);
                                    // Page 0 keeps only files of type 1, and any other page keeps
                                    // every other type; for example, with types 1, 2, 1, page 0
                                    // keeps two files and page 1 keeps one.
                                    if (MMAlbumActivity.selectPagePosition == 0) {
                                        for (RecodeFile recodeFile : list) {
                                            if (recodeFile.getiFileType() == 1) {
                                                files.add(recodeFile);
                                            }
                                        }
                                    } else {
                                        for (RecodeFile recodeFile : list) {
                                            if (recodeFile.getiFileType() != 1) {
                                                files.add(recodeFile);
                                            }
                                        }
                                    }
                                    return Observable.just(files);
                                }
                            }).filter(new Predicate<List<RecodeFile>>() {
                        @Override
                        public boolean test(List<RecodeFile> list) throws Exception {
                            if (files == null) {
                                return false;
                            }
                            // An empty result shows a toast and clears the list, and returning
                            // false stops the chain, so onNext does not run and the mode flag
                            // stays as it was; onComplete still hides the progress dialog.
                            if (files.size() == 0) {
                                ToastUtils.showShort(StringUtils.getString(R.string.mm_device_file_manage_no_data));
                                updateListData(files);
                                return false;
                            }
                            return true;
                        }
                    })
                            .flatMap(new Function<List<RecodeFile>, Observable<ArrayList<RecodeFile>>>() {
                                @Override
                                public Observable<ArrayList<RecodeFile>> apply(List<RecodeFile> list) throws Exception {
                                    ArrayList<RecodeFile> recodeFiles = new ArrayList<>();
                                    // A file is kept when the host that owns its channel has a
                                    // caption equal to one of the selected device names; the break
                                    // adds each file at most once, and files whose channel belongs
                                    // to no loaded host are dropped.
                                    for (RecodeFile file : list) {
                                        String channelId = file.getStrChannelId();
                                        Host hostByChannelId = getHostByChannelId(channelId);
                                        if (hostByChannelId == null) continue;
                                        for (String s : mHostInfo) {
                                            if (hostByChannelId.getStrCaption().equals(s)) {
                                                recodeFiles.add(file);
                                                break;
                                            }
                                        }
                                    }
                                    return Observable.just(recodeFiles);
                                }
                            }).subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<List<RecodeFile>>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // The disposable is saved for onDestroy, and the progress
                                    // dialog is shown before any work starts.
                                    mSearchDisposable = d;
                                    showMyProgressDialog();
                                }

                                @Override
                                public void onNext(List<RecodeFile> recodeFiles) {
                                    // The shared result list now refers to the very list the
                                    // pipeline emitted, while chanageSearchFiles receives its own
                                    // copy of the entries.
                                    mSearchedList = recodeFiles;
                                    chanageSearchFiles.clear();
                                    chanageSearchFiles.addAll(recodeFiles);
                                    updateListData(chanageSearchFiles);
                                    // Set after the list is drawn; from now on, keyword input
                                    // filters this result.
                                    isFromSeniorSearch = true;
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On failure only a toast is shown; the previous list and mode
                                    // are left unchanged.
                                    hiddenProgressDialog();
                                    ToastUtils.showShort(R.string.ek_remoteplay_query_failed);
                                }

                                @Override
                                public void onComplete() {
                                    hiddenProgressDialog();
                                }
                            });
                }else {
                    updateListData(mSearchedList);
                }
            }
        }
    }

    /**
     * 高级搜索返回结果,并更新列表数据
     */

    private void onHighLevelSearchResult(String startTime, String endTime, String[] hostInfo) {
        // Checks the time range and device selection, then runs the advanced search pipeline; the
        // chosen devices are applied locally by host caption and are not passed to the presenter.
        closeSoftKeyBoard();
        isADVSearch = true;

        // A start time after the end time, or an empty device selection, only shows a toast and
        // leaves the list as it was.
        if (presenter.isStartAfterEnd(startTime, endTime)) {
            T.showShort(MMSearchActivityActivity.this, getResources().getString(R.string.filemanage_time_error));
            return;
        }
        if (hostInfo == null || hostInfo.length == 0) {
            T.showShort(MMSearchActivityActivity.this, getResources().getString(R.string.mm_filemanage_select_device_please));
            return;
        }
        // The presenter receives this single-entry array in place of the selected devices, so the
        // caption filter further down decides which devices are kept, using hostInfo.
        String[] searchAllHosts = new String[]{"_"};

        presenter.getSeniorSearch(startTime, endTime, searchAllHosts)
                .flatMap(new Function<List<RecodeFile>, ObservableSource<List<RecodeFile>>>() {
                    @Override
                    public ObservableSource<List<RecodeFile>> apply(List<RecodeFile> list) throws Exception {
                        LogUtils.d(list);
                        if (MMAlbumActivity.selectPagePosition == 0) {
                            for (RecodeFile recodeFile : list) {
                                if (recodeFile.getiFileType() == 1) {
                                    files.add(recodeFile);
                                }
                            }
                        } else {
                            for (RecodeFile recodeFile : list) {
                                if (recodeFile.getiFileType() != 1) {
                                    files.add(recodeFile);
                                }
                            }
                        }
                        return Observable.just(files);
                    }
                }).filter(new Predicate<List<RecodeFile>>() {
            @Override
            public boolean test(List<RecodeFile> list) throws Exception {
                if (files == null) {
                    return false;
                }
                if (files.size() == 0) {
                    ToastUtils.showShort(StringUtils.getString(R.string.mm_device_file_manage_no_data));
                    updateListData(files);
                    return false;
                }
                return true;
            }
        })
                .flatMap(new Function<List<RecodeFile>, Observable<ArrayList<RecodeFile>>>() {
                    @Override
                    public Observable<ArrayList<RecodeFile>> apply(List<RecodeFile> list) throws Exception {
                        ArrayList<RecodeFile> recodeFiles = new ArrayList<>();
                        for (RecodeFile file : list) {
                            String channelId = file.getStrChannelId();
                            Host hostByChannelId = getHostByChannelId(channelId);
                            if (hostByChannelId == null) continue;
                            // Example: with hostInfo {"A", "B"}, a file on a channel of the host
                            // captioned "B" is kept once, and a file on host "C" is dropped.
                            for (String s : hostInfo) {
                                if (hostByChannelId.getStrCaption().equals(s)) {
                                    recodeFiles.add(file);
                                    break;
                                }
                            }
                        }
                        return Observable.just(recodeFiles);
                    }
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<RecodeFile>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mSearchDisposable = d;
                        showMyProgressDialog();
                    }

                    @Override
                    public void onNext(List<RecodeFile> recodeFiles) {
                        LogUtils.d(recodeFiles.size());
                        mSearchedList = recodeFiles;
                        chanageSearchFiles.clear();
                        chanageSearchFiles.addAll(recodeFiles);
                        // Draws the shared list here; it holds the same entries as the copy just
                        // made in chanageSearchFiles.
                        updateListData(mSearchedList);
                        isFromSeniorSearch = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        hiddenProgressDialog();
                        ToastUtils.showShort(R.string.ek_remoteplay_query_failed);
                    }

                    @Override
                    public void onComplete() {
                        hiddenProgressDialog();
                    }
                });
    }

    @Override
    public void onClickChangeSelectStatus(boolean ischeckAll) {

    }

    @Override
    public void onClickChangeDeleteStatus(boolean canEdit) {

    }

    @Override
    public void onClickRecodeFileDetails(int position) {

        // Opens the detail screen with the clicked position and a flag marking the call as coming
        // from search; the answer arrives under INTENT_TO_SHOW_IMAGE.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        bundle.putBoolean("isFromSearch", true);
        bundle.putInt("tag", 1);
        intent.putExtras(bundle);
        intent.setClass(MMSearchActivityActivity.this, MMImageDetailsActivity.class);
        startActivityForResult(intent, INTENT_TO_SHOW_IMAGE);
    }

    @Override
    protected void onDetach() {

    }

    @Override
    protected void onDestroy() {
        // Cancels an unfinished advanced search so its callbacks stop reaching this activity, then
        // detaches the presenter before the base class teardown.
        if (mSearchDisposable != null && !mSearchDisposable.isDisposed()) {
            mSearchDisposable.dispose();
        }
        presenter.onDetach();
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with a repeat count of 0 closes the screen with RESULT_OK and the refresh flag;
        // held-down repeats and all other keys return false without calling the base class.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("isNeedRefresh", mIsNeedRefresh);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    return true;
                }
                break;
        }

        return false;
    }

    @Override
    public void onLongClickRecodeFile() {
    }

    /**
     * 返回键
     */

    public void onFinish(View v) {
        // Closes the screen the same way as the back key, returning RESULT_OK with the refresh
        // flag.
        Intent intent = new Intent();
        intent.putExtra("isNeedRefresh", mIsNeedRefresh);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    public void getRecordFileSuccess(List<RecodeFile> recordFiles) {
        // Presenter callback; replacing originList changes what later keyword searches scan in
        // normal mode.
        originList = recordFiles;
    }


    /**
     * Returns the first host in mHosts that has a channel whose id equals id, or null when no
     * hosts are loaded or none matches; hosts without a channel list are skipped.
     */
    public Host getHostByChannelId(String id) {
        if (mHosts == null || mHosts.size() == 0) {
            BCLLog.e("hosts == null || hosts.size() == 0");
            return null;
        }

        for (Host host : mHosts) {
            if (host.getChannels() == null) {
                continue;
            }
            for (Channel channel : host.getChannels()) {
                if (channel.getStrId().equals(id)) {
                    return host;
                }
            }
        }
        return null;
    }
}
