/*
 * Shows one visitor as label and value rows. The visitor comes either as a serialized extra from
 * the list, which is drawn at once, or as an alarm id from a push, in which case a
 * VMVisitorDetailPresenter fetches it and calls showList back. Each showList call rebuilds every
 * row.
 */
package com.mobile.widget.widget_visitor.visitor;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mobile.support.common.base.BaseFragmentActivity;
import com.mobile.widget.widget_visitor.R;

import java.util.ArrayList;
import java.util.List;

public class VMVisitorDetailActivity extends BaseFragmentActivity implements VMVisitorContract.IVMVisitorDetailView {
    private ImageView mBack;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<VisitorDetailItem,BaseViewHolder> mBaseQuickAdapter;
    private String alarmId;
    private Visitor mVisitor;
    /**
     * Either extra may be missing: the list screen sets only visitor, and the push route sets only
     * alarmId.
     */
    @Override
    protected void getBundleData() {
        Intent intent = getIntent();
        if(intent != null){
            mVisitor = (Visitor) intent.getSerializableExtra("visitor");
            alarmId = intent.getStringExtra("alarmId");
        }
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_visitor_detail);
        initView();
        mBack.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                finish();
            }
        });
        // On the push route mVisitor is null and showList returns at once, so the list stays empty
        // until the fetched visitor arrives.
        showList(mVisitor);
        if (alarmId != null) {
            new VMVisitorDetailPresenter(this).getVisitorDetail(alarmId);
        }

    }

    private void initView() {
        mBack = findViewById(R.id.back);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBaseQuickAdapter = new BaseQuickAdapter<VisitorDetailItem, BaseViewHolder>(R.layout.item_visitor_detail) {
            @Override
            protected void convert(BaseViewHolder helper, VisitorDetailItem item) {
                helper.setText(R.id.key,item.key).setText(R.id.value,item.value);
                TextView valueView = helper.getView(R.id.value);
                // Rows are recycled, so the first bind caches the layout's own text colours on the
                // view under the value id and every bind restores them; without this a row painted
                // red would stay red when it is reused for another field.
                if (valueView.getTag(R.id.value) == null) {
                    valueView.setTag(R.id.value, valueView.getTextColors());
                }
                valueView.setTextColor((ColorStateList) valueView.getTag(R.id.value));
                // Compares localized strings, so only a status row that reads retention turns red;
                // a normal-visit status keeps the cached colour.
                if(item.key.equals(getResources().getString(R.string.status))){
                    if(item.value.equals(getResources().getString(R.string.retention))){
                        helper.setTextColor(R.id.value, ColorUtils.string2Int("#ff0000"));
                    }
                }
            }
        };
        mBaseQuickAdapter.bindToRecyclerView(mRecyclerView);
        mBaseQuickAdapter.setEmptyView(R.layout.layout_empty);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void showList(Visitor visitor) {
        if(visitor == null){
            return;
        }
        List<VisitorDetailItem> list = new ArrayList<>();
        list.add(new VisitorDetailItem(getString(R.string.vm_visitor_name),visitor.getSName()));
        list.add(new VisitorDetailItem(getString(R.string.idcard),visitor.getSCardNo()));
        list.add(new VisitorDetailItem(getString(R.string.mobile),visitor.getSMobile()));
        list.add(new VisitorDetailItem(getString(R.string.vm_arrive_time),visitor.getDtStartTime()));
        list.add(new VisitorDetailItem(getString(R.string.leave_time),visitor.getDtEndTime()));
        list.add(new VisitorDetailItem(getString(R.string.reason),visitor.getsVisitReason()));
        list.add(new VisitorDetailItem(getString(R.string.receiver),visitor.getSReceiverName()));
        // Code 5 is the only normal visit; any other code, such as 7, gets the retention label,
        // which convert then paints red.
        if(visitor.getIAppointmentStatus() == 5){
            list.add(new VisitorDetailItem(getString(R.string.status),getResources().getString(R.string.visitor_normal)));
        }else{
            list.add(new VisitorDetailItem(getString(R.string.status),getResources().getString(R.string.retention)));
        }
        // Replaces rather than appends, so a fetched visitor overwrites the rows built from the
        // extra.
        mBaseQuickAdapter.setNewData(list);
    }

    /**
     * key must not be null, since convert calls equals on it; value may be null except in the
     * status row, which showList always fills from a string resource.
     */
    public static class VisitorDetailItem{
        String key;
        String value;

        public VisitorDetailItem(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
