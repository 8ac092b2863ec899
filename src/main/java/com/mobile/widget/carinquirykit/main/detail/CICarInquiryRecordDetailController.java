/*
 * Shows the details of one vehicle pass record and opens its pictures in a full-screen browser.
 * getBundleData reads the type and the CarRecordInfo from the intent extras, and onCreateFunc
 * hands both to the detail view, so it relies on those fields being filled first; with no intent
 * or extras they stay 0 and null. The controller registers itself as the view's delegate. The view
 * then reports taps on back, which finishes the screen, and on a picture, which is checked and
 * passed to previewBigPic.
 */
package com.mobile.widget.carinquirykit.main.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.util.WaterMakerUtil;
import com.mobile.support.common.widget.imagebrowserlibrary.ImageEngine;
import com.mobile.support.common.widget.imagebrowserlibrary.MNImageBrowser;
import com.mobile.support.common.widget.imagebrowserlibrary.engine.GlideImageEngine;
import com.mobile.support.common.widget.imagebrowserlibrary.listeners.OnPageChangeListener;
import com.mobile.support.common.widget.imagebrowserlibrary.model.ImageBrowserConfig;
import com.mobile.widget.carinquirykit.R;
import com.mobile.widget.carinquirykit.main.CICarWebInterface.bean.CarRecordInfo;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;

/**
 * 功能描述:车辆查询明细详情
 */
public class CICarInquiryRecordDetailController
        extends BaseController
        implements CICarInquiryRecordDetailView.CICarInquiryRecordDetailViewDelegate {

    /**
     * Found in onCreateFunc; it draws the record and calls the delegate methods below when the
     * user taps.
     */
    private CICarInquiryRecordDetailView carInquiryRecordDetailView;

    /**
     * 1 机动车、2非机动车
     */
    private int iType;

    /**
     * 传递的数据信息
     */
    private CarRecordInfo carRecordInfo;


    //设置全局动画
    public ImageBrowserConfig.TransformType transformType = ImageBrowserConfig.TransformType.Transform_Default;

    //私有指示器
    public ImageBrowserConfig.IndicatorType indicatorType = ImageBrowserConfig.IndicatorType.Indicator_Number;

    //设置屏幕方向
    public ImageBrowserConfig.ScreenOrientationType screenOrientationType = ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait;

    //图片加载器 (一个策略模式设计，实现ImageEngine 接口，实现各种图片加载框架)
    private ImageEngine imageEngine = new GlideImageEngine();

    //打开的动画
    private int openAnim = R.anim.carinquirykit_mn_browser_enter_anim;
    //退出的动画
    private int exitAnim = R.anim.carinquirykit_mn_browser_exit_anim;

    /**
     * Runs on every start, so the watermark setting is read again each time the screen returns to
     * the front.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //检查水印
        boolean isWaterMark = WaterMarkForModuleUtil.getWaterMaker(this);
        if (isWaterMark) {
            new WaterMakerUtil(this);
            WaterMakerUtil.addWaterMarkView(this, 12);
        }
    }

    /**
     * 获取传递过来的数据
     */
    @Override
    protected void getBundleData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // getInt yields 0 when the key is missing, which matches neither the motor (1) nor the
        // non-motor (2) type.
        iType = bundle.getInt("iType");
        // The cast throws ClassCastException if the extra holds another Serializable type; a
        // missing key leaves null.
        carRecordInfo = (CarRecordInfo) bundle.getSerializable("carRecordInfo");
    }

    @Override
    protected void onCreateFunc(Bundle b) {
        setContentView(R.layout.carinquirykit_activity_record_detail_controller);
        carInquiryRecordDetailView = (CICarInquiryRecordDetailView) findViewById(R.id.cICarInquiryRecordDetailView);
        // Registers this screen to receive the back and picture-tap callbacks.
        carInquiryRecordDetailView.setDelegate(this);
        carInquiryRecordDetailView.initData(iType, carRecordInfo);
    }


    @Override
    public void onClickBack() {
        finish();
    }

    /**
     * 点击查看大图
     *
     * @param position
     * @param imgUrls  图片的URL地址
     */
    @Override
    public void onClickPreViewPic(final int position, final ArrayList<String> imgUrls) {
        // Rejects a null or empty list or a position past its size, logging the reason and opening
        // nothing.
        if (imgUrls == null || imgUrls.size() <= 0 || position > imgUrls.size()) {
            BCLLog.e("imgUrls == null || imgUrls.size() <= 0 || position > imgUrls.size()");
            return;
        }
        previewBigPic(position, imgUrls);
    }

    /**
     * 显示图片预览器
     *
     * @param imagePosition 图片默认显示的位置
     * @param list          imageView集合
     */
    private void previewBigPic(int imagePosition, ArrayList<String> list) {
        final ArrayList<String> imgList = list;
        // Inflated without a parent; it supplies the number indicator and the reference ImageView
        // given to show().
        View view = LayoutInflater.from(this).inflate(R.layout.carinquirykit_layout_custom_view, null);
        final TextView indicator = view.findViewById(R.id.carinquirykit_tv_number_indicator);
        ImageView imageView = view.findViewById(R.id.carinquirykit_imageView);
        // The indicator is one-based: position 0 in a list of 3 reads 1/3.
        indicator.setText((imagePosition + 1) + "/" + imgList.size());
        // Transform, indicator type, orientation, image engine and open/exit animations come from
        // the fields above; the built-in indicator is hidden and full-screen mode is off.
        MNImageBrowser.with(this)
                .setTransformType(transformType)//设置全局动画
                .setIndicatorType(indicatorType)//设置私有指示器
                .setIndicatorHide(true)
                .setCurrentPosition(imagePosition)
                .setImageEngine(imageEngine)
                .setImageList(imgList)//设置图片list
                .setScreenOrientationType(screenOrientationType)
                .setOnPageChangeListener(new OnPageChangeListener() {//监听事件
                    @Override
                    public void onPageSelected(int i) {
                        if (indicator != null) {
                            // Each page change rewrites the indicator from the browser's own image
                            // list, e.g. page index 2 of 5 shows 3/5.
                            indicator.setText((i + 1) + "/" + MNImageBrowser.getImageList().size());
                        }
                    }
                })
                .setFullScreenMode(false)
                .setActivityOpenAnime(openAnim)
                .setActivityExitAnime(exitAnim)
                .show(imageView);//传递一个参照显示（隐式显示器）

    }

}
