/*
 * Custom view for the comparison screen. It inflates its layout and binds two clickable photo
 * slots, a start button, a progress bar, a watermark image and two title icons, then forwards each
 * click to a delegate implementing MfrmFaceComparisonViewDelegate. The controller calls back in
 * through setImg to show chosen photos, through setScpsTitleView to swap the title icons, and
 * directly through the public circleProgressBarView.
 */
package com.mobile.widget.face.facecomparison;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.mobile.support.common.base.BaseView;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.widget.face.R;
import com.mobile.widget.face.util.WaterMarkBg;
import com.dranonix.bclloglibrary.core.BCLLog;

public class MfrmFaceComparisonView extends BaseView {
    private Button startComparisonBtn;
    private RelativeLayout targetPicOneRl;//目标图片1
    private RelativeLayout targetPicTwoRl;//目标图片2
    private ImageView targetPicOne;//图片1
    private ImageView targetPicTwo;//图片2
    /**
     * Public so the controller can show and hide it around requests.
     */
    public CircleProgressBarView circleProgressBarView;
    private ImageView waterMaskImg;
    private ImageView imgTitleLeftIcon;//标题栏上的左边按钮
    private ImageView imgTitleLeftBack;//标题栏上的左边按钮(左，返回icon)
    /**
     * Last path passed to setImg.
     */
    private String photoPath;

    public MfrmFaceComparisonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.activity_face_comparison_view, this);
    }

    @Override
    protected void initViews() {
        startComparisonBtn = (Button) findViewById(R.id.btn_start_comparison);
        targetPicOneRl = (RelativeLayout) findViewById(R.id.rl_target_pic_one);
        targetPicTwoRl = (RelativeLayout) findViewById(R.id.rl_target_pic_two);
        targetPicOne = (ImageView) findViewById(R.id.img_target_pic_one);
        targetPicTwo = (ImageView) findViewById(R.id.img_target_pic_two);
        circleProgressBarView = (CircleProgressBarView) findViewById(R.id.circleProgressBarView);
        waterMaskImg = (ImageView) findViewById(R.id.waterMaskImg);
        imgTitleLeftIcon = (ImageView) findViewById(R.id.imgTitleLeftIcon);
        imgTitleLeftBack = (ImageView) findViewById(R.id.imgTitleLeftBack);
    }


    /**
     * 设置界面水印
     *
     * @param loginUserName 用户名
     */
    public void setWaterMask(String loginUserName) {
        // Watermark text is the login-user label followed by the name; 25 is passed to WaterMarkBg
        // as given.
        Drawable mWaterMarkBg = new WaterMarkBg(getResources().getString(R.string.setting_login_device_user) + loginUserName, 25);
        waterMaskImg.setBackground(mWaterMarkBg);
    }

    @Override
    protected void addListener() {
        // All five controls share this view as their listener; onClickListener tells them apart by
        // id.
        startComparisonBtn.setOnClickListener(this);
        targetPicOneRl.setOnClickListener(this);
        targetPicTwoRl.setOnClickListener(this);
        imgTitleLeftIcon.setOnClickListener(this);
        imgTitleLeftBack.setOnClickListener(this);
    }

    @Override
    public void initData(Object... datas) {

    }

    /**
     * Hides the menu icon and shows the back icon; both still lead to onClickMenu.
     */
    public void setScpsTitleView() {
        imgTitleLeftIcon.setVisibility(GONE);
        imgTitleLeftBack.setVisibility(VISIBLE);
    }

    /**
     * A null path is logged and ignored, and a pos other than 0 or 1 loads nothing.
     */
    public void setImg(String path, int pos) {
        if (null == path) {
            BCLLog.e("null == photoPath");
            return;
        }

        photoPath = path;
        if (0 == pos) {
            // A fresh timestamp signature and no memory or disk cache force a reload, since each
            // slot reuses the same temp file name whose content changes with every crop.
            Glide.with(context).load(photoPath).
                    signature(new StringSignature(String.valueOf(System.currentTimeMillis()))).skipMemoryCache(true).
                    diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.img_default_error).into(targetPicOne);
        } else if (1 == pos) {
            Glide.with(context).load(photoPath).
                    signature(new StringSignature(String.valueOf(System.currentTimeMillis()))).skipMemoryCache(true).
                    diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.img_default_error).into(targetPicTwo);
        }
    }


    @Override
    protected void onClickListener(View v) {
        int id = v.getId();
        // Each branch calls the delegate only if it implements MfrmFaceComparisonViewDelegate, so
        // with no delegate set a click does nothing.
        if (id == R.id.btn_start_comparison) {
            if (delegate instanceof MfrmFaceComparisonViewDelegate) {
                ((MfrmFaceComparisonViewDelegate) delegate).onClickStartComparison();
            }
        } else if (id == R.id.rl_target_pic_one) {
            // Slot one maps to tag 0 and slot two to tag 1, matching the indexes the controller
            // uses for its files and for setImg.
            if (delegate instanceof MfrmFaceComparisonViewDelegate) {
                ((MfrmFaceComparisonViewDelegate) delegate).showGetPicDialog(0);
            }
        } else if (id == R.id.rl_target_pic_two) {
            if (delegate instanceof MfrmFaceComparisonViewDelegate) {
                ((MfrmFaceComparisonViewDelegate) delegate).showGetPicDialog(1);
            }
        } else if (id == R.id.imgTitleLeftIcon) {//标题栏上的左边按钮（左，菜单icon）
            if (delegate instanceof MfrmFaceComparisonViewDelegate) {
                ((MfrmFaceComparisonViewDelegate) delegate).onClickMenu();
            }
        } else if (id == R.id.imgTitleLeftBack) {//标题栏上的左边按钮（左，返回icon）
            if (delegate instanceof MfrmFaceComparisonViewDelegate) {
                ((MfrmFaceComparisonViewDelegate) delegate).onClickMenu();
            }
        }
    }

    /**
     * Implemented by the controller; the int given to showGetPicDialog is the slot, 0 or 1.
     */
    public interface MfrmFaceComparisonViewDelegate {
        void onClickStartComparison();

        void showGetPicDialog(int tag);

        void onClickMenu();//标题栏上的左边按钮（左，菜单icon）
    }
}
