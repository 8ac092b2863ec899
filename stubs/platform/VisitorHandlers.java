/*
 * Stand-in for the platform's visitor services (part of the platform stand-in, see PlatformServer):
 * current visitors and one visitor by id, visit reasons, visitor appointments and one appointment
 * by its visit sign, card types, the file server configuration, access areas, and the check
 * (pass or reject) of an appointment. Everything is answered from the "visitor" key of the data
 * file to signed-in tokens, filtered and paged by the request; checks stay in memory. {today} and
 * {yesterday} in a text of the data stand for those dates, so the app's default range (the
 * current day) finds appointments.
 */
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

public class VisitorHandlers implements PlatformServer.Module {

    static final String OK = "API-COMMON-INF-OK";
    static final String NO_TOKEN = "API-COMMON-INF-TOKEN-INVALID";
    /** Status of an appointment waiting for its check; 3 passes it, 4 rejects it. */
    static final int WAITING = 2;

    private JsonObject data;
    private PlatformServer server;

    @Override
    public void register(PlatformServer server) {
        this.server = server;
        data = server.data().has("visitor") ? server.data().getAsJsonObject("visitor") : new JsonObject();
        AlarmHandlers.resolveDays(data, LocalDate.now());

        server.on("/pangu/visitorAppointment/queryVisitors", this::visitors);
        server.on("/pangu/visitorAppointment/queryVisitorBySid", this::visitorById);
        server.on("/pangu/reasonConfig/findReasonConfigByIdList", this::reasons);
        server.on("/pangu/visitorAppointment/queryAppointment", this::appointments);
        server.on("/pangu/visitorAppointment/queryBySVisitSign", this::appointment);
        server.on("/pangu/personInfo/queryCardTypes", request -> signedIn(request) ? answer(OK, array("cardTypes")) : noToken());
        server.on("/pangu/serviceSetup/queryConfigInfos", this::fileServer);
        server.on("/pangu/reasonConfig/getAccessArea", request -> signedIn(request) ? answer(OK, array("accessAreas")) : noToken());
        server.on("/pangu/visitorAppointment/checkAppointment", this::check);
    }

    /**
     * POST {dtStartTimeStart, dtStartTimeEnd, currentPage, pageSize, isPage, iAppointmentStatus}:
     * the visitors whose status is one of the comma-separated ones (5 visiting, 7 retained) and who
     * came in the range.
     */
    private Object visitors(PlatformServer.Request request) {
        if (!signedIn(request)) {
            return noToken();
        }
        List<String> states = Arrays.asList(String.valueOf(request.param("iAppointmentStatus")).split(","));
        JsonArray found = new JsonArray();
        for (JsonElement element : array("visitors")) {
            JsonObject visitor = element.getAsJsonObject();
            if (states.contains(AlarmHandlers.text(visitor, "iAppointmentStatus"))
                    && AlarmHandlers.inRange(AlarmHandlers.text(visitor, "dtStartTime"),
                    text(request, "dtStartTimeStart"), text(request, "dtStartTimeEnd"))) {
                found.add(visitor);
            }
        }
        return answer(OK, pageOf(request, found), found.size());
    }

    /** POST {sId}: one visitor (a pushed visitor alarm carries its id). */
    private Object visitorById(PlatformServer.Request request) {
        if (!signedIn(request)) {
            return noToken();
        }
        return answer(OK, find(array("visitors"), "sId", text(request, "sId")));
    }

    /** POST {}: the visit reasons, answered as a bare list as the app parses them. */
    private Object reasons(PlatformServer.Request request) {
        return signedIn(request) ? array("reasons") : new JsonArray();
    }

