/*
 * Stand-in for the platform's device services (part of the platform stand-in, see PlatformServer):
 * the organisation/device tree and its counts, the devices of an organisation, search by name,
 * device and organisation types, the play information of a channel, system settings, recording
 * templates, storage servers (middleware), the middleware of a phone, resource uploads and the
 * old sign-in log. Everything is answered from the "easy7" key of the data file, filtered and paged
 * by the request; uploads and sign-ins stay in memory.
 *
 * The tree is one flat list of nodes: organisations (typeId one of orgTypes) and devices
 * (deviceType 5 is a video channel); each names its parent by id, the roots carry sTag ROOT_IDS.
 */
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceHandlers implements PlatformServer.Module {

    static final String OK = "API-COMMON-INF-OK";
    static final String FAILED = "API-COMMON-INF-FAILED";
    static final String NO_TOKEN = "API-COMMON-INF-TOKEN-INVALID";
    static final String ROOT_TAG = "ROOT_IDS";
    static final int CHANNEL = 5;

    private JsonObject data;
    private PlatformServer server;

    @Override
    public void register(PlatformServer server) {
        this.server = server;
        data = server.data().has("easy7") ? server.data().getAsJsonObject("easy7") : new JsonObject();

        server.on("/pangu/appmanage/queryTreeInfo", this::treeInfo);
        server.on("/pangu/appmanage/queryDeviceOrgTreeTotal", this::treeTotals);
        server.on("/pangu/appmanage/queryDeviceInfo", this::devicesOfOrg);
        server.on("/pangu/appmanage/queryDeviceOrgTreeByName", this::searchByName);
        server.on("/pangu/appmanage/queryDeviceInfoForVideoPlay", this::playInfo);
        server.on("/pangu/alarmserver/alarm/getDeviceTypeList", request -> list(request, "deviceTypes"));
        server.on("/pangu/OrgManagerController/findOrgTypes", this::orgTypes);
        server.on("/pangu/systemManager/querySystemInfoByPlatformFlg", this::systemInfo);
        server.on("/pangu/appmanage/getRecTemplate", this::recordTemplates);
        server.on("/pangu/device/middleware/queryAllMiddlewareInfo", request -> list(request, "middlewares"));
        server.on("/pangu/appmanage/queryMiddleWareInfoByPhoneSerialNumber", this::phoneMiddleware);
        server.on("/pangu/appmanage/uploadResourceFile", this::upload);
        server.on("/Easy7/apps/WebService/AddLog.jsp", this::addLog);
    }

    // ---- device tree ----

    /**
     * POST {treeType, isRoot, parentId, deviceTypeList, currentPage, pageSize, ...}: the roots, or the
     * children of a node named by its id or sCode (organisations, and devices of the listed types).
     * The organisation structure (treeType ORG_STRUCTER) holds the organisations alone, each with
     * its name (sName) and its type's name (typeName); one without organisations under it is an
     * area, of deviceType 5, answered when the listed types hold 5.
     */
    private Object treeInfo(PlatformServer.Request request) {
        if (!signedIn(request)) {
            return answer(NO_TOKEN, null, 0);
        }
        JsonObject query = request.json();
        JsonArray found = new JsonArray();
        if ("ORG_STRUCTER".equals(text(query, "treeType"))) {
            JsonObject parent = nodeByIdOrCode(text(query, "parentId"));
            Set<String> types = strings(query.get("deviceTypeList"));
            for (JsonObject node : nodes()) {
                if (!isOrg(node) || ("true".equals(text(query, "isRoot")) ? !ROOT_TAG.equals(text(node, "sTag"))
                        : parent == null || !text(parent, "id").equals(text(node, "parentId")))) {
                    continue;
                }
                int type = CHANNEL;
                for (JsonObject child : children(text(node, "id"))) {
                    type = isOrg(child) ? 0 : type;
                }
                if (type == CHANNEL && !types.isEmpty() && !types.contains(String.valueOf(CHANNEL))) {
                    continue;
                }
                JsonObject org = new JsonObject();
                for (String key : new String[]{"id", "parentId", "caption", "sCode", "typeId"}) {
                    org.addProperty(key, text(node, key));
                }
                org.addProperty("sName", text(node, "caption"));
                org.addProperty("typeName", text(orgType(node), "name"));
                org.addProperty("deviceType", type);
                found.add(org);
            }
        } else if ("true".equals(text(query, "isRoot"))) {
            for (JsonObject node : nodes()) {
                if (ROOT_TAG.equals(text(node, "sTag"))) {
                    found.add(node);
                }
            }
        } else {
            JsonObject parent = nodeByIdOrCode(text(query, "parentId"));
            Set<String> types = strings(query.get("deviceTypeList"));
            if (parent != null) {
                for (JsonObject node : children(text(parent, "id"))) {
                    if (isOrg(node) || types.isEmpty() || types.contains(text(node, "deviceType"))) {
                        found.add(node);
                    }
                }
            }
        }
        return answer(OK, page(found, intParam(query, "currentPage", 1), intParam(query, "pageSize", 1000)), found.size());
    }

    /**
     * POST {devSidList}: for each id in order, the channels under that node (all, online,
     * offline) and the node's own state (1 online).
     */
    private Object treeTotals(PlatformServer.Request request) {
        if (!signedIn(request)) {
            return answer(NO_TOKEN, null, 0);
        }
        JsonArray totals = new JsonArray();
        JsonElement ids = request.json().get("devSidList");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                String sid = id.isJsonNull() ? "" : id.getAsString();
                JsonObject node = nodeById(sid);
                int all = 0;
                int online = 0;
                if (node != null && isOrg(node)) {
                    for (JsonObject channel : channelsUnder(sid, null)) {
                        all++;
                        online += isOnline(channel) ? 1 : 0;
                    }
                }
                JsonObject total = new JsonObject();
                total.addProperty("devSid", sid);
                total.addProperty("allNum", all);
                total.addProperty("onNum", online);
                total.addProperty("offNum", all - online);
                total.addProperty("status", node == null ? 0 : isOrg(node) ? (online > 0 ? 1 : 0) : (isOnline(node) ? 1 : 0));
                totals.add(total);
            }
        }
        return answer(OK, totals, totals.size());
    }

    /**
     * POST {sOrgId, iDeviceTypes, pageNum, pageSize}: the devices of the listed types anywhere under
     * an organisation.
     */
    private Object devicesOfOrg(PlatformServer.Request request) {
        if (!signedIn(request)) {
            return answer(NO_TOKEN, null, 0);
        }
        JsonObject query = request.json();
        JsonArray found = new JsonArray();
        for (JsonObject device : channelsUnder(text(query, "sOrgId"), strings(query.get("iDeviceTypes")))) {
            JsonObject node = new JsonObject();
            node.addProperty("sId", text(device, "sId"));
            node.addProperty("sCaption", text(device, "caption"));
            node.addProperty("sCode", text(device, "sCode"));
            node.addProperty("sOrgId", text(device, "orgId"));
            node.addProperty("sParentId", text(device, "parentId"));
            node.addProperty("iDeviceType", intValue(device, "deviceType", 0));
            node.addProperty("sExtendInfo", text(device, "sExtendInfo"));
            found.add(node);
        }
        return answer(OK, page(found, intParam(query, "pageNum", 1), intParam(query, "pageSize", 1000)), found.size());
    }

    /**
     * POST {caption, deviceTypeList, currentPage, pageSize}: organisations and devices of the listed
     * types whose caption holds the text, whatever the case.
     */
    private Object searchByName(PlatformServer.Request request) {
        if (!signedIn(request)) {
            return answer(NO_TOKEN, null, 0);
        }
        JsonObject query = request.json();
        String caption = text(query, "caption").toLowerCase(Locale.ROOT);
        Set<String> types = strings(query.get("deviceTypeList"));
        JsonArray found = new JsonArray();
        for (JsonObject node : nodes()) {
            if (ROOT_TAG.equals(text(node, "sTag")) || !text(node, "caption").toLowerCase(Locale.ROOT).contains(caption)) {
                continue;
            }
            if (isOrg(node) || types.isEmpty() || types.contains(text(node, "deviceType"))) {
                found.add(node);
            }
        }
        return answer(OK, page(found, intParam(query, "currentPage", 1), intParam(query, "pageSize", 20)), found.size());
    }

    /**
     * GET sId: how to reach a channel: its device (host), its number on it and the media server.
     */
    private Object playInfo(PlatformServer.Request request) {
        if (!signedIn(request)) {
            return answer(NO_TOKEN, null, 0);
        }
        JsonObject channel = nodeBySid(request.param("sId"));
        if (channel == null || isOrg(channel)) {
            return answer(FAILED, null, 0, "no such channel");
        }
        JsonObject host = object(object(data, "hosts"), text(channel, "deviceId"));
        JsonObject info = new JsonObject();
        info.addProperty("chId", text(channel, "sId"));
        info.addProperty("chCaption", text(channel, "caption"));
        info.addProperty("chNum", text(channel, "chNum"));
        info.addProperty("chDeviceId", text(channel, "id"));
        info.addProperty("hostDeviceId", text(channel, "deviceId"));
        info.addProperty("sExtendInfo", text(channel, "sExtendInfo"));
        for (String key : host.keySet()) {
            info.add(key, host.get(key));
        }
        return answer(OK, info, 1);
    }

    // ---- types, settings, templates, storage ----

    /** The whole list under a key of the data. */
    private Object list(PlatformServer.Request request, String key) {
        if (!signedIn(request)) {
            return answer(NO_TOKEN, null, 0);
        }
        JsonArray list = array(data, key);
        return answer(OK, list, list.size());
    }

    /** GET, token as a parameter (or header). */
    private Object orgTypes(PlatformServer.Request request) {
        if (AuthHandlers.userOfToken(server, request.param("token")) == null && !signedIn(request)) {
            return answer(NO_TOKEN, null, 0);
        }
        JsonArray list = array(data, "orgTypes");
        return answer(OK, list, list.size());
    }

    /** POST {platformFlg}: the settings entries of that platform. */
    private Object systemInfo(PlatformServer.Request request) {
        if (!signedIn(request)) {
            return answer(NO_TOKEN, null, 0);
        }
        String flag = text(request.json(), "platformFlg");
        JsonArray found = new JsonArray();
        for (JsonElement element : array(data, "systemInfo")) {
            JsonObject info = element.getAsJsonObject();
            if (flag.isEmpty() || flag.equals(text(info, "platformFlg"))) {
                found.add(info);
            }
        }
        return answer(OK, found, found.size());
    }

    /**
     * POST {cameraId, startTime, endTime}: the recording templates of a camera; the times are the
     * day asked for, so every template of the camera applies.
     */
    private Object recordTemplates(PlatformServer.Request request) {
        if (!signedIn(request)) {
            return answer(NO_TOKEN, null, 0);
        }
        String camera = text(request.json(), "cameraId");
        JsonArray found = new JsonArray();
        for (JsonElement element : array(data, "recTemplates")) {
            if (camera.equals(text(element.getAsJsonObject(), "cameraId"))) {
                found.add(element);
            }
        }
        return answer(OK, found, found.size());
    }

    /** POST {phoneSerialNumber, currentIP}: the middleware a phone camera reports to. */
    private Object phoneMiddleware(PlatformServer.Request request) {
        if (!signedIn(request)) {
            return answer(NO_TOKEN, null, 0);
        }
        String serial = text(request.json(), "phoneSerialNumber");
        if (serial.isEmpty()) {
            return answer(FAILED, null, 0, "no phone serial number");
        }
        JsonObject middleware = object(data, "phoneMiddleware");
        return answer(OK, middleware, 1);
    }

    /** multipart: a picture or video of the phone camera with productId, fileType, remark ... */
    private Object upload(PlatformServer.Request request) {
        if (!signedIn(request)) {
            return answer(NO_TOKEN, null, 0);
        }
        JsonObject record = new JsonObject();
        Matcher part = Pattern.compile("name=\"([^\"]+)\"(?:; filename=\"([^\"]*)\")?\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)")
                .matcher(request.body);
        while (part.find()) {
            record.addProperty(part.group(1), part.group(2) != null ? part.group(2) : part.group(3));
        }
        if (record.size() == 0) {
            return answer(FAILED, null, 0, "no file");
        }
        uploads().add(record);
        return answer(OK, null, 1);
    }

    /** The old sign-in log: form CurrentUserId, UserId, ObjId, Type, Description; ret 0 when kept. */
    private Object addLog(PlatformServer.Request request) {
        JsonObject result = new JsonObject();
        String user = request.param("UserId");
        if (user == null || user.isEmpty()) {
            result.addProperty("ret", -1);
            return result;
        }
        JsonObject log = new JsonObject();
        for (String key : new String[]{"CurrentUserId", "UserId", "ObjId", "Type", "Description"}) {
            log.addProperty(key, request.param(key));
        }
        logs().add(log);
        result.addProperty("ret", 0);
        return result;
    }

    // ---- tree helpers ----

    private List<JsonObject> nodes() {
        List<JsonObject> nodes = new ArrayList<>();
        for (JsonElement element : array(data, "tree")) {
            nodes.add(element.getAsJsonObject());
        }
        return nodes;
    }

    private List<JsonObject> children(String parentId) {
        List<JsonObject> children = new ArrayList<>();
        for (JsonObject node : nodes()) {
            if (!parentId.isEmpty() && parentId.equals(text(node, "parentId"))) {
                children.add(node);
            }
        }
        return children;
    }

    /** Devices of the given types (all types when null or empty) anywhere under a node. */
    private List<JsonObject> channelsUnder(String id, Set<String> types) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject child : children(id)) {
            if (isOrg(child)) {
                found.addAll(channelsUnder(text(child, "id"), types));
            } else if (types == null || types.isEmpty() ? intValue(child, "deviceType", 0) == CHANNEL
                    : types.contains(text(child, "deviceType"))) {
                found.add(child);
            }
        }
        return found;
    }

    private JsonObject nodeById(String id) {
        for (JsonObject node : nodes()) {
            if (text(node, "id").equals(id)) {
                return node;
            }
        }
        return null;
    }

    private JsonObject nodeBySid(String sid) {
        for (JsonObject node : nodes()) {
            if (sid != null && text(node, "sId").equals(sid)) {
                return node;
            }
        }
        return null;
    }

    private JsonObject nodeByIdOrCode(String key) {
        if (key.isEmpty()) {
            return null;
        }
        for (JsonObject node : nodes()) {
            if (key.equals(text(node, "id")) || key.equals(text(node, "sCode"))) {
                return node;
            }
        }
        return null;
    }

    private boolean isOrg(JsonObject node) {
        return orgType(node) != null;
    }

    /** The organisation type of a node, null for a device. */
    private JsonObject orgType(JsonObject node) {
        String typeId = text(node, "typeId");
        for (JsonElement type : array(data, "orgTypes")) {
            if (typeId.equals(text(type.getAsJsonObject(), "id"))) {
                return type.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean isOnline(JsonObject node) {
        JsonElement online = node.get("online");
        return online != null && online.isJsonPrimitive() && online.getAsBoolean();
    }

    private synchronized JsonArray uploads() {
        if (!data.has("uploads")) {
            data.add("uploads", new JsonArray());
        }
        return data.getAsJsonArray("uploads");
    }

    private synchronized JsonArray logs() {
        if (!data.has("logs")) {
            data.add("logs", new JsonArray());
        }
        return data.getAsJsonArray("logs");
    }

    // ---- answer and value helpers ----

    static JsonObject answer(String code, JsonElement content, int count) {
        return answer(code, content, count, OK.equals(code) ? "success" : code);
    }

    static JsonObject answer(String code, JsonElement content, int count, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", code);
        answer.addProperty("statusMessage", message);
        answer.add("content", content);
        answer.addProperty("count", count);
        return answer;
    }

    /** Whether the token header is one the sign-in handed out. */
    private boolean signedIn(PlatformServer.Request request) {
        String token = request.header("token");
        return token != null && AuthHandlers.userOfToken(server, token.trim()) != null;
    }

    static JsonArray page(JsonArray all, int page, int size) {
        JsonArray part = new JsonArray();
        int start = Math.max(page - 1, 0) * Math.max(size, 1);
        for (int i = start; i < all.size() && i < start + size; i++) {
            part.add(all.get(i));
        }
        return part;
    }

    private static Set<String> strings(JsonElement element) {
        Set<String> set = new HashSet<>();
        if (element != null && element.isJsonArray()) {
            for (JsonElement value : element.getAsJsonArray()) {
                if (!value.isJsonNull()) {
                    set.add(value.getAsString());
                }
            }
        }
        return set;
    }

    private static JsonArray array(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject object(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    static String text(JsonObject object, String key) {
        return AlarmHandlers.text(object, key);
    }

    private static int intValue(JsonObject object, String key, int fallback) {
        try {
            return Integer.parseInt(text(object, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int intParam(JsonObject query, String key, int fallback) {
        return intValue(query, key, fallback);
    }
}
