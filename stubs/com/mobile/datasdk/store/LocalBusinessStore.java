/*
 * A single shared instance keeps hosts with their channels, favourite groups with their channel
 * entries, record files, one settings row and video passwords in the SQLite database that
 * buss_init_db opens, creating any missing tables from SCHEMA. Until that call succeeds, the calls
 * other than getInstance give -1, null, or "" for a password lookup. Writes check for a taken host
 * id or caption, a group name already used under the same tag, or a channel already in a group
 * before inserting. Deleting a host or group first removes its channel rows, and deleting record
 * rows also deletes the files named in save_path and thumbnail. Reads build JSON through
 * rowToJson, which keeps integer columns as numbers and turns other columns into text, with null
 * as "". The public methods synchronize on the instance, so they use the one database handle one
 * call at a time.
 */
package com.mobile.datasdk.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the local business store of the native device SDK (its database of hosts,
 * channels, favourite groups, record files, system settings and video passwords). It keeps the
 * data in the SQLite database that buss_init_db opens (the app seeds it from R.raw.easycloud) and
 * answers com.mobile.jni.BusinessJNIAPI's local calls, under the same names, in the JSON forms that
 * TDDataBusinessController and TDDataSDKManager parse.
 * Codes: 0 done, -1 failed or not found, -30 name already used, -0x20 id already stored.
 */
public class LocalBusinessStore {
    private static final int OK = 0;
    private static final int FAILED = -1;
    private static final int NAME_EXISTS = -30;
    private static final int ID_EXISTS = -0x20;

    /**
     * The tables of the seed database; created here too when the file holds none.
     */
    static final String[] SCHEMA = {
            "CREATE TABLE IF NOT EXISTS host (id TEXT PRIMARY KEY, caption TEXT, qrcode TEXT, devTypeCaption TEXT,"
                    + " productId TEXT, funcList TEXT, devTypeId INTEGER, channelCount INTEGER, alarmInCount INTEGER,"
                    + " isPublic INTEGER, ownerId TEXT, isOnLine INTEGER, connType INTEGER, connSubType INTEGER,"
                    + " devAddress TEXT, serverUserName TEXT, serverPassword TEXT, userName TEXT, password TEXT,"
                    + " port INTEGER, wgVersion TEXT, smartIpcType INTEGER, ownerCaption TEXT, bind INTEGER,"
                    + " iUseCount INTEGER, createTime INTEGER, isShare INTEGER, synchronized INTEGER,"
                    + " isHaveNewVersion INTEGER, ability TEXT, serverId TEXT, productKey TEXT, deviceName TEXT)",
            "CREATE TABLE IF NOT EXISTS channel (id TEXT PRIMARY KEY, hostId TEXT, caption TEXT, num INTEGER,"
                    + " thumbnailPath TEXT, sortIndex INTEGER)",
            "CREATE TABLE IF NOT EXISTS favourite_group (groupId INTEGER PRIMARY KEY AUTOINCREMENT, groupName TEXT,"
                    + " groupTag TEXT, sortIndex INTEGER)",
            "CREATE TABLE IF NOT EXISTS favourite_channel (groupId INTEGER, channelId TEXT, caption TEXT,"
                    + " sortIndex INTEGER, PRIMARY KEY (groupId, channelId))",
            "CREATE TABLE IF NOT EXISTS record_file (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, save_path TEXT,"
                    + " start_time TEXT, end_time TEXT, size INTEGER, type INTEGER, channelId TEXT, thumbnail TEXT)",
            "CREATE TABLE IF NOT EXISTS system_config (id INTEGER PRIMARY KEY, config TEXT)",
            "CREATE TABLE IF NOT EXISTS video_decrypt (type INTEGER, id TEXT, password TEXT, PRIMARY KEY (type, id))"
    };

    private static final String GROUP_CHANNELS = "SELECT fc.channelId, COALESCE(NULLIF(fc.caption, ''), c.caption, '')"
            + " FROM favourite_channel fc LEFT JOIN channel c ON c.id = fc.channelId WHERE fc.groupId = ?"
            + " ORDER BY fc.sortIndex, fc.rowid";
    private static final String RECORD_COLUMNS = "SELECT id, name, save_path, start_time, end_time, size, type,"
            + " channelId, thumbnail FROM record_file";

    private static LocalBusinessStore uniqueInstance;
    private SQLiteDatabase db;
    private String dbPath;

