/*
 * Loads every checkpoint below the single area root in two chained requests and filters them by
 * caption as the user types. onCreateFunc builds the list and the text watcher, then sends the
 * root request; its response sends the children request, whose items fill devices and re-run the
 * filter. devices holds all loaded checkpoints, and found holds the current matches the adapter
 * shows; a tap on a match ends the screen with a one-element list. Pending requests share
 * cancelObject so onDestroy can cancel them together.
 */
package com.mobile.widget.face.persontrack.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.cbgauthkit.ptloginutils.PTUser;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.support.common.base.BaseController;
import com.mobile.widget.face.R;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds a checkpoint by name: loads the checkpoints under the area root (the same two area
 * requests as the picker) and lists those whose caption holds the typed text; a tap returns it to
 * the picker under result code 2001 with the extra "Devices".
 */
public class MfrmCrossSearchController extends BaseController implements View.OnClickListener, OnResponseListener<String> {
    private static final String NODE_TYPE = "20015";
    private static final int TYPE_DEVICE = 20015;
    private static final int WHAT_ROOT = 0;
    private static final int WHAT_CHILDREN = 1;

    private PTUser user;
    private RequestQueue queue;
    /**
     * Cancel sign attached to every request, so onDestroy drops all pending ones at once.
     */
    private final Object cancelObject = new Object();
    /**
     * Every checkpoint parsed from the children response; filter reads this list, the adapter
     * never does.
     */
    private final List<FaceArea> devices = new ArrayList<>();
    /**
     * The matches for the current text and the adapter's only data; filter rebuilds it in place,
     * so notifyDataSetChanged is enough.
     */
    private final List<FaceArea> found = new ArrayList<>();
    private EditText searchEdit;
    private TextView nullTxt;
    private BaseAdapter adapter;

    @Override
    protected void getBundleData() {
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cross_search_controller);
        user = PT_LoginUtils.getUserInfo(this);
        queue = NoHttp.newRequestQueue();
        searchEdit = (EditText) findViewById(R.id.edt_pt_search_input);
        nullTxt = (TextView) findViewById(R.id.txt_yl_search_null);
        findViewById(R.id.img_pt_search_back).setOnClickListener(this);
        findViewById(R.id.img_pt_search_delete).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.list_pt_search_device);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return found.size();
            }

            @Override
            public Object getItem(int position) {
                return found.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(MfrmCrossSearchController.this).inflate(R.layout.include_cross_search_adapter_text, parent, false);
                }
                final FaceArea area = found.get(position);
                ((TextView) convertView.findViewById(R.id.txt_device_name)).setText(area.getCaption());
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The result extra is a List, so the single hit is wrapped in one; the
                        // Serializable cast works because ArrayList is Serializable.
                        List<FaceArea> picked = new ArrayList<>();
                        picked.add(area);
                        // Reuses the launching intent as the result data and ends the screen with
                        // code 2001.
                        Intent intent = getIntent();
                        intent.putExtra("Devices", (Serializable) picked);
                        setResult(2001, intent);
                        finish();
                    }
                });
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-filters on every edit, including the clearing done by the delete button.
                filter();
            }
        });
        // The empty parentId asks for the root level; the chain continues in onSucceed.
        request("", WHAT_ROOT);
    }

    /**
     * Builds one area request with the user's server address; what tells onSucceed whether the
     * reply is the root array or the children object. With no logged-in user nothing is sent, and
     * the list stays empty.
     */
    private void request(String parentId, int what) {
        if (user == null) {
            return;
        }
        Request<String> request = NoHttp.createStringRequest("http://" + user.getPtIp() + ":" + user.getPtPort() + "/Easy7/rest/obj/getAreaObj");
        request.add("currentUserId", user.getUserId());
        request.add("type", NODE_TYPE);
        request.add("areaType", "");
        request.add("rootId", "25387a42-d3d1-478e-9df2-fe40cfa8aca5");
        // Current time in milliseconds, so no two requests carry the same parameters.
        request.add("t", System.currentTimeMillis());
        request.add("parentId", parentId);
        request.setCancelSign(cancelObject);
        queue.add(what, request, this);
    }

    /**
     * Rebuilds found from devices with a case-sensitive substring match on the trimmed text; for
     * example "Gate" matches "North Gate 3" but not "north gate". Empty text yields no matches and
     * hides the no-result text, which shows only when something was typed and nothing matched.
     */
    private void filter() {
        String text = searchEdit.getText().toString().trim();
        found.clear();
        if (!text.isEmpty()) {
            for (FaceArea area : devices) {
                if (area.getCaption() != null && area.getCaption().contains(text)) {
                    found.add(area);
                }
            }
        }
        nullTxt.setVisibility(!text.isEmpty() && found.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_pt_search_back) {
            finish();
        } else if (id == R.id.img_pt_search_delete) {
            searchEdit.setText("");
        }
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // A failed HTTP result is ignored, as is onFailed, so the list stays as it was.
        if (!response.isSucceed()) {
            return;
        }
        try {
            if (what == WHAT_ROOT) {
                JSONArray roots = new JSONArray(response.get());
                // Only a single root is followed; zero or several roots send no children request,
                // so nothing can be found.
                if (roots.length() == 1) {
                    request(roots.getJSONObject(0).optString("objId"), WHAT_CHILDREN);
                }
            } else {
                JSONArray items = new JSONObject(response.get()).optJSONArray("items");
                // A missing items array skips the loop, but filter still runs.
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject object = items.getJSONObject(i);
                    // Groups and other node types are skipped; only checkpoints are searchable.
                    if (object.optInt("typeId") != TYPE_DEVICE) {
                        continue;
                    }
                    FaceArea area = new FaceArea();
                    area.setId(object.optString("id"));
                    area.setParentId(object.optString("parentId"));
                    area.setDomainId(object.optString("domainId"));
                    area.setGaysId(object.optString("gaysId"));
                    area.setDeptId(object.optString("deptId"));
                    area.setCameraType(object.optString("cameraType"));
                    area.setTypeId(object.optInt("typeId"));
                    area.setCaption(object.optString("caption"));
                    area.setObjId(object.optString("objId"));
                    devices.add(area);
                }
                // Applies any text typed while the reply was pending.
                filter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
    }

    @Override
    public void onFinish(int what) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels first, then stops the queue, so pending requests are dropped before the queue
        // shuts down.
        queue.cancelBySign(cancelObject);
        queue.stop();
    }
}
