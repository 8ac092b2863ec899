/*
 * Shows a help topic as a title above a vertical stack of screenshots. initData takes the topic
 * number and picks the Chinese or English image set from the device locale's country. The matching
 * display method sets the title and passes the drawable IDs to setDisplayImgs, which adds one
 * full-screen ImageView per image. Topics 1 to 7 match the numbers MfrmHelpController sends, and
 * any other number leaves the screen empty. The view registers no listeners of its own.
 */
package com.mobile.widget.easy7.mainframe.about;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.support.common.base.BaseView;
import com.mobile.support.common.util.BitmapZipUtils;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.support.common.util.ScreenUtils;
import com.mobile.widget.easy7.R;

import java.util.Locale;

/**
 * 帮助关于详情
 */
public class MfrmHelpContenterView extends BaseView {
    
    private TextView helpContentTetile;
    private LinearLayout disPlayImgsLL;
    /**
     * Topic number from the last initData call; the display methods receive it as an argument
     * instead of reading this field.
     */
    private int helpType;
    
    public MfrmHelpContenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.fragment_helpcontent, this);
    }
    
    @Override
    public void initData(Object... params) {
        if(params == null){
            return ;
        }
        // The first argument must be an Integer; a null params array leaves the view blank.
        helpType = (Integer)params[0];
        Locale currentLocale = getResources().getConfiguration().locale;
        String country = currentLocale.getCountry();
        // The choice uses the locale's country, not its language. A zh locale with country TW or
        // with no country gets the English images, and any locale with country CN gets the Chinese
        // ones.
        if (country.equals("CN")) {//中文
            disPlayHelp(helpType);
        }else{
            disPlayEnglishHelp(helpType);
        }

    }
    
    @Override
    protected void initViews() {
        helpContentTetile = (TextView) findViewById(R.id.txt_helpcontent_title);
        disPlayImgsLL = (LinearLayout) findViewById(R.id.linearlayout_helpcontent_imgs);
    }
    
    /**
     * Each case sets the title and the screenshot set for one topic. The English method uses the
     * same titles and numbering with the _en drawables, so the two must change together. Titles
     * are string resources, so their text follows the app's locale in both branches.
     */
    private void disPlayHelp(int helpType) {
        switch (helpType) {
            case 1:{//视频预览
                helpContentTetile.setText(R.string.main_menu_live_preview);
                // Topic 1 uses three images, topic 5 five, topic 6 two, and the rest one each.
                setDisplayImgs(new int[] { R.drawable.img_help_videohelp_1,
                        R.drawable.img_help_videohelp_2,
                        R.drawable.img_help_videohelp_3});
                break;
            }
            case 2:{//远程回放
                helpContentTetile.setText(R.string.device_remoteplay_title);
                setDisplayImgs(new int[] { R.drawable.img_help_remoteplay_1, });
                break;
            }
            case 3: {//设备管理
                helpContentTetile.setText(R.string.main_menu_device_manager);
                setDisplayImgs(new int[] { R.drawable.img_help_devicemanage_1, });
                break;
            }
            case 4:{//文件管理
                helpContentTetile.setText(R.string.mainframe_main_fileManager);
                setDisplayImgs(new int[] { R.drawable.img_help_filemanage_1, });
                break;
            }
            case 5:{//远程设置
                helpContentTetile.setText(R.string.main_menu_remote_configuration);
                setDisplayImgs(new int[] { R.drawable.img_help_remotesetting_1,
                        R.drawable.img_help_remotesetting_2,
                        R.drawable.img_help_remotesetting_3,
                        R.drawable.img_help_remotesetting_4,
                        R.drawable.img_help_remotesetting_5});
                break;
            }
            case 6:{//本地设置
                helpContentTetile.setText(R.string.mainframe_main_localConfiguration);

                setDisplayImgs(new int[] { R.drawable.img_help_localsetting_1, R.drawable.img_help_localsetting_2});
                break;
            }
            case 7:{//报警管理
                helpContentTetile.setText(R.string.device_alarm_title);
                setDisplayImgs(new int[] { R.drawable.img_help_alarmmanage_1,});
                break;
            }
            // Unknown topic numbers, including 0 from a missing extra, set no title and add no
            // images.
            default:
                break;
        }
    }

    /**
     * English counterpart of disPlayHelp using the _en drawables; keep its case numbers and image
     * counts aligned with that method.
     */
    private void disPlayEnglishHelp(int helpType) {
        switch (helpType) {
            case 1:{//视频预览
                helpContentTetile.setText(R.string.main_menu_live_preview);
                setDisplayImgs(new int[] { R.drawable.img_help_videohelp_1_en,
                        R.drawable.img_help_videohelp_2_en,
                        R.drawable.img_help_videohelp_3_en});
                break;
            }
            case 2:{//远程回放
                helpContentTetile.setText(R.string.device_remoteplay_title);
                setDisplayImgs(new int[] { R.drawable.img_help_remoteplay_1_en, });
                break;
            }
            case 3: {//设备管理
                helpContentTetile.setText(R.string.main_menu_device_manager);
                setDisplayImgs(new int[] { R.drawable.img_help_devicemanage_1_en, });
                break;
            }
            case 4:{//文件管理
                helpContentTetile.setText(R.string.mainframe_main_fileManager);
                setDisplayImgs(new int[] { R.drawable.img_help_filemanage_1_en, });
                break;
            }
            case 5:{//远程设置
                helpContentTetile.setText(R.string.main_menu_remote_configuration);
                setDisplayImgs(new int[] { R.drawable.img_help_remotesetting_1_en,
                        R.drawable.img_help_remotesetting_2_en,
                        R.drawable.img_help_remotesetting_3_en,
                        R.drawable.img_help_remotesetting_4_en,
                        R.drawable.img_help_remotesetting_5_en});
                break;
            }
            case 6:{//本地设置
                helpContentTetile.setText(R.string.mainframe_main_localConfiguration);

                setDisplayImgs(new int[] { R.drawable.img_help_localsetting_1_en, R.drawable.img_help_localsetting_2_en});
                break;
            }
            case 7:{//报警管理
                helpContentTetile.setText(R.string.device_alarm_title);
                setDisplayImgs(new int[] { R.drawable.img_help_alarmmanage_1_en,});
                break;
            }
            default:
                break;
        }
    }
    
    /**
     * Images are appended without clearing disPlayImgsLL, so each call adds to whatever is already
     * there.
     */
    private void setDisplayImgs(int[] idArray) {
        for (int i = 0; i < idArray.length; i++) {
            ImageView imageViewTmp = new ImageView(context);
            // Each image is decoded to a bitmap by BitmapZipUtils.zip from its resource ID.
            imageViewTmp.setImageBitmap(BitmapZipUtils.zip(context, idArray[i]));
            // Every image is sized to the full screen width and height, and FIT_XY stretches it to
            // fill that space without keeping its aspect ratio. Example: five images on a
            // 1080×1920 screen make a column five screens tall, plus 5 dp above and below each
            // image.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context),
                    ScreenUtils.getScreenHeight(context));
            layoutParams.setMargins(0, DensityUtil.dip2px(context, 5), 0, DensityUtil.dip2px(context, 5));
            imageViewTmp.setLayoutParams(layoutParams);
            imageViewTmp.setScaleType(ImageView.ScaleType.FIT_XY);
            disPlayImgsLL.addView(imageViewTmp);
        }
    }
    
    @Override
    protected void addListener() {
        
    }
    
    @Override
    protected void onClickListener(View v) {
        
    }
    
}
