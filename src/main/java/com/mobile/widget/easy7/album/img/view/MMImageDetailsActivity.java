/*
 * Shows recorded files from a shared list in a swipeable pager, with date and name labels, title
 * and bottom bars, and rotate, share and delete buttons kept in step with the current page.
 * getBundle must run before init, because init hands list to the adapter and reads the entry at
 * index. The static index follows the current page: onPageSelected sets it and the button
 * visibility, and onPageScrolled refreshes the labels. Type 0 entries keep the bars shown and open
 * playback on tap; other entries toggle the bars and can be rotated and shared. A confirmed delete
 * goes through the presenter, and the isNeedRefresh result tells the caller whether a deletion
 * succeeded.
 */
package com.mobile.widget.easy7.album.img.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mobile.base.BaseFragmentActivity;
import com.mobile.common.vo.RecodeFile;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.album.album.view.MMAlbumActivity;
import com.mobile.widget.easy7.album.common.CommomDialog;
import com.mobile.widget.easy7.album.img.contract.MMImageDetailsContract;
import com.mobile.widget.easy7.album.img.presenter.MMImageDetailsPresenter;
import com.mobile.widget.easy7.album.search.view.MMSearchActivityActivity;
import com.mobile.widget.easy7.album.video.MfrmLocalPlayController;
import com.mobile.widget.easy7.mainframe.filemanage.PhotoViewPager;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's delegate for zoom, tap and current-fragment events, and as the pager's
 * page-change listener.
 */
public class MMImageDetailsActivity extends BaseFragmentActivity implements ImageViewPagerAdapter.ViewPagerAdapterDeleget, View.OnClickListener, ViewPager.OnPageChangeListener, MMImageDetailsContract.MMImageDetailsView {

