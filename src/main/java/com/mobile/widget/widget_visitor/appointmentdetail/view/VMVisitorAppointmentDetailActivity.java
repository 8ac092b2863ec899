/*
 * Shows one visitor appointment's details and lets the user send it back or pass it. The visit key
 * arrives as the "sVisitSigns" intent extra, and loadData asks the presenter for the detail.
 * onGetDetailSuccess fills the text views and the visitor and car lists, then requests the image
 * server address and the access area list. The selected access areas start from the detail's JSON
 * array of org ids, are shown slash-joined, and can be changed in VMVistorAccessAreaActivity,
 * whose result replaces the selection. The send-back and pass buttons each open a confirm dialog
 * that hands the key, the current selection and the workflow id to the presenter; on success the
 * activity finishes with RESULT_OK.
 */
package com.mobile.widget.widget_visitor.appointmentdetail.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.base.BaseFragmentActivity;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.widget.widget_visitor.R;
import com.mobile.widget.widget_visitor.appointmentdetail.adapter.CarAdapter;
import com.mobile.widget.widget_visitor.appointmentdetail.adapter.RegistrationAdapter;
import com.mobile.widget.widget_visitor.appointmentdetail.bean.VMImageIpBean;
import com.mobile.widget.widget_visitor.appointmentdetail.bean.VMVisitorAppointmentDetailBean;
import com.mobile.widget.widget_visitor.appointmentdetail.bean.VMVisitorCarBean;
import com.mobile.widget.widget_visitor.appointmentdetail.bean.VMVisitorCardTypeBean;
import com.mobile.widget.widget_visitor.appointmentdetail.bean.VMVisitorPersonBean;
import com.mobile.widget.widget_visitor.appointmentdetail.contract.VMVisitorAppointmentDetailContract;
import com.mobile.widget.widget_visitor.appointmentdetail.presenter.VMVisitorAppointmentDetailPresenter;
import com.mobile.widget.widget_visitor.vistoraccessarea.bean.VMAccessAreaBean;
import com.mobile.widget.widget_visitor.vistoraccessarea.view.VMVistorAccessAreaActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class VMVisitorAppointmentDetailActivity extends BaseFragmentActivity implements VMVisitorAppointmentDetailContract.VMVisitorAppointmentDetailView, View.OnClickListener {
    /**
     * Visit key sent with every presenter call; initVariables overwrites the empty default, and
     * getStringExtra yields null if the extra is missing.
     */
    private String sVisitSigns = "";
    private ImageView ivBack;
    private TextView tvUnawares;
    private TextView tvVisitNum;
    private TextView tvVisitReason;
    private TextView tvVisitTime;
    private TextView tvEndTime;
    private TextView tvDesc;
    private RecyclerView rvRegistrat;
    private ImageView ivRegistrat;
    private LinearLayout llVisitorCar;
    private RecyclerView rvVisitorCar;
    private LinearLayout llPlateNum;
    private TextView tvPlateNum;
    private TextView tvSendBack;
    private TextView tvPress;
    private LinearLayout llContent;
    private ConstraintLayout clEmpty;

    /**
     * Whether the visitor list is expanded; toggled by the iv_registrat arrow and pushed to the
     * adapter each time.
     */
    private boolean isShowAllPerson = false;

    private RegistrationAdapter registrationAdapter;
    private CarAdapter carAdapter;
    /**
     * Shared by onGetDetailSuccess, which fills in card type names, and onGetImageIpSuccess, which
     * rewrites face URLs in place on the same objects.
     */
    private List<VMVisitorPersonBean> vmVisitorPersonBeans;
    /**
     * Null until the detail arrives; the dialog confirm handlers check it before reading the
     * workflow id.
     */
    private VMVisitorAppointmentDetailBean visitorAppointmentDetailBean;

    /**
     * Request code that onActivityResult matches to recognise the access area picker's result.
     */
    private final int ACCESS_AREA_REQUEST = 100;
    /**
     * Full area list from the presenter; null until the first getAccessAreaSuccess, which the
     * ll_plate_num click uses as the signal to fetch first.
     */
    private ArrayList<VMAccessAreaBean> accessAreaBeans;
    /**
     * Current area selection: seeded from the detail, replaced by the picker's result, and sent
     * with return and pass.
     */
    private ArrayList<VMAccessAreaBean> selectAccessAreaBeans;

    /**
     * Both dialogs are kept in fields so onDetach can dismiss them.
     */
    private Dialog sendBackDialog;
    private Dialog passDialog;

    private VMVisitorAppointmentDetailPresenter presenter;

    @Override
    protected void initVariables() {
        sVisitSigns = getIntent().getStringExtra("sVisitSigns");
    }

    @Override
    protected void addListener() {
        // All five views share this activity's onClick, which dispatches on the view id.
        ivBack.setOnClickListener(this);
        ivRegistrat.setOnClickListener(this);
        llPlateNum.setOnClickListener(this);
        tvSendBack.setOnClickListener(this);
        tvPress.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new VMVisitorAppointmentDetailPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_vm_visitor_appointment_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ivBack = findViewById(R.id.back);
        tvUnawares = findViewById(R.id.tv_unawares);
        tvVisitNum = findViewById(R.id.tv_visit_num);
        tvVisitReason = findViewById(R.id.tv_visit_reason);
        tvVisitTime = findViewById(R.id.tv_visit_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvDesc = findViewById(R.id.tv_desc);
        rvRegistrat = findViewById(R.id.rv_registrat);
        ivRegistrat = findViewById(R.id.iv_registrat);
        llVisitorCar = findViewById(R.id.ll_visitor_car);
        rvVisitorCar = findViewById(R.id.rv_visitor_car);
        llPlateNum = findViewById(R.id.ll_plate_num);
        tvPlateNum = findViewById(R.id.tv_plate_num);
        tvSendBack = findViewById(R.id.tv_send_back);
        tvPress = findViewById(R.id.tv_pass);
        llContent = findViewById(R.id.ll_content);
        clEmpty = findViewById(R.id.cl_empty);
    }

    @Override
    protected void loadData() {
        ClickUtils.applyPressedBgDark(ivBack);

        // Starts the chain: detail, then image address and access areas from onGetDetailSuccess.
        presenter.getDetailData(sVisitSigns);
    }

    @Override
    public void onGetDetailSuccess(VMVisitorAppointmentDetailBean visitorAppointmentDetailBean, List<VMVisitorCardTypeBean> cardTypeBeans) {
        this.visitorAppointmentDetailBean = visitorAppointmentDetailBean;

        tvUnawares.setText(visitorAppointmentDetailBean.getsReceiverName());
        tvVisitNum.setText(String.valueOf(visitorAppointmentDetailBean.getiVisitorNumber()));
        tvVisitReason.setText(visitorAppointmentDetailBean.getsVisitReason());
        tvVisitTime.setText(visitorAppointmentDetailBean.getDtStartTime());
        tvEndTime.setText(visitorAppointmentDetailBean.getDtEndTime());
        tvDesc.setText(visitorAppointmentDetailBean.getsRemarks());

        // For each visitor the card type text is reset to "" and set to the name of every card
        // type whose id matches, so the last match wins and no match leaves "". Example: card type
        // 2 with types of ids 1 and 2 ends with the name of id 2.
        vmVisitorPersonBeans = visitorAppointmentDetailBean.getsVisitors();
        if (null != vmVisitorPersonBeans) {
            for (int i = 0; i < vmVisitorPersonBeans.size(); i++) {
                VMVisitorPersonBean visitorPersonBean = vmVisitorPersonBeans.get(i);
                int cardType = visitorPersonBean.getiCardType();
                visitorPersonBean.setiCardTypeDesc("");
                for (int j = 0; j < cardTypeBeans.size(); j++) {
                    if (cardType == cardTypeBeans.get(j).getCardTypeId()) {
                        visitorPersonBean.setiCardTypeDesc(cardTypeBeans.get(j).getCardTypeName());
                    }
                }
            }

            // The adapter exists only when the visitor list is non-null; otherwise the expand
            // arrow click is ignored.
            registrationAdapter = new RegistrationAdapter(this, vmVisitorPersonBeans);
            MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
            rvRegistrat.setLayoutManager(layoutManager);
            rvRegistrat.setNestedScrollingEnabled(false);
            rvRegistrat.setHasFixedSize(true);
            rvRegistrat.setFocusable(false);
            rvRegistrat.setAdapter(registrationAdapter);
        }

        // A null car list leaves the car section's visibility as laid out; an empty one hides it.
        List<VMVisitorCarBean> visitorCarBeans = visitorAppointmentDetailBean.getsVisitorCars();
        if (null != visitorCarBeans) {
            if (visitorCarBeans.size() > 0) {
                llVisitorCar.setVisibility(View.VISIBLE);
                carAdapter = new CarAdapter(this, visitorCarBeans);
                MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
                rvVisitorCar.setLayoutManager(layoutManager);
                rvVisitorCar.setNestedScrollingEnabled(false);
                rvVisitorCar.setHasFixedSize(true);
                rvVisitorCar.setFocusable(false);
                rvVisitorCar.setAdapter(carAdapter);
            } else {
                llVisitorCar.setVisibility(View.GONE);
            }
        }

        // Both follow-up requests are made only after the detail is stored, because
        // getAccessAreaSuccess reads the detail's access area text.
        presenter.getImageIp();

        // false asks for the list only to seed the selection, without opening the picker.
        presenter.getAccessAreaList(false);
    }

    @Override
    public void onGetImageIpSuccess(VMImageIpBean imageIpBean) {
        // Each face URL is rebuilt by presenter.formatImageIp from the server IP, port and the
        // stored URL, and the result overwrites the stored value.
        if (null != vmVisitorPersonBeans) {
            for (int i = 0; i < vmVisitorPersonBeans.size(); i++) {
                VMVisitorPersonBean visitorPersonBean = vmVisitorPersonBeans.get(i);
                visitorPersonBean.setsFaceimageUrl(presenter.formatImageIp(imageIpBean.getFileServerIP(), imageIpBean.getFilePort(), visitorPersonBean.getsFaceimageUrl()));
            }
            // Not null here, since the adapter is created whenever the visitor list is non-null.
            registrationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getAccessAreaSuccess(boolean isSelect, ArrayList<VMAccessAreaBean> accessAreaBeans) {
        // The cached list is replaced on every call, whichever path requested it.
        this.accessAreaBeans = accessAreaBeans;

        // true comes from a tap on ll_plate_num before any list was cached; the picker opens at
        // once, without the select flags being reapplied.
        if (isSelect) {
            Intent intent = new Intent();
            intent.putExtra("accessAreaBeans", this.accessAreaBeans);
            intent.setClass(this, VMVistorAccessAreaActivity.class);
            startActivityForResult(intent, ACCESS_AREA_REQUEST);
        } else {
            // With an empty area list no matching happens and the previous selection, null on
            // first load, is kept.
            if (this.accessAreaBeans.size() > 0) {
                if (null == selectAccessAreaBeans) {
                    selectAccessAreaBeans = new ArrayList<>();
                } else {
                    selectAccessAreaBeans.clear();
                }

                // The detail's area text is a JSON array of org ids; each id is looked up by
                // getAccessOrgId and matches are appended in JSON order, so a repeated id adds its
                // area twice. Example: ids 7 then 3 give the selection area 7, area 3. Malformed
                // text throws in the JSONArray constructor and leaves the selection empty.
                String accessArea = visitorAppointmentDetailBean.getsAccessArea();
                if (!TextUtils.isEmpty(accessArea)) {
                    try {
                        JSONArray jsonArray = new JSONArray(accessArea);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String orgId = jsonArray.getString(i);
                            for (int j = 0; j < this.accessAreaBeans.size(); j++) {
                                if (this.accessAreaBeans.get(j).getAccessOrgId().equals(orgId)) {
                                    selectAccessAreaBeans.add(this.accessAreaBeans.get(j));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Runs even when the list was empty, so the label always reflects the selection.
            dealSelectArea();
        }
    }

    @Override
    public void onReturnSuccess() {
        // The caller gets RESULT_OK with its own launching intent back.
        this.setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void onPassSuccess() {
        this.setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void showEmptyView() {
        // Replaces the detail content with the empty placeholder.
        llContent.setVisibility(View.GONE);
        clEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(int id) {
        ToastUtils.showShort(id);
    }

    @Override
    public void showToast(String text) {
        ToastUtils.showShort(text);
    }

    @Override
    protected void onDetach() {
        // A dialog that was never shown is still null and skipped.
        dismissSendBackDialog();
        dismissPassDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result applies; cancelling the picker keeps the current selection.
        if (requestCode == ACCESS_AREA_REQUEST && resultCode == Activity.RESULT_OK) {
            // The picker answers under "vMAccessAreaBeans", a different key from the
            // "accessAreaBeans" it was sent; the returned list replaces the selection, and a
            // missing extra makes it null, shown as no selection.
            selectAccessAreaBeans = (ArrayList<VMAccessAreaBean>) data.getSerializableExtra("vMAccessAreaBeans");
            dealSelectArea();
        }
    }

    /**
     * Joins the selected area names with "/" and no trailing separator, e.g. A, B, C gives
     * "A/B/C"; a null or empty selection shows the vm_Vistor_reson_no string instead.
     */
    private void dealSelectArea() {
        if (null != selectAccessAreaBeans && selectAccessAreaBeans.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < selectAccessAreaBeans.size(); i++) {
                buffer.append(selectAccessAreaBeans.get(i).getAccessOrgName());
                if (i != selectAccessAreaBeans.size() - 1) {
                    buffer.append("/");
                }
            }
            tvPlateNum.setText(buffer.toString());
        } else {
            tvPlateNum.setText(R.string.vm_Vistor_reson_no);
        }
    }

    private void showSendBackDialog() {
        // Each call builds a fresh dialog and overwrites the field, so only the latest one can be
        // dismissed through it.
        sendBackDialog = new Dialog(this,R.style.dialog);
        sendBackDialog.setContentView(R.layout.dlg_send_back);
        sendBackDialog.setCanceledOnTouchOutside(false);
        TextView txt_title = (TextView) sendBackDialog.findViewById(R.id.txt_title);

        // The title width is set from DensityUtil.dip2px of 230 only when the title already has
        // layout params; otherwise its layout width stands.
        int dialogWidth = DensityUtil.dip2px(this,230.0f);
        ViewGroup.LayoutParams params = txt_title.getLayoutParams();

        if(params != null) {
            params.width = dialogWidth;
            txt_title.setLayoutParams(params);
        }

        TextView sure = (TextView)sendBackDialog.findViewById(R.id.dlg_sure);
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes first; if the detail has not loaded yet the tap does nothing
                // more.
                sendBackDialog.dismiss();

                if (visitorAppointmentDetailBean ==  null) {
                    return;
                }

                // Sends the key, the current selection (which may be null) and the workflow id;
                // onReturnSuccess finishes the activity.
                presenter.onClickReturnBtn(sVisitSigns, selectAccessAreaBeans, visitorAppointmentDetailBean.getsWorkFlowId());
            }
        });

        TextView cancel = (TextView)sendBackDialog.findViewById(R.id.dlg_cancel);
        cancel.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                sendBackDialog.dismiss();
            }
        });

        sendBackDialog.show();
    }

    private void dismissSendBackDialog() {
        if (null != sendBackDialog) {
            sendBackDialog.dismiss();
        }
    }

    private void showPassDialog() {
        // Same build as the send-back dialog, with the dlg_pass layout and a confirm that calls
        // onClickSureBtn.
        passDialog = new Dialog(this,R.style.dialog);
        passDialog.setContentView(R.layout.dlg_pass);
        passDialog.setCanceledOnTouchOutside(false);
        TextView txt_title = (TextView) passDialog.findViewById(R.id.txt_title);

        int dialogWidth = DensityUtil.dip2px(this,230.0f);
        ViewGroup.LayoutParams params = txt_title.getLayoutParams();

        if(params != null) {
            params.width = dialogWidth;
            txt_title.setLayoutParams(params);
        }

        TextView sure = (TextView)passDialog.findViewById(R.id.dlg_sure);
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes first; if the detail has not loaded yet the tap does nothing
                // more.
                passDialog.dismiss();

                if (visitorAppointmentDetailBean ==  null) {
                    return;
                }

                // onPassSuccess finishes the activity with RESULT_OK.
                presenter.onClickSureBtn(sVisitSigns, selectAccessAreaBeans, visitorAppointmentDetailBean.getsWorkFlowId());
            }
        });

        TextView cancel = (TextView)passDialog.findViewById(R.id.dlg_cancel);
        cancel.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                passDialog.dismiss();
            }
        });

        passDialog.show();
    }

    private void dismissPassDialog() {
        if (null != passDialog) {
            passDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.iv_registrat && null != registrationAdapter) {
            if (isShowAllPerson) {
                isShowAllPerson = false;
                ivRegistrat.setImageResource(R.drawable.ic_arrow_down);
                registrationAdapter.setShowAllPerson(isShowAllPerson);
            } else {
                isShowAllPerson = true;
                ivRegistrat.setImageResource(R.drawable.ic_arrow_up);
                registrationAdapter.setShowAllPerson(isShowAllPerson);
            }
        } else if (id == R.id.ll_plate_num) {
            // Before any list is cached the tap fetches it with isSelect true, and
            // getAccessAreaSuccess opens the picker.
            if (null == accessAreaBeans) {
                presenter.getAccessAreaList(true);
            } else {
                // Every area's flag is cleared and then set if its org id is in the selection, so
                // the picker opens showing the current choice. Example: areas 1, 2, 3 with
                // selection 2 leave only area 2 flagged. A null selection leaves the flags as last
                // set.
                if (null != selectAccessAreaBeans) {
                    for (int i = 0; i < accessAreaBeans.size(); i++) {
                        accessAreaBeans.get(i).setSelect(false);
                        for (int j = 0; j < selectAccessAreaBeans.size(); j++) {
                            if (selectAccessAreaBeans.get(j).getAccessOrgId().equals(accessAreaBeans.get(i).getAccessOrgId())) {
                                accessAreaBeans.get(i).setSelect(true);
                            }
                        }
                    }
                }

                // The picker receives the whole cached list and answers through onActivityResult
                // with ACCESS_AREA_REQUEST.
                Intent intent = new Intent();
                intent.putExtra("accessAreaBeans", accessAreaBeans);
                intent.setClass(this, VMVistorAccessAreaActivity.class);
                startActivityForResult(intent, ACCESS_AREA_REQUEST);
            }
        } else if (id == R.id.tv_send_back) {
            // Return and pass both wait for confirmation in a dialog before calling the presenter.
            showSendBackDialog();
        } else if (id == R.id.tv_pass) {
            showPassDialog();
        }
    }
}
