/*
 * Runs a fragment that lists alarms. It inflates a layout, registers itself as delegate of the
 * alarm list view, loads the logged-in user and starts an initial alarm fetch. It then answers
 * view events: pull-down refresh, pull-up paging, time-range filtering, mark-all-read, deletion
 * and opening an alarm's detail screen. Each background request is tracked by an integer handle
 * run through BusinessController, where -1 means no task, and onDestroy stops any handle still
 * held. Paging state (startId, ptPageNum, isReresh) and the query time range are shared by the
 * refresh, filter and load methods.
 */
package com.mobile.widget.easy7.device.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.rabbitmq.PT_PushUtils;
import com.mobile.support.common.alarm.popWindow.Alarm;
import com.mobile.support.common.base.BaseFragmentV4Controller;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.cbgauthkit.ptloginutils.PTUser;
import com.mobile.support.common.router.TRouter;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.support.common.util.T;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.device.alarm.sluicealarm.MfrmSluiceAlarmDetailController;
import com.mobile.widget.easy7.pt.alarm.PT_MfrmAlarmManageView;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.TDDataBusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.L;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as delegate for both the generic and the PT alarm view interfaces, because one PT view
 * instance is stored in both view fields.
 */
public class MfrmAlarmManageController extends BaseFragmentV4Controller implements MfrmAlarmManageView.MfrmAlarmManageViewDelegate, PT_MfrmAlarmManageView.PT_MfrmAlarmManageViewDelegate {
    /**
     * Last alarm opened through onClickAlarmDetall; its list position is kept in the position
     * field further down.
     */
    private Alarm alarm;
    private PT_MfrmAlarmManageView pt_MfrmAlarmManageView;
    /**
     * Logged-in user read in onCreateViewFunc; when null, the PT load and refresh methods return
     * without requesting anything.
     */
    private PTUser user;
    /**
     * Optional host frame callback; onClickMenu checks it for null before use.
     */
    private AlarmFrameDelegate frameDelegate;
    private MfrmAlarmManageView alarmManageView;
    /**
     * Filled only by initAlarmInfo; onClickAllMarkRead reads it to collect host product ids.
     */
    private List<Host> hosts;

    /**
     * Lets a hosting frame react to title-icon and detail clicks; only onClickTitleLeftIcon is
     * invoked from this class.
     */
    public interface AlarmFrameDelegate {
        void onClickTitleLeftIcon();

        void onClickAlarmDetall(Alarm alarm, int position);
    }

    /**
     * Returns null until onCreateViewFunc has assigned alarmManageView; after that it returns the
     * view's current list.
     */
    public List<Alarm> getAlarms() {
        if (alarmManageView == null) {
            return null;
        }
        return alarmManageView.getAlarmList();
    }
    public void setFrameDelegate(AlarmFrameDelegate frameDelegate) {
        this.frameDelegate = frameDelegate;
    }

    public MfrmAlarmManageController() {
    }

