/*
 * Custom view for the favourite group list screen. It owns the list adapter, the add-group dialog
 * and a long-press group dialog, and passes user actions to a delegate implementing
 * MfrmAddFvoritegroupViewDelegate. The controller fills it through showFavoriteGroup on load and
 * refreshList after changes; both replace favouriteGroupsList, so click and long-press positions
 * index the list on screen. Tapping add opens a text dialog whose non-empty input goes to
 * onClickAddGroupName. Long-pressing a row opens MdlgFavoriteGroupView, whose rename and delete
 * callbacks come back through this class to the delegate.
 */
package com.mobile.widget.easy7.mainframe.setting;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.mobile.support.common.base.BaseView;
import com.mobile.tddatasdk.bean.FavouriteGroup;
import com.mobile.widget.easy7.R;
import com.mobile.support.common.util.T;
import com.mobile.widget.easy7.pt.utils.CommomEditDialog;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.List;

public class MfrmAdvEditFavoriteGroupView extends BaseView implements AdapterView.OnItemLongClickListener, MdlgFavoriteGroupView.MdlgFavoriteGroupViewDelegate, AdapterView.OnItemClickListener {

    private ImageView editFavoriteGroupAddBtn;
    private ListView editFavoriteGroupListView;
    private List<FavouriteGroup> favouriteGroupsList;
    private FavoriteGroupListAdapter favoriteGroupListAdapter;
    private ImageView addFavoritegroupBackImg;
    private CommomEditDialog commomEditDialog;
    private MdlgFavoriteGroupView favoriteGroupView;
    private AttributeSet attributeSet;

    public MfrmAdvEditFavoriteGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attributeSet = attrs;
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.activity_mainfram_localsetting_favorite_group_view, this);
    }

    @Override
    public void initData(Object... data) {

        if (data == null) {
            BCLLog.e("data = null");
            return;
        }
        // Only the first argument is used, and it is stored as the group list.
        favouriteGroupsList = (List<FavouriteGroup>) data[0];
    }

    @Override
    protected void initViews() {
        editFavoriteGroupAddBtn = (ImageView) findViewById(R.id.img_add);
        editFavoriteGroupListView = (ListView) findViewById(R.id.lv_localsetting_editFavoriteGroup);
        addFavoritegroupBackImg = (ImageView) findViewById(R.id.img_add_favorite_group_back);

        // The dialog is built once and reused for every long press. Each press hands it the
        // current list again, so the list given here matters only until the first press.
        favoriteGroupView = new MdlgFavoriteGroupView(favouriteGroupsList, context);
        favoriteGroupView.setDelegate(this);
    }

    @Override
    protected void addListener() {
        editFavoriteGroupAddBtn.setOnClickListener(this);
        addFavoritegroupBackImg.setOnClickListener(this);
        editFavoriteGroupListView.setOnItemLongClickListener(this);
        editFavoriteGroupListView.setOnItemClickListener(this);
    }

    public void refreshList(List<FavouriteGroup> favouriteGroupsList) {
        // Does nothing until showFavoriteGroup has created the adapter. A null list is ignored,
        // and the old rows stay.
        if ((favouriteGroupsList != null) && (favoriteGroupListAdapter != null)) {
            this.favouriteGroupsList = favouriteGroupsList;
            favoriteGroupListAdapter.setFavouriteGroups(favouriteGroupsList);
            favoriteGroupListAdapter.notifyDataSetChanged();
        }

    }

    public void showFavoriteGroup(List<FavouriteGroup> favoriteGroup) {
        this.favouriteGroupsList = favoriteGroup;
        if (favouriteGroupsList == null) {
            BCLLog.e("favouriteGroupsList == null");
            return;
        }

        // The first call creates and attaches the adapter. Later calls, made on each controller
        // resume, reattach it and give it the new list.
        if (favoriteGroupListAdapter == null) {
            favoriteGroupListAdapter = new FavoriteGroupListAdapter(context, favoriteGroup);
            editFavoriteGroupListView.setAdapter(favoriteGroupListAdapter);
        } else {
            editFavoriteGroupListView.setAdapter(favoriteGroupListAdapter);
            favoriteGroupListAdapter.showFavoriteGroup(favoriteGroup);
            favoriteGroupListAdapter.notifyDataSetChanged();
        }

    }

    private void showDialog() {
        commomEditDialog = new CommomEditDialog(context, R.style.dialog, "", new CommomEditDialog.OnCloseListener() {
            @Override
            public void onClick(EditText editText, String title) {
                String groupName = title;
                // Empty input shows a toast and returns before dismiss, so the dialog stays open
                // for another try.
                if (TextUtils.isEmpty(groupName)) {
                    T.showShort(context, R.string.device_input_can_not_be_empty);
                    return;
                }
                addGroupName(groupName);
                // The dialog closes once the delegate has been called, whether or not the add
                // succeeded. A duplicate-name message comes from the controller instead.
                commomEditDialog.dismiss();
            }

            @Override
            public void onClickCancel(EditText edittext) {
            }
        });
        commomEditDialog
                .setHint(context.getResources().getString(R.string.input_new_favoritegroup_name))
                .setPositiveButton(context.getResources().getString(R.string.add_device_ok))
                .setNegativeButton(context.getResources().getString(R.string.cancel))
                .setTitle(context.getResources().getString(R.string.input_new_favoritegroup_name)).show();
    }

    private void addGroupName(String groupName) {
        // A delegate of any other type gets no event; every forwarding method here uses the same
        // check.
        if (delegate instanceof MfrmAddFvoritegroupViewDelegate) {
            ((MfrmAddFvoritegroupViewDelegate) delegate).onClickAddGroupName(groupName);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so the row's normal click, which opens the
        // channel list, does not also fire.
        favoriteGroupView.showFavoriteGroupView(favouriteGroupsList, this, position);
        return true;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is passed unchanged. The controller reads it from its own list, which
        // matches the adapter's because both are refreshed with the same list.
        if (delegate instanceof MfrmAddFvoritegroupViewDelegate) {
            ((MfrmAddFvoritegroupViewDelegate) delegate).onClickJumpToChannelList(position);
        }
    }

    @Override
    protected void onClickListener(View v) {
        // The add and back buttons were both registered with this class in addListener, so they
        // are told apart by id.
        int id = v.getId();
        if (id == R.id.img_add) {
            showDialog();
        } else if (id == R.id.img_add_favorite_group_back) {
            if (delegate instanceof MfrmAddFvoritegroupViewDelegate) {
                ((MfrmAddFvoritegroupViewDelegate) delegate).onClickBack();
            }
        }
    }

    @Override
    public void onClickDelete(int index) {
        if (delegate instanceof MfrmAddFvoritegroupViewDelegate) {
            ((MfrmAddFvoritegroupViewDelegate) delegate).onClickDelete(index);
        }
    }

    @Override
    public void onClickEditName(String groupId, String groupName) {
        if (delegate instanceof MfrmAddFvoritegroupViewDelegate) {
            ((MfrmAddFvoritegroupViewDelegate) delegate).onClickEditName(groupId, groupName);
        }
    }

    /**
     * Implemented by MfrmAdvEditFavoriteGroupController. Positions and indexes are row positions
     * in the list last shown.
     */
    public interface MfrmAddFvoritegroupViewDelegate {
        void onClickAddGroupName(String groupName);
        void onClickBack();
        void onClickEditName(String groupId, String groupName);
        void onClickJumpToChannelList(int position);
        void onClickDelete(int index);
    }
}
