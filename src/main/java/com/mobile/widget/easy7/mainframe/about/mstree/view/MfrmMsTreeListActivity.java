/*
 * Lets the user browse tree nodes one level at a time, with a breadcrumb strip above the list.
 * loadData sets up the list adapter and pull-to-refresh, then calls refreshMsTreeList, which
 * clears the crumbs and loads the top level under a placeholder root node. Tapping a row that has
 * children loads its children through the presenter, appends a crumb for it and swaps the list
 * contents. Tapping an earlier crumb comes back through onBackTo, which reloads that level without
 * adding a crumb. msTreeList is the adapter's data list and is changed in place.
 */
package com.mobile.widget.easy7.mainframe.about.mstree.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mobile.base.BaseFragmentActivity;
import com.mobile.mstree.bean.CMMsInfo;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.mainframe.about.mstree.contract.MfrmMsTreeListContract;
import com.mobile.widget.easy7.mainframe.about.mstree.crumbs.MfrmMsCrumbsView;
import com.mobile.widget.easy7.mainframe.about.mstree.presenter.MfrmMsTreeListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 控制结构界面
 */
public class MfrmMsTreeListActivity extends BaseFragmentActivity implements MfrmMsTreeListContract.MfrmMsTreeListView, View.OnClickListener, MfrmMsCrumbsView.OnCrumbsViewChangeListener {
    /**
     * Handed to the adapter with setNewData, so refreshList refills this same list instead of
     * replacing it.
     */
    private List<CMMsInfo> msTreeList;//控制结构列表
    private BaseQuickAdapter<CMMsInfo, BaseViewHolder> mBaseQuickAdapter;//适配器
    private MfrmMsTreeListPresenter mPresenter;

    private TextView tvTitle;
    private ImageView ivBack;
    private SmartRefreshLayout srlMsTree;
    private RecyclerView rvMsTree;
    private MfrmMsCrumbsView hcvMsTree;

