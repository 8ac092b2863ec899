/*
 * Shows favourite groups in an ExpandableListView with every group expanded, and forwards user
 * actions to a delegate that implements MfrmEditFavoriteGroupViewDelegate. The adapter calls back
 * into this view to start a rename or to redraw after a selection change. A rename opens an input
 * dialog and passes the old and new names up. A delete counts the selected groups and channels and
 * asks for confirmation before calling onClickDelete. The view never deletes anything itself; it
 * waits for the controller to call showFavoriteGroup with fresh data. The adapter is created on
 * the first showFavoriteGroup call and only updated after that.
 */
package com.mobile.widget.easy7.mainframe.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.mobile.support.common.base.BaseView;
import com.mobile.tddatasdk.bean.FavouriteGroup;
import com.mobile.widget.easy7.R;
import com.mobile.support.common.util.T;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.List;

public class MfrmEditFavoriteGroupView extends BaseView implements ExpandableListViewAdapter.ExpandableListViewAdapterDelegate, View.OnClickListener {
	private ExpandableListView expandableListView;
	private ExpandableListViewAdapter expandableListViewAdapter;
	private List<FavouriteGroup> favouriteGroupsList;
	private ImageView backImg;
	private ImageButton deleteImgBtn;
	private AttributeSet attributeSet;
	
	public static interface MfrmEditFavoriteGroupViewDelegate{
		void onclickEditGroupName(String groupName,String groupNewName);
		void onClickDelete();
		void onClickBack();
	}
	
