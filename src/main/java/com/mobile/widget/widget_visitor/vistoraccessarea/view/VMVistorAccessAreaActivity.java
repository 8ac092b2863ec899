/*
 * Shows a list of access-area entries that arrives with the launching intent, and returns the
 * user's selection as the activity result. initVariables reads the list under the key
 * accessAreaBeans, and loadData binds it to a vertical RecyclerView through the adapter. Save puts
 * the adapter's selection into the same intent under vMAccessAreaBeans and finishes with
 * RESULT_OK.
 */
package com.mobile.widget.widget_visitor.vistoraccessarea.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.base.BaseFragmentActivity;
import com.mobile.widget.widget_visitor.R;
import com.mobile.widget.widget_visitor.vistoraccessarea.adapter.AccessAreaAdapter;
import com.mobile.widget.widget_visitor.vistoraccessarea.bean.VMAccessAreaBean;
import com.mobile.widget.widget_visitor.vistoraccessarea.contract.VMVistorAccessAreaContract;
import com.mobile.widget.widget_visitor.vistoraccessarea.presenter.VMVistorAccessAreaPresenter;

import java.util.ArrayList;

public class VMVistorAccessAreaActivity extends BaseFragmentActivity implements VMVistorAccessAreaContract.VMVistorAccessAreaView, View.OnClickListener {
    private VMVistorAccessAreaPresenter presenter;
    private ImageView imgBack;
    private TextView tvSave;
    private RecyclerView rvAccessArea;
    private ArrayList<VMAccessAreaBean> accessAreaBeans;//门禁地址列表
    private AccessAreaAdapter accessAreaAdapter;

    @Override
    protected void initVariables() {
        // The cast expects the extra to have been put as an ArrayList of entries. If the extra is
        // missing, the field stays null and is handed to the adapter unchanged.
        accessAreaBeans = (ArrayList<VMAccessAreaBean>) getIntent().getSerializableExtra("accessAreaBeans");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_vm_vistor_access_area;
    }

    @Override
    protected void initPresenter() {
        presenter = new VMVistorAccessAreaPresenter(this);
    }

    @Override
    protected void addListener() {
        imgBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        imgBack = findViewById(R.id.img_back);
        tvSave = findViewById(R.id.tv_save);
        rvAccessArea = findViewById(R.id.rv_access_area);
    }

    @Override
    protected void loadData() {
        // Needs rvAccessArea from initView and the list from initVariables, so it has to run after
        // both.
        accessAreaAdapter = new AccessAreaAdapter(this, accessAreaBeans);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        rvAccessArea.setLayoutManager(manager);
        rvAccessArea.setAdapter(accessAreaAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            // Back closes without calling setResult, so the caller gets Android's default
            // cancelled result.
            finish();
        } else if (id == R.id.tv_save) {
            //保存可访问区域
            Intent intent = getIntent();
            // Because the launching intent is reused, its original extras go back together with
            // the selection, and the caller must read the result under vMAccessAreaBeans.
            intent.putExtra("vMAccessAreaBeans", accessAreaAdapter.getSelectAccessArea());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDetach() {

    }
}
