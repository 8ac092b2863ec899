/*
 * Shows a partial-shadow popup from the XPopup library with a list of BottomType choices and a
 * cancel bar. BottomAdapter reports the tapped type back here, and the popup passes it on to the
 * BottomWindowsDelegate set by the host. Picking a type does not dismiss the popup; only the
 * cancel bar calls dismiss. The list's height comes from the constructor argument, capped at
 * 376dp.
 */
package com.mobile.widget.personinquirykit.popwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.widget.personinquirykit.R;
import com.mobile.widget.personinquirykit.adapter.BottomAdapter;
import com.mobile.widget.personinquirykit.bean.BottomType;

import java.util.ArrayList;
import java.util.List;

public class BottomWidows extends PartShadowPopupView implements BottomAdapter.BottomAdapterListener, View.OnClickListener {
    private ListView bottomWindowListview;
    private Context mContext;
    private LinearLayout bottomWindowCancle;
    private BottomAdapter adapter;
    private BottomType type;
    private List<BottomType> types = new ArrayList<>();
    private int height;

    public BottomWidows(Context context) {
        super(context);
        this.mContext = context;
    }

    public BottomWidows(Context context, List<BottomType> types) {
        super(context);
        this.mContext = context;
        this.types = types;
    }

    /**
     * height is in pixels and is compared against 376dp converted by DensityUtil; the other two
     * constructors leave it at 0.
     */
    public BottomWidows(Context context, List<BottomType> types, int height) {
        super(context);
        this.mContext = context;
        this.types = types;
        this.height = height;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        // initView must run first because the adapter is attached to the list view it looks up;
        // the adapter is built once, from the types given to the constructor.
        if (adapter == null) {
            adapter = new BottomAdapter(mContext, R.layout.bottom_windows_item, types);
            bottomWindowListview.setAdapter(adapter);
            adapter.setLintener(BottomWidows.this);
        }
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.bottom_windows;
    }

    private void initView() {
        bottomWindowListview = findViewById(R.id.bottom_window_listview);
        bottomWindowCancle = findViewById(R.id.bottom_window_cancle);
        bottomWindowCancle.setOnClickListener(this);
        ViewGroup.LayoutParams layoutParams = bottomWindowListview.getLayoutParams();
        // Height rules: 0 collapses the list to zero height, a positive value under 376dp is used
        // as is, and a negative value or anything at or above 376dp becomes 376dp. If 376dp comes
        // to 1128px, then 600 stays 600 while 2000 and -1 both become 1128.
        if (height == 0) {
            layoutParams.height = 0;
        } else if (height < DensityUtil.dip2px(mContext, 376)) {
            if (height > 0) {
                layoutParams.height = height;
            } else {
                layoutParams.height = DensityUtil.dip2px(mContext, 376);
            }
        } else {
            layoutParams.height = DensityUtil.dip2px(mContext, 376);
        }
        bottomWindowListview.setLayoutParams(layoutParams);
    }

    @Override
    public void OnTypeClickListener(BottomType type) {
        // The tapped type is kept in the field and forwarded; without a delegate the tap has no
        // other effect.
        this.type = type;
        if (bottomWindowsDelegate != null) {
            bottomWindowsDelegate.closeBottomWindows(type);
        }
    }

    private BottomWindowsDelegate bottomWindowsDelegate;

    public void setBottomWindowsDelegate(BottomWindowsDelegate bottomWindowsDelegate) {
        this.bottomWindowsDelegate = bottomWindowsDelegate;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bottom_window_cancle) {
            dismiss();
        }
    }

    public interface BottomWindowsDelegate {
        public void closeBottomWindows(BottomType type);
    }
}
