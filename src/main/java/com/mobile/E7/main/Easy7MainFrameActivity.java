/*
 * Hosts the three main tabs in one container and routes the user onward. onCreateFunc binds the
 * bottom bar, creates or recovers the tab fragments, shows home, starts the alarm push setup and
 * then handles the launch intent. onNewIntent handles later intents the same way through
 * dealIntent. selectTab is the one place that adds, shows and hides the fragments and colours the
 * bar, and currentTab records its last choice. The home fragment reports menu taps through its
 * delegate, and each goto method starts the matching screen.
 */
package com.mobile.E7.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.E7.R;
import com.mobile.alarmkit.AMAlarmManager.AMAlarmManageController;
import com.mobile.support.common.base.ARouterInterface;
import com.mobile.support.common.base.ARouterURLS;
import com.mobile.support.common.base.BaseFragmentActivity;
import com.mobile.support.common.base.IInspectionService;
import com.mobile.support.common.base.IVisitorService;
import com.mobile.widget.carinquirykit.main.CICarInquiryController;
import com.mobile.widget.easy7.device.remoteplay.Easy7MfrmRemotePlayController;
import com.mobile.widget.easy7.device.video.MfrmVideoPlayController;
import com.mobile.widget.easy7.pt.manager.PT_AlarmInfoInitializer;
import com.mobile.widget.personinquirykit.controllers.PIPersonInquiryController;
import com.mobile.widget.widget_inspection.business.addinspection.view.IKAddInspectionActivity;
import com.mobile.widget.widget_inspection.business.inspectionlist.view.IKInspectionListActivity;
import com.mobile.widget.widget_visitor.visitor.VMVisitorManageActivity;

import org.json.JSONObject;

/**
 * Main frame: the home tab (menu grid), the alarm tab and the mine tab, switched by the bottom
 * bar. The tabs are fragments that are shown and hidden, not replaced. It opens the screen each
 * home menu asks for, and acts on the extras its callers pass: a passenger-flow push selects the
 * passenger page of the alarm tab, another pushed alarm opens its detail.
 */
@Route(path = ARouterURLS.MAIN_ACTIVITY1)
public class Easy7MainFrameActivity extends BaseFragmentActivity implements MainFrameHomeController.MainFrameHomeDelegete, View.OnClickListener {
    /**
     * Tab indexes double as positions in TAGS, tabImages and tabTexts, so these constants, those
     * arrays and getTabFragment must keep the same order.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_ALARM = 1;
    public static final int TAB_MINE = 2;
    /**
     * jumpFlag of a switch to another platform (PT_MfrmManagerController).
     */
    public static final int JUMP_FLAG_SWITCH_PLATFORM = 14;
    /**
     * alarmType values that dealIntent treats specially; any other non-empty type opens the
     * general alarm detail.
     */
    private static final String PASSENGER_FLOW = "PASSENGER_FLOW";
    private static final String VISITOR_DELAY = "VISITOR_DELAY";
    private static final String XUNJIAN = "XUNJIAN";
    /**
     * Fragment tags indexed by tab; they let initFragments find fragments the FragmentManager
     * already holds.
     */
    private static final String[] TAGS = {"home", "alarm", "mine"};

    private MainFrameHomeController homeController;
    private AMAlarmManageController alarmManageController;
    private MainFrameMineController mineController;
    private final ImageView[] tabImages = new ImageView[3];
    private final TextView[] tabTexts = new TextView[3];
    /**
     * -1 matches no tab, so the first selectTab call is never skipped as a repeat.
     */
    private int currentTab = -1;

