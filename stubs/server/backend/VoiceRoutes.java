// The stand-in backend's voice-room area: who is in each voice or multi-person room (the rooms of
// RoomRoutes), entering with the room's password, the mic seats and their queue, muting, the
// managers' invitations and kicks, the room's chat, gifts to the seated, the headline, the signed
// firework reward, following the room, the guard list and the fans group. What happens in a room is
// pushed to everyone in it.
package backend;

import static backend.RoomRoutes.refusal;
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

/** The voice rooms of the stand-in backend: their users, seats and queues. */
public class VoiceRoutes {
    static final int ENTER = 31003;
    static final int SEATS = 31004;
    static final int USERS = 31005000;
    static final int USER_JOIN = 31009;
    /** Told to the room: a VIP (its owner's guard) entered. */
    static final int VIP_ENTER = 31009000;
    static final int PEOPLE_COUNT = 31010;
    static final int UP_MIC = 31017;
    static final int DOWN_MIC = 31018;
    static final int CANCEL_UP_MIC = 31019;
    static final int QUEUE = 31020;
    static final int QUEUED = 31021;
    static final int ADMIN_INVITE = 31022;
    static final int SWITCH_AUDIO = 31024;
    static final int EXIT = 31026;
    static final int KICKED = 31029;
    static final int CHAT = 20007;
    static final int GIFT = 31023;
    static final int GIFT_LANE = 31023000;
    static final int KICK = 20008;
    static final int FIREWORK_TRANSFER = 40000;
    static final int FIREWORK = 40003;
    static final int FIREWORK_REWARDED = 40006;
    static final int GET_FIREWORK_REWARD = 40007;
    static final int VOICE_ROOM_NOTICE = 1073;
    static final int VOICE_ROOM_SETTING = 1074;
    static final int VOICE_ROOM_ADMIN = 1075;
    /** The salt of a firework reward's sign, the app's own. */
    static final String FIREWORK_SALT = "SIGN_SALT_PLACEHOLDER";
    static final int SEAT_COUNT = 9;
    static final int MANAGER = 50;
    static final int FIREWORK_COINS = 100;
    private static final Map<StandInServer, VoiceRoutes> INSTALLED =
            Collections.synchronizedMap(new WeakHashMap<>());

    /** A firework dropped in a room: its box's index, the sender and where it landed. */
    record Firework(int index, int roomId, int fromIdx, int pos) {
    }

    private final StandInServer server;
    private final Map<Integer, Set<Integer>> members = new LinkedHashMap<>();
    private final Map<Integer, int[]> seats = new HashMap<>();
    private final Map<Integer, Set<Integer>> mutedSeats = new HashMap<>();
    private final Map<Integer, List<Integer>> queues = new HashMap<>();
    private final Map<Integer, Set<Integer>> kicked = new HashMap<>();
    private final Map<Integer, Set<Integer>> followers = new HashMap<>();
    private final Map<Integer, List<Integer>> guards = new HashMap<>();
    private final Map<Integer, Set<Integer>> fans = new HashMap<>();
    private final Map<Integer, Firework> fireworks = new HashMap<>();
    private final LiveRoutes.Headlines headlines;
    private final Set<Integer> rewarded = new HashSet<>();
    private int nextFirework = 1;

    private VoiceRoutes(StandInServer server) {
        this.server = server;
        this.headlines = new LiveRoutes.Headlines(server);
    }

