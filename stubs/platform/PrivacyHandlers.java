/*
 * Stand-in for the privacy server (part of the platform stand-in, see PlatformServer): the address
 * and the latest version of each privacy document of an app type, and the documents' pages. The
 * app types, versions and texts come from the "privacy" key of the data file.
 */
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class PrivacyHandlers implements PlatformServer.Module {

    private JsonObject data;

    @Override
    public void register(PlatformServer server) {
        data = server.data().has("privacy") ? server.data().getAsJsonObject("privacy") : new JsonObject();
        server.on("/wsp2p/rest/system/getPrivacyUrl", this::privacyUrl);
        server.on("/wsp2p/rest/system/getPrivacyVersion", this::privacyVersion);
        server.on("/wsp2p/privacy/policy", this::page);
        server.on("/wsp2p/privacy/policy_sdk", request -> page("3"));
        server.on("/wsp2p/privacy/policy_permissions", request -> page("4"));
    }

    /** The documents of the app type (softType), or null for an unknown type. */
    private JsonArray documents(PlatformServer.Request request) {
        String softType = request.param("softType");
        JsonObject apps = data.has("apps") ? data.getAsJsonObject("apps") : new JsonObject();
        return softType == null || !apps.has(softType) ? null : apps.getAsJsonArray(softType);
    }

    /** GET softType, urlType, language: the address of the document of that type. */
    private Object privacyUrl(PlatformServer.Request request) {
        JsonArray documents = documents(request);
        String urlType = request.param("urlType");
        if (documents != null) {
            for (JsonElement document : documents) {
                if (document.getAsJsonObject().get("urlType").getAsString().equals(urlType)) {
                    return answer(0, new JsonPrimitive(
                            "http://" + request.header("host") + "/wsp2p/privacy/policy?urlType=" + urlType));
                }
            }
        }
        return answer(1, JsonNull.INSTANCE);
    }

    /** GET softType, language: each document's urlType and versionCode, in the order of urlType. */
    private Object privacyVersion(PlatformServer.Request request) {
        JsonArray documents = documents(request);
        if (documents == null) {
            return answer(1, JsonNull.INSTANCE);
        }
        JsonArray versions = new JsonArray();
        for (int type = 1; type <= documents.size(); type++) {
            for (JsonElement document : documents) {
                JsonObject object = document.getAsJsonObject();
                if (object.get("urlType").getAsInt() == type) {
                    JsonObject version = new JsonObject();
                    version.add("urlType", object.get("urlType"));
                    version.add("versionCode", object.get("versionCode"));
                    versions.add(version);
                }
            }
        }
        return answer(0, versions);
    }

    private Object page(PlatformServer.Request request) {
        return page(request.param("urlType"));
    }

    /** The page of a document: its title and text from the data, as HTML. */
    private Object page(String urlType) {
        JsonObject texts = data.has("texts") ? data.getAsJsonObject("texts") : new JsonObject();
        JsonObject text = urlType == null ? null : texts.getAsJsonObject(urlType);
        if (text == null) {
            return "<html><body><p>No such document</p></body></html>";
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + text.get("title").getAsString() + "</title></head><body><h2>"
                + text.get("title").getAsString() + "</h2><p>" + text.get("body").getAsString() + "</p></body></html>";
    }

    private static JsonObject answer(int ret, JsonElement content) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", ret);
        answer.addProperty("msg", ret == 0 ? "ok" : "unknown app type or document");
        answer.add("content", content);
        return answer;
    }
}
