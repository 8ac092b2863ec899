/*
 * Map panel that plays back a person's track. setValues builds LatLng points from TrajectoryInfo
 * records on a one-shot Timer thread and posts them to MyHandler, which draws a red polyline and a
 * start marker on the main thread. The capture times of the first and last records set the seek
 * bar range in whole seconds. Seek bar positions map back to timestamps for the label above the
 * bar, and a drag's final position, back, play/pause and marker clicks go to the delegate, which
 * must be set before those events fire. Playback is driven from outside through setPosition,
 * setRotate and setSeekBarProgress.
 */
package com.mobile.widget.face.persontrack;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.support.common.util.T;
import com.mobile.widget.face.R;
import com.mobile.widget.face.util.TextMoveLayout;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 轨迹播放
 */
public class MfrmMapTrajectoryPlay extends LinearLayout implements View.OnClickListener, BaiduMap.OnMapRenderCallback,
        SeekBar.OnSeekBarChangeListener, BaiduMap.OnMarkerClickListener {

    private View view;
    private Context context;
    private LinearLayout bottomTrajectoryLl, alertDownLl, alertUpLl, llTimeView;
    private ImageView trajectroyPlayBackImg, alertPlayImg;
    private String startTimeStr;
    private TextMoveLayout playTimeTxtML;
    private TextView titleTxt, startTimeTxt, endTimeTxt, playTimeTxt;
    public MapView mMapView;
    public CircleProgressBarView circleProgressBarView;
    private BaiduMap mBaiduMap;
    private RelativeLayout StartEndTimeRl;
    private SeekBar selectPlayTimeSeekBar;
    private MfrmMapTrajectoryPlayDelegate mapTrajectoryPlayDelegate;

    /**
     * Holds the list built by the latest setValues call; MyHandler compares the posted object to
     * it by identity, so points from an older call are ignored.
     */
    private List<LatLng> mPoints;

    private Marker mMarker;
    private Polyline mPolyline;

    /**
     * Seconds between the first and last capture times, used as the seek bar maximum.
     */
    private int totalSeconds = 0;
    private Timer setValuesTimer;
    private MyHandler myHandler;
    /**
     * Zero means not yet computed; onProgressChanged fills it in once.
     */
    private double moveStep = 0;
    private DecimalFormat df;
    /**
     * Flips on each accepted play/pause click, and setPlayPasueImg chooses the icon from it.
     */
    private boolean playPauseTag = false;
    private int playImgId = R.drawable.ys_pasue_trajectory_play;
    private int pauseImgId = R.drawable.ys_play_trajectory_play;
    private int screenWidth;
    /**
     * False when the track has a single point, which blocks the play/pause button.
     */
    private boolean isCanPlay;

    public MfrmMapTrajectoryPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Passing this as the root attaches the inflated layout directly to this LinearLayout.
        view = LayoutInflater.from(context).inflate(R.layout.ys_activity_map_trajectory_play, this);
        initView();
        addListener();
        myHandler = new MyHandler();
    }

    private void initView() {
        trajectroyPlayBackImg = (ImageView) view.findViewById(R.id.trajectory_play_back_img);
        bottomTrajectoryLl = (LinearLayout) view.findViewById(R.id.ll_bottom_trajectory_play);
        mMapView = (MapView) view.findViewById(R.id.mapview_trajectory_play);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMaxAndMinZoomLevel(0.1f, 0.1f);
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        mMapView.removeViewAt(1);
        alertDownLl = (LinearLayout) view.findViewById(R.id.ll_down_trajectory_play);
        alertUpLl = (LinearLayout) view.findViewById(R.id.ll_up_trajectory_play);
        alertPlayImg = (ImageView) view.findViewById(R.id.img_pause_play_trajectory_play);
        StartEndTimeRl = (RelativeLayout) view.findViewById(R.id.rl_start_end_time_trajectory_play);
        llTimeView = (LinearLayout) view.findViewById(R.id.ll_time_view);
        startTimeTxt = (TextView) view.findViewById(R.id.txt_start_time_trajectory_play);
        endTimeTxt = (TextView) view.findViewById(R.id.txt_end_time_trajectory_play);
        selectPlayTimeSeekBar = (SeekBar) view.findViewById(R.id.seek_bar_play_trajectory_play);
        titleTxt = (TextView) view.findViewById(R.id.title_trajectory_play);
        playTimeTxt = new TextView(context);
        playTimeTxt.setBackgroundColor(Color.WHITE);
        playTimeTxt.setTextColor(getResources().getColor(R.color.setting_font_color));
        playTimeTxt.setTextSize(10);
        playTimeTxt.setGravity(Gravity.LEFT);
        playTimeTxt.layout(0, 0, screenWidth, 130);
        playTimeTxtML = (TextMoveLayout) this.findViewById(R.id.textLayout);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenWidth, DensityUtil.dip2px(context, 50));
        playTimeTxtML.addView(playTimeTxt, layoutParams);
        alertPlayImg.setImageResource(playImgId);
        // Always three decimal places, e.g. 1.5 formats as 1.500.
        df = new DecimalFormat("#.000");

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;

        circleProgressBarView = (CircleProgressBarView) findViewById(R.id.circleProgressBarView);
    }

    /**
     * @param latLngs    latList的content对象集合，根据该集合添加覆盖物(mBaiduMap不能为null)
     */
    public List<Marker> addMarkers(List<LatLng> latLngs, List<GroupsInfo> groupsInfos) {
        // latLngs and groupsInfos are read at the same index, so groupsInfos needs at least as
        // many entries as latLngs. A null or empty input, or a missing map, returns null rather
        // than an empty list.
        if (latLngs == null || latLngs.size() == 0) {
            BCLLog.e("latLngs == null");
            return null;
        }
        if (groupsInfos == null || groupsInfos.size() == 0) {
            BCLLog.e("trajectorys == null || trajectorys.size() == 0");
            return null;
        }
        if (mBaiduMap == null) {
            BCLLog.e("mBaiduMap == null");
            return null;
        }
        List<Marker> markers = new ArrayList<>();
        for (int i = 0; i < latLngs.size(); i++) {
            LatLng latLng = latLngs.get(i);
            // Each marker's icon is rendered from an inflated view showing the road caption and
            // the group's capture count.
            View markerView = View.inflate(context, R.layout.person_track_map_pop, null);
            TextView title = (TextView) markerView.findViewById(R.id.tv_title);
            TextView picNum = (TextView) markerView.findViewById(R.id.txt_pic_num);
            title.setText(groupsInfos.get(i).getRoadCaption());
            title.setTextColor(getResources().getColor(R.color.white));
            picNum.setText(groupsInfos.get(i).getGroupCapNum() + "");
            picNum.setTextColor(getResources().getColor(R.color.white));
            BitmapDescriptor markerImg = BitmapDescriptorFactory.fromView(markerView);
            if (markerImg == null) {
                BCLLog.e("markerImg == null");
                // A skipped point leaves the returned list shorter, so its indices then stop
                // matching latLngs.
                continue;
            }
            OverlayOptions option = new MarkerOptions()
                    .flat(true)
                    .anchor(0.5f, -1.0f)
                    .icon(markerImg)
                    .position(latLng);
            Marker marker = (Marker) mBaiduMap.addOverlay(option);
            // The title carries the group name, which onMarkerClick later hands to the delegate.
            marker.setTitle(groupsInfos.get(i).getGroupsName());
            markers.add(marker);
        }

        return markers;
    }

    public void setlatLngAndAngSpeedTxt(LatLng latLng, String speedTxt) {
    }

    public void setValuesOfTrajectory(String startTime, String endTime) {
        startTimeStr = startTime;
        titleTxt.setText(context.getResources().getString(R.string.ys_map_trajectory_play));
        startTimeTxt.setText(startTime);
        endTimeTxt.setText(endTime);
        playTimeTxt.setText(startTime);
        // For example, 10:00:00 to 10:02:30 on the same day gives a maximum of 150.
        totalSeconds = totalSeconds(startTime, endTime);
        selectPlayTimeSeekBar.setEnabled(true);
        selectPlayTimeSeekBar.setMax(totalSeconds);
        selectPlayTimeSeekBar.setProgress(0);
    }

    public static int totalSeconds(String startTime, String endTime) {
        int result = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Both strings must match yyyy-MM-dd HH:mm:ss. On a parse failure the trace is printed
            // and 0 is returned.
            long startTimeLong = simpleDateFormat.parse(startTime).getTime();
            long endTimeLong = simpleDateFormat.parse(endTime).getTime();
            // Milliseconds are truncated to whole seconds, and an end before the start gives a
            // negative count.
            result = (int) ((endTimeLong - startTimeLong) / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String getCheckTimeBySeconds(int position, String startTimeStr) {
        String result = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {

            // Reverses totalSeconds by adding position seconds to the start, e.g. position 90
            // after 10:00:00 gives 10:01:30. A parse failure returns an empty string.
            long startTimeLong = simpleDateFormat.parse(startTimeStr).getTime();
            // position * 1000 is computed in long, so large positions do not wrap.
            long intervalTimes = (long) position * 1000;
            long checkTimeLong = startTimeLong + intervalTimes;
            Date date = new Date();
            date.setTime(checkTimeLong);
            result = simpleDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    public void setRotate(float rotate) {
        // mMarker exists only once MyHandler has run setMarkerAndLine for the current points.
        mMarker.setRotate(rotate);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int position, boolean isManual) {
        // Fires for both programmatic and user changes, so the time label follows either one,
        // while progress is stored only for user drags.
        String checkTime = getCheckTimeBySeconds(position, startTimeStr);
        playTimeTxt.setText(checkTime);
        if (moveStep == 0) {
            // Takes the gap between screen and bar widths per second, e.g. a 1080 px screen, a 900
            // px bar and 150 s give 1.2 px per second.
            moveStep = Math.abs(screenWidth - selectPlayTimeSeekBar.getWidth() * 1.0) / totalSeconds;
        }
        playTimeTxt.layout(0, 0, screenWidth, 80);
        if (isManual) {
            progress = position;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Last position chosen by hand, sent to the delegate when the drag ends.
     */
    private int progress;

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Reporting only on release keeps the delegate from getting every intermediate value. A
        // touch with no manual change resends the previous value, which starts at 0.
        mapTrajectoryPlayDelegate.setPosition(progress);
    }

    @Override
    public void onMapRenderFinished() {
    }

    public void setValues(List<TrajectoryInfo> trajectoryInfoList) {
        if (trajectoryInfoList == null || trajectoryInfoList.size() < 1) {
            BCLLog.e("groupsInfoList == null");
            return;
        }
        if (mBaiduMap == null) {
            BCLLog.e("mBaiduMap == null");
            return;
        }
        // A fresh list on each call, together with cancelling the earlier timer and the identity
        // check in MyHandler, stops an older call from drawing over a newer one.
        final List<LatLng> points = new ArrayList<>();
        mPoints = points;
        if (setValuesTimer != null) {
            setValuesTimer.cancel();
            setValuesTimer = null;
        }
        final Timer timer = new Timer();
        setValuesTimer = timer;
        // Points are built off the main thread. The handler, created in the constructor, then
        // delivers them back to the thread that owns the map.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                for (int i = 0; i < trajectoryInfoList.size(); i++) {
                    LatLng latlng = new LatLng(trajectoryInfoList.get(i).getLatitude(), trajectoryInfoList.get(i).getLongitude());
                    points.add(latlng);
                }
                myHandler.obtainMessage(1, points).sendToTarget();
                // Cancelling after the single run ends the timer's thread.
                timer.cancel();
            }
        }, 0);

        // The time range is set right away on the caller's thread, before the points are drawn. It
        // takes the first and last records as the track's start and end.
        setValuesOfTrajectory(trajectoryInfoList.get(0).getCapTime(), trajectoryInfoList.get(trajectoryInfoList.size() - 1).getCapTime());
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        mapTrajectoryPlayDelegate.onClickMarker(marker.getTitle());
        // Returning false leaves the map's default marker-click handling in place.
        return false;
    }

    public void setMarkerAndLine(List<LatLng> mPoints) {
        // Centers the map on the first point at zoom 16 and puts the moving marker there.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(mPoints.get(0)).zoom(16).build());
        mBaiduMap.animateMapStatus(mapStatusUpdate);
        MarkerOptions markerOptions = new MarkerOptions().flat(true).anchor(0.6f, -1.0f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ys_marker_shackle_blue)).position(mPoints.get(0));
        mMarker = (Marker) mBaiduMap.addOverlay(markerOptions);

        OverlayOptions polyLineOption = new PolylineOptions()
                .width(8)
                .color(Color.RED)
                .points(mPoints);
        mPolyline = (Polyline) mBaiduMap.addOverlay(polyLineOption);
    }

    public void setPosition(LatLng latLng) {
        mMarker.setPosition(latLng);
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the current point list is drawn; a message carrying an older list fails the
            // identity check.
            if (msg.what == 1 && msg.obj == mPoints && mPoints != null && mPoints.size() > 0) {
                if (mPoints.size() == 1) {
                    isCanPlay = false;
                    // Duplicating the lone point gives the polyline two points, while play stays
                    // disabled.
                    mPoints.add(mPoints.get(0));
                } else {
                    isCanPlay = true;
                }
                setMarkerAndLine(mPoints);
                setlatLngAndAngSpeedTxt(mPoints.get(0), "");
            }
        }
    }

    private void addListener() {
        trajectroyPlayBackImg.setOnClickListener(this);
        alertDownLl.setOnClickListener(this);
        alertUpLl.setOnClickListener(this);
        alertPlayImg.setOnClickListener(this);
        //地图的渲染完成后监听
        mBaiduMap.setOnMapRenderCallbadk(this);
        mBaiduMap.setOnMarkerClickListener(this);
        selectPlayTimeSeekBar.setOnSeekBarChangeListener(this);
        // Consuming every touch stops touches on the bottom bar from reaching the map beneath it.
        bottomTrajectoryLl.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //消费事件
                return true;
            }
        });
    }

    public void setDelegate(MfrmMapTrajectoryPlayDelegate mapTrajectoryPlayDelegate) {
        this.mapTrajectoryPlayDelegate = mapTrajectoryPlayDelegate;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.trajectory_play_back_img) {
            mapTrajectoryPlayDelegate.onClickBack();
        } else if (id == R.id.ll_down_trajectory_play) {
            // Collapses the time panel and swaps the down control for the up control; the next
            // branch reverses this.
            llTimeView.setVisibility(GONE);
            alertDownLl.setVisibility(GONE);
            alertUpLl.setVisibility(VISIBLE);
        } else if (id == R.id.ll_up_trajectory_play) {
            llTimeView.setVisibility(VISIBLE);
            alertDownLl.setVisibility(VISIBLE);
            alertUpLl.setVisibility(GONE);
        } else if (id == R.id.img_pause_play_trajectory_play) {
            if (!isCanPlay) {
                // A single-point track shows a short notice instead of starting playback.
                T.showShort(getContext(), getResources().getString(R.string.person_track_less_then_2));
                return;
            }
            mapTrajectoryPlayDelegate.onClickPlayPasue();
            // The toggle and icon flip only after the delegate has been told.
            playPauseTag = !playPauseTag;
            setPlayPasueImg(playPauseTag);
        }
    }

    public void setSeekBarProgress(String postCarTime) {
        // Sets the bar to the seconds elapsed since the start. The resulting onProgressChanged
        // call is not manual, so the label moves but progress keeps its value.
        selectPlayTimeSeekBar.setProgress(totalSeconds(startTimeStr,postCarTime));
    }

    public void setPlayPasueImg(boolean playPauseTag) {
        if (playPauseTag) {
            alertPlayImg.setImageResource(pauseImgId);
        } else {
            alertPlayImg.setImageResource(playImgId);
        }
        // Also lets callers set the state directly, keeping the icon and the click toggle in step.
        this.playPauseTag = playPauseTag;
    }

    /**
     * setPosition receives seconds from the track start chosen by a drag, and onClickMarker
     * receives the marker title, which addMarkers sets to the group name.
     */
    public interface MfrmMapTrajectoryPlayDelegate {
        void onClickBack();

        void onClickPlayPasue();

        void setPosition(int time);

        void onClickMarker(String roadId);
    }
}
