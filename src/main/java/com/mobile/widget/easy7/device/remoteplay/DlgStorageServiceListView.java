/*
 * Presents the storage server list in a PopupWindow, either as a centered dialog in portrait or as
 * a full-height panel on the right in landscape. The constructor inflates the layout and builds
 * the popup; showPopuwindow then chooses orientation, size and position, and updatelist fills the
 * list through DlgStorageListAdapter. Choosing a row reports it to the delegate and dismisses the
 * popup, and every dismissal, whether by back key, close icon or row choice, calls the delegate's
 * onClickTimeDissmiss.
 */
package com.mobile.widget.easy7.device.remoteplay;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.support.common.util.DensityUtil;
import com.mobile.support.common.util.ScreenUtils;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.pt.po.StorageServerInfo;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.List;

/**
 * 录像服务器列表
 */
public class DlgStorageServiceListView implements ListView.OnItemClickListener,View.OnClickListener {

    private RelativeLayout rootView;
    private ListView listView;
    private DlgStorageListAdapter adapter;
    private ImageView closePortImg;
    private ImageView closeHorImg;
    private RelativeLayout relativeLayout;
    private PopupWindow popupWindow;
    private DlgStorageInfoViewDelegate delegate;
    private Context context;
    /**
     * Last list accepted by updatelist; onItemClick looks up the chosen entry here.
     */
    private List<StorageServerInfo> list;
    /**
     * Popup size in pixels set by showPopuwindow; the touch interceptor treats it as the popup
     * bounds.
     */
    private int mWidth;
    private int mHight;
    /**
     * Passed to the adapter in updatelist, so row colors follow the value from the most recent
     * showPopuwindow.
     */
    private boolean isShowHor = false;//是否横屏显示
    private LinearLayout mainViewLl;
    private TextView titleTxt;

    public DlgStorageServiceListView(Context context) {
        this.context = context;
        initViews();
        addListener();
    }

    private void initViews() {
        relativeLayout = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.dlg_storage_list_view, null);
        listView = (ListView)this.relativeLayout.findViewById(R.id.listview);
        rootView = (RelativeLayout) relativeLayout.findViewById(R.id.root_view);
        closePortImg = (ImageView) relativeLayout.findViewById(R.id.img_port_close);
        closeHorImg = (ImageView) relativeLayout.findViewById(R.id.img_hor_close);
        mainViewLl = (LinearLayout) relativeLayout.findViewById(R.id.ll_main_view);
        titleTxt = (TextView) relativeLayout.findViewById(R.id.txt_title);

        // The real size is set in showPopuwindow before showing.
        this.popupWindow = new PopupWindow(relativeLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setBackgroundDrawable(null);
        this.popupWindow.update();
        this.popupWindow.setTouchable(true);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(false);
        // Making the content view focusable, also in touch mode, lets it receive key events for
        // MOnKeyListener.
        this.popupWindow.getContentView().setFocusable(true);
        this.popupWindow.getContentView().setFocusableInTouchMode(true);
        this.popupWindow.getContentView().setOnKeyListener(new DlgStorageServiceListView.MOnKeyListener());
        this.popupWindow.setTouchInterceptor(new DlgStorageServiceListView.OnTouchListenerImplement());
        this.popupWindow.setOnDismissListener(new DlgStorageServiceListView.OnDismissListenerImplement());

    }

    private void addListener() {
        listView.setOnItemClickListener(this);
        closePortImg.setOnClickListener(this);
        closeHorImg.setOnClickListener(this);
    }

    /**
     * Touches that start outside the mWidth x
     * mHight bounds, or arrive as outside touches, are consumed, so they neither dismiss the popup
     * nor reach the views below.
     */
    private class OnTouchListenerImplement implements View.OnTouchListener {
        public boolean onTouch(View view, MotionEvent event) {
            int x = (int)event.getX();
            int y = (int)event.getY();
            // In portrait on a 1080 px wide screen mWidth is 720, so a down event at x 730 or at x
            // -5 is consumed.
            if ((event.getAction() == MotionEvent.ACTION_DOWN) && ((x < 0) || (x >= DlgStorageServiceListView.this.mWidth) || (y < 0) || (y >= DlgStorageServiceListView.this.mHight))) {
                return true;
            }
            // Any other event reaches the popup's views unless it is an outside touch.
            return event.getAction() == MotionEvent.ACTION_OUTSIDE;
        }
    }

