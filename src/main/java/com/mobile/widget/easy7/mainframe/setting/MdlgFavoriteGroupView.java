/*
 * Shows a bottom popup, as tall as the screen below the status bar, with edit and delete actions
 * for one favourite group. The chosen action is confirmed in a dialog and then reported to a
 * delegate. The caller passes the group list and the tapped position to showFavoriteGroupView,
 * which stores them. Tapping edit or delete closes the popup and opens either a text-edit dialog
 * or a confirm dialog. A confirmed edit sends the group's id and the new name through
 * MdlgFavoriteGroupViewDelegate, while a confirmed delete sends the stored position.
 */
package com.mobile.widget.easy7.mainframe.setting;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.support.common.util.ScreenUtils;
import com.mobile.tddatasdk.bean.FavouriteGroup;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.album.common.CommomDialog;
import com.mobile.widget.easy7.common.util.KeyBoardUtils;
import com.mobile.widget.easy7.pt.utils.CommomEditDialog;

import java.util.List;

/*
* 我的收藏-分组，修改名称和删除
*/
public class MdlgFavoriteGroupView extends LinearLayout implements View.OnClickListener {

    private TextView editNameTxt;
    private TextView deleteNameTxt;
    private Context context;
    private MdlgFavoriteGroupViewDelegate delegate;
    private RelativeLayout editDeleteLl;
    private PopupWindow favoriteGroupPopupWindow;
    private List<FavouriteGroup> favouriteGroups;
    /**
     * Index into favouriteGroups of the group the popup was last opened for; each
     * showFavoriteGroupView call overwrites it, and both dialogs' callbacks read it later, so it
     * always reflects the most recent show.
     */
    private int position;
    /**
     * Kept as a field so the confirm callback can dismiss the edit dialog after the new name has
     * been reported.
     */
    private CommomEditDialog dialog;

    public MdlgFavoriteGroupView(List<FavouriteGroup> favouriteGroups, Context context) {
        super(context);
        this.context = context;
        this.favouriteGroups = favouriteGroups;
        this.initViews();
    }

    private void initViews() {
        this.editDeleteLl = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.dlg_localsetting_favoritegroup_view, null);
        this.editNameTxt = (TextView) this.editDeleteLl.findViewById(R.id.txt_favoritegroup_edit);
        this.deleteNameTxt = (TextView) this.editDeleteLl.findViewById(R.id.txt_favoritegroup_delete);
        this.editDeleteLl.findViewById(R.id.img_bg_alpha).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Touching the backdrop view around the buttons only closes the popup; the
                // delegate is not called.
                MdlgFavoriteGroupView.this.favoriteGroupPopupWindow.dismiss();
            }
        });
        this.addListener();
        this.favoriteGroupPopupWindow = new PopupWindow(this.editDeleteLl);
    }

    public void addListener() {
        this.editNameTxt.setOnClickListener(this);
        this.deleteNameTxt.setOnClickListener(this);
    }

    /**
     * The argument is cast to MdlgFavoriteGroupViewDelegate, so any other object type throws
     * ClassCastException; null is accepted and leaves edits and deletes unreported.
     */
    public void setDelegate(Object delegate) {
        this.delegate = (MdlgFavoriteGroupViewDelegate) delegate;
    }

    public void showFavoriteGroupView(List<FavouriteGroup> favouriteGroups, View parent, int position) {
        this.favouriteGroups = favouriteGroups;
        this.position = position;
        // For example, a 1920 px screen with a 72 px status bar gives 1848 px; with bottom gravity
        // the popup then covers everything below the status bar.
        int height = ScreenUtils.getScreenHeight(this.context) - ScreenUtils.getStatusHeight(this.context);
        this.editDeleteLl.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        this.favoriteGroupPopupWindow.setHeight(height);
        this.favoriteGroupPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
        this.favoriteGroupPopupWindow.setFocusable(true);
        this.favoriteGroupPopupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        this.favoriteGroupPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The popup is dismissed right after the dialog opens, so only the dialog stays on screen.
        if (id == R.id.txt_favoritegroup_edit) {
            this.showDialog();
            this.favoriteGroupPopupWindow.dismiss();
        } else if (id == R.id.txt_favoritegroup_delete) {
            this.showDleteDialog();
            this.favoriteGroupPopupWindow.dismiss();
        }
    }

    private void showDialog() {
        // No dialog opens when there is no list, when the stored position is past its end, or when
        // the entry at that position is null.
        if (this.favouriteGroups== null || this.position >= this.favouriteGroups.size()) {

            return;
        }
        if (this.favouriteGroups.get(this.position) == null) {
            return;
        }
        // The current group name pre-fills the edit field.
        String groupName = this.favouriteGroups.get(this.position).getGroupName();
        this.dialog = new CommomEditDialog(this.context, R.style.dialog, groupName, new CommomEditDialog.OnCloseListener() {

            @Override
            public void onClick(EditText editText, String etText) {

                if (null != editText) {
                    KeyBoardUtils.closeKeybord(editText, MdlgFavoriteGroupView.this.context);
                }

                // Empty input shows a toast and returns before dismissing, so the dialog stays
                // open for another try; only a non-empty name reaches the delegate.
                if (TextUtils.isEmpty(etText)) {
                    Toast.makeText(MdlgFavoriteGroupView.this.context, getResources().getString(R.string.device_input_can_not_be_empty), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // The group is looked up again by the stored position at confirm time, and its id
                // is sent together with the typed name.
                editGroupName(MdlgFavoriteGroupView.this.favouriteGroups.get(MdlgFavoriteGroupView.this.position).getGroupId(), etText);
                dialog.dismiss();

            }

            @Override
            public void onClickCancel(EditText editText) {
                if (null != editText) {
                    KeyBoardUtils.closeKeybord(editText, MdlgFavoriteGroupView.this.context);
                }
            }

        });
        this.dialog.setTitle(this.context.getResources().getString(R.string.device_videoplay_favoritecolection_pleaseinput));
        this.dialog.setHint(this.context.getResources().getString(R.string.device_videoplay_favoritecolection_pleaseinput));
        this.dialog.setNegativeButton(this.context.getResources().getString(R.string.cancel));
        this.dialog.setPositiveButton(this.context.getResources().getString(R.string.add_device_ok));
        this.dialog.show();

    }

    private void showDleteDialog() {
        CommomDialog dialog = new CommomDialog(this.context, R.style.dialog);
        dialog.show();
        dialog.setTitleInfo(getResources().getString(R.string.dialog_title));
        dialog.setTitle(getResources().getString(R.string.setting_delete_favorite_group));
        // Confirming sends the stored list position, not a group id, so the delegate must resolve
        // it against the same list.
        dialog.setListener(new CommomDialog.OnCloseListener() {

            @Override
            public void onClick(Dialog dialog) {
                deleteGroupName();
            }
        });
    }

    private void editGroupName(String gid, String name) {
        // instanceof is false for null, so with no delegate set the edit or delete is dropped
        // silently.
        if (this.delegate instanceof MdlgFavoriteGroupViewDelegate) {
            this.delegate.onClickEditName(gid, name);
        }
    }

    private void deleteGroupName() {
        if (this.delegate instanceof MdlgFavoriteGroupViewDelegate) {
            this.delegate.onClickDelete(this.position);
        }
    }

    public interface MdlgFavoriteGroupViewDelegate {
        void onClickEditName(String gid,String name);
        void onClickDelete(int position);
    }

}
