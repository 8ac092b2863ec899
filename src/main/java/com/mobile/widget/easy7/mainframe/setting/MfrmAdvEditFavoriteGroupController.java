/*
 * Activity screen that lists the signed-in user's favourite groups and turns the view's taps into
 * TDDataSDK calls. onCreateFunc inflates the layout, binds the view, registers itself as its
 * delegate and loads the groups. onResume loads them again, so changes made on the channel screen
 * show on return. Each add, rename or delete rebuilds the group tag from the current user and
 * calls the SDK; on success it re-reads the whole list and hands it to the view, so row positions
 * from the view index into favouriteGroupsList.
 */
package com.mobile.widget.easy7.mainframe.setting;

import android.content.Intent;
import android.os.Bundle;

import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.util.WaterMakerUtil;
import com.mobile.tddatasdk.bean.FavouriteGroup;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.widget.easy7.R;
import com.mobile.support.common.util.T;

import java.util.ArrayList;
import java.util.List;

public class MfrmAdvEditFavoriteGroupController extends BaseController implements MfrmAdvEditFavoriteGroupView.MfrmAddFvoritegroupViewDelegate {

    private MfrmAdvEditFavoriteGroupView favoriteGroupView;
    /**
     * Holds the list last passed to the view. onClickJumpToChannelList and onClickDelete index
     * into it by row position, so it is replaced whenever the view is refreshed.
     */
    private List<FavouriteGroup> favouriteGroupsList = new ArrayList<FavouriteGroup>();

    @Override
    protected void onStart() {
        super.onStart();
        // 水印
        boolean isWaterMark = WaterMarkForModuleUtil.getWaterMaker(this);
        // The watermark view is added only when the module setting enables it.
        if (isWaterMark) {
            WaterMakerUtil waterMakerUtil = new WaterMakerUtil(this);
            WaterMakerUtil.addWaterMarkView(this, 12);
        }
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mainfram_localsetting_favorite_group_controller);
        favoriteGroupView = (MfrmAdvEditFavoriteGroupView) findViewById(R.id.setting_rename_group);
        favoriteGroupView.setDelegate(this);
        setData();
    }

    private void setData() {
        AKUser aku = AKAuthManager.getInstance().getUserInfo();
        // Without a signed-in user there is no tag to query, so the view keeps whatever it already
        // shows.
        if (aku == null) return;
        // The tag joins platform IP, port and user name with no separator (IP "a", port 80, user
        // "u" gives "a80u"). Groups are stored per tag, so the same expression in every handler
        // must stay identical or the groups will not be found.
        String groupTag = aku.getPlatformIP() + aku.getPlatformPort() + aku.getUserName();
        favouriteGroupsList = TDDataSDK.getInstance().getFavoriteGroupByGroupTagEx(groupTag);
        favoriteGroupView.showFavoriteGroup(favouriteGroupsList);

    }


    @Override
    protected void getBundleData() {
    }

    @Override
    public void onClickAddGroupName(String groupName) {
        AKUser aku = AKAuthManager.getInstance().getUserInfo();
        if (aku == null) return;
        String groupTag = aku.getPlatformIP() + aku.getPlatformPort() + aku.getUserName();
        int addGroup = TDDataSDK.getInstance().addFavouriteGroupWithNameAndTag(groupTag, groupName, "");
        // A result of -30 shows the name-exists message and leaves the list untouched. Any other
        // result falls through to a reload.
        if (addGroup == -30) {
            T.showShort(getApplicationContext(),
                    getApplicationContext().getResources().getString(R.string.device_videoplay_favoritecolection_group_name_is_existed));
            return;
        }
        favouriteGroupsList = TDDataSDK.getInstance().getFavoriteGroupByGroupTagEx(groupTag);
        favoriteGroupView.refreshList(favouriteGroupsList);
    }

    @Override
    public void onClickBack() {
        finish();
    }

    @Override
    public void onClickEditName(String groupId, String name) {
        int modifyFavoriteGroup = TDDataSDK.getInstance().modifyFavoriteGroup(groupId, name);
        // Any non-zero rename result stops here with no message and no reload.
        if (modifyFavoriteGroup != 0) return;
        AKUser aku = AKAuthManager.getInstance().getUserInfo();
        if (aku == null) return;
        String groupTag = aku.getPlatformIP() + aku.getPlatformPort() + aku.getUserName();
        favouriteGroupsList = TDDataSDK.getInstance().getFavoriteGroupByGroupTagEx(groupTag);
        favoriteGroupView.refreshList(favouriteGroupsList);
    }

    @Override
    public void onClickJumpToChannelList(int position) {
        Intent intent = new Intent(this, MfrmEditFGChannelController.class);
        Bundle bundle = new Bundle();
        // The whole group goes as a Serializable extra under "FavouriteGroup", the key
        // MfrmEditFGChannelController.getBundleData reads back.
        bundle.putSerializable("FavouriteGroup", favouriteGroupsList.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClickDelete(int position) {
        // Null entries are skipped. The delete goes by group id, and only a zero result triggers
        // the reload.
        if (favouriteGroupsList.get(position) == null) return;
        int deleteFavoriteGroup = TDDataSDK.getInstance().deleteFavoriteGroup(favouriteGroupsList.get(position).getGroupId());
        if (deleteFavoriteGroup != 0) return;
        AKUser aku = AKAuthManager.getInstance().getUserInfo();
        if (aku == null) return;
        String groupTag = aku.getPlatformIP() + aku.getPlatformPort() + aku.getUserName();
        favouriteGroupsList = TDDataSDK.getInstance().getFavoriteGroupByGroupTagEx(groupTag);
        favoriteGroupView.refreshList(favouriteGroupsList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume shows changes made on the channel screen opened from
        // onClickJumpToChannelList.
        setData();
    }
}
