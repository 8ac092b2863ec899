/*
 * Screen that shows the outcome of a face comparison. getBundleData reads the two extras into
 * fields and onCreateFunc then uses them, so it relies on the bundle having been read first. show
 * fills one column of the layout, a picture and eight attribute texts, from one ComparisonResult;
 * the first result goes to the first column and the second to the second. The return icon closes
 * the screen.
 */
package com.mobile.widget.face.facecomparison;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mobile.support.common.base.BaseController;
import com.mobile.widget.face.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a face comparison: the similarity of the two pictures (extra "similarity") and the
 * attributes read from each (extra "list", the first and second ComparisonResult).
 */
public class FaceComparisonResultController extends BaseController implements View.OnClickListener {
    /**
     * Starts empty so a missing or non-list extra leaves no column filled instead of failing on
     * size().
     */
    private List<ComparisonResult> results = new ArrayList<>();
    private String similarity;

    @SuppressWarnings("unchecked")
    @Override
    protected void getBundleData() {
        Object list = getIntent().getSerializableExtra("list");
        // instanceof also rejects a null extra; the elements themselves are not checked here.
        if (list instanceof List) {
            results = (List<ComparisonResult>) list;
        }
        similarity = getIntent().getStringExtra("similarity");
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_face_comparisonresult_controller);
        findViewById(R.id.img_comparisonresult_top_return).setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_similarity)).setText(similarity);
        // With one result only the first column is filled; results past the second are ignored.
        if (results.size() > 0) {
            show(results.get(0), R.id.img_target_pic_one, R.id.tv_alarm_comparisonresult_sex_info_first, R.id.tv_alarm_comparisonresult_age_info_first,
                    R.id.tv_alarm_comparisonresult_race_info_first, R.id.tv_alarm_comparisonresult_eye_info_first,
                    R.id.tv_alarm_comparisonresult_mouth_info_first, R.id.tv_alarm_comparisonresult_beard_info_first,
                    R.id.tv_alarm_comparisonresult_glasses_info_first, R.id.tv_alarm_comparisonresult_mask_info_first);
        }
        if (results.size() > 1) {
            show(results.get(1), R.id.img_target_pic_two, R.id.tv_alarm_comparisonresult_sex_info_second, R.id.tv_alarm_comparisonresult_age_info_second,
                    R.id.tv_alarm_comparisonresult_race_info_second, R.id.tv_alarm_comparisonresult_eye_info_second,
                    R.id.tv_alarm_comparisonresult_mouth_info_second, R.id.tv_alarm_comparisonresult_beard_info_second,
                    R.id.tv_alarm_comparisonresult_glasses_info_second, R.id.tv_alarm_comparisonresult_mask_info_second);
        }
    }

    /**
     * Takes the view ids in a fixed order: picture, then sex, age, race, eye, mouth, beard,
     * glasses and mask.
     */
    private void show(ComparisonResult result, int picture, int sex, int age, int race, int eye, int mouth, int beard, int glasses, int mask) {
        // A failed or missing picture shows the default error image.
        Glide.with(this).load(result.getPicUrl()).error(R.drawable.img_default_error).into((ImageView) findViewById(picture));
        setText(sex, result.getSex());
        setText(age, result.getAge());
        setText(race, result.getRace());
        setText(eye, result.getEye());
        setText(mouth, result.getMouth());
        setText(beard, result.getBeard());
        setText(glasses, result.getGlasses());
        setText(mask, result.getMask());
    }

    /**
     * A null attribute clears the field to empty text instead of passing null to the view.
     */
    private void setText(int id, String value) {
        ((TextView) findViewById(id)).setText(value == null ? "" : value);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_comparisonresult_top_return) {
            finish();
        }
    }
}