    static void install(StandInServer server) {
        VoiceRoutes voice = new VoiceRoutes(server);
        INSTALLED.put(server, voice);
        server.command(ENTER, (args, from) -> voice.enter(from, toInt(arg(args, 0)), String.valueOf(arg(args, 2))));
        server.command(EXIT, (args, from) -> voice.exit(from));
        server.command(UP_MIC, (args, from) -> voice.upMic(from, toInt(arg(args, 0))));
        server.command(DOWN_MIC, (args, from) -> voice.downMic(from, toInt(arg(args, 1))));
        server.command(CANCEL_UP_MIC, (args, from) -> voice.cancelUpMic(from));
        server.command(QUEUE, (args, from) -> voice.sendQueue(from));
        server.command(SWITCH_AUDIO, (args, from) -> voice.switchAudio(from, toInt(arg(args, 0)), toInt(arg(args, 2))));
        server.command(ADMIN_INVITE, (args, from) -> voice.answerInvite(from, args));
        voice.before(CHAT, (args, from) -> voice.chat(from, String.valueOf(arg(args, 0)), toInt(arg(args, 1))));
        voice.before(KICK, (args, from) -> voice.kick(from, toInt(arg(args, 0))));
        voice.before(LiveRoutes.SEND_GIFT, (args, from) -> voice.sendGift(from, toInt(arg(args, 0)), toInt(arg(args, 1)), toInt(arg(args, 2))));
        voice.before(LiveRoutes.HEADLINE, voice::headline);
        voice.before(GET_FIREWORK_REWARD, (args, from) -> voice.reward(from, toInt(arg(args, 0)), String.valueOf(arg(args, 1))));
        for (int cmd : new int[] {VOICE_ROOM_NOTICE, VOICE_ROOM_SETTING, VOICE_ROOM_ADMIN}) {
            voice.toRoomToo(cmd);
        }
        server.route("/VoiceRoom/Follow", p -> voice.follow(StandInServer.signedIn(server.store(), p), toInt(p.get("roomId"))));
        server.route("/FansGroup/Info", p -> voice.fansGroup(toInt(p.get("useridx")), toInt(p.get("roomId"))));
        // The join's path is a guess: the app's code names none.
        server.route("/FansGroup/Join", p -> voice.joinFansGroup(StandInServer.signedIn(server.store(), p), toInt(p.get("roomId"))));
        server.route("/Guard/List", p -> voice.guardList(toInt(p.get("anchoridx")), toInt(p.get("count"))));
    }

    /** The voice-room area of a running server. */
    public static VoiceRoutes of(StandInServer server) {
        return INSTALLED.get(server);
    }

    // ---- What tests set and read ----

    /** Sends a message to everyone in the room, as the room server does. */
    public synchronized void push(int roomId, int cmd, Object data) {
        for (int idx : members(roomId)) {
            server.push(idx, cmd, data);
        }
    }

    /** A gift to a seated user: its value goes to the seat's love count, and the room is told (and its lane). */
    public synchronized void gift(int roomId, int fromIdx, int toIdx, int giftId, long price) {
        push(roomId, GIFT, Map.of("giftId", giftId, "fromUserIdx", fromIdx, "toUserIdx", toIdx, "price", price));
        push(roomId, GIFT_LANE, Map.of("giftId", giftId, "fromUserIdx", fromIdx, "toUserIdx", toIdx, "num", 1));
    }

    /** A firework sent into the room: its transfer, then the firework itself; returns its box's index. */
    public synchronized int firework(int roomId, int fromIdx, int pos) {
        Firework firework = new Firework(nextFirework++, roomId, fromIdx, pos);
        fireworks.put(firework.index(), firework);
        push(roomId, FIREWORK_TRANSFER, Map.of("fromIdx", fromIdx));
        push(roomId, FIREWORK, Map.of("index", firework.index(), "fromIdx", fromIdx, "pos", pos));
        return firework.index();
    }

    /** A user becomes the anchor's guard; the anchor's live room is told of the charge and the guard. */
    public void addGuard(int anchorIdx, int idx) {
        synchronized (this) {
            guards.computeIfAbsent(anchorIdx, k -> new ArrayList<>()).add(idx);
        }
        LiveRoutes live = LiveRoutes.of(server);
        synchronized (live) {
            live.pushRoom(anchorIdx, 20840, Map.of("useridx", idx));
            live.pushRoom(anchorIdx, 10001, live.user(anchorIdx, idx));
        }
    }

    /** A user's guard level with an anchor: 1 for its guard, else 0. */
    synchronized int guardLevel(int anchorIdx, int idx) {
        return guards.getOrDefault(anchorIdx, List.of()).contains(idx) ? 1 : 0;
    }

    /** The users in a room now. */
    public synchronized List<Integer> users(int roomId) {
        return new ArrayList<>(members(roomId));
    }

    /** The users on a room's seats, by seat (0 for an empty one). */
    public synchronized int[] seats(int roomId) {
        return seatsOf(roomId).clone();
    }

    public synchronized List<Integer> queue(int roomId) {
        return new ArrayList<>(queues.getOrDefault(roomId, List.of()));
    }

    public synchronized boolean isMuted(int roomId, int seat) {
        return mutedSeats.getOrDefault(roomId, Set.of()).contains(seat);
    }

