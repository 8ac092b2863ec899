/*
 * Binds organisation headers and their door rows in a two-type expandable list, and turns taps
 * into expand, collapse or open-door actions. Type 0 rows are PadItem headers whose arrow rotates
 * with their expanded state. Type 1 rows are PadSubItem doors that forward their id and row view
 * to the delegate. Both click streams are throttled to one tap per second.
 */
package com.example.widget_door;

import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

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

    /**
     * Receives open-door requests; until setDelegate is called, door taps do nothing.
     */
    private DoorManageContract.IDoorManageView delegate;

    public DoorManageAdapter(List<MultiItemEntity> data) {
        super(data);
        // Type 0 is the header layout and type 1 the door layout; convert switches on the same
        // numbers.
        addItemType(0, R.layout.item_0);
        addItemType(1, R.layout.item_1);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                final PadItem padItem = (PadItem) item;
                helper.setText(R.id.text, padItem.getSOrgName());

                // Sets the arrow to match the bound item's state: 180 degrees when expanded, 0
                // when collapsed.
                arrowRotation(helper.getView(R.id.arrow), true, padItem);

                // throttleFirst drops further taps within one second of the first, and observeOn
                // returns to the main thread because the throttle emits on the computation
                // scheduler.
                RxView.clicks(helper.itemView).throttleFirst(1, TimeUnit.SECONDS, Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        // Reads the position at tap time rather than bind time, since expanding or
                        // collapsing other groups shifts rows; NO_POSITION means the row is no
                        // longer in the adapter.
                        int pos = helper.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        if (padItem.isExpanded()) {
                            collapse(pos);
                            arrowRotation(helper.getView(R.id.arrow), true, padItem);
                        } else {
                            expand(pos);
                            arrowRotation(helper.getView(R.id.arrow), false, padItem);
                        }
                    }
                });
                break;
            case 1:
                final PadItem.PadSubItem padSubItem = (PadItem.PadSubItem) item;
                helper.setText(R.id.text, padSubItem.getsName());
                ClickUtils.applyPressedViewAlpha(helper.getView(R.id.opendoor));
                RxView.clicks(helper.getView(R.id.opendoor)).throttleFirst(1, TimeUnit.SECONDS, Schedulers
                        .computation())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (delegate != null) {
                            // Passes the whole row so the activity can show a loading state over
                            // that row's open-door area.
                            delegate.openDoor(padSubItem.getsId(), helper.itemView);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Rotation is 180 degrees for an expanded item and 0 otherwise, either animated over 200 ms
     * with deceleration or set at once; a null item leaves the view untouched.
     */
    private void arrowRotation(View arrowView, boolean haveAnim, @Nullable AbstractExpandableItem item) {
        if (item == null) {
            return;
        }
        if (item.isExpanded()) {
            if (haveAnim) {
                ViewCompat.animate(arrowView).setDuration((long) (200)).setInterpolator(new
                        DecelerateInterpolator()).rotation(180.0f).start();
            } else {
                arrowView.setRotation(180.0f);
            }

        } else {
            if (haveAnim) {
                ViewCompat.animate(arrowView).setDuration((long) (200)).setInterpolator(new
                        DecelerateInterpolator()).rotation(0f).start();
            } else {
                arrowView.setRotation(0f);
            }
        }
    }

    public void setDelegate(DoorManageContract.IDoorManageView delegate) {
        this.delegate = delegate;
    }


    @Override
    public int expand(int position) {
        View view = getViewByPosition(position, R.id.arrow);
        // Runs before super.expand, so the rotation follows the item's state from before it
        // expands.
        arrowRotation(view, true, (AbstractExpandableItem) getItem(position));
        return super.expand(position);
    }


    /**
     * Only expands; passing false does not collapse anything.
     */
    public void setNeedExpand(boolean needExpand) {
        if(needExpand){
            expandAll();
        }
    }
}
