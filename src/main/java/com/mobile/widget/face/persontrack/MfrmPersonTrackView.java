/*
 * Custom search form view that inflates its layout and builds the threshold chips, the period
 * chips and the checkpoint list. Every click goes to its own onClickListener, which needs an
 * MfrmPersonTrackDelegate in the inherited delegate field. Chip clicks are handled here: the
 * chosen chip is highlighted and the delegate gets the percentage or the start and end time. Other
 * clicks are passed straight up. The owner pushes the picture in through setImg and the
 * checkpoints through updateDeviceList. A delete is only reported upward; the view never removes
 * the row itself.
 */
package com.mobile.widget.face.persontrack;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.mobile.support.common.base.BaseView;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.widget.face.R;
import com.mobile.widget.face.persontrack.device.FaceArea;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Person-track search form: the face picture, the similarity threshold (80, 85, 90 or 95%), the
 * period (today, this week, this month) and the checkpoints to search.
 */
public class MfrmPersonTrackView extends BaseView implements PersonTrackBayonetAdapter.PersonTrackBayonetAdapterDelegate {
    /**
     * Same order as literacyTxts, so chip i stands for LITERACY_VALUES[i].
     */
    private static final int[] LITERACY_VALUES = {80, 85, 90, 95};

    public CircleProgressBarView circleProgressBarView;
    private ImageView imgTitleLeftIcon;
    private ImageView pictureImg;
    private ImageView clearImg;
    private View pictureRl;
    private TextView[] literacyTxts;
    private TextView[] timeTxts;
    private TextView timeStartTxt;
    private TextView timeEndTxt;
    private View addDeviceBtn;
    private View searchBtn;
    private ListView bayonetList;
    private PersonTrackBayonetAdapter bayonetAdapter;
    /**
     * True after a non-empty path has been passed to setImg. Cleared by an empty path or by
     * setVisibility(false).
     */
    private boolean flag;