	public MfrmEditFavoriteGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.attributeSet = attrs;
	}

	@Override
	protected void setInflate() {
		// The layout is inflated with this view as parent, so its widgets become children here;
		// initViews looks them up through the resulting view.
		view = LayoutInflater.from(context).inflate(R.layout.activity_mainfram_setting_favorite_group_view, this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initData(Object... parameters) {
		// Only stores the list. A first argument that is not a List throws ClassCastException, and
		// the element type is not checked here.
		favouriteGroupsList = (List<FavouriteGroup>) parameters[0];
	}

	@Override
	protected void initViews() {
		expandableListView = (ExpandableListView) view.findViewById(R.id.expandable_listview);
		backImg = (ImageView) findViewById(R.id.img_edit_favorite_group_back);
		deleteImgBtn = (ImageButton) findViewById(R.id.imgbtn_delete_all);
		
	}

	@Override
	protected void addListener() {
		backImg.setOnClickListener(this);
		deleteImgBtn.setOnClickListener(this);
		
	}

	/**
	 * A null list is logged and ignored, which leaves the previous list and adapter on screen.
	 */
	public void showFavoriteGroup(List<FavouriteGroup> favouriteGroupsList) {
		if (favouriteGroupsList == null) {
			BCLLog.e("favouriteGroupsList == null");
			return;
		}
		this.favouriteGroupsList = favouriteGroupsList;//赋值
		// Both branches expand every index in the new list. For example, three groups expand 0, 1
		// and 2, so channels stay visible after each refresh.
		if (expandableListViewAdapter == null) {
			expandableListViewAdapter = new ExpandableListViewAdapter(context, favouriteGroupsList);
			expandableListView.setAdapter(expandableListViewAdapter);
			expandableListViewAdapter.setDelegate(this);
			expandableListViewAdapter.setDelegate(this);
			for (int i = 0; i < favouriteGroupsList.size(); i++) {
				expandableListView.expandGroup(i);
			}
		} else {
			for (int i = 0; i < favouriteGroupsList.size(); i++) {
				expandableListView.expandGroup(i);
			}
			expandableListViewAdapter.update(favouriteGroupsList);
			expandableListViewAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Set by onclickEditGroupName to the name the adapter passed in, and sent as the first
	 * argument of the rename callback.
	 */
	private String groupIdString;
	
	private String groupNewNameStr;
	private void setGroupName() {
		// instanceof is false for a null delegate, so without a matching delegate the rename is
		// silently dropped.
		if(delegate instanceof MfrmEditFavoriteGroupViewDelegate){
			((MfrmEditFavoriteGroupViewDelegate)delegate).onclickEditGroupName(groupIdString, groupNewNameStr);
		}
	}
	//修改分组名字
	private void dialog(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(getResources().getString(R.string.input_new_favoritegroup_name));
		// This local view shadows the field of the same name; it is final so that the button
		// listener can find the EditText inside the dialog layout.
		final View view = View.inflate(context, R.layout.dlg_edit_favoritegroupname, null);
		dialog.setView(view);
		dialog.setPositiveButton(getResources().getString(R.string.setting_gesture_password_sure), new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			EditText et_menu_title=(EditText) view.findViewById(R.id.dlg_edit_editgroupname);
			// Trimming turns input made only of spaces into an empty string, which the check below
			// rejects with a toast.
			groupNewNameStr = et_menu_title.getText().toString().trim();
			
			if(TextUtils.isEmpty(groupNewNameStr)){
				Toast.makeText(context, getResources().getString(R.string.device_input_can_not_be_empty), Toast.LENGTH_SHORT).show();
			}else{
			setGroupName();
			dialog.dismiss();
			}
		}
	});
	
	dialog.setNegativeButton(getResources().getString(R.string.setting_gesture_password_cancle), new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
	});
	
	 dialog.show();
	}
	
	/**
	 * Called from the adapter. It records which group to rename and opens the dialog; the
	 * controller is reached only after a non-empty name is confirmed.
	 */
	public void onclickEditGroupName(String groupName) {
		this.groupIdString = groupName;
		
		dialog();
		
	}
	
	/**
	 * Only redraws the rows; the selection state is whatever the adapter already set on the list
	 * objects.
	 */
	public void onClickChangeStatue() {
		expandableListViewAdapter.notifyDataSetChanged();
		
	}
	
	//删除分组
	private void showDeleteFavouriteGroupsDialog() {
		// With no groups loaded, a toast is shown and no dialog opens.
		if(favouriteGroupsList == null || favouriteGroupsList.size() == 0){
			T.showShort(context, context.getResources().getString(R.string.setting_edit_no_data_delete));
			return;
		}
		// Counts selections across all groups, including channels inside selected groups. For
		// example, one selected group plus two selected channels gives countGroup 1 and
		// countChannel 2, so the dialog is shown.
		int countChannel = 0;
		int countGroup = 0;
		for (int i = 0; i < favouriteGroupsList.size(); i++) {
			if (favouriteGroupsList.get(i).isSelect()) {
				countGroup++;
			}
			for (int j = 0; j < favouriteGroupsList.get(i).getChannels().size(); j++) {
				if (favouriteGroupsList.get(i).getChannels().get(j).isSelect()) {
					countChannel++;
				}
			}
		}
		// When nothing is selected, a hint toast is shown instead of the confirmation.
		if (countChannel == 0 && countGroup == 0) {
			T.showShort(context, context.getResources().getString(R.string.ek_alarm_delete_plz_select));
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(getResources().getString(R.string.device_delete_dialog_title));
		builder.setMessage(getResources().getString(R.string.device_delete_dialog_message));
		builder.setPositiveButton(getResources().getString(R.string.device_delete_dialog_sure), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Confirming only notifies the controller, which performs the deletions and then
				// calls showFavoriteGroup.
				if (delegate instanceof MfrmEditFavoriteGroupViewDelegate) {
					((MfrmEditFavoriteGroupViewDelegate)delegate).onClickDelete();
				}
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(getResources().getString(R.string.device_delete_dialog_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		builder.show();
	
	}
	@Override
	protected void onClickListener(View v) {
		// The back image and the delete button are the only two ids handled; any other click does
		// nothing.
		int id = v.getId();
		if(id == R.id.img_edit_favorite_group_back){
			if(delegate instanceof MfrmEditFavoriteGroupViewDelegate){
				((MfrmEditFavoriteGroupViewDelegate)delegate).onClickBack();
			}

		}else if(id == R.id.imgbtn_delete_all){
			showDeleteFavouriteGroupsDialog();
		}
		
	}

	

}
