/*
 * Stand-in for the platform's inspection work-order services (part of the platform stand-in, see
 * PlatformServer): the inspection configuration, file storage (batch upload), reporting an order,
 * its detail, the workflow (waiting, taken part in and started orders, the history of an order,
 * handling a step) and the users who may handle orders with their phone numbers.
 *
 * An order runs through the nodes APPLY (the reporter), DISPATCH (a dispatcher), HANDLE (the
 * handler it was dispatched to) and CHECK (the reporter evaluates); dispatch and handling may send
 * it back to APPLY, where the reporter applies again. The order's state follows the step done: 0
 * waits for dispatch, 1 for handling, 2 for evaluation, 3 sent back, 4 discarded, 5 finished. A
 * process is keyed by its order's id. Orders and their steps live in memory; the "inspection" key
 * of the data file gives the configuration, the users' phone numbers and the orders present at the
 * start, each replayed through the same steps. {today} and {yesterday} stand for those dates.
 */
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InspectionHandlers implements PlatformServer.Module {

    static final String OK = "API-COMMON-INF-OK";
    static final String FAILED = "API-COMMON-INF-FAILED";
    static final String NO_TOKEN = "API-COMMON-INF-TOKEN-INVALID";

    static final String APPLY = "APPLY";
    static final String DISPATCH = "DISPATCH";
    static final String HANDLE = "HANDLE";
    static final String CHECK = "CHECK";

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The file storage's host: files are kept as http://STORAGE/image/inspection/<name>. */
    private static final String STORAGE = "inspection-storage";
    private static final String FILES = "/" + STORAGE + "/image/inspection/";

    private PlatformServer server;
    private JsonObject data;
    /** Orders by id, each {inspection, resourceList, tasks}; a task {taskId, taskKey, assignee, done, ...}. */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, String> files = new LinkedHashMap<>();
    private int nextOrder = 1;
    private int nextTask = 1;
    private int nextFile = 1;

    @Override
    public void register(PlatformServer server) {
        this.server = server;
        data = server.data().has("inspection") ? server.data().getAsJsonObject("inspection") : new JsonObject();
        AlarmHandlers.resolveDays(data, LocalDate.now());

        server.on("/pangu/inspectionConfig/queryInspectionInfo", this::config);
        server.on("/pangu/fileStorage/batchUpload", this::upload);
        server.onPrefix(FILES, this::file);
        server.on("/pangu/inspection/addInspectionInfo", this::add);
        server.on("/pangu/inspection/getDetailByInspectionId", this::detail);
        server.on("/pangu/inspection/handleProcess", this::handle);
        server.on("/pangu/workflowSearch/queryWaitTask", this::waiting);
        server.on("/pangu/workflowSearch/queryMyPartakeTask", this::partaken);
        server.on("/pangu/workflowSearch/queryMyStartedTask", this::started);
        server.on("/pangu/workflowSearch/queryHisTaskByProcess", this::history);
        server.on("/pangu/auth/user/getAllUsers", this::handlers);
        server.on("/pangu/auth/authExportCtrl/exportUserExtendInfo", this::extendInfo);

        for (JsonElement element : array(data, "orders")) {
            replay(element.getAsJsonObject());
        }
    }

    // ---- configuration and files ----

    /** POST {payload: {key, platform}}: the configuration, its limits as a JSON text in params. */
    private Object config(PlatformServer.Request request) {
        if (user(request) == null) {
            return answer(NO_TOKEN, null, 0);
        }
        JsonObject content = new JsonObject();
        content.addProperty("key", "inspectionConfig");
        content.addProperty("params", String.valueOf(data.has("config") ? data.get("config") : new JsonObject()));
        return answer(OK, content, 1);
    }

    /**
     * Multipart form {serviceId, time, storageFlag, isCompress, files...}: keeps each file under a
     * new name and answers its address in the storage. Only the file names survive the text form
     * the server reads a body in, so a kept file is served as a picture of its own.
     */
    private Object upload(PlatformServer.Request request) {
        if (user(request) == null) {
            return answer(NO_TOKEN, null, 0);
        }
        JsonArray stored = new JsonArray();
        Matcher part = Pattern.compile("name=\"files\"; filename=\"([^\"]*)\"").matcher(request.body);
        while (part.find()) {
            String name = "file-" + (nextFile++) + ".png";
            files.put(name, part.group(1));
            JsonObject result = new JsonObject();
            result.addProperty("fileName", part.group(1));
            result.addProperty("httpPath", "http://" + STORAGE + "/image/inspection/" + name);
            stored.add(result);
        }
        if (stored.size() == 0) {
            return answer(FAILED, null, 0, "no file");
        }
        return answer(OK, stored, stored.size());
    }

    private Object file(PlatformServer.Request request) {
        String name = request.path.substring(FILES.length());
        if (!files.containsKey(name)) {
            return answer(FAILED, null, 0, "no such file");
        }
        return AlarmHandlers.png(160, 120, name.hashCode());
    }

    // ---- orders ----

    /**
     * POST {payload: {inspection: {uploadPerson, sUploadPersonId, uploadPosition, description,
     * uploadType, lat, lnt, contact, contactPhone}, resourceList}}: reports an order and answers its id.
     */
    private Object add(PlatformServer.Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return answer(NO_TOKEN, null, 0);
        }
        JsonObject payload = payload(request);
        JsonObject inspection = object(payload, "inspection");
        if (text(inspection, "uploadType").isEmpty() || text(inspection, "description").isEmpty()) {
            return answer(FAILED, null, 0, "The type and the description are needed");
        }
        JsonObject order = report(text(user, "id"), text(user, "userName"), inspection, array(payload, "resourceList"), now());
        return answer(OK, order.getAsJsonObject("inspection").get("sId"), 1);
    }

    private JsonObject report(String userId, String userName, JsonObject form, JsonArray resources, String time) {
        String id = "insp-" + (nextOrder++);
        JsonObject inspection = new JsonObject();
        inspection.addProperty("sId", id);
        inspection.addProperty("code", "XJ" + time.substring(0, 10).replace("-", "") + String.format("%03d", nextOrder - 1));
        inspection.addProperty("uploadPerson", userName);
        inspection.addProperty("sUploadPersonId", userId);
        inspection.addProperty("dtCreateTime", time);
        copyForm(form, inspection);
        JsonObject order = new JsonObject();
        order.add("inspection", inspection);
        order.add("resourceList", new JsonArray());
        order.add("tasks", new JsonArray());
        orders.put(id, order);
        JsonObject apply = open(order, APPLY, userId);
        complete(order, apply, userId, 0, text(form, "description"), new JsonObject(), resources, time);
        inspection.addProperty("status", "0");
        open(order, DISPATCH, "");
        return order;
    }

    private static void copyForm(JsonObject form, JsonObject inspection) {
        for (String key : new String[]{"uploadType", "uploadPosition", "description", "contact", "contactPhone", "lat", "lnt"}) {
            if (form.has(key)) {
                inspection.addProperty(key, text(form, key));
            }
        }
    }

    /**
     * POST {payload: {inspectionId}}: the order and every file kept for it, each reached through
     * the platform (http://<platform>/<storage address>/...).
     */
    private Object detail(PlatformServer.Request request) {
        if (user(request) == null) {
            return answer(NO_TOKEN, null, 0);
        }
        JsonObject order = orders.get(text(payload(request), "inspectionId"));
        if (order == null) {
            return answer(FAILED, null, 0, "No such order");
        }
        JsonObject content = new JsonObject();
        content.add("inspection", order.get("inspection"));
        JsonArray resources = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("resourceList")) {
            JsonObject resource = element.getAsJsonObject().deepCopy();
            String url = text(resource, "sResourceUrl");
            if (url.startsWith("http://")) {
                resource.addProperty("sResourceUrl", "http://" + request.header("host") + "/" + url.substring("http://".length()));
            }
            resources.add(resource);
        }
        content.add("resourceList", resources);
        return answer(OK, content, 1);
    }

    /**
     * POST {payload: {sInstanceId, nodeId, userId, sComment, iStatus, inspection, sTaskId,
     * nextUsers, resourceList}}: does the order's open step at nodeId and opens the next one. The
     * state asked for picks the way: at DISPATCH 1 dispatches to inspection.handlePersonId and 3
     * sends back; at HANDLE 2 hands the result in and 3 sends back; at APPLY the report is made
     * again; at CHECK the evaluation finishes the order; 4 discards it at any step. Answers the
     * order's id.
     */
    private Object handle(PlatformServer.Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return answer(NO_TOKEN, null, 0);
        }
        JsonObject payload = payload(request);
        String result = step(text(user, "id"), payload, now());
        String id = text(payload, "sInstanceId").isEmpty() ? text(object(payload, "inspection"), "sId") : text(payload, "sInstanceId");
        return result == null ? answer(OK, new com.google.gson.JsonPrimitive(id), 1) : answer(FAILED, null, 0, result);
    }

    /** Does one step; answers null when done, else why not. */
    private String step(String userId, JsonObject payload, String time) {
        JsonObject inspectionForm = object(payload, "inspection");
        String id = text(payload, "sInstanceId").isEmpty() ? text(inspectionForm, "sId") : text(payload, "sInstanceId");
        JsonObject order = orders.get(id);
        if (order == null) {
            return "No such order";
        }
        String node = text(payload, "nodeId");
        JsonObject task = openTask(order, node);
        if (task == null || !text(payload, "sTaskId").isEmpty() && !text(payload, "sTaskId").equals(text(task, "taskId"))) {
            return "The order is not waiting at " + node;
        }
        if (!text(task, "assignee").isEmpty() && !text(task, "assignee").equals(userId)) {
            return "The step is someone else's";
        }
        if (DISPATCH.equals(node) && text(task, "assignee").isEmpty() && !may(userId, "inspection_process:dispatch")) {
            return "No right to dispatch";
        }
        int status = intValue(payload, "iStatus", -1);
        JsonObject inspection = order.getAsJsonObject("inspection");
        String reporter = text(inspection, "sUploadPersonId");
        String next;
        String nextUser = reporter;
        if (status == 4) {
            next = null;
        } else if (DISPATCH.equals(node) && status == 1) {
            if (text(inspectionForm, "handlePersonId").isEmpty()) {
                return "No handler chosen";
            }
            for (String key : new String[]{"handlePersonId", "handlePerson", "handlePhone"}) {
                inspection.addProperty(key, text(inspectionForm, key));
            }
            next = HANDLE;
            nextUser = text(inspectionForm, "handlePersonId");
        } else if ((DISPATCH.equals(node) || HANDLE.equals(node)) && status == 3) {
            next = APPLY;
        } else if (HANDLE.equals(node) && status == 2) {
            inspection.addProperty("handleResult", intValue(inspectionForm, "handleResult", 0));
            next = CHECK;
        } else if (APPLY.equals(node)) {
            copyForm(inspectionForm, inspection);
            status = 0;
            next = DISPATCH;
            nextUser = "";
        } else if (CHECK.equals(node) && status == 5) {
            inspection.addProperty("appraiseResult", intValue(inspectionForm, "appraiseResult", 0));
            next = null;
        } else {
            return "State " + status + " is no way on from " + node;
        }
        complete(order, task, userId, status, text(payload, "sComment"), inspectionForm, array(payload, "resourceList"), time);
        inspection.addProperty("status", String.valueOf(status));
        if (next != null) {
            open(order, next, nextUser);
        }
        return null;
    }

    private JsonObject open(JsonObject order, String key, String assignee) {
        JsonObject task = new JsonObject();
        task.addProperty("taskId", "task-" + (nextTask++));
        task.addProperty("taskKey", key);
        task.addProperty("assignee", assignee);
        task.addProperty("done", false);
        order.getAsJsonArray("tasks").add(task);
        return task;
    }

    private void complete(JsonObject order, JsonObject task, String userId, int status, String comment,
                          JsonObject form, JsonArray resources, String time) {
        JsonObject message = new JsonObject();
        message.addProperty("status", status);
        message.addProperty("comment", comment);
        for (String key : new String[]{"handlePerson", "handlePhone", "handleResult", "appraiseResult"}) {
            if (form.has(key)) {
                message.add(key, form.get(key));
            }
        }
        message.addProperty("nodeCompleteTime", time);
        task.addProperty("done", true);
        task.addProperty("assignee", userId);
        task.addProperty("assigneeName", userName(userId));
        task.addProperty("time", time);
        task.addProperty("fullMessage", message.toString());
        int index = 0;
        for (JsonElement element : resources) {
            JsonObject resource = element.getAsJsonObject().deepCopy();
            resource.addProperty("sId", text(task, "taskId") + "-" + (index++));
            resource.addProperty("sTaskId", text(task, "taskId"));
            order.getAsJsonArray("resourceList").add(resource);
        }
        if (APPLY.equals(text(task, "taskKey"))) {
            JsonObject extend = new JsonObject();
            extend.addProperty("lastTaskId", text(task, "taskId"));
            order.getAsJsonObject("inspection").addProperty("sExtendInfo", extend.toString());
        }
    }

    private static JsonObject openTask(JsonObject order, String key) {
        for (JsonElement element : order.getAsJsonArray("tasks")) {
            JsonObject task = element.getAsJsonObject();
            if (!task.get("done").getAsBoolean() && key.equals(text(task, "taskKey"))) {
                return task;
            }
        }
        return null;
    }

    /** An order of the data: reported, then its steps done in turn. */
    private void replay(JsonObject seed) {
        String reporter = text(seed, "reporter");
        for (JsonElement resource : array(seed, "resourceList")) {
            String url = text(resource.getAsJsonObject(), "sResourceUrl");
            if (url.startsWith("http://" + STORAGE + "/image/inspection/")) {
                files.put(url.substring(url.lastIndexOf('/') + 1), url);
            }
        }
        JsonObject order = report(reporter, userName(reporter), object(seed, "inspection"), array(seed, "resourceList"),
                text(seed, "dtCreateTime"));
        String id = text(order.getAsJsonObject("inspection"), "sId");
        for (JsonElement element : array(seed, "steps")) {
            JsonObject step = element.getAsJsonObject().deepCopy();
            step.addProperty("sInstanceId", id);
            String problem = step(text(step, "userId"), step, text(seed, "dtCreateTime"));
            if (problem != null) {
                throw new IllegalStateException(id + ": " + problem);
            }
        }
    }

    // ---- workflow queries ----

    /**
     * POST {payload: {sUserId, taskKey, dtStartTime, dtEndTime, sUploadType, pagination}}: the
     * orders waiting for the user (an open dispatch step for a dispatcher, any other open step for
     * its assignee), newest first, one row in a group each; count is their number.
     */
    private Object waiting(PlatformServer.Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return answer(NO_TOKEN, null, 0);
        }
        JsonObject payload = payload(request);
        String userId = text(user, "id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            for (JsonElement element : order.getAsJsonArray("tasks")) {
                JsonObject task = element.getAsJsonObject();
                boolean mine = DISPATCH.equals(text(task, "taskKey")) && text(task, "assignee").isEmpty()
                        ? may(userId, "inspection_process:dispatch") : userId.equals(text(task, "assignee"));
                if (!task.get("done").getAsBoolean() && mine && filtered(order, payload)
                        && (text(payload, "taskKey").isEmpty() || text(payload, "taskKey").equals(text(task, "taskKey")))) {
                    rows.add(row(order, task));
                }
            }
        }
        return rows(rows, payload);
    }

    /** POST {payload: {sUserId, taskKey, ...}}: the orders in which the user did a step of taskKey. */
    private Object partaken(PlatformServer.Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return answer(NO_TOKEN, null, 0);
        }
        JsonObject payload = payload(request);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            JsonObject last = null;
            for (JsonElement element : order.getAsJsonArray("tasks")) {
                JsonObject task = element.getAsJsonObject();
                if (task.get("done").getAsBoolean() && text(user, "id").equals(text(task, "assignee"))
                        && (text(payload, "taskKey").isEmpty() || text(payload, "taskKey").equals(text(task, "taskKey")))) {
                    last = task;
                }
            }
            if (last != null && filtered(order, payload)) {
                rows.add(row(order, last));
            }
        }
        return rows(rows, payload);
    }

    /**
     * POST {payload: {sUserId, isFinished, ...}}: the orders the user reported, finished (state 4
     * or 5) or not.
     */
    private Object started(PlatformServer.Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return answer(NO_TOKEN, null, 0);
        }
        JsonObject payload = payload(request);
        boolean finished = "true".equals(text(payload, "isFinished"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            JsonObject inspection = order.getAsJsonObject("inspection");
            String status = text(inspection, "status");
            if (text(user, "id").equals(text(inspection, "sUploadPersonId")) && filtered(order, payload)
                    && finished == ("4".equals(status) || "5".equals(status))) {
                JsonArray tasks = order.getAsJsonArray("tasks");
                rows.add(row(order, tasks.get(tasks.size() - 1).getAsJsonObject()));
            }
        }
        return rows(rows, payload);
    }

    /** POST {payload: {sProcessId, isDesc}}: the steps done in the order's process with their comments. */
    private Object history(PlatformServer.Request request) {
        if (user(request) == null) {
            return answer(NO_TOKEN, null, 0);
        }
        JsonObject payload = payload(request);
        JsonObject order = orders.get(text(payload, "sProcessId"));
        if (order == null) {
            return answer(FAILED, null, 0, "No such process");
        }
        List<JsonObject> steps = new ArrayList<>();
        for (JsonElement element : order.getAsJsonArray("tasks")) {
            JsonObject task = element.getAsJsonObject();
            if (!task.get("done").getAsBoolean()) {
                continue;
            }
            JsonObject step = new JsonObject();
            step.addProperty("taskId", text(task, "taskId"));
            step.addProperty("taskKey", text(task, "taskKey"));
            step.addProperty("assigneeName", text(task, "assigneeName"));
            JsonObject comment = new JsonObject();
            comment.addProperty("taskId", text(task, "taskId"));
            comment.addProperty("time", text(task, "time"));
            comment.addProperty("fullMessage", text(task, "fullMessage"));
            JsonArray comments = new JsonArray();
            comments.add(comment);
            step.add("comments", comments);
            steps.add(step);
        }
        if ("true".equals(text(payload, "isDesc"))) {
            java.util.Collections.reverse(steps);
        }
        JsonArray content = new JsonArray();
        steps.forEach(content::add);
        return answer(OK, content, content.size());
    }

    private boolean filtered(JsonObject order, JsonObject payload) {
        JsonObject inspection = order.getAsJsonObject("inspection");
        return AlarmHandlers.inRange(text(inspection, "dtCreateTime"), text(payload, "dtStartTime"), text(payload, "dtEndTime"))
                && (text(payload, "sUploadType").isEmpty() || text(payload, "sUploadType").equals(text(inspection, "uploadType")));
    }

    private static JsonObject row(JsonObject order, JsonObject task) {
        JsonObject inspection = order.getAsJsonObject("inspection");
        JsonObject row = new JsonObject();
        row.addProperty("S_ID", text(inspection, "sId"));
        row.addProperty("CODE", text(inspection, "code"));
        row.addProperty("DESCRIPTION", text(inspection, "description"));
        row.addProperty("DTTIME", text(inspection, "dtCreateTime"));
        row.addProperty("UPLOADPOSITION", text(inspection, "uploadPosition"));
        row.addProperty("UPLOADTYPE", text(inspection, "uploadType"));
        row.addProperty("STATUS", text(inspection, "status"));
        row.addProperty("S_TASK_NAME", text(task, "taskKey"));
        row.addProperty("taskId", text(task, "taskId"));
        row.addProperty("processId", text(inspection, "sId"));
        row.addProperty("proInsId", text(inspection, "sId"));
        row.addProperty("applyUserId", text(inspection, "sUploadPersonId"));
        return row;
    }

    /** Newest first, the page of payload.pagination, each row a group of its own; count is all of them. */
    private static JsonObject rows(List<JsonObject> rows, JsonObject payload) {
        rows.sort((a, b) -> text(b, "DTTIME").compareTo(text(a, "DTTIME")));
        JsonArray groups = new JsonArray();
        for (JsonObject row : rows) {
            JsonArray group = new JsonArray();
            group.add(row);
            groups.add(group);
        }
        JsonObject pagination = object(payload, "pagination");
        return answer(OK, AlarmHandlers.page(groups, intValue(pagination, "pageNum", 1), intValue(pagination, "pageSize", 20)), rows.size());
    }

    // ---- users ----

    /**
     * POST {authStr, resStr, currentPage, pageSize}: the users whose roles hold the right
     * resStr:authStr (those who may handle orders), as {userId, userName}.
     */
    private Object handlers(PlatformServer.Request request) {
        if (user(request) == null) {
            return answer(NO_TOKEN, null, 0);
        }
        JsonObject query = request.json();
        String right = text(query, "resStr") + ":" + text(query, "authStr");
        JsonArray found = new JsonArray();
        for (JsonElement element : array(auth(), "users")) {
            JsonObject user = element.getAsJsonObject();
            if (may(text(user, "id"), right)) {
                JsonObject person = new JsonObject();
                person.addProperty("userId", text(user, "id"));
                person.addProperty("userName", text(user, "userName"));
                found.add(person);
            }
        }
        return answer(OK, AlarmHandlers.page(found, intValue(query, "currentPage", 1), intValue(query, "pageSize", 20)), found.size());
    }

    /** POST {userIds, extendIds}: for each user, its extended fields asked for, {extendId, extendValue}. */
    private Object extendInfo(PlatformServer.Request request) {
        if (user(request) == null) {
            return answer(NO_TOKEN, null, 0);
        }
        JsonObject query = request.json();
        JsonObject known = object(data, "userExtendInfo");
        JsonObject content = new JsonObject();
        for (JsonElement userId : array(query, "userIds")) {
            JsonObject fields = object(known, userId.getAsString());
            JsonArray values = new JsonArray();
            for (JsonElement extendId : array(query, "extendIds")) {
                if (fields.has(extendId.getAsString())) {
                    JsonObject value = new JsonObject();
                    value.addProperty("extendId", extendId.getAsString());
                    value.addProperty("extendValue", text(fields, extendId.getAsString()));
                    values.add(value);
                }
            }
            content.add(userId.getAsString(), values);
        }
        return answer(OK, content, content.size());
    }

    private JsonObject auth() {
        return server.data().has("auth") ? server.data().getAsJsonObject("auth") : new JsonObject();
    }

    /** Whether one of the user's roles holds the right. */
    private boolean may(String userId, String right) {
        for (JsonElement element : array(auth(), "users")) {
            JsonObject user = element.getAsJsonObject();
            if (!userId.equals(text(user, "id"))) {
                continue;
            }
            for (JsonElement roleId : array(user, "roleIds")) {
                JsonObject role = object(object(auth(), "roles"), roleId.getAsString());
                for (JsonElement auth : array(role, "auths")) {
                    if (right.equals(auth.getAsString())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private String userName(String userId) {
        for (JsonElement element : array(auth(), "users")) {
            if (userId.equals(text(element.getAsJsonObject(), "id"))) {
                return text(element.getAsJsonObject(), "userName");
            }
        }
        return "";
    }

    // ---- helpers ----

    private JsonObject user(PlatformServer.Request request) {
        return AuthHandlers.userOfToken(server, request.header("token"));
    }

    private static JsonObject payload(PlatformServer.Request request) {
        return object(request.json(), "payload");
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static JsonObject object(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        if (element != null && element.isJsonPrimitive()) {
            try {
                element = JsonParser.parseString(element.getAsString());
            } catch (RuntimeException e) {
                element = null;
            }
        }
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray array(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    private static String text(JsonObject object, String key) {
        return AlarmHandlers.text(object, key);
    }

    private static int intValue(JsonObject object, String key, int fallback) {
        try {
            return text(object, key).isEmpty() ? fallback : (int) Double.parseDouble(text(object, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonObject answer(String status, JsonElement content, int count) {
        return answer(status, content, count, OK.equals(status) ? "success" : "token invalid");
    }

    private static JsonObject answer(String status, JsonElement content, int count, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", status);
        answer.addProperty("statusMessage", message);
        answer.add("content", content == null ? JsonNull.INSTANCE : content);
        answer.addProperty("count", count);
        return answer;
    }
}
