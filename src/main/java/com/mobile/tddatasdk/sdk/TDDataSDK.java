package com.mobile.tddatasdk.sdk;

import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.common.vo.RecodeFile;
import com.mobile.datasdk.business.TDDataSDKManager;
import com.mobile.datasdk.sdk.TDDataSDKLisenter;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.FavouriteGroup;
import com.mobile.tddatasdk.bean.Host;

import java.util.ArrayList;
import java.util.List;

/**
 * Facade of the local data SDK (hosts, favourite groups, record files, platform tree queries).
 * Every method hands on to TDDataSDKManager; this class keeps no state besides its own instance.
 */
public class TDDataSDK {

    private static TDDataSDK uniqueInstance = null;

    public static synchronized TDDataSDK getInstance() {
        if (uniqueInstance == null) {
            uniqueInstance = new TDDataSDK();
        }
        return uniqueInstance;
    }

    /**
     * Opens the local store.
     *
     * @param dbPath  path of the database file
     * @param recPath directory the record files are kept under
     */
    public void initDataSDk(String dbPath, String recPath) {
        TDDataSDKManager.getInstance().initDataSDK(dbPath, recPath);
    }

    public String decryPt(String src) {
        return TDDataSDKManager.getInstance().deviceFindPwd(src);
    }

    public List<Host> getAllHostsBySortType(int sortType) {
        return TDDataSDKManager.getInstance().getAllHostsBySortType(sortType);
    }

    public Host getHostById(String id) {
        return TDDataSDKManager.getInstance().getHostById(id);
    }

    public List<Channel> getAllChannels(String hostId) {
        return TDDataSDKManager.getInstance().getAllChannels(hostId);
    }

    public void modifyLocalP2PHost(Host host, TDDataSDKLisenter.listener listener) {
        TDDataSDKManager.getInstance().modifyLocalP2PHost(host, listener);
    }

    public void modifyDDNSHost(Host host, TDDataSDKLisenter.listener listener) {
        TDDataSDKManager.getInstance().modifyDDNSHost(host, listener);
    }

    public void modifyHostCaptionex(String id, String name, TDDataSDKLisenter.signReadListener listener) {
        TDDataSDKManager.getInstance().modifyHostCaptionex(id, name, listener);
    }

    public int setVideoDecryptWithType(int type, String id, String password) {
        return TDDataSDKManager.getInstance().setVideoDecryptWithType(type, id, password);
    }

    public String getVideoDecryptWithType(int type, String id) {
        return TDDataSDKManager.getInstance().getVideoDecryptWithType(type, id);
    }

    /**
     * Saves a picture or video the app has made.
     *
     * @param name      file name shown in the album
     * @param savePath  path of the file
     * @param startTime start of the recording (the capture time for a picture)
     * @param endTime   end of the recording (the capture time for a picture)
     * @param size      file size in bytes
     * @param channelId channel the file was made from
     * @param type      1 picture, 0 video
     * @param image     picture shown for the file
     * @return 0 when saved
     */
    public int addRecordFile(String name, String savePath, Client_DVR_TIME startTime, Client_DVR_TIME endTime,
                             int size, String channelId, int type, String image) {
        return TDDataSDKManager.getInstance().addRecordFile(name, savePath, startTime, endTime, size, channelId,
                type, image);
    }

    public int deleteRecordFile(int id) {
        return TDDataSDKManager.getInstance().deleteRecordFile(id);
    }

    public int deleteRecordFileByPath(String path) {
        return TDDataSDKManager.getInstance().deleteRecordFileByPath(path);
    }

    /**
     * Record files started between the two times ("yyyy-MM-dd HH:mm:ss") on the hosts of the
     * given captions; {"_"} stands for every host.
     */
    public ArrayList<RecodeFile> getSeniorSearch(String startTime, String endTime, String[] hostCaptions) {
        return TDDataSDKManager.getInstance().getSeniorSearch(startTime, endTime, hostCaptions);
    }

    public List<FavouriteGroup> getAllFavoriteGroup() {
        return TDDataSDKManager.getInstance().getAllFavoriteGroup();
    }

