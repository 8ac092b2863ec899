/*
 * Loads the album's record files off the main thread, renames each record after the host and
 * channel it came from, and splits the records into photo and video lists of files that still
 * exist on disk. getAllFile fills those lists and then signals the view, after which getPhotoFiles
 * and getVideoFiles return them; before the first load finishes both return null. deleteItems
 * removes records in the background and then reloads through getAllFile. onDetach cancels the
 * timer if one is set and disposes the latest load's subscription.
 */
package com.mobile.widget.easy7.album.album.presenter;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.mobile.common.vo.RecodeFile;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.album.album.contract.MMAlbumContract;
import com.mobile.widget.easy7.album.album.model.MMAlbumModel;
import com.mobile.widget.easy7.album.bean.ShareType;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class MMAlbumPresenter implements MMAlbumContract.MMAlbumPresenter {
    private MMAlbumContract.MMAlbumModel model;
    private MMAlbumContract.MMAlbumView mView;
    /**
     * Record type value treated as a picture; every other type is filed as a video.
     */
    private final int PIC = 1;
    private Timer mTimer;
    /**
     * Holds only the subscription of the latest getAllFile call so onDetach can stop it;
     * deleteItems subscriptions are not kept.
     */
    private Disposable mDisposable;
    private ArrayList<RecodeFile> files;
    private ArrayList<RecodeFile> videos;
    private List<Host> listHost;
    private Context mContext;

    public MMAlbumPresenter(MMAlbumContract.MMAlbumView mView, Context mContext) {
        this.mView = mView;
        this.model = new MMAlbumModel(this);
        this.mContext = mContext;
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    @Override
    public void onDetach() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    /**
     * Renames records in place to host caption, "-", channel caption, then the start time in
     * parentheses, using the channel whose id equals the record's channel id. For example, host
     * "Gate" with channel "Cam1" gives "Gate-Cam1(" + start time + ")". A record with no matching
     * channel keeps its name. It runs on the load thread and fetches its own host list on each
     * call.
     */
    public void reloadData(List<RecodeFile> files) {
        if (files == null) {
            return;
        }
        List<Host> listHost = model.getAllHostList(mContext);
        for (RecodeFile rf : files) {
            if (rf == null) {
                continue;
            }
            // Set on the first matching channel so both loops stop; later hosts with the same
            // channel id are not checked.
            boolean findHost = false;
            for (Host host : listHost) {
                if (host == null) {
                    continue;
                }
                for (Channel cha : host.getChannels()) {
                    if (cha == null) {
                        continue;
                    }
                    if (rf.getStrChannelId().equals(cha.getStrId())) {
                        rf.setStrFileName(host.getStrCaption() + "-" + cha.getStrCaption() + "(" + rf.getStrStartTime() + ")");
                        findHost = true;
                        break;
                    }
                }
                if (findHost) {
                    break;
                }
            }
        }
    }

    /**
     * Deletes each selected record on a new thread, parsing its string id as an int for the model.
     * The progress dialog shows on subscribe and hides on completion or error. Only completion
     * triggers a fresh getAllFile, which updates the lists and the view. A non-numeric id throws
     * NumberFormatException, which ends the loop and goes to onError, so later items are not
     * deleted.
     */
    @Override
    public void deleteItems(List<RecodeFile> selectList) {
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) throws Exception {
                for (RecodeFile file : selectList) {
                    Log.e("tag", "subscribe: " + file.getStrId());
                    Log.e("tag", "subscribe: " + model.deleteFile(Integer.parseInt(file.getStrId())));
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showMyProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hiddenProgressDialog();
                       getAllFile();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hiddenProgressDialog();
                    }
                });
    }



    /**
     * Emits the model's full record list once from a new thread. flatMap then renames the records,
     * rebuilds both lists and emits the same list again. The observer runs on the main thread, so
     * getRecordFileSuccess is called only after the lists are ready. Either way the stream ends,
     * the progress dialog is hidden.
     */
    @Override
    public void getAllFile() {
        Observable.create(new ObservableOnSubscribe<List<RecodeFile>>() {
            @Override
            public void subscribe(ObservableEmitter<List<RecodeFile>> emitter) throws Exception {
                // The host list is fetched once per presenter and cached here; reloadData does its
                // own lookup.
                if (listHost == null) {
                    listHost = model.getAllHostList(mView.getContext());
                }
                emitter.onNext(model.getAllFile());
                emitter.onComplete();
            }
        }).flatMap(new Function<List<RecodeFile>, ObservableSource<List<RecodeFile>>>() {
            @Override
            public ObservableSource<List<RecodeFile>> apply(List<RecodeFile> files) throws Exception {
                reloadData(files);
                // New lists replace the old ones instead of clearing them, so a list handed out
                // earlier by getPhotoFiles or getVideoFiles keeps its old contents.
                MMAlbumPresenter.this.files = new ArrayList<>();
                MMAlbumPresenter.this.videos = new ArrayList<>();
                for (RecodeFile file : files) {
                    if (file.getiFileType() == PIC) {
                        File file1 = FileUtils.getFileByPath(file.getStrImage());
                        // A record is kept only when its path is non-null, non-empty and names an
                        // existing file; photos are checked by image path, videos by save path.
                        if (file.getStrImage() != null && !"".equals(file.getStrImage()) && file1 != null && file1.exists()) {
                            MMAlbumPresenter.this.files.add(file);
                        }
                    } else {
                        File file1 = FileUtils.getFileByPath(file.getStrSavePath());
                        if (file.getStrSavePath() != null && !"".equals(file.getStrSavePath()) && file1 != null && file1.exists()) {
                            MMAlbumPresenter.this.videos.add(file);

                        }
                    }
                }
                return Observable.just(files);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<RecodeFile>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                        mView.showMyProgressDialog();
                    }

                    @Override
                    public void onNext(List<RecodeFile> records) {
                        mView.getRecordFileSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hiddenProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hiddenProgressDialog();

                    }
                });

    }

    /**
     * Builds two unselected tabs with ids "0" and "1": index 0 is named from the picture string
     * resource and index 1 from the video string resource.
     */
    @Override
    public List<ShareType> getShareTypes() {
        List<ShareType> sts = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ShareType st = new ShareType();
            st.setOid(String.valueOf(i));
            st.setSelect(false);
            if (i == 0) {
                st.setName(mView.getContext().getResources().getString(R.string.mm_filemanage_picture));
            } else {
                st.setName(mView.getContext().getResources().getString(R.string.mm_filemanage_video));
            }
            sts.add(st);
        }
        return sts;
    }

    @Override
    public ArrayList<RecodeFile> getPhotoFiles() {
        return files;
    }

    @Override
    public ArrayList<RecodeFile> getVideoFiles() {
        return videos;
    }

}