    public synchronized boolean follows(int roomId, int idx) {
        return followers.getOrDefault(roomId, Set.of()).contains(idx);
    }

    /** Whether the firework box with this index was claimed with a right sign. */
    public synchronized boolean rewarded(int index) {
        return rewarded.contains(index);
    }

    /** Whether the user is in the room now: who may read its info. */
    public synchronized boolean isIn(int roomId, int idx) {
        return members(roomId).contains(idx);
    }

    // ---- Socket ----

    private synchronized Map<String, Object> enter(int idx, int roomId, String pwd) {
        RoomRoutes.Room room = RoomRoutes.of(server).room(roomId);
        if (room == null || room.kind == RoomRoutes.Kind.LIVE) {
            server.push(idx, ENTER, result(2, "The room does not exist.", 0));
        } else if (kicked.getOrDefault(roomId, Set.of()).contains(idx)) {
            server.push(idx, ENTER, result(4, "You were kicked out of this room.", room.roomType));
        } else if (!room.pwd.isEmpty() && !room.pwd.equals(pwd) && room.lead(idx) < MANAGER) {
            server.push(idx, ENTER, result(3, "The room's password is needed.", room.roomType));
        } else {
            leave(idx);
            members.computeIfAbsent(roomId, k -> new LinkedHashSet<>()).add(idx);
            server.push(idx, ENTER, result(1, "", room.roomType));
            List<Object> users = new ArrayList<>();
            for (int user : members(roomId)) {
                users.add(user(room, user));
            }
            server.push(idx, USERS, users);
            server.push(idx, SEATS, seatList(roomId));
            server.push(idx, LiveRoutes.HEADLINE, headlines.of(roomId));
            if (room.noticeTitle != null) {
                server.push(idx, VOICE_ROOM_NOTICE, Map.of("code", 0, "roomid", roomId, "title", room.noticeTitle,
                        "content", room.noticeContent));
            }
            push(roomId, USER_JOIN, user(room, idx));
            push(roomId, PEOPLE_COUNT, members(roomId).size());
            if (guardLevel(room.owner, idx) > 0) {
                push(roomId, VIP_ENTER, user(room, idx));
            }
        }
        return StandInServer.NO_REPLY;
    }

    private synchronized Map<String, Object> exit(int idx) {
        leave(idx);
        return StandInServer.NO_REPLY;
    }

    /**
     * A user asks for a seat: seated at once when the room seats without asking or the user manages
     * it, else queued. A manager naming a queued user seats them.
     */
    private synchronized Map<String, Object> upMic(int from, int target) {
        int roomId = roomOf(from);
        RoomRoutes.Room room = RoomRoutes.of(server).room(roomId);
        if (room == null) {
            return refusal("not in a room");
        }
        List<Integer> queue = queues.computeIfAbsent(roomId, k -> new ArrayList<>());
        if (target != from) {
            if (room.lead(from) < MANAGER || !queue.contains(target)) {
                return refusal("no permission");
            }
            seat(room, target);
        } else if (seatOf(roomId, from) >= 0) {
            return refusal("already on a seat");
        } else if (room.autoPhone == 1 || room.lead(from) >= MANAGER) {
            seat(room, from);
        } else if (!queue.contains(from)) {
            queue.add(from);
            for (int user : members(roomId)) {
                if (room.lead(user) >= MANAGER) {
                    server.push(user, QUEUED, user(room, from));
                }
            }
            push(roomId, QUEUE, queueList(room));
        }
        return StandInServer.NO_REPLY;
    }

    private synchronized Map<String, Object> downMic(int from, int target) {
        int roomId = roomOf(from);
        RoomRoutes.Room room = RoomRoutes.of(server).room(roomId);
        if (room == null || (target != from && room.lead(from) < MANAGER) || seatOf(roomId, target) < 0) {
            return refusal("not on a seat");
        }
        unseat(roomId, target);
        return StandInServer.NO_REPLY;
    }

    private synchronized Map<String, Object> cancelUpMic(int from) {
        int roomId = roomOf(from);
        RoomRoutes.Room room = RoomRoutes.of(server).room(roomId);
        if (room == null || !queues.getOrDefault(roomId, new ArrayList<>()).remove((Integer) from)) {
            return refusal("not queued");
        }
        push(roomId, CANCEL_UP_MIC, Map.of("nUserIdx", from));
        push(roomId, QUEUE, queueList(room));
        return StandInServer.NO_REPLY;
    }

