/*
 * Stand-in for the platform's alarm services (part of the platform stand-in, see PlatformServer):
 * general alarm types, alarms and their elimination, device lookup by id, the face dictionary and
 * face alarms, the camera of a face device code, vehicle illegal and disposition records,
 * passenger-flow areas and alarms, and the particulars of a pushed alarm. Everything is answered
 * from the "alarm" key of the data file to signed-in tokens, filtered and paged by the request; eliminations stay in
 * memory. {today} and {yesterday} in a text of the data stand for those dates, so the app's default
 * range (the current day) finds alarms. The alarm with a video is stamped just after midnight, so
 * its playback (from 30 seconds before it) lies in the device's records, which end now, at any hour.
 */
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AlarmHandlers implements PlatformServer.Module {

    static final String OK = "API-COMMON-INF-OK";
    static final String FAILED = "API-COMMON-INF-FAILED";
    static final String NO_TOKEN = "API-COMMON-INF-TOKEN-INVALID";

    private JsonObject data;
    private PlatformServer server;

    @Override
    public void register(PlatformServer server) {
        this.server = server;
        data = server.data().has("alarm") ? server.data().getAsJsonObject("alarm") : new JsonObject();
        resolveDays(data, LocalDate.now());

        server.on("/pangu/appmanage/getAlarmTypeList", this::alarmTypes);
        server.on("/pangu/alarmserver/alarm/getAlarmInfo", this::alarms);
        server.on("/pangu/alarmserver/alarm/alarmElimination", this::eliminate);
        server.on("/pangu/device/queryDeviceById", this::deviceById);
        server.on("/pangu/iip/iip-facebase/dictionary/init", this::faceDictionary);
        server.on("/pangu/iip/iip-facealarm/faceSystemData/getFaceAlarms", this::faceAlarms);
        server.on("/pangu/iip/iip-commonbusiness/commonbusiness/queryVideoCodeByCode", this::videoCode);
        server.on("/pangu/vehiclequeryserver/illegalRecord/queryIllegalRecordListPage",
                request -> carRecords(request, "illegalRecords"));
        server.on("/pangu/vehiclequeryserver/dispositionnotification/queryDispositionRecordListPage",
                request -> carRecords(request, "dispositionRecords"));
        server.on("/pangu/passengerFlow/queryPassengerFlowArea", this::passengerAreas);
        server.on("/pangu/passengerFlow/queryPassengerFlowAlarmQuery", this::passengerAlarms);
        server.on("/pangu/appmanage/getAlarmParticulars", this::particulars);
        // The alarm pictures: snapshots and vehicle pictures under /pangu/images/, and storage
        // pictures that the app asks for through the platform as //<storage address>/image/...,
        // which reaches the server as /image/...
        server.onPrefix("/pangu/images/", this::picture);
        server.onPrefix("/image/", this::picture);
    }

    /** A picture: a small one of a single colour that its path picks. */
    private Object picture(PlatformServer.Request request) {
        return png(160, 120, request.path.hashCode());
    }

    static byte[] png(int width, int height, int seed) {
        byte[] rgb = {(byte) (0x40 + (seed & 0x7f)), (byte) (0x40 + ((seed >> 8) & 0x7f)), (byte) (0x80 + ((seed >> 16) & 0x7f))};
        java.io.ByteArrayOutputStream raw = new java.io.ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(rgb, 0, 3);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(13).putInt(width).putInt(height)
                .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(out, "IHDR", header.array());
        java.io.ByteArrayOutputStream compressed = new java.io.ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream deflater = new java.util.zip.DeflaterOutputStream(compressed)) {
            raw.writeTo(deflater);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(name);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(name, 0, 4);
        out.write(data, 0, data.length);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    /** GET, token header; isPage, pageNum, pageSize. */
    private Object alarmTypes(PlatformServer.Request request) {
        if (!signedIn(request)) {
            return answer(NO_TOKEN, null, 0);
        }
        JsonArray types = array("alarmTypes");
        boolean paged = !"false".equals(request.param("isPage"));
        return answer(OK, paged ? page(types, intParam(request, "pageNum", 1), intParam(request, "pageSize", 20)) : types, types.size());
    }

    /**
     * POST {startTime, endTime, iEvent, pageNum, pageSize, orgDeviceTreeVoList, iDataType}: the
     * alarms of the picked devices in the time range, of the type iEvent (the type list's sId, an
     * alarm's sAlarmEventId; empty for all), newest first.
     */
    private Object alarms(PlatformServer.Request request) {
        if (!signedIn(request)) {
            return answer(NO_TOKEN, null, 0);
        }
        JsonObject query = request.json();
        Set<String> devices = new HashSet<>();
        JsonElement picked = query.get("orgDeviceTreeVoList");
        if (picked != null && picked.isJsonArray()) {
            for (JsonElement device : picked.getAsJsonArray()) {
                for (String key : new String[]{"id", "sId", "deviceId"}) {
                    String id = text(device.getAsJsonObject(), key);
                    if (!id.isEmpty()) {
                        devices.add(id);
                    }
                }
            }
        }
        String event = text(query, "iEvent");
        JsonArray found = new JsonArray();
        for (JsonElement element : array("alarms")) {
            JsonObject alarm = element.getAsJsonObject();
            if (!devices.contains(text(alarm, "sDeviceId"))
                    || !event.isEmpty() && !event.equals(text(alarm, "sAlarmEventId"))
                    || !inRange(text(alarm, "dtTime"), text(query, "startTime"), text(query, "endTime"))) {
                continue;
            }
            found.add(alarm);
        }
        return answer(OK, page(newestFirst(found, "dtTime"), intParam(request, "pageNum", 1), intParam(request, "pageSize", 20)), found.size());
    }

    /** POST {id, alarmType, alarmSubType}: eliminates the alarm of that id; answers OK or FAILED. */
    private Object eliminate(PlatformServer.Request request) {
        if (!signedIn(request)) {
            return answer(NO_TOKEN, null, 0);
        }
        JsonObject body = request.json();
        JsonObject alarm = find(array("alarms"), "sId", text(body, "id"));
        if (alarm == null) {
            return answer(FAILED, null, 0, "no such alarm");
        }
        alarm.addProperty("eliminated", true);
        return answer(OK, null, 0);
    }

    /** POST, a JSON array of device ids (an NVR's id): the devices with their video sDeviceId. */
    private Object deviceById(PlatformServer.Request request) {
        if (!signedIn(request)) {
            return answer(NO_TOKEN, null, 0);
        }
        JsonArray found = new JsonArray();
        JsonElement ids = com.google.gson.JsonParser.parseString(request.body.isEmpty() ? "[]" : request.body);
        if (ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject device = find(array("devices"), "sId", id.getAsString());
                if (device != null) {
                    found.add(device);
                }
            }
        }
        return answer(OK, found, found.size());
    }

    /** POST {keyList}, iip-token header: the dictionary entries of each asked key. */
    private Object faceDictionary(PlatformServer.Request request) {
        if (!iipSignedIn(request)) {
            return answer(NO_TOKEN, null, 0);
        }
        JsonObject dictionary = data.has("faceDictionary") ? data.getAsJsonObject("faceDictionary") : new JsonObject();
        JsonObject content = new JsonObject();
        JsonElement keys = request.json().get("keyList");
        if (keys != null && keys.isJsonArray()) {
            for (JsonElement key : keys.getAsJsonArray()) {
                content.add(key.getAsString(), dictionary.has(key.getAsString()) ? dictionary.get(key.getAsString()) : new JsonArray());
            }
        }
        return answer(OK, content, content.size());
    }

    /**
     * POST {startTime, endTime, alarmStyle, currentPage, pageSize, ...}, iip headers: the face
     * alarms in the range whose type is alarmStyle (-1 for all), newest first, in the face
     * system's own answer {error, oK, message, content}.
     */
    private Object faceAlarms(PlatformServer.Request request) {
        JsonObject result = new JsonObject();
        if (!iipSignedIn(request)) {
            result.addProperty("error", 401);
            result.addProperty("oK", false);
            result.addProperty("message", "token invalid");
            return result;
        }
        JsonObject query = request.json();
        String style = text(query, "alarmStyle");
        JsonArray found = new JsonArray();
        for (JsonElement element : array("faceAlarms")) {
            JsonObject alarm = element.getAsJsonObject();
            String time = text(alarm, "triggerTime").replace('T', ' ');
            if (!style.isEmpty() && !"-1".equals(style) && !style.equals(text(alarm, "type"))
                    || !inRange(time, text(query, "startTime"), text(query, "endTime"))) {
                continue;
            }
            found.add(alarm);
        }
        result.addProperty("error", 0);
        result.addProperty("oK", true);
        result.addProperty("message", "");
        result.add("content", page(newestFirst(found, "triggerTime"), intParam(request, "currentPage", 1), intParam(request, "pageSize", 10)));
        return result;
    }

    /** POST {code, startTime, endTime, videoType}: the camera (and its NVRs) of a face device code. */
    private Object videoCode(PlatformServer.Request request) {
        if (!iipSignedIn(request)) {
            return answer(NO_TOKEN, null, 0);
        }
        JsonArray found = new JsonArray();
        String code = text(request.json(), "code");
        for (JsonElement element : array("videoCodes")) {
            if (code.equals(text(element.getAsJsonObject(), "code"))) {
                found.add(element);
            }
        }
        return answer(OK, found, found.size());
    }

    /** POST {startTime, endTime, currentPage, pageSize, isPage}: vehicle records passed in the range. */
    private Object carRecords(PlatformServer.Request request, String key) {
        if (!signedIn(request)) {
            return answer(NO_TOKEN, null, 0);
        }
        JsonObject query = request.json();
        JsonArray found = new JsonArray();
        for (JsonElement element : array(key)) {
            if (inRange(text(element.getAsJsonObject(), "passTime"), text(query, "startTime"), text(query, "endTime"))) {
                found.add(element);
            }
        }
        JsonArray sorted = newestFirst(found, "passTime");
        boolean paged = !"false".equals(text(query, "isPage"));
        return answer(OK, paged ? page(sorted, intParam(request, "currentPage", 1), intParam(request, "pageSize", 20)) : sorted, found.size());
    }

    /** POST {isNeedPage}: the passenger-flow areas. */
    private Object passengerAreas(PlatformServer.Request request) {
        if (!signedIn(request)) {
            return answer(NO_TOKEN, null, 0);
        }
        JsonArray areas = array("passengerFlowAreas");
        boolean paged = "true".equals(text(request.json(), "isNeedPage"));
        return answer(OK, paged ? page(areas, intParam(request, "currentPage", 1), intParam(request, "pageSize", 20)) : areas, areas.size());
    }

    /** POST {passengerFlowAreaId, startTime, endTime, currentPage, pageSize}: an area's alarms. */
    private Object passengerAlarms(PlatformServer.Request request) {
        if (!signedIn(request)) {
            return answer(NO_TOKEN, null, 0);
        }
        JsonObject query = request.json();
        String area = text(query, "passengerFlowAreaId");
        JsonArray found = new JsonArray();
        for (JsonElement element : array("passengerFlowAlarms")) {
            JsonObject alarm = element.getAsJsonObject();
            if (area.equals(text(alarm, "alarmSourceId"))
                    && inRange(text(alarm, "time"), text(query, "startTime"), text(query, "endTime"))) {
                found.add(alarm);
            }
        }
        return answer(OK, page(newestFirst(found, "time"), intParam(request, "currentPage", 1), intParam(request, "pageSize", 10)), found.size());
    }

    /**
     * POST {id, alamType}: the pushed alarm of that id as a one-element list, read from the list of
     * its kind (DEVICE general alarms by sId, FACE face alarms by notificationID, VEHICLE_VIOLATION
     * illegal and VEHICLE_MONITOR_TASK disposition records by motorVehicleID); an empty list when
     * there is none.
     */
    private Object particulars(PlatformServer.Request request) {
        if (!signedIn(request)) {
            return answer(NO_TOKEN, null, 0);
        }
        JsonObject body = request.json();
        String id = text(body, "id");
        JsonObject found = null;
        switch (text(body, "alamType")) {
            case "DEVICE":
                found = find(array("alarms"), "sId", id);
                break;
            case "FACE":
                found = find(array("faceAlarms"), "notificationID", id);
                break;
            case "VEHICLE_VIOLATION":
                found = find(array("illegalRecords"), "motorVehicleID", id);
                break;
            case "VEHICLE_MONITOR_TASK":
                found = find(array("dispositionRecords"), "motorVehicleID", id);
                break;
            default:
                break;
        }
        JsonArray content = new JsonArray();
        if (found != null) {
            content.add(found);
        }
        return answer(OK, content, content.size());
    }

    // ---- helpers ----

    /** The "token" header is a token the sign-in gave. */
    private boolean signedIn(PlatformServer.Request request) {
        return AuthHandlers.userOfToken(server, request.header("token")) != null;
    }

    /** The face system's requests carry the token as "iip-token". */
    private boolean iipSignedIn(PlatformServer.Request request) {
        return AuthHandlers.userOfToken(server, request.header("iip-token")) != null || signedIn(request);
    }

    private JsonArray array(String key) {
        JsonElement element = data.get(key);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement element : list) {
            if (element.isJsonObject() && value.equals(text(element.getAsJsonObject(), key))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static int intParam(PlatformServer.Request request, String name, int fallback) {
        try {
            String value = request.param(name);
            return value == null || value.isEmpty() ? fallback : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Compares times as text ("yyyy-MM-dd HH:mm:ss"); a bound given to the minute or with extra
     * digits compares by its own length, so "2024-05-01 10:15" takes the whole minute.
     */
    static boolean inRange(String time, String start, String end) {
        if (time.isEmpty()) {
            return false;
        }
        if (!start.isEmpty() && time.compareTo(start.substring(0, Math.min(start.length(), 19))) < 0) {
            return false;
        }
        if (!end.isEmpty()) {
            String bound = end.substring(0, Math.min(end.length(), 19));
            String head = time.substring(0, Math.min(time.length(), bound.length()));
            return head.compareTo(bound) <= 0;
        }
        return true;
    }

    private static JsonArray newestFirst(JsonArray list, String timeKey) {
        java.util.List<JsonElement> items = new java.util.ArrayList<>();
        list.forEach(items::add);
        items.sort((a, b) -> text(b.getAsJsonObject(), timeKey).compareTo(text(a.getAsJsonObject(), timeKey)));
        JsonArray sorted = new JsonArray();
        items.forEach(sorted::add);
        return sorted;
    }

    static JsonArray page(JsonArray list, int page, int size) {
        JsonArray result = new JsonArray();
        if (page < 1 || size < 1) {
            return result;
        }
        for (int i = (page - 1) * size; i < list.size() && i < page * size; i++) {
            result.add(list.get(i));
        }
        return result;
    }

    private static JsonObject answer(String status, JsonElement content, int count) {
        return answer(status, content, count, OK.equals(status) ? "success" : "token invalid");
    }

    private static JsonObject answer(String status, JsonElement content, int count, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", status);
        answer.addProperty("statusMessage", message);
        if (content != null) {
            answer.add("content", content);
        }
        answer.addProperty("count", count);
        return answer;
    }

    /** Replaces {today} and {yesterday} in every text of the data by those dates. */
    static void resolveDays(JsonElement element, LocalDate today) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                    entry.setValue(new JsonPrimitive(resolveDay(value.getAsString(), today)));
                } else {
                    resolveDays(value, today);
                }
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                JsonElement value = array.get(i);
                if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                    array.set(i, new JsonPrimitive(resolveDay(value.getAsString(), today)));
                } else {
                    resolveDays(value, today);
                }
            }
        }
    }

    private static String resolveDay(String text, LocalDate today) {
        return text.replace("{today}", today.toString()).replace("{yesterday}", today.minusDays(1).toString());
    }
}
