/*
 * Loads the inspection dictionary values and paged inspection task lists for one list tab, and
 * passes the results to the fragment view. getDictValuesByTag keeps the dictionary in memory after
 * its first non-empty success. queryInspectionList picks the pending or done endpoint from isDone,
 * sets a task key from moduleKey, and reduces each returned group to its first record. currentPage
 * is shared across calls: a refresh resets it, load-more advances it before the request, and a
 * failure rolls it back. Every callback checks mView because onDetach can null it while a request
 * is still in flight.
 */
package com.mobile.widget.widget_inspection.business.inspectionlist.presenter;

import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.net.AMAppMacro;
import com.mobile.widget.widget_inspection.R;
import com.mobile.widget.widget_inspection.bean.IKDictValueBean;
import com.mobile.widget.widget_inspection.bean.IKInspectionRequestBean;
import com.mobile.widget.widget_inspection.bean.IKInspectionResponseBean;
import com.mobile.widget.widget_inspection.business.inspectionlist.contract.IKInspectionListFragmentContract;
import com.mobile.widget.widget_inspection.business.inspectionlist.model.IKInspectionListFragmentModel;
import com.mobile.widget.widget_inspection.common.InspectionEnum;

import java.util.ArrayList;

/**
 * 泛用的巡检 展示列表（代办 + 已办） Fragment Presenter
 */
public class IKInspectionListFragmentPresenter implements IKInspectionListFragmentContract.IKInspectionListFragmentPresenter {
    /**
     * Becomes null after onDetach, so every asynchronous callback below must check it before
     * touching the view.
     */
    private IKInspectionListFragmentContract.IKInspectionListFragmentView mView;
    private IKInspectionListFragmentContract.IKInspectionListFragmentModel model;
    /**
     * 当前请求页码
     */
    private int currentPage = 1;
    /**
     * 每页条数 20
     */
    private int pageSize = 20;
    /**
     * 缓存的字典值，已取得时不再请求
     */
    private ArrayList<IKDictValueBean> ikDictValueBeans;

