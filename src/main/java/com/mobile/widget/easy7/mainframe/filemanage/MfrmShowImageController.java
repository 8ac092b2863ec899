/*
 * Shows a swipeable pager of recorded files passed in by intent, starting at a given index, with
 * title, time, rotate, share and delete controls that change with file type. Tapping a type 0
 * entry opens MfrmLocalPlayController; tapping any other entry shows or hides the title and bottom
 * bars, and those entries can be rotated and shared. Deleting goes through BusinessController or
 * TDDataSDK depending on the "tag" extra, and the first path reloads the list and repositions the
 * pager. On leaving by the back button or key, the full record list is reloaded with the selection
 * flags of the shown entries copied in, then returned as the activity result. The index field
 * tracks the current page and is kept in step by onPageSelected.
 */
package com.mobile.widget.easy7.mainframe.filemanage;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.common.vo.RecodeFile;
import com.mobile.support.common.base.BaseFragmentActivity;
import com.mobile.support.common.util.WaterMakerUtil;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.album.common.CommomDialog;
import com.mobile.widget.easy7.album.video.MfrmLocalPlayController;
import com.mobile.widget.easy7.album.img.view.ImageViewPagerAdapter;
import com.mobile.widget.easy7.album.img.view.ImageFragment;
import com.mobile.widget.easy7.device.device.MDlgShareToOtherApplicationView;
import com.mobile.wiget.BusinessController;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;

@Route(path = "/widgetEasy7/MfrmShowImageController")
public class MfrmShowImageController extends BaseFragmentActivity implements ImageViewPagerAdapter.ViewPagerAdapterDeleget, View.OnClickListener, ViewPager.OnPageChangeListener {

