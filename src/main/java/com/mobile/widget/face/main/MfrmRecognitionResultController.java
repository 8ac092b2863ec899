/*
 * Screen that takes the result list from its launching intent in getBundleData and hands it to
 * RecognitionResultAdapter on a ListView in onCreateFunc. The two methods share the results field.
 * If getBundleData has not replaced it, the adapter gets the empty list. The back image only
 * finishes the screen.
 */
package com.mobile.widget.face.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.mobile.support.common.base.BaseController;
import com.mobile.widget.face.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the faces a recognition found (extra "list", a List of RecognitionResult).
 */
public class MfrmRecognitionResultController extends BaseController implements View.OnClickListener {
    private List<RecognitionResult> results = new ArrayList<>();

    @SuppressWarnings("unchecked")
    @Override
    protected void getBundleData() {
        Object list = getIntent().getSerializableExtra("list");
        // Anything that is not a List leaves the empty list in place, so a missing extra shows an
        // empty screen. The element type is not checked at this point.
        if (list instanceof List) {
            results = (List<RecognitionResult>) list;
        }
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recognition_result_controller);
        findViewById(R.id.img_res_back).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.lv_data);
        listView.setAdapter(new RecognitionResultAdapter(this, results));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_res_back) {
            finish();
        }
    }
}