    private synchronized Map<String, Object> sendQueue(int from) {
        RoomRoutes.Room room = RoomRoutes.of(server).room(roomOf(from));
        if (room == null) {
            return refusal("not in a room");
        }
        server.push(from, QUEUE, queueList(room));
        return StandInServer.NO_REPLY;
    }

    /** A seated user turns its microphone off (status 1, it was on) or on; the room sees the seats. */
    private synchronized Map<String, Object> switchAudio(int from, int status, int target) {
        int roomId = roomOf(from);
        int seat = seatOf(roomId, target);
        if (seat < 0 || target != from) {
            return refusal("not on a seat");
        }
        Set<Integer> muted = mutedSeats.computeIfAbsent(roomId, k -> new HashSet<>());
        if (status == 1) {
            muted.add(seat);
        } else {
            muted.remove(seat);
        }
        push(roomId, SEATS, seatList(roomId));
        return StandInServer.NO_REPLY;
    }

    /**
     * The answer to an invitation to manage the room: (inviter, invitee, inviter's name, room name,
     * lead, 1 accept / 0 refuse). Accepted, the invitee manages the room and the room is told;
     * refused, only the inviter is.
     */
    private synchronized Map<String, Object> answerInvite(int from, List<Object> args) {
        int inviter = toInt(arg(args, 0));
        int roomId = roomOf(from);
        RoomRoutes.Room room = RoomRoutes.of(server).room(roomId);
        if (room == null || toInt(arg(args, 1)) != from) {
            return refusal("no invitation");
        }
        int lead = toInt(arg(args, 4));
        boolean accepted = toInt(arg(args, 5)) == 1;
        Map<String, Object> change = new LinkedHashMap<>();
        change.put("code", 0);
        change.put("roomId", roomId);
        change.put("toUserIDx", from);
        change.put("fromUserIDx", inviter);
        change.put("led", lead);
        change.put("manager", accepted);
        change.put("op", accepted ? 1 : 0);
        if (accepted) {
            room.managers.put(from, lead);
            push(roomId, VOICE_ROOM_ADMIN, change);
        } else {
            server.push(inviter, VOICE_ROOM_ADMIN, change);
        }
        return StandInServer.NO_REPLY;
    }

    /** A manager above the user kicks them out: they are told, the room too, and they stay out. */
    private synchronized Map<String, Object> kick(int from, int target) {
        int roomId = roomOf(from);
        RoomRoutes.Room room = RoomRoutes.of(server).room(roomId);
        if (room.lead(from) < MANAGER || room.lead(from) <= room.lead(target) || !isIn(roomId, target)) {
            return refusal("no permission");
        }
        kicked.computeIfAbsent(roomId, k -> new HashSet<>()).add(target);
        server.push(target, KICKED, roomId);
        leave(target);
        return StandInServer.NO_REPLY;
    }

    /** (to idx, gift id, count) from the catalog to a seated user: paid from the balance, each one told to the room. */
    private synchronized Map<String, Object> sendGift(int from, int toIdx, int giftId, int count) {
        int roomId = roomOf(from);
        LiveRoutes.Gift gift = LiveRoutes.gift(giftId);
        if (gift != null && count > 0 && seatOf(roomId, toIdx) >= 0 && PayRoutes.of(server).spend(from, (long) gift.price() * count)) {
            for (int i = 0; i < count; i++) {
                gift(roomId, from, toIdx, giftId, gift.price());
            }
        }
        LiveRoutes.of(server).tellCash(from);
        return StandInServer.NO_REPLY;
    }

    /** (idx, 0, cost, text) at the room's cost: paid, the cost raised, and the room shown the new headline. */
    private synchronized Map<String, Object> headline(List<Object> args, int from) {
        int roomId = roomOf(from);
        Map<String, Object> headline = headlines.publish(roomId, args, from);
        if (headline != null) {
            push(roomId, LiveRoutes.HEADLINE, headline);
        }
        LiveRoutes.of(server).tellCash(from);
        return StandInServer.NO_REPLY;
    }

