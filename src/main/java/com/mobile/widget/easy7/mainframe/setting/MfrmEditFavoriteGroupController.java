/*
 * Loads every favourite group from the TDDataSDK singleton, hands the list to
 * MfrmEditFavoriteGroupView and registers itself as that view's delegate. The view calls back for
 * rename, delete and back. After a rename or a delete, the controller asks the SDK to change its
 * data, fetches the whole list again and passes it to showFavoriteGroup. In onCreateFunc the view
 * must be found before initDate runs, because initDate passes the list into it.
 */
package com.mobile.widget.easy7.mainframe.setting;

import android.os.Bundle;

import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.util.WaterMakerUtil;
import com.mobile.tddatasdk.bean.FavouriteGroup;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.widget.easy7.R;

import java.util.List;

public class MfrmEditFavoriteGroupController extends BaseController implements
		MfrmEditFavoriteGroupView.MfrmEditFavoriteGroupViewDelegate {
	/**
	 * Holds the SDK's group list and is replaced wholesale after each edit. Once showFavoriteGroup
	 * has run, the view holds this same list object, so the select flags on its groups and
	 * channels are what onClickDelete reads.
	 */
	private List<FavouriteGroup> favouriteGroupsList;
	private MfrmEditFavoriteGroupView mfrmEditFavoriteGroupView;

	@Override
	protected void onStart() {
		super.onStart();
		// The watermark overlay is added only when WaterMarkForModuleUtil reports it enabled for
		// this screen, and the check runs on every start.
		if (WaterMarkForModuleUtil.getWaterMaker(MfrmEditFavoriteGroupController.this)) {
			new WaterMakerUtil(MfrmEditFavoriteGroupController.this);
			WaterMakerUtil.addWaterMarkView(MfrmEditFavoriteGroupController.this, 12);
		}
	}
	@Override
	protected void onCreateFunc(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mainfram_setting_favorite_group_controller);
		mfrmEditFavoriteGroupView = (MfrmEditFavoriteGroupView) findViewById(R.id.setting_edit_group);
		
		initDate();
		// The delegate is set before the list is shown, so any rename or delete the user triggers
		// reaches this controller.
		mfrmEditFavoriteGroupView.setDelegate(this);
		mfrmEditFavoriteGroupView.showFavoriteGroup(favouriteGroupsList);
	}

	private void initDate() {
		favouriteGroupsList = TDDataSDK.getInstance().getAllFavoriteGroup();
		mfrmEditFavoriteGroupView.initData(favouriteGroupsList);
	}

	public void onClickBack() {
		finish();
		
	}
	/**
	 * 重命名
	 */
	public void onclickEditGroupName(String groupName, String groupNewName) {
		TDDataSDK.getInstance().modifyFavoriteGroup(groupName, groupNewName);
		favouriteGroupsList = TDDataSDK.getInstance().getAllFavoriteGroup();//分组名字修改以后重新获取分组信息
		mfrmEditFavoriteGroupView.showFavoriteGroup(favouriteGroupsList);
	}
	
	/**
	 * 列表删除
	 */
	public void onClickDelete() {
		//遍历分组和通道数
		for (int i = 0; i < favouriteGroupsList.size(); i++) {
			// When a group is selected it is deleted by id and its channels are skipped. When it
			// is not, each selected channel is removed from that group by group id and channel
			// string id.
			if (favouriteGroupsList.get(i).isSelect()) {
				TDDataSDK.getInstance().deleteFavoriteGroup(favouriteGroupsList.get(i).getGroupId());
			}else{
				//循环删除分组下的设备
				for (int j = 0; j < favouriteGroupsList.get(i).getChannels().size(); j++) {
					if (favouriteGroupsList.get(i).getChannels().get(j).isSelect()) {
						TDDataSDK.getInstance().deleteFavoriteGroupChannel(favouriteGroupsList.get(i).getGroupId(), favouriteGroupsList.get(i).getChannels().get(j).getStrId());
					}
				}
			}
		}
		
		//重新获取收藏夹数据
		favouriteGroupsList = TDDataSDK.getInstance().getAllFavoriteGroup();
		
		// The list is pushed back to the view so that deleted rows disappear; the view updates its
		// existing adapter rather than building a new one.
		mfrmEditFavoriteGroupView.showFavoriteGroup(favouriteGroupsList);
		
	}
	@Override
	protected void getBundleData() {
		
	}
	
}