    /**
     * Converts the PT alarm array into Alarm objects. A null or empty array gives an empty list,
     * and null entries are skipped. The first missing key or wrongly typed value throws a
     * JSONException that ends the loop, so alarms parsed before it are kept and the rest are
     * dropped. For example, if the third of five objects lacks "time", two alarms come back.
     */
    private List<Alarm> analyzePTJsonToAlarms(JSONArray alarmArray) {
        List<Alarm> alarms = new ArrayList<Alarm>();
        if (alarmArray == null)
            return alarms;
        if (alarmArray.length() < 1)
            return alarms;
        try {
            Alarm alarm;
            for (int i = 0; i < alarmArray.length(); i++) {
                JSONObject json = alarmArray.optJSONObject(i);
                if (json != null) {
                    alarm = new Alarm();
                    alarm.setChannelCaption(json.getString("objCaption"));
                    alarm.setDtTime(json.getString("time"));
                    alarm.setiAlarmTypeId(json.getInt("logTypeId"));
                    alarm.setStrAlarmType(json.getString("logTypeCaption"));
                    alarm.setObjTypeId(json.getInt("objTypeId"));
                    String strAlarm = "";
                    // For type 30, with objTypeId 5 the channel is objId and the whole description
                    // is kept. Otherwise the channel is cameraId and only the text before the
                    // first comma is kept, so "Gate A,extra" becomes "Gate A".
                    if (alarm.getiAlarmTypeId() == 30) {
                        alarm.setId(json.getString("id"));
                        if (alarm.getObjTypeId() == 5) {
                            alarm.setChannelId(json.getString("objId"));
                            strAlarm = json.getString("description");
                        } else {
                            alarm.setChannelId(json.getString("cameraId"));
                            strAlarm = json.getString("description").split(",")[0];
                        }
                    } else if (alarm.getiAlarmTypeId() == 10228 || alarm.getiAlarmTypeId() == 10229) {
                        // For types 10228 and 10229, the channel is chosen by objTypeId as in the
                        // type-30 branch, but the id comes from "recordId" rather than "id".
                        if (alarm.getObjTypeId() == 5) {
                            alarm.setChannelId(json.getString("objId"));
                        } else {
                            alarm.setChannelId(json.getString("cameraId"));
                        }
                        alarm.setId(json.getString("recordId"));
                        strAlarm = json.getString("description");
                    } else {
                        // Every other alarm type takes its id from "id", its channel from "objId"
                        // and its full description.
                        alarm.setId(json.getString("id"));
                        alarm.setChannelId(json.getString("objId"));
                        strAlarm = json.getString("description");
                    }
                    alarm.setStrDescription(strAlarm);
                    alarms.add(alarm);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alarms;
    }

    /**
     * Parses a whole response string whose "content" key must hold the alarm array. A null string
     * gives an empty list, and malformed JSON or a missing "content" is caught, which also gives
     * an empty list. Items are truncated at the first bad field, as in the PT parser.
     */
    private List<Alarm> analyzeJsonToAlarms(String alarmsJson) {
        List<Alarm> alarms = new ArrayList<Alarm>();
        if (alarmsJson == null) {
            return alarms;
        }
        try {
            JSONObject root = new JSONObject(alarmsJson);
            JSONArray alarmArray = root.getJSONArray("content");
            Alarm alarm = null;
            JSONObject json = null;
            for (int i = 0; i < alarmArray.length(); i++) {
                json = alarmArray.optJSONObject(i);
                if (json != null) {
                    alarm = new Alarm();
                    alarm.setiAlarmStatus(json.getInt("alarmStatus"));
                    alarm.setStrId(json.getString("sid"));
                    alarm.setId(json.getString("id"));
                    alarm.setStrHostId(json.getString("hostId"));
                    alarm.setiHaveRead(json.getInt("haveRead"));
                    alarm.setStrAlarmType(json.getString("alarmType"));
                    alarm.setiAlarmTypeId(json.getInt("alarmTypeId"));
                    alarm.setStrDescription(json.getString("description"));
                    alarm.setStrParam(json.getString("param"));
                    alarm.setiChannelNum(json.getInt("channel"));
                    alarm.setRetryTime(json.getInt("retryTime"));
                    alarm.setDtTime(json.getString("dtTime"));
                    alarm.setChannelCaption(json.getString("channelCaption"));
                    alarm.setChannelId((json.getString("channelId")));
                    // The image path is derived from the "sid" value, not from "id".
                    alarm.setStrImage(getImagePathById(alarm.getStrId()));
                    alarms.add(alarm);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alarms;
    }

    /**
     * Returns null for a null or empty id. Otherwise it appends the id and the "-a.jpg" suffix to
     * IMAGE_PATH, so id "abc" yields IMAGE_PATH followed by "abc-a.jpg".
     */
    private String getImagePathById(String id) {
        String path = null;
        if (id == null || "".equals(id)) {
            return null;
        }
        path = CommonMacro.IMAGE_PATH + id + "-a.jpg";
        return path;
    }

    @Override
    protected View onCreateViewFunc(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params declared on the root element are not
        // applied; the returned view is attached by the fragment framework.
        View view = inflater.inflate(R.layout.fragment_pt_alarm_controller, null);

        pt_MfrmAlarmManageView = (PT_MfrmAlarmManageView) view.findViewById(R.id.device_pt_alarm_alarmManage);
        pt_MfrmAlarmManageView.initPtView();
        pt_MfrmAlarmManageView.setDelegate(this);
        // Both fields point to one object, so calls through the generic view type reach the PT
        // view.
        alarmManageView = pt_MfrmAlarmManageView;


        // Must run before initPTAlarmInfo, which returns immediately when user is null.
        user = PT_LoginUtils.getUserInfo(getActivity());

        initPTAlarmInfo();

        //check alarm service start
        PT_PushUtils.checkLocalNetWorkPush(getActivity().getApplicationContext());
        return view;
    }

    @Override
    protected void getBundleData() {
    }



    /**
     * Task handles for full refresh, paging, mark-all-read and delete; -1 means no task, and each
     * non -1 handle is stopped in onDestroy.
     */
    private int fd_All = -1;
    private int fd_getMore = -1;
    private int fd_readAllAlarm = -1;
    private int fd_delete = -1;

    public final int RESULT_CODE_JUMP_FROM_ALARM_LIST = 0;


    /**
     * Cleared together with the view's list whenever the filter is confirmed or cleared.
     */
    private List<Alarm> alarmList = new ArrayList<Alarm>();

    /**
     * Reset to 0 by the filter handlers and read by onMoveUpRefresh to decide whether more pages
     * can be requested.
     */
    private int startId = 0;

    private final int eachRequestCount = 20;

    /**
     * Set to true when a load task starts; while true, pull-up requests are ignored.
     */
    private boolean isReresh = false;

    /**
     * List position of the alarm last opened, stored next to the alarm field.
     */
    private int position = -1;

    /**
     * Pull-down goes through the same refresh path that onResume uses.
     */
    @Override
    public void onMoveDownRefresh() {
        refreshListData();
    }

    @Override
    public void onMoveUpRefresh() {
        if (isReresh)
            return;
        // True for 0, for any multiple of 20 and for anything 20 or above, so only 1 to 19 report
        // "no more". For example, 0 and 40 fetch, while 13 shows the toast and stops the
        // indicator.
        if (startId >= 20 || startId % 20 == 0) {
            onMoveUpPTRefresh();
        } else {
            T.show(getActivity(), getActivity().getResources().getString(R.string.device_alarm_getList_nomore), Toast.LENGTH_SHORT);
            alarmManageView.setRefreshStatus(false);
        }
    }

    /**
     * Stops any earlier paging task before requesting, so at most one paging handle is held. A
     * startTask result of 0 counts as started and advances ptPageNum.
     */
    private void onMoveUpPTRefresh() {
        if (user == null)
            return;
        if (fd_getMore != -1) {
            BusinessController.getInstance().stopTaskEx(fd_getMore);
            fd_getMore = -1;
        }
        if (fd_getMore == -1) {
            T.show(getActivity(), getActivity().getResources().getString(R.string.device_alarm_getList_fail), Toast.LENGTH_SHORT);
            alarmManageView.setRefreshStatus(false);
        } else {
            long iStart = BusinessController.getInstance().startTask(fd_getMore);
            if (iStart == 0) {
                ptPageNum++;
                alarmManageView.setRefreshStatus(true);
                isReresh = true;
            } else {
                T.show(getActivity(), getActivity().getResources().getString(R.string.device_alarm_getList_fail), Toast.LENGTH_SHORT);
                alarmManageView.setRefreshStatus(false);
            }
        }
    }

    private void refreshListData() {
        refreshPTListData();
    }

    /**
     * Without a user, or with an empty list, it only stops the refresh indicator. Otherwise it
     * restarts paging from page 1 after stopping any earlier full-refresh task.
     */
    private void refreshPTListData() {
        if (user == null) {
            alarmManageView.setRefreshStatus(false);
            return;
        }
        if (fd_All != -1) {
            BusinessController.getInstance().stopTaskEx(fd_All);
            fd_All = -1;
        }
        if (alarmManageView.getListSize() < 1) {
            alarmManageView.setRefreshStatus(false);
            return;
        }
        // Reset before the start attempt; the increment after a successful start then points at
        // the next page to fetch.
        ptPageNum = 1;
        if (fd_All == -1) {
            T.show(getActivity(), getActivity().getResources().getString(R.string.device_alarm_getList_fail), Toast.LENGTH_SHORT);
            alarmManageView.setRefreshStatus(false);
        } else {
            long iStart = BusinessController.getInstance().startTask(fd_All);
            if (iStart == 0) {
                ptPageNum++;
                alarmManageView.setRefreshStatus(true);
                isReresh = true;
            } else {
                T.show(getActivity(), getActivity().getResources().getString(R.string.device_alarm_getList_fail), Toast.LENGTH_SHORT);
                alarmManageView.setRefreshStatus(false);
            }
        }
    }

    @Override
    public void onClickMarkRead(String strId) {
    }

    /**
     * Collects the product id of each loaded host, each followed by a comma. When hosts has not
     * been loaded, the buffer stays empty.
     */
    @Override
    public void onClickAllMarkRead() {
        StringBuffer strDeviceIdArray = new StringBuffer();
        // hosts is only loaded by initAlarmInfo and may still be null here
        if (hosts != null) {
            for (Host host : hosts) {
                strDeviceIdArray.append(host.getStrProductId() + ",");
            }
            if (hosts.size() > 0) {
                strDeviceIdArray.substring(0, strDeviceIdArray.length() - 1).trim();
            }
        }
        if (fd_readAllAlarm != -1) {
            fd_readAllAlarm = -1;
        }
        if (fd_readAllAlarm == -1) {
            // Uses the inherited context field for resources, while the toast itself is anchored
            // to getActivity().
            T.show(getActivity(), context.getResources().getString(R.string.device_alarm_signread_fail), Toast.LENGTH_SHORT);
            return;
        } else {
            long lStart = BusinessController.getInstance().startTask(fd_readAllAlarm);
            if (lStart != 0) {
                T.show(getActivity(), context.getResources().getString(R.string.device_alarm_signread_fail), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * A null or empty selection only shows the "please select" toast.
     */
    @Override
    public void onClickDelete(String strDeviceIdArray[]) {
        if (strDeviceIdArray == null || strDeviceIdArray.length < 1) {
            T.show(getActivity(), context.getResources().getString(R.string.device_alarm_delete_plz_select), Toast.LENGTH_SHORT);
            return;
        }
        String alarmIdArray = "";
        // Joins the ids with commas and then drops the final comma, so ["7","9"] becomes "7,9,"
        // and then "7,9". The array is known to be non-empty here, so the substring never gets an
        // empty string.
        for (String id : strDeviceIdArray) {
            alarmIdArray = alarmIdArray + id + ",";
        }
        alarmIdArray = alarmIdArray.substring(0, alarmIdArray.length() - 1);
        if (fd_delete != -1) {
            fd_delete = -1;
        }
        // The long handle returned by deleteAlarms is cast to int, and -1 is treated as failure to
        // create the request.
        fd_delete = (int) TDDataBusinessController.getInstance().deleteAlarms(alarmIdArray, new MessageCallBackController());
        if (fd_delete == -1) {
            T.show(getActivity(), context.getResources().getString(R.string.device_alarm_delete_fail), Toast.LENGTH_SHORT);
            return;
        } else {
            // Creating the task does not run it; startTask must be called, and any nonzero result
            // is reported as a delete failure.
            long lStart = BusinessController.getInstance().startTask(fd_delete);
            if (lStart != 0) {
                T.show(getActivity(), context.getResources().getString(R.string.device_alarm_delete_fail), Toast.LENGTH_SHORT);
            }
        }
    }


    /**
     * Remembers the alarm and its position, then routes by type. Type 30 opens the screen
     * registered under "facealarm_detail", types 10228 and 10229 open the sluice detail activity,
     * and other types open nothing. The alarm travels as a Serializable under the "alarm" key.
     */
    @Override
    public void onClickAlarmDetall(Alarm alarm, int position) {
        this.alarm = alarm;
        this.position = position;
        if (alarm.getiAlarmTypeId() == 30) {
            Intent intent = TRouter.getIntent(context, "facealarm_detail");
            Bundle bundle = new Bundle();
            bundle.putSerializable("alarm", alarm);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (alarm.getiAlarmTypeId() == 10228 || alarm.getiAlarmTypeId() == 10229) {
            Intent intent = new Intent(getActivity(), MfrmSluiceAlarmDetailController.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("alarm", alarm);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    @Override
    public void onLongClickAlarmItem(String strId) {
    }

    /**
     * Forwards the title-left click to the hosting frame only when one has been set.
     */
    @Override
    public void onClickMenu() {
        if (frameDelegate != null) {
            frameDelegate.onClickTitleLeftIcon();
        }
    }

    /**
     * Stores the new range and resets paging before reloading, and clears both the local and view
     * lists first, so results for the new range are not mixed with old rows. The filter popup is
     * closed last.
     */
    @Override
    public void onClickFilterConfirm(String queryStartTime, String queryEndTime) {
        this.queryStartTime = queryStartTime;
        this.queryEndTime = queryEndTime;
        startId = 0;
        ptPageNum = 1;
        alarmList.clear();
        pt_MfrmAlarmManageView.clearList();
        initPTAlarmInfo();
        pt_MfrmAlarmManageView.dissPopUpWindow();
    }

    @Override
    public void onClickFilterClear() {
        // Empty strings stand for no time bound.
        queryStartTime = "";
        queryEndTime = "";
        startId = 0;
        ptPageNum = 1;
        alarmList.clear();
        pt_MfrmAlarmManageView.clearList();
        initPTAlarmInfo();
        pt_MfrmAlarmManageView.dissPopUpWindow();
    }

    /**
     * Page counter for PT loads, starting at 1 and advanced after each started request; filters
     * and pull-down refresh set it back to 1.
     */
    private int ptPageNum = 1;
    private String queryStartTime = "";
    private String queryEndTime = "";

    /**
     * Stops every task still held and marks its handle as -1, so no handle outlives the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (fd_All != -1) {
            BusinessController.getInstance().stopTaskEx(fd_All);
            fd_All = -1;
        }
        if (fd_getMore != -1) {
            BusinessController.getInstance().stopTaskEx(fd_getMore);
            fd_getMore = -1;
        }
        if (fd_readAllAlarm != -1) {
            BusinessController.getInstance().stopTaskEx(fd_readAllAlarm);
            fd_readAllAlarm = -1;
        }
        if (fd_delete != -1) {
            BusinessController.getInstance().stopTaskEx(fd_delete);
            fd_delete = -1;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Every resume runs the pull-down refresh path, which does nothing beyond stopping the
     * indicator while the list is empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshListData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Initial PT load used on view creation and after filter changes; like paging, it stops any
     * earlier paging task first.
     */
    private void initPTAlarmInfo() {
        if (user == null)
            return;
        if (fd_getMore != -1) {
            BusinessController.getInstance().stopTaskEx(fd_getMore);
            fd_getMore = -1;
        }
        if (fd_getMore == -1) {
            L.d("initPTAlarmInfo>>>fd_getMore == -1");
            T.show(getActivity(), getActivity().getResources().getString(R.string.device_alarm_getList_fail), Toast.LENGTH_SHORT);
        } else {
            long lStart = BusinessController.getInstance().startTask(fd_getMore);
            if (lStart == 0) {
                ptPageNum++;
                alarmManageView.setRefreshStatus(true);
                isReresh = true;
            } else {
                L.d("initPTAlarmInfo>>>startTask(fd_getMore) != 0");
                T.show(getActivity(), getActivity().getResources().getString(R.string.device_alarm_getList_fail), Toast.LENGTH_SHORT);
            }
        }

    }

    /**
     * Loads all hosts with sort type 0 and stores them for mark-all-read. With no hosts it returns
     * without touching the refresh indicator.
     */
    private void initAlarmInfo() {
        hosts = TDDataSDK.getInstance().getAllHostsBySortType(0);
        if (hosts == null || hosts.size() < 1) {
            return;
        }
        if (fd_getMore == -1) {
            T.show(getActivity(), getActivity().getResources().getString(R.string.device_alarm_getList_fail), Toast.LENGTH_SHORT);
            alarmManageView.setRefreshStatus(false);
        } else {
            long iStart = BusinessController.getInstance().startTask(fd_getMore);
            // Unlike the PT paths, a successful start here does not advance ptPageNum.
            if (iStart == 0) {
                alarmManageView.setRefreshStatus(true);
                isReresh = true;
            } else {
                T.show(getActivity(), getActivity().getResources().getString(R.string.device_alarm_getList_fail), Toast.LENGTH_SHORT);
                alarmManageView.setRefreshStatus(false);
            }
        }
    }

    /**
     * Skipped when the view does not exist yet; otherwise the view updates the matching row.
     */
    public void refreshAlarm(Alarm alarm) {
        if(alarmManageView!=null){
            alarmManageView.refreshListItem(alarm);
        }
    }


    /**
     * Has no null check, so it may be called only after onCreateViewFunc has set
     * pt_MfrmAlarmManageView.
     */
    public void changeRedPointState(boolean isShow){
        pt_MfrmAlarmManageView.changeRedPointState(isShow);
    }




}
