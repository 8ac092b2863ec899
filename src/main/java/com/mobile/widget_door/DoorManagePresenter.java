/*
 * Loads a paged list of door devices for the view and sends open-door commands, through a model
 * that makes the network calls. accquireData fetches one page of the user's areas, then
 * acquirePadInfos asks for the devices in those areas and passes them to the view with paging
 * flags. Both steps share currentPage: a refresh resets it to 1, and only a successful device
 * reply advances it. Each call is wrapped in an Observable with a ten-second timeout, and results
 * arrive on the main thread.
 */
package com.mobile.widget_door;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DoorManagePresenter implements DoorManageContract.IDoorManagePresenter{
    /**
     * Subscription of the area request in flight, kept so that the next accquireData call can
     * cancel it.
     */
    private Disposable dataDisposable;
    DoorManageContract.IDoorManageView mIDoorManageView;
    DoorManageContract.IDoorManageModel mIDoorManageModel;
    /**
     * Next page to request. For example, a refresh sends page 1 and it becomes 2 on success. The
     * following load-more sends 2, while a load-more after a failure sends the same page again.
     */
    int currentPage = 1 ;
    public DoorManagePresenter(DoorManageContract.IDoorManageView iDoorManageView){
        mIDoorManageView = iDoorManageView;
        mIDoorManageModel = new DoorManageModel();
    }
    @Override
    public void accquireData(final String key, boolean isLoadMore, final boolean expand) {
        // 取消上一次未完成的请求
        if (dataDisposable!=null && !dataDisposable.isDisposed()){
            // After disposal the create emitter drops later onNext calls, so a slow earlier reply
            // never reaches acquirePadInfos or the view.
            dataDisposable.dispose();
        }
        if (!isLoadMore){
            currentPage = 1 ;
        }
        Observable.create(new ObservableOnSubscribe<List<AreaItem>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<AreaItem>> emitter) throws Exception {
                final AKUser user = AKAuthManager.getInstance().getUserInfo();
                final String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/auth/user/getUserRoleInfoByPage";
                // The page is read when the subscription runs. The fourth argument is "true" only
                // when the user ID is exactly "admin". The page size is fixed at 20, which the
                // last-page test in acquirePadInfos depends on.
                mIDoorManageModel.acquireData(url, String.valueOf(currentPage), Boolean.toString(TextUtils.equals(user.getUserId(),"admin")), "true"
                , String.valueOf(20), "", "1", "PG", user.getUserId(),new NetCallback<BaseBean<AreaItemWrapper>>() {
                    @Override
                    public void onSuccessed(BaseBean<AreaItemWrapper> result) {
                        {
                            // A missing body, content or list counts as zero areas, not as an
                            // error, so the chain still goes on to the device request.
                            if (result != null && result.getContent() != null && result.getContent().getResultlist() != null) {
                                emitter.onNext(result.getContent().getResultlist());
                            } else{
                                emitter.onNext(Collections.<AreaItem>emptyList());
                            }

                        }
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailed(int errCode) {
                        // The request URL becomes the error message. A failure here is
                        // logged, and the view gets an empty list.
                        emitter.tryOnError(new Throwable(url));
                    }
                });
            };
        }).timeout(10, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<AreaItem>>() {
            @Override
            public void onSubscribe(Disposable d) {
                DoorManagePresenter.this.dataDisposable = d;
            }

            @Override
            public void onNext(final List<AreaItem> list) {
                // The device request uses the same page number as the area request; the page
                // advances once that request succeeds.
                acquirePadInfos(list ,key,isLoadMore , expand) ;
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e.getMessage());
                // Also reached when no callback arrives within ten seconds.
                mIDoorManageView.showPadList(Collections.<PadItem>emptyList(), isLoadMore,false,true, expand);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sends each area's department ID, in list order, with the current page and a page size of 20.
     * An empty area list still sends a request, with no IDs.
     */
    private void acquirePadInfos(List<AreaItem> list, String key, final boolean isLoadMore, final boolean expand) {
        // Without the "role:view" right, no device request is made, the list is cleared with the
        // failure flags, and currentPage is left unchanged.
        if (!AKAuthManager.getInstance().getUserAuthByKey("role:view")){
            mIDoorManageView.showPadList(Collections.<PadItem>emptyList(), isLoadMore,false,true, expand);
            ToastUtils.showShort(AKAuthManager.getInstance().getNoAuthMessageByKey("role:view"));
            return;
        }
        AKUser user = AKAuthManager.getInstance().getUserInfo();
        final String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/device/queryDeviceInfo";
         List<String> ids = new ArrayList<>();
        for (AreaItem item: list){
            ids.add(item.getSDeptId());
        }
        mIDoorManageModel.acquirePadInfo(url, "30001", ids,false ,user.getToken()
        , key, currentPage, String.valueOf(20), new NetCallback<BaseBean<List<PadItem>>>() {
            @Override
            public void onSuccessed(BaseBean<List<PadItem>> result) {
                if (result == null || result.getContent() == null){
                    // A reply with no content is shown as an empty, final page with the success
                    // flag set, and the page does not advance.
                    mIDoorManageView.showPadList(Collections.<PadItem>emptyList(), isLoadMore,true,true, expand);
                    return;
                }
                // The areas are paged and their devices come unpaged, so an area page shorter
                // than 20 is the last one. For example, 13 areas means no more pages, while
                // exactly 20 allows another load.
                mIDoorManageView.showPadList(result.getContent(), isLoadMore,true,list.size()<20, expand);
                // Advanced only after the view has the page. Every failure path leaves it as it
                // is.
                currentPage++;
            }

            @Override
            public void onFailed(int errCode) {
                ToastUtils.showShort(R.string.acquire_pad_info_fail);
                mIDoorManageView.showPadList(Collections.<PadItem>emptyList(), isLoadMore,false,true, expand);
            }
        });
    }

    @Override
    public void openDoor(final String sID) {
        Observable.create(new ObservableOnSubscribe<Object>(){
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                final AKUser user = AKAuthManager.getInstance().getUserInfo();
                final String url = AKAuthManager.getInstance().getBaseUrl() +"/pangu/toApp/openTheDoor";
                mIDoorManageModel.openDoor(url, sID, user.getUserId(), "", user.getToken(), new NetCallback<BaseBean>() {
                    @Override
                    public void onSuccessed(BaseBean result) {
                        // Only a status message of exactly "成功" counts as success. Any other
                        // message fails, even when the reply itself arrived.
                        if (TextUtils.equals(result.getStatusMessage(),"成功")){
                            // Completes without emitting, so onNext below is never called.
                            emitter.onComplete();
                        } else{
                            emitter.tryOnError(new Throwable());
                        }
                    }

                    @Override
                    public void onFailed(int errCode) {
                        emitter.tryOnError(new Throwable());
                    }
                });
            }
        }).timeout(10, TimeUnit.SECONDS).delay(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("开门失败");
                // Runs on any failure, including a ten-second timeout, so the view hears back
                // however the command ends.
                mIDoorManageView.openDoorFinish();
            }

            // Reached one second after success, because delay holds back completion. Errors pass
            // the delay at once, so a failure shows without waiting.
            @Override
            public void onComplete() {
                ToastUtils.showShort("开门成功");
                mIDoorManageView.openDoorFinish();
            }
        });
    }
}
