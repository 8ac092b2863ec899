/*
 * Stand-in for the platform's push services (part of the platform stand-in, see PlatformServer):
 * the push configuration (cloud push or the MQ on the platform's network), the data-bus resources
 * of the alarm and login channels, and the queue of the operation logs. Answered from the "push"
 * key of the data file to signed-in tokens. The broker is the real RabbitMQ on this machine: as
 * the platform owns the data bus, the stand-in declares the channels' exchanges and the log queue
 * there when it hands them out ("{userId}" in a routing key stands for the asking user).
 */
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rabbitmq.client.BuiltinExchangeType;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import java.util.ArrayList;
import java.util.List;

public class PushHandlers implements PlatformServer.Module {

    private JsonObject data;
    private PlatformServer server;

    @Override
    public void register(PlatformServer server) {
        this.server = server;
        data = server.data().has("push") ? server.data().getAsJsonObject("push") : new JsonObject();

        server.on("/pangu/appmanage/getJPushConfig", this::pushConfig);
        server.on("/pangu/appmanage/queryDataBusResourceByType", this::resources);
        server.on("/pangu/appmanage/queryDataBusQueueInfo", this::queueInfo);
    }

    /** POST {stag, sid}: {pushNetMode (0 cloud push, 1 MQ), jpushAlias (the user's)}. */
    private Object pushConfig(PlatformServer.Request request) {
        JsonObject user = AuthHandlers.userOfToken(server, request.header("token"));
        if (user == null) {
            return VisitorHandlers.noToken();
        }
        JsonObject content = new JsonObject();
        content.addProperty("pushNetMode", data.has("pushNetMode") ? data.get("pushNetMode").getAsInt() : 1);
        content.addProperty("jpushAlias", AlarmHandlers.text(user, "jpushAlias"));
        return VisitorHandlers.answer(VisitorHandlers.OK, content);
    }

    /**
     * POST {userId, types, platformIp}: for each type asked for, the broker, the source (routing
     * key) and the channel (exchange).
     */
    private Object resources(PlatformServer.Request request) {
        if (AuthHandlers.userOfToken(server, request.header("token")) == null) {
            return VisitorHandlers.noToken();
        }
        JsonObject query = request.json();
        JsonArray types = query.has("types") && query.get("types").isJsonArray() ? query.getAsJsonArray("types") : new JsonArray();
        String userId = VisitorHandlers.text(request, "userId");
        JsonArray content = new JsonArray();
        List<String> exchanges = new ArrayList<>();
        for (JsonElement element : array("resources")) {
            JsonObject resource = element.getAsJsonObject().deepCopy();
            if (!types.contains(resource.get("type"))) {
                continue;
            }
            resource.add("mqInfo", broker());
            for (JsonElement src : resource.getAsJsonArray("srcInfo")) {
                JsonObject source = src.getAsJsonObject();
                source.addProperty("routingKeys", AlarmHandlers.text(source, "routingKeys").replace("{userId}", userId));
            }
            for (JsonElement channel : resource.getAsJsonArray("channelInfo")) {
                exchanges.add(AlarmHandlers.text(channel.getAsJsonObject(), "channelName"));
            }
            content.add(resource);
        }
        declare(exchanges, null);
        return VisitorHandlers.answer(VisitorHandlers.OK, content);
    }

    /** POST {userId, platformIp}: the queue the app writes its operation logs to, and its broker. */
    private Object queueInfo(PlatformServer.Request request) {
        if (AuthHandlers.userOfToken(server, request.header("token")) == null) {
            return VisitorHandlers.noToken();
        }
        String queue = AlarmHandlers.text(data, "logQueue");
        JsonObject channel = new JsonObject();
        channel.addProperty("channelName", queue);
        JsonObject content = new JsonObject();
        content.add("channelInfo", new JsonArray());
        content.getAsJsonArray("channelInfo").add(channel);
        content.add("mqInfo", new JsonArray());
        content.getAsJsonArray("mqInfo").add(broker());
        declare(new ArrayList<>(), queue);
        return VisitorHandlers.answer(VisitorHandlers.OK, content);
    }

    private JsonObject broker() {
        return data.has("broker") ? data.getAsJsonObject("broker").deepCopy() : new JsonObject();
    }

    /**
     * Declares the exchanges (direct) and the log queue on the broker. A broker that cannot be
     * reached leaves the answer as it is: the app then fails to connect, as it would.
     */
    private void declare(List<String> exchanges, String queue) {
        JsonObject broker = broker();
        ConnectionFactory factory = new ConnectionFactory();
        factory.setHost(AlarmHandlers.text(broker, "ip"));
        factory.setPort(broker.has("port") ? broker.get("port").getAsInt() : 5672);
        factory.setUsername(AlarmHandlers.text(broker, "userName"));
        factory.setPassword(AlarmHandlers.text(broker, "passWord"));
        factory.setConnectionTimeout(3000);
        try (Connection connection = factory.newConnection(); Channel channel = connection.createChannel()) {
            for (String exchange : exchanges) {
                channel.exchangeDeclare(exchange, BuiltinExchangeType.DIRECT, false, false, null);
            }
            if (queue != null && !queue.isEmpty()) {
                channel.queueDeclare(queue, false, false, false, null);
            }
        } catch (Exception e) {
            System.err.println("platform stand-in: broker not reached: " + e);
        }
    }

    private JsonArray array(String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }
}
