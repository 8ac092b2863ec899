/*
 * Shows the area strings from a resource array in a list, splits the tapped one at its commas into
 * country and continent, and hands both back to the caller.
 */
package com.mobile.widget.easy7.mainframe.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mobile.widget.easy7.R;

/**
 * List of areas, each "country,continent". Picking one returns result 0 with the extras
 * "country" and "continents"; cancelling returns result 1.
 */
public class DlgAreaSelectInfo extends Activity {
    /**
     * Callers compare against these values; RESULT_AREA shares its value 0 with
     * Activity.RESULT_CANCELED, so check against these constants rather than the platform ones.
     */
    public static final int RESULT_AREA = 0;
    public static final int RESULT_CANCEL = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up front so that leaving by the back key, without a tap, still reports a cancel.
        setResult(RESULT_CANCEL, new Intent());
        setContentView(R.layout.dlg_area_select_info);
        final String[] areas = getResources().getStringArray(R.array.mainframe_area_select_areas);
        ListView listView = findViewById(R.id.lv_area_select_info);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, areas));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // "Chile, South America" gives country "Chile" and continents "South America"; an
                // entry with no comma gives an empty continent, and parts past the second are
                // dropped.
                String[] parts = areas[position].split(",");
                Intent data = new Intent();
                data.putExtra("country", parts[0].trim());
                data.putExtra("continents", parts.length > 1 ? parts[1].trim() : "");
                setResult(RESULT_AREA, data);
                finish();
            }
        });
        findViewById(R.id.txt_area_select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCEL, new Intent());
                finish();
            }
        });
    }
}
