/*
 * Screen that reads the stored area from AreaUtils when it opens, marks it with one of two check
 * images, and on a row tap stores the new area and moves the mark. The back image closes the
 * screen. AreaUtils holds the only state; the screen keeps just the two image references that
 * showArea toggles.
 */
package com.mobile.widget.easy7.mainframe.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.util.AreaUtils;
import com.mobile.widget.easy7.R;

/**
 * Choice of the area version (China or overseas) kept by AreaUtils; the local settings screen
 * shows it again when it comes back.
 */
public class MfrmAreaSet extends BaseController implements View.OnClickListener {
    private ImageView imgChina;
    private ImageView imgOverseas;

    @Override
    protected void getBundleData() {
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_area_set);
        imgChina = findViewById(R.id.img_area_set_china);
        imgOverseas = findViewById(R.id.img_area_set_overseas);
        findViewById(R.id.img_area_set_back).setOnClickListener(this);
        findViewById(R.id.ll_area_set_china).setOnClickListener(this);
        findViewById(R.id.ll_area_set_overseas).setOnClickListener(this);
        // This runs after both image fields are set, since showArea uses them.
        showArea(AreaUtils.getArea(this));
    }

    private void showArea(int area) {
        // A stored value equal to neither constant leaves both marks hidden. INVISIBLE rather than
        // GONE keeps each mark's space, so the rows do not shift when the mark moves.
        imgChina.setVisibility(area == AreaUtils.AREA_CHINA ? View.VISIBLE : View.INVISIBLE);
        imgOverseas.setVisibility(area == AreaUtils.AREA_OVERSEAS ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_area_set_china) {
            // The area is stored before the mark moves, so the screen shows what AreaUtils now
            // holds.
            AreaUtils.setArea(this, AreaUtils.AREA_CHINA);
            showArea(AreaUtils.AREA_CHINA);
        } else if (id == R.id.ll_area_set_overseas) {
            AreaUtils.setArea(this, AreaUtils.AREA_OVERSEAS);
            showArea(AreaUtils.AREA_OVERSEAS);
        } else if (id == R.id.img_area_set_back) {
            finish();
        }
    }
}
