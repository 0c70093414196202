// The stand-in backend's broadcasting side: a user going live in their own live room (the room check
// makes them its anchor, the share info links to it), entering it, going on and off the mic with a stream, the audio state, the
// push line and node, PK invitations between anchors with their start and end, the anchor's sticker,
// menu dot, gift lock and mic invitations, and the real-name check that going live needs. The login
// answer carries each user's push line, push address, real-name state and the feature switches.
package backend;

import static backend.StandInServer.signedIn;
import static backend.StandInServer.toInt;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/** The anchors' live rooms of the stand-in backend. */
public class BroadcastRoutes {
    static final int ENTER_ROOM = 20003;
    static final int ROOM_USERS = 20004;
    static final int ANCHOR_UP = 20010;
    static final int DOWN_PHONE = 20015;
    static final int MIC_ANCHORS = 20016;
    static final int INVITE_UP_PHONE = 20017;
    static final int REPLY_UP_PHONE = 20018;
    static final int SEND_RTMP_INFO = 20021;
    static final int AUDIO_STATUS = 20030;
    static final int PK_INVITE = 20600;
    static final int PK_INVITE_RESPOND = 20601;
    static final int PK_START = 20602;
    static final int PK_ORDER = 20613;
    static final int PK_END = 20618;
    static final int PK_REPEAT_INVITE = 20629;
    static final int PK_REPEAT_INVITE_RESPOND = 20630;
    static final int PK_REFUSED = 20631;
    static final int PK_FORWARD_END = 20640;
    static final int PK_FORWARD_END_REFUSED = 20642;
    static final int STICKER = 20900;
    static final int MENU_DOT = 20925;
    static final int LOCK_ROOM = 21000;
    static final int LOCK_ROOM_INFO = 21001;
    static final int LOCK_UP_STREAM = 21003;
    static final int LOCK_GIFT = 21005;
    static final int LOCK_CANCEL = 21006;
    static final int CHANGE_LIVE_LINE = 40013;
    static final int CHANGE_CDN = 40019;
    static final int ALTER_RTMP_INFO = 40020;
    static final int ANCHOR_PUSH_INFO = 40021;
    /** What a PK costs the anchor (the ROOM_PK switch). */
    static final int PK_FEE = 0;
    private static final String PUSH_URL = "rtmp://127.0.0.1/live/%s";
    private static final Map<StandInServer, BroadcastRoutes> INSTALLED =
            Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * A live room that its owner broadcasts from: who is in it (kept by LiveRoutes, whose rules
     * viewers' actions follow here too), whether the anchor is on the mic.
     */
    private static final class Broadcast {
        final int anchor;
        final Set<Integer> users;
        final Set<Integer> invited = new HashSet<>();
        boolean onMic;
        /** Users who entered since the anchor last asked for its menu's dot. */
        int newUsers;
        Lock lock;

        Broadcast(int anchor, Set<Integer> users) {
            this.anchor = anchor;
            this.users = users;
        }
    }

    /** A gift lock: the gift and number it takes to watch, and what each viewer gave of it. */
    private record Lock(int giftId, int giftNumber, Map<Integer, Integer> given) {
    }

    private final StandInServer server;
    private final Map<Integer, Broadcast> broadcasts = new LinkedHashMap<>();
    private final Set<Integer> realNamed = new HashSet<>();
    private final Set<Integer> withdrawn = new HashSet<>();
    private final Set<Integer> lianMai = new HashSet<>();
    private final Set<Integer> stars = new HashSet<>();
    private final Map<Integer, String> pushInfo = new HashMap<>();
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
        // Entering a broadcast room, whose users the live-room area keeps (and so its leaving);
        // any other room, or a user kicked out of it, is the live-room area's, which refuses the
        // kicked. That area is called here outside this one's lock, as it calls this one (a gift
        // lock) inside its own.
        StandInServer.Command viewerEnter = server.commandFor(ENTER_ROOM);
        server.command(ENTER_ROOM, (args, fromIdx) -> {
            int roomId = args.isEmpty() ? 0 : toInt(args.get(0));
            if (!routes.isBroadcast(roomId) || LiveRoutes.of(server).isKicked(roomId, fromIdx)) {
                return viewerEnter.answer(args, fromIdx);
            }
            LiveRoutes.of(server).join(roomId, fromIdx, routes.user(roomId, fromIdx));
            routes.enter(fromIdx, roomId);
            LiveRoutes.of(server).countPeople(roomId);
            return StandInServer.NO_REPLY;
        });
        server.command(INVITE_UP_PHONE, routes::upPhone);
        server.command(DOWN_PHONE, (args, fromIdx) -> routes.downPhone(fromIdx, fromIdx));
        server.command(AUDIO_STATUS, routes::audio);
        server.command(CHANGE_LIVE_LINE, routes::changeLine);
        server.command(PK_INVITE, (args, fromIdx) -> routes.invitePk(args, fromIdx, 0));
        server.command(PK_REPEAT_INVITE, (args, fromIdx) -> routes.invitePk(args, fromIdx, 1));
        server.command(PK_INVITE_RESPOND, routes::answerPk);
        server.command(PK_REPEAT_INVITE_RESPOND, routes::answerPk);
        server.command(PK_END, routes::endPk);
        // A guessed path: the user's followed anchors who are live, to invite to a PK.
        server.route("/Pk/FollowAnchors", params -> routes.pkAnchors(signedIn(server.store(), params)));
        server.command(PK_FORWARD_END, (args, fromIdx) -> routes.forwardEnd(PK_FORWARD_END, args));
        server.command(PK_FORWARD_END_REFUSED, (args, fromIdx) -> routes.forwardEnd(PK_FORWARD_END_REFUSED, args));
        server.command(REPLY_UP_PHONE, routes::replyUpPhone);
        server.command(SEND_RTMP_INFO, routes::rtmpInfo);
        server.command(STICKER, routes::sticker);
        server.command(MENU_DOT, (args, fromIdx) -> routes.menuDot(fromIdx));
        server.command(LOCK_ROOM, routes::lock);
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
        user.put("starAnchor", Map.of("starLevel", stars.contains(idx) ? 1 : 0));
        user.put("switches", List.of(Map.of("name", "ROOM_PK", "data", String.valueOf(PK_FEE))));
    }

