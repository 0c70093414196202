// The stand-in backend's broadcasting side: a user going live in their own live room (the room check
// makes them its anchor, the share info links to it), entering it, going on and off the mic with a stream, the audio state, the
// push line, PK invitations between anchors with their start and end, and the real-name check that
// going live needs. The login answer carries each user's push line, push address and real-name state.
package backend;

import static backend.StandInServer.signedIn;
import static backend.StandInServer.toInt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/** The anchors' live rooms of the stand-in backend. */
public class BroadcastRoutes {
    static final int ENTER_ROOM = 20003;
    static final int ROOM_USERS = 20004;
    static final int USER_JOIN = 20005;
    static final int EXIT_ROOM = 20006;
    static final int ANCHOR_UP = 20010;
    static final int DOWN_PHONE = 20015;
    static final int MIC_ANCHORS = 20016;
    static final int INVITE_UP_PHONE = 20017;
    static final int AUDIO_STATUS = 20030;
    static final int PK_INVITE = 20600;
    static final int PK_INVITE_RESPOND = 20601;
    static final int PK_START = 20602;
    static final int PK_ORDER = 20613;
    static final int PK_END = 20618;
    static final int PK_REPEAT_INVITE = 20629;
    static final int PK_REPEAT_INVITE_RESPOND = 20630;
    static final int PK_REFUSED = 20631;
    static final int CHANGE_LIVE_LINE = 40013;
    static final int CHANGE_CDN = 40019;
    private static final String PUSH_URL = "rtmp://127.0.0.1/live/%s";
    private static final Map<StandInServer, BroadcastRoutes> INSTALLED =
            Collections.synchronizedMap(new WeakHashMap<>());

    /** A live room that its owner broadcasts from: who is in it, whether the anchor is on the mic. */
    private static final class Broadcast {
        final int anchor;
        final Set<Integer> users = new LinkedHashSet<>();
        boolean onMic;

        Broadcast(int anchor) {
            this.anchor = anchor;
        }
    }

    private final StandInServer server;
    private final Map<Integer, Broadcast> broadcasts = new LinkedHashMap<>();
    private final Set<Integer> realNamed = new HashSet<>();
    private final Set<Integer> withdrawn = new HashSet<>();
    private final Map<Integer, Integer> lines = new HashMap<>();
    private final Map<Integer, String> streams = new HashMap<>();
    private long orders;

    private BroadcastRoutes(StandInServer server) {
        this.server = server;
    }

    static void install(StandInServer server) {
        BroadcastRoutes routes = new BroadcastRoutes(server);
        INSTALLED.put(server, routes);
        server.route("/Room/Check", params -> routes.check(signedIn(server.store(), params)));
        server.route("/RealName/Submit", params -> routes.realName(signedIn(server.store(), params),
                params.getOrDefault("name", ""), params.getOrDefault("idNumber", "")));
        server.route("/Share/Info", params -> routes.shareInfo(signedIn(server.store(), params), toInt(params.get("roomid"))));
        server.route("/signApplyNew/index.aspx",
                params -> new StandInServer.Raw("text/html; charset=utf-8", "<html><body>Apply to sign</body></html>"));
        // Entering and leaving a broadcast room; any other room is the live-room area's.
        StandInServer.Command viewerEnter = server.commandFor(ENTER_ROOM);
        server.command(ENTER_ROOM, (args, fromIdx) -> {
            int roomId = args.isEmpty() ? 0 : toInt(args.get(0));
            return routes.isBroadcast(roomId) ? routes.enter(fromIdx, roomId) : viewerEnter.answer(args, fromIdx);
        });
        StandInServer.Command viewerExit = server.commandFor(EXIT_ROOM);
        server.command(EXIT_ROOM, (args, fromIdx) -> {
            routes.leave(fromIdx);
            return viewerExit.answer(args, fromIdx);
        });
        server.command(INVITE_UP_PHONE, routes::upPhone);
        server.command(DOWN_PHONE, (args, fromIdx) -> routes.downPhone(fromIdx, fromIdx, false));
        server.command(AUDIO_STATUS, routes::audio);
        server.command(CHANGE_LIVE_LINE, routes::changeLine);
        server.command(PK_INVITE, (args, fromIdx) -> routes.invitePk(args, fromIdx, 0));
        server.command(PK_REPEAT_INVITE, (args, fromIdx) -> routes.invitePk(args, fromIdx, 1));
        server.command(PK_INVITE_RESPOND, routes::answerPk);
        server.command(PK_REPEAT_INVITE_RESPOND, routes::answerPk);
        server.command(PK_END, routes::endPk);
    }