    @Override
    protected void addListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MfrmMsTreeListPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.mfrm_activity_ms_tree_list;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle = findViewById(R.id.text_title);
        ivBack = findViewById(R.id.img_back);
        srlMsTree = findViewById(R.id.srl_ms_tree);
        rvMsTree = findViewById(R.id.rv_ms_tree);
        hcvMsTree = findViewById(R.id.hcv_ms_tree);
        hcvMsTree.setOnCrumbsViewChangeListener(this);

    }

    @Override
    protected void loadData() {
        msTreeList = new ArrayList<>();
        tvTitle.setText(R.string.ek_middleware_status);
        rvMsTree.setLayoutManager(new LinearLayoutManager(this));
        rvMsTree.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mBaseQuickAdapter = new BaseQuickAdapter<CMMsInfo, BaseViewHolder>(R.layout.mfrm_item_ms_tree) {
            @Override
            protected void convert(BaseViewHolder item, CMMsInfo cmMsInfo) {
                if (cmMsInfo == null) {
                    BCLLog.e("CMMsInfo == null");
                    return;
                }

                item.setText(R.id.tv_ms_name, cmMsInfo.getMs_caption());
                item.setText(R.id.tv_ms_ip, cmMsInfo.getMs_ip());
                item.setText(R.id.tv_ms_port, String.valueOf(cmMsInfo.getMs_port()));

                //设置在线状态
                String onlineStatus = "";
                // Only state 1 shows the online text; -1 and any other value show the offline
                // text.
                switch (cmMsInfo.getLogonState()) {
                    case -1:
                        onlineStatus = StringUtils.getString(R.string.device_videoplay_player_unline);
                        break;
                    case 1:
                        onlineStatus = StringUtils.getString(R.string.pt_device_list_title_online);
                        break;
                    default:
                        onlineStatus = StringUtils.getString(R.string.device_videoplay_player_unline);
                }
                item.setText(R.id.tv_ms_state, onlineStatus);

                //校验是否有下级
                if (cmMsInfo.isHaveChild()) {
                    item.setVisible(R.id.iv_next, true);
                } else {
                    item.setVisible(R.id.iv_next, false);
                }
            }
        };
        mBaseQuickAdapter.bindToRecyclerView(rvMsTree);
        mBaseQuickAdapter.setEmptyView(R.layout.mfrm_layout_empty);
        mBaseQuickAdapter.setNewData(msTreeList);
        rvMsTree.setAdapter(mBaseQuickAdapter);
        mBaseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CMMsInfo> CMMsInfoList = mBaseQuickAdapter.getData();
                // Guards against a position that no longer fits the current data before indexing
                // into it.
                if(CMMsInfoList == null || CMMsInfoList.size() <= position) {
                    BCLLog.e("CMMsInfoList == null || CMMsInfoList.size() <= position)");
                    return;
                }

                CMMsInfo item = CMMsInfoList.get(position);
                if (item == null) {
                    BCLLog.e("CMMsInfo == null");
                    return;
                }

                // Leaf rows do nothing: no crumb is added and the list stays as it is.
                if(!item.isHaveChild()){
                    return;
                }

                onClickMsTreeItem(item, true);
            }
        });
        // Content is disabled while refreshing, load-more is off, and a pull rebuilds the tree
        // from the top level.
        srlMsTree.setDisableContentWhenLoading(true)
                .setDisableContentWhenRefresh(true)
                .setEnableLoadMore(false)
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        refreshMsTreeList();
                    }
                });

        refreshMsTreeList();
    }

    /**
     * 控制结构列表点击事件
     *
     * @param item        当前节点
     * @param isAddToView 是否需要将当前节点添加到面包屑中
     */
    private void onClickMsTreeItem(CMMsInfo item, boolean isAddToView) {
        String guid;
        CMMsInfo temp;

        // A null item stands for the top level: a placeholder node whose id equals the guid used
        // for the query, with a caption from resources, becomes the root crumb.
        if (item == null) {
            guid = "";
            temp = new CMMsInfo();
            temp.setMs_id("");
            temp.setMs_caption(StringUtils.getString(R.string.mfrm_ms_title_control));
        } else {
            guid = item.getMs_id();
            temp = item;
        }

        List<CMMsInfo> list = mPresenter.getMsTreeListByParentId(guid);

        // Crumb taps pass false because the crumb view has already trimmed itself to the chosen
        // level; adding again would duplicate that crumb.
        if (isAddToView) {
            addItem(temp);
        }
        refreshList(list);
    }

    /**
     * 刷新控制结构列表
     */
    private void refreshMsTreeList() {
        if (mPresenter == null) {
            return;
        }

        if (srlMsTree != null) {
            // The data below is read synchronously, so the pull indicator is closed right away
            // rather than after a callback.
            srlMsTree.finishRefresh(true);
        }
        // Clearing first keeps the placeholder root at index 0 of the crumbs, which getRootHolder
        // returns.
        hcvMsTree.clear();
        onClickMsTreeItem(null, true);
    }

    /**
     * 刷新控制结构列表
     *
     * @param list 控制结构列表
     */
    private void refreshList(List<CMMsInfo> list) {
        // A null result leaves the current rows on screen.
        if (list == null) {
            BCLLog.e("msTreeList == null");
            return;
        }

        // Refilled in place so the adapter, which holds this same list, shows the new rows after
        // notifyDataSetChanged.
        if (msTreeList == null) {
            msTreeList = list;
        } else {
            msTreeList.clear();
            msTreeList.addAll(list);
        }

        if (mBaseQuickAdapter != null) {
            mBaseQuickAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDetach() {

    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * 面包屑增加控制结构节点
     *
     * @param msInfo 控制结构节点
     */
    public void addItem(CMMsInfo msInfo) {
        if (msInfo == null) {
            return;
        }

        // The crumb id is the node id, which crumb taps compare, and the node itself rides along
        // as the object that onBackTo casts back.
        MfrmMsCrumbsView.Holder holder = new MfrmMsCrumbsView.Holder();
        holder.setId(msInfo.getMs_id());
        holder.setName(msInfo.getMs_caption());
        holder.setObject(msInfo);
        hcvMsTree.addItem(holder);
    }

    @Override
    public void onBackTo(MfrmMsCrumbsView.Holder from, MfrmMsCrumbsView.Holder to) {
        // Example: crumbs [root, A, B] and a tap on root; the crumb view drops B and A, then this
        // reloads the root's children without adding a crumb.
        onClickMsTreeItem((CMMsInfo) to.getObject(), false);
    }

    @Override
    public void isRoot() {

    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public boolean isActive() {
        return false;
    }
}