    /** A line to the whole room (toIdx 0, type 272), or to one user in it (type 273). */
    private synchronized Map<String, Object> chat(int from, String content, int toIdx) {
        int roomId = roomOf(from);
        if (content.isBlank() || (toIdx != 0 && !isIn(roomId, toIdx))) {
            return refusal("not sent");
        }
        Store.Account sender = server.store().account(from);
        Map<String, Object> chat = new LinkedHashMap<>();
        chat.put("type", toIdx == 0 ? 272 : 273);
        chat.put("fromUserIdx", from);
        chat.put("fromUserName", sender == null ? "" : sender.nickname());
        chat.put("toUserIdx", toIdx);
        chat.put("content", content);
        if (toIdx == 0) {
            push(roomId, CHAT, chat);
        } else {
            server.push(toIdx, CHAT, chat);
            server.push(from, CHAT, chat);
        }
        return StandInServer.NO_REPLY;
    }

    /**
     * A firework box claimed: the sign must be the MD5 of "P:pos U:sender R:room" (no spaces) and
     * the app's salt; the first right claim earns coins, and the box goes.
     */
    private synchronized Map<String, Object> reward(int from, int index, String sign) {
        Firework firework = fireworks.get(index);
        if (firework == null || !isIn(firework.roomId(), from)) {
            return refusal("no such firework");
        }
        String expected = StandInServer.md5Hex("P:" + firework.pos() + "U:" + firework.fromIdx() + "R:" + firework.roomId() + FIREWORK_SALT);
        if (!expected.equals(sign) || !rewarded.add(index)) {
            return refusal("not rewarded");
        }
        PayRoutes.of(server).credit(from, FIREWORK_COINS);
        push(firework.roomId(), FIREWORK_REWARDED, index);
        return StandInServer.NO_REPLY;
    }

    // ---- HTTP ----

    private synchronized Object follow(int idx, int roomId) throws StandInServer.Refusal {
        if (!isIn(roomId, idx)) {
            throw new StandInServer.Refusal(1, "not in the room");
        }
        followers.computeIfAbsent(roomId, k -> new HashSet<>()).add(idx);
        return RoomRoutes.voiceInfo(RoomRoutes.of(server).room(roomId), true);
    }

    /**
     * The owner's fans group: the owner (a voice room's, or the hot-list anchor of a live room), the
     * badge (1 once the user joined, else 0), the group named after the owner (none without a room).
     */
    private synchronized Object fansGroup(int useridx, int roomId) {
        RoomRoutes.Room room = RoomRoutes.of(server).room(roomId);
        HomeRoutes.Anchor anchor = HomeRoutes.of(server).anchor(roomId);
        int owner = room != null ? room.owner : anchor != null ? roomId : 0;
        Store.Account account = server.store().account(owner);
        String name = account != null ? account.nickname() : anchor != null ? anchor.nickname() : "";
        return Map.of("anchoridx", owner, "flagtype", fans.getOrDefault(owner, Set.of()).contains(useridx) ? 1 : 0, "nickname", name);
    }

    /** The user joins the fans group of the room's owner; the answer is the group again. */
    private synchronized Object joinFansGroup(int useridx, int roomId) {
        Map<?, ?> group = (Map<?, ?>) fansGroup(useridx, roomId);
        fans.computeIfAbsent(toInt(group.get("anchoridx")), k -> new HashSet<>()).add(useridx);
        return fansGroup(useridx, roomId);
    }

    /** The first count guards of an anchor, with their heads and names. */
    private synchronized Object guardList(int anchorIdx, int count) {
        List<Integer> list = guards.getOrDefault(anchorIdx, List.of());
        List<Object> result = new ArrayList<>();
        for (int idx : list.subList(0, Math.min(count, list.size()))) {
            Store.Account account = server.store().account(idx);
            result.add(Map.of("useridx", idx, "smallpic", account == null ? "" : account.photo(),
                    "nickname", account == null ? "" : account.nickname()));
        }
        return Map.of("result", result);
    }

    // ---- Rooms ----

    /**
     * Takes this command from a user in a voice room; any other sender goes on to the command
     * another area installed for the same number (the live room's).
     */
    private void before(int cmd, StandInServer.Command voice) {
        StandInServer.Command other = server.commandFor(cmd);
        server.command(cmd, (args, from) -> roomOf(from) != 0 ? voice.answer(args, from)
                : other == null ? null : other.answer(args, from));
    }

