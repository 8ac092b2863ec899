/*
 * Presenter behind the dispatch screen and the person-picker screen. It submits an inspection
 * dispatch to a chosen handler with a checked contact phone, pages through the people who can be
 * chosen, and looks up one person's phone. Each request first takes the signed-in user from
 * AKAuthManager for its token, then shows a progress dialog and calls the model. Each callback
 * returns to the view to hide the dialog and report the result. The view reference is shared state
 * that onDetach clears, so callbacks arriving later are dropped. currentPage persists across
 * queryPersonList calls so that load-more requests continue from the last page.
 */
package com.mobile.widget.widget_inspection.business.reportdispatch.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.net.AMAppMacro;
import com.mobile.widget.widget_inspection.R;
import com.mobile.widget.widget_inspection.bean.IKInspectionPersonBean;
import com.mobile.widget.widget_inspection.bean.IKPersonInfoBean;
import com.mobile.widget.widget_inspection.bean.InspectionProcessParam;
import com.mobile.widget.widget_inspection.business.reportdispatch.contract.IKInspectionProcessContract;
import com.mobile.widget.widget_inspection.business.reportdispatch.model.IKInspectionProgressModel;
import com.mobile.widget.widget_inspection.util.StringCheckUtil;

import java.util.List;

public class IKInspectionProcessPresent implements IKInspectionProcessContract.IKInspectionProcessPresenter {

    private IKInspectionProcessContract.IKInspectionProcessModel model;
    private IKInspectionProcessContract.IKInspectionProcessView mView;

    /**
     * The presenter builds its own model, so every view that creates a presenter gets a separate
     * model and page counter.
     */
    public IKInspectionProcessPresent(IKInspectionProcessContract.IKInspectionProcessView inspectionProcessView) {
        mView = inspectionProcessView;
        model = new IKInspectionProgressModel();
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
    public void inspectionSend(InspectionProcessParam param, IKInspectionPersonBean bean, String phone) {
        // The detached-view, missing-user and null-param checks return without any message. Only a
        // missing person or a missing or invalid phone produces a toast.
        if (!isViewAttach()) {
            return;
        }

        AKUser user = AKAuthManager.getInstance().getUserInfo();
        if (user == null){
            return;
        }

        if(param == null){
            return;
        }

        if(bean == null){
            mView.showMessage(StringUtils.getString(R.string.ik_please_select_person));
            return;
        }

        if(TextUtils.isEmpty(phone)){
            mView.showMessage(StringUtils.getString(R.string.ik_add_inspection_please_input_phone));
            return;
        }
        // The phone is accepted if it passes either the landline check or the mobile check. Only a
        // number that fails both is rejected.
        if (!StringCheckUtil.checkLandLinePhoneNum(phone) && !StringCheckUtil.checkMobilePhoneNum(phone)) {
            mView.showMessage(StringUtils.getString(R.string.ik_contactPhone_error));
            return;
        }
        // The phone is written onto the caller's person bean, so the bean passed to the model
        // carries the handler's phone.
        bean.setHandlePhone(phone);
        if (mView != null) {
            mView.showMyProgressDialog();
        }

        model.inspectionSend(user.getToken(), user.getUserId(), param, bean, new NetCallback<BaseBean<Object>>() {
            @Override
            public void onSuccessed(BaseBean<Object> baseBean) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                if (baseBean == null) {
                    mView.showMessage(StringUtils.getString(R.string.ik_add_dispatch_failed));
                    return;
                }
                // Any status code other than this OK code counts as a failure, and the server's
                // own status message is shown.
                if (baseBean.getStatusCode().equals("API-COMMON-INF-OK")) {
                    mView.processSuccess();
                } else {
                    mView.showMessage(baseBean.getStatusMessage());
                }
            }

            @Override
            public void onFailed(int i) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.showMessage(StringUtils.getString(R.string.ik_add_dispatch_failed));
            }
        });
    }

    /**
     * Page counter for queryPersonList. A refresh resets it to 1 and a load-more increments it
     * before the request. A failed load-more rolls it back: with pages 1 and 2 loaded it is 2,
     * load-more makes it 3, and a failure returns it to 2 so the next load-more asks for page 3
     * again.
     */
    private int currentPage = 1;

    @Override
    public void queryPersonList(boolean isLoadMore) {
        if (!isViewAttach()) {
            return;
        }
        AKUser user = AKAuthManager.getInstance().getUserInfo();
        if (user == null) {
            return;
        }
        if (!isLoadMore) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        // Only a refresh shows the progress dialog. A load-more request shows none, although the
        // callbacks still call hiddenProgressDialog.
        if (!isLoadMore && mView != null) {
            mView.showMyProgressDialog();
        }
        model.queryPersonList(user.getToken(), currentPage, new NetCallback<BaseBean<List<IKInspectionPersonBean>>>() {
            @Override
            public void onSuccessed(BaseBean<List<IKInspectionPersonBean>> baseBean) {
                if (mView != null) {
                    mView.hiddenProgressDialog();
                }
                if (baseBean.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {
                    List<IKInspectionPersonBean> ikInspectionPersonBeans = baseBean.getContent();
                    if (mView != null) {
                        // finishRefreshOrLoad runs before showPersonList, so the refresh layout is
                        // settled before the list data changes.
                        mView.finishRefreshOrLoad(true);
                        mView.showPersonList(isLoadMore, ikInspectionPersonBeans);
                    }
                } else {
                    if (isLoadMore) {
                        currentPage--;
                    }
                    if (mView != null) {
                        mView.finishRefreshOrLoad(false);
                        mView.showMessage(baseBean.getStatusMessage());
                    }
                }
            }

            @Override
            public void onFailed(int i) {
                // The rollback happens before the attach check, so the counter stays consistent
                // even when no view is left to notify.
                if (isLoadMore) {
                    currentPage--;
                }
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.finishRefreshOrLoad(false);
                mView.showMessage(StringUtils.getString(R.string.ik_add_dispatch_failed));
            }
        });
    }

    @Override
    public void queryPhoneNum(IKInspectionPersonBean bean) {
        if(bean == null){
            return;
        }
        if (!isViewAttach()) {
            return;
        }
        AKUser user = AKAuthManager.getInstance().getUserInfo();
        if (user == null) {
            return;
        }

        if(mView != null){
            mView.showMyProgressDialog();
        }
        model.queryPhoneNumByPersonId(user.getToken(), bean.getUserId(), new NetCallback<BaseBean<IKPersonInfoBean>>() {
            @Override
            public void onSuccessed(BaseBean<IKPersonInfoBean> baseBean) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                if(baseBean == null){
                    mView.showMessage(StringUtils.getString(R.string.ik_add_dispatch_get_phone_failed));
                    return;
                }
                if (baseBean.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)){
                    // A missing content object or an empty extendValue sends "" to the view. This
                    // clears the phone field instead of leaving the previously chosen person's
                    // number.
                    if(baseBean.getContent() == null || TextUtils.isEmpty(baseBean.getContent().getExtendValue())){
                        mView.refreshPhoneNum("");
                    }else {
                        mView.refreshPhoneNum(baseBean.getContent().getExtendValue());
                    }

                }else {
                    mView.showMessage(baseBean.getStatusMessage());
                }
            }

            @Override
            public void onFailed(int i) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.showMessage(StringUtils.getString(R.string.ik_add_dispatch_get_phone_failed));
            }
        });
    }
}