    @Override
    protected void getBundleData() {

    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_easy7_main_frame);
        findViewById(R.id.ll_main_tab_home).setOnClickListener(this);
        findViewById(R.id.ll_main_tab_alarm).setOnClickListener(this);
        findViewById(R.id.ll_main_tab_mine).setOnClickListener(this);
        // The tab views must be bound before selectTab, which colours them.
        tabImages[TAB_HOME] = findViewById(R.id.img_main_tab_home);
        tabImages[TAB_ALARM] = findViewById(R.id.img_main_tab_alarm);
        tabImages[TAB_MINE] = findViewById(R.id.img_main_tab_mine);
        tabTexts[TAB_HOME] = findViewById(R.id.txt_main_tab_home);
        tabTexts[TAB_ALARM] = findViewById(R.id.txt_main_tab_alarm);
        tabTexts[TAB_MINE] = findViewById(R.id.txt_main_tab_mine);
        initFragments();
        selectTab(TAB_HOME);
        // Every sign-in (login screen, auto-login, gesture unlock) ends here: bind the alarm push
        // (MQ config, push config, MQ channels, log thread) once for the signed-in session.
        PT_AlarmInfoInitializer.initAllInfoOnce(this);
        // Runs after selectTab(TAB_HOME), so a push or platform switch in the launch intent can
        // still move to another tab.
        dealIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() returning the latest intent rather than the one that first
        // started the activity.
        setIntent(intent);
        dealIntent(intent);
    }

    private void initFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a recreation, fragments added earlier can come back under their tags; reusing them
        // avoids adding a second copy on top, and only missing tabs get new instances.
        homeController = (MainFrameHomeController) fragmentManager.findFragmentByTag(TAGS[TAB_HOME]);
        alarmManageController = (AMAlarmManageController) fragmentManager.findFragmentByTag(TAGS[TAB_ALARM]);
        mineController = (MainFrameMineController) fragmentManager.findFragmentByTag(TAGS[TAB_MINE]);
        if (homeController == null) {
            homeController = new MainFrameHomeController();
        }
        if (alarmManageController == null) {
            alarmManageController = new AMAlarmManageController();
        }
        if (mineController == null) {
            mineController = new MainFrameMineController();
        }
        // Set on found and new instances alike.
        homeController.setDelegete(this);
    }

    private Fragment getTabFragment(int tab) {
        switch (tab) {
            case TAB_ALARM:
                return alarmManageController;
            case TAB_MINE:
                return mineController;
            // Any index other than alarm or mine falls back to home.
            default:
                return homeController;
        }
    }

    /**
     * Shows the fragment of a tab, adding it the first time, and hides the others.
     */
    public void selectTab(int tab) {
        // Reselecting the current tab does nothing, so repeated taps start no transaction.
        if (tab == currentTab) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            Fragment fragment = getTabFragment(i);
            if (i == tab) {
                // A fragment is added only the first time its tab shows, and under its tag so
                // initFragments can find it later; afterwards it is only shown or hidden, keeping
                // its view and state.
                if (!fragment.isAdded()) {
                    transaction.add(R.id.fl_main_frame_content, fragment, TAGS[i]);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
            boolean selected = i == tab;
            tabImages[i].setSelected(selected);
            tabTexts[i].setTextColor(ContextCompat.getColor(this, selected ? R.color.main_tab_text_selected : R.color.main_tab_text_normal));
        }
        // Commits synchronously, so isAdded() is already true on the next call, and does not throw
        // if the activity's state was already saved, at the cost of this change possibly being
        // lost on restore.
        transaction.commitNowAllowingStateLoss();
        currentTab = tab;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Acts on the extras of a push (alarmId, alarmType, businessParameters) and of a platform
     * switch (jumpFlag).
     */
    private void dealIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Independent of the alarm extras: a platform switch goes to home, and an alarm in the
        // same intent is still handled below.
        if (intent.getIntExtra("jumpFlag", 0) == JUMP_FLAG_SWITCH_PLATFORM) {
            selectTab(TAB_HOME);
        }
        String alarmId = intent.getStringExtra("alarmId");
        String alarmType = intent.getStringExtra("alarmType");
        // Without an alarm type there is nothing more to do; a plain launch ends here.
        if (TextUtils.isEmpty(alarmType)) {
            return;
        }
        if (TextUtils.equals(alarmType, PASSENGER_FLOW)) {
            selectTab(TAB_ALARM);
            // During onCreate, or while the activity is not in front, the fragment is not resumed
            // yet, so the request is recorded with setPassenger(true) instead of switching the
            // page directly.
            if (alarmManageController.isResumed()) {
                alarmManageController.selectPassengerPage();
            } else {
                alarmManageController.setPassenger(true);
            }
            return;
        }
        // Every type other than passenger flow needs an alarm id to look up its detail.
        if (TextUtils.isEmpty(alarmId)) {
            return;
        }
        if (TextUtils.equals(alarmType, VISITOR_DELAY)) {
            // The service is found by its route path; a null result is skipped and nothing opens.
            IVisitorService service = (IVisitorService) ARouter.getInstance().build(ARouterURLS.INTENT_VISITOR).navigation();
            if (service != null) {
                service.queryVisitorPushDetailByARouter(alarmId, alarmType);
            }
        } else if (TextUtils.equals(alarmType, XUNJIAN)) {
            String businessParameters = intent.getStringExtra("businessParameters");
            if (TextUtils.isEmpty(businessParameters)) {
                return;
            }
            try {
                // The inspection detail is keyed by processId inside the JSON parameters;
                // optString gives an empty string when the key is absent, and malformed JSON lands
                // in the catch below.
                String processId = new JSONObject(businessParameters).optString("processId");
                IInspectionService service = (IInspectionService) ARouter.getInstance().build(ARouterURLS.INTENT_INSPECTION).navigation();
                if (service != null) {
                    service.queryInspectionPushDetailByARouter(processId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any other type opens the general alarm detail.
            ARouterInterface service = (ARouterInterface) ARouter.getInstance().build(ARouterURLS.INTENT_ALARM).navigation();
            if (service != null) {
                service.queryPushAlarmDetailByARouter(alarmId, alarmType);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the three tab containers have this listener; other ids are ignored.
        int id = v.getId();
        if (id == R.id.ll_main_tab_home) {
            selectTab(TAB_HOME);
        } else if (id == R.id.ll_main_tab_alarm) {
            selectTab(TAB_ALARM);
        } else if (id == R.id.ll_main_tab_mine) {
            selectTab(TAB_MINE);
        }
    }

    /**
     * The goto methods are called by the home fragment through MainFrameHomeDelegete when a menu
     * is tapped; each opens one screen.
     */
    @Override
    public void gotoRemotePlay() {
        startActivity(new Intent(this, Easy7MfrmRemotePlayController.class));
    }

    @Override
    public void gotoVideoPlay() {
        startActivity(new Intent(this, MfrmVideoPlayController.class));
    }

    @Override
    public void gotoCarInquiry() {
        startActivity(new Intent(this, CICarInquiryController.class));
    }

    @Override
    public void gotoPersonInquiry() {
        startActivity(new Intent(this, PIPersonInquiryController.class));
    }

    @Override
    public void gotoDoorManage() {
        // Door management is opened by route path rather than by class, with this activity as the
        // starting context.
        ARouter.getInstance().build(ARouterURLS.INTENT_DOOR_MAMANGE).navigation(this);
    }

    @Override
    public void gotoVisitor() {
        startActivity(new Intent(this, VMVisitorManageActivity.class));
    }

    @Override
    public void gotoOrderReport() {
        startActivity(new Intent(this, IKAddInspectionActivity.class));
    }

    /**
     * The dispatch list: work orders waiting to be dispatched.
     */
    @Override
    public void gotoOrderSend() {
        Intent intent = new Intent(this, IKInspectionListActivity.class);
        // One screen serves both lists, told apart only by queryIKListType: 0 here, 1 in
        // gotoOrderDeal.
        intent.putExtra("queryIKListType", 0);
        startActivity(intent);
    }

    /**
     * The handle list: work orders waiting to be dealt with.
     */
    @Override
    public void gotoOrderDeal() {
        Intent intent = new Intent(this, IKInspectionListActivity.class);
        intent.putExtra("queryIKListType", 1);
        startActivity(intent);
    }
}