    public MfrmPersonTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.activity_person_track_view, this);
    }

    @Override
    protected void initViews() {
        circleProgressBarView = (CircleProgressBarView) findViewById(R.id.circleProgressBarView);
        imgTitleLeftIcon = (ImageView) findViewById(R.id.imgTitleLeftIcon);
        pictureRl = findViewById(R.id.rl_picture);
        pictureImg = (ImageView) findViewById(R.id.face_system_camrea);
        clearImg = (ImageView) findViewById(R.id.img_photo_clear);
        literacyTxts = new TextView[]{(TextView) findViewById(R.id.txt_literacy_80), (TextView) findViewById(R.id.txt_literacy_85),
                (TextView) findViewById(R.id.txt_literacy_90), (TextView) findViewById(R.id.txt_literacy_95)};
        timeTxts = new TextView[]{(TextView) findViewById(R.id.txt_literacy_today), (TextView) findViewById(R.id.txt_time_this_week),
                (TextView) findViewById(R.id.txt_time_the_month)};
        timeStartTxt = (TextView) findViewById(R.id.txt_time_start);
        timeEndTxt = (TextView) findViewById(R.id.txt_time_end);
        addDeviceBtn = findViewById(R.id.img_btn_bayonet);
        searchBtn = findViewById(R.id.rl_search_btn);
        bayonetList = (ListView) findViewById(R.id.list_bayonet);
        // Starts empty; rows appear only once the owner calls updateDeviceList.
        bayonetAdapter = new PersonTrackBayonetAdapter(context, new ArrayList<FaceArea>());
        bayonetAdapter.setDelegate(this);
        bayonetList.setAdapter(bayonetAdapter);
        clearImg.setVisibility(GONE);
    }

    @Override
    protected void addListener() {
        imgTitleLeftIcon.setOnClickListener(this);
        pictureImg.setOnClickListener(this);
        clearImg.setOnClickListener(this);
        for (TextView literacyTxt : literacyTxts) {
            literacyTxt.setOnClickListener(this);
        }
        for (TextView timeTxt : timeTxts) {
            timeTxt.setOnClickListener(this);
        }
        addDeviceBtn.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
    }

    @Override
    public void initData(Object... data) {
    }

    public boolean isFlag() {
        return flag;
    }

    public void setImg(String path) {
        if (TextUtils.isEmpty(path)) {
            flag = false;
            pictureImg.setImageResource(R.drawable.camerabox);
            // With no picture the frame returns to the search background. The clear icon's
            // visibility is left unchanged.
            setImgBackground(false);
            return;
        }
        flag = true;
        Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.NONE)
                .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                .error(R.drawable.img_default_error).into(pictureImg);
        clearImg.setVisibility(VISIBLE);
        setImgBackground(true);
    }

    /**
     * Overloads View.setVisibility(int) instead of overriding it. It touches only the clear icon,
     * never this view.
     */
    public void setVisibility(boolean visible) {
        clearImg.setVisibility(visible ? VISIBLE : GONE);
        if (!visible) {
            flag = false;
        }
    }

    /**
     * Frames the picture while one is shown.
     */
    public void setImgBackground(boolean hasPicture) {
        pictureRl.setBackgroundResource(hasPicture ? R.drawable.border : R.drawable.person_track_search_bg);
    }

    /**
     * Picks threshold index (0 to 3) and tells the delegate its percentage.
     */
    public void clickLiteracy(int index) {
        // index must be 0 to 3. The same value picks the highlighted chip and the entry of
        // LITERACY_VALUES.
        for (int i = 0; i < literacyTxts.length; i++) {
            literacyTxts[i].setSelected(i == index);
            literacyTxts[i].setBackgroundResource(i == index ? R.drawable.person_track_text_view_bg_press : R.drawable.person_track_text_view_bg);
        }
        // Without a matching delegate nothing is reported. The highlight cannot change either,
        // because onClickListener returns before reaching here.
        if (delegate instanceof MfrmPersonTrackDelegate) {
            ((MfrmPersonTrackDelegate) delegate).updateLiteracy(LITERACY_VALUES[index]);
        }
    }

    /**
     * Picks period index: 0 today, 1 this week (from Monday), 2 this month; each ends now.
     */
    public void clickTime(int index) {
        for (int i = 0; i < timeTxts.length; i++) {
            timeTxts[i].setSelected(i == index);
            timeTxts[i].setBackgroundResource(i == index ? R.drawable.person_track_text_view_bg_press : R.drawable.person_track_text_view_bg);
        }
        // Starts from now, so index 0 keeps today's date and only the time is reset below.
        Calendar start = Calendar.getInstance();
        if (index == 1) {
            // Setting Monday as the first day before DAY_OF_WEEK makes Calendar pick the Monday of
            // the current Monday-to-Sunday week. On a Sunday that Monday is six days earlier, not
            // the next day.
            start.setFirstDayOfWeek(Calendar.MONDAY);
            start.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        } else if (index == 2) {
            start.set(Calendar.DAY_OF_MONTH, 1);
        }
        // Zeroes the time of day for all three choices. Milliseconds stay, but the format does not
        // print them.
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String startTime = format.format(start.getTime());
        // A fresh Calendar gives the end, so the period ends when the chip was tapped. At
        // 14:30:05, today runs from 00:00:00 of that date to 14:30:05.
        String endTime = format.format(Calendar.getInstance().getTime());
        timeStartTxt.setText(startTime);
        timeEndTxt.setText(endTime);
        if (delegate instanceof MfrmPersonTrackDelegate) {
            ((MfrmPersonTrackDelegate) delegate).updateTime(startTime, endTime);
        }
    }

    /**
     * Replaces the rows through the adapter's updataList, then redraws.
     */
    public void updateDeviceList(List<FaceArea> faceAreas) {
        bayonetAdapter.updataList(faceAreas);
        bayonetAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickDelete(FaceArea item, int position) {
        if (delegate instanceof MfrmPersonTrackDelegate) {
            ((MfrmPersonTrackDelegate) delegate).onClickDelete(item, position);
        }
    }

    @Override
    public void onClickDeviceList(FaceArea item, int position) {
    }

    @Override
    protected void onClickListener(View v) {
        // Without an MfrmPersonTrackDelegate every click is dropped here, including chip clicks,
        // so chips do not even highlight.
        if (!(delegate instanceof MfrmPersonTrackDelegate)) {
            return;
        }
        MfrmPersonTrackDelegate trackDelegate = (MfrmPersonTrackDelegate) delegate;
        int id = v.getId();
        if (id == R.id.imgTitleLeftIcon) {
            trackDelegate.onClickMenu();
        } else if (id == R.id.face_system_camrea) {
            trackDelegate.onClickSystemCamera();
        } else if (id == R.id.img_photo_clear) {
            trackDelegate.onClickClearPhoto();
        } else if (id == R.id.img_btn_bayonet) {
            trackDelegate.onClickAdd();
        } else if (id == R.id.rl_search_btn) {
            trackDelegate.onClickSearch();
        } else {
            // Chips have no id branch of their own. They are matched by identity against the
            // arrays built in initViews, so array order decides each index.
            for (int i = 0; i < literacyTxts.length; i++) {
                if (v == literacyTxts[i]) {
                    clickLiteracy(i);
                }
            }
            for (int i = 0; i < timeTxts.length; i++) {
                if (v == timeTxts[i]) {
                    clickTime(i);
                }
            }
        }
    }

    public interface MfrmPersonTrackDelegate {
        void setImgBackground(boolean index);

        void onClickSystemCamera();

        void onClickSearch();

        void onClickClearPhoto();

        void onClickMenu();

        void onClickAdd();

        void onClickDelete(FaceArea face, int position);

        void updateLiteracy(int literacy);

        void updateTime(String startTime, String endTime);
    }
}
