/*
 * Drives the record search screen. It loads every record file off the main thread, renames each
 * file after the host and channel it belongs to, and keeps only the files for the album page now
 * selected. It hands those files to the view between showing and hiding a progress dialog. It also
 * wraps the model's senior search in an Observable and checks that a start time is not after an
 * end time. The subscription from getAllFile is the only one kept, and onDetach disposes it so
 * that no callback reaches a detached view.
 */
package com.mobile.widget.easy7.album.search.presenter;

import android.content.Context;

import com.mobile.common.vo.RecodeFile;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.widget.easy7.album.album.view.MMAlbumActivity;
import com.mobile.widget.easy7.album.search.contract.MMSearchActivityContract;
import com.mobile.widget.easy7.album.search.model.MMSearchActivityModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MMSearchActivityPresenter implements MMSearchActivityContract.MMSearchActivityPresenter {
    private MMSearchActivityContract.MMSearchActivityView mView;
    private MMSearchActivityModel model;
    private Context mContext;
    private List<Host> listHost;
    private ArrayList<RecodeFile> recodeFiles;
    /**
     * Set in onSubscribe of getAllFile; it holds only the handle of the latest load.
     */
    private Disposable mDisposable;

    public MMSearchActivityPresenter(MMSearchActivityContract.MMSearchActivityView view,Context context) {
        this.mView = view;
        // The presenter builds and owns its own model rather than receiving one.
        model=new MMSearchActivityModel();
        this.mContext=context;
    }


    @Override
    public boolean isViewAttach() {
        return false;
    }

    @Override
    public void onDetach() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    /**
     * Reloads all record files on a new thread and delivers the current page's files on the main
     * thread. A null or empty list is filtered out, so onNext does not fire and onComplete only
     * hides the progress dialog.
     */
    @Override
    public void getAllFile() {
        Observable.create(new ObservableOnSubscribe<List<RecodeFile>>() {
            @Override
            public void subscribe(ObservableEmitter<List<RecodeFile>> emitter) throws Exception {
                // The host list is fetched once, on the worker thread, and kept in the field for
                // later loads.
                if (listHost == null) {
                    listHost = TDDataSDK.getInstance().getAllHostsBySortType(0);
                }
                emitter.onNext(model.getAllRecordFiles());
                emitter.onComplete();
            }
        }).filter(new Predicate<List<RecodeFile>>() {
            @Override
            public boolean test(List<RecodeFile> arrayList) throws Exception {
                if (arrayList == null || arrayList.size() == 0) {
                    return false;
                }
                return true;
            }
        }).flatMap(new Function<List<RecodeFile>, ObservableSource<List<RecodeFile>>>() {
            @Override
            public ObservableSource<List<RecodeFile>> apply(List<RecodeFile> obj) throws Exception {
                // Names are rewritten in place first, so the list built below carries the new
                // names. Type 1 files belong to page 0 and every other type to page 1. For
                // example, with page 1 selected, files of types 1 and 2 yield only the type 2
                // file. A list with no match still goes on as an empty list, so the view gets
                // onNext with nothing in it.
                reloadData(obj);
                List<RecodeFile> mRecordFiles = new ArrayList<>();
                for (RecodeFile recodeFile : obj) {
                    if (recodeFile.getiFileType() == 1) {
                        if (MMAlbumActivity.selectPagePosition == 0) {
                            mRecordFiles.add(recodeFile);
                        }
                    } else {
                        if (MMAlbumActivity.selectPagePosition == 1) {
                            mRecordFiles.add(recodeFile);
                        }
                    }
                }
                return Observable.just(mRecordFiles);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<RecodeFile>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Runs at subscribe time before any loading, so the dialog appears first and the
                // handle is saved for onDetach.
                mDisposable = d;
                mView.showMyProgressDialog();
            }

            @Override
            public void onNext(List<RecodeFile> value) {
                mView.getRecordFileSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                // A throw from the SDK calls or from the renaming ends here: the dialog is hidden
                // and the view gets no list.
                mView.hiddenProgressDialog();
            }

            @Override
            public void onComplete() {
                mView.hiddenProgressDialog();
            }
        });


    }

    @Override
    public Observable<ArrayList<RecodeFile>> getSeniorSearch(String startTime, String endTime, String[] hostInfo) {
        // just evaluates the model call at once on the caller's thread, before anyone subscribes;
        // the returned Observable only emits the list that is already built.
        return Observable.just(model.getSeniorSearch(startTime,endTime,hostInfo));
    }

    /**
     * Null input is ignored. For each non-null file, hosts are scanned in order, and within each
     * host its channels. The first channel whose id equals the file's channel id sets the name to
     * the host caption, a dash, the channel caption and the start time in brackets: host A,
     * channel B and start T give "A-B(T)". Files with no matching channel keep their name.
     */
    @Override
    public void reloadData(List<RecodeFile> data) {
        if (data == null) {
            return;
        }
        List<Host> hostList = model.getAllHostList(mContext);
        for (RecodeFile recodeFile : data) {
            if (recodeFile == null) {
                continue;
            }
            boolean fuck = false;
            for (Host host : hostList) {
                if (host == null) {
                    continue;
                }
                ArrayList<Channel> channels = host.getChannels();
                for (Channel channel : channels) {
                    if (channel == null) {
                        continue;
                    }
                    if (recodeFile.getStrChannelId().equals(channel.getStrId())) {
                        recodeFile.setStrFileName(host.getStrCaption()+"-"+channel.getStrCaption()+"("+recodeFile.getStrStartTime()+")");
                        fuck = true;
                        break;
                    }
                }
                // The flag ends the host loop too, so a channel id found under several hosts takes
                // the first host's name.
                if (fuck) {
                    break;
                }
            }
        }
    }

    @Override
    public boolean isStartAfterEnd(String startTime, String endTime) {
        // Expects 24-hour "yyyy-MM-dd HH:mm:ss" text. Equal times give false, and so does text
        // that fails to parse, after its stack trace is printed.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date startDate = format.parse(startTime);
            Date endDate = format.parse(endTime);
            if (startDate.getTime() > endDate.getTime()) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}