    public static synchronized LocalBusinessStore getInstance() {
        if (uniqueInstance == null) {
            uniqueInstance = new LocalBusinessStore();
        }
        return uniqueInstance;
    }

    /**
     * Opens (or creates) the database file; reopening the same path keeps the open database.
     */
    public synchronized int buss_init_db(String dbPath, String recPath) {
        if (db != null && db.isOpen() && dbPath.equals(this.dbPath)) {
            return OK;
        }
        try {
            File parent = new File(dbPath).getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (db != null) {
                db.close();
            }
            db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
            for (String sql : SCHEMA) {
                db.execSQL(sql);
            }
            this.dbPath = dbPath;
            return OK;
        } catch (SQLiteException e) {
            db = null;
            return FAILED;
        }
    }

    private boolean isOpen() {
        return db != null && db.isOpen();
    }

    // ---- hosts and channels ----

    public synchronized int buss_add_local_p2p_host(Host host) {
        return addHost(host);
    }

    public synchronized int addHost(Host host) {
        if (!isOpen() || host == null || host.getStrId() == null) {
            return FAILED;
        }
        if (exists("SELECT 1 FROM host WHERE id = ?", host.getStrId())) {
            return ID_EXISTS;
        }
        if (exists("SELECT 1 FROM host WHERE caption = ?", text(host.getStrCaption()))) {
            return NAME_EXISTS;
        }
        db.insert("host", null, hostValues(host));
        for (Channel channel : host.getChannels()) {
            insertChannel(host.getStrId(), channel);
        }
        return OK;
    }

    public synchronized int buss_modify_local_p2p_host_ex(Host host) {
        return modifyHost(host);
    }

    public synchronized int buss_modify_local_p2p_host_ex2(Host host) {
        return modifyHost(host);
    }

    public synchronized int buss_modify_local_ddns_host(Host host) {
        return modifyHost(host);
    }

    public synchronized int modifyHost(Host host) {
        if (!isOpen() || host == null || host.getStrId() == null) {
            return FAILED;
        }
        if (exists("SELECT 1 FROM host WHERE caption = ? AND id <> ?", text(host.getStrCaption()), host.getStrId())) {
            return NAME_EXISTS;
        }
        ContentValues values = hostValues(host);
        values.remove("createTime");
        return db.update("host", values, "id = ?", new String[]{host.getStrId()}) > 0 ? OK : FAILED;
    }

    public synchronized int modifyHostCaption(String hostId, String caption) {
        if (!isOpen() || caption == null) {
            return FAILED;
        }
        if (exists("SELECT 1 FROM host WHERE caption = ? AND id <> ?", caption, text(hostId))) {
            return NAME_EXISTS;
        }
        ContentValues values = new ContentValues();
        values.put("caption", caption);
        return db.update("host", values, "id = ?", new String[]{text(hostId)}) > 0 ? OK : FAILED;
    }

    public synchronized int deleteHost(String hostId) {
        if (!isOpen()) {
            return FAILED;
        }
        db.delete("channel", "hostId = ?", new String[]{hostId});
        return db.delete("host", "id = ?", new String[]{hostId}) > 0 ? OK : FAILED;
    }

    public synchronized int buss_sdk_delete_all_host() {
        if (!isOpen()) {
            return FAILED;
        }
        db.delete("channel", null, null);
        db.delete("host", null, null);
        return OK;
    }

    /**
     * Every host with its channels; sortName is TDDataConstants.TDHostSortType.getName().
     */
    public synchronized String buss_get_all_sorted_hosts(String sortName) {
        if (!isOpen()) {
            return null;
        }
        String order;
        if ("name".equals(sortName)) {
            order = "caption, rowid";
        } else if ("useCount".equals(sortName)) {
            order = "iUseCount DESC, rowid";
        } else {
            order = "createTime, rowid";
        }
        JSONArray hosts = new JSONArray();
        try (Cursor cursor = db.rawQuery("SELECT * FROM host ORDER BY " + order, null)) {
            while (cursor.moveToNext()) {
                JSONObject host = rowToJson(cursor);
                JSONArray channels = new JSONArray();
                try (Cursor c = db.rawQuery("SELECT id, caption, thumbnailPath, num FROM channel WHERE hostId = ?"
                        + " ORDER BY sortIndex, num", new String[]{cursor.getString(cursor.getColumnIndex("id"))})) {
                    while (c.moveToNext()) {
                        channels.put(rowToJson(c));
                    }
                }
                host.put("channels", channels);
                hosts.put(host);
            }
        } catch (JSONException e) {
            return null;
        }
        return hosts.toString();
    }

