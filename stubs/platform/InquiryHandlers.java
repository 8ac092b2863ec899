/*
 * Stand-in for the platform's person and vehicle inquiry services (part of the platform stand-in,
 * see PlatformServer): access areas, person and vehicle access records, the access method
 * dictionary, face capture records, vehicle dictionaries and motor and non-motor vehicle passes.
 * Everything is answered from the "inquiry" key of the data file (dictionaries by type from "dicts")
 * to signed-in tokens, filtered and paged by the request. {today} and {yesterday} in a text of the
 * data stand for those dates, so the app's default range (the current day) finds records.
 */
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InquiryHandlers implements PlatformServer.Module {

    static final String OK = "API-COMMON-INF-OK";
    static final String NO_TOKEN = "API-COMMON-INF-TOKEN-INVALID";

    private PlatformServer server;
    private JsonObject data;

    @Override
    public void register(PlatformServer server) {
        this.server = server;
        data = server.data().has("inquiry") ? server.data().getAsJsonObject("inquiry") : new JsonObject();
        AlarmHandlers.resolveDays(data, LocalDate.now());

        server.on("/pangu/accessAreaManage/getRecord", request -> signedIn(request) ? answer(OK, array("accessAreas")) : answer(NO_TOKEN, null));
        server.on("/pangu/accessManage/getRecord", this::accessRecords);
        server.on("/pangu/setting/dictController/getDictValuesByType", this::dictValuesByType);
        server.on("/pangu/iip/iip-facesearch/faceSystemData/getFaceNormal", this::faceRecords);
        server.on("/pangu/vehiclequeryserver/vehicleDictionaryQuery/queryVehicleColorList", request -> dictionary(request, "vehicleColors"));
        server.on("/pangu/vehiclequeryserver/vehicleDictionaryQuery/queryPlateColorList", request -> dictionary(request, "plateColors"));
        server.on("/pangu/vehiclequeryserver/vehicleDictionaryQuery/queryVehicleClassList", request -> dictionary(request, "vehicleClasses"));
        server.on("/pangu/vehiclequeryserver/vehicleDictionaryQuery/queryNoMotorVehicleClassList", request -> dictionary(request, "nonMotorVehicleClasses"));
        server.on("/pangu/vehiclequeryserver/vehiclePassRecord/queryVehiclePassRecordListPage", request -> passRecords(request, "motorVehiclePasses"));
        server.on("/pangu/vehiclequeryserver/nonMotorVehiclePassRecord/queryNonVehiclePassRecordListPage", request -> passRecords(request, "nonMotorVehiclePasses"));
    }

    /**
     * POST {iTargetTypeId (1 persons, 2 vehicles), dtStartTime, dtEndTime, currentPage, pageSize and
     * the filters}: the access records in the range, newest first. Texts match by containment, ids
     * exactly; an access type or mode of 0 or below is no filter.
     */
    private Object accessRecords(PlatformServer.Request request) {
        if (!signedIn(request)) {
            return answer(NO_TOKEN, null);
        }
        JsonObject query = request.json();
        JsonArray found = new JsonArray();
        for (JsonElement element : array("accessRecords")) {
            JsonObject record = element.getAsJsonObject();
            if (!text(query, "iTargetTypeId").isEmpty() && number(query, "iTargetTypeId") != number(record, "iTargetTypeId")
                    || !AlarmHandlers.inRange(text(record, "dtTime"), text(query, "dtStartTime"), text(query, "dtEndTime"))
                    || !contains(record, query, "sPersonName") || !contains(record, query, "sPersonNumber")
                    || !contains(record, query, "sPersonCard") || !contains(record, query, "sFamilyAccess")
                    || !contains(record, query, "sPersonPhoneNum") || !contains(record, query, "sCarName")
                    || !contains(record, query, "sCarPersonName") || !contains(record, query, "sCarPhoneNum")
                    || !text(query, "sAccessAreaId").isEmpty() && !text(query, "sAccessAreaId").equals(text(record, "sAccessAreaId"))
                    || !in(query, "sAccessAreaIdList", text(record, "sAccessAreaId"))
                    || !in(query, "sAreaIdList", text(record, "sAreaId"))
                    || number(query, "iAccessTypeId") > 0 && number(query, "iAccessTypeId") != number(record, "iAccessTypeId")
                    || number(query, "iAccessModeId") > 0 && number(query, "iAccessModeId") != number(record, "iAccessModeId")) {
                continue;
            }
            found.add(record);
        }
        return paged(request, newestFirst(found, "dtTime"));
    }

    /** POST {sTag}: the values of a dictionary (the "dicts" key of the data). */
    private Object dictValuesByType(PlatformServer.Request request) {
        if (!signedIn(request)) {
            return answer(NO_TOKEN, null);
        }
        JsonObject dicts = server.data().has("dicts") ? server.data().getAsJsonObject("dicts") : new JsonObject();
        JsonElement values = dicts.get(text(request.json(), "sTag"));
        return answer(OK, values != null && values.isJsonArray() ? values.getAsJsonArray() : new JsonArray());
    }

    /**
     * POST {dt_from, dt_to, i_age_from, i_age_to, gender, irace, ismile, imonthOpen, ieyeopen,
     * ibread, ieyeglasses, imask (-1 for any), deviceIdList, currentPage, pageSize}, iip headers:
     * the face captures in the range whose estimated ages meet the asked ones, newest first.
     */
    private Object faceRecords(PlatformServer.Request request) {
        if (!signedIn(request) && AuthHandlers.userOfToken(server, request.header("iip-token")) == null) {
            return answer(NO_TOKEN, null);
        }
        JsonObject query = request.json();
        int ageFrom = text(query, "i_age_from").isEmpty() ? 0 : number(query, "i_age_from");
        int ageTo = text(query, "i_age_to").isEmpty() ? Integer.MAX_VALUE : number(query, "i_age_to");
        JsonArray found = new JsonArray();
        for (JsonElement element : array("faceRecords")) {
            JsonObject record = element.getAsJsonObject();
            String time = text(record, "faceAppearTime").replace('T', ' ');
            int mask = number(record, "respiratorColor") == 0 ? 0 : 1;
            if (!AlarmHandlers.inRange(time, text(query, "dt_from"), text(query, "dt_to"))
                    || number(record, "ageUpLimit") < ageFrom || number(record, "ageLowerLimit") > ageTo
                    || !attribute(query, "gender", number(record, "genderCode")) || !attribute(query, "irace", number(record, "skinColor"))
                    || !attribute(query, "ismile", number(record, "emotion")) || !attribute(query, "imonthOpen", number(record, "mouthOpen"))
                    || !attribute(query, "ieyeopen", number(record, "eyeOpen")) || !attribute(query, "ieyeglasses", number(record, "glassStyle"))
                    || !attribute(query, "ibread", number(record, "mustacheStyle")) || !attribute(query, "imask", mask)
                    || !in(query, "deviceIdList", text(record, "deviceID"))) {
                continue;
            }
            found.add(record);
        }
        return paged(request, newestFirst(found, "faceAppearTime"));
    }

    private Object dictionary(PlatformServer.Request request, String key) {
        return signedIn(request) ? answer(OK, array(key)) : answer(NO_TOKEN, null);
    }

    /**
     * POST {startTime, endTime, tollgateIDList, plateNo, plateColor, vehicleClass, vehicleColor,
     * currentPage, pageSize}: the passes in the range at the asked checkpoints, newest first.
     */
    private Object passRecords(PlatformServer.Request request, String key) {
        if (!signedIn(request)) {
            return answer(NO_TOKEN, null);
        }
        JsonObject query = request.json();
        JsonArray found = new JsonArray();
        for (JsonElement element : array(key)) {
            JsonObject record = element.getAsJsonObject();
            if (!AlarmHandlers.inRange(text(record, "passTime"), text(query, "startTime"), text(query, "endTime"))
                    || !in(query, "tollgateIDList", text(record, "tollgateID"))
                    || !text(record, "plateNo").contains(text(query, "plateNo"))
                    || !same(record, query, "plateColor") || !same(record, query, "vehicleClass") || !same(record, query, "vehicleColor")) {
                continue;
            }
            found.add(record);
        }
        return paged(request, newestFirst(found, "passTime"));
    }

    // ---- helpers ----

    private boolean signedIn(PlatformServer.Request request) {
        return AuthHandlers.userOfToken(server, request.header("token")) != null;
    }

    private JsonArray array(String key) {
        JsonElement element = data.get(key);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    private static String text(JsonObject object, String key) {
        return AlarmHandlers.text(object, key);
    }

    /** A number of the object (a text is read as one); 0 when absent or no number. */
    private static int number(JsonObject object, String key) {
        try {
            return (int) Double.parseDouble(text(object, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A text filter of the query, absent or empty for none, that the record's value contains. */
    private static boolean contains(JsonObject record, JsonObject query, String key) {
        return text(record, key).contains(text(query, key));
    }

    /** An id filter of the query, absent or empty for none, that the record's value equals. */
    private static boolean same(JsonObject record, JsonObject query, String key) {
        return text(query, key).isEmpty() || text(query, key).equals(text(record, key));
    }

    /** An attribute filter: -1 (or absent) for any, else the record's code. */
    private static boolean attribute(JsonObject query, String key, int value) {
        return text(query, key).isEmpty() || number(query, key) == -1 || number(query, key) == value;
    }

    /** A list filter of the query, absent or empty for none, that holds the value. */
    private static boolean in(JsonObject query, String key, String value) {
        JsonElement list = query.get(key);
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return true;
        }
        Set<String> values = new HashSet<>();
        for (JsonElement element : list.getAsJsonArray()) {
            values.add(element.isJsonNull() ? "" : element.getAsString());
        }
        return values.contains(value);
    }

    private static JsonArray newestFirst(JsonArray list, String timeKey) {
        List<JsonElement> items = new ArrayList<>();
        list.forEach(items::add);
        items.sort((a, b) -> text(b.getAsJsonObject(), timeKey).compareTo(text(a.getAsJsonObject(), timeKey)));
        JsonArray sorted = new JsonArray();
        items.forEach(sorted::add);
        return sorted;
    }

    /** The page that currentPage and pageSize ask for (all when they are absent), with the total. */
    private static JsonObject paged(PlatformServer.Request request, JsonArray all) {
        JsonObject query = request.json();
        JsonObject answer;
        if (text(query, "currentPage").isEmpty() || text(query, "pageSize").isEmpty()) {
            answer = answer(OK, all);
        } else {
            answer = answer(OK, AlarmHandlers.page(all, number(query, "currentPage"), number(query, "pageSize")));
        }
        answer.addProperty("count", all.size());
        return answer;
    }

    private static JsonObject answer(String status, JsonElement content) {
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", status);
        answer.addProperty("statusMessage", OK.equals(status) ? "success" : "token invalid");
        answer.addProperty("ret", OK.equals(status) ? 0 : -1);
        if (content != null) {
            answer.add("content", content);
            answer.addProperty("count", content.isJsonArray() ? content.getAsJsonArray().size() : 1);
        }
        return answer;
    }
}
