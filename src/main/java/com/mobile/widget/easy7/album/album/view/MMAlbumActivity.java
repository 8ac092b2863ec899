/*
 * Hosts a two-page album screen in a swipeable pager with tabs, with photos on page 0 and videos
 * on page 1; each page is a TabFileManagerFragment. The presenter loads the files and calls back
 * getRecordFileSuccess, which pushes the photo and video lists into the two fragments' adapters.
 * Loads start on the first resume, on the next resume after a local broadcast asks for one, and on
 * results from the details and search screens. Fragments report clicks, long clicks and selection
 * changes back through their delegate, and the activity runs an edit mode with select-all and
 * delete that acts on the current page only. The static selectPagePosition and list fields track
 * the visible page and its files across these paths.
 */
package com.mobile.widget.easy7.album.album.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mobile.base.BaseFragmentActivity;
import com.mobile.common.vo.RecodeFile;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.album.album.contract.MMAlbumContract;
import com.mobile.widget.easy7.album.album.presenter.MMAlbumPresenter;
import com.mobile.widget.easy7.album.bean.ShareType;
import com.mobile.widget.easy7.album.common.CommomDialog;
import com.mobile.widget.easy7.album.common.ScrollViewPager;
import com.mobile.widget.easy7.album.img.view.MMImageDetailsActivity;
import com.mobile.widget.easy7.album.search.view.MMSearchActivityActivity;
import com.mobile.widget.easy7.album.video.MfrmLocalPlayController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class MMAlbumActivity extends BaseFragmentActivity
        implements MMAlbumContract.MMAlbumView, TabFileManagerFragment.TabFileManagerFragmentDelegate, View.OnClickListener, ViewPager.OnPageChangeListener {
    private RelativeLayout mTitle;
    private RelativeLayout mRlTitleMenu;
    private TabLayout mFilemanagerTablayout;
    private ScrollViewPager mFilemanagerViewpager;

    private LinearLayout mLlFileSelectAll;

    /**
     * Index 0 is the photo page and index 1 the video page; showData, the adapters and every
     * selectPagePosition lookup assume both entries exist.
     */
    private List<TabFileManagerFragment> mFragments;
    private FragmentFileManagerAdapter fragmentAdapter;

    private List<ShareType> mShareTypes;

    private MMAlbumPresenter presenter;

    /**
     * Request codes for startActivityForResult; onActivityResult handles their result codes
     * differently.
     */
    private static final int INTENT_TO_SHOW_IMAGE = 1;
    private static final int INTENT_TO_SEARCH = 30;


    private ImageView mImgFileSelectAll;
    private TextView mTvFileSelectDel;

    private RelativeLayout mRlFilemanageSearch;
    private RelativeLayout mRlBottomEdit;
    /**
     * Index of the visible pager page, 0 for photos and 1 for videos. It is static, so onDestroy
     * resets it to 0; a new instance, whose pager starts on page 0, then does not inherit the old
     * page.
     */
    public static int selectPagePosition = 0;
    /**
     * Files of the visible page. Whenever the page changes, a load finishes or a file is opened,
     * it is reassigned to the presenter's photo or video list rather than filled by copying.
     */
    public static List<RecodeFile> list = new ArrayList<>();

    private TextView mTvFilemanageSearch;
    private TextView mTvFilemanageSelectAll;
    private TextView mTvCancel;
    /**
     * Starts true in onCreate so the first onResume loads the files; the receiver sets it from the
     * broadcast extra, and onResume clears it after posting a load.
     */
    private boolean mNeedRefresh;


    private Timer timer;//计时器


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // presenter and the pager views are used below without null checks, so initPresenter and
        // initView must have run by the time super.onCreate returns.
        super.onCreate(savedInstanceState);

        // get(0) and get(1) below throw unless the presenter returns at least two share types;
        // each type's id becomes one fragment's typeId.
        mShareTypes = presenter.getShareTypes();
        mFragments = new ArrayList<>();

        for (int i = 0; i < 2; i++) {
            TabFileManagerFragment fragment = TabFileManagerFragment.newInstance(mShareTypes.get(i).getOid());
            if (mFragments.size() == 2) {
                break;
            }
            mFragments.add(fragment);
        }

        showData();

        mNeedRefresh = true;
        // A broadcast only marks a refresh; the load itself waits for the next onResume. A
        // broadcast whose extra is false or missing clears a refresh that is still pending.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mNeedRefresh = intent.getBooleanExtra("isNeedRefresh", false);
            }
        };
        // The filter's action is the playback controller's simple class name, so only broadcasts
        // sent under that exact action reach this receiver; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcastReceiver,
                new IntentFilter(MfrmLocalPlayController.class.getSimpleName()));
    }

    private BroadcastReceiver mBroadcastReceiver;//刷新录像列表的广播


    @Override
    protected void onResume() {
        super.onResume();
        if (mNeedRefresh) {
            // Posted to the pager so the files load once its pages are built; a load that ended
            // before would find no page to fill.
            mFilemanagerViewpager.post(() -> presenter.getAllFile());
            mNeedRefresh = false;
        }

    }

    @Override
    protected void initVariables() {

    }

    /**
     * Binds the two fragments to the pager and tabs, then makes this activity each fragment's
     * delegate so their clicks and selection changes arrive here.
     */
    public void showData() {
        fragmentAdapter = new FragmentFileManagerAdapter(this, getSupportFragmentManager(), mFragments, mShareTypes);
        mFilemanagerViewpager.setAdapter(fragmentAdapter);
        mFilemanagerTablayout.setupWithViewPager(mFilemanagerViewpager);
        mFilemanagerTablayout.setTabIndicatorFullWidth(false);

        mFragments.get(0).setDelegate(this);
        mFragments.get(1).setDelegate(this);
        // Each tab gets 35dp of empty space on both sides of its indicator.
        setUpIndicatorWidth(mFilemanagerTablayout, 35, 35);
    }

    /***
     * @param tabLayout
     * @param leftDip  TabLayout中Indicator左边空出的距离
     * @param rightDip TabLayout中Indicator右边空出的距离
     */
    private void setUpIndicatorWidth(TabLayout tabLayout, int leftDip, int rightDip) {
        // getDeclaredField looks only at the runtime class itself, not its superclasses. If
        // "mTabStrip" is absent, a stack trace is
        // printed and the first child of the tab layout is used as the strip instead.
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        LinearLayout layout = null;
        try {
            if (tabStrip != null) {
                layout = (LinearLayout) tabStrip.get(tabLayout);
            } else if (tabLayout.getChildAt(0) instanceof LinearLayout) {
                layout = (LinearLayout) tabLayout.getChildAt(0);
            }
            if (layout != null) {
                // Each tab view gets zero width with weight 1, so the tabs split the strip
                // equally. The left and right dip values are then converted to pixels and set as
                // its start and end margins.
                for (int i = 0; i < layout.getChildCount(); i++) {
                    View child = layout.getChildAt(i);
                    child.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                            ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    params.setMarginStart(DensityUtil.dip2px(this, leftDip));
                    params.setMarginEnd(DensityUtil.dip2px(this, rightDip));
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {


    }

    @Override
    protected void initPresenter() {
        presenter = new MMAlbumPresenter(this, getContext());
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mmalbum;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitle = findViewById(R.id.title);
        mRlTitleMenu = findViewById(R.id.rl_title_menu);
        mFilemanagerTablayout = findViewById(R.id.filemanager_tablayout);

        mRlFilemanageSearch = findViewById(R.id.rl_filemanage_search);
        mTvFilemanageSearch = findViewById(R.id.tv_filemanage_search);
        mTvFilemanageSelectAll = findViewById(R.id.tv_filemanage_select_all);
        mFilemanagerViewpager = findViewById(R.id.filemanager_viewpager);

        mRlBottomEdit = findViewById(R.id.rl_bottom_edit);
        mLlFileSelectAll = findViewById(R.id.ll_file_select_all);
        mImgFileSelectAll = findViewById(R.id.img_file_select_all);
        mTvFileSelectDel = findViewById(R.id.img_file_select_del);
        mTvCancel = findViewById(R.id.tv_cancel);

        mFilemanagerViewpager.addOnPageChangeListener(this);
        // Keeps both pages' fragments alive, so getRecordFileSuccess can also fill the page that
        // is not shown.
        mFilemanagerViewpager.setOffscreenPageLimit(2);

    }

    /**
     * Fills the photo page. It toggles the no-data view, then, if the fragment has already built
     * its adapter and list view, swaps in the new files, re-attaches the adapter and expands the
     * groups. Before the fragment's initView runs, the no-data call is the only step attempted,
     * and the fragment skips even that while its views are unbound.
     */
    public void initFileAdapter(ArrayList<RecodeFile> list) {
        if (mFragments == null || mFragments.size() == 0) {
            return;
        }
        // A null list counts as empty, so the no-data view is shown.
        if (list == null || list.size() <= 0) {
            mFragments.get(0).setNoDataView(true);
        } else {
            mFragments.get(0).setNoDataView(false);
        }

        if (mFragments.get(0).getListViewAdapter() == null) {
            return;
        }

        if (mFragments.get(0).getExPandListView() == null) {
            return;
        }
        mFragments.get(0).getListViewAdapter().update(list);
        mFragments.get(0).getExPandListView().setAdapter(mFragments.get(0).getListViewAdapter());
        mFragments.get(0).getListViewAdapter().openGroup(mFragments.get(0).getExPandListView());
    }

    /**
     * Fills the video page at index 1 the same way initFileAdapter fills the photo page.
     */
    public void initVideoAdapter(ArrayList<RecodeFile> list) {
        if (list != null && list.size() > 0) {
            mFragments.get(1).setNoDataView(false);
        } else {
            mFragments.get(1).setNoDataView(true);
        }
        if (mFragments.get(1) == null || mFragments.get(1).getListViewAdapter() == null) {
            return;
        }
        mFragments.get(1).getListViewAdapter().update(list);
        mFragments.get(1).getExPandListView().setAdapter(mFragments.get(1).getListViewAdapter());
        mFragments.get(1).getListViewAdapter().openGroup(mFragments.get(1).getExPandListView());

    }

    public void toggleMenu(View view) {
        finish();
    }

    @Override
    public void onClickRecodeFileDetails(int index) {
        // The intent carries only the index and a tag of 1, so list is first pointed at the
        // visible page's files for the index to refer to.
        if (MMAlbumActivity.selectPagePosition == 0) {
            list = presenter.getPhotoFiles();
        } else {
            list = presenter.getVideoFiles();
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("tag", 1);
        intent.putExtras(bundle);
        intent.setClass(this, MMImageDetailsActivity.class);
        startActivityForResult(intent, INTENT_TO_SHOW_IMAGE);
    }

    @Override
    public void onLongClickRecodeFile() {
        // A long press enters edit mode only if the current page is not already editing, so it
        // never turns edit mode off.
        if (!mFragments.get(selectPagePosition).getListViewAdapter().getEdit()) {
            onClickEdit();
        }
    }

    @Override
    public void onClickChangeSelectStatus(boolean selectStatus) {
        if (selectStatus) {
            mImgFileSelectAll.setImageResource(R.mipmap.device_select_choice);
        } else {
            mImgFileSelectAll.setImageResource(R.mipmap.device_select_choice_no);
        }
    }


    @Override
    public void onClickChangeDeleteStatus(boolean enable) {

    }


    @Override
    protected void addListener() {

        rxClick(mTvFileSelectDel, v -> deleteFileManage());
        // Toggles the selection: when the adapter reports everything selected, the selection is
        // cleared; otherwise every item is selected.
        rxClick(mLlFileSelectAll, v -> {
            if (mFragments.get(selectPagePosition).getListViewAdapter().getIsAllSelect()) {
                selectCancelAll();
                onClickChangeDeleteStatus(false);
            } else {
                selectAllView();
                onClickChangeDeleteStatus(true);
            }
        });
        rxClick(mTvFilemanageSelectAll, v -> onClickEdit());
        // The search screen receives the visible page's files under "recordFiles" and is started
        // with INTENT_TO_SEARCH, so its result can trigger a reload.
        rxClick(mTvFilemanageSearch, v -> {
            Intent intent = new Intent(this, MMSearchActivityActivity.class);
            if (selectPagePosition == 0) {
                intent.putExtra("recordFiles", presenter.getPhotoFiles());
            } else {
                intent.putExtra("recordFiles", presenter.getVideoFiles());
            }
            startActivityForResult(intent, INTENT_TO_SEARCH);
        });
        // Cancel is only visible in edit mode, where onClickEdit leaves edit mode.
        rxClick(mTvCancel, v -> onClickEdit());


    }


    /**
     * Toggles edit mode for the visible page, with the adapter's edit flag as the current state.
     * Leaving clears the selection, shows the tabs again and unlocks swiping. Entering hides the
     * tabs and search and locks swiping, so editing stays on one page.
     */
    private void onClickEdit() {
        if (mFragments.get(selectPagePosition).getListViewAdapter().getEdit()) {
            mFragments.get(selectPagePosition).getListViewAdapter().setSelectAll(false);
            onClickChangeDeleteStatus(false);
            onClickChangeSelectStatus(false);
            mFilemanagerTablayout.setVisibility(View.VISIBLE);
            mFilemanagerViewpager.setNoScroll(false);
            closeEditStatus();
        } else {
            // INVISIBLE, unlike GONE, keeps the tab row's space in the layout.
            mFilemanagerTablayout.setVisibility(View.INVISIBLE);
            mFilemanagerViewpager.setNoScroll(true);

            if (selectPagePosition == 0) {
                // With no files on this page there is nothing to edit, so the tab and swipe
                // changes above are undone and openEditStatus is never reached. Example: a null or
                // empty photo list leaves the tabs visible and swiping enabled.
                if (null == presenter.getPhotoFiles() || presenter.getPhotoFiles().size() == 0) {
                    mFilemanagerViewpager.addOnPageChangeListener(this);
                    mFilemanagerTablayout.setVisibility(View.VISIBLE);
                    mFilemanagerViewpager.setNoScroll(false);
                    mRlFilemanageSearch.setVisibility(View.VISIBLE);

                    return;
                } else {
                    mRlFilemanageSearch.setVisibility(View.GONE);
                }
            } else {
                if (null == presenter.getVideoFiles() || presenter.getVideoFiles().size() == 0) {
                    mFilemanagerViewpager.addOnPageChangeListener(this);
                    mFilemanagerTablayout.setVisibility(View.VISIBLE);
                    mFilemanagerViewpager.setNoScroll(false);
                    mRlFilemanageSearch.setVisibility(View.VISIBLE);

                    return;
                } else {
                    mRlFilemanageSearch.setVisibility(View.GONE);
                }
            }
            openEditStatus();
        }
    }

    /**
     * Guarded by the edit flag, so a repeated call changes nothing. It shows the bottom edit bar,
     * title menu and cancel button, then switches the adapter into edit mode and invalidates it so
     * every row is rebuilt.
     */
    private void openEditStatus() {
        if (!mFragments.get(selectPagePosition).getListViewAdapter().getEdit()) {
            mRlBottomEdit.setVisibility(View.VISIBLE);
            mRlTitleMenu.setVisibility(View.VISIBLE);
            mTvCancel.setVisibility(View.VISIBLE);
            mFragments.get(selectPagePosition).getListViewAdapter().setIsEdit(true);
            mFragments.get(selectPagePosition).getListViewAdapter().notifyDataSetInvalidated();
        }
    }

    /**
     * Acts only on the visible page and only when it is editing; the null checks let it run before
     * that fragment's adapter exists. It ends by clearing the selection through selectCancelAll.
     */
    private void closeEditStatus() {

        if (mFragments.get(selectPagePosition) != null) {
            if (mFragments.get(selectPagePosition).getListViewAdapter() != null) {
                if (mFragments.get(selectPagePosition).getListViewAdapter().getEdit()) {
                    mRlBottomEdit.setVisibility(View.GONE);
                    mRlTitleMenu.setVisibility(View.VISIBLE);
                    mTvCancel.setVisibility(View.GONE);
                    mRlFilemanageSearch.setVisibility(View.VISIBLE);
                    mFragments.get(selectPagePosition).getListViewAdapter().setIsEdit(false);
                    mFragments.get(selectPagePosition).getListViewAdapter().notifyDataSetInvalidated();
                    selectCancelAll();
                }

            }
        }
    }

    /**
     * 反选
     */
    private void selectInvertView() {
        mFragments.get(selectPagePosition).getListViewAdapter().selectInvert();
        mFragments.get(selectPagePosition).getListViewAdapter().notifyDataSetChanged();
    }

    /**
     * 取消选择
     */
    private void selectCancelAll() {
        // Resets the select-all icon and clears every selection on the visible page, then
        // refreshes its rows.
        mImgFileSelectAll.setImageResource(R.mipmap.mm_device_select_choice_no);
        mFragments.get(selectPagePosition).getListViewAdapter().setSelectAll(false);
        mFragments.get(selectPagePosition).getListViewAdapter().notifyDataSetChanged();
    }

    /**
     * 所有选择
     */
    private void selectAllView() {
        mImgFileSelectAll.setImageResource(R.mipmap.mm_device_select_choice);
        mFragments.get(selectPagePosition).getListViewAdapter().setSelectAll(true);
        mFragments.get(selectPagePosition).getListViewAdapter().notifyDataSetChanged();
    }

    /**
     * 删除文件
     */
    private void deleteFileManage() {
        // Does nothing when no file is selected; otherwise it asks for confirmation, and deletion
        // happens only once the dialog's listener fires.
        if (mFragments.get(selectPagePosition).getListViewAdapter().getSelectList().size() > 0) {
            final CommomDialog dialog = new CommomDialog(this, R.style.dialog);

            dialog.show();
            dialog.setTitleInfo(getResources().getString(R.string.dialog_title));
            dialog.setTitle(getResources().getString(R.string.mm_filemanage_delete_file_issure));
            dialog.setListener(dialog1 -> {
                // The page index and its selection are read when the user confirms, not when the
                // dialog opens.
                presenter.deleteItems(mFragments.get(selectPagePosition).getListViewAdapter().getSelectList());
                onClickChangeDeleteStatus(false);
            });
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Recorded in the static field that every edit, select and delete path uses to pick its
        // fragment; list is then pointed at the new page's files.
        selectPagePosition = position;
        if (selectPagePosition == 0) {
            list = presenter.getPhotoFiles();
        } else {
            list = presenter.getVideoFiles();
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    protected void onDetach() {

    }

    /**
     * Detaches the presenter, resets the static page index and unregisters the receiver, ignoring
     * any failure to unregister.
     */
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDetach();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        selectPagePosition = 0;

        if (mBroadcastReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mBroadcastReceiver);
            } catch (Exception e) {
            }
        }
    }

    public void hiddenProgressDialog() {

    }

    public void showMyProgressDialog() {

    }

    /**
     * Called when the presenter finishes a load. If both lists are empty, the select states are
     * reset and edit mode is closed. If either is empty, the tabs and swiping are restored and
     * edit mode on the visible page is closed. Example: 3 photos and 0 videos skip the first
     * branch but run the second. Both pages are then refilled and list is re-pointed.
     */
    @Override
    public void getRecordFileSuccess() {
        if (presenter.getPhotoFiles().size() == 0 && presenter.getVideoFiles().size() == 0) {
            onClickChangeDeleteStatus(false);
            onClickChangeSelectStatus(false);
            closeEditStatus();
        }
        if (presenter.getPhotoFiles().size() == 0 || presenter.getVideoFiles().size() == 0) {
            mFilemanagerViewpager.addOnPageChangeListener(this);
            mFilemanagerTablayout.setVisibility(View.VISIBLE);
            mFilemanagerViewpager.setNoScroll(false);
            closeEditStatus();
        }
        initFileAdapter(presenter.getPhotoFiles());
        initVideoAdapter(presenter.getVideoFiles());
        if (selectPagePosition == 0) {
            list = presenter.getPhotoFiles();
        } else {
            list = presenter.getVideoFiles();
        }

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // && binds tighter than ||, so a return from the details screen is checked whatever its
        // result code, while a return from search needs RESULT_OK. Example: details finishing with
        // RESULT_CANCELED and isNeedRefresh true still reloads.
        if (requestCode == INTENT_TO_SHOW_IMAGE
                || requestCode == INTENT_TO_SEARCH && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            if (data.getBooleanExtra("isNeedRefresh", false)) {
                presenter.getAllFile();
            }
        }
    }
}
