/*
 * Shows a full-width PopupWindow at the bottom of the screen listing text options, each with an
 * optional icon, under an optional tip line and above a cancel button. The constructors differ
 * only in whether they set the tip and the icon list; all of them call init. init inflates the
 * layout, wires the RecyclerView adapter and dims the host window. Tapping a row passes its
 * position to OnItemClickListener and closes the popup, while cancel closes it with no callback.
 * The context must be an Activity, because init and the dismiss listener cast it to reach its
 * window.
 */
package com.mobile.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.support.common.R;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.util.DisplayUtil;

import java.util.List;

public class AssButtomDialog extends PopupWindow {

    private TextView tip;
    private TextView cancel;
    private RecyclerView recycleview;
    private RecycleViewAdapter adapter;
    /**
     * Icon resource ids, read at the same position as items. It is null for a text-only list.
     */
    private List<Integer> imgRes;
    private List<String> items;
    private OnItemClickListener listener;
    private Context mContext;
    private String tipContent;

    public AssButtomDialog(Context context, List<String> items, OnItemClickListener listener) {
        super(context);

        this.mContext = context;
        this.items = items;
        this.listener = listener;

        init();
    }

    public AssButtomDialog(Context context, List<Integer> imgRes, List<String> items, OnItemClickListener listener) {
        super(context);

        this.mContext = context;
        this.items = items;
        this.imgRes = imgRes;
        this.listener = listener;

        init();
    }

    public AssButtomDialog(Context context, String tip, List<String> items, OnItemClickListener listener) {
        super(context);

        this.mContext = context;
        this.tipContent = tip;
        this.items = items;
        this.listener = listener;

        init();
    }

    public AssButtomDialog(Context context, String tip, List<Integer> imgRes, List<String> items, OnItemClickListener listener) {
        super(context);

        this.mContext = context;
        this.tipContent = tip;
        this.items = items;
        this.imgRes = imgRes;
        this.listener = listener;

        init();
    }

    private void init() {
        LayoutInflater layoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_ass_buttom_no_title, null);
        setContentView(view);

        tip = (TextView) view.findViewById(R.id.tip);
        cancel = (TextView) view.findViewById(R.id.cancel);

        recycleview = (RecyclerView) view.findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(this.mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new RecycleViewAdapter(this.imgRes, this.items, this.listener);
        recycleview.setAdapter(adapter);
        ViewGroup.LayoutParams layoutParams = recycleview.getLayoutParams();
        // More than 8 options caps the list at 400dp so it scrolls. For example, 9 options get a
        // fixed 400dp height, while 8 or fewer keep the layout's height.
        if (this.items != null && this.items.size() > 8) {
            layoutParams.height = DensityUtil.dip2px(this.mContext, 400f);
        }
        recycleview.setLayoutParams(layoutParams);


        if (TextUtils.isEmpty(this.tipContent)) {
            tip.setVisibility(View.GONE);

        } else {
            tip.setText(this.tipContent);
            tip.setVisibility(View.VISIBLE);
        }

        cancel.setOnClickListener(v -> dismiss());


        // The dim is applied when the popup is built, not in showBottom. The dismiss listener
        // below sets alpha back to 1.0 and clears FLAG_DIM_BEHIND.
        WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
        params.alpha = 0.4f;
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(params);

        setFocusable(true);
        setTouchable(true);
        // Focusable plus outside-touchable lets a tap outside the popup or the back key dismiss
        // it.
        setOutsideTouchable(true);
        setClippingEnabled(false);
        // A transparent drawable still gives PopupWindow a background, which older platform
        // versions need before outside touches dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.anim_menu_bottombar);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOnDismissListener(() -> {
            WindowManager.LayoutParams params_ = ((Activity) mContext).getWindow().getAttributes();
            params_.alpha = 1.0f;
            ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ((Activity) mContext).getWindow().setAttributes(params_);
        });

    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * Anchored to the bottom of root's window, with y measured upward from that edge by the height
     * DisplayUtil reports.
     */
    public void showBottom(View root) {
        showAtLocation(root, Gravity.BOTTOM, 0, DisplayUtil.getNavigationBarHeightIfRoom(mContext));
    }

    public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.ViewHolder> {
        private List<Integer> imgRes;
        private List<String> list;
        private OnItemClickListener listener;

        public RecycleViewAdapter(List<Integer> imgRes, List<String> list, OnItemClickListener listener) {
            super();
            this.list = list;
            this.imgRes = imgRes;
            this.listener = listener;
        }

        @Override
        public RecycleViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_ass_bottom_item, parent, false);
            return new RecycleViewAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecycleViewAdapter.ViewHolder holder, int position) {

            // A null icon list or a null entry hides the icon. When imgRes is set, it must have at
            // least as many entries as items, since it is read at every bound position.
            if (imgRes == null || imgRes.get(position) == null) {
                holder.ivItem.setVisibility(View.GONE);

            } else {
                holder.ivItem.setVisibility(View.VISIBLE);
                holder.ivItem.setImageResource(imgRes.get(position));
            }

            if (list == null || list.size() == 0) {
                return;
            }

            holder.tvItem.setText(list.get(position));
            // The divider is hidden under the last row only.
            if (position == list.size() - 1) {
                holder.divice.setVisibility(View.GONE);
            }

            // dismiss here is the outer popup's dismiss. A tap reports the position first, then
            // closes the popup, which also runs the listener that removes the dim.
            holder.item.setOnClickListener(v -> {
                listener.onClick(position);
                dismiss();
            });

        }

        @Override
        public int getItemCount() {
            if (list == null) {
                return 0;
            }

            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout item;
            ImageView ivItem;
            TextView tvItem;
            View divice;

            ViewHolder(View itemView) {
                super(itemView);

                item = (RelativeLayout) itemView.findViewById(R.id.item);
                ivItem = (ImageView) itemView.findViewById(R.id.iv_item);
                tvItem = (TextView) itemView.findViewById(R.id.tv_item);
                divice = itemView.findViewById(R.id.divice);
            }

        }
    }
}
