/*
 * Screen that reads a work order id from its launching intent, looks up three clickable views and
 * registers itself on the default EventBus. The back row finishes only this screen. The detail
 * button opens IKInspectionDetailActivity and passes the id as "inspectionId". The home button and
 * the hardware back key post a sticky IKEventCloseMessage, which CloseEvent receives on the main
 * thread to finish this activity. On detach it clears every sticky event and unregisters.
 * addListener depends on initView having assigned the views first.
 */
package com.mobile.widget.widget_inspection.business.reportsuccess.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ClickUtils;
import com.mobile.base.BaseFragmentActivity;
import com.mobile.widget.widget_inspection.R;
import com.mobile.widget.widget_inspection.bean.IKEventCloseMessage;
import com.mobile.widget.widget_inspection.business.inspectiondetail.view.IKInspectionDetailActivity;
import com.mobile.widget.widget_inspection.business.reportsuccess.contract.IKEventCommitSuccessContract;
import com.mobile.widget.widget_inspection.business.reportsuccess.presenter.IKEventCommitSuccessPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IKEventCommitSuccessActivity extends BaseFragmentActivity implements IKEventCommitSuccessContract.View, View.OnClickListener {

    private RelativeLayout rlBack;
    private TextView tvSeeDetail;
    private TextView tvBackHome;

    private IKEventCommitSuccessPresenter presenter;

    /**
     * Overwritten in initVariables by the intent extra, which is null when the launching intent
     * lacks "workOrderId".
     */
    private String workOrderId = "";

    @Override
    protected void initVariables() {
        workOrderId = getIntent().getStringExtra("workOrderId");
    }

    @Override
    protected void addListener() {
        // These fields are assigned in initView; if this ran earlier, each call would throw
        // NullPointerException.
        rlBack.setOnClickListener(this);
        tvSeeDetail.setOnClickListener(this);
        tvBackHome.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new IKEventCommitSuccessPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_ik_event_commit_success;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        tvSeeDetail = (TextView) findViewById(R.id.tv_see_detail);
        tvBackHome = (TextView) findViewById(R.id.tv_back_home);
        // EventBus throws if the same subscriber registers twice, so the check guards a repeated
        // initView call.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void loadData() {
        ClickUtils.applyPressedBgDark(rlBack);
    }

    @Override
    protected void onDetach() {
        //请务必remove，否则可能获取到旧的粘性事件
        EventBus.getDefault().removeAllStickyEvents();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Finishes only this activity, without posting the close message that the home button and
        // back key send.
        if(id== R.id.rl_back){
            finish();
        }else if(id== R.id.tv_see_detail){
            Intent intent = new Intent(this, IKInspectionDetailActivity.class);
            intent.putExtra("inspectionId",workOrderId);
            startActivity(intent);
        }else if(id== R.id.tv_back_home){
            // Posted sticky so subscribers that register later still receive it; this activity
            // closes through its own CloseEvent handler.
            EventBus.getDefault().postSticky(new IKEventCloseMessage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key still goes on to the superclass afterwards, so the default back handling runs as
        // well as the posted close message.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            EventBus.getDefault().postSticky(new IKEventCloseMessage());
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Because the subscription is sticky, registering delivers any IKEventCloseMessage already
     * posted and finishes at once, which is why onDetach removes sticky events.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void CloseEvent(IKEventCloseMessage message) {
        this.finish();
    }
}
