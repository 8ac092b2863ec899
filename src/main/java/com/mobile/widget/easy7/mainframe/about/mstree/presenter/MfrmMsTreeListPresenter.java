/*
 * Builds lists of tree nodes from the node map held by the CMMsTreeManager singleton.
 * getMsTreeListByParentId keeps the entries whose parent id equals the given guid and, for each
 * one, scans the whole map again to mark whether any entry names it as parent. getMsTreeList
 * returns every non-null entry. Result order follows the map's key iteration order.
 */
package com.mobile.widget.easy7.mainframe.about.mstree.presenter;

import android.text.TextUtils;

import com.mobile.mstree.bean.CMMsInfo;
import com.mobile.mstree.manager.CMMsTreeManager;
import com.mobile.widget.easy7.mainframe.about.mstree.contract.MfrmMsTreeListContract;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * description: 控制结构界面Presenter
 */
public class MfrmMsTreeListPresenter implements MfrmMsTreeListContract.MfrmMsTreeListPresenter {
    private MfrmMsTreeListContract.MfrmMsTreeListView mView;//相关view

    /**
     * 构造函数
     *
     * @param mView 控制结构component界面
     */
    public MfrmMsTreeListPresenter(MfrmMsTreeListContract.MfrmMsTreeListView mView) {
        this.mView = mView;
    }

    /**
     * 获取所属父级为控制结构GUID的控制结构列表
     *
     * @param guid 控制结构GUID
     * @return 控制结构列表
     */
    @Override
    public List<CMMsInfo> getMsTreeListByParentId(String guid) {
        List<CMMsInfo> list = new ArrayList<>();
        // Only null yields an empty result here; the activity asks for the top level with an empty
        // guid, which is compared against parent ids like any other.
        if (guid == null) {
            return list;
        }

        Map<String, CMMsInfo> map = CMMsTreeManager.getInstance().getMsInfoMap();
        if (map == null) {
            return list;
        }

        // One pass over the map for the level, plus a full pass in isMsHaveChild for each match: 3
        // children in a 50-entry map means up to 150 extra lookups.
        for (String key : map.keySet()) {
            CMMsInfo item = map.get(key);
            if (item == null) {
                continue;
            }

            if (!guid.equals(item.getMs_parent_id())) {
                continue;
            }

            //校验该控制结构是否有归属于自己的子节点
            boolean isHaveChild = isMsHaveChild(item, map);
            // The flag is set on the node object itself; the activity reads it to show the arrow
            // and to decide whether a tap opens the node.
            item.setHaveChild(isHaveChild);
            list.add(item);
        }
        return list;
    }

    /**
     * 判断该控制结构节点是否存在子节点
     *
     * @param item 当前控制结构节点
     * @param map  控制结构Map
     * @return 控制结构节点是否存在子节点
     */
    private boolean isMsHaveChild(CMMsInfo item, Map<String, CMMsInfo> map) {
        // A node with no id cannot match any parent id, so it is reported as childless.
        if (item == null || map == null || TextUtils.isEmpty(item.getMs_id())) {
            BCLLog.e("CMMsInfo == null || CMMsInfoMap == null || TextUtils.isEmpty(CMMsInfo.getMs_id())");
            return false;
        }

        for (String key : map.keySet()) {
            CMMsInfo temp = map.get(key);
            if (temp == null) {
                continue;
            }

            if (!item.getMs_id().equals(temp.getMs_parent_id())) {
                continue;
            }

            // Stops at the first child found; only existence matters, not the count.
            return true;
        }
        return false;
    }

    @Override
    public void onDetach() {

    }

    @Override
    public boolean isViewAttach() {
        return false;
    }

    /**
     * 获取控制结构列表
     *
     * @return 控制结构列表
     */
    @Override
    public List<CMMsInfo> getMsTreeList() {
        List<CMMsInfo> list = new ArrayList<>();

        Map<String, CMMsInfo> map = CMMsTreeManager.getInstance().getMsInfoMap();
        if (map == null) {
            return list;
        }

        for (String key : map.keySet()) {
            CMMsInfo item = map.get(key);
            if (item == null) {
                continue;
            }

            list.add(item);
        }
        return list;
    }
}
