/*
 * Shows a consent Dialog whose body is the caller's text followed by a sentence built from four
 * string resources naming a user agreement and a privacy statement. init finds the two names in
 * that body and turns each into a green clickable span routed to onClickUserArgment or
 * onClickPrivate. The only button is the confirm one, which closes the dialog and calls onOk. Back
 * and outside taps cannot close it.
 */
package com.mobile.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.mobile.support.common.R;
import com.mobile.support.common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionGetDialog {
    private TextView title, txtContent;
    private TextView ok;
    private List<String> contents = new ArrayList<>();
    private Context context;
    private DialogListener listener;
    private Dialog dialog;
    public interface DialogListener {
        void onOk();
        void onClickUserArgment();
        void onClickPrivate();
    }


    public PermissionGetDialog(Context context, DialogListener listener, String content) {
        this.context = context;
        this.listener = listener;

        // allContent is declared below the constructors, but it is still assigned here before init
        // appends to it.
        this.allContent=content;
        init();
    }

    public PermissionGetDialog(Context context, DialogListener listener, String title, String sub) {
        this.context = context;
        this.listener = listener;

        contents.add(title);
        contents.add(sub);
        this.allContent = title + "\n" + sub;
        init();
    }
    public PermissionGetDialog(Context context, DialogListener listener, String title, String sub, String cancel, String ok) {
        this.context = context;
        this.listener = listener;

        contents.add(title);
        contents.add(sub);
        contents.add(cancel);
        contents.add(ok);
        this.allContent = title + "\n" + sub;
        init();
    }

    private String allContent;
    /**
     * Set only on the ok button. It always dismisses, and calls onOk only when a listener exists.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            if (null == listener) {
                return;
            }

            if (R.id.dlg_text_sure == v.getId()) {
                listener.onOk();
            }
        }
    };

    public void show() {
        if (dialog != null) {
            dialog.show();
            // Width is 4/5 of the screen, multiplied before dividing: a 1080px screen gives 864px.
            // It is applied to the window after show().
            int width =ScreenUtils.getScreenWidth(context) * 4 / 5;
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    private void init() {
        // The appended sentence always contains both link names, since it is built from the same
        // resource ids read below, so each indexOf finds at least this copy.
        allContent +="\n"+StringUtils.getString(R.string.tip_argment_and_privacy)
                +StringUtils.getString(R.string.cw_tips_agrement)
                +StringUtils.getString(R.string.cw_tips_agrement_and)
                +StringUtils.getString(R.string.cw_tips_Privacy_statement);

        dialog = new Dialog(context, R.style.Translucent_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(context).inflate(R.layout.dlg_get_permission, null);

        title = (TextView) view.findViewById(R.id.dlg_txt_title);
        txtContent =(TextView) view.findViewById(R.id.dlg_txt_content);
        ok = (TextView) view.findViewById(R.id.dlg_text_sure);



       String agreement = context.getResources().getString(R.string.cw_tips_agrement);
       String Privacy_statement = context.getResources().getString(R.string.cw_tips_Privacy_statement);


        // indexOf takes the first match, so if the caller's text already holds a link name, the
        // span lands on that earlier copy. For example, with content "Hi", the body is "Hi\n" plus
        // the sentence, and the agreement span starts at 3 plus the length of the
        // tip_argment_and_privacy string.
        int indexagreement = allContent.indexOf(agreement);
        int indexPrivacy = allContent.indexOf(Privacy_statement);

        int endAgreementId = indexagreement + agreement.length();
        int endPrivacyId = indexPrivacy + Privacy_statement.length();


        SpannableStringBuilder ssb = new SpannableStringBuilder(allContent);
        // Each span first sets the TextView's highlight colour to transparent so the tap shows no
        // tint, then calls the listener if there is one.
        ClickableSpan clickableSpanagreement = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((TextView) widget).setHighlightColor(context.getResources().getColor(android.R.color.transparent));

                if(listener!=null){
                    listener.onClickUserArgment();
                }
            }
        };
        ssb.setSpan(clickableSpanagreement, indexagreement, endAgreementId, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((TextView) widget).setHighlightColor(context.getResources().getColor(android.R.color.transparent));

                if(listener!=null){
                    listener.onClickPrivate();
                }
            }
        };
        ssb.setSpan(clickableSpanPrivacy, indexPrivacy, endPrivacyId, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorGreen)), indexagreement, endAgreementId,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorGreen)), indexPrivacy, endPrivacyId,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod routes touches on the text to the ClickableSpan objects; without it
        // the links would not respond.
        txtContent.setMovementMethod(LinkMovementMethod.getInstance());
        txtContent.setText(ssb);

        dialog.setContentView(view);

        dialog.setCancelable(false);

        ok.setOnClickListener(onClickListener);
    }


}
