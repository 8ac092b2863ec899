/*
 * Lists the visitors of an appointment, one row per person with a face photo, name, document type,
 * document number and phone, and can collapse to the first visitor only. getItemCount derives the
 * row count from the list and the isShowAllPerson flag. setShowAllPerson changes the flag and
 * calls notifyDataSetChanged so RecyclerView asks again. onBindViewHolder loads the photo with
 * Glide and attaches a tap listener that opens that same photo in MNImageBrowser, using the
 * browser settings held in this adapter's fields.
 */
package com.mobile.widget.widget_visitor.appointmentdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mobile.support.common.widget.imagebrowserlibrary.ImageEngine;
import com.mobile.support.common.widget.imagebrowserlibrary.MNImageBrowser;
import com.mobile.support.common.widget.imagebrowserlibrary.engine.GlideImageEngine;
import com.mobile.support.common.widget.imagebrowserlibrary.model.ImageBrowserConfig;
import com.mobile.widget.widget_visitor.R;
import com.mobile.widget.widget_visitor.appointmentdetail.bean.VMVisitorPersonBean;

import java.util.List;

public class RegistrationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts false, so a new adapter shows at most the first visitor until setShowAllPerson(true)
     * is called.
     */
    private boolean isShowAllPerson = false;

    /**
     * Held by reference and read again on every getItemCount and bind, so a change to the caller's
     * list shows up only after a notify call.
     */
    private List<VMVisitorPersonBean> vmVisitorPersonBeans;

    public RegistrationAdapter(Context mContext, List<VMVisitorPersonBean> vmVisitorPersonBeans) {
        this.mContext = mContext;
        this.vmVisitorPersonBeans = vmVisitorPersonBeans;
        mInflater = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_registration, parent, false);
        return new MyHolder(view);
    }
    /**
     * These public settings are read when a photo is tapped, not when the row is bound, so
     * changing them later still affects rows already on screen.
     */
    public ImageBrowserConfig.TransformType transformType = ImageBrowserConfig.TransformType.Transform_Default; //缩放动画
    public ImageBrowserConfig.IndicatorType indicatorType = ImageBrowserConfig.IndicatorType.Indicator_Number;//指示器样式
    public ImageBrowserConfig.ScreenOrientationType screenOrientationType = ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait;//屏幕方向 : 纵向|横向

    /**
     * One engine instance is created per adapter and shared by every row's browser launch.
     */
    private ImageEngine imageEngine = new GlideImageEngine();
    /**
     * Animation resources the browser activity uses when it opens and when it closes.
     */
    private int openAnim = R.anim.visitor_mn_browser_enter_anim;
    private int exitAnim = R.anim.visitor_mn_browser_exit_anim;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // No row is reported for an empty list, so this return only guards against a stale bind.
        if (vmVisitorPersonBeans == null||vmVisitorPersonBeans.size()<=0){
            return;
        }
        MyHolder myHolder = (MyHolder) holder;
        VMVisitorPersonBean vmVisitorPersonBean = vmVisitorPersonBeans.get(position);
        // ic_face_down is shown while the photo loads and again if loading fails, so a row never
        // keeps the previous visitor's recycled image.
        Glide.with(mContext).load(vmVisitorPersonBean.getsFaceimageUrl()).placeholder(R.drawable.ic_face_down)
                .error(R.drawable.ic_face_down).into(myHolder.ivHead);
        myHolder.tvUserName.setText(vmVisitorPersonBean.getsName());
        myHolder.tvCardType.setText(vmVisitorPersonBean.getiCardTypeDesc());
        myHolder.tvCardNum.setText(vmVisitorPersonBean.getsCardNo());
        myHolder.tvContact.setText(vmVisitorPersonBean.getsMobile());

        //点击查看大图
        myHolder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is captured at bind time. Only this visitor's photo is passed, so the
                // browser opens at 0, and it animates from the tapped ivHead.
                MNImageBrowser.with(mContext)
                        .setTransformType(transformType) //加载动画
                        .setIndicatorType(indicatorType)//指示器类型
                        .setIndicatorHide(true)//隐藏指示器
                        .setCurrentPosition(0)
                        .setImageEngine(imageEngine)//加载引擎
                        .setImageUrl(vmVisitorPersonBean.getsFaceimageUrl())
                        .setScreenOrientationType(screenOrientationType)
                        .setFullScreenMode(false)                   //是否全屏显示
                        .setActivityOpenAnime(openAnim)             //进场动画
                        .setActivityExitAnime(exitAnim)             //退场动画
                        .show(myHolder.ivHead); //被点击的view对象
            }
        });
    }

    /**
     * Ids are row positions, as in the car list, so they follow order, not visitor identity.
     */
    @Override
    public long getItemId(int position) {
        if (vmVisitorPersonBeans == null) {
            return 0;
        }
        return position;
    }

    @Override
    public int getItemCount() {
        if (vmVisitorPersonBeans == null) {
            return 0;
        }
        // Expanded shows every visitor. Collapsed reports at most 1.
        if (isShowAllPerson) {
            return vmVisitorPersonBeans.size();
        } else {
            // For 3 visitors this gives 1, and for an empty list it gives 0, so no blank row
            // appears.
            return Math.min(1, vmVisitorPersonBeans.size());
        }
    }

    /**
     * The row count depends on this flag, so notifyDataSetChanged is required. Without it
     * RecyclerView keeps the old count. Every row is rebound, which reloads each photo through
     * Glide.
     */
    public void setShowAllPerson(boolean showAllPerson) {
        isShowAllPerson = showAllPerson;
        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Caches the five row views once per inflated row, so binds skip findViewById.
     */
    private class MyHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead;
        private TextView tvUserName;
        private TextView tvCardType;
        private TextView tvCardNum;
        private TextView tvContact;

        public MyHolder(View view) {
            super(view);
            ivHead = (ImageView) view.findViewById(R.id.iv_head);
            tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
            tvCardType = (TextView) view.findViewById(R.id.tv_card_type);
            tvCardNum = (TextView) view.findViewById(R.id.tv_card_num);
            tvContact = (TextView) view.findViewById(R.id.tv_contact);
        }
    }
}