    private MMImageDetailsPresenter presenter;
    /**
     * Position of the current page in list. It is static, so all instances share it. It is set
     * from the intent and by onPageSelected, and read by the zoom, click and delete handlers.
     */
    public static int index;
    private PhotoViewPager viewPager;
    private ImageView fileManageTurnLeftImg;
    private ImageView fileManageShareImg;
    private RelativeLayout fileManageShowImgTitleRL;
    private RelativeLayout fileManageShowImgBottomRL;
    private ImageViewPagerAdapter pagerAdapter;
    /**
     * getBundle replaces this with a reference to the album or search screen's static list, or
     * with the intent's list, so removals here change that shared list.
     */
    private List<RecodeFile> list = new ArrayList<RecodeFile>();
    private TextView dateText;
    private TextView nameText;
    private boolean isShare;
    /**
     * While true, zoomOpen may toggle the bars once. toggleControllBar sets it back to true when
     * it shows the bars.
     */
    private boolean isStart = true;
    /**
     * Comes from the "tag" extra and defaults to 1. With 1, delete works by id and stays on the
     * screen; with 0, it works by path and finishes.
     */
    private int fromView;
    /**
     * Set only after a successful delete by id, and reported through setResultInfo.
     */
    private boolean mIsNeedRefresh;
    /**
     * The page fragment last reported by onItemChange. Rotation is applied to it.
     */
    private ImageFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundle();
        init();
        addListener();

    }

    /**
     * Uses the search list when "isFromSearch" is set, otherwise the album list. index defaults to
     * 0 and fromView to 1.
     */
    private void getBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            //是否是从搜索界面来
            boolean isFromSearch = intent.getBooleanExtra("isFromSearch", false);
            if (isFromSearch) {
                list = MMSearchActivityActivity.mSearchedList;
            } else {
                list = MMAlbumActivity.list;
            }
            //是否是从拓发列表界面来
            boolean isFromCatch = intent.getBooleanExtra("isFromCatch", false);
            if (isFromCatch) {
                // The catch list overrides both, and is also written into MMAlbumActivity.list so
                // the album screen points at the same object.
                list = (ArrayList<RecodeFile>) getIntent().getSerializableExtra("RecordFiles");
                MMAlbumActivity.list = list;
            }
            index = intent.getIntExtra("index", 0);
            fromView = intent.getIntExtra("tag", 1);
        }
    }

    private void init() {
        viewPager = findViewById(R.id.pager_activity_filedetails);
        ImageView fileManageTitleBackImg = findViewById(R.id.img_showimgview_titlemenu_back);
        fileManageTurnLeftImg = findViewById(R.id.img_showimgview_turn_left);
        fileManageShareImg = findViewById(R.id.img_showimgview_bottom_share);
        TextView fileManageShowImgBottomRLDeleteTV = findViewById(R.id.img_showimgview_bottom_delete);
        fileManageShowImgTitleRL = findViewById(R.id.linearlayout_showimgview_titlemenu);
        fileManageShowImgBottomRL = findViewById(R.id.relativelayout_showimgview_bottommenu);
        RelativeLayout backRL = findViewById(R.id.rl_showimgview_titlemenu_back);
        dateText = findViewById(R.id.filemanage_localplay_time);
        nameText = findViewById(R.id.filemanage_localplay_name);

        // Keeps one page on each side of the current one loaded.
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new ImageViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.initData(list);
        viewPager.setAdapter(pagerAdapter);
        //跳到当前页面
        viewPager.setCurrentItem(index);

        // The labels and bar state are set only when index lies inside the list.
        if (null != list && list.size() > index) {
            // 初始化时间和文件名
            dateText.setText(list.get(index).getStrStartDate() + " " + list.get(index).getStrStartTime());
            String name = list.get(index).getStrFileName();
            // Shows the name up to the first "(", so "cam1(2).jpg" gives "cam1". A name without
            // "(" is shown whole.
            String newName = name.indexOf("(") < 0 ? name : name.substring(0, name.indexOf("("));
            nameText.setText(newName);
            // Type 0 forces both bars visible and hides rotate; any other type shows rotate.
            if (list.get(index).getiFileType() == 0) {
                fileManageShowImgTitleRL.setVisibility(View.VISIBLE);
                fileManageShowImgBottomRL.setVisibility(View.VISIBLE);
                fileManageTurnLeftImg.setVisibility(View.GONE);
            } else {
                fileManageTurnLeftImg.setVisibility(View.VISIBLE);
            }
        }
        pagerAdapter.setOnZoom(this);
        backRL.setOnClickListener(this);
        fileManageTitleBackImg.setOnClickListener(this);
        fileManageTurnLeftImg.setOnClickListener(this);
        fileManageShareImg.setOnClickListener(this);
        fileManageShowImgBottomRLDeleteTV.setOnClickListener(this);
        viewPager.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
        // Type 0 entries never show share; onPageSelected keeps this rule as pages change.
        if (list.get(index).getiFileType() == 0) {
            fileManageShareImg.setVisibility(View.GONE);
        }

    }

    @Override
    public void zoomOpen() {
        // Locks swiping so zoom gestures don't change the page.
        viewPager.setLocked(true);

        // After one toggle, further zoomOpen calls leave the bars alone until toggleControllBar
        // shows them again.
        if (isStart == false) {
            return;
        }
        if (list.get(index).getiFileType() != 0) {
            isStart = false;
            toggleControllBar();
        }
    }

    @Override
    public void zoomClose() {
        // Unlocks swiping once zoom ends.
        viewPager.setLocked(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_showimgview_titlemenu_back:
            case R.id.img_showimgview_titlemenu_back:
                //点击返回
                setResultInfo();
                finish();

                break;
            //左旋转
            case R.id.img_showimgview_turn_left:
                if (fragment != null && list.get(index).getiFileType() != 0) {
                    // Adding 270 turns the image a quarter-turn left, for example 0 gives 270 and
                    // 90 gives 0.
                    fragment.rotate(this, (fragment.getRotation() + 270) % 360);
                }
                break;
            //分享
            case R.id.img_showimgview_bottom_share:
                // Shares the file at the current entry's image path.
                presenter.shareImage(list.get(index).getStrImage());
                break;
            //删除
            case R.id.img_showimgview_bottom_delete:
                // The dialog is shown before its texts are set; only its confirm callback deletes.
                final CommomDialog dialog = new CommomDialog(this, R.style.dialog);
                dialog.show();
                dialog.setTitleInfo(getResources().getString(R.string.dialog_title));
                dialog.setTitle(getResources().getString(R.string.mm_filemanage_delete_file_issure));
                dialog.setListener(new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        //防止删除index大于list
                        if (list.size() <= index) {
                            // Clamps to the last entry, for example size 3 with index 5 gives
                            // index 2.
                            index = list.size() - 1;
                        }

                        RecodeFile record = list.get(index);
                        if (fromView == 1) {

                            // The id is stored as a string and parsed here; a nonzero return means
                            // the delete failed and the list is left unchanged.
                            if (presenter.deleteRecordFile(Integer.parseInt(record.getStrId())) != 0) {
                                BCLLog.e("delete" + record.getStrId() + "fail");
                            } else {

                                mIsNeedRefresh = true;


                                // Removes from the shared list, so the album or search screen sees
                                // the removal too.
                                list.remove(index);

                                pagerAdapter.updateData(list);
                                // Setting the adapter again makes the pager rebuild its pages from
                                // the shortened list.
                                viewPager.setAdapter(pagerAdapter);
                                viewPager.setCurrentItem(index);
                                pagerAdapter.notifyDataSetChanged();
                                // Deleting the last entry leaves index equal to the new size: with
                                // 3 entries and index 2, size becomes 2, so page 1 is selected.
                                // Otherwise index now points at the entry after the deleted one.
                                if (index == list.size() && list.size() != 0) {
                                    onPageSelected(list.size() - 1);
                                } else {
                                    onPageSelected(index);
                                }
                                // When nothing is left, the result is returned and the screen
                                // closes.
                                if (list == null || list.size() == 0) {
                                    setResultInfo();
                                    finish();
                                }
                            }
                        } else if (fromView == 0) {
                            // A delete by path finishes on success without calling setResultInfo.
                            if (presenter.deleteRecordFileByPath(record.getStrImage()) != 0) {
                                BCLLog.e("delete" + record.getStrId() + "fail");
                            } else {
                                finish();
                            }
                        }

                    }
                });
                break;
            case R.id.pager_activity_filedetails:
                // A tap on the pager shows or hides the bars.
                toggleControllBar();
                break;
        }
    }

    /**
     * Always returns RESULT_OK; the extra tells the caller whether to reload.
     */
    private void setResultInfo() {
        Intent data = new Intent();
        data.putExtra("isNeedRefresh", mIsNeedRefresh);
        setResult(RESULT_OK, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is handled. When isShare is set, false is
        // returned so the default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (0 == event.getRepeatCount())) {
            //消费返回事件
            if (isShare) {
                return false;
            }
            setResultInfo();
            finish();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 点击监听
     *
     * @param recordFile
     */
    @Override
    public void onClickPhotoView(RecodeFile recordFile) {
        // The type is read from the entry at index, while playback receives the tapped record.
        if (list.get(index).getiFileType() == 0) {
            doJumpToVideoReplay(recordFile);
        } else {
            toggleControllBar();
        }
    }

    private void toggleControllBar() {

        // The title bar's visibility decides the state for both bars.
        if (fileManageShowImgTitleRL.getVisibility() == View.VISIBLE) {
            fileManageShowImgTitleRL.setVisibility(View.GONE);
            fileManageShowImgBottomRL.setVisibility(View.GONE);
        } else {
            isStart = true;
            fileManageShowImgTitleRL.setVisibility(View.VISIBLE);
            fileManageShowImgBottomRL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 跳到录像回放页
     */
    private void doJumpToVideoReplay(RecodeFile recordFile) {
        // Passes the record serialized under "bundleRecord" to the playback screen.
        Intent intent = new Intent(this, MfrmLocalPlayController.class);
        Bundle b = new Bundle();
        b.putSerializable("bundleRecord", recordFile);
        intent.putExtras(b);
        startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Updates the labels during a swipe, using the same name trimming as init.
        if (list.size() > position) {
            dateText.setText(list.get(position).getStrStartDate() + " "
                    + list.get(position).getStrStartTime());
            String name = list.get(position).getStrFileName();
            String newName = name.indexOf("(") < 0 ? name : name.substring(0, name.indexOf("("));
            nameText.setText(newName);
        }
    }

    @Override
    public void onPageSelected(int newId) {
        // An out-of-range page is logged, and index keeps its old value.
        if (newId < 0 || newId >= list.size()) {
            BCLLog.e("newId < 0 || newId >= list.size()");
        } else {
            index = newId;
            // Repeats init's visibility rules, and also hides share for type 0.
            if (list.get(index).getiFileType() == 0) {
                fileManageShowImgTitleRL.setVisibility(View.VISIBLE);
                fileManageShowImgBottomRL.setVisibility(View.VISIBLE);
                fileManageTurnLeftImg.setVisibility(View.GONE);
                fileManageShareImg.setVisibility(View.GONE);

            } else {
                fileManageTurnLeftImg.setVisibility(View.VISIBLE);
                fileManageShareImg.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemChange(ImageFragment fragment) {
        // Stored so the rotate button acts on the page currently shown.
        this.fragment = fragment;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter only if initPresenter created it.
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    @Override
    protected void onDetach() {

    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initPresenter() {
        // The only place presenter is assigned; share and delete in onClick depend on it.
        presenter = new MMImageDetailsPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mmimage_details_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void addListener() {
    }

    @Override
    protected void loadData() {

    }

    @Override
    public Activity getActivity() {
        // Gives the presenter this activity as its context.
        return this;
    }
}