    /** The broadcasting area of a running server. */
    public static BroadcastRoutes of(StandInServer server) {
        return INSTALLED.get(server);
    }

    /** The login answer's push line, push address (%s for the stream id) and real-name state. */
    synchronized void addLoginFields(int idx, Map<String, Object> user) {
        user.put("liveId", lines.getOrDefault(idx, 1));
        user.put("liveUrl", PUSH_URL);
        user.put("realNameAuth", Map.of("status", realNamed.contains(idx) ? 1 : 0, "realNameAuth", realNamed.contains(idx)));
        user.put("starAnchor", Map.of("starLevel", 0));
    }

    // ---- What tests set and read ----

    /** The user has passed the real-name check already. */
    public synchronized void passRealName(int idx) {
        realNamed.add(idx);
    }

    /** The platform takes a live room away: the room check no longer finds it. */
    public synchronized void withdraw(int roomId) {
        withdrawn.add(roomId);
    }

    /** Moves an anchor's push to another line: the anchor is told the line's address and id. */
    public synchronized void changeCdn(int anchorIdx, String rtmpUrl, int rtmpId) {
        server.push(anchorIdx, CHANGE_CDN, Map.of("rtmpUrl", rtmpUrl, "rtmpId", rtmpId));
    }

    /** The room's owner side takes the anchor off the mic: everyone in the room is told. */
    public synchronized void takeOffMic(int anchorIdx) {
        downPhone(anchorIdx, 0, true);
    }

    /** The stream an anchor pushes now, as its last line change or mic gave it. */
    public synchronized String stream(int anchorIdx) {
        return streams.get(anchorIdx);
    }

    /** The line an anchor pushes on now. */
    public synchronized int line(int anchorIdx) {
        return lines.getOrDefault(anchorIdx, 1);
    }

    // ---- HTTP ----

    /** The user's own live room, which the user now broadcasts from as its anchor. */
    private synchronized Object check(int useridx) throws StandInServer.Refusal {
        for (RoomRoutes.Room room : RoomRoutes.of(server).rooms()) {
            if (room.kind == RoomRoutes.Kind.LIVE && room.owner == useridx && !withdrawn.contains(room.roomid)) {
                broadcasts.putIfAbsent(room.roomid, new Broadcast(useridx));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("roomId", room.roomid);
                data.put("id", room.serverid);
                data.put("lianMaiStatus", 0);
                data.put("hasPwd", !room.pwd.isEmpty());
                return data;
            }
        }
        throw new StandInServer.Refusal(1, "no live room");
    }

    /** What sharing the user's own live room shows: its link, title and text. */
    private synchronized Object shareInfo(int useridx, int roomId) throws StandInServer.Refusal {
        RoomRoutes.Room room = RoomRoutes.of(server).room(roomId);
        if (room == null || room.owner != useridx) {
            throw new StandInServer.Refusal(1, "not your room");
        }
        Store.Account owner = server.store().account(useridx);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("linkURL", "http://" + server.httpAddress() + "/share/live");
        data.put("title", owner.nickname());
        data.put("content", owner.nickname() + " is live");
        return data;
    }

    /** A name and an 18-character ID number (17 digits, then a digit or X) pass the check. */
    private synchronized Object realName(int useridx, String name, String idNumber) throws StandInServer.Refusal {
        if (name.isBlank() || !idNumber.matches("\\d{17}[\\dX]")) {
            throw new StandInServer.Refusal(1, "the name or ID number is not valid");
        }
        realNamed.add(useridx);
        return Map.of("status", 1, "realNameAuth", true);
    }

