/*
 * Stand-in for the platform's sign-in services (part of the platform stand-in, see PlatformServer):
 * system information, verify codes, login, the current login's plugins and CMS, the user's staff
 * information, menus and permissions, the watermark switch, the MS tree for video play,
 * dictionary values by tag (the password rule among them) and the change of a password. Everything is answered from the "auth" key of the data file (and "dicts" for the
 * dictionaries). Login checks the user's password; tokens, failed attempts, verify codes and changed
 * passwords stay in memory.
 */
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class AuthHandlers implements PlatformServer.Module {

    static final String OK = "API-COMMON-INF-OK";
    static final String FAILED = "API-COMMON-INF-FAILED";
    static final String ERROR_PASSWORD = "API-AUTH-ERR-ERROR-PASSWORD";
    static final String FIRST_LOGIN = "API-AUTH-ERR-FIRST-LOGIN";
    static final String USER_NOT_EXIST = "API-AUTH-ERR-USER-NOT-EXIST";
    static final String VALID_CODE = "API-AUTH-ERR-VALID-CODE";
    static final String LOCKED_ACCOUNT = "API-AUTH-ERR-LOCKED-ACCOUNT";
    static final String TOKEN_EXPIRED = "API-AUTH-ERR-TOKEN-EXPIRED";

    private final Random random = new Random();
    private JsonObject data;
    private JsonObject dicts;

    @Override
    public void register(PlatformServer server) {
        data = server.data().has("auth") ? server.data().getAsJsonObject("auth") : new JsonObject();
        dicts = server.data().has("dicts") ? server.data().getAsJsonObject("dicts") : new JsonObject();
        // in-memory state
        data.add("sessions", new JsonObject());
        data.add("failures", new JsonObject());
        data.add("verifyCodes", new JsonObject());

        server.on("/pangu/appmanage/getSystemInfo", request -> answer(OK, "", systemInfo()));
        server.on("/pangu/appmanage/getVerifyCode", request -> answer(OK, "", newVerifyCode()));
        server.on("/pangu/appmanage/login", this::login);
        server.on("/pangu/appmanage/getCurrentLoginInfo", this::currentLoginInfo);
        server.on("/pangu/appmanage/getStaffInfo", this::staffInfo);
        server.on("/pangu/appmanage/getUserMenuAuth", this::userMenuAuth);
        server.on("/pangu/appmanage/queryAppWaterMark", request -> signedIn(request, bool("waterMark")));
        server.on("/pangu/device/external/queryMsInfoForVideoPlay", request -> signedIn(request, array("msInfos")));
        server.on("/pangu/setting/dictController/getDictValuesByTag", this::dictValuesByTag);
        server.on("/pangu/auth/authCtrl/changePassword", this::changePassword);
    }

    /**
     * The user a token was given to, or null when the token is unknown. Other modules use it to
     * check the "token" header.
     */
    public static JsonObject userOfToken(PlatformServer server, String token) {
        JsonObject auth = server.data().getAsJsonObject("auth");
        if (auth == null || token == null || !auth.has("sessions")) {
            return null;
        }
        JsonElement userId = auth.getAsJsonObject("sessions").get(token);
        return userId == null ? null : findUser(auth, "id", userId.getAsString());
    }

    private JsonObject systemInfo() {
        JsonObject content = new JsonObject();
        content.addProperty("sysFlag", text(data, "sysFlag"));
        content.addProperty("sysVersion", text(data, "sysVersion"));
        return content;
    }

    /**
     * POST {sysId, userName, password, mac, verifyCode, verifyCodeId}. After too many wrong
     * passwords a user must also give the verify code; a user whose password must change gets a
     * token for that alone.
     */
    private synchronized Object login(PlatformServer.Request request) {
        JsonObject body = request.json();
        if (!text(data, "sysFlag").equals(text(body, "sysId"))) {
            return answer(FAILED, "Unknown system", JsonNull.INSTANCE);
        }
        String userName = text(body, "userName");
        JsonObject user = findUser(data, "userName", userName);
        if (user == null) {
            return answer(USER_NOT_EXIST, "The user does not exist", JsonNull.INSTANCE);
        }
        if (user.has("locked") && user.get("locked").getAsBoolean()) {
            return answer(LOCKED_ACCOUNT, "The account is locked", JsonNull.INSTANCE);
        }
        JsonObject failures = data.getAsJsonObject("failures");
        int failed = failures.has(userName) ? failures.get(userName).getAsInt() : 0;
        int codeAfter = data.has("verifyCodeAfterFailures") ? data.get("verifyCodeAfterFailures").getAsInt() : 3;
        if (failed >= codeAfter) {
            JsonObject codes = data.getAsJsonObject("verifyCodes");
            String codeId = text(body, "verifyCodeId");
            JsonElement expected = codes.remove(codeId);
            if (expected == null || !expected.getAsString().equalsIgnoreCase(text(body, "verifyCode"))) {
                return answer(VALID_CODE, "Please enter the verify code shown", JsonNull.INSTANCE);
            }
        }
        if (!text(user, "password").equals(text(body, "password"))) {
            failures.addProperty(userName, failed + 1);
            return answer(ERROR_PASSWORD, "Wrong user name or password", JsonNull.INSTANCE);
        }
        failures.remove(userName);
        String token = UUID.randomUUID().toString();
        data.getAsJsonObject("sessions").addProperty(token, text(user, "id"));
        JsonObject content = new JsonObject();
        content.addProperty("token", token);
        if (user.has("mustChangePassword") && user.get("mustChangePassword").getAsBoolean()) {
            return answer(FIRST_LOGIN, "Please change the initial password before signing in", content);
        }
        content.addProperty("id", text(user, "id"));
        content.addProperty("userName", text(user, "userName"));
        content.addProperty("platformId", text(data, "platformId"));
        content.addProperty("platformType", data.has("platformType") ? data.get("platformType").getAsInt() : 0);
        content.addProperty("level", user.has("level") ? user.get("level").getAsInt() : 0);
        content.addProperty("jpushAlias", text(user, "jpushAlias"));
        content.addProperty("expireTime", data.has("tokenValidSeconds") ? data.get("tokenValidSeconds").getAsLong() : 7200);
        return answer(OK, "", content);
    }

    /**
     * A new four-character code and its image (a base64 PNG data URI); the code is kept until a
     * login uses it.
     */
    private synchronized JsonObject newVerifyCode() throws IOException {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        String codeId = UUID.randomUUID().toString();
        data.getAsJsonObject("verifyCodes").addProperty(codeId, code.toString());

        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 100, 40);
        graphics.setColor(new Color(30, 60, 140));
        graphics.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
        graphics.drawString(code.toString(), 18, 29);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);

        JsonObject content = new JsonObject();
        content.addProperty("verifyCodeId", codeId);
        content.addProperty("verifyCode", "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
        return content;
    }

    /**
     * POST {userId, method, platformIp, moudleIds}: the platform's plugins among those asked for
     * (all when none is named) and the CMS of the devices.
     */
    private Object currentLoginInfo(PlatformServer.Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return answer(TOKEN_EXPIRED, "The token is not valid", JsonNull.INSTANCE);
        }
        Set<String> asked = new HashSet<>();
        JsonElement moudleIds = request.json().get("moudleIds");
        if (moudleIds != null && moudleIds.isJsonArray()) {
            for (JsonElement id : moudleIds.getAsJsonArray()) {
                if (id != null && !id.isJsonNull()) {
                    asked.add(id.getAsString());
                }
            }
        }
        JsonArray plugins = new JsonArray();
        for (JsonElement plugin : array("plugins")) {
            if (asked.isEmpty() || asked.contains(text(plugin.getAsJsonObject(), "pluginId"))) {
                plugins.add(plugin);
            }
        }
        JsonObject content = new JsonObject();
        content.add("moudleList", plugins);
        content.add("devlist", array("cms"));
        return answer(OK, "", content);
    }

    /** POST {userId}: the user's roles and organisation structures. */
    private Object staffInfo(PlatformServer.Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return answer(TOKEN_EXPIRED, "The token is not valid", JsonNull.INSTANCE);
        }
        JsonObject content = new JsonObject();
        content.add("roleIds", user.has("roleIds") ? user.get("roleIds") : new JsonArray());
        content.add("structures", user.has("structures") ? user.get("structures") : new JsonArray());
        return answer(OK, "", content);
    }

    /**
     * POST {userId, sysId}: the menus (from the data's menu list) and the permissions that the
     * user's roles grant.
     */
    private Object userMenuAuth(PlatformServer.Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return answer(TOKEN_EXPIRED, "The token is not valid", JsonNull.INSTANCE);
        }
        Set<String> menuIds = new HashSet<>();
        JsonArray auths = new JsonArray();
        JsonObject roles = data.has("roles") ? data.getAsJsonObject("roles") : new JsonObject();
        if (user.has("roleIds")) {
            for (JsonElement roleId : user.getAsJsonArray("roleIds")) {
                JsonObject role = roles.getAsJsonObject(roleId.getAsString());
                if (role == null) {
                    continue;
                }
                for (JsonElement menu : role.getAsJsonArray("menus")) {
                    menuIds.add(menu.getAsString());
                }
                for (JsonElement auth : role.getAsJsonArray("auths")) {
                    if (!auths.contains(auth)) {
                        auths.add(auth);
                    }
                }
            }
        }
        JsonArray menus = new JsonArray();
        for (JsonElement menu : array("menus")) {
            if (menuIds.contains(text(menu.getAsJsonObject(), "id"))) {
                menus.add(menu);
            }
        }
        JsonObject content = new JsonObject();
        content.add("menuList", menus);
        content.add("authList", auths);
        return answer(OK, "", content);
    }

    /** GET sTag, token header: the dictionary values of the tag (the "dicts" key of the data). */
    private Object dictValuesByTag(PlatformServer.Request request) {
        if (user(request) == null) {
            return answer(TOKEN_EXPIRED, "The token is not valid", JsonNull.INSTANCE);
        }
        String tag = request.param("sTag");
        JsonElement values = tag == null ? null : dicts.get(tag);
        return answer(OK, "", values == null ? new JsonArray() : values);
    }

    /**
     * POST {sysId, userName, password, newPassword}, token header: checks the current password
     * and the password rule, then keeps the new password and lifts a forced change.
     */
    private synchronized Object changePassword(PlatformServer.Request request) {
        JsonObject user = user(request);
        JsonObject body = request.json();
        if (user == null || !text(user, "userName").equals(text(body, "userName"))) {
            return answer(TOKEN_EXPIRED, "The token is not valid", JsonNull.INSTANCE);
        }
        if (!text(user, "password").equals(text(body, "password"))) {
            return answer(ERROR_PASSWORD, "The current password is wrong", JsonNull.INSTANCE);
        }
        String newPassword = text(body, "newPassword");
        JsonElement rules = dicts.get("PASSWORD_RULE");
        if (rules != null && rules.isJsonArray() && rules.getAsJsonArray().size() > 0) {
            String rule = text(rules.getAsJsonArray().get(0).getAsJsonObject(), "value");
            if (!rule.isEmpty() && !Pattern.compile(rule).matcher(newPassword).matches()) {
                return answer(FAILED, "The new password does not follow the password rule", JsonNull.INSTANCE);
            }
        }
        user.addProperty("password", newPassword);
        user.addProperty("mustChangePassword", false);
        return answer(OK, "", "");
    }

    private Object signedIn(PlatformServer.Request request, JsonElement content) {
        if (user(request) == null) {
            return answer(TOKEN_EXPIRED, "The token is not valid", JsonNull.INSTANCE);
        }
        return answer(OK, "", content);
    }

    /** The user of the request's token (header, or parameter). */
    private synchronized JsonObject user(PlatformServer.Request request) {
        String token = request.header("token");
        if (token == null || token.isEmpty()) {
            token = request.param("token");
        }
        JsonElement userId = token == null ? null : data.getAsJsonObject("sessions").get(token);
        return userId == null ? null : findUser(data, "id", userId.getAsString());
    }

    private static JsonObject findUser(JsonObject auth, String key, String value) {
        if (!auth.has("users") || value == null) {
            return null;
        }
        for (JsonElement user : auth.getAsJsonArray("users")) {
            if (value.equals(text(user.getAsJsonObject(), key))) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray array(String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }

    private JsonPrimitive bool(String key) {
        return new JsonPrimitive(data.has(key) && data.get(key).getAsBoolean());
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static JsonObject answer(String statusCode, String message, Object content) {
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", statusCode);
        answer.addProperty("statusMessage", message);
        answer.add("content", content instanceof JsonElement ? (JsonElement) content : PlatformServer.GSON.toJsonTree(content));
        return answer;
    }
}
