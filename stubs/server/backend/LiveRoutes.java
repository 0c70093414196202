// The stand-in backend's live-room area: each hot-list anchor's room (its id is the anchor's idx),
// the users in it, entering and leaving, and the room's first-visit guide. A user who enters gets the enter result, the anchors on
// the mic and the room's users; the others in the room are told of the join and the leave.
package backend;

import static backend.StandInServer.toInt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/** The live rooms of the stand-in backend. */
public class LiveRoutes {
    static final int SERVER_ID = 1;
    static final int ENTER_ROOM = 20003;
    static final int ROOM_USERS = 20004;
    static final int USER_JOIN = 20005;
    static final int EXIT_ROOM = 20006;
    static final int MIC_ANCHORS = 20016;
    static final int PEOPLE_COUNT = 20023;
    /** Enter results: entered, the anchor is not live, kicked out. */
    static final int ENTERED = 0;
    static final int NOT_LIVE = 2;
    static final int KICKED = 4;
    private static final Map<StandInServer, LiveRoutes> INSTALLED =
            Collections.synchronizedMap(new WeakHashMap<>());

    private final StandInServer server;
    private final Map<Integer, Set<Integer>> rooms = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> kicked = new LinkedHashMap<>();
    private final Set<Integer> offline = new HashSet<>();
    private final Set<Integer> guided = new HashSet<>();

    private LiveRoutes(StandInServer server) {
        this.server = server;
    }

    static void install(StandInServer server) {
        LiveRoutes live = new LiveRoutes(server);
        INSTALLED.put(server, live);
        server.command(ENTER_ROOM, (args, fromIdx) -> live.enter(fromIdx, args.isEmpty() ? 0 : toInt(args.get(0))));
        server.command(EXIT_ROOM, (args, fromIdx) -> live.exit(fromIdx));
        server.route("/Room/PopupStatus", params -> live.popupStatus(StandInServer.signedIn(server.store(), params)));
    }

    /** The live-room area of a running server. */
    public static LiveRoutes of(StandInServer server) {
        return INSTALLED.get(server);
    }

    /** The stream address of an anchor's room, on this machine. */
    static String streamUrl(int anchorIdx) {
        return "rtmp://127.0.0.1/live/" + anchorIdx;
    }

    // ---- What tests set ----

    /** Keeps a user out of a room: entering it again answers kicked. */
    public synchronized void kick(int roomId, int idx) {
        kicked.computeIfAbsent(roomId, k -> new HashSet<>()).add(idx);
        leave(idx);
    }

    /** The anchor stops broadcasting: entering the room answers that it is not live. */
    public synchronized void endLive(int anchorIdx) {
        offline.add(anchorIdx);
    }

    /** The users in a room now. */
    public synchronized List<Integer> users(int roomId) {
        return new ArrayList<>(rooms.getOrDefault(roomId, Set.of()));
    }

    /** "1" the first time a user enters a room (the room game guide shows once), then "0". */
    private synchronized String popupStatus(int idx) {
        return guided.add(idx) ? "1" : "0";
    }

    // ---- Socket ----

    private synchronized Map<String, Object> enter(int idx, int roomId) {
        HomeRoutes.Anchor anchor = HomeRoutes.of(server).anchor(roomId);
        if (kicked.getOrDefault(roomId, Set.of()).contains(idx)) {
            server.push(idx, ENTER_ROOM, KICKED);
        } else if (anchor == null || offline.contains(roomId)) {
            server.push(idx, ENTER_ROOM, NOT_LIVE);
        } else {
            leave(idx);
            Set<Integer> users = rooms.computeIfAbsent(roomId, k -> new LinkedHashSet<>());
            for (int other : users) {
                server.push(other, USER_JOIN, user(idx));
            }
            users.add(idx);
            server.push(idx, ENTER_ROOM, ENTERED);
            Map<String, Object> onMic = anchorUser(anchor);
            server.push(idx, MIC_ANCHORS, List.of(onMic));
            List<Object> list = new ArrayList<>();
            list.add(onMic);
            for (int user : users) {
                list.add(user(user));
            }
            server.push(idx, ROOM_USERS, list);
            countPeople(users);
        }
        return StandInServer.NO_REPLY;
    }

    private synchronized Map<String, Object> exit(int idx) {
        leave(idx);
        return StandInServer.NO_REPLY;
    }

    /** Takes the user out of the room it is in and tells the others. */
    private void leave(int idx) {
        for (Set<Integer> users : rooms.values()) {
            if (users.remove(idx)) {
                for (int other : users) {
                    server.push(other, EXIT_ROOM, idx);
                }
                countPeople(users);
            }
        }
    }

    /** Tells everyone in the room how many people it holds. */
    private void countPeople(Set<Integer> users) {
        for (int user : users) {
            server.push(user, PEOPLE_COUNT, users.size());
        }
    }

    private Map<String, Object> user(int idx) {
        Store.Account account = server.store().account(idx);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("idx", idx);
        user.put("nickname", account == null ? "" : account.nickname());
        user.put("photo", account == null ? "" : account.photo());
        user.put("level", account == null ? 0 : account.level());
        return user;
    }

    private static Map<String, Object> anchorUser(HomeRoutes.Anchor anchor) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("idx", anchor.useridx());
        user.put("nickname", anchor.nickname());
        user.put("photo", anchor.photo());
        user.put("online", 1);
        user.put("liveFlv", streamUrl(anchor.useridx()));
        return user;
    }
}
