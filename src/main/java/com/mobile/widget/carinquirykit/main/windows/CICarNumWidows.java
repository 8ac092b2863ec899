/*
 * Collects a plate area and a plate number in a partial-shadow popup and sends them to a delegate.
 * initPopupContent finds the views, and the area selector is shown only when the language
 * environment is zh-CN. The area itself is chosen elsewhere: tapping the selector asks the
 * delegate, which passes the chosen CarInfo back through setTxt. setTxt and setCarInfo only write
 * to the screen after the views exist. Reset clears the area flag, caption and number, and confirm
 * sends the selected area caption and id with the trimmed number.
 */
package com.mobile.widget.carinquirykit.main.windows;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.util.KeyboardUtils;
import com.mobile.support.common.util.AreaUtils;
import com.mobile.widget.carinquirykit.R;
import com.mobile.widget.carinquirykit.main.CICarWebInterface.bean.CarInfo;

public class CICarNumWidows extends PartShadowPopupView implements View.OnClickListener {
    private Context mContext;
    private LinearLayout areaSelectLl;
    private TextView carAreaCaptionTxt;
    private EditText carNumEdit;
    private TextView carNumConfirm;
    private TextView carNumReset;
    private ImageView carAreaStateImg;
    /**
     * Area entry handed in through setTxt; confirm uses it only while its selected flag is true.
     */
    private CarInfo selectTemp;

    private CICarNumWidowsDelegate carNumWidowsDelegate;

    public CICarNumWidows(Context context) {
        super(context);

        this.mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.carinquirykit_dlg_car_num;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        initViews();
    }

    private void initViews() {
        areaSelectLl = findViewById(R.id.carinquirykit_car_area_ll);
        // Trimmed before comparing, so surrounding spaces in the language value still match zh-CN.
        if (AreaUtils.getLanguageEnv(getContext()).trim().equals("zh-CN")) {
            areaSelectLl.setVisibility(VISIBLE);
        } else {
            areaSelectLl.setVisibility(GONE);
        }
        carAreaCaptionTxt = findViewById(R.id.carinquirykit_car_area_txt);
        carAreaStateImg = findViewById(R.id.carinquirykit_car_area_state_img);
        carNumEdit = findViewById(R.id.carinquirykit_car_num_edittext);
        carNumReset = findViewById(R.id.carinquirykit_car_num_reset);
        carNumConfirm = findViewById(R.id.carinquirykit_car_num_confirm);

        areaSelectLl.setOnClickListener(this);
        carNumReset.setOnClickListener(this);
        carNumConfirm.setOnClickListener(this);
    }

    public void setTxt(CarInfo carInfo) {
        // The entry is stored even when the views are not built yet, so a later confirm can still
        // use it.
        this.selectTemp = carInfo;
        // Before initPopupContent the caption view is null and only the stored entry changes.
        if (carAreaCaptionTxt == null) {
            return;
        } else {
            if (carInfo == null) {
                // A null entry shows the default area prompt instead of a caption.
                carAreaCaptionTxt.setText(R.string.carinquirykit_car_blong_area_default);
            } else {
                carAreaCaptionTxt.setText(carInfo.getCarinquirykitCommonCaption());
            }
        }
    }

    public void setCarInfo(String carArea, String carNum) {
        // An empty or null number clears the field, and an empty area restores the default prompt.
        // Each write is skipped while its view is null.
        if (TextUtils.isEmpty(carNum)) {
            if (carNumEdit != null) {
                carNumEdit.setText("");
            }
        } else {
            if (carNumEdit != null) {
                carNumEdit.setText(carNum);
            }
        }
        if (!TextUtils.isEmpty(carArea)) {
            if (carAreaCaptionTxt != null) {
                carAreaCaptionTxt.setText(carArea);
            }
        } else {
            if (carAreaCaptionTxt != null) {
                carAreaCaptionTxt.setText(R.string.carinquirykit_car_blong_area_default);
            }
        }

    }

    public void setCarAreaImgState(boolean isExpand) {
        // Resource lookup and state errors are logged and leave the arrow as it was.
        try {
            if (isExpand) {
                carAreaStateImg.setImageResource(R.drawable.carinquirykit_img_arrow_expand);
            } else {
                carAreaStateImg.setImageResource(R.drawable.carinquirykit_img_arrow_down);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            Log.e("setTimeImgState", "" + e);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.carinquirykit_car_area_ll) {
            if (carNumEdit != null) {
                // Hides the keyboard before the delegate opens the area choice.
                KeyboardUtils.hideSoftInput(carNumEdit);
            }
            if (carNumWidowsDelegate != null) {
                carNumWidowsDelegate.onClickSelectCarArea(selectTemp);
            }
        } else if (id == R.id.carinquirykit_car_num_reset) {
            // Clearing the flag, not the reference, is what makes a later confirm send empty area
            // values.
            if (selectTemp != null) {
                selectTemp.setSelected(false);
            }
            if (carAreaCaptionTxt != null) {
                carAreaCaptionTxt.setText(R.string.carinquirykit_car_blong_area_default);
            }
            if (carNumEdit != null) {
                carNumEdit.setText("");
            }

            if (carNumWidowsDelegate != null) {
                carNumWidowsDelegate.onClickCarNumReset();
            }
        } else if (id == R.id.carinquirykit_car_num_confirm) {
            // Caption and id are sent only for a selected entry, so after reset both are empty
            // strings. Example: pick an area, tap reset and type a number, then confirm sends "",
            // "" and that number.
            String carArea = "";
            if (selectTemp != null) {
                if (selectTemp.isSelected()) {
                    carArea = selectTemp.getCarinquirykitCommonCaption();
                }
            }
            String carAreaCode = "";
            if (selectTemp != null) {
                if (selectTemp.isSelected()) {
                    carAreaCode = selectTemp.getCarinquirykitCommonId();
                }
            }
            String carNum = "";
            if (carNumEdit != null) {
                // Trimmed, so a field holding only spaces is sent as an empty string.
                carNum = carNumEdit.getText().toString().trim();
            }
            if (carNumWidowsDelegate != null) {
                carNumWidowsDelegate.onClickCarNumConfirm(carArea, carAreaCode, carNum);
            }
        }
    }

    public void setDelegate(CICarNumWidowsDelegate delegate) {
        this.carNumWidowsDelegate = delegate;
    }

    public interface CICarNumWidowsDelegate {

        void onClickSelectCarArea(CarInfo carInfo);

        void onClickCarNumReset();

        void onClickCarNumConfirm(String carArea, String carAreaCode, String carNum);
    }
}
