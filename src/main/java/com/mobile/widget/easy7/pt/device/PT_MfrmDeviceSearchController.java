/*
 * Drives a device search screen: typed text is sent page by page to Easy7WebManager, and the
 * result pages are collected in datas and pushed to PT_MfrmDeviceSearchView, whose delegate
 * callbacks land here. The FROM extra, stored in from, decides what a pick does. For the
 * video-play and remote-play sources, each selected channel's sub node is queued in nodeList and
 * its play info is requested one node at a time. For the normal-alarm source, the picked devices
 * are returned with setResult and the screen closes. Answers are counted in playInfoList and
 * playInfoFailCount; once every queued node has answered, the infos are reordered, given a
 * hostSubType, converted to PT_DeviceDetails and handed to the screen the source names.
 */
package com.mobile.widget.easy7.pt.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.mstree.manager.OrgTypeManager;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.po.Easy7Device;
import com.mobile.support.common.util.WaterMakerUtil;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.device.remoteplay.Easy7MfrmRemotePlayController;
import com.mobile.widget.easy7.device.video.MfrmVideoPlayController;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.bean.Easy7DeviceVideoPlayInfo;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.bean.Easy7SubNode;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.contract.Easy7WebContract;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.control.Easy7WebManager;
import com.mobile.widget.easy7.pt.po.PT_DeviceDetails;
import com.mobile.widget.easy7.pt.po.PT_DeviceOnLine;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：设备搜索页面
 */
public class PT_MfrmDeviceSearchController extends BaseController implements PT_MfrmDeviceSearchView.PT_MfrmDeviceSearchViewDelegate, Easy7WebContract.DeviceSearchView {

    /**
     * Lists keyed by device id; onBackTo shows the list stored under the chosen device's id.
     */
    private Map<String, List<Easy7Device>> map;
    private PT_MfrmDeviceSearchView mfrmDeviceSearchView;
    private AKUser user;
    /**
     * All hits of the current query across pages; page 1 clears it in onTextChange and each
     * searchDeviceSuccess appends, so the view always receives the whole list so far.
     */
    private List<Easy7Device> datas = new ArrayList<>();
    private int queryFd = -1;

    private List<Easy7Device> channelsForWaitPlay;
    private int queryAllChannelFdCountFinal = 0;
    private int queryAllChannelFdCount = 0;

    private Map<Integer, Integer> queryAllDetailsFds;
    private int queryAllDetailsFdCountFinal = 0;
    private int queryAllDetailsFdCount = 0;
    private List<PT_DeviceDetails> channelsDetailsWaitForPlay;

    private int queryDetailsFd = -1;

    //设备在线
    private List<PT_DeviceOnLine> deviceOffLines;
    private Map<String, PT_DeviceOnLine> offlineMap;

    private int offlineFd = -1;

    private Map<Integer, Integer> queryAllChannelFds;

    public static final String FROM = "FROM";//来自哪个模块
    public static final String FROM_VIDEOPLAY = "FROM_VIDEOPLAY";//来自视频播放
    public static final String FROM_REMOTEPLAY = "FROM_REMOTEPLAY";//来自远程回放模块
    public static final String FROM_FAVORATE = "FROM_FAVORATE";//来自监控配置模块
    public static final String FROM_NORMAL_ALARM = "FROM_NORMAL_ALARM";//来自常规告警配置模块设置点击返回后需要setResult的模块
    private String resultKeyForNormalAlarm = "deviceDetails";//setResult的返回值key
    private String from = null;//模块来源
    /**
     * Sub nodes queued in the current play request; its size is the number of answers
     * getPlayInfoSuccess waits for, and its order is the order sortById restores.
     */
    private List<Easy7SubNode> nodeList = new ArrayList<>();
    private List<Easy7DeviceVideoPlayInfo> playInfoList = new ArrayList<>();
    /**
     * Answers that came back without play info; added to playInfoList.size(), it tells when every
     * node in nodeList has answered.
     */
    private int playInfoFailCount = 0;
    private int orgNumber = 0;//当前为服务器时，服务器下的组织数量

    /**
     * Devices behind the current play request; setHostSubType matches play infos against them by
     * sId.
     */
    private List<Easy7Device> easy7Devices = new ArrayList<>();

    /**
     * Type filter sent with every search page; it is filled once in onCreateFunc.
     */
    private List<String> deviceTypes = new ArrayList<>();    //筛选类型列表