    // ---- What tests set and read ----

    /** The user has passed the real-name check already. */
    public synchronized void passRealName(int idx) {
        realNamed.add(idx);
    }

    /** The platform lets the user link mics with other anchors (a PK). */
    public synchronized void allowLianMai(int idx) {
        lianMai.add(idx);
    }

    /** The platform makes the user a star anchor (star level 1). */
    public synchronized void makeStar(int idx) {
        stars.add(idx);
    }

    /** Moves an anchor's push to another node (host[:port]). */
    public synchronized void changePushNode(int anchorIdx, String node) {
        server.push(anchorIdx, ALTER_RTMP_INFO, Map.of("pushNode", node));
    }

    /** Asks an anchor for its push's network details, for a super admin (superIdx). */
    public synchronized void askPushInfo(int anchorIdx, int superIdx) {
        server.push(anchorIdx, ANCHOR_PUSH_INFO, Map.of("superIdx", superIdx));
    }

    /** The push network details an anchor sent last, as "super idx: text". */
    public synchronized String pushInfo(int anchorIdx) {
        return pushInfo.get(anchorIdx);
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
        downPhone(anchorIdx, 0);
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
                broadcasts.putIfAbsent(room.roomid, new Broadcast(useridx, LiveRoutes.of(server).room(room.roomid)));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("roomId", room.roomid);
                data.put("id", room.serverid);
                data.put("lianMaiStatus", lianMai.contains(useridx) ? 1 : 0);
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

    /** What the user who joined the room is told of it. */
    private synchronized void enter(int idx, int roomId) {
        Broadcast room = broadcasts.get(roomId);
        if (idx != room.anchor) {
            room.newUsers++;
        }
        server.push(idx, ENTER_ROOM, LiveRoutes.ENTERED);
        List<Object> onMic = new ArrayList<>();
        if (room.onMic) {
            Map<String, Object> anchor = user(roomId, room.anchor);
            anchor.put("online", 1);
            // A gift-locked stream is given only to those who gave the lock's gifts.
            anchor.put("liveFlv", room.lock == null ? playUrl(room.anchor) : "");
            onMic.add(anchor);
        }
        server.push(idx, MIC_ANCHORS, onMic);
        List<Object> users = new ArrayList<>();
        for (int user : room.users) {
            users.add(user(roomId, user));
        }
        server.push(idx, ROOM_USERS, users);
        if (room.lock != null && idx != room.anchor) {
            server.push(idx, LOCK_ROOM_INFO, lockInfo(room.anchor, room.lock.giftId(), room.lock.giftNumber()));
        }
    }

    /** A room user as the live-room area gives it, with its star level. */
    private Map<String, Object> user(int roomId, int idx) {
        Map<String, Object> user = LiveRoutes.of(server).user(roomId, idx);
        user.put("starLevel", stars.contains(idx) ? 1 : 0);
        return user;
    }

    /**
     * The anchor puts itself on the mic with its stream (args: idx, public, line, stream), or invites
     * a user in its room (args: the user's idx, public, ...), who is told.
     */
    private synchronized Map<String, Object> upPhone(List<Object> args, int fromIdx) {
        Broadcast room = roomOf(fromIdx);
        if (room == null || args.size() < 4 || room.anchor != fromIdx) {
            return StandInServer.NO_REPLY;
        }
        int toIdx = toInt(args.get(0));
        if (toIdx != fromIdx) {
            if (room.users.contains(toIdx)) {
                room.invited.add(toIdx);
                server.push(toIdx, INVITE_UP_PHONE, Map.of("toIdx", toIdx, "fromIdx", fromIdx, "inviteType", toInt(args.get(1)), "result", 1));
            }
            return StandInServer.NO_REPLY;
        }
        room.onMic = true;
        lines.put(fromIdx, toInt(args.get(2)));
        streams.put(fromIdx, String.valueOf(args.get(3)));
        onMic(room, fromIdx, toInt(args.get(1)) == 1);
        return StandInServer.NO_REPLY;
    }

    /** An invited user answers (args: inviter, invite type, 1 accept / 0 refuse, line, stream). */
    private synchronized Map<String, Object> replyUpPhone(List<Object> args, int fromIdx) {
        Broadcast room = roomOf(fromIdx);
        if (room != null && args.size() >= 5 && room.invited.remove(fromIdx) && toInt(args.get(2)) == 1) {
            streams.put(fromIdx, String.valueOf(args.get(4)));
            onMic(room, fromIdx, false);
        }
        return StandInServer.NO_REPLY;
    }

    /** Tells everyone in the room that the user went on the mic, put there by its anchor. */
    private void onMic(Broadcast room, int idx, boolean isPublic) {
        Map<String, Object> up = new LinkedHashMap<>();
        up.put("toIdx", idx);
        up.put("fromIdx", room.anchor);
        up.put("ret", 1);
        up.put("playFlv", playUrl(idx));
        up.put("isPublic", isPublic);
        tellRoom(room, ANCHOR_UP, up);
    }

    /** The anchor leaves the mic or is taken off by another: everyone in the room is told, and a gift lock ends. */
    private synchronized Map<String, Object> downPhone(int anchorIdx, int byIdx) {
        Broadcast room = roomOf(anchorIdx);
        if (room == null || !room.onMic) {
            return StandInServer.NO_REPLY;
        }
        room.onMic = false;
        tellRoom(room, DOWN_PHONE, Map.of("anchorId", anchorIdx, "fromIdx", byIdx));
        if (room.lock != null) {
            room.lock = null;
            tellRoom(room, LOCK_CANCEL, Map.of("idx", anchorIdx));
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
        if (room != null && room.lock == null) {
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
        pk.put("nFromNickName", server.store().account(inviter).nickname());
        pk.put("nToNickName", server.store().account(fromIdx).nickname());
        if (toInt(args.get(2)) != 1) {
            // The refusal goes from the invited anchor to the inviter, who is told of it.
            server.push(inviter, PK_REFUSED, Map.of("nFromUserIdx", fromIdx, "nToUserIdx", inviter));
            return StandInServer.NO_REPLY;
        }
        pk.put("orderId", ++orders);
        LiveRoutes.of(server).startPk(toInt(args.get(1)), toInt(pk.get("nToRoomId")), inviter, fromIdx);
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
        LiveRoutes.of(server).endPkOf(fromIdx);
        return StandInServer.NO_REPLY;
    }

    /**
     * A PK's end asked of the other anchor (20640, args: self, other, other's room, order), or its
     * refusal told to the asker (20642, args: self, asker, room, order).
     */
    private synchronized Map<String, Object> forwardEnd(int cmd, List<Object> args) {
        if (args.size() >= 4) {
            server.push(toInt(args.get(1)), cmd, Map.of("fromIdx", toInt(args.get(0)), "toIdx", toInt(args.get(1)),
                    "toRoomId", toInt(args.get(2)), "orderId", ((Number) args.get(3)).longValue()));
        }
        return StandInServer.NO_REPLY;
    }

    /** The user's followed anchors who are live (on the mic of their room), each with its room. */
    private synchronized Object pkAnchors(int useridx) {
        List<Object> anchors = new ArrayList<>();
        for (int idx : SettingsRoutes.of(server).follows(useridx)) {
            Broadcast room = roomOf(idx);
            if (room != null && room.anchor == idx && room.onMic) {
                anchors.add(Map.of("useridx", idx, "roomId", roomIdOf(room), "nickname", server.store().account(idx).nickname()));
            }
        }
        return anchors;
    }

    /** The anchor's push network details (args: super idx, text), kept for that admin. */
    private synchronized Map<String, Object> rtmpInfo(List<Object> args, int fromIdx) {
        if (args.size() >= 2) {
            pushInfo.put(fromIdx, toInt(args.get(0)) + ": " + args.get(1));
        }
        return StandInServer.NO_REPLY;
    }

    /** The anchor puts a sticker on its room (args: background id, text); everyone in the room is told. */
    private synchronized Map<String, Object> sticker(List<Object> args, int fromIdx) {
        Broadcast room = roomOf(fromIdx);
        if (room != null && room.anchor == fromIdx && args.size() >= 2) {
            tellRoom(room, STICKER, Map.of("idx", fromIdx, "bgId", toInt(args.get(0)), "text", String.valueOf(args.get(1))));
        }
        return StandInServer.NO_REPLY;
    }

    /** The anchor's menu dot: how many users entered its room since it last asked. */
    private synchronized Map<String, Object> menuDot(int fromIdx) {
        Broadcast room = roomOf(fromIdx);
        if (room != null && room.anchor == fromIdx) {
            server.push(fromIdx, MENU_DOT, room.newUsers);
            room.newUsers = 0;
        }
        return StandInServer.NO_REPLY;
    }

    /**
     * The anchor locks its room behind a gift (args: the lock as JSON: count, duration, giftId,
     * giftNumber): the anchor is answered with it, the viewers told the gift and number it takes.
     */
    private synchronized Map<String, Object> lock(List<Object> args, int fromIdx) {
        Broadcast room = roomOf(fromIdx);
        if (room == null || room.anchor != fromIdx || args.isEmpty()) {
            return StandInServer.NO_REPLY;
        }
        JsonObject lock = JsonParser.parseString(String.valueOf(args.get(0))).getAsJsonObject();
        room.lock = new Lock(lock.get("giftId").getAsInt(), lock.get("giftNumber").getAsInt(), new HashMap<>());
        server.push(fromIdx, LOCK_ROOM, lock);
        tellOthers(room, fromIdx, LOCK_ROOM_INFO, lockInfo(fromIdx, room.lock.giftId(), room.lock.giftNumber()));
        return StandInServer.NO_REPLY;
    }

    /**
     * A gift paid to the anchor of a locked room the sender is in (from LiveRoutes' gift): the lock's
     * gift is counted, the anchor and the sender told (the sender what is left to give); once the sender
     * gave the number, it gets the stream.
     */
    synchronized void lockGift(int fromIdx, int toIdx, int giftId, int count) {
        Broadcast room = roomOf(fromIdx);
        if (room == null || room.lock == null || room.anchor != toIdx || room.lock.giftId() != giftId) {
            return;
        }
        int given = room.lock.given().merge(fromIdx, count, Integer::sum);
        server.push(toIdx, LOCK_GIFT, lockInfo(toIdx, giftId, room.lock.giftNumber()));
        server.push(fromIdx, LOCK_GIFT, lockInfo(toIdx, giftId, Math.max(0, room.lock.giftNumber() - given)));
        if (given >= room.lock.giftNumber()) {
            server.push(fromIdx, LOCK_UP_STREAM, Map.of("anchorIdx", toIdx, "liveUrl", playUrl(toIdx)));
        }
    }

    private static Map<String, Object> lockInfo(int anchorIdx, int giftId, int giftNumber) {
        return Map.of("idx", anchorIdx, "giftId", giftId, "giftNumber", giftNumber);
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

    private void tellRoom(Broadcast room, int cmd, Object data) {
        tellOthers(room, 0, cmd, data);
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
