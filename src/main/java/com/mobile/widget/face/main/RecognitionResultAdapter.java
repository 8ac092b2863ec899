/*
 * Binds a list of face recognition results to rows showing name, card id, birthday, native place,
 * area, similarity, library name and a photo. Each text field falls back to a shared no-data
 * string when null or empty, and a null list behaves as an empty one. Rows are recycled through a
 * ViewHolder stored as the view's tag.
 */
package com.mobile.widget.face.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mobile.widget.face.R;

import java.util.List;

public class RecognitionResultAdapter extends BaseAdapter {
    private Context context;
    private List<RecognitionResult> recognitionResults;

    public RecognitionResultAdapter(Context context, List<RecognitionResult> recognitionResults) {
        this.context = context;
        this.recognitionResults = recognitionResults;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows then.
        return recognitionResults == null ? 0 : recognitionResults.size();
    }

    @Override
    public Object getItem(int position) {
        return recognitionResults == null ? null : recognitionResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return recognitionResults == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates the row and looks up its child views once; later calls with a recycled row
        // reuse them through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.face_recognition_results_item, null);
            holder = new ViewHolder();
            holder.nameTxt = (TextView) convertView.findViewById(R.id.txt_name);
            holder.cardNumTxt = (TextView) convertView.findViewById(R.id.txt_card_id);
            holder.birthdayTxt = (TextView) convertView.findViewById(R.id.txt_birthday);
            holder.nativeplaceTxt = (TextView) convertView.findViewById(R.id.txt_nativeplace);
            holder.areacaptionTxt = (TextView) convertView.findViewById(R.id.txt_areacaption);
            holder.similarityTxt = (TextView) convertView.findViewById(R.id.txt_similar);
            holder.libCaptionTxt = (TextView) convertView.findViewById(R.id.txt_facelib_caption);
            holder.pictureImg = (ImageView) convertView.findViewById(R.id.img_picture);
            holder.dividerLineImg = (ImageView) convertView.findViewById(R.id.img_divider_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RecognitionResult recognitionResult = recognitionResults.get(position);

        // 设置姓名
        if (recognitionResult.getName() != null && !"".equals(recognitionResult.getName())) {
            // Every field follows the same rule, the value when non-null and non-empty, otherwise
            // the no-data string, so a recycled row never keeps a previous item's text.
            holder.nameTxt.setText(recognitionResult.getName());
        } else {
            holder.nameTxt.setText(R.string.face_targetlibrary_selection_view_no_data);
        }

        // 设置身份证号
        if (recognitionResult.getCardId() != null && !"".equals(recognitionResult.getCardId())) {
            holder.cardNumTxt.setText(recognitionResult.getCardId());
        } else {
            holder.cardNumTxt.setText(R.string.face_targetlibrary_selection_view_no_data);
        }

        // 设置生日
        if (recognitionResult.getBirthDay() != null && !"".equals(recognitionResult.getBirthDay())) {
            holder.birthdayTxt.setText(recognitionResult.getBirthDay());
        } else {
            holder.birthdayTxt.setText(R.string.face_targetlibrary_selection_view_no_data);
        }

        // 设置籍贯
        if (recognitionResult.getNativePlace() != null && !"".equals(recognitionResult.getNativePlace())) {
            holder.nativeplaceTxt.setText(recognitionResult.getNativePlace());
        } else {
            holder.nativeplaceTxt.setText(R.string.face_targetlibrary_selection_view_no_data);
        }

        // 设置布控区域
        if (recognitionResult.getAreaCaption() != null && !"".equals(recognitionResult.getAreaCaption())) {
            holder.areacaptionTxt.setText(recognitionResult.getAreaCaption());
        } else {
            holder.areacaptionTxt.setText(R.string.face_targetlibrary_selection_view_no_data);
        }

        // 设置相似度
        if (recognitionResult.getsSimilar() != null && !"".equals(recognitionResult.getsSimilar())) {
            // Appends a percent sign, so a similarity of 87 shows as 87%.
            holder.similarityTxt.setText(recognitionResult.getsSimilar() + "%");
        } else {
            holder.similarityTxt.setText(R.string.face_targetlibrary_selection_view_no_data);
        }

        // 设置目标库名称
        if (recognitionResult.getLibCaption() != null && !"".equals(recognitionResult.getLibCaption())) {
            holder.libCaptionTxt.setText(recognitionResult.getLibCaption());
        } else {
            holder.libCaptionTxt.setText(R.string.face_targetlibrary_selection_view_no_data);
        }

        // Glide shows the error drawable when the path can't be loaded.
        Glide.with(context).load(recognitionResult.getPath()).error(R.drawable.img_default_error).into(holder.pictureImg);

        // 最后一条不显示分割线
        if (position == recognitionResults.size() - 1) {
            // Hides the divider only under the last row and restores it elsewhere, since a
            // recycled row may carry either state.
            holder.dividerLineImg.setVisibility(View.GONE);
        } else {
            holder.dividerLineImg.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    // 更新适配器数据源
    public void updataList(List<RecognitionResult> recognitionResults) {
        // Only swaps the reference; the list redraws once the caller calls notifyDataSetChanged.
        this.recognitionResults = recognitionResults;
    }

    /**
     * Holds a row's child views so findViewById runs only when the row is first inflated.
     */
    static class ViewHolder {
        TextView nameTxt;
        TextView cardNumTxt;
        TextView birthdayTxt;
        TextView nativeplaceTxt;
        TextView areacaptionTxt;
        TextView similarityTxt;
        TextView libCaptionTxt;
        ImageView pictureImg;
        ImageView dividerLineImg;
    }
}