    // ---- Socket ----

    private synchronized boolean isBroadcast(int roomId) {
        return broadcasts.containsKey(roomId);
    }

    private synchronized Map<String, Object> enter(int idx, int roomId) {
        leave(idx);
        Broadcast room = broadcasts.get(roomId);
        for (int other : room.users) {
            server.push(other, USER_JOIN, LiveRoutes.of(server).user(roomId, idx));
        }
        room.users.add(idx);
        server.push(idx, ENTER_ROOM, LiveRoutes.ENTERED);
        List<Object> onMic = new ArrayList<>();
        if (room.onMic) {
            Map<String, Object> anchor = LiveRoutes.of(server).user(roomId, room.anchor);
            anchor.put("online", 1);
            anchor.put("liveFlv", playUrl(room.anchor));
            onMic.add(anchor);
        }
        server.push(idx, MIC_ANCHORS, onMic);
        List<Object> users = new ArrayList<>();
        for (int user : room.users) {
            users.add(LiveRoutes.of(server).user(roomId, user));
        }
        server.push(idx, ROOM_USERS, users);
        return StandInServer.NO_REPLY;
    }

    /** Takes the user out of the broadcast room it is in and tells the others. */
    private synchronized void leave(int idx) {
        for (Broadcast room : broadcasts.values()) {
            if (room.users.remove(idx)) {
                tellOthers(room, idx, EXIT_ROOM, idx);
            }
        }
    }

    /** The anchor puts itself on the mic with its stream (args: idx, public, line, stream). */
    private synchronized Map<String, Object> upPhone(List<Object> args, int fromIdx) {
        Broadcast room = roomOf(fromIdx);
        if (room == null || args.size() < 4 || toInt(args.get(0)) != fromIdx || room.anchor != fromIdx) {
            return StandInServer.NO_REPLY;
        }
        room.onMic = true;
        lines.put(fromIdx, toInt(args.get(2)));
        streams.put(fromIdx, String.valueOf(args.get(3)));
        Map<String, Object> up = new LinkedHashMap<>();
        up.put("toIdx", fromIdx);
        up.put("fromIdx", fromIdx);
        up.put("ret", 1);
        up.put("playFlv", playUrl(fromIdx));
        up.put("isPublic", toInt(args.get(1)) == 1);
        for (int user : room.users) {
            server.push(user, ANCHOR_UP, up);
        }
        return StandInServer.NO_REPLY;
    }

    /** The anchor leaves the mic; the anchor itself is told only when taken off by another. */
    private synchronized Map<String, Object> downPhone(int anchorIdx, int byIdx, boolean tellAnchor) {
        Broadcast room = roomOf(anchorIdx);
        if (room == null || !room.onMic) {
            return StandInServer.NO_REPLY;
        }
        room.onMic = false;
        Map<String, Object> leave = Map.of("anchorId", anchorIdx, "fromIdx", byIdx);
        for (int user : room.users) {
            if (tellAnchor || user != anchorIdx) {
                server.push(user, DOWN_PHONE, leave);
            }
        }
        return StandInServer.NO_REPLY;
    }

    private synchronized Map<String, Object> audio(List<Object> args, int fromIdx) {
        Broadcast room = roomOf(fromIdx);
        if (room != null && !args.isEmpty()) {
            tellOthers(room, fromIdx, AUDIO_STATUS, Map.of("first", fromIdx, "second", toInt(args.get(0)) == 1));
        }
        return StandInServer.NO_REPLY;
    }

    /** The anchor pushes on a line with a stream now (args: line, stream); the viewers get its address. */
    private synchronized Map<String, Object> changeLine(List<Object> args, int fromIdx) {
        if (args.size() < 2) {
            return StandInServer.NO_REPLY;
        }
        lines.put(fromIdx, toInt(args.get(0)));
        streams.put(fromIdx, String.valueOf(args.get(1)));
        Broadcast room = roomOf(fromIdx);
        if (room != null) {
            tellOthers(room, fromIdx, CHANGE_LIVE_LINE, Map.of("anchorIdx", fromIdx, "liveUrl", playUrl(fromIdx)));
        }
        return StandInServer.NO_REPLY;
    }