    public synchronized String buss_get_all_sorted_channels(String hostId) {
        if (!isOpen()) {
            return null;
        }
        return queryArray("SELECT id, caption, num, thumbnailPath, sortIndex AS \"index\" FROM channel WHERE hostId = ?"
                + " ORDER BY sortIndex, num", hostId);
    }

    public synchronized long buss_add_channels(String hostId, Channel[] channels) {
        if (!isOpen() || channels == null) {
            return FAILED;
        }
        for (Channel channel : channels) {
            insertChannel(hostId, channel);
        }
        return OK;
    }

    public synchronized int buss_modify_channel_caption(String channelId, String caption) {
        if (!isOpen()) {
            return FAILED;
        }
        ContentValues values = new ContentValues();
        values.put("caption", text(caption));
        return db.update("channel", values, "id = ?", new String[]{channelId}) > 0 ? OK : FAILED;
    }

    public synchronized int buss_modify_channel_index(String hostId, int num, int index) {
        ContentValues values = new ContentValues();
        values.put("sortIndex", index);
        return updateChannel(hostId, num, values);
    }

    public synchronized int buss_modify_channel_thumbnail(String hostId, int num, String path) {
        ContentValues values = new ContentValues();
        values.put("thumbnailPath", text(path));
        return updateChannel(hostId, num, values);
    }

    private int updateChannel(String hostId, int num, ContentValues values) {
        if (!isOpen()) {
            return FAILED;
        }
        return db.update("channel", values, "hostId = ? AND num = ?",
                new String[]{hostId, String.valueOf(num)}) > 0 ? OK : FAILED;
    }

