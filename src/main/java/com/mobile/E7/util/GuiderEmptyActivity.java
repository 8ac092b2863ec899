/*
 * Activity that, on creation, forwards the "alarmId" and "alarmType" extras it was launched with
 * to WelcomeController. It also holds a consent dialog builder, showDialog. That dialog joins
 * several string resources into one text, turns three parts of it into green links, and routes the
 * user to WelcomeController on agree or exits the app on cancel.
 */
package com.mobile.E7.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.mobile.E7.R;
import com.mobile.E7.WelcomeController;
import com.mobile.bcwprivacy.BCWPrivacy;
import com.mobile.bcwprivacy.enumeration.BCWPrivacyUrlType;
import com.mobile.cbgauthkit.util.AKUserUtils;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.util.ScreenUtils;
import com.mobile.widget.easy7.mainframe.authority.LoadHtmlActivity;

public class GuiderEmptyActivity extends BaseController {


    @Override
    protected void getBundleData() {

    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {

        // getStringExtra returns null for a missing extra, and a null is passed on unchanged to
        // WelcomeController.
        String alarmID = getIntent().getStringExtra("alarmId");
        String alarmType = getIntent().getStringExtra("alarmType");
        Intent mIntent = new Intent();
        mIntent.putExtra("alarmId", alarmID);
        mIntent.putExtra("alarmType", alarmType);
        mIntent.setClass(this, WelcomeController.class);
        startActivity(mIntent);
    }

    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dlg_protocol, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // show() runs first so the window exists and the AlertDialog's own layout is already
        // installed. setContentView afterwards replaces that layout with the custom view.
        alertDialog.show();
        // Clearing this flag lets the input method interact with the dialog's window.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.dlg_bg);
        alertDialog.getWindow().setContentView(view);
        // Integer math multiplies before dividing. For example, a 1080-pixel screen gives 1080*4/5
        // = 864. The height 1920/1.7 = 1129.4 is truncated to 1129.
        int dialogWidth = ScreenUtils.getScreenWidth(this) * 4/5;
        int dialogHeight = new Double(ScreenUtils.getScreenHeight(this)/1.7).intValue();
        alertDialog.getWindow().setLayout(dialogWidth, dialogHeight);

        TextView dlgTxtContent = view.findViewById(R.id.dlg_txt_content);
        TextView dlgTxtSure = view.findViewById(R.id.dlg_text_sure);
        TextView dlgTxtCancel = view.findViewById(R.id.dlg_text_cancel);

        String oneText = getResources().getString(R.string.tips_content_one);
        String twoText = getResources().getString(R.string.tips_content_two);
        String threeText = getResources().getString(R.string.tips_content_three);
        String fourText = getResources().getString(R.string.tips_content_four);
        String fiveText = getResources().getString(R.string.hm_tips_agrement_and);
        String sixText = getResources().getString(R.string.tips_content_six);
        String sevenText = getResources().getString(R.string.tips_content_seven);
        String eightText = getResources().getString(R.string.tips_content_eight);
        String nineText = getResources().getString(R.string.tips_content_nine);

        // Parts one to seven run together without separators. Parts eight and nine each start
        // after a blank line.
        String speechText = oneText + twoText + threeText + fourText + fiveText + sixText + sevenText + "\n" +
                "\n" + eightText + "\n" +
                "\n" + nineText;
        // The link targets are the same resources as parts two, four and six, found with indexOf,
        // which returns the first occurrence. If the same text also appears earlier, for example
        // inside part one, the link lands on that earlier copy.
        String useSpeech = getResources().getString(R.string.tips_content_two);
        String privacySpeech = getResources().getString(R.string.tips_content_four);
        String childSpeech = getResources().getString(R.string.tips_content_six);

        int useIndex = speechText.indexOf(useSpeech);
        int privacyIndex = speechText.indexOf(privacySpeech);
        int childIndex = speechText.indexOf(childSpeech);

        int useEnd = useIndex + useSpeech.length();
        int privacyEnd = privacyIndex + privacySpeech.length();
        int childEnd = childIndex + childSpeech.length();

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(speechText);
        // Each ClickableSpan covers the range found for its part. The first two open the privacy
        // library's web views for the user agreement and the privacy policy.
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BCWPrivacy.getInstance().showPrivacyWebView(GuiderEmptyActivity.this, BCWPrivacyUrlType.BCWUserAgreementUrl);
            }
        }, useIndex, useEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BCWPrivacy.getInstance().showPrivacyWebView(GuiderEmptyActivity.this, BCWPrivacyUrlType.BCWPrivacyUrl);
            }
        }, privacyIndex, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(GuiderEmptyActivity.this, LoadHtmlActivity.class);
                // The "tag" value 2 is read by LoadHtmlActivity to choose which page to load.
                intent.putExtra("tag", 2);
                startActivity(intent);
            }
        }, childIndex, childEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置前景色
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor
                (R.color.main_area_green)), useIndex, useEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // These spans color the link ranges with the same green as the user-agreement span above
        // them.
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor
                (R.color.main_area_green)), privacyIndex, privacyEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor
                (R.color.main_area_green)), childIndex, childEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod, the TextView does not deliver taps to the ClickableSpans.
        dlgTxtContent.setMovementMethod(LinkMovementMethod.getInstance());
        dlgTxtContent.setText(stringBuilder);

        dlgTxtSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The consent result is saved before WelcomeController starts, so it is already
                // stored when the next screen runs. That screen is started with request code 10.
                AKUserUtils.saveAuth(GuiderEmptyActivity.this, true);
                alertDialog.dismiss();
                Intent mIntent = new Intent();
                mIntent.setClass(GuiderEmptyActivity.this, WelcomeController.class);
                startActivityForResult(mIntent, 10);
            }
        });
        dlgTxtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the refusal and then exits the whole app.
                AKUserUtils.saveAuth(GuiderEmptyActivity.this, false);
                alertDialog.dismiss();
                AppUtils.exitApp();
            }
        });
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes back-key events with a repeat count of 0, which covers a normal press.
                // Together with setCanceledOnTouchOutside(false), a back press or a tap outside
                // does not close the dialog.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                    return true;
                } else {
                    return false;
                }

            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
    }
}