    /** An anchor invites another live anchor to a PK (args: the invited anchor's idx, its room id). */
    private synchronized Map<String, Object> invitePk(List<Object> args, int fromIdx, int flag) {
        if (args.size() < 2) {
            return StandInServer.NO_REPLY;
        }
        int toIdx = toInt(args.get(0));
        Broadcast from = roomOf(fromIdx);
        Store.Account inviter = server.store().account(fromIdx);
        Map<String, Object> invite = new LinkedHashMap<>();
        invite.put("nFromUserIdx", fromIdx);
        invite.put("nToUserIdx", toIdx);
        invite.put("nFromRoomId", from == null ? 0 : roomIdOf(from));
        invite.put("nToRoomId", toInt(args.get(1)));
        invite.put("nFromServerId", LiveRoutes.SERVER_ID);
        invite.put("nFromNickName", inviter == null ? "" : inviter.nickname());
        invite.put("nFromPortrait", inviter == null ? "" : inviter.photo());
        invite.put("flag", flag);
        server.push(toIdx, flag == 1 ? PK_REPEAT_INVITE : PK_INVITE, invite);
        return StandInServer.NO_REPLY;
    }

    /**
     * The invited anchor answers (args: inviter, inviter's room, status, ...): 1 starts the PK for
     * both with a new order, 2 tells the inviter it was refused.
     */
    private synchronized Map<String, Object> answerPk(List<Object> args, int fromIdx) {
        if (args.size() < 3) {
            return StandInServer.NO_REPLY;
        }
        int inviter = toInt(args.get(0));
        Map<String, Object> pk = new LinkedHashMap<>();
        pk.put("nFromUserIdx", inviter);
        pk.put("nToUserIdx", fromIdx);
        pk.put("nFromRoomId", toInt(args.get(1)));
        Broadcast own = roomOf(fromIdx);
        pk.put("nToRoomId", own == null ? 0 : roomIdOf(own));
        if (toInt(args.get(2)) != 1) {
            // The refusal goes from the invited anchor to the inviter, who is told of it.
            server.push(inviter, PK_REFUSED, Map.of("nFromUserIdx", fromIdx, "nToUserIdx", inviter));
            return StandInServer.NO_REPLY;
        }
        pk.put("orderId", ++orders);
        for (int cmd : new int[]{PK_ORDER, PK_START}) {
            server.push(inviter, cmd, pk);
            server.push(fromIdx, cmd, pk);
        }
        return StandInServer.NO_REPLY;
    }

    /** Either anchor ends the PK (args: self, other, other's room, flag, order): both are told. */
    private synchronized Map<String, Object> endPk(List<Object> args, int fromIdx) {
        if (args.size() < 5) {
            return StandInServer.NO_REPLY;
        }
        Map<String, Object> end = Map.of("nOrderId", ((Number) args.get(4)).longValue());
        server.push(fromIdx, PK_END, end);
        server.push(toInt(args.get(1)), PK_END, end);
        return StandInServer.NO_REPLY;
    }

    private Broadcast roomOf(int idx) {
        for (Broadcast room : broadcasts.values()) {
            if (room.anchor == idx || room.users.contains(idx)) {
                return room;
            }
        }
        return null;
    }

    private int roomIdOf(Broadcast room) {
        for (Map.Entry<Integer, Broadcast> entry : broadcasts.entrySet()) {
            if (entry.getValue() == room) {
                return entry.getKey();
            }
        }
        return 0;
    }

    private void tellOthers(Broadcast room, int idx, int cmd, Object data) {
        for (int user : room.users) {
            if (user != idx) {
                server.push(user, cmd, data);
            }
        }
    }

    /** Where viewers play an anchor's stream, on this machine. */
    private String playUrl(int anchorIdx) {
        return "rtmp://127.0.0.1/live/" + streams.get(anchorIdx);
    }
}
