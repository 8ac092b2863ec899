/*
 * Plays back a trajectory on a map. A sticky event supplies group and trajectory lists, the groups
 * become markers, and a background thread walks consecutive trajectory points, moving a position
 * along each segment in small straight-line steps. The worker and main threads share volatile
 * flags: playTag pauses and resumes, animationtag cuts the current segment short after a seek, and
 * threadTag ends the loop in onDestroy. latlngIndex marks the current segment start; seeking
 * rewrites it under the activity's lock, and the thread advances it only if no seek intervened.
 * The play/pause callback starts the thread on first use and toggles playTag after that.
 */
package com.mobile.widget.face.persontrack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.mobile.widget.face.R;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MfrmMapTrajectoryPlayController extends Activity implements MfrmMapTrajectoryPlay.MfrmMapTrajectoryPlayDelegate{
    /**
     * Step length in coordinate degrees along a segment; getXMoveDistance turns it into the
     * per-step change in latitude.
     */
    private static final double DISTANCE = 0.005;

    /**
     * Used as the sleep between passes of the thread's outer loop and divided into animationTime;
     * at 0 those sleeps return immediately.
     */
    private int TIME_INTERVAL = 0; // 移动的时间间隔
    // 移动标记
    private volatile boolean playTag = false;
    /**
     * Cleared in onDestroy so TrajectoryThread leaves its outer loop.
     */
    private volatile boolean threadTag  = true; // 线程循环标志
    /**
     * True while a segment plays; setPosition clears it to break out of setMarkerMoveAnimation and
     * to stop the thread advancing latlngIndex for that segment.
     */
    private volatile boolean animationtag = true;
    private boolean isReallyPlay = false;
    /**
     * Index of the start point of the segment being played, written by both the worker thread and
     * setPosition.
     */
    volatile int latlngIndex = 0;

    private List<Marker> markers; //全部Marker
    private int animationTime = 0; // 每次移动的实时间(跟轨迹点间的距离有关)
    private Handler mHandler;

    private Thread thread;

    private List<GroupsInfo> groupsInfoList = new ArrayList<>(); //所有分组的数据
    private List<TrajectoryInfo> allTrajectoryInfoList = new ArrayList<>(); //所有轨迹数据

    /**
     * Keyed by group name, filled in Event and read by onClickMarker; a duplicate name keeps the
     * group that comes last in the list.
     */
    private Map<String, GroupsInfo> groupMap = new HashMap<>();
    private int fastFrwardState = 0;
    private boolean isLine = false;

    private MfrmMapTrajectoryPlay trajectoryPlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ys_activity_map_trajectory_play_controller);

        initView();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


    }

    /**
     * Sticky, so an event posted before this activity registered is still delivered on
     * registration, on the main thread; events with any FROM other than 100 are ignored, and 200
     * is the code used for the list screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getFROM() != 100) return;
        groupsInfoList = event.getGroupsInfoList();
        allTrajectoryInfoList = event.getAllTrajectoryInfoList();

        if (groupsInfoList != null) {
            for (int i=0; i<groupsInfoList.size(); i++) {
                groupMap.put(groupsInfoList.get(i).getGroupsName(), groupsInfoList.get(i));
            }
        }

        initDataToView();
    }

    /**
     * 将数据填充到View
     */
    private void initDataToView() {
        // With no groups or no trajectory points, the method only logs, so no markers are placed.
        if (groupsInfoList == null || groupsInfoList.size() == 0 || allTrajectoryInfoList == null
                || allTrajectoryInfoList.size() == 0) {
            BCLLog.e("groupsInfoList.size() == 0 || allTrajectoryInfoList.size() == 0");
            return;
        }

        List<LatLng> latLngListTemp = new ArrayList<>(); //轨迹点集合
        LatLng latLng = null;
        // Builds one marker position per group, in the same order as groupsInfoList, so addMarkers
        // can pair each position with its group by index.
        for (int i=0; i<groupsInfoList.size(); i++) {
            latLng = new LatLng(groupsInfoList.get(i).getLatitude(), groupsInfoList.get(i).getLongitude());
            latLngListTemp.add(latLng);
        }

        // The trajectory values are handed over before the markers are added.
        trajectoryPlay.setValues(allTrajectoryInfoList);
        markers = trajectoryPlay.addMarkers(latLngListTemp, groupsInfoList);
    }

    @Override
    protected void onPause() {
        super.onPause();

        isLine = false;
        // Pausing the activity stops playback through the same toggle the button uses, so playTag
        // and isReallyPlay flip together.
        if (playTag) {
            onClickPlayPasue();
        }

        // Forwards the activity lifecycle to the map view, as the map SDK expects.
        if (trajectoryPlay.mMapView != null) trajectoryPlay.mMapView.onPause();
    }

    @Override
    protected void onResume() {

        isLine = true;

        super.onResume();

        // 对于按钮状态还得判断一下
        trajectoryPlay.setPlayPasueImg(playTag);

        if (trajectoryPlay.mMapView != null) trajectoryPlay.mMapView.onResume();
    }

    private void initView() {
        trajectoryPlay = (MfrmMapTrajectoryPlay) findViewById(R.id.view_map_trajectory_play);
        trajectoryPlay.setDelegate(this);

        // Bound to the main looper so the worker thread can post view updates onto the UI thread.
        mHandler = new Handler(Looper.getMainLooper());

        // Created here but not started; the first onClickPlayPasue call starts it.
        thread = new TrajectoryThread();
    }


    /**
     * 日期转换
     * */
    private String convertTime(String times){
        // Parses a "yyyy-MM-dd HH:mm:ss" string in the default time zone and returns its epoch
        // seconds as text; for example "1970-01-01 00:00:10" in UTC yields "10". A parse failure
        // returns "".
        long time = 0;
        String timesStr = "";
        try {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(times).getTime()/1000;
            timesStr = String.valueOf(time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return timesStr;

    }

    /**
     * 根据点获取图标转的角度
     */
    private double getAngle(LatLng fromPoint, LatLng toPoint) {
        // A vertical segment (equal longitudes) returns 0 heading north or 180 otherwise. Any
        // other segment takes atan of the slope in degrees, minus 90, plus 180 when the latitude
        // change and the slope differ in sign. For example, (0,0) to (1,1) has slope 1, so the
        // result is 45 - 90 = -45.
        double slope = getSlope(fromPoint, toPoint);
        if (slope == Double.MAX_VALUE) {
            if (toPoint.latitude > fromPoint.latitude) {
                return 0;
            } else {
                return 180;
            }
        } else {
            float deltAngle = 0;
            if ((toPoint.latitude - fromPoint.latitude) * slope < 0) {
                deltAngle = 180;
            }
            double radio = Math.atan(slope);
            return 180 * (radio / Math.PI) + deltAngle - 90;
        }
    }

    /**
     * 根据点和斜率算取截距
     */
    private double getInterception(double slope, LatLng point) {
        // Intercept b of the line latitude = slope * longitude + b.
        return point.latitude - slope * point.longitude;
    }

    /**
     * 算取斜率
     */
    private double getSlope(LatLng fromPoint, LatLng toPoint) {
        // Equal longitudes mean a vertical segment, signalled by Double.MAX_VALUE, which every
        // caller checks before using the slope.
        if (toPoint.longitude == fromPoint.longitude) {
            return Double.MAX_VALUE;
        }
        return (toPoint.latitude - fromPoint.latitude)
                / (toPoint.longitude - fromPoint.longitude);
    }

    /**
     * 计算每次移动的距离
     */
    private double getXMoveDistance(double slope) {
        // A vertical or horizontal segment uses the full step. Otherwise the step is projected
        // onto latitude as DISTANCE * |slope| / sqrt(1 + slope²); slope 1 gives about 0.003536.
        if (slope == Double.MAX_VALUE || slope == 0) {
            return DISTANCE;
        }
        return Math.abs((DISTANCE * slope) / Math.sqrt(1 + slope * slope));
    }

    @Override
    public void onClickBack() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key press is handled here; repeats fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onClickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        isLine = false;
        // The worker leaves its loop only when it next checks the flag; onDestroy does not wait
        // for it.
        threadTag = false;

        super.onDestroy();

        if (trajectoryPlay.mMapView != null) trajectoryPlay.mMapView.onDestroy();

        // Drops every sticky event, so trajectory data is not redelivered to a later subscriber.
        EventBus.getDefault().removeAllStickyEvents();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** 每次移动的方法 */
    private void setMarkerMoveAnimation(LatLng fromPoint, LatLng toPoint) {

        // Reset so that a seek during the previous segment does not stop this one.
        animationtag = true;
        double slope = getSlope(fromPoint, toPoint); // 计算斜率
        boolean isNegative = false; // x,y 方向的增长方向
        // isNegative covers moving south or keeping the latitude; the sign of xMoveDistance is
        // chosen so that j = j - xMoveDistance always moves toward the target latitude.
        if (fromPoint.latitude >= toPoint.latitude) {
            isNegative = true;
        }
        double intercept = getInterception(slope, fromPoint);
        double xMoveDistance = isNegative ? getXMoveDistance(slope) : -1 * getXMoveDistance(slope);

        // Example: from latitude 0 to 0.01 with slope 1, the step is -0.003536, so j takes 0,
        // 0.003536 and 0.00707 and stops before reaching 0.01.
        for (double j = fromPoint.latitude; (isNegative ? j >= toPoint.latitude : j < toPoint.latitude); j = j - xMoveDistance ) {

            LatLng latLng = null;
            if (slope == Double.MAX_VALUE || slope == 0) {
                // A vertical segment keeps the start longitude. A horizontal segment runs one pass
                // at the start point, and the block after the loop jumps to the target.
                latLng = new LatLng(j, fromPoint.longitude);
            } else {
                // Longitude is solved from the line equation for the current latitude.
                latLng = new LatLng(j, (j - intercept) / slope);
            }

            // The step count can be negative or zero; zero keeps the whole TIME_INTERVAL.
            int latLngSize = (int) ((fromPoint.latitude - toPoint.latitude) / xMoveDistance);
            if (latLngSize != 0) {
                animationTime =  TIME_INTERVAL / latLngSize;
            } else {
                animationTime =  TIME_INTERVAL;
            }

            final LatLng finalLatLng = latLng;
            // This method runs on the worker thread, so each step is posted to the main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    trajectoryPlay.setPosition(finalLatLng);
                }
            });

            try {
                // Steps are 8 ms apart while playing; once playTag is cleared, the remaining steps
                // are posted without delay.
                if (playTag) {
                    Thread.sleep(8);
                }
                // setPosition clears animationtag to abandon the segment at once.
                if (!animationtag) {
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Equal latitudes leave the loop with only the start point shown, so the end point is set
        // explicitly. For other segments the last step can stop short of the target, and the next
        // segment starts from its own point.
        if (fromPoint.latitude == toPoint.latitude) { //纬度相同时直接将位置确定到该点位置
            final LatLng latLng = new LatLng(toPoint.latitude, toPoint.longitude);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    trajectoryPlay.setPosition(latLng);
                }
            });

        }
    }

    @Override
    public void onClickPlayPasue() {
        isReallyPlay = !isReallyPlay;

        // The first call starts the thread already playing; later calls only flip playTag.
        if (!thread.isAlive()) {
            playTag = true;
            thread.start();
        } else {
            playTag = !playTag;
        }
    }

    @Override
    public synchronized void setPosition(int position) {
        for (int i=0; i<allTrajectoryInfoList.size(); i++) {
            int timeTemp = MfrmMapTrajectoryPlay.totalSeconds(allTrajectoryInfoList.get(0).getCapTime(), allTrajectoryInfoList.get(i).getCapTime());
            if (position - timeTemp == 0) {
                animationtag = false;
                latlngIndex = i;
                break;
            } else if (position - timeTemp < 0) {
                int timeTempPre = MfrmMapTrajectoryPlay.totalSeconds(allTrajectoryInfoList.get(0).getCapTime(), allTrajectoryInfoList.get(i-1).getCapTime());
                if (-(position - timeTemp) > position - timeTempPre) {
                    latlngIndex = i-1;
                } else {
                    latlngIndex = i;
                }
                animationtag = false;
                break;
            }
        }

    }

    @Override
    public void onClickMarker(String groupName) {
        if ("".equals(groupName) || groupName == null) return;

        GroupsInfo groupsInfo = groupMap.get(groupName);
        if (groupsInfo == null) {
            return;
        } else {
            List<TrajectoryInfo> trajectoryInfoList = groupsInfo.getTrajectoryInfoList();
            if (trajectoryInfoList == null) return;

            // The selected group's points travel as a sticky event with FROM 200, so the list
            // screen receives them after it starts and registers.
            EventBus.getDefault().postSticky(new MessageEvent(200, trajectoryInfoList));
            Intent intent = new Intent();
            intent.setClass(this, MfrmTrackListViewController.class);
            startActivity(intent);
        }


    }

    /**
     * Worker that walks the trajectory until threadTag is cleared, rewinding to the start after
     * each complete run.
     */
    private class TrajectoryThread extends Thread {
        @Override
        public void run() {
            while (threadTag) {
                // Waits while there is no trajectory list yet.
                if (allTrajectoryInfoList == null) {
                    try {
                        Thread.sleep(TIME_INTERVAL);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                while (latlngIndex < allTrajectoryInfoList.size() - 1) {
                    // A seek while paused clears both flags; playback then resumes by itself and
                    // the button shows the playing state.
                    if (!animationtag && !playTag) {
                        animationtag = true;
                        playTag = true;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                trajectoryPlay.setPlayPasueImg(true);
                                isReallyPlay = true;
                            }
                        });
                    }
                    if (playTag) {
                        // Remembers this segment's start so a seek during the segment can be
                        // detected.
                        int segmentIndex = latlngIndex;
                        LatLng fromPoint = new LatLng(allTrajectoryInfoList.get(latlngIndex).getLatitude(), allTrajectoryInfoList.get(latlngIndex).getLongitude());
                        LatLng toPoint = new LatLng(allTrajectoryInfoList.get(latlngIndex + 1).getLatitude(), allTrajectoryInfoList.get(latlngIndex + 1).getLongitude());
                        // 更新Marker状态
                        trajectoryPlay.setPosition(fromPoint);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });

                        setMarkerMoveAnimation(fromPoint, toPoint);
                        if (latlngIndex >= allTrajectoryInfoList.size()) {
                            return;
                        }

                        if (latlngIndex < allTrajectoryInfoList.size() - 1) {
                            // Moves the seek bar to the capture time of the point after
                            // latlngIndex, read after any seek.
                            trajectoryPlay.setSeekBarProgress(allTrajectoryInfoList.get(latlngIndex + 1).getCapTime());
                        } else {
                            trajectoryPlay.setSeekBarProgress(allTrajectoryInfoList.get(latlngIndex).getCapTime());
                        }

                        try {
                            Thread.sleep(0);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // Uses the same lock as setPosition; latlngIndex advances only if no seek
                        // cleared animationtag or moved the index during the segment.
                        synchronized (MfrmMapTrajectoryPlayController.this) {
                            if (animationtag && latlngIndex == segmentIndex) {
                                latlngIndex++;
                            }
                        }
                    } else {
                        break;
                    }
                }



                // At the last point, playback rewinds to index 0, stops, and the button shows the
                // play image.
                if (latlngIndex >= allTrajectoryInfoList.size() - 1) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            trajectoryPlay.setPlayPasueImg(false);
                            isReallyPlay = false;
                        }
                    });
                    latlngIndex = 0;
                    playTag = false;
                }
                try {
                    Thread.sleep(TIME_INTERVAL);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