    private String deviceType = "DEVICE_TYPE";//设备类型List的key
    /**
     * Used as the only filter for sources other than normal alarm, so those searches ask just for
     * type 5, which onListItemClick treats as a channel.
     */
    private String typeFive = "5";


    @Override
    protected void onStart() {
        super.onStart();

        // Adds the watermark overlay only when the module setting asks for it, and does so on
        // every start.
        if (WaterMarkForModuleUtil.getWaterMaker(this)) {
            new WaterMakerUtil(this);
            WaterMakerUtil.addWaterMarkView(this, 12);
        }
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pt_device_search_controller);
        mfrmDeviceSearchView = (PT_MfrmDeviceSearchView) findViewById(R.id.activity_pt_device_search_view);
        mfrmDeviceSearchView.setDelegate(this);

        // Search and play requests return early while this is null, and changeModelWith copies its
        // name and password into every channel model.
        this.user = AKAuthManager.getInstance().getUserInfo();


        this.map = new HashMap<>();

        this.queryAllChannelFds = new HashMap<>();
        this.channelsForWaitPlay = new ArrayList<>();

        this.queryAllDetailsFds = new HashMap<>();
        this.channelsDetailsWaitForPlay = new ArrayList<>();

        this.deviceOffLines = new ArrayList<>();

        // from is read here, so the normal-alarm layout and filter apply only if getBundleData has
        // set it before this method runs.
        if (TextUtils.equals(from, FROM_NORMAL_ALARM)) {
            mfrmDeviceSearchView.initNormalAlarmView();
        }

