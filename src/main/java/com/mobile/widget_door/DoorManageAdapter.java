/*
 * Two-level expandable list for the door screen. View type 0 is an organisation group row with a
 * rotating arrow, and view type 1 is a door row with an open button. Tapping a group row expands
 * or collapses it at its current adapter position. Tapping a door's button passes the door's id
 * and its row view to the delegate. Both clicks are throttled to one per second and handled on the
 * main thread.
 */
package com.mobile.widget_door;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class DoorManageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private DoorManageContract.IDoorManageView delegate;

    public DoorManageAdapter(List<MultiItemEntity> data) {
        super(data);
        // convert casts by these type numbers, so each item's reported type must match its class:
        // PadItem for 0 and PadItem.PadSubItem for 1.
        addItemType(0, R.layout.item_0);
        addItemType(1, R.layout.item_1);
    }


    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                final PadItem padItem = (PadItem) item;
                helper.setText(R.id.text, padItem.getSOrgName());
                // On bind, the arrow animates to the group's current state, so a recycled row does
                // not keep another group's angle.
                arrowRotation(helper.getView(R.id.arrow), true, padItem);
                // Each bind subscribes again on the same itemView. RxView.clicks sets the view's
                // click listener, so the newest subscription replaces the old one and the handler
                // refers to the item bound last.
                RxView.clicks(helper.itemView)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS, Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Unit>() {
                            @Override
                            public void accept(Unit unit) throws Exception {
                                // The position is read at click time because rows shift as groups
                                // open and close. NO_POSITION means the row is not currently in
                                // the adapter, and the click is ignored.
                                int pos = helper.getAdapterPosition();
                                if (pos != RecyclerView.NO_POSITION){
                                    if (padItem.isExpanded()) {
                                        collapse(pos);
                                        arrowRotation(helper.getView(R.id.arrow), true, padItem);
                                    } else {
                                        // The expand override below turns the arrow before the
                                        // item is marked expanded. This call runs afterwards and
                                        // sets 180 directly.
                                        expand(pos);
                                        arrowRotation(helper.getView(R.id.arrow), false, padItem);
                                    }
                                }
                            }
                        });
                break;
            case 1:
                final PadItem.PadSubItem padSubItem = (PadItem.PadSubItem) item;
                helper.setText(R.id.text, padSubItem.getsName());
                // Dims the open button while it is pressed.
                ClickUtils.applyPressedViewAlpha(helper.getView(R.id.opendoor));
                RxView.clicks(helper.getView(R.id.opendoor))
                        .throttleFirst(1000, TimeUnit.MILLISECONDS, Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Unit>() {
                            @Override
                            public void accept(Unit unit) throws Exception {
                                // Without a delegate the tap does nothing. The whole row view is
                                // passed so the receiver can find the open-door area inside it.
                                if (delegate != null) {
                                    delegate.openDoor(padSubItem.getsId(), helper.itemView);
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * The arrow sits at 180 degrees when the group is expanded and at 0 when collapsed.
     * animate true animates the turn over 200 ms, and false snaps at once. A null item
     * leaves the arrow untouched.
     */
    private void arrowRotation(View arrow, boolean animate, AbstractExpandableItem item) {
        if (item == null) {
            return;
        }

        if (item.isExpanded()) {
            if (animate) {
                ViewCompat.animate(arrow)
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(180f)
                        .start();
            } else {
                arrow.setRotation(180);
            }
        } else {
            if (animate) {
                ViewCompat.animate(arrow)
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(0f)
                        .start();
            } else {
                arrow.setRotation(0);
            }

        }
    }

    public void setDelegate(DoorManageContract.IDoorManageView delegate) {
        this.delegate = delegate;
    }

    @Override
    public int expand(int position) {
        // Reads the item's state before super.expand changes it, and passes the base adapter's
        // return value through unchanged.
        arrowRotation(getViewByPosition(position, R.id.arrow), true, (AbstractExpandableItem) getItem(position));
        return super.expand(position);
    }

    public void setNeedExpand(boolean needExpand) {
        // false does nothing, so groups the user opened stay open.
        if (needExpand) {
            expandAll();
        }
    }
}