    private void insertChannel(String hostId, Channel channel) {
        ContentValues values = new ContentValues();
        values.put("id", channel.getStrId());
        values.put("hostId", hostId);
        values.put("caption", text(channel.getStrCaption()));
        values.put("num", channel.getiNum());
        values.put("thumbnailPath", text(channel.getStrThumbnailPath()));
        values.put("sortIndex", channel.getIndex());
        db.insertWithOnConflict("channel", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private ContentValues hostValues(Host host) {
        ContentValues values = new ContentValues();
        values.put("id", host.getStrId());
        values.put("caption", text(host.getStrCaption()));
        values.put("qrcode", text(host.getStrQrcode()));
        values.put("devTypeCaption", text(host.getStrDevTypeCaption()));
        values.put("productId", text(host.getStrProductId()));
        values.put("funcList", text(host.getStrFuncList()));
        values.put("devTypeId", host.getiDevTypeId());
        values.put("channelCount", host.getiChannelCount());
        values.put("alarmInCount", host.getiAlarmInCount());
        values.put("isPublic", host.getPublicStatus());
        values.put("ownerId", text(host.getStrOwnerId()));
        values.put("isOnLine", host.getIsOnline());
        values.put("connType", host.getiConnType());
        values.put("connSubType", host.getiSubConnType());
        values.put("devAddress", text(host.getAddress()));
        values.put("serverUserName", text(host.getServerUsername()));
        values.put("serverPassword", text(host.getServerPassword()));
        values.put("userName", text(host.getUsername()));
        values.put("password", text(host.getPassword()));
        values.put("port", host.getiPort());
        values.put("wgVersion", text(host.getWgVersion()));
        values.put("smartIpcType", host.getSmartIpcType());
        values.put("ownerCaption", text(host.getOwnerCaption()));
        values.put("bind", host.getBindStatus());
        values.put("iUseCount", host.getiUserCount());
        values.put("createTime", host.getCreateTime());
        values.put("isShare", host.isShare() ? 1 : 0);
        values.put("synchronized", host.isSynchronized() ? 1 : 0);
        values.put("isHaveNewVersion", host.isNeedUpdate() ? 1 : 0);
        values.put("ability", text(host.getStrAblity()));
        values.put("serverId", text(host.getServerId()));
        values.put("productKey", text(host.getProductKey()));
        values.put("deviceName", text(host.getDeviceName()));
        return values;
    }

    // ---- favourite groups ----

    /**
     * Adds a group under a tag; channels is {"channel_ids":[...],"channel_captions":[...]} or empty,
     * and its channels keep the order given.
     */
    public synchronized int buss_add_favorite_group_with_tag(String name, String tag, String channels) {
        JSONArray ids = new JSONArray();
        JSONArray captions = new JSONArray();
        if (channels != null && !channels.isEmpty()) {
            try {
                JSONObject json = new JSONObject(channels);
                ids = json.getJSONArray("channel_ids");
                captions = json.optJSONArray("channel_captions");
            } catch (JSONException e) {
                return FAILED;
            }
        }
        long groupId = insertGroup(name, tag, nextGroupIndex());
        if (groupId < 0) {
            return (int) groupId;
        }
        for (int i = 0; i < ids.length(); i++) {
            addGroupChannel(String.valueOf(groupId), ids.optString(i), i,
                    captions == null ? "" : captions.optString(i));
        }
        return OK;
    }

    public synchronized int buss_add_favorite_group(String name, String tag) {
        long groupId = insertGroup(name, tag, nextGroupIndex());
        return groupId < 0 ? (int) groupId : OK;
    }

    public synchronized int buss_add_favorite_group_ex(String name, int sortIndex, String tag) {
        long groupId = insertGroup(name, tag, sortIndex);
        return groupId < 0 ? (int) groupId : OK;
    }

    private long insertGroup(String name, String tag, int sortIndex) {
        if (!isOpen() || name == null) {
            return FAILED;
        }
        if (exists("SELECT 1 FROM favourite_group WHERE groupName = ? AND groupTag = ?", name, text(tag))) {
            return NAME_EXISTS;
        }
        ContentValues values = new ContentValues();
        values.put("groupName", name);
        values.put("groupTag", text(tag));
        values.put("sortIndex", sortIndex);
        return db.insert("favourite_group", null, values);
    }

    private int nextGroupIndex() {
        if (!isOpen()) {
            return 0;
        }
        try (Cursor cursor = db.rawQuery("SELECT IFNULL(MAX(sortIndex) + 1, 0) FROM favourite_group", null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public synchronized int buss_modify_favorite_group(String groupId, String newName) {
        if (!isOpen() || newName == null) {
            return FAILED;
        }
        if (exists("SELECT 1 FROM favourite_group g, favourite_group o WHERE o.groupId = ?"
                + " AND g.groupTag = o.groupTag AND g.groupName = ? AND g.groupId <> o.groupId", groupId, newName)) {
            return NAME_EXISTS;
        }
        ContentValues values = new ContentValues();
        values.put("groupName", newName);
        return db.update("favourite_group", values, "groupId = ?", new String[]{groupId}) > 0 ? OK : FAILED;
    }

    public synchronized int buss_delete_favorite_group(String groupId) {
        if (!isOpen()) {
            return FAILED;
        }
        db.delete("favourite_channel", "groupId = ?", new String[]{groupId});
        return db.delete("favourite_group", "groupId = ?", new String[]{groupId}) > 0 ? OK : FAILED;
    }

    public synchronized int buss_add_favorite_group_channel(String groupId, String channelId) {
        return addGroupChannel(groupId, channelId, nextChannelIndex(groupId), "");
    }

    public synchronized int buss_add_favorite_group_channel_ex(String groupId, String channelId, String alias) {
        return addGroupChannel(groupId, channelId, nextChannelIndex(groupId), alias);
    }

    /**
     * Puts the channel at place pos: a group lists its channels by place, then by when they came.
     */
    public synchronized int buss_add_favorite_group_channel_ex_with_index(String groupId, String channelId, int pos,
                                                                          String alias) {
        return addGroupChannel(groupId, channelId, pos, alias);
    }

    private int addGroupChannel(String groupId, String channelId, int pos, String alias) {
        if (!isOpen() || channelId == null) {
            return FAILED;
        }
        if (!exists("SELECT 1 FROM favourite_group WHERE groupId = ?", groupId)) {
            return FAILED;
        }
        if (exists("SELECT 1 FROM favourite_channel WHERE groupId = ? AND channelId = ?", groupId, channelId)) {
            return ID_EXISTS;
        }
        ContentValues values = new ContentValues();
        values.put("groupId", groupId);
        values.put("channelId", channelId);
        values.put("caption", text(alias));
        values.put("sortIndex", pos);
        return db.insert("favourite_channel", null, values) < 0 ? FAILED : OK;
    }

    private int nextChannelIndex(String groupId) {
        if (!isOpen()) {
            return 0;
        }
        try (Cursor cursor = db.rawQuery("SELECT IFNULL(MAX(sortIndex) + 1, 0) FROM favourite_channel"
                + " WHERE groupId = ?", new String[]{groupId})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public synchronized int buss_delete_favorite_group_channel(String groupId, String channelId) {
        if (!isOpen()) {
            return FAILED;
        }
        return db.delete("favourite_channel", "groupId = ? AND channelId = ?",
                new String[]{groupId, channelId}) > 0 ? OK : FAILED;
    }

    public synchronized String buss_get_all_favorite_group() {
        return groups(null);
    }

    public synchronized String buss_get_all_favorite_group_ex() {
        return groups(null);
    }

    public synchronized String buss_get_group_by_grouptag_ex(String tag) {
        return groups(text(tag));
    }

    public synchronized String buss_get_group_by_groupid(String groupId) {
        return group(groupId);
    }

    public synchronized String buss_get_group_by_groupid_ex(String groupId) {
        return group(groupId);
    }

    /**
     * The groups of a tag (all groups for null) as [{groupId, groupName, channels:[{channelId,
     * channelCaption}]}].
     */
    private String groups(String tag) {
        if (!isOpen()) {
            return null;
        }
        JSONArray array = new JSONArray();
        String sql = "SELECT groupId, groupName FROM favourite_group"
                + (tag == null ? "" : " WHERE groupTag = ?") + " ORDER BY sortIndex, groupId";
        try (Cursor cursor = db.rawQuery(sql, tag == null ? null : new String[]{tag})) {
            while (cursor.moveToNext()) {
                array.put(groupJson(cursor.getString(0), cursor.getString(1)));
            }
        } catch (JSONException e) {
            return null;
        }
        return array.toString();
    }

    /**
     * One group as {groupId, groupName, channels}, or "" when there is none of this id.
     */
    private String group(String groupId) {
        if (!isOpen()) {
            return null;
        }
        try (Cursor cursor = db.rawQuery("SELECT groupId, groupName FROM favourite_group WHERE groupId = ?",
                new String[]{groupId})) {
            if (!cursor.moveToFirst()) {
                return "";
            }
            return groupJson(cursor.getString(0), cursor.getString(1)).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    private JSONObject groupJson(String groupId, String groupName) throws JSONException {
        JSONObject group = new JSONObject();
        group.put("groupId", groupId);
        group.put("groupName", groupName);
        JSONArray channels = new JSONArray();
        try (Cursor cursor = db.rawQuery(GROUP_CHANNELS, new String[]{groupId})) {
            while (cursor.moveToNext()) {
                JSONObject channel = new JSONObject();
                channel.put("channelId", cursor.getString(0));
                channel.put("channelCaption", cursor.getString(1));
                channels.put(channel);
            }
        }
        group.put("channels", channels);
        return group;
    }

    // ---- record files ----

    /**
     * Saves a picture (type 1) or video (type 0) that the app made. startTime and endTime are
     * Client_DVR_TIME.
     */
    public synchronized int buss_add_record_file(String name, String savePath, Object startTime, Object endTime,
                                                 int size, String channelId, int type, String thumbnail) {
        if (!isOpen()) {
            return FAILED;
        }
        ContentValues values = new ContentValues();
        values.put("name", text(name));
        values.put("save_path", text(savePath));
        values.put("start_time", timeText(startTime));
        values.put("end_time", timeText(endTime));
        values.put("size", size);
        values.put("type", type);
        values.put("channelId", text(channelId));
        values.put("thumbnail", text(thumbnail));
        return db.insert("record_file", null, values) < 0 ? FAILED : OK;
    }

    /**
     * All record files, newest first.
     */
    public synchronized String buss_get_all_record_files() {
        if (!isOpen()) {
            return null;
        }
        return queryArray(RECORD_COLUMNS + " ORDER BY start_time DESC, id DESC");
    }

    /**
     * Record files that started between startTime and endTime (either may be null) on a channel of
     * a host whose caption is listed; a list holding "_" (or none) stands for every host.
     */
    public synchronized String buss_get_senior_search_record_files(String startTime, String endTime,
                                                                   String[] hostCaptions) {
        if (!isOpen()) {
            return null;
        }
        StringBuilder sql = new StringBuilder(RECORD_COLUMNS).append(" WHERE 1 = 1");
        List<String> args = new ArrayList<>();
        if (startTime != null && !startTime.isEmpty()) {
            sql.append(" AND start_time >= ?");
            args.add(startTime);
        }
        if (endTime != null && !endTime.isEmpty()) {
            sql.append(" AND start_time <= ?");
            args.add(endTime);
        }
        if (hostCaptions != null && hostCaptions.length > 0 && !java.util.Arrays.asList(hostCaptions).contains("_")) {
            sql.append(" AND channelId IN (SELECT c.id FROM channel c JOIN host h ON h.id = c.hostId"
                    + " WHERE h.caption IN (");
            for (int i = 0; i < hostCaptions.length; i++) {
                sql.append(i == 0 ? "?" : ", ?");
                args.add(hostCaptions[i]);
            }
            sql.append("))");
        }
        sql.append(" ORDER BY start_time DESC, id DESC");
        return queryArray(sql.toString(), args.toArray(new String[0]));
    }

    /**
     * Deletes the record and its files.
     */
    public synchronized int buss_delete_record_file(int id) {
        return deleteRecords("id = ?", String.valueOf(id));
    }

    public synchronized int buss_delete_record_file_by_path(String path) {
        return deleteRecords("save_path = ? OR thumbnail = ?", path, path);
    }

    private int deleteRecords(String where, String... args) {
        if (!isOpen()) {
            return FAILED;
        }
        List<String> paths = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT save_path, thumbnail FROM record_file WHERE " + where, args)) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
                paths.add(cursor.getString(1));
            }
        }
        if (db.delete("record_file", where, args) <= 0) {
            return FAILED;
        }
        for (String path : paths) {
            if (path != null && !path.isEmpty()) {
                new File(path).delete();
            }
        }
        return OK;
    }

    // ---- system settings and video passwords ----

    /**
     * The settings as the JSON last stored, or null when none is stored.
     */
    public synchronized String buss_sdk_get_system_config() {
        if (!isOpen()) {
            return null;
        }
        try (Cursor cursor = db.rawQuery("SELECT config FROM system_config WHERE id = 1", null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public synchronized int buss_sdk_set_system_config(String config) {
        if (!isOpen() || config == null || config.isEmpty()) {
            return FAILED;
        }
        ContentValues values = new ContentValues();
        values.put("id", 1);
        values.put("config", config);
        return db.insertWithOnConflict("system_config", null, values, SQLiteDatabase.CONFLICT_REPLACE) < 0
                ? FAILED : OK;
    }

    public synchronized int buss_set_video_decrypt(int type, String id, String password) {
        if (!isOpen()) {
            return FAILED;
        }
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("id", text(id));
        values.put("password", text(password));
        return db.insertWithOnConflict("video_decrypt", null, values, SQLiteDatabase.CONFLICT_REPLACE) < 0
                ? FAILED : OK;
    }

    /**
     * The password stored for this type and id, or "" when none is.
     */
    public synchronized String buss_get_video_decrypt(int type, String id) {
        if (!isOpen()) {
            return "";
        }
        try (Cursor cursor = db.rawQuery("SELECT password FROM video_decrypt WHERE type = ? AND id = ?",
                new String[]{String.valueOf(type), text(id)})) {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }

    // ---- helpers ----

    private boolean exists(String sql, String... args) {
        try (Cursor cursor = db.rawQuery(sql, args)) {
            return cursor.moveToFirst();
        }
    }

    private String queryArray(String sql, String... args) {
        JSONArray array = new JSONArray();
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                array.put(rowToJson(cursor));
            }
        } catch (JSONException e) {
            return null;
        }
        return array.toString();
    }

    /**
     * One row as an object keyed by column name; integers stay numbers, the rest become text.
     */
    private static JSONObject rowToJson(Cursor cursor) throws JSONException {
        JSONObject object = new JSONObject();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            if (cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER) {
                object.put(cursor.getColumnName(i), cursor.getLong(i));
            } else {
                object.put(cursor.getColumnName(i), text(cursor.getString(i)));
            }
        }
        return object;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static String timeText(Object time) {
        if (!(time instanceof Client_DVR_TIME)) {
            return "";
        }
        Client_DVR_TIME t = (Client_DVR_TIME) time;
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", t.year, t.month, t.day, t.hour, t.minute,
                t.second);
    }
}