        if (TextUtils.equals(from, FROM_NORMAL_ALARM)) {
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {
                // Filter passed by the caller under DEVICE_TYPE; a missing or empty list leaves
                // deviceTypes empty, and the search is then sent with that empty filter.
                List<String> deviceTypesFromConfig = (List<String>) bundle.getSerializable(deviceType);
                if (null != deviceTypesFromConfig && !deviceTypesFromConfig.isEmpty()) {
                    deviceTypes.addAll(deviceTypesFromConfig);
                }
            }
        } else {
            deviceTypes.add(typeFive);
        }
    }


    @Override
    protected void getBundleData() {
        Intent bundle = getIntent();
        if (null == bundle) {
            return;
        }

        String from = bundle.getStringExtra(FROM);
        // An absent or empty extra leaves from as null.
        if (null != from && !"".equals(from)) {
            this.from = from;
        }

    }

    @Override
    public void OnClickBack() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. It first leaves the long-press check mode, then lets the view
        // step back, and closes the screen only when the view reports it had nothing to undo.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mfrmDeviceSearchView.isCheckOpen()) {
                mfrmDeviceSearchView.cancelLongClick();
            } else {
                boolean result = mfrmDeviceSearchView.onClickBack();
                if (!result) {
                    OnClickBack();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackTo(Easy7Device device) {
        List<Easy7Device> deviceList = map.get(device.getId());
        mfrmDeviceSearchView.updateList(deviceList);
    }

    @Override
    public void onListItemClick(Easy7Device device) {
        /**
         * 判空逻辑
         */
        if (user == null) {
            return;
        }
        /**
         * 开始请求
         */
        if (mfrmDeviceSearchView.circleProgressBarView != null) {
            mfrmDeviceSearchView.circleProgressBarView.showProgressBar();
        }

        // Records the clicked item so setHostSubType can find its parent info when the answer
        // arrives.
        easy7Devices.clear();
        easy7Devices.add(device);

        //判断是通道还是设备
        if (device.getDeviceType() == 5) {
            //通道
            if (from.equals(FROM_VIDEOPLAY) || from.equals(FROM_REMOTEPLAY)) {
                // A single node is queued and the counters reset, so if the answer comes through
                // getPlayInfoSuccess, that one answer completes the round.
                Easy7SubNode easy7SubNode = new Easy7SubNode();
                easy7SubNode.setSId(device.getsId());
                this.nodeList.clear();
                this.playInfoList.clear();
                this.playInfoFailCount = 0;
                this.nodeList.add(easy7SubNode);
                Easy7WebManager.getInstance().getSearchDeviceVideoPlayBySid(this, user, easy7SubNode);
            } else {
                if (TextUtils.equals(from, FROM_NORMAL_ALARM)) {
                    // Arrays.asList gives a Serializable list, so setNormalAlarmResult stores it
                    // as the activity result.
                    setNormalAlarmResult(Arrays.asList(device));
                    finish();
                }
            }
        } else {//设备
            if (TextUtils.equals(from, FROM_NORMAL_ALARM)) {
                setNormalAlarmResult(Arrays.asList(device));
                finish();
            } else {
                if (OrgTypeManager.getInstance().isOrg(device.getTypeId())) {
                }
            }
        }
    }

    private void setNormalAlarmResult(List<Easy7Device> devices) {
        Intent intent = new Intent();
        // If the list is null or not Serializable, only an error is logged and no result is set,
        // so the caller receives the activity's default cancelled result once the screen finishes.
        if (null == devices || !(devices instanceof Serializable)) {
            BCLLog.e("deviceDetails == null || !(deviceDetails instanceof Serializable)");
        } else {
            intent.putExtra(resultKeyForNormalAlarm, (Serializable) devices);
            setResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    public void onClickPlay(List<Easy7Device> devices) {
        /**
         * 判空逻辑
         */
        if (user == null) {
            return;
        }

        // An empty selection does nothing and shows no progress.
        if (devices == null || devices.size() < 1) {
            return;
        }

        // The normal-alarm source returns the whole selection as chosen; other sources fetch play
        // info for its channels.
        if (TextUtils.equals(from, FROM_NORMAL_ALARM)) {
            setNormalAlarmResult(devices);
            finish();
        } else {
            mfrmDeviceSearchView.circleProgressBarView.showProgressBar();
            getAllDeviceDetailsForPlay(devices);
        }

    }

    private void getAllDeviceDetailsForPlay(List<Easy7Device> devices) {
        /**
         * 判空逻辑
         */
        if (user == null) {
            return;
        }

        if (devices == null || devices.size() < 1) {
            return;
        }

        //建立列表
        this.easy7Devices.clear();
        // From here the field is the caller's list itself, so setHostSubType matches against
        // exactly the selection being played.
        this.easy7Devices = devices;

        // The counters are reset before any request is sent, so answers of this round are counted
        // from zero.
        this.channelsDetailsWaitForPlay.clear();
        this.nodeList.clear();
        this.playInfoList.clear();
        this.playInfoFailCount = 0;
        List<Easy7Device> channelList = new ArrayList<>();
        for (int i = 0; i < devices.size(); i++) {
            Easy7Device easy7Device = devices.get(i);

            // Only type 5 items (channels) become sub nodes; other selected devices are left out
            // of the request.
            if (easy7Device.getDeviceType() == 5) {
                Easy7SubNode easy7SubNode = new Easy7SubNode();
                easy7SubNode.setSId(easy7Device.getsId());
                this.nodeList.add(easy7SubNode);
            }
        }
        // One request per node; the answers arrive separately and are gathered in
        // getPlayInfoSuccess.
        for (int i = 0; i < nodeList.size(); i++) {
            Easy7SubNode easy7SubNode = nodeList.get(i);
            Easy7WebManager.getInstance().getSearchDeviceVideoPlayBySid(this, user, easy7SubNode);
        }
    }


    @Override
    public void onTextChange(String name, int pageIndex) {
        if (user == null) {
            return;
        }

        // An empty query sends no request; it clears the list and shows the no-result text.
        if (name == null || "".equals(name)) {
            if (mfrmDeviceSearchView.circleProgressBarView != null) {
                mfrmDeviceSearchView.circleProgressBarView.hideProgressBar();
            }
            mfrmDeviceSearchView.clearList();
            mfrmDeviceSearchView.setTextOnScreen(getString(R.string.pt_device_search_null));
            return;
        }

        if (mfrmDeviceSearchView.circleProgressBarView != null) {
            mfrmDeviceSearchView.circleProgressBarView.showProgressBar();
        }

        // Page 1 starts a new query and drops earlier hits; later pages are appended by
        // searchDeviceSuccess.
        if (pageIndex == 1) {
            datas.clear();
            mfrmDeviceSearchView.clearList();
        }

        // Asks for 20 items per page filtered by deviceTypes; the answer arrives through
        // searchDeviceSuccess, searchNodata or searchFaild.
        Easy7WebManager.getInstance().getDeviceBySearchName(this, user, name, pageIndex, 20, deviceTypes);
    }

    @Override
    public void searchDeviceSuccess(List<Easy7Device> list) {
        if (mfrmDeviceSearchView.circleProgressBarView != null) {
            mfrmDeviceSearchView.circleProgressBarView.hideProgressBar();
            mfrmDeviceSearchView.endRefreshLayout();
        }

        mfrmDeviceSearchView.hideTextOnScreen();
        datas.addAll(list);
        mfrmDeviceSearchView.updataDatas(datas);
    }

    @Override
    public void searchFaild() {
        if (mfrmDeviceSearchView.circleProgressBarView != null) {
            mfrmDeviceSearchView.circleProgressBarView.hideProgressBar();
            mfrmDeviceSearchView.endRefreshLayout();
        }

        mfrmDeviceSearchView.setTextOnScreen(getString(R.string.ek_remoteplay_query_failed));
    }

    @Override
    public void searchNodata() {
        if (mfrmDeviceSearchView.circleProgressBarView != null) {
            mfrmDeviceSearchView.circleProgressBarView.hideProgressBar();
            mfrmDeviceSearchView.endRefreshLayout();
        }
        mfrmDeviceSearchView.setTextOnScreen(getString(R.string.pt_device_search_null));
    }

    @Override
    public void getSearchDeviceInfoSuccess(List<Easy7DeviceVideoPlayInfo> easy7SubNodes) {
        if (mfrmDeviceSearchView.circleProgressBarView != null) {
            mfrmDeviceSearchView.circleProgressBarView.hideProgressBar();
        }
        // Converts the list in arrival order, without sortById or setHostSubType; an empty list
        // makes changeModelWith return null.
        List<PT_DeviceDetails> ptDeviceDetails = changeModelWith(easy7SubNodes);
        jumpToVideoView(ptDeviceDetails);
    }

    @Override
    public void gettSearchSubNodeSuccess(List<Easy7SubNode> easy7SubNodes) {
    }

    @Override
    public void getPlayInfoSuccess(Easy7DeviceVideoPlayInfo playInfo) {
        if (playInfo != null) {
            playInfoList.add(playInfo);
        } else {//当getPlayInfo没获取到数据时
            playInfoFailCount++;
        }
        // The jump waits until every queued sub node has answered, because each node is
        // requested separately and answers come back one at a time.
        if (playInfoList != null && !playInfoList.isEmpty() && playInfoList.size() + playInfoFailCount == nodeList.size()) {
            // Example: with three nodes and answers success, null, success, the third answer gives
            // 2 + 1 == 3, so the two infos are reordered and played.
            mfrmDeviceSearchView.circleProgressBarView.hideProgressBar();
            playInfoList = sortById();//将playInfo的id排序为nodeId的顺序
            setHostSubType();//将设备类型放入Easy7DeviceVideoPlayInfo实体中
            List<PT_DeviceDetails> ptDeviceDetails = changeModelWith(playInfoList);
            jumpToVideoView(ptDeviceDetails);
        } else if (playInfoList.isEmpty() && playInfoFailCount == nodeList.size()) {
            mfrmDeviceSearchView.circleProgressBarView.hideProgressBar();
        }
    }


    /**
     * 功能描述 按nodeList的顺序排列playInfoList
     **/
    private List<Easy7DeviceVideoPlayInfo> sortById() {
        // Example: nodes A, B, C with infos arriving C, A (B failed) give A, C; a node with no
        // matching chId is skipped, and only the first match per node is kept.
        List<Easy7DeviceVideoPlayInfo> newPlayInfoList = new ArrayList<>();
        for (int i = 0; i < nodeList.size(); i++) {
            for (Easy7DeviceVideoPlayInfo easy7DeviceVideoPlayInfo : playInfoList) {
                if (easy7DeviceVideoPlayInfo != null) {
                    if (easy7DeviceVideoPlayInfo.getChId().equals(nodeList.get(i).getSId())) {
                        newPlayInfoList.add(easy7DeviceVideoPlayInfo);
                        break;
                    }
                }
            }
        }
        return newPlayInfoList;
    }

    private void setHostSubType() {
        // For each info, the first device whose sId equals its chId supplies hostSubType from its
        // parent extend info JSON, and optString yields an empty string when the key is missing. A
        // JSONException is only printed, and the loop moves on to later devices. An info with no
        // matching device keeps its previous hostSubType.
        for (Easy7DeviceVideoPlayInfo playInfo : playInfoList) {
            for (Easy7Device easy7Device : easy7Devices) {
                if (easy7Device != null) {
                    if (playInfo.getChId().equals(easy7Device.getsId())) {
                        try {
                            JSONObject parentExtendInfo = new JSONObject(easy7Device.getsParentExtendInfo());
                            //读取sParentExtendInfo中的hostSubType
                            String hostSubType = parentExtendInfo.optString("hostSubType");
                            playInfo.setHostSubType(hostSubType);
                            break;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private void initOfflineData() {

    }


    /**
     * 功能描述：按来源模块跳转到视频播放或远程回放页面
     *
     * @param ptDeviceDetailsList 通道数组
     */
    private void jumpToVideoView(List<PT_DeviceDetails> ptDeviceDetailsList) {
        Intent intent = new Intent();
        // Only the video-play and remote-play sources jump; any other source returns without
        // starting or finishing anything.
        if (from.equals(FROM_VIDEOPLAY)) {//视频播放
            MfrmVideoPlayController.getInstance().setPTDeviceInfoFromPTDeviceListUI(4, ptDeviceDetailsList);
            intent.setClass(this, MfrmVideoPlayController.class);
        } else if (from.equals(FROM_REMOTEPLAY)) {//远程回放页面
            // For remote play, the device list screen is closed first and the channels are handed
            // to the remote-play controller's instance before the new activity starts.
            PT_Easy7MfrmDeviceListController.getInstance().finish();
            intent.setClass(this, Easy7MfrmRemotePlayController.class);
            Easy7MfrmRemotePlayController.getInstance().setPTDeviceInfoFromPTDeviceListUI(20, ptDeviceDetailsList);
        } else {
            return;
        }
        startActivity(intent);
        // The search screen closes after the target activity has been started.
        finish();
    }

    /**
     * 功能描述：将播放信息转换为页面跳转所需要的通道模型
     */
    List<PT_DeviceDetails> changeModelWith(List<Easy7DeviceVideoPlayInfo> easy7DeviceVideoPlayInfos) {
        // Returns null for null or empty input, and jumpToVideoView passes that null on unchanged.
        if (easy7DeviceVideoPlayInfos == null || easy7DeviceVideoPlayInfos.isEmpty()) {
            return null;
        } else {
            List<PT_DeviceDetails> ptDeviceDetailsList = new ArrayList<>();
            for (int i = 0; i < easy7DeviceVideoPlayInfos.size(); i++) {
                Easy7DeviceVideoPlayInfo easy7DeviceVideoPlayInfo = easy7DeviceVideoPlayInfos.get(i);
                PT_DeviceDetails ptDeviceDetails = new PT_DeviceDetails();
                // Every model is typed 5 (channel), and the channel device id fills both id and
                // parentId.
                ptDeviceDetails.setTypeId(5);
                ptDeviceDetails.setStrId(easy7DeviceVideoPlayInfo.getChId());
                ptDeviceDetails.setId(easy7DeviceVideoPlayInfo.getChDeviceId());
                ptDeviceDetails.setHost_Id(easy7DeviceVideoPlayInfo.getHostDeviceId());
                ptDeviceDetails.setCaption(easy7DeviceVideoPlayInfo.getChCaption());
                ptDeviceDetails.setParentId(easy7DeviceVideoPlayInfo.getChDeviceId());
                ptDeviceDetails.setSub_Id(easy7DeviceVideoPlayInfo.getDevSupId());
                ptDeviceDetails.setsExtendInfo(easy7DeviceVideoPlayInfo.getsExtendInfo());
                // Integer.parseInt throws NumberFormatException when the port, host port or
                // channel number string is null or not a decimal integer, which aborts the whole
                // conversion.
                ptDeviceDetails.setSub_Port(Integer.parseInt(easy7DeviceVideoPlayInfo.getMsDevicePort()));
                ptDeviceDetails.setSub_Ip(easy7DeviceVideoPlayInfo.getMsDeviceIp());
                ptDeviceDetails.setHost_Port(Integer.parseInt(easy7DeviceVideoPlayInfo.getHostPort()));
                ptDeviceDetails.setHost_Caption(easy7DeviceVideoPlayInfo.getHostCaption());
                ptDeviceDetails.setHost_ParentId(easy7DeviceVideoPlayInfo.getHostDeviceId());
                // Each channel carries the logged-in user's credentials for logging in to the
                // host.
                ptDeviceDetails.setHost_Username(user.getUserName());
                ptDeviceDetails.setHost_Password(user.getPassword());
                ptDeviceDetails.setCh(Integer.parseInt(easy7DeviceVideoPlayInfo.getChNum()));
                ptDeviceDetails.setHostSubType(easy7DeviceVideoPlayInfo.getHostSubType());
                ptDeviceDetailsList.add(ptDeviceDetails);
            }
            return ptDeviceDetailsList;
        }
    }
}
