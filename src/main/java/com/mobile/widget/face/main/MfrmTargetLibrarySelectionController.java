/*
 * Screen that shows the libraries it was handed, toggles a library's select flag on each tap, and
 * on confirm returns the flagged ones to the caller. The adapter, the item listener and the
 * confirm handler all use the same targetLibraries list. A tap therefore changes the very
 * TargetLibrary objects the adapter draws. Back finishes without setting a result.
 */
package com.mobile.widget.face.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mobile.support.common.base.BaseController;
import com.mobile.widget.face.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks the target libraries a recognition searches among those it is handed (extra
 * "targetLibraries"); confirming returns the picked ones as "list" with RESULT_OK.
 */
public class MfrmTargetLibrarySelectionController extends BaseController implements View.OnClickListener {
    private List<TargetLibrary> targetLibraries = new ArrayList<>();
    private TargetLibraryAdapter adapter;

    @SuppressWarnings("unchecked")
    @Override
    protected void getBundleData() {
        Object list = getIntent().getSerializableExtra("targetLibraries");
        if (list instanceof List) {
            targetLibraries = (List<TargetLibrary>) list;
        }
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_facetargetlibrary_selection_controller);
        findViewById(R.id.iv_library_left).setOnClickListener(this);
        findViewById(R.id.ll_sure).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.lv_data);
        adapter = new TargetLibraryAdapter(this, targetLibraries);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TargetLibrary library = targetLibraries.get(position);
                // Flips the flag on the shared object, and notifyDataSetChanged makes the adapter
                // redraw it. Flags that arrive already set stay set until tapped.
                library.setSelect(!library.isSelect());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_library_left) {
            finish();
        } else if (id == R.id.ll_sure) {
            // Keeps the order of the incoming list. With nothing picked, an empty list is still
            // returned with RESULT_OK.
            List<TargetLibrary> picked = new ArrayList<>();
            for (TargetLibrary library : targetLibraries) {
                if (library.isSelect()) {
                    picked.add(library);
                }
            }
            Intent intent = new Intent();
            // The cast holds because ArrayList is Serializable, and each TargetLibrary in it is
            // Serializable too.
            intent.putExtra("list", (Serializable) picked);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