    /** Tells the whole room a settings change that RoomRoutes answered to its sender. */
    private void toRoomToo(int cmd) {
        StandInServer.Command settings = server.commandFor(cmd);
        server.command(cmd, (args, from) -> {
            Map<String, Object> answer = settings.answer(args, from);
            boolean done = toInt(answer.getOrDefault("code", 0)) == 0 && toInt(answer.getOrDefault("ret", 1)) == 1;
            int roomId = toInt(answer.containsKey("roomid") ? answer.get("roomid") : answer.get("roomId"));
            if (done && roomId == roomOf(from)) {
                for (int user : users(roomId)) {
                    if (user != from) {
                        server.push(user, cmd, answer);
                    }
                }
            }
            return answer;
        });
    }

    private void seat(RoomRoutes.Room room, int idx) {
        int[] list = seatsOf(room.roomid);
        int first = room.lead(idx) >= MANAGER ? 0 : 1;
        for (int i = first; i < list.length; i++) {
            if (list[i] == 0) {
                list[i] = idx;
                queues.getOrDefault(room.roomid, new ArrayList<>()).remove((Integer) idx);
                push(room.roomid, UP_MIC, Map.of("toUseridx", idx));
                push(room.roomid, SEATS, seatList(room.roomid));
                push(room.roomid, QUEUE, queueList(room));
                return;
            }
        }
    }

    private void unseat(int roomId, int idx) {
        int seat = seatOf(roomId, idx);
        seatsOf(roomId)[seat] = 0;
        mutedSeats.getOrDefault(roomId, new HashSet<>()).remove(seat);
        push(roomId, DOWN_MIC, Map.of("toUseridx", idx));
        push(roomId, SEATS, seatList(roomId));
    }

    /** Takes the user out of the voice room it is in and tells the others. */
    private void leave(int idx) {
        int roomId = roomOf(idx);
        if (roomId == 0) {
            return;
        }
        if (seatOf(roomId, idx) >= 0) {
            unseat(roomId, idx);
        }
        queues.getOrDefault(roomId, new ArrayList<>()).remove((Integer) idx);
        members.get(roomId).remove(idx);
        push(roomId, EXIT, idx);
        push(roomId, PEOPLE_COUNT, members(roomId).size());
    }

    private synchronized int roomOf(int idx) {
        for (Map.Entry<Integer, Set<Integer>> room : members.entrySet()) {
            if (room.getValue().contains(idx)) {
                return room.getKey();
            }
        }
        return 0;
    }

    private Set<Integer> members(int roomId) {
        return members.getOrDefault(roomId, Set.of());
    }

    private int[] seatsOf(int roomId) {
        return seats.computeIfAbsent(roomId, k -> new int[SEAT_COUNT]);
    }

    private int seatOf(int roomId, int idx) {
        int[] list = seatsOf(roomId);
        for (int i = 0; i < list.length; i++) {
            if (list[i] == idx && idx != 0) {
                return i;
            }
        }
        return -1;
    }

    /** The seats in order, an empty one a user with idx 0. */
    private Map<String, Object> seatList(int roomId) {
        RoomRoutes.Room room = RoomRoutes.of(server).room(roomId);
        int[] list = seatsOf(roomId);
        List<Object> anchors = new ArrayList<>();
        for (int i = 0; i < list.length; i++) {
            Map<String, Object> seat = list[i] == 0 ? new LinkedHashMap<>(Map.of("idx", 0)) : user(room, list[i]);
            seat.put("nIndex", i);
            seat.put("online", 1);
            seat.put("audioOn", !isMuted(roomId, i));
            anchors.add(seat);
        }
        return Map.of("anchorList", anchors);
    }

    private List<Object> queueList(RoomRoutes.Room room) {
        List<Object> list = new ArrayList<>();
        for (int idx : queues.getOrDefault(room.roomid, List.of())) {
            list.add(user(room, idx));
        }
        return list;
    }

    private Map<String, Object> user(RoomRoutes.Room room, int idx) {
        Store.Account account = server.store().account(idx);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("idx", idx);
        user.put("nickname", account == null ? "" : account.nickname());
        user.put("photo", account == null ? "" : account.photo());
        user.put("level", account == null ? 0 : account.level());
        user.put("led", room.lead(idx));
        return user;
    }

    private static Map<String, Object> result(int ret, String error, int roomType) {
        return Map.of("ret", ret, "szError", error, "roomType", roomType);
    }

    private static Object arg(List<Object> args, int i) {
        return i < args.size() ? args.get(i) : "";
    }
}