    private PhotoViewPager viewPager;
    private ImageViewPagerAdapter pagerAdapter;
    /**
     * Replaced by the "list" extra in getBundle and by the reloaded records after a delete; every
     * label reads the entry at index from it.
     */
    private ArrayList<RecodeFile>list=new ArrayList<RecodeFile>();
    private ImageView img_showimgview_titlemenu_back;
    private RelativeLayout fileManageShowImgTitleRL;
    private ImageView fileManageTurnLeftImgBtn;
    private ImageView fileManageShareImgBtn;
    private TextView fileManageShowImgTitleTxt;
    private TextView fileManageShowImgTimeTxt;
    private TextView fileManageDeleteImgBtn;
    private RelativeLayout fileManageShowImgBottomRL;
    private ImageFragment fragment;
    private RelativeLayout rl_showimgview_titlemenu_back;
    /**
     * Position of the shown page in list: set from the intent, updated by onPageSelected, and
     * clamped before a delete.
     */
    private int index;
    private ArrayList<RecodeFile> recodeFiles;//本地物理存储数据
    /**
     * 1 selects the BusinessController delete path and 0 the TDDataSDK path; with any other value
     * the delete confirmation does nothing. It defaults to 1 when the extra is missing.
     */
    private int fromView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filemanage_showimageview);
        // getBundle must run before init, which builds the adapter and labels from list and index;
        // addListener needs the views that init looks up.
        getBundle();
        init();
        addListener();

    }

    @Override
    protected void getBundleData() {

    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The watermark overlay is added only when the module watermark setting is on, and it is
        // added again on each start.
        if (WaterMarkForModuleUtil.getWaterMaker(this)){
            new WaterMakerUtil(this);
            WaterMakerUtil.addWaterMarkView(this,12);
        }
    }

    private void getBundle(){
        Intent intent=getIntent();
        if (intent != null){
            list = (ArrayList<RecodeFile>) intent.getSerializableExtra("list");
            // A missing index defaults to 0, the first page.
            index = intent.getIntExtra("index",0);
            // 区分从哪里进入显示本地视频界面（本地回放、多功能回放/文件管理）
            fromView = intent.getIntExtra("tag", 1);
        }
    }

    private void init() {
        viewPager=(PhotoViewPager)findViewById(R.id.pager_activity_filedetails);
        pagerAdapter=new ImageViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.initData(list);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(index);
        img_showimgview_titlemenu_back = (ImageView) findViewById(R.id.img_showimgview_titlemenu_back);
        rl_showimgview_titlemenu_back = (RelativeLayout) findViewById(R.id.rl_showimgview_titlemenu_back);
        fileManageShowImgTitleTxt = (TextView) findViewById(R.id.filemanage_localplay_name);
        fileManageShowImgTimeTxt = (TextView) findViewById(R.id.filemanage_localplay_time);
        fileManageTurnLeftImgBtn = (ImageView) findViewById(R.id.img_showimgview_turn_left);
        fileManageShareImgBtn = (ImageView) findViewById(R.id.img_showimgview_bottom_share);
        fileManageDeleteImgBtn = (TextView) findViewById(R.id.img_showimgview_bottom_delete);
        fileManageShowImgTitleRL = (RelativeLayout) findViewById(R.id.linearlayout_showimgview_titlemenu);
        fileManageShowImgBottomRL = (RelativeLayout) findViewById(R.id.relativelayout_showimgview_bottommenu);

        // The starting labels are set here because onPageSelected cannot fire for the first page:
        // the page listener is registered only later, in addListener.
        if (list.get(index).getiFileType() == 0){
            fileManageShowImgTitleTxt.setText(list.get(index).getStrFileName());
            fileManageShowImgTimeTxt.setText(list.get(index).getStrStartDate()+" "+list.get(index).getStrStartTime());
            fileManageShowImgTitleRL.setVisibility(View.VISIBLE);
            fileManageShowImgBottomRL.setVisibility(View.VISIBLE);
            fileManageTurnLeftImgBtn.setVisibility(View.GONE);
            fileManageShareImgBtn.setVisibility(View.GONE);
        }else {
            // For files other than type 0, the title keeps only the text before the first "(",
            // e.g. "cam1(2).jpg" shows "cam1".
            fileManageShowImgTitleTxt.setText(list.get(index).getStrFileName().substring(0, list.get(index).getStrFileName().indexOf("(")));
            fileManageShowImgTimeTxt.setText(list.get(index).getStrStartDate() + " " + list.get(index).getStrStartTime());
            fileManageTurnLeftImgBtn.setVisibility(View.VISIBLE);
            fileManageShareImgBtn.setVisibility(View.VISIBLE);
        }
    }

    private void addListener() {
        pagerAdapter.setOnZoom(this);
        img_showimgview_titlemenu_back.setOnClickListener(this);
        rl_showimgview_titlemenu_back.setOnClickListener(this);
        fileManageTurnLeftImgBtn.setOnClickListener(this);
        fileManageShareImgBtn.setOnClickListener(this);
        fileManageDeleteImgBtn.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void zoomOpen() {
        // Locks paging while an image is zoomed so drags do not switch pages; zoomClose unlocks
        // it.
        viewPager.setLocked(true);
    }


    @Override
    public void zoomClose() {
        viewPager.setLocked(false);
    }


    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.rl_showimgview_titlemenu_back||v.getId()==R.id.img_showimgview_titlemenu_back){
            setResultInfo();
            MfrmShowImageController.this.finish();

        }else if (v.getId()==R.id.img_showimgview_turn_right){
            if (fragment!=null&&list.get(index).getiFileType() !=0){
                fragment.rotate(this, (fragment.getRotation()  + 90) % 360);
            }

        }else if (v.getId()==R.id.img_showimgview_turn_left){
            // New angle is the current one plus 270 modulo 360, a quarter turn the other way: 0
            // becomes 270 and 90 becomes 0. It applies only once the adapter has reported a
            // current fragment and the file is not type 0.
            if (fragment!=null&&list.get(index).getiFileType() !=0) {
                fragment.rotate(this, (fragment.getRotation() + 270) % 360);
            }
        }else if (v.getId()==R.id.img_showimgview_bottom_share){
            MDlgShareToOtherApplicationView view = new MDlgShareToOtherApplicationView(this);
            // Shares the file at the current entry's image path.
            view.setShareFilePath(list.get(index).getStrImage());
            view.show();
        }else if (v.getId()==R.id.img_showimgview_bottom_delete){
            //弹出删除文件对话框
            CommomDialog dialog = new CommomDialog(this, R.style.dialog);
            dialog.show();
            dialog.setTitleInfo(getResources().getString(R.string.dialog_title));
            dialog.setTitle(getResources().getString(R.string.mm_filemanage_delete_file_issure));
            dialog.setListener(new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog) {
                    // Clamps a stale index to the last entry before reading it.
                    if (list.size() <= index) {
                        index = list.size() - 1;
                    }
                    RecodeFile recodeFile = list.get(index);
                    if (fromView == 1) {

                        // The stored id string is parsed to an int. A non-zero return means
                        // failure, which is only logged and leaves the screen unchanged.
                        if (BusinessController.getInstance().deleteRecordFile(Integer.parseInt(recodeFile.getStrId())) != 0) {
                            BCLLog.e("delete" + recodeFile.getStrId() + "fail");
                        } else {
                            // On success the whole record list is reloaded and the adapter is
                            // reset. If the last entry was removed, index equals the new size:
                            // deleting entry 2 of 3 leaves size 2, so page 1 is selected instead.
                            list = BusinessController.getInstance().getAllRecordFiles();
                            pagerAdapter.updateData(list);
                            viewPager.setAdapter(pagerAdapter);
                            viewPager.setCurrentItem(index);
                            pagerAdapter.notifyDataSetChanged();
                            if (index == list.size() && list.size() != 0) {
                                onPageSelected(list.size() - 1);
                            } else {
                                onPageSelected(index);
                            }
                            // Once no entries are left, the result is set and the screen closes.
                            if (list == null || list.size() == 0) {
                                setResultInfo();
                                MfrmShowImageController.this.finish();
                            }
                        }

                    } else if (fromView == 0) {


                        // Deletes by file path; on success the screen closes without setting a
                        // result.
                        if (TDDataSDK.getInstance().deleteRecordFileByPath(recodeFile.getStrImage()) != 0) {
                            BCLLog.e("delete" + recodeFile.getStrId() + "fail");
                        } else {
                            MfrmShowImageController.this.finish();
                        }
                    }


                }
            });
        }
    }

    private void setResultInfo() {
        // Reloads every record and marks as selected each one whose id matches a selected entry in
        // list; records not matched keep their loaded flags. The result goes back under
        // "RecodeFiles" with RESULT_OK.
        recodeFiles =  BusinessController.getInstance().getAllRecordFiles();
        for (RecodeFile file:list){
            for(RecodeFile recodeFile:recodeFiles){
                if (recodeFile.getStrId().equals(file.getStrId())&&file.getSelect()){
                    recodeFile.setSelect(true);
                }
            }
        }
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putSerializable("RecodeFiles", recodeFiles);
        intent.putExtras(b);
        setResult(RESULT_OK, intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        //按下键盘上返回按钮
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            setResultInfo();
            MfrmShowImageController.this.finish();
            return true;
        }
        return false;
    }

    @Override
    public void onClickPhotoView(RecodeFile recodeFile) {
        // The tapped file's position; the local shadows the index field, and taps outside the list
        // are ignored.
        int index = list == null ? -1 : list.indexOf(recodeFile);
        // Type 0 files open video playback in MfrmLocalPlayController, with the file passed under
        // "bundleRecord"; other types show or hide both control bars.
        if (list!=null&&index>=0&&index<=list.size()-1){
            if (list.get(index).getiFileType() == 0){
                doJumpToVideoReplay(list.get(index));
            }else {
                toggleControllBar();
            }
        }
    }

    private void toggleControllBar() {
        // Both bars follow the title bar's current visibility, so they switch together.
        if (fileManageShowImgTitleRL.getVisibility()==View.VISIBLE){
            fileManageShowImgTitleRL.setVisibility(View.GONE);
            fileManageShowImgBottomRL.setVisibility(View.GONE);
        }else {
            fileManageShowImgTitleRL.setVisibility(View.VISIBLE);
            fileManageShowImgBottomRL.setVisibility(View.VISIBLE);
        }
    }
    private void doJumpToVideoReplay(RecodeFile recordPlayBackFile){
        Intent intent = new Intent(this, MfrmLocalPlayController.class);
        Bundle b = new Bundle();
        b.putSerializable("bundleRecord", recordPlayBackFile);
        intent.putExtras(b);
        startActivity(intent);
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        int newId = position;
        // Out-of-range positions are logged and ignored, leaving index unchanged; the delete path
        // also calls this directly with computed positions.
        if (newId < 0 || newId >= list.size()) {
            BCLLog.e("newId < 0 || newId >= list.size()");
            return;
        }
        index = newId;
        fileManageShowImgTimeTxt.setText(list.get(index).getStrStartDate() + " " + list.get(index).getStrStartTime());
        // Type 0 entries force both bars visible and hide rotate and share. Other types show
        // rotate and share but leave the bars as they were.
        if (list.get(index).getiFileType() == 0){
            fileManageShowImgTitleTxt.setText(list.get(index).getStrFileName());
            fileManageShowImgTitleRL.setVisibility(View.VISIBLE);
            fileManageShowImgBottomRL.setVisibility(View.VISIBLE);
            fileManageTurnLeftImgBtn.setVisibility(View.GONE);
            fileManageShareImgBtn.setVisibility(View.GONE);
        }else {
            fileManageShowImgTitleTxt.setText(list.get(index).getStrFileName());
            fileManageTurnLeftImgBtn.setVisibility(View.VISIBLE);
            fileManageShareImgBtn.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemChange(ImageFragment currentFragment) {
        // Kept so that rotation acts on the page currently shown.
        fragment=currentFragment;
    }
}