    /**
     * Each presenter creates and owns its own model, so the dictionary cache and page counter
     * belong to a single fragment.
     */
    public IKInspectionListFragmentPresenter(IKInspectionListFragmentContract.IKInspectionListFragmentView mView) {
        this.mView = mView;
        this.model = new IKInspectionListFragmentModel();
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    @Override
    public void getDictValuesByTag() {
        if (!isViewAttach()) {
            return;
        }

        // Only a non-empty cached list short-circuits the request, so an empty dictionary is
        // fetched again on every call.
        if (ikDictValueBeans != null && ikDictValueBeans.size() > 0) {
            if (mView != null) {
                mView.onGetDictValuesSuccess(ikDictValueBeans);
            }
            return;
        }

        // With no logged-in user the method returns silently, with no dialog and no toast.
        AKUser akUser = AKAuthManager.getInstance().getUserInfo();
        if (akUser == null) {
            return;
        }

        if (mView != null) {
            mView.showMyProgressDialog();
        }

        // Each callback hides the progress dialog first, so the dialog shown above is closed on
        // success, on a business error and on network failure.
        model.getDictValuesByTag(akUser.getToken(), akUser.getPlatformIP(), akUser.getPlatformPort(), new NetCallback<BaseBean<ArrayList<IKDictValueBean>>>() {
            @Override
            public void onSuccessed(BaseBean<ArrayList<IKDictValueBean>> dictResponse) {
                if (mView != null) {
                    mView.hiddenProgressDialog();
                }

                if (dictResponse.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {
                    // The result is stored as the cache before the null check, so a null content
                    // leaves the cache empty and the next call requests again.
                    ikDictValueBeans = dictResponse.getContent();

                    if (ikDictValueBeans == null) {
                        if (mView != null) {
                            mView.showToast(R.string.ik_add_inspection_get_type_fail);
                        }
                        return;
                    }

                    if (mView != null) {
                        mView.onGetDictValuesSuccess(ikDictValueBeans);
                    }

                } else {
                    if (mView != null) {
                        mView.showToast(dictResponse.getStatusMessage());
                    }
                }
            }

            @Override
            public void onFailed(int i) {
                if (mView != null) {
                    mView.hiddenProgressDialog();
                    mView.showToast(R.string.ik_add_inspection_get_type_fail);
                }
            }
        });
    }

    @Override
    public void queryInspectionList(boolean isDone, boolean isLoadMore, String dtStartTime, String dtEndTime, String sUploadType, int moduleKey) {
        // A refresh restarts at page 1, and load-more advances before sending. For example, at
        // page 3 a load-more asks for page 4, and if that fails the callbacks step back to 3 so a
        // retry asks for 4 again.
        if (!isLoadMore) {
            currentPage = 1;
        } else {
            currentPage++;
        }

        IKInspectionRequestBean requestBean = new IKInspectionRequestBean();
        requestBean.setPageNum(currentPage);
        requestBean.setPageSize(pageSize);
        requestBean.setDtStartTime(dtStartTime);
        requestBean.setDtEndTime(dtEndTime);
        requestBean.setsUploadType(sUploadType);
        requestBean.setModuleKey(moduleKey);

        // Only a refresh shows the blocking dialog; load-more requests show none.
        if (!isLoadMore) {
            if (mView != null) {
                mView.showMyProgressDialog();
            }
        }

        // For pending tasks, moduleKey 2 sends an empty task key, 0 sends DISPATCH and 1 sends
        // HANDLE; any other value leaves the task key unset.
        if (!isDone) {
            //代办的范畴
            if (moduleKey == 2) {
                requestBean.setTaskKey("");
            } else if (moduleKey == 0) {
                requestBean.setTaskKey(InspectionEnum.InspectionTaskFlag.DISPATCH.getQueryFlagValue());
            } else if (moduleKey == 1) {
                requestBean.setTaskKey(InspectionEnum.InspectionTaskFlag.HANDLE.getQueryFlagValue());
            }

            model.queryWaitTask(requestBean, new NetCallback<BaseBean<ArrayList<ArrayList<IKInspectionResponseBean>>>>() {
                @Override
                public void onSuccessed(BaseBean<ArrayList<ArrayList<IKInspectionResponseBean>>> inspectionResponse) {
                    if (mView != null) {
                        mView.hiddenProgressDialog();
                    }

                    if (inspectionResponse.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {
                        // 业务操作成功
                        ArrayList<ArrayList<IKInspectionResponseBean>> inspectionList2D = inspectionResponse.getContent();
                        // A null content counts as a successful empty page: the view is told the
                        // load succeeded and receives an empty list.
                        if (inspectionList2D == null) {
                            if (mView != null) {
                                mView.finishRefreshOrLoad(true);
                                mView.onQueryInspectionSuccess(isLoadMore, new ArrayList<>());
                            }

                        } else {
                            //取每组第一条记录，若有第二条则补上其流程信息
                            ArrayList<IKInspectionResponseBean> firstRecords = new ArrayList<>();
                            // Each inner list is one group, and empty groups are skipped. In a
                            // group of exactly two, such as [A, B], A takes B's processId, taskId,
                            // proInsId and applyUserId and only A is shown. In groups of three or
                            // more, only the first record is used and nothing is copied into it.
                            for (int i = 0; i < inspectionList2D.size(); i++) {
                                ArrayList<IKInspectionResponseBean> bean = inspectionList2D.get(i);
                                if (bean.size() >= 1) {
                                    IKInspectionResponseBean current = bean.get(0);
                                    if (bean.size() == 2) {
                                        IKInspectionResponseBean next = bean.get(1);
                                        current.setProcessId(next.getProcessId());
                                        current.setTaskId(next.getTaskId());
                                        current.setProInsId(next.getProInsId());
                                        current.setApplyUserId(next.getApplyUserId());
                                    }
                                    firstRecords.add(current);
                                }
                            }
                            //存在巡检信息
                            if (mView != null) {
                                mView.finishRefreshOrLoad(true);
                                mView.onQueryInspectionSuccess(isLoadMore, firstRecords);
                            }
                        }
                    } else {
                        // 业务操作错误
                        if (isLoadMore) {
                            currentPage--;
                        }
                        if (mView != null) {
                            mView.finishRefreshOrLoad(false);
                            mView.showToast(inspectionResponse.getStatusMessage());
                        }
                    }
                }

                @Override
                public void onFailed(int error) {
                    // Network failure also rolls the page back, and it hides the dialog here
                    // because onSuccessed is not reached.
                    if (isLoadMore) {
                        currentPage--;
                    }
                    if (mView != null) {
                        mView.hiddenProgressDialog();
                        mView.finishRefreshOrLoad(false);
                        mView.showToast(R.string.ik_inspection_list_get_fail);
                    }
                }
            });

            // 已办范畴
        } else {
            // For done tasks, moduleKey 2 uses CHECK instead of an empty key, while 0 and 1 map as
            // on the pending side.
            if (moduleKey == 2) {
                requestBean.setTaskKey(InspectionEnum.InspectionTaskFlag.CHECK.getQueryFlagValue());
            } else if (moduleKey == 0) {
                requestBean.setTaskKey(InspectionEnum.InspectionTaskFlag.DISPATCH.getQueryFlagValue());
            } else if (moduleKey == 1) {
                requestBean.setTaskKey(InspectionEnum.InspectionTaskFlag.HANDLE.getQueryFlagValue());
            }

            model.queryMyDoneTask(requestBean, new NetCallback<BaseBean<ArrayList<ArrayList<IKInspectionResponseBean>>>>() {
                @Override
                public void onSuccessed(BaseBean<ArrayList<ArrayList<IKInspectionResponseBean>>> inspectionResponse) {
                    if (mView != null) {
                        mView.hiddenProgressDialog();
                    }

                    if (inspectionResponse.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {
                        // 业务操作成功
                        ArrayList<ArrayList<IKInspectionResponseBean>> inspectionList2D = inspectionResponse.getContent();
                        if (inspectionList2D == null) {
                            if (mView != null) {
                                mView.finishRefreshOrLoad(true);
                                mView.onQueryInspectionSuccess(isLoadMore, new ArrayList<>());
                            }

                        } else {
                            //取每组第一条记录
                            ArrayList<IKInspectionResponseBean> firstRecords = new ArrayList<>();
                            // Done groups are not merged: only the first record of each non-empty
                            // group is kept.
                            for (int i = 0; i < inspectionList2D.size(); i++) {
                                ArrayList<IKInspectionResponseBean> bean = inspectionList2D.get(i);
                                if (bean.size() >= 1) {
                                    IKInspectionResponseBean current = bean.get(0);
                                    firstRecords.add(current);
                                }
                            }

                            //存在巡检信息
                            if (mView != null) {
                                mView.finishRefreshOrLoad(true);
                                mView.onQueryInspectionSuccess(isLoadMore, firstRecords);
                            }
                        }
                    } else {
                        // 业务操作错误
                        if (isLoadMore) {
                            currentPage--;
                        }
                        if (mView != null) {
                            mView.finishRefreshOrLoad(false);
                            mView.showToast(inspectionResponse.getStatusMessage());
                        }
                    }
                }

                @Override
                public void onFailed(int error) {
                    if (isLoadMore) {
                        currentPage--;
                    }
                    if (mView != null) {
                        mView.hiddenProgressDialog();
                        mView.finishRefreshOrLoad(false);
                        mView.showToast(R.string.ik_inspection_list_get_fail);
                    }
                }
            });
        }
    }
}
