/*
 * Stand-in for the platform's door services (part of the platform stand-in, see PlatformServer):
 * the areas (departments) of a user's roles, the door devices of some areas, and opening a door.
 * Everything is answered from the "door" key of the data file to signed-in tokens, filtered and
 * paged by the request; the doors opened are kept in memory.
 */
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DoorHandlers implements PlatformServer.Module {

    private JsonObject data;
    private PlatformServer server;

    @Override
    public void register(PlatformServer server) {
        this.server = server;
        data = server.data().has("door") ? server.data().getAsJsonObject("door") : new JsonObject();
        data.add("opened", new JsonArray());

        server.on("/pangu/auth/user/getUserRoleInfoByPage", this::roleAreas);
        server.on("/pangu/device/queryDeviceInfo", this::doors);
        server.on("/pangu/toApp/openTheDoor", this::openDoor);
    }

    /**
     * POST {currentPage, isAdmin, needPage, pageSize, roleName, roleTypeId, ssysFlg, userId}: the
     * areas of the user's roles (all areas for an administrator), as {resultlist: [{sDeptId}]}.
     * The app sends no token with this request.
     */
    private Object roleAreas(PlatformServer.Request request) {
        String userId = VisitorHandlers.text(request, "userId");
        JsonObject userAreas = data.has("userAreas") ? data.getAsJsonObject("userAreas") : new JsonObject();
        JsonArray areas = new JsonArray();
        JsonArray ids = "true".equals(VisitorHandlers.text(request, "isAdmin")) ? allAreas()
                : userAreas.has(userId) ? userAreas.getAsJsonArray(userId) : new JsonArray();
        for (JsonElement id : ids) {
            JsonObject area = new JsonObject();
            area.addProperty("sDeptId", id.getAsString());
            areas.add(area);
        }
        JsonArray page = "false".equals(VisitorHandlers.text(request, "needPage")) ? areas
                : AlarmHandlers.page(areas, VisitorHandlers.intParam(request, "currentPage", 1),
                VisitorHandlers.intParam(request, "pageSize", 20));
        JsonObject content = new JsonObject();
        content.add("resultlist", page);
        return VisitorHandlers.answer(VisitorHandlers.OK, content, areas.size());
    }

    /**
     * POST {iDeviceType, sOrgIdList, isPage, sName, pageNum, pageSize}, token header: the devices
     * of that type in the areas whose name holds sName.
     */
    private Object doors(PlatformServer.Request request) {
        if (!signedIn(request)) {
            return VisitorHandlers.noToken();
        }
        JsonObject query = request.json();
        JsonArray orgIds = query.has("sOrgIdList") && query.get("sOrgIdList").isJsonArray()
                ? query.getAsJsonArray("sOrgIdList") : new JsonArray();
        String name = VisitorHandlers.text(request, "sName");
        String type = VisitorHandlers.text(request, "iDeviceType");
        JsonArray found = new JsonArray();
        for (JsonElement element : array("doors")) {
            JsonObject door = element.getAsJsonObject();
            if (orgIds.contains(door.get("sOrgId"))
                    && (type.isEmpty() || type.equals(AlarmHandlers.text(door, "iDeviceType")))
                    && AlarmHandlers.text(door, "sName").contains(name)) {
                found.add(door);
            }
        }
        JsonArray page = "false".equals(VisitorHandlers.text(request, "isPage")) ? found
                : AlarmHandlers.page(found, VisitorHandlers.intParam(request, "pageNum", 1),
                VisitorHandlers.intParam(request, "pageSize", 20));
        return VisitorHandlers.answer(VisitorHandlers.OK, page, found.size());
    }

    /**
     * POST {doorControlId, userId, personNo}, token header: opens the door when the user may
     * operate doors; the app takes the status message "成功" for success.
     */
    private synchronized Object openDoor(PlatformServer.Request request) {
        JsonObject user = AuthHandlers.userOfToken(server, request.header("token"));
        if (user == null) {
            return VisitorHandlers.noToken();
        }
        JsonObject door = VisitorHandlers.find(array("doors"), "sId", VisitorHandlers.text(request, "doorControlId"));
        if (door == null || !mayOperateDoors(user)) {
            JsonObject answer = VisitorHandlers.answer("API-COMMON-INF-FAILED", null);
            answer.addProperty("statusMessage", door == null ? "No such door" : "Not allowed to open doors");
            return answer;
        }
        JsonObject opened = new JsonObject();
        opened.addProperty("doorControlId", AlarmHandlers.text(door, "sId"));
        opened.addProperty("userId", VisitorHandlers.text(request, "userId"));
        opened.addProperty("time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        data.getAsJsonArray("opened").add(opened);
        return VisitorHandlers.answer(VisitorHandlers.OK, null);
    }

    /** A role of the user grants the door operation. */
    private boolean mayOperateDoors(JsonObject user) {
        JsonObject roles = server.data().getAsJsonObject("auth").getAsJsonObject("roles");
        if (roles == null || !user.has("roleIds")) {
            return false;
        }
        for (JsonElement roleId : user.getAsJsonArray("roleIds")) {
            JsonObject role = roles.getAsJsonObject(roleId.getAsString());
            if (role != null && role.has("auths") && role.getAsJsonArray("auths").toString()
                    .contains("\"accessCtrlConfig:operationDoorAction\"")) {
                return true;
            }
        }
        return false;
    }

    private JsonArray allAreas() {
        JsonArray ids = new JsonArray();
        for (JsonElement element : array("doors")) {
            JsonElement orgId = element.getAsJsonObject().get("sOrgId");
            if (!ids.contains(orgId)) {
                ids.add(orgId);
            }
        }
        return ids;
    }

    private boolean signedIn(PlatformServer.Request request) {
        return AuthHandlers.userOfToken(server, request.header("token")) != null;
    }

    private JsonArray array(String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }
}
