/*
 * Shows one page of the album pager: an expandable list backed by a ListViewAdapter, plus a
 * no-data view. The adapter's click, long-click and selection callbacks are forwarded to the
 * delegate set by the host. The host fills the page through getListViewAdapter and
 * getExPandListView and toggles setNoDataView; both getters return null until initView has run.
 * The page's type id arrives through the arguments set by newInstance.
 */
package com.mobile.widget.easy7.album.album.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.mobile.base.BaseFragment;
import com.mobile.common.vo.RecodeFile;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.album.bean.Public;
import com.mobile.widget.easy7.common.util.FileUtils;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件管理
 */
public class TabFileManagerFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, ListViewAdapter.ListViewAdapterDelegate {

    private View view = null;
    private GridView mPublicManager;
    private ArrayList<RecodeFile> recodeFiles;

    private LinearLayout mLlFileNoData;
    private ExpandableListView mListView;
    private CircleProgressBarView mCircleProgressBarView;

    private boolean isPrepared;
    private boolean mHasLoadedOnce;

    public static Map<String, Boolean> myShareChangeMap = new HashMap<>();
    private String typeId;

    private ArrayList<Public> publics = new ArrayList<Public>();
    private ListViewAdapter expandListViewAdapter;

    private TabFileManagerFragmentDelegate delegate;
    private boolean flag = false;


    /**
     * Passing typeId in the arguments bundle lets the framework restore it when the fragment is
     * re-created. initView reads it back, so a fragment built without this method fails there
     * because getArguments is null.
     */
    public static TabFileManagerFragment newInstance(String typeId) {
        Bundle args = new Bundle();
        args.putString("typeId", typeId);
        TabFileManagerFragment fragment = new TabFileManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_mm_tabfile;
    }


    @Override
    protected void initVariables() {

    }

    @Override
    protected void onMyDetach() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView(View view) {
        typeId = getArguments().getString("typeId");
        mPublicManager = (GridView) view.findViewById(R.id.public_manager);
        mListView = (ExpandableListView) view.findViewById(R.id.listView);
        mLlFileNoData = (LinearLayout) view.findViewById(R.id.ll_file_no_data);
        mCircleProgressBarView = (CircleProgressBarView) view.findViewById(R.id.circleProgressBarView);

        // The adapter is created only here, which is why the host checks getListViewAdapter for
        // null. The fragment registers as the adapter's delegate before attaching it and expanding
        // its groups.
        expandListViewAdapter = new ListViewAdapter(getContext());
        isPrepared = true;
        flag = false;
        expandListViewAdapter.setDelegate(this);
        mListView.setAdapter(expandListViewAdapter);
        expandListViewAdapter.openGroup(mListView);
    }


    public ExpandableListView getExPandListView() {
        return mListView;
    }


    public ListViewAdapter getListViewAdapter() {
        return expandListViewAdapter;
    }


    @Override
    protected void loadData() {


    }

    @Override
    protected void addListener() {
        mPublicManager.setOnItemClickListener(this);
    }


    /**
     * Logs and returns when called before initView has bound the view.
     */
    public void setNoDataView(boolean isNoData) {
        if (null == mLlFileNoData) {
            BCLLog.e("noDataLl == null");
            return;
        }
        if (isNoData) {
            mLlFileNoData.setVisibility(View.VISIBLE);

        } else {
            mLlFileNoData.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClickRecodeFileDetails(int index) {
        // The host sets delegate after creating the fragment, so a callback that arrives before
        // setDelegate is dropped; the same holds for the three forwarders below.
        if (null != delegate) {
            delegate.onClickRecodeFileDetails(index);
        }
    }

    @Override
    public void onLongClickRecodeFile() {
        if (null != delegate) {
            delegate.onLongClickRecodeFile();
        }
    }

    @Override
    public void onClickChangeSelectStatus(boolean status) {
        if (null != delegate) {
            delegate.onClickChangeSelectStatus(status);
        }
    }

    @Override
    public void onClickChangeDeleteStatus(boolean enable) {
        if (null != delegate) {
            delegate.onClickChangeDeleteStatus(enable);
        }
    }


    public void setDelegate(TabFileManagerFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards the position against the size of the publics list.
        if (publics != null && position < publics.size()) {
            Public p = publics.get(position);

        }
    }

    /**
     * Sets the image URL only when path is non-empty, names an existing file, and that file's
     * reported size is at least 1.
     */
    private void getPicUrl(Public p, String path) {
        if (path.isEmpty()) {
            return;
        }
        if (FileUtils.isFileExists(path)) {
            if (Integer.valueOf(FileUtils.getFileSize(path)) >= 1) {
                p.setImageUrl(path);
            }
        }
    }

    public ArrayList<RecodeFile> getData() {
        return recodeFiles;
    }


    /**
     * Callbacks the host implements to react to one page's list; the fragment calls them only
     * after setDelegate.
     */
    public interface TabFileManagerFragmentDelegate {

        /**
         * Relayed from the adapter's long-click callback; the album activity uses it to enter edit
         * mode.
         */
        void onLongClickRecodeFile();

        /**
         * 点击录像文件进入预览界面
         */
        void onClickRecodeFileDetails(int index);

        /**
         * 全选录像文件
         */
        void onClickChangeSelectStatus(boolean status);

        /**
         * 可以删除文件了
         */
        void onClickChangeDeleteStatus(boolean enable);
    }


}