    public List<FavouriteGroup> getFavoriteGroupByGroupTagEx(String tag) {
        return TDDataSDKManager.getInstance().getFavoriteGroupByGroupTagEx(tag);
    }

    public FavouriteGroup getFavoriteGroupByGroupId(String groupId) {
        return TDDataSDKManager.getInstance().getFavoriteGroupByGroupId(groupId);
    }

    public FavouriteGroup getFavoriteGroupByGroupIdEx(String groupId) {
        return TDDataSDKManager.getInstance().getFavoriteGroupByGroupIdEx(groupId);
    }

    /**
     * Adds a group under the tag of the platform and user.
     *
     * @param tag      platform IP, port and user name
     * @param name     group name
     * @param channels {"channel_captions":[...],"channel_ids":[...]} of the channels to put in, or ""
     * @return 0 when added, -30 when the tag already has a group of this name
     */
    public int addFavouriteGroupWithNameAndTag(String tag, String name, String channels) {
        return TDDataSDKManager.getInstance().addFavouriteGroupWithNameAndTag(name, tag, channels);
    }

    /**
     * Same as addFavouriteGroupWithNameAndTag: the group is made with the channels given.
     */
    public int addFavoriteGroupExWithTag(String tag, String name, String channels) {
        return TDDataSDKManager.getInstance().addFavouriteGroupWithNameAndTag(name, tag, channels);
    }

    public int modifyFavoriteGroup(String groupId, String groupName) {
        return TDDataSDKManager.getInstance().modifyFavoriteGroup(groupId, groupName);
    }

    public int deleteFavoriteGroup(String groupId) {
        return TDDataSDKManager.getInstance().deleteFavoriteGroup(groupId);
    }

    public int addFavoriteGroupChannel(String groupId, String channelId) {
        return TDDataSDKManager.getInstance().addFavoriteGroupChannel(groupId, channelId);
    }

    /**
     * Puts a channel into a group at the given place, under the given caption.
     */
    public int addFavouriteGroupWithIDAndIndex(String groupId, String channelId, int index, String caption) {
        return TDDataSDKManager.getInstance().addFavouriteGroupWithIDAndIndex(groupId, channelId, index, caption);
    }

    public int deleteFavoriteGroupChannel(String groupId, String channelId) {
        return TDDataSDKManager.getInstance().deleteFavoriteGroupChannel(groupId, channelId);
    }

    public void getRecTemplate(String devId, String startTime, String endTime, String userId, int type,
                               TDDataSDKLisenter.GetRecTemplateListener listener) {
        TDDataSDKManager.getInstance().getRecTemplate(devId, startTime, endTime, userId, type, listener);
    }

    public void getRecTemplateEx(String channelId, String startTime, String endTime, String userId, int type,
                                 String ip, int port, TDDataSDKLisenter.GetRecTemplateListener listener) {
        TDDataSDKManager.getInstance().getRecTemplateEx(channelId, startTime, endTime, userId, type, ip, port,
                listener);
    }

    public void ptQueryDevTree(String loginId, TDDataSDKLisenter.PtGetItemByIdExListener listener) {
        TDDataSDKManager.getInstance().ptQueryDevTree(loginId, listener);
    }

    public void ptQueryObjByParentId(String id, String objType, String devCapType, long index, String search,
                                     TDDataSDKLisenter.PtGetItemByIdExListener listener) {
        TDDataSDKManager.getInstance().ptQueryObjByParentId(id, objType, devCapType, index, search, listener);
    }

    public void ptGetItemByIdEx(String id, String objectId, TDDataSDKLisenter.PtGetItemByIdExListener listener) {
        TDDataSDKManager.getInstance().ptGetItemByIdEx(id, objectId, listener);
    }

    public void ptGetObjsByAreaId(String id, String areaId, TDDataSDKLisenter.PtGetItemByIdExListener listener) {
        TDDataSDKManager.getInstance().ptGetObjsByAreaId(id, areaId, listener);
    }

    public void ptQueryAreaChannelNum(String id, TDDataSDKLisenter.PtGetItemByIdExListener listener) {
        TDDataSDKManager.getInstance().ptQueryAreaChannelNum(id, listener);
    }
}
