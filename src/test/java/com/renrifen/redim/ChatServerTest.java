package com.renrifen.redim;

import com.renrifen.redim.entity.FriendGroup;
import com.renrifen.redim.entity.FriendItem;
import com.renrifen.redim.entity.MsgRecord;
import com.renrifen.redim.service.ImFriendService;
import com.renrifen.redim.service.ImMsgService;

import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.redkale.boot.Application;

import static org.junit.jupiter.api.Assertions.*;

public class ChatServerTest {

    static ImFriendService friendService;
    static ImMsgService msgService;
    /**
     * nextInt gives 0..999999, so base is a multiple of 10 from 10 to 10,000,000. The tests use
     * base+1, +2 and +4, which stay inside that run's block of ten.
     */
    static int base = new Random().nextInt(1_000_000) * 10 + 10;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("APP_HOME", ".");
        Application app = Application.create(false);
        app.init();
        // app.start blocks while the server runs, so it gets its own thread, and the readiness
        // poll below waits for it.
        Executors.newSingleThreadExecutor().submit(() -> {
            app.start();
            return null;
        });
        await(() -> get("/imx/friends") != null);
        var factory = app.getNodeServers().get(0).getResourceFactory();
        friendService = factory.find(ImFriendService.class);
        msgService = factory.find(ImMsgService.class);
    }

    static String get(String path) {
        try {
            // Any failure, such as a refused connection, yields null, and start's readiness poll
            // depends on that.
            return new String(new URL("http://127.0.0.1:6060" + path).openStream().readAllBytes());
        } catch (Exception e) {
            return null;
        }
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Tries at most 100 times at 100 ms, about 10 seconds, then checks once more and fails the
        // test if the condition is still false.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(done.getAsBoolean());
    }

    static MsgRecord stored(String content) {
        List<MsgRecord> list = (List<MsgRecord>) msgService.list().getResult();
        // Matches content plus base, the same suffix that chat appends, so messages from other
        // runs are ignored.
        return list.stream().filter(m -> m.getContent().equals(content + base)).findFirst().orElse(null);
    }

    static class Client extends WebSocketClient {

        final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();

        Client(String query, Map<String, String> headers) throws Exception {
            super(new URI("ws://127.0.0.1:6060/ws/chat" + query), headers);
            // The constructor connects and fails the test if the handshake takes more than 5
            // seconds.
            assertTrue(connectBlocking(5, TimeUnit.SECONDS));
        }

        void chat(int touserid, String content) {
            // The JSON is built by hand, so content must not contain quotes or backslashes.
            send("{\"text\":{\"msg\":{\"touserid\":" + touserid + ",\"content\":\"" + content + base + "\"}}}");
        }

        String next() throws InterruptedException {
            // Gives null after 5 seconds without a message, so the caller's contains call throws
            // and the test fails.
            return received.poll(5, TimeUnit.SECONDS);
        }

        public void onOpen(ServerHandshake handshake) {}

        public void onMessage(String message) {
            received.add(message);
        }

        public void onClose(int code, String reason, boolean remote) {}

        public void onError(Exception ex) {}
    }

    @Test
    public void offlineLiveAndGuestChat() throws Exception {
        // Message to b is sent before b connects, so it is stored with status 10. It is delivered
        // when b connects and its status then becomes 20, while a message sent with b online is
        // stored as 20 straight away.
        int a = base + 1, b = base + 2;
        Client clientA = new Client("?token=" + get("/signin?userid=" + a), Map.of());
        clientA.chat(b, "offline");
        await(() -> stored("offline") != null);
        assertEquals(a, stored("offline").getFromuserid());
        assertEquals(10, stored("offline").getStatus());

        Client clientB = new Client("?token=" + get("/signin?userid=" + b), Map.of());
        assertTrue(clientB.next().contains("offline" + base));
        await(() -> stored("offline").getStatus() == 20);

        clientA.chat(b, "live");
        assertTrue(clientB.next().contains("live" + base));
        await(() -> stored("live") != null);
        assertEquals(20, stored("live").getStatus());

        // Connects with no token, only a session cookie; the stored sender id is expected to be
        // negative for such a guest.
        new Client("", Map.of("Cookie", "JSESSIONID=guest" + base)).chat(b, "guest");
        assertTrue(clientB.next().contains("guest" + base));
        await(() -> stored("guest") != null);
        assertTrue(stored("guest").getFromuserid() < 0);
    }

    @Test
    public void friendsGroupedAndIncompleteRefused() {
        // Signs in user base+4 and builds a JSON prefix that owns every group and friend created
        // below.
        String token = get("/signin?userid=" + (base + 4)), owner = "{\"userid\":" + (base + 4) + ",";
        FriendGroup work = (FriendGroup) friendService.addGroup(owner + "\"groupname\":\"work\"}").getResult();
        FriendGroup home = (FriendGroup) friendService.addGroup(owner + "\"groupname\":\"home\"}").getResult();
        FriendItem friend = (FriendItem) friendService.addFriend(owner + "\"frienduserid\":7,\"groupid\":" + work.getGroupid() + "}").getResult();
        friendService.addFriend(owner + "\"frienduserid\":8,\"groupid\":" + home.getGroupid() + "}");
        String friends = get("/imx/friends?token=" + token);
        // Expects groups keyed by groupid as strings, each holding a list that starts with the
        // friend added to it.
        assertTrue(friends.contains("\"" + work.getGroupid() + "\":[{\"frienduserid\":7,"), friends);
        assertTrue(friends.contains("\"" + home.getGroupid() + "\":[{\"frienduserid\":8,"), friends);
        // The response body for an unknown token is asserted to be the text null.
        assertEquals("null", get("/imx/friends?token=unknown"));

        friend.setGroupid(home.getGroupid());
        // Round-trips the friend through its own JSON to move friend 7 into home. Afterwards both
        // friends sit under home, which is the only key the next check expects first.
        assertEquals(0, friendService.itemSave(friend.toString()).getRetcode());
        home.setGroupname("family");
        assertEquals(0, friendService.groupSave(home.toString()).getRetcode());
        assertTrue(get("/imx/friends?token=" + token).startsWith("{\"" + home.getGroupid() + "\":[{\"frienduserid\":7,"));
        // Index 1 depends on groups coming back in creation order, with home second.
        assertEquals("family", ((List<FriendGroup>) friendService.groups(token).getResult()).get(1).getGroupname());

        // No groupname is given, so addGroup fails its check and the call must fail.
        assertNotEquals(0, friendService.addGroup("{\"userid\":1}").getRetcode());
        // No row has this itemid, so the update touches 0 rows and the call must fail.
        assertNotEquals(0, friendService.itemSave("{\"itemid\":2147483647,\"userid\":1,\"frienduserid\":7}").getRetcode());
    }
}