    private class MOnKeyListener implements View.OnKeyListener {
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // The event is consumed so the activity does not also handle it.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                DlgStorageServiceListView.this.popupWindow.dismiss();
                return true;
            }
            return false;
        }
    }

    /**
     * Sizes and places the popup from the screen's current shape, then shows it in the given
     * view's window. Width below height counts as portrait: 1080 x 1920 gives width 720 and height
     * 355 dp, centered. Otherwise the width is 257 dp and the height is the full screen height,
     * anchored right.
     */
    public void showPopuwindow(View view) {
        int gravity = 0;
        if (ScreenUtils.getScreenWidth(context) < ScreenUtils.getScreenHeight(context)) {
            isShowHor = false;
            mWidth = ScreenUtils.getScreenWidth(context) * 2 / 3;
            mHight = DensityUtil.dip2px(context, 355);
            gravity = Gravity.CENTER;

            rootView.setBackgroundResource(R.drawable.dlg_pop_bg);

            mainViewLl.setBackgroundResource(R.drawable.bg_common_dialog);
            titleTxt.setTextColor(context.getResources().getColor(R.color.optiontext_color));
            closePortImg.setVisibility(View.VISIBLE);
            closeHorImg.setVisibility(View.GONE);

            // The bottom margin, 40 dp in portrait and 0 in landscape, is set on every show
            // because the same layout serves both orientations.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainViewLl.getLayoutParams();
            params.bottomMargin = DensityUtil.dip2px(context, 40);
            mainViewLl.setLayoutParams(params);

        } else {
            isShowHor = true;
            mWidth = DensityUtil.dip2px(context, 257);

            mHight = ScreenUtils.getScreenHeight(context);
            gravity = Gravity.RIGHT;

            rootView.setBackgroundResource(R.color.storage_list_bg);

            mainViewLl.setBackgroundResource(R.color.storage_list_bg);
            titleTxt.setTextColor(context.getResources().getColor(R.color.white));
            closePortImg.setVisibility(View.GONE);
            closeHorImg.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainViewLl.getLayoutParams();
            params.bottomMargin = DensityUtil.dip2px(context, 0);
            mainViewLl.setLayoutParams(params);

        }
        this.popupWindow.setWidth(this.mWidth);
        this.popupWindow.setHeight(this.mHight);

        this.popupWindow.showAtLocation(view, gravity, 0, 0);
    }

    /**
     * Ignores a null or empty list and keeps the previous one. The first call creates the adapter;
     * later calls swap its list and notify it. Each call copies the current isShowHor, so calling
     * it after showPopuwindow keeps row colors matching the layout.
     */
    public void updatelist(List<StorageServerInfo> serverList) {
        if (serverList == null || serverList.size() <= 0) {
            BCLLog.e("list == null");
            return;
        }
        list = serverList;
        if (adapter == null) {
            adapter = new DlgStorageListAdapter(context, serverList);
            adapter.setShowHor(isShowHor);
            listView.setAdapter(adapter);
        } else {
            adapter.setShowHor(isShowHor);
            adapter.updataList(serverList);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Dismisses only while showing, so repeated calls do nothing extra and the dismiss listener
     * fires once per showing.
     */
    public void dissPopupWindow() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a click before any list was set, or at a position beyond the list.
        if (list == null || position >= list.size()) {
            BCLLog.e("list == null || poistion >= this.list.size()");
            return;
        }
        // The delegate hears the choice before the popup closes, so onClickItem runs before
        // onClickTimeDissmiss.
        delegate.onClickItem(list.get(position), position);
        dissPopupWindow();
    }

    private class OnDismissListenerImplement implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // The delegate is optional here; without one, a dismissal only closes the popup.
            if (delegate != null) {
                delegate.onClickTimeDissmiss();
            }
        }
    }

    public void setDelegate(DlgStorageServiceListView.DlgStorageInfoViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Callbacks for the owner: onClickItem receives the chosen server and its row, and
     * onClickTimeDissmiss runs on every dismissal.
     */
    public interface DlgStorageInfoViewDelegate {
        void onClickItem(StorageServerInfo info, int poistion);
        void onClickTimeDissmiss();
    }

    @Override
    public void onClick(View v) {
        // Only one close icon is visible per orientation, as chosen in showPopuwindow, and both
        // just dismiss the popup.
        int i = v.getId();
        if (i == R.id.img_port_close) {
            dissPopupWindow();

        } else if (i == R.id.img_hor_close) {
            dissPopupWindow();

        }
    }
}
