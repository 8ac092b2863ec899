/*
 * An Android screen that lets the user walk an organization tree of devices and channels loaded
 * from the web service, then hands the picked channels on according to the FROM extra. That means
 * playing them, returning them as an activity result, or passing them to
 * MfrmEditFGChannelController. getBundleData sets from before onCreateFunc builds the view, and
 * the web manager answers through the Easy7WebContract callbacks on this object, which fill the
 * list and a per-parent cache used when stepping back. Playback first gathers channel nodes, then
 * one play info per node, and converts them once every node has replied. A static map keeps the
 * visited path per entry mode so it can be restored later, and a timer refreshes the online and
 * offline counts every ten seconds while the screen lives.
 */
package com.mobile.widget.easy7.pt.device;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.ptloginutils.PTUser;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.mstree.manager.OrgTypeManager;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.po.Easy7Device;
import com.mobile.support.common.util.ScreenUtils;
import com.mobile.support.common.util.TextUtil;
import com.mobile.support.common.util.WaterMakerUtil;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.device.video.MfrmVideoPlayController;
import com.mobile.widget.easy7.mainframe.setting.MfrmEditFGChannelController;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.bean.DeviceTypeInfo;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.bean.Easy7DeviceVideoPlayInfo;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.bean.Easy7SubNode;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.contract.Easy7WebContract;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.control.Easy7WebManager;
import com.mobile.widget.easy7.pt.po.PT_DeviceDetails;
import com.mobile.widget.easy7.pt.po.PT_DeviceOnLine;
import com.mobile.widget.easy7.pt.utils.PT_SystemConfigUtils;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/pt/device/PT_Easy7MfrmDeviceListController")
public class PT_Easy7MfrmDeviceListController extends BaseController implements
        PT_Easy7MfrmDeviceListView.PT_MfrmDeviceListViewDelegate,
        Easy7WebContract.DeviceListView,
        Easy7WebContract.GetDeviceTypeListListener {
    /**
     * List view that shows the tree, the breadcrumb path and the selection; it calls back into
     * this controller through its delegate interface.
     */
    private PT_Easy7MfrmDeviceListView mfrmDeviceListView;
    private PTUser user;
    private static final int TO_SEARCH = 10;// 搜索
    public static final String FROM = "FROM";
    public static final String FROM_ALARM = "FROM_ALARM";
    public static final String FROM_FAVORATE = "FROM_FAVORATE";
    public static final String FROM_NORMAL_ALARM = "FROM_NORMAL_ALARM";
    public static final String FROM_REMOTEPLAY = "FROM_REMOTEPLAY";
    public static final String FROM_VIDEOPLAY = "FROM_VIDEOPLAY";
    public static final String IS_FROM_FACE_PERSON_TRACK = "IS_FROM_FACE_PERSON_TRACK";//是否为人脸追踪
    public static final String IS_FROM_YL_FG_CHANNEL = "IS_FROM_YL_FG_CHANNEL";// 是否为选择通道标记
    /**
     * Set by the constructor and cleared in onDestroy only if it still points to the instance
     * being destroyed, so a newer instance is not dropped by an older one.
     */
    public static PT_Easy7MfrmDeviceListController singleton;

    /**
     * Visited path per entry mode, keyed by the from value, filled in onStop and read by
     * initDeviceList; static, so it survives this activity and is reset by checkUser when another
     * user logs in.
     */
    public static HashMap<String, List<Easy7Device>> incognitoMap;
    private static List<Easy7Device> incognitoList = new ArrayList<>();
    /**
     * Identity of the user whose path is held in incognitoMap, built by checkUser from platform
     * IP, port and user id.
     */
    private static String currentUserId = "";

    /**
     * The constructor stores each new instance and onDestroy drops it again, so this returns the
     * most recently constructed controller that is not destroyed.
     */
    public static PT_Easy7MfrmDeviceListController getInstance() {
        if (null == singleton) {
            new PT_Easy7MfrmDeviceListController();
        }
        return singleton;
    }

    public PT_Easy7MfrmDeviceListController() {
        singleton = this;
    }
    private Map<String, List<Easy7Device>> map; //保存下级目录和设备的list列表，用于返回三级目录时，不重新请求数据
    private Easy7Device parentDevice;//记录点击listItem的设备信息
    private List<PT_DeviceOnLine> deviceOnLines;
    private List<PT_DeviceOnLine> deviceOffLines;
    //获取所有通道信息
    private Map<String, Integer> queryAllChannelFds;//根据顶层组织获取所有设备下的所有通道
    private List<Easy7Device> channelsForWaitPlay;//等待播放的通道列表（所有的通道,包含了从设备下获取的通道列表）
    private Map<Integer, Integer> queryAllDetailsFds;// 根据父ID获取所有DVR/NVR设备信息
    private List<Easy7SubNode> channelsDetailsWaitForPlay;//等待播放的DVR/NVR设备列表（所有的通道,包含了从设备下获取的通道列表）
    private ArrayList deviceOffLinesNew;
    private int queryRootFd = -1;// 获取顶层组织节点请求
    private int queryInitFd = -1;// 第一次进入节点
    private int queryFd = -1;// 获取子节点列表请求
    private int onlineFd = -1;// 获取在线设备/通道请求
    private int offlineFd = -1;// 获取离线设备/通道请求
    private  int queryAllChannelFdCountFinal = 0;
    private  int queryAllChannelFdCount = 0;
    private int queryAllDetailsFdCountFinal = 0;
    private int queryAllDetailsFdCount = 0;

    private int queryDetailsFd = -1;// 根据父ID获取所有DVR/NVR设备信息
    /**
     * Only one timer exists at a time: initTimer cancels the previous one before creating a new
     * one, and stopTimer cancels it in onDestroy.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Message sent from the timer thread to the handler; the handler then requests the online and
     * offline counts.
     */
    private final int WHAT_MSG_REFRESH_ONLINE_COUNT = 11;
    /**
     * Period of the count refresh; the first run comes after one second.
     */
    private final int TIMER_DELAY_MILLINSECONDS = 10000;

    private final String NODE_TYPE = "100,5,6,7,44,57,313,79,50";
    private Handler handler;
    private String from = "";
    private Toast toast = null;
    private AKUser akUser;
    private int currentPage = 1;
    /**
     * Root id filter sent with every tree request; initListData puts a null entry in it when it is
     * empty, and getDeviceRootSuccess adds a null entry for each ROOT_IDS root.
     */
    private List<String> rootIds = new ArrayList<>();
    /**
     * Device type ids as strings sent with tree, count and org requests; it holds only "5" for
     * most modes, and in normal alarm mode it holds the ids returned by the type list request.
     */
    private List<String> deviceTypeList = new ArrayList<>();
    private OrgTypeManager.OrgTypeInfoListBean orgTypeInfoList;
    /**
     * Chooses the cache key in onBackTo: true after a ROOT_IDS root was expanded (key by sCode),
     * false after a normal org was opened (key by id).
     */
    private boolean isFirstRoot = false; //是否是第一次
    /**
     * Intent extra key for the normal alarm result; the same key is read back from the search
     * screen result.
     */
    private String resultKeyForNormalAlarm = "deviceDetails";
    /**
     * Bundle key under which the type id list goes to the search screen in normal alarm mode.
     */
    private String deviceType = "DEVICE_TYPE";
    private String typeFive = "5";
    private List<Easy7SubNode> nodeList = new ArrayList<>(); //设备节点列表
    private List<Easy7Device> easy7Devices = new ArrayList<>(); //选中的channel设备列表
    private List<Easy7DeviceVideoPlayInfo> playInfoList = new ArrayList<>(); //播放实体类集合
    /**
     * Play info replies that came back null in the current round; together with playInfoList it is
     * compared with nodeList to tell when every node has answered.
     */
    private int playInfoFailCount = 0;
    /**
     * Org requests of the current play round still unanswered, set from the number of non-channel
     * selections and counted down in getDeviceSubNodeSuccess.
     */
    private int orgNumber = 0;

    @Override
    protected void onStart() {
        super.onStart();
        // The watermark is added again on every onStart when the module setting asks for it.
        if (WaterMarkForModuleUtil.getWaterMaker(this)) {
            new WaterMakerUtil(this);
            WaterMakerUtil.addWaterMarkView(this, 12);
        }
    }

    /**
     * Keeps from as the empty default when the extra is missing or empty; with an empty from,
     * onCreateFunc builds no mode-specific view and loads no data.
     */
    @Override
    protected void getBundleData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String from = intent.getStringExtra(FROM);
        if (null != from && !"".equals(from)) {
            this.from = from;
        }
    }

    /**
     * checkUser must run after akUser is read and before initDeviceList, so a path saved for
     * another user is dropped before it could be restored; the handler is created here on the main
     * thread, so timer messages are handled there.
     */
    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pt_easy7_devicelist_controller);
        mfrmDeviceListView = (PT_Easy7MfrmDeviceListView) findViewById(R.id.pt_device_listview);
        mfrmDeviceListView.setDelegate(this);
        user = PT_LoginUtils.getUserInfo(this);
        queryAllChannelFds = new HashMap<>();
        channelsForWaitPlay = new ArrayList<>();
        map = new HashMap<>();
        deviceOnLines = new ArrayList<>();
        deviceOffLines = new ArrayList<>();
        queryAllDetailsFds = new HashMap<>();
        channelsDetailsWaitForPlay = new ArrayList<>();
        deviceOffLinesNew = new ArrayList();
        akUser = AKAuthManager.getInstance().getUserInfo();
        checkUser();

        orgTypeInfoList = OrgTypeManager.getInstance().getOrgTypeFromLocal();
        handler = new MyHandler();
        if (null != from && !"".equals(from)) {
            if (from.equals(FROM_ALARM)) {
                mfrmDeviceListView.initAlarmView();
            } else if (from.equals(FROM_FAVORATE)) {
                mfrmDeviceListView.initFavorateView();
            } else if (from.equals(FROM_REMOTEPLAY)) {
                mfrmDeviceListView.initRemoteView();
            } else if (from.equals(FROM_VIDEOPLAY)) {
                mfrmDeviceListView.initVideoView();
            } else if (from.equals(IS_FROM_FACE_PERSON_TRACK)) {
                mfrmDeviceListView.initFaceTrackView();
            } else if (TextUtils.equals(from, FROM_NORMAL_ALARM)){
                mfrmDeviceListView.initNormalAlarmView();
            }
            // Normal alarm mode first asks for the device type list and loads the tree only in
            // onGetDeviceTypeListResult; every other mode filters on type "5" and loads at once.
            if (TextUtils.equals(from, FROM_NORMAL_ALARM)) {
                initDeviceTypeList();
            }else{
                deviceTypeList.add(typeFive);
                initDeviceList();
            }
        }
    }

    private void checkUser() {
        if (akUser == null) {
            BCLLog.e("akUser == null");
            return;
        }
        // Key is "ip_port_userId"; any change in one of the three parts counts as a different
        // user.
        String userId = String.format("%s_%s_%s", akUser.getPlatformIP(), akUser.getPlatformPort(), akUser.getUserId());
        if (!TextUtils.equals(userId, currentUserId)) {
            incognitoMap = null;
        }
        currentUserId = userId;
    }

    private boolean getDeviceListIncognito() {
        return PT_SystemConfigUtils.getIncognito(this);
    }

    /**
     * With incognito off and a saved path for this mode, the path is rebuilt instead of loading
     * the root. For a saved path [A, B, C], A and B are added as breadcrumb items and C goes
     * through onListItemClick, whose request re-fetches its children; the reply callbacks add the
     * parent item themselves.
     */
    private void initDeviceList() {
        // 无痕设备列表
        if (!getDeviceListIncognito() && incognitoMap != null) {
            List<Easy7Device> easy7DeviceList = incognitoMap.get(from);
            if (easy7DeviceList != null && easy7DeviceList.size() > 0) {
                int size = easy7DeviceList.size();
                for (int i = 0; i < size - 1; i++) {
                    mfrmDeviceListView.addItem(easy7DeviceList.get(i));
                }
                onListItemClick(easy7DeviceList.get(easy7DeviceList.size() - 1));
                return;
            }
        }

        initRootNodeData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initTimer();
        // The country of the current locale picks the Chinese or English guide images; both are
        // placed at one third of the screen width and two thirds of its height.
        if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
            addGuide(R.drawable.img_help_devicemanage_1,
                    R.drawable.img_iknown,
                    ScreenUtils.getScreenWidth(this) / 3,
                    ScreenUtils.getScreenHeight(this) * 2 / 3, true);
        } else {
            addGuide(R.drawable.img_help_devicemanage_1_en,
                    R.drawable.img_iknown_en,
                    ScreenUtils.getScreenWidth(this) / 3,
                    ScreenUtils.getScreenHeight(this) * 2 / 3, true);
        }
    }

    /**
     * When incognito is on nothing is stored, so the next visit starts again from the root;
     * otherwise the view's whole current path replaces the one stored for this mode.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // 非无痕模式, stop后存储
        if (getDeviceListIncognito()) {
            return;
        }
        if (mfrmDeviceListView != null) {
            List<Easy7Device> allDeviceList = mfrmDeviceListView.getAllDevices();
            if (incognitoMap == null) {
                incognitoMap = new HashMap<>();
            }
            incognitoMap.put(from, allDeviceList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        stopAllTask();
        from = null;
        if (singleton == this) {
            singleton = null;
        }
        if (null != orgTypeInfoList) {
            orgTypeInfoList = null;
        }
    }

    /**
     * Runs on the Timer's own thread, so it only posts a message and leaves the network call and
     * view update to the main-thread handler.
     */
    private class MyTask extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(WHAT_MSG_REFRESH_ONLINE_COUNT);
        }
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_MSG_REFRESH_ONLINE_COUNT) {
                initOfflineData();
            }
        }
    }

    /**
     * 初始化计时器
     */
    private void initTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        timerTask = null;
        timer = new Timer();
        timerTask = new MyTask();
        // First refresh after 1000 ms, then every TIMER_DELAY_MILLINSECONDS; onResume calls this
        // each time, so a resumed screen gets a fresh timer.
        timer.schedule(timerTask, 1000, TIMER_DELAY_MILLINSECONDS);
    }

    /**
     * 停止计时器
     */
    private void stopTimer() {
        if (null != timer) {
            timer.cancel();
        }
        timer = null;
        timerTask = null;
    }


    /**
     * 获取离线设备
     */
    private void initOfflineData() {
        // In normal alarm mode the type list is empty until its request succeeds, so no count
        // request goes out before then.
        if (deviceTypeList != null && !deviceTypeList.isEmpty()) {
            Easy7WebManager.getInstance().getTabStateNumber(this, akUser, 1, 10000, true, null, rootIds, deviceTypeList);
        }
    }

    //初始化获取devicestype
    private void initDeviceTypeList() {
        getDeviceTypeList();
    }

    //获取设备类型列表
    private void getDeviceTypeList() {
        Easy7WebManager.getInstance().getDeviceTypeList(this, akUser);
    }

    //初始化设备列表数据
    private void initRootNodeData() {
        // Loads the first level of the tree: page currentPage with 20 entries, no parent id,
        // filtered by rootIds and deviceTypeList.
        Easy7WebManager.getInstance().getRootNodeInfoWithCurrentPage(this,
                akUser, currentPage, 20, true, null, rootIds, deviceTypeList);
        mfrmDeviceListView.circleProgressBarView.showProgressBar();
    }

    //加载下级节点列表数据
    private void initListData(Easy7Device device) {
        if (rootIds.isEmpty()) {
            rootIds.add(null);
        }
        isFirstRoot = false;
        Easy7WebManager.getInstance().getRootNodeInfoWithCurrentPage(this,
                akUser, currentPage, 1000, false, device.getId(), rootIds, deviceTypeList);
        mfrmDeviceListView.circleProgressBarView.showProgressBar();
    }

    /**
     * With an empty from nothing is handed on and the screen stays open. In video play mode the
     * details go straight to the player controller's instance. In remote play mode they go back
     * with result code 20 under "deviceDetails". In favorite mode they are converted to bare
     * devices for the channel editing screen. Every branch with a known from ends by finishing.
     */
    private void jumpToVideoView(List<PT_DeviceDetails> deviceDetails) {
        Intent intent = new Intent();
        if (TextUtil.isEmpty(from)) {
            return;
        }
        if (from.equals(FROM_VIDEOPLAY)) {
            MfrmVideoPlayController mfrmVideoPlayController = MfrmVideoPlayController.getInstance();
            mfrmVideoPlayController.setPTDeviceInfoFromPTDeviceListUI(4, deviceDetails);
        } else if (from.equals(FROM_REMOTEPLAY)) {
            intent.putExtra("deviceDetails", (Serializable) deviceDetails);
            setResult(20, intent);
        } else if (TextUtils.equals(from, FROM_FAVORATE)) {// 用于查看选择通道
            List<Easy7Device> deviceFromPureSearch = new ArrayList<>();
            // Only caption, sId and extend info are carried over; null entries are skipped, so the
            // editor may get fewer devices than there were details.
            for (PT_DeviceDetails details : deviceDetails) {
                if (details == null) {
                    continue;
                }
                Easy7Device searchDevice = new Easy7Device();
                searchDevice.setCaption(details.getCaption());
                searchDevice.setsId(details.getStrId());
                searchDevice.setsExtendInfo(details.getsExtendInfo());
                deviceFromPureSearch.add(searchDevice);
            }
            //放到list里面
            MfrmEditFGChannelController.setDevices(deviceFromPureSearch);
            finish();
            return;
        }
        finish();
    }


    //回传普通报警选择的设备
    private void setNormalAlarmResult(List<Easy7Device> deviceDetails) {
        Intent intent = new Intent();
        if (deviceDetails == null || !(deviceDetails instanceof Serializable)) {
            BCLLog.e("deviceDetails == null || !(deviceDetails instanceof Serializable)");
            return;
        }

        intent.putExtra(resultKeyForNormalAlarm, (Serializable) deviceDetails);
        setResult(23, intent);
    }

    /**
     * Resets the per-round play state, then splits the selection: channels (type 5) become sub
     * nodes right away, everything else is treated as an org whose channels must be fetched first.
     * For [channel X, org O1, org O2], nodeList becomes [X] and orgNumber 2. Play info is
     * requested only after both org replies have added their channels in getDeviceSubNodeSuccess.
     * With no orgs, play info is requested at once for each channel.
     */
    private void getAllDeviceDetailsForPlay(List<Easy7Device> selectDevices) {
        nodeList.clear();
        playInfoList.clear();
        playInfoFailCount = 0;
        if (akUser == null) {
            return;
        }

        if (selectDevices == null || selectDevices.size() < 1) {
            return;
        }

        // easy7Devices keeps the original selection; setHostSubType later matches play infos
        // against it.
        easy7Devices.clear();
        easy7Devices = selectDevices;

        channelsDetailsWaitForPlay.clear();//清空请求设备列表

        List<String> orgIdList = new ArrayList<>();

        for (int i = 0; i < selectDevices.size(); i++) {
            Easy7Device selectDevice = selectDevices.get(i);
            if (selectDevice.getDeviceType() == 5) {
                Easy7SubNode subNode = new Easy7SubNode();
                subNode.setSId(selectDevice.getsId());
                subNode.setSExtendInfo(selectDevice.getsExtendInfo());
                nodeList.add(subNode);
            } else {
                orgIdList.add(selectDevice.getOrgId());
            }
        }

        orgNumber = orgIdList.size();
        if (orgIdList.isEmpty()) {
            for (int i = 0; i < nodeList.size(); i++) {
                Easy7SubNode subNode = nodeList.get(i);
                Easy7WebManager.getInstance().getDeviceVideoPlayBySid(this, akUser, subNode);
            }
        } else {
            for (int i = 0; i < orgIdList.size(); i++) {
                String orgId = orgIdList.get(i);
                Easy7WebManager.getInstance().getDeviceInfoBySorgId(this, akUser, orgId, deviceTypeList, 1, 1000);
            }
        }
    }

    /**
     * 停止任务
     */
    private boolean stopAllTask() {
        return false;
    }





    /**
     * Back first closes the open selection panel, then lets the view step up one level of the
     * path, and only when neither applies closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //取消任务
            stopAllTask();
            //隐藏列表
            if (mfrmDeviceListView.isCheckOpen()) {
                mfrmDeviceListView.setViewCheckOpenShow(false);
                return true;
            }
            if (mfrmDeviceListView.onClickBack()) {
                return true;
            }
            onClickBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClickBack() {
        finish();
    }

    @Override
    public void onListItemClick(Easy7Device device) {
        if (akUser == null) {
            return;
        }
        easy7Devices.clear();
        easy7Devices.add(device);
        if (device.getDeviceType() == 5) {// 通道
            if (from.equals(FROM_VIDEOPLAY) || from.equals(FROM_REMOTEPLAY)) {
                mfrmDeviceListView.circleProgressBarView.showProgressBar();
                // Single-channel play: nodeList holds just this node, so the first play info reply
                // completes the round in getPlayInfoSuccess.
                Easy7SubNode node = new Easy7SubNode();
                node.setSId(device.getsId());
                node.setSExtendInfo(device.getsExtendInfo());
                nodeList.clear();
                playInfoList.clear();
                playInfoFailCount = 0;
                nodeList.add(node);
                Easy7WebManager.getInstance().getDeviceVideoPlayBySid(this, akUser, node);
            } else if (from.equals(FROM_FAVORATE)) {//选择通道标记Flag
                // 放到list里面
                List<Easy7Device> deviceFromPureSearch = new ArrayList<>();
                deviceFromPureSearch.add(device);
                // 单独处理，设置并返回
                MfrmEditFGChannelController.setDevices(deviceFromPureSearch);
                finish();
            } else if (TextUtils.equals(FROM_NORMAL_ALARM, from)) {
                // 放到list里面
                List<Easy7Device> deviceFromPureSearch = new ArrayList<>();
                deviceFromPureSearch.add(device);
                // 单独处理，设置并返回
                setNormalAlarmResult(deviceFromPureSearch);
                finish();
            }
        } else if (isOrg(device.getTypeId())) {
            this.parentDevice = device;
            initListData(device);
        } else if (null != device.getsTag() && device.getsTag().equals("ROOT_IDS")) {
            this.parentDevice = device;
            initRootNodeData();
        } else if (TextUtils.equals(from, FROM_NORMAL_ALARM)){
            // 放到list里面
            List<Easy7Device> deviceFromPureSearch = new ArrayList<>();
            deviceFromPureSearch.add(device);
            // 单独处理，设置并返回
            setNormalAlarmResult(deviceFromPureSearch);
            finish();
        }
    }

    /**
     * A type id counts as an org only if it is in the locally stored org type list; an empty id or
     * a missing or empty list means not an org.
     */
    private boolean isOrg(String typeId) {
        if (TextUtil.isEmpty(typeId) || orgTypeInfoList == null || orgTypeInfoList.getIds() == null || orgTypeInfoList.getIds().isEmpty()) {
            return false;
        }
        return orgTypeInfoList.getIds().contains(typeId);
    }

    @Override
    public void onBackTo(Easy7Device target) {
        List<Easy7Device> list;
        if (isFirstRoot) {
            list = map.get(target.getsCode());
        } else {
            list = map.get(target.getId());
        }
        if (list == null) {
            mfrmDeviceListView.onClickItemBack();
            onListItemClick(target);
        } else {
            mfrmDeviceListView.updateList(list);
            mfrmDeviceListView.hideTextOnScreen();
        }
    }

    //点击进入播放或者选择物理通道回传信息界面
    @Override
    public void onClickPlay(List<Easy7Device> selectDevices) {
        if (akUser == null) {
            return;
        }
        if (selectDevices == null || selectDevices.size() < 1) {
            return;
        }

        mfrmDeviceListView.circleProgressBarView.showProgressBar();
        if (TextUtils.equals(from, FROM_NORMAL_ALARM)){
            setNormalAlarmResult(selectDevices);
            finish();
        } else {
            getAllDeviceDetailsForPlay(selectDevices);
        }
    }

    //开始搜索
    @Override
    public void onClickSearch() {
        Intent intent = new Intent(this, PT_MfrmDeviceSearchController.class);
        Bundle bundle = new Bundle();
        bundle.putString(FROM, from);
        if(TextUtils.equals(from, FROM_NORMAL_ALARM)){
            bundle.putSerializable(deviceType, (ArrayList<String>) deviceTypeList);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, TO_SEARCH);
    }



    @Override
    public void onGetDeviceTypeListResult(BaseBean<List<DeviceTypeInfo>> listBaseBean) {
        if (listBaseBean == null){
            BCLLog.e("listBaseBean == null");
            return;
        }

        if (listBaseBean.getContent() == null){
            BCLLog.e("listBaseBean.getContent() == null");
            return;
        }
        setDeviceTypeList(listBaseBean.getContent());
        initDeviceList();
    }


    /**
     * Each non-null type info adds its integer id as a string, so an id of 12 becomes "12"; an
     * empty content leaves the filter empty.
     */
    private void setDeviceTypeList(List<DeviceTypeInfo> content) {
        deviceTypeList.clear();
        if (content == null || content.isEmpty()){
            return;
        }
        for (DeviceTypeInfo info : content) {
            if (info == null){
                continue;
            }
            deviceTypeList.add(info.getiId() +"");
        }
    }

    /**
     * 从二级列表跳转到查询列表回来
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TO_SEARCH && resultCode == Activity.RESULT_OK) {
            if (from.equals(FROM_REMOTEPLAY)) {
                setResult(20);
            }
            if (TextUtils.equals(from, FROM_NORMAL_ALARM) && data != null) {
                Serializable serializable = data.getSerializableExtra(resultKeyForNormalAlarm);
                if (serializable != null) {
                    List<Easy7Device> deviceDetails = (List<Easy7Device>) serializable;
                    setNormalAlarmResult(deviceDetails);
                    finish();
                }
            }
            finish();
        }
    }


    @Override
    public void getDeviceRootSuccess(List<Easy7Device> deviceList) {
        mfrmDeviceListView.circleProgressBarView.hideProgressBar();
        if (deviceList == null) {
            return;
        }
        for (int i = 0; i < deviceList.size(); i++) {
            Easy7Device rootDevice = deviceList.get(i);
            if (rootDevice == null) {
                return;
            }
            parentDevice = rootDevice;
            String tag = rootDevice.getsTag();
            // Every ROOT_IDS root switches back-navigation to sCode keys and requests its children
            // by sCode. Each reply is handed on with its own root as the parent, as the replies of
            // several roots come back in any order.
            if (tag != null && tag.equals("ROOT_IDS")) {
                isFirstRoot = true;
                rootIds.add(null);
                // The anonymous listener forwards everything to this controller, but first
                // restores parentDevice to its own root on sub-list and no-data replies, so the
                // cache key and breadcrumb match the root that was asked.
                Easy7WebManager.getInstance().getRootNodeInfoWithCurrentPage(new Easy7WebContract.DeviceListView() {
                    @Override
                    public void getDeviceRootSuccess(List<Easy7Device> result) {
                        PT_Easy7MfrmDeviceListController.this.getDeviceRootSuccess(result);
                    }

                    @Override
                    public void getPlayInfoSuccess(Easy7DeviceVideoPlayInfo result) {
                        PT_Easy7MfrmDeviceListController.this.getPlayInfoSuccess(result);
                    }

                    @Override
                    public void getFaild() {
                        PT_Easy7MfrmDeviceListController.this.getFaild();
                    }

                    @Override
                    public void getDeviceSubSuccess(List<Easy7Device> result) {
                        parentDevice = rootDevice;
                        PT_Easy7MfrmDeviceListController.this.getDeviceSubSuccess(result);
                    }

                    @Override
                    public void getDeviceNodata() {
                        parentDevice = rootDevice;
                        PT_Easy7MfrmDeviceListController.this.getDeviceNodata();
                    }

                    @Override
                    public void getDeviceSubNodeSuccess(List<Easy7SubNode> result) {
                        PT_Easy7MfrmDeviceListController.this.getDeviceSubNodeSuccess(result);
                    }

                    @Override
                    public void getOfflineData(int offlinecount, int onlineCount) {
                        PT_Easy7MfrmDeviceListController.this.getOfflineData(offlinecount, onlineCount);
                    }
                }, akUser, currentPage, 1000, false, rootDevice.getsCode(), rootIds, deviceTypeList);
            }
        }
    }

    @Override
    public void getDeviceSubSuccess(List<Easy7Device> deviceList) {
        mfrmDeviceListView.hideTextOnScreen();
        mfrmDeviceListView.circleProgressBarView.hideProgressBar();
        if (deviceList == null) {
            return;
        }
        if (parentDevice != null) {
            map.put(parentDevice.getId(), deviceList);
            mfrmDeviceListView.addItem(parentDevice);
        }
        mfrmDeviceListView.updateList(deviceList);
        mfrmDeviceListView.updateOnlineCountStatus(deviceList);
    }

    @Override
    public void getFaild() {
        mfrmDeviceListView.setTextOnScreen(this.getString(R.string.ek_remoteplay_query_failed));
        mfrmDeviceListView.circleProgressBarView.hideProgressBar();
    }

    /**
     * A null info counts as one failed node. For nodeList of 3 and replies info, null, info, the
     * third reply gives 2 + 1 = 3 and playback starts with the two infos. If all three are null,
     * only the progress bar is hidden.
     */
    @Override
    public void getPlayInfoSuccess(Easy7DeviceVideoPlayInfo videoPlayInfo) {
        if (null != videoPlayInfo) {
            playInfoList.add(videoPlayInfo);
        } else {
            playInfoFailCount++;
        }

        // Playback starts only once every node in nodeList has replied. Infos are then
        // ordered like the selection, given hostSubType, converted and handed on.
        if (!playInfoList.isEmpty() && playInfoList.size() + playInfoFailCount == nodeList.size()) {
            playInfoList = sortById();
            setHostSubType();
            jumpToVideoView(changeModelWith(playInfoList));
            mfrmDeviceListView.circleProgressBarView.hideProgressBar();
        } else if (playInfoList.isEmpty() && playInfoFailCount == nodeList.size()) {
            mfrmDeviceListView.circleProgressBarView.hideProgressBar();
        }
    }

    //设置hostSubType
    private void setHostSubType() {
        for (Easy7DeviceVideoPlayInfo videoPlayInfo : playInfoList) {
            for (Easy7Device channel : easy7Devices) {
                if (channel != null && videoPlayInfo.getChId().equals(channel.getsId())) {
                    try {
                        JSONObject jsonObject = new JSONObject(channel.getsParentExtendInfo());
                        videoPlayInfo.setHostSubType(jsonObject.optString("hostSubType"));
                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    //根据id排序
    private List<Easy7DeviceVideoPlayInfo> sortById() {
        List<Easy7DeviceVideoPlayInfo> sortResultList = new ArrayList<>();
        for (int j = 0; j < nodeList.size(); j++) {
            Easy7SubNode node = nodeList.get(j);
            for (int i = 0; i < playInfoList.size(); i++) {
                Easy7DeviceVideoPlayInfo result = playInfoList.get(i);
                if (result != null && result.getChId().equals(node.getSId())) {
                    sortResultList.add(result);
                    break;
                }
            }
        }
        return sortResultList;
    }



    @Override
    public void getDeviceSubNodeSuccess(List<Easy7SubNode> nodes) {
        if (nodes != null) {
            nodeList.addAll(nodes);
        }

        orgNumber--;

        if (orgNumber == 0){
            if (!nodeList.isEmpty()) {
                for (int i = 0; i < nodeList.size(); i++) {
                    Easy7SubNode node = nodeList.get(i);
                    Easy7WebManager.getInstance().getDeviceVideoPlayBySid(this, akUser, node);
                }
            } else {
                mfrmDeviceListView.circleProgressBarView.hideProgressBar();
                ToastUtils.showShort(R.string.pt_device_list_select_channel);
            }
        }


    }

    @Override
    public void getDeviceNodata() {
        mfrmDeviceListView.circleProgressBarView.hideProgressBar();
        if (parentDevice != null) {
            map.put(parentDevice.getId(), new ArrayList<Easy7Device>());
            mfrmDeviceListView.addItem(parentDevice);
        }
        mfrmDeviceListView.setTextOnScreen(getString(R.string.pt_device_search_null));
    }

    @Override
    public void getOfflineData(int offLien, int onLine) {
        if (null != mfrmDeviceListView) {
            mfrmDeviceListView.setTabStateNumber(offLien, onLine);
        }
    }

    /**
     * Returns null for a null or empty list. Each info becomes a type 5 details entry, with the
     * channel's device id used both as id and parent id and the logged-in user's name and password
     * copied in. The three numeric fields are parsed in one try block, so a port "abc" leaves that
     * port and every later one of the three unset, while the string fields after the block are
     * still filled.
     */
    List<PT_DeviceDetails> changeModelWith(List<Easy7DeviceVideoPlayInfo> videoPlayInfoList) {
        if (null == videoPlayInfoList || videoPlayInfoList.isEmpty()) {
            return null;
        }

        List<PT_DeviceDetails> detailsList = new ArrayList<>();
        for (int i = 0; i < videoPlayInfoList.size(); i++) {
            Easy7DeviceVideoPlayInfo playInfo = videoPlayInfoList.get(i);
            PT_DeviceDetails details = new PT_DeviceDetails();
            details.setTypeId(5);
            details.setStrId(playInfo.getChId());
            details.setId(playInfo.getChDeviceId());
            details.setHost_Id(playInfo.getHostDeviceId());
            details.setCaption(playInfo.getChCaption());
            details.setParentId(playInfo.getChDeviceId());
            details.setSub_Id(playInfo.getDevSupId());
            details.setsExtendInfo(playInfo.getsExtendInfo());
            try{
                if (!TextUtil.isEmpty(playInfo.getMsDevicePort()))
                    details.setSub_Port(Integer.parseInt(playInfo.getMsDevicePort()));
                if (!TextUtil.isEmpty(playInfo.getHostPort()))
                    details.setHost_Port(Integer.parseInt(playInfo.getHostPort()));
                if (!TextUtil.isEmpty(playInfo.getChNum()))
                    details.setCh(Integer.parseInt(playInfo.getChNum()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            details.setHostSubType(playInfo.getHostSubType());
            details.setSub_Ip(playInfo.getMsDeviceIp());
            details.setHost_Caption(playInfo.getHostCaption());
            details.setHost_ParentId(playInfo.getHostDeviceId());
            details.setHost_Username(akUser.getUserName());
            details.setHost_Password(akUser.getPassword());
            detailsList.add(details);
            Log.e("tag", "changeModelWith: " + details);
        }
        return detailsList;
    }


}