    /**
     * POST {isPage, currentPage, pageSize, sVisitReasonSid, iAppointmentStatus, sReceiverId,
     * dtStartTimeStart, dtStartTimeEnd}: the appointments of that status, reason (empty for all)
     * and receiver (empty for all) that start in the range.
     */
    private Object appointments(PlatformServer.Request request) {
        if (!signedIn(request)) {
            return noToken();
        }
        String reason = text(request, "sVisitReasonSid");
        String receiver = text(request, "sReceiverId");
        JsonArray found = new JsonArray();
        for (JsonElement element : array("appointments")) {
            JsonObject appointment = element.getAsJsonObject();
            if (AlarmHandlers.text(appointment, "iAppointmentStatus").equals(text(request, "iAppointmentStatus"))
                    && (reason.isEmpty() || reason.equals(AlarmHandlers.text(appointment, "sVisitReasonSid")))
                    && (receiver.isEmpty() || receiver.equals(AlarmHandlers.text(appointment, "sReceiverId")))
                    && AlarmHandlers.inRange(AlarmHandlers.text(appointment, "dtStartTime"),
                    text(request, "dtStartTimeStart"), text(request, "dtStartTimeEnd"))) {
                found.add(appointment);
            }
        }
        return answer(OK, pageOf(request, found), found.size());
    }

    /** POST {sVisitSigns}: one appointment with its visitors and cars. */
    private Object appointment(PlatformServer.Request request) {
        if (!signedIn(request)) {
            return noToken();
        }
        return answer(OK, find(array("appointments"), "sVisitSign", text(request, "sVisitSigns")));
    }

    /** POST {id}: the file server of the pictures; this server itself answers /image/ paths. */
    private Object fileServer(PlatformServer.Request request) {
        if (!signedIn(request)) {
            return noToken();
        }
        JsonObject config = new JsonObject();
        config.addProperty("fileServerIP", "127.0.0.1");
        config.addProperty("filePort", server.port());
        JsonArray configs = new JsonArray();
        configs.add(config);
        return answer(OK, configs);
    }

    /**
     * POST {sVisitSign, sAccessArea, iAppointmentStatus, sWorkFlowId}: passes (3) or rejects (4) a
     * waiting appointment with the access areas given (a JSON array of area ids as text).
     */
    private synchronized Object check(PlatformServer.Request request) {
        if (!signedIn(request)) {
            return noToken();
        }
        JsonObject appointment = find(array("appointments"), "sVisitSign", text(request, "sVisitSign"));
        String status = text(request, "iAppointmentStatus");
        if (appointment == null || !String.valueOf(WAITING).equals(AlarmHandlers.text(appointment, "iAppointmentStatus"))
                || !(status.equals("3") || status.equals("4"))
                || !text(request, "sWorkFlowId").equals(AlarmHandlers.text(appointment, "sWorkFlowId"))) {
            JsonObject answer = answer("API-COMMON-INF-FAILED", null);
            answer.addProperty("statusMessage", "The appointment cannot be checked");
            return answer;
        }
        appointment.addProperty("iAppointmentStatus", Integer.parseInt(status));
        appointment.addProperty("sAccessArea", text(request, "sAccessArea"));
        return answer(OK, new JsonArray());
    }

    private JsonArray pageOf(PlatformServer.Request request, JsonArray list) {
        if ("false".equals(text(request, "isPage"))) {
            return list;
        }
        return AlarmHandlers.page(list, intParam(request, "currentPage", 1), intParam(request, "pageSize", 10));
    }

    private boolean signedIn(PlatformServer.Request request) {
        return AuthHandlers.userOfToken(server, request.header("token")) != null;
    }

    private JsonArray array(String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement element : list) {
            if (element.isJsonObject() && AlarmHandlers.text(element.getAsJsonObject(), key).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static String text(PlatformServer.Request request, String name) {
        String value = request.param(name);
        return value == null ? "" : value;
    }

    static int intParam(PlatformServer.Request request, String name, int fallback) {
        try {
            return (int) Double.parseDouble(text(request, name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static JsonObject noToken() {
        JsonObject answer = answer(NO_TOKEN, null);
        answer.addProperty("statusMessage", "token invalid");
        return answer;
    }

    static JsonObject answer(String status, JsonElement content) {
        return answer(status, content, content != null && content.isJsonArray() ? content.getAsJsonArray().size() : 0);
    }

    /** ret 0 with the OK status: some of the app's lists check ret, the others statusCode. */
    static JsonObject answer(String status, JsonElement content, int count) {
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", status);
        answer.addProperty("statusMessage", OK.equals(status) ? "成功" : "");
        answer.addProperty("ret", OK.equals(status) ? 0 : 1);
        if (content != null) {
            answer.add("content", content);
        }
        answer.addProperty("count", count);
        return answer;
    }
}
