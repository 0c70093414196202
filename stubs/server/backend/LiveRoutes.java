// The stand-in backend's live-room area: each hot-list anchor's room (its id is the anchor's idx) and
// each anchor's own live room that BroadcastRoutes opens, the users in them, entering and leaving, and the room's first-visit guide. A user who enters gets the enter result, the anchors on
// the mic and the room's users; the others in the room are told of the join and the leave. What
// viewers do in a room (chat, likes, gifts from their balance, kicks, vice owners, red packets,
// firework rewards, the headline, lotteries, follows, blessing bags, blind boxes, shares) is answered and sent to
// the room; it also lists the room games and gives a user's card. What a gift sets off (a lucky win, a gift rain, PK
// scores, a hot gift to follow or intercept) and barrages, several gifts at once and emojis go to the room too.
package backend;

import static backend.StandInServer.signedIn;
import static backend.StandInServer.toInt;

import com.google.gson.JsonObject;
import com.google.gson.JsonStreamParser;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** The live rooms of the stand-in backend. */
public class LiveRoutes {
    static final int SERVER_ID = 1;
    static final int ENTER_ROOM = 20003;
    static final int ROOM_USERS = 20004;
    static final int USER_JOIN = 20005;
    static final int EXIT_ROOM = 20006;
    static final int MIC_ANCHORS = 20016;
    static final int PEOPLE_COUNT = 20023;
    static final int CASH = 1010;
    static final int ROOM_TASKS = 3050;
    static final int CHAT = 20007;
    static final int KICK_OUT_USER = 20008;
    static final int LIKE = 20020;
    static final int OPERATE_VICE_OWNER = 20065;
    static final int PK_END = 20606;
    static final int PK_INVITE = 20613;
    static final int PK_VICTOR = 20623;
    static final int LOTTERY = 20801;
    static final int LOTTERY_DRAW = 20803;
    static final int LOTTERY_NUM = 20802;
    static final int LOTTERY_JOINED = 20810;
    static final int BLESSING_BAG = 20920;
    /** A blessing bag's grab and its answer (the send's number is a guess: the app's code names none). */
    static final int BLESSING_BAG_GRAB = 20921;
    /** A blind box's draw (the number is a guess: the app's code names none) and a draw short of coins. */
    static final int BLIND_BOX_DRAW = 1102;
    static final int BLIND_CASH_SHORT = 99999207;
    /** A lottery's time to its draw, the coins its recharge range asks, a blind box's price. */
    static final int LOTTERY_SECONDS = 300;
    static final int LOTTERY_GOLD = 100;
    static final int BLIND_BOX_PRICE = 100;
    static final int RED_PACKET = 20912;
    static final int RED_PACKET_OPEN = 20913;
    static final int RED_PACKET_STATUS = 20914;
    static final int RED_PACKET_RESULT = 20916;
    static final int SEND_GIFT = 20950;
    static final int GIFT = 20951;
    static final int HEADLINE = 31035;
    static final int GAME_NOTICE = 20822;
    static final int SHARE = 20052;
    static final int CAT_HOUSE_ACTION = 22000;
    static final int CAT_HOUSE_STATUS = 22002;
    static final int CAT_HOUSE_CUSTOM_ACTION = 10008600;
    static final int FIREWORK_TRANSFER = 40000;
    static final int FIREWORK = 40003;
    static final int FIREWORK_BOX = 40006;
    static final int FIREWORK_REWARD = 40007;
    static final int LUCKY_WIN = 20014;
    static final int BARRAGE = 20039;
    static final int GIFT_RAIN = 20078;
    static final int PK_COIN = 20610;
    static final int PK_CONTRIBUTION = 20614;
    static final int PK_CRIT = 20638;
    static final int BARRAGE_FREE = 20902;
    /** An emoji to another user: (idx, emoji). A guess: the app's screens name no send for it. */
    static final int EMOJI = 20910;
    static final int MULTI_GIFT = 20917;
    static final int NEW_YEAR = 20926;
    /** Told to the room: a VIP (the anchor's guard) entered. */
    static final int VIP_ENTER = 20927;
    static final int BIG_PRIZE = 40014;
    static final int ROOM_NOTICE = 40015;
    /** Told to the room: a hot gift was sent. Sent by a user: follows it with the same gift. */
    static final int HOT_GIFT = 40032;
    /** Sent by a user: intercepts the hot gift with the same gift. Told to the room: it is taken. */
    static final int HOT_GIFT_TAKEN = 40033;
    static final int AUTO_SCROLL = 10008601;
    /** A user's every second lucky send wins five times its cost; a win of 500 or more is a big prize. */
    static final int LUCKY_EVERY = 2;
    static final int LUCKY_MULTIPLE = 5;
    static final long BIG_PRIZE_COINS = 500;
    /** A send of this many of one gift rains it over the room; a gift of this price is hot. */
    static final int RAIN_COUNT = 10;
    static final int HOT_PRICE = 500;
    /** A user's free barrages; each one after costs this. */
    static final int FREE_BARRAGES = 1;
    static final int BARRAGE_PRICE = 10;
    /** How many of a PK side's givers the room is shown. */
    static final int PK_TOP_GIVERS = 3;
    /** The big prize's picture: one pink pixel. */
    private static final String BIG_PRIZE_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP479AIAAQCAcHI95rcAAAAAElFTkSuQmCC";
    /** A user's chat line, as rooms show it. */
    static final int CHAT_LINE = 272;
    /** Ranks in a room: a manager, a vice owner. */
    static final int MANAGER = 50;
    static final int VICE_OWNER = 60;
    /** What a firework box gives, and the first headline's cost (each headline raises it). */
    static final int FIREWORK_COINS = 20;
    static final int HEADLINE_COST = 50;
    /** The gift catalog: id, name, price in coins. */
    static final List<Gift> GIFTS = List.of(new Gift(1, "Rose", 10), new Gift(2, "Heart", 50), new Gift(3, "Rocket", 500),
            new Gift(4, "Clover", 10, true, ""), new Gift(5, "Castle", 100, false, "castle.svga"));
    /** Enter results: entered, the anchor is not live, kicked out. */
    static final int ENTERED = 0;
    static final int NOT_LIVE = 2;
    static final int KICKED = 4;
    private static final Map<StandInServer, LiveRoutes> INSTALLED =
            Collections.synchronizedMap(new WeakHashMap<>());

    private final StandInServer server;
    /** Who is in each room; BroadcastRoutes reads an own room's users without this area's lock. */
    private final Map<Integer, Set<Integer>> rooms = new ConcurrentHashMap<>();
    private final Map<Integer, Set<Integer>> kicked = new LinkedHashMap<>();
    private final Set<Integer> offline = new HashSet<>();
    private final Set<Integer> guided = new HashSet<>();
    private final Map<Integer, Set<Integer>> viceOwners = new HashMap<>();
    /** Each room's PK; BroadcastRoutes puts two anchors' own rooms in one without this area's lock. */
    private final Map<Integer, Pk> pks = new ConcurrentHashMap<>();
    private final Map<Integer, Lottery> lotteries = new LinkedHashMap<>();
    private final Map<Integer, RedPacket> redPackets = new HashMap<>();
    private final Map<Integer, RedPacket> blessingBags = new HashMap<>();
    private int blindBoxDraws;
    private final Map<Integer, Firework> fireworks = new HashMap<>();
    private int nextId = 1;
    private final Map<Integer, Integer> luckySends = new HashMap<>();
    private final Map<Integer, Integer> barrages = new HashMap<>();
    private String bigPrizeAnim;
    private final Headlines headlines;

    /** A catalog gift: a lucky one may win coins back, one with a cartoon plays it (SVGA). */
    record Gift(int giftId, String name, int price, boolean lucky, String giftCartoon) {
        Gift(int giftId, String name, int price) {
            this(giftId, name, price, false, "");
        }
    }

    /** A PK between a room's anchor and another, with the coins each got since it began. */
    private static final class Pk {
        final int from;
        final int to;
        final Map<Integer, Long> coins = new HashMap<>();
        /** What each user gave each side. */
        final Map<Integer, Map<Integer, Long>> givers = new HashMap<>();

        Pk(int from, int to) {
            this.from = from;
            this.to = to;
        }
    }

    /** A lottery, with what each user had recharged when it began. */
    private record Lottery(int lotId, int roomId, int range, String prize, Set<Integer> joined, Map<Integer, Long> recharged) {
    }

    /** A red packet or blessing bag: what is left to share out, and what each user got. */
    private static final class RedPacket {
        final int roomId;
        long cash;
        int shares;
        final Map<Integer, Long> got = new HashMap<>();

        RedPacket(int roomId, long cash, int shares) {
            this.roomId = roomId;
            this.cash = cash;
            this.shares = shares;
        }
    }

    private record Firework(int index, int roomId, int fromIdx, int pos, Set<Integer> claimed) {
    }

    private LiveRoutes(StandInServer server) {
        this.server = server;
        this.headlines = new Headlines(server);
    }

    static void install(StandInServer server) {
        LiveRoutes live = new LiveRoutes(server);
        INSTALLED.put(server, live);
        server.command(ENTER_ROOM, (args, fromIdx) -> live.enter(fromIdx, args.isEmpty() ? 0 : toInt(args.get(0))));
        server.command(EXIT_ROOM, (args, fromIdx) -> live.exit(fromIdx));
        server.route("/Room/PopupStatus", params -> live.popupStatus(StandInServer.signedIn(server.store(), params)));
        server.command(CHAT, live::chat);
        server.command(KICK_OUT_USER, live::kickOut);
        server.command(LIKE, live::like);
        server.command(OPERATE_VICE_OWNER, live::viceOwner);
        server.command(SEND_GIFT, live::sendGift);
        server.command(RED_PACKET_RESULT, live::openRedPacket);
        server.command(FIREWORK_REWARD, live::fireworkReward);
        server.command(HEADLINE, live::headline);
        server.command(MULTI_GIFT, live::sendGifts);
        server.command(BARRAGE, live::barrage);
        server.command(HOT_GIFT, live::sendGift);
        server.command(HOT_GIFT_TAKEN, live::interceptGift);
        server.command(EMOJI, live::emoji);
        server.command(SHARE, live::share);
        server.command(ROOM_TASKS, (args, fromIdx) -> Map.of("tasks", HomeRoutes.of(server).myTask(fromIdx)));
        server.route("/Gift/List", params -> GIFTS);
        server.route("/Follow/Anchor", params -> live.follow(signedIn(server.store(), params), params));
        // The paths are guesses: the app's code names none.
        server.route("/Game/List", params -> List.of(game(server, "Miao game", "MIAO_HALF_GAME", 1.08),
                game(server, "TF game", "TF_HALF_GAME", 0.76)));
        server.route("/User/Info", params -> live.userInfo(toInt(params.get("useridx"))));
        server.route("/Lottery/List", params -> live.lotteries(toInt(params.get("roomid"))));
        // The path is a guess: the app's code names none.
        server.route("/RedPacket/Rooms", params -> live.redPacketRooms());
        live.after(SEND_GIFT, (args, from, before) -> {
            if (PayRoutes.of(server).balance(from) < before) {
                live.meet(from, l -> lotteryGift(l.range()) != null && lotteryGift(l.range()).giftId() == toInt(args.get(1)));
            }
        });
        live.after(CHAT, (args, from, before) -> live.meet(from, l -> l.range() == 3 && String.valueOf(args.get(0)).contains(l.prize())
                && SettingsRoutes.of(server).follows(from).contains(l.roomId())));
        live.after(CASH, (args, from, before) -> live.meet(from, l -> l.range() == 2
                && PayRoutes.of(server).recharged(from) - l.recharged().getOrDefault(from, 0L) >= LOTTERY_GOLD));
        server.command(BLESSING_BAG_GRAB, live::grabBlessingBag);
        server.command(BLIND_BOX_DRAW, live::drawBlindBox);
        // The path is a guess: the app's code names none.
        server.route("/BlindBox/Info", params -> Map.of("price", BLIND_BOX_PRICE));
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

    /** Whether the user was kicked out of the room, so entering it answers kicked. */
    synchronized boolean isKicked(int roomId, int idx) {
        return kicked.getOrDefault(roomId, Set.of()).contains(idx);
    }

    /** The anchor stops broadcasting: entering the room answers that it is not live. */
    public synchronized void endLive(int anchorIdx) {
        offline.add(anchorIdx);
    }

    /** The users in a room now. */
    public synchronized List<Integer> users(int roomId) {
        return new ArrayList<>(rooms.getOrDefault(roomId, Set.of()));
    }

    /** Starts a PK of the room's anchor with another anchor; the room is told. */
    public synchronized void startPk(int roomId, int otherAnchor) {
        pks.put(roomId, new Pk(roomId, otherAnchor));
        HomeRoutes.Anchor from = HomeRoutes.of(server).anchor(roomId);
        HomeRoutes.Anchor to = HomeRoutes.of(server).anchor(otherAnchor);
        Map<String, Object> invite = new LinkedHashMap<>();
        invite.put("nFromUserIdx", roomId);
        invite.put("nToUserIdx", otherAnchor);
        invite.put("nFromRoomId", roomId);
        invite.put("nToRoomId", otherAnchor);
        invite.put("nFromServerId", SERVER_ID);
        invite.put("nToServerId", SERVER_ID);
        invite.put("nFromNickName", from.nickname());
        invite.put("nToNickName", to.nickname());
        invite.put("orderId", nextId++);
        pushRoom(roomId, PK_INVITE, invite);
    }

    /** Ends the room's PK: the anchor given more coins since it began wins (the room's on a tie). */
    public synchronized void endPk(int roomId) {
        Pk pk = pks.remove(roomId);
        long fromCoins = pk.coins.getOrDefault(pk.from, 0L);
        long toCoins = pk.coins.getOrDefault(pk.to, 0L);
        int winner = toCoins > fromCoins ? pk.to : pk.from;
        pushRoom(roomId, PK_END, Map.of("nWinnerIdx", winner, "nFromCoin", fromCoins, "nToCoin", toCoins));
        pushRoom(roomId, PK_VICTOR, Map.of("nUserIdx", winner, "nNickName", HomeRoutes.of(server).anchor(winner).nickname()));
    }

    /** Starts a lottery in a room (range: how users join it); returns its id. */
    public synchronized int startLottery(int roomId, int range, String prize) {
        Lottery lottery = new Lottery(nextId++, roomId, range, prize, new LinkedHashSet<>(), PayRoutes.of(server).recharges());
        lotteries.put(lottery.lotId(), lottery);
        pushRoom(roomId, LOTTERY, lottery(lottery));
        return lottery.lotId();
    }

    /** Draws a lottery: the first user who joined it wins; the room is told. */
    public synchronized void drawLottery(int lotId) {
        Lottery lottery = lotteries.remove(lotId);
        int winner = lottery.joined().isEmpty() ? 0 : lottery.joined().iterator().next();
        Store.Account account = server.store().account(winner);
        Map<String, Object> result = new LinkedHashMap<>(lottery(lottery));
        result.put("winnerIdx", winner);
        result.put("winnerName", account == null ? "" : account.nickname());
        pushRoom(lottery.roomId(), LOTTERY_DRAW, result);
    }

    /** The users who joined a lottery. */
    public synchronized List<Integer> lotteryUsers(int lotId) {
        return new ArrayList<>(lotteries.get(lotId).joined());
    }

    /** The room's anchor sends a red packet of cash coins in shares; returns its id. */
    public synchronized int sendRedPacket(int roomId, long cash, int shares) {
        int id = nextId++;
        redPackets.put(id, new RedPacket(roomId, cash, shares));
        pushRoom(roomId, RED_PACKET, Map.of("nAnChorIdx", roomId, "nNickName", HomeRoutes.of(server).anchor(roomId).nickname(), "nRedId", id));
        return id;
    }

    /** The room's anchor puts out a blessing bag of cash coins in shares (level 1 from 1000 coins); the room is told. */
    public synchronized void putBlessingBag(int roomId, long cash, int shares) {
        blessingBags.put(roomId, new RedPacket(roomId, cash, shares));
        pushRoom(roomId, BLESSING_BAG, Map.of("nAnchorIdx", roomId, "nLevel", cash >= 1000 ? 1 : 0));
    }

    /** A user sets off a firework in a room: the transfer, the firework and its box; returns its index. */
    public synchronized int setOffFirework(int roomId, int fromIdx) {
        Firework firework = new Firework(nextId++, roomId, fromIdx, users(roomId).size(), new HashSet<>());
        fireworks.put(firework.index(), firework);
        pushRoom(roomId, FIREWORK_TRANSFER, Map.of("fromIdx", fromIdx));
        pushRoom(roomId, FIREWORK, Map.of("pos", firework.pos(), "fromIdx", fromIdx, "index", firework.index(), "fromName", nickname(fromIdx)));
        pushRoom(roomId, FIREWORK_BOX, Map.of());
        return firework.index();
    }

    /** An admin's notice over a room. */
    public synchronized void notice(int roomId, String content) {
        pushRoom(roomId, ROOM_NOTICE, Map.of("content", content));
    }

    /** The new-year double reward comes to the room's anchor, with its count. */
    public synchronized void newYearDouble(int roomId, int count) {
        pushRoom(roomId, NEW_YEAR, Map.of("nAnchorIdx", roomId, "nCount", count));
    }

    /** The room's anchor puts a sticker (template, text) on its room, as its own app would; the room is told. */
    public synchronized void putSticker(int roomId, int bgId, String text) {
        pushRoom(roomId, BroadcastRoutes.STICKER, Map.of("idx", roomId, "bgId", bgId, "text", text));
    }

    /** A room game tells the room something (the Miao game's notice), as its own server would. */
    public synchronized void gameNotice(int roomId, String content) {
        pushRoom(roomId, GAME_NOTICE, Map.of("content", content));
    }

    /** The anchor's cat house opens (status 1) or closes in its room, as its game would; the room is told. */
    public synchronized void setCatHouse(int roomId, int status) {
        pushRoom(roomId, CAT_HOUSE_STATUS, Map.of("nStatus", status));
    }

    /** Something happens in the room's cat house (custom: one of its own kind); the room is told. */
    public synchronized void catHouseAction(int roomId, String content, boolean custom) {
        pushRoom(roomId, custom ? CAT_HOUSE_CUSTOM_ACTION : CAT_HOUSE_ACTION, Map.of("content", content));
    }

    /** "1" the first time a user enters a room (the room game guide shows once), then "0". */
    private synchronized String popupStatus(int idx) {
        return guided.add(idx) ? "1" : "0";
    }

    // ---- Socket ----

    private synchronized Map<String, Object> enter(int idx, int roomId) {
        HomeRoutes.Anchor anchor = HomeRoutes.of(server).anchor(roomId);
        if (isKicked(roomId, idx)) {
            server.push(idx, ENTER_ROOM, KICKED);
        } else if (anchor == null || offline.contains(roomId)) {
            server.push(idx, ENTER_ROOM, NOT_LIVE);
        } else {
            Map<String, Object> joined = user(roomId, idx);
            Set<Integer> users = join(roomId, idx, joined);
            server.push(idx, ENTER_ROOM, ENTERED);
            Map<String, Object> onMic = anchorUser(anchor);
            server.push(idx, MIC_ANCHORS, List.of(onMic));
            List<Object> list = new ArrayList<>();
            list.add(onMic);
            for (int user : users) {
                list.add(user(roomId, user));
            }
            server.push(idx, ROOM_USERS, list);
            server.push(idx, HEADLINE, headlines.of(roomId));
            tellFreeBarrages(idx);
            countPeople(roomId);
            if (toInt(joined.get("guardlevel")) > 0) {
                pushRoom(roomId, VIP_ENTER, joined);
            }
        }
        return StandInServer.NO_REPLY;
    }

    /** The user leaves the room it was in for this one; the others in it are told of it as joined. */
    synchronized Set<Integer> join(int roomId, int idx, Map<String, Object> joined) {
        leave(idx);
        Set<Integer> users = room(roomId);
        for (int other : users) {
            server.push(other, USER_JOIN, joined);
        }
        users.add(idx);
        return users;
    }

    /** The users in a room, kept as they come and go. */
    Set<Integer> room(int roomId) {
        return rooms.computeIfAbsent(roomId, k -> new CopyOnWriteArraySet<>());
    }

    private synchronized Map<String, Object> exit(int idx) {
        leave(idx);
        return StandInServer.NO_REPLY;
    }

    /** Takes the user out of the room it is in and tells the others. */
    private void leave(int idx) {
        for (Map.Entry<Integer, Set<Integer>> room : rooms.entrySet()) {
            if (room.getValue().remove(idx)) {
                for (int other : room.getValue()) {
                    server.push(other, EXIT_ROOM, idx);
                }
                countPeople(room.getKey());
            }
        }
    }

    /** Tells everyone in the room how many people watch it (its anchor aside). */
    synchronized void countPeople(int roomId) {
        Set<Integer> users = room(roomId);
        for (int user : users) {
            server.push(user, PEOPLE_COUNT, users.size() - (users.contains(anchorOf(roomId)) ? 1 : 0));
        }
    }

    /** A room's anchor: the owner of an own live room, else the hot-list anchor whose idx is the room's id. */
    private int anchorOf(int roomId) {
        RoomRoutes.Room room = RoomRoutes.of(server).room(roomId);
        return room != null && room.kind == RoomRoutes.Kind.LIVE ? room.owner : roomId;
    }

    Map<String, Object> user(int roomId, int idx) {
        Store.Account account = server.store().account(idx);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("idx", idx);
        user.put("led", lead(roomId, idx));
        user.put("nickname", nickname(idx));
        user.put("photo", account == null ? "" : account.photo());
        user.put("level", account == null ? 0 : account.level());
        user.put("guardlevel", VoiceRoutes.of(server).guardLevel(anchorOf(roomId), idx));
        return user;
    }

    private String nickname(int idx) {
        Store.Account account = server.store().account(idx);
        return account == null ? "" : account.nickname();
    }

    /** The room a user is in, or 0. */
    private int roomOf(int idx) {
        for (Map.Entry<Integer, Set<Integer>> room : rooms.entrySet()) {
            if (room.getValue().contains(idx)) {
                return room.getKey();
            }
        }
        return 0;
    }

    void pushRoom(int roomId, int cmd, Object data) {
        for (int user : rooms.getOrDefault(roomId, Set.of())) {
            server.push(user, cmd, data);
        }
    }

    /** A user's rank in a room: its anchor owns it; managers are those of the anchor's own live room. */
    private int lead(int roomId, int idx) {
        int anchor = anchorOf(roomId);
        if (idx == anchor) {
            return RoomRoutes.OWNER;
        }
        if (viceOwners.getOrDefault(roomId, Set.of()).contains(idx)) {
            return VICE_OWNER;
        }
        for (RoomRoutes.Room room : RoomRoutes.of(server).rooms()) {
            if (room.kind == RoomRoutes.Kind.LIVE && room.owner == anchor) {
                return room.lead(idx);
            }
        }
        return 0;
    }

    void tellCash(int idx) {
        server.push(idx, CASH, Map.of("code", 0, "cash", PayRoutes.of(server).balance(idx)));
    }

    /** (content, idx the line is addressed to): a user's line, to everyone in the room. */
    private synchronized Map<String, Object> chat(List<Object> args, int fromIdx) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("type", CHAT_LINE);
        line.put("fromUserIdx", fromIdx);
        line.put("toUserIdx", toInt(args.get(1)));
        line.put("content", String.valueOf(args.get(0)));
        pushRoom(roomOf(fromIdx), CHAT, line);
        // The sender's chat then scrolls to its newest line.
        server.push(fromIdx, AUTO_SCROLL, Map.of());
        return StandInServer.NO_REPLY;
    }

    /** (idx): a manager puts a user of lower rank out of the room. */
    private synchronized Map<String, Object> kickOut(List<Object> args, int fromIdx) {
        int roomId = roomOf(fromIdx);
        int target = toInt(args.get(0));
        if (lead(roomId, fromIdx) >= MANAGER && lead(roomId, target) < lead(roomId, fromIdx)
                && rooms.get(roomId).contains(target)) {
            server.push(target, ENTER_ROOM, KICKED);
            kick(roomId, target);
        }
        return StandInServer.NO_REPLY;
    }

    /** (anchor idx, taps): the likes, to everyone in the room. */
    private synchronized Map<String, Object> like(List<Object> args, int fromIdx) {
        pushRoom(roomOf(fromIdx), LIKE, Map.of("count", toInt(args.get(1))));
        return StandInServer.NO_REPLY;
    }

    /** (receiver idx, sharer idx, followed): a user shared the room with its receiver; the room is told who shared it. */
    private synchronized Map<String, Object> share(List<Object> args, int fromIdx) {
        pushRoom(roomOf(fromIdx), SHARE, Map.of("first", toInt(args.get(0)), "second", fromIdx));
        return StandInServer.NO_REPLY;
    }

    /** (idx, 1 make / 0 revoke): the room's owner names or drops a vice owner; the room is told. */
    private synchronized Map<String, Object> viceOwner(List<Object> args, int fromIdx) {
        int roomId = roomOf(fromIdx);
        int target = toInt(args.get(0));
        int op = toInt(args.get(1));
        if (lead(roomId, fromIdx) == RoomRoutes.OWNER) {
            Set<Integer> vices = viceOwners.computeIfAbsent(roomId, k -> new HashSet<>());
            if (op == 1) {
                vices.add(target);
            } else {
                vices.remove(target);
            }
            pushRoom(roomId, OPERATE_VICE_OWNER, Map.of("nFromUserIDx", fromIdx, "nToUserIDx", target, "nOp", op));
        }
        return StandInServer.NO_REPLY;
    }

    /** (idx, gift id, count): the price comes off the sender's balance and the gift goes to the room. */
    private synchronized Map<String, Object> sendGift(List<Object> args, int fromIdx) {
        int roomId = roomOf(fromIdx);
        int toIdx = toInt(args.get(0));
        int count = toInt(args.get(2));
        Gift gift = gift(toInt(args.get(1)));
        if (roomId != 0 && gift != null && count > 0 && PayRoutes.of(server).spend(fromIdx, (long) gift.price() * count)) {
            Pk pk = pks.get(roomId);
            if (pk != null) {
                pk.coins.merge(toIdx, (long) gift.price() * count, Long::sum);
            }
            pushRoom(roomId, GIFT, Map.of("giftId", gift.giftId(), "fromUserIdx", fromIdx, "toUserIdx", toIdx, "num", count,
                    "svgaGift", !gift.giftCartoon().isEmpty()));
            afterGift(roomId, fromIdx, toIdx, gift, count);
            BroadcastRoutes.of(server).lockGift(fromIdx, toIdx, gift.giftId(), count);
        }
        tellCash(fromIdx);
        return StandInServer.NO_REPLY;
    }

    static Gift gift(int giftId) {
        return GIFTS.stream().filter(g -> g.giftId() == giftId).findFirst().orElse(null);
    }

    /** What a gift sets off in the room besides itself: a lucky win, a gift rain, the PK's scores, a hot gift. */
    private void afterGift(int roomId, int fromIdx, int toIdx, Gift gift, int count) {
        if (gift.lucky()) {
            luckyWin(roomId, fromIdx, (long) gift.price() * count);
        }
        if (count >= RAIN_COUNT) {
            pushRoom(roomId, GIFT_RAIN, Map.of("giftId", gift.giftId()));
        }
        Pk pk = pks.get(roomId);
        if (pk != null && (toIdx == pk.from || toIdx == pk.to)) {
            pkScores(roomId, pk, fromIdx, toIdx, (long) gift.price() * count);
        }
        if (gift.price() >= HOT_PRICE) {
            pushRoom(roomId, HOT_GIFT, gift.giftId());
        }
    }

    /** A user's every LUCKY_EVERY-th lucky send wins LUCKY_MULTIPLE times its cost, credited; a big win is a big prize too. */
    private void luckyWin(int roomId, int fromIdx, long cost) {
        if (luckySends.merge(fromIdx, 1, Integer::sum) % LUCKY_EVERY != 0) {
            return;
        }
        long cash = cost * LUCKY_MULTIPLE;
        PayRoutes.of(server).credit(fromIdx, cash);
        pushRoom(roomId, LUCKY_WIN, Map.of("fromUserIdx", fromIdx, "fromName", nickname(fromIdx), "multiple", LUCKY_MULTIPLE, "cash", cash));
        if (cash >= BIG_PRIZE_COINS) {
            if (bigPrizeAnim == null) {
                bigPrizeAnim = server.serve("/Anim/BigPrize.png", Base64.getDecoder().decode(BIG_PRIZE_PNG));
            }
            pushRoom(roomId, BIG_PRIZE, Map.of("fromName", nickname(fromIdx), "cash", cash, "animUrl", bigPrizeAnim));
        }
    }

    /**
     * Both sides' coins, the top givers of the side given to, and a crit for that side when the gift
     * takes it into the lead.
     */
    private void pkScores(int roomId, Pk pk, int fromIdx, int toIdx, long coins) {
        long mine = pk.coins.getOrDefault(toIdx, 0L);
        long theirs = pk.coins.getOrDefault(toIdx == pk.from ? pk.to : pk.from, 0L);
        pushPk(pk, PK_COIN, Map.of("nFromCoin", pk.coins.getOrDefault(pk.from, 0L), "nToCoin", pk.coins.getOrDefault(pk.to, 0L)));
        Map<Integer, Long> givers = pk.givers.computeIfAbsent(toIdx, k -> new HashMap<>());
        givers.merge(fromIdx, coins, Long::sum);
        List<Map<String, Object>> top = givers.entrySet().stream()
                .sorted(Map.Entry.<Integer, Long>comparingByValue().reversed()).limit(PK_TOP_GIVERS)
                .map(e -> {
                    Map<String, Object> user = user(roomId, e.getKey());
                    user.put("cashCount", e.getValue());
                    return user;
                }).collect(Collectors.toList());
        pushPk(pk, PK_CONTRIBUTION, Map.of("nAnchorIdx", toIdx, "users", top));
        if (mine > theirs && mine - coins <= theirs) {
            pushPk(pk, PK_CRIT, Map.of("nUserIdx", toIdx));
        }
    }

    /** Tells every room in the PK: both anchors' own rooms, or the one room a PK was pushed to. */
    private void pushPk(Pk pk, int cmd, Object data) {
        pks.forEach((roomId, other) -> {
            if (other == pk) {
                pushRoom(roomId, cmd, data);
            }
        });
    }

    /** Two anchors in their own rooms start a PK (from invited to): the gifts in either room count for their side. */
    void startPk(int fromRoom, int toRoom, int from, int to) {
        Pk pk = new Pk(from, to);
        pks.put(fromRoom, pk);
        pks.put(toRoom, pk);
    }

    /** An anchor's PK is over: gifts no longer count for it. */
    void endPkOf(int anchorIdx) {
        pks.values().removeIf(pk -> pk.from == anchorIdx || pk.to == anchorIdx);
    }

    /** (bytes: sender, receiver, then MultiGift structs): several gifts at once, sent only if the balance pays for all. */
    private synchronized Map<String, Object> sendGifts(List<Object> args, int fromIdx) {
        byte[] bytes = StandInServer.bytes(args.get(0));
        int toIdx = ByteBuffer.wrap(bytes, 4, 4).getInt();
        JsonStreamParser structs = new JsonStreamParser(new String(bytes, 8, bytes.length - 8, StandardCharsets.UTF_8));
        List<List<Object>> sends = new ArrayList<>();
        long cost = 0;
        while (structs.hasNext()) {
            JsonObject struct = structs.next().getAsJsonObject();
            Gift gift = gift(struct.get("giftId").getAsInt());
            int num = struct.get("num").getAsInt();
            if (gift != null && num > 0) {
                cost += (long) gift.price() * num;
                sends.add(List.of(toIdx, gift.giftId(), num));
            }
        }
        if (PayRoutes.of(server).balance(fromIdx) >= cost) {
            for (List<Object> send : sends) {
                sendGift(send, fromIdx);
            }
        }
        tellCash(fromIdx);
        return StandInServer.NO_REPLY;
    }

    /** (anchor idx, gift id, count, type): the hot gift sent again, which takes it: the room is told. */
    private synchronized Map<String, Object> interceptGift(List<Object> args, int fromIdx) {
        Gift gift = gift(toInt(args.get(1)));
        boolean paid = gift != null && PayRoutes.of(server).balance(fromIdx) >= (long) gift.price() * toInt(args.get(2));
        sendGift(args, fromIdx);
        if (paid) {
            pushRoom(roomOf(fromIdx), HOT_GIFT_TAKEN, gift.giftId());
        }
        return StandInServer.NO_REPLY;
    }

    /** (content): a barrage to the room, free while the sender has free ones left, else for its price; the sender is told the free ones left. */
    private synchronized Map<String, Object> barrage(List<Object> args, int fromIdx) {
        int roomId = roomOf(fromIdx);
        int sent = barrages.getOrDefault(fromIdx, 0);
        if (roomId != 0 && (sent < FREE_BARRAGES || PayRoutes.of(server).spend(fromIdx, BARRAGE_PRICE))) {
            barrages.put(fromIdx, ++sent);
            pushRoom(roomId, BARRAGE, Map.of("fromUserIdx", fromIdx, "fromName", nickname(fromIdx), "content", String.valueOf(args.get(0))));
        }
        tellFreeBarrages(fromIdx);
        tellCash(fromIdx);
        return StandInServer.NO_REPLY;
    }

    /** Tells the user its free barrages left. */
    private void tellFreeBarrages(int idx) {
        server.push(idx, BARRAGE_FREE, Map.of("type", 1, "fsbLeft", Math.max(0, FREE_BARRAGES - barrages.getOrDefault(idx, 0))));
    }

    /** (idx, emoji): an emoji to another user, to everyone in the room. */
    private synchronized Map<String, Object> emoji(List<Object> args, int fromIdx) {
        pushRoom(roomOf(fromIdx), EMOJI, Map.of("fromIdx", fromIdx, "toUserIdx", toInt(args.get(0)), "emoji", String.valueOf(args.get(1))));
        return StandInServer.NO_REPLY;
    }

    /** (red packet id): the user's share (shares split what is left evenly), or what it got before. */
    private synchronized Map<String, Object> openRedPacket(List<Object> args, int fromIdx) {
        int id = toInt(args.get(0));
        RedPacket packet = redPackets.get(id);
        if (packet == null || roomOf(fromIdx) != packet.roomId) {
            return StandInServer.NO_REPLY;
        }
        Long got = packet.got.get(fromIdx);
        if (got != null || packet.shares == 0) {
            server.push(fromIdx, RED_PACKET_STATUS, Map.of("nRedId", id, "nCash", got == null ? 0 : got, "nStatus", 2));
            return StandInServer.NO_REPLY;
        }
        server.push(fromIdx, RED_PACKET_OPEN, Map.of("nRedId", id, "nCash", share(packet, fromIdx)));
        tellCash(fromIdx);
        return StandInServer.NO_REPLY;
    }

    /** The user's share of a packet or bag (shares split what is left evenly), credited once; else 0. */
    private long share(RedPacket packet, int idx) {
        if (packet.got.containsKey(idx) || packet.shares == 0) {
            return 0;
        }
        long share = packet.cash / packet.shares;
        packet.cash -= share;
        packet.shares--;
        packet.got.put(idx, share);
        PayRoutes.of(server).credit(idx, share);
        return share;
    }

    /** (anchor idx): the user's share of the bag in the anchor's room, 0 once gone or grabbed. */
    private synchronized Map<String, Object> grabBlessingBag(List<Object> args, int fromIdx) {
        RedPacket bag = blessingBags.get(toInt(args.get(0)));
        long share = bag == null || roomOf(fromIdx) != bag.roomId ? 0 : share(bag, fromIdx);
        server.push(fromIdx, BLESSING_BAG_GRAB, Map.of("nCash", share));
        tellCash(fromIdx);
        return StandInServer.NO_REPLY;
    }

    /** (anchor idx): a draw takes the box's price and gives the catalog's gifts in turn; short of coins, 99999207. */
    private synchronized Map<String, Object> drawBlindBox(List<Object> args, int fromIdx) {
        if (!PayRoutes.of(server).spend(fromIdx, BLIND_BOX_PRICE)) {
            server.push(fromIdx, BLIND_CASH_SHORT, Map.of());
            return StandInServer.NO_REPLY;
        }
        tellCash(fromIdx);
        Gift gift = GIFTS.get(blindBoxDraws++ % GIFTS.size());
        return Map.of("giftId", gift.giftId(), "name", gift.name(), "price", gift.price());
    }

    /** (box index, sign): a signed claim of a firework's box gives its coins, once a user. */
    private synchronized Map<String, Object> fireworkReward(List<Object> args, int fromIdx) {
        Firework firework = fireworks.get(toInt(args.get(0)));
        if (firework != null && String.valueOf(args.get(1)).equals(md5Hex(String.format(Locale.ENGLISH,
                "P:%dU:%dR:%dYOUR_SIGN_SALT", firework.pos(), firework.fromIdx(), firework.roomId())))
                && firework.claimed().add(fromIdx)) {
            PayRoutes.of(server).credit(fromIdx, FIREWORK_COINS);
            tellCash(fromIdx);
        }
        return StandInServer.NO_REPLY;
    }

    /** (idx, 0, cost, text): the room's headline at its current cost, which then rises; the room is told. */
    private synchronized Map<String, Object> headline(List<Object> args, int fromIdx) {
        int roomId = roomOf(fromIdx);
        Map<String, Object> headline = headlines.publish(roomId, args, fromIdx);
        if (headline != null) {
            pushRoom(roomId, HEADLINE, headline);
        }
        tellCash(fromIdx);
        return StandInServer.NO_REPLY;
    }

    /**
     * Each room's headline: its cost, open to publish; the last one published with its sender. One
     * area's rooms (live or voice) have their own.
     */
    static final class Headlines {
        private final StandInServer server;
        private final Map<Integer, Map<String, Object>> rooms = new HashMap<>();

        Headlines(StandInServer server) {
            this.server = server;
        }

        synchronized Map<String, Object> of(int roomId) {
            return rooms.computeIfAbsent(roomId, k -> new LinkedHashMap<>(Map.of("roomId", roomId, "nextCost", HEADLINE_COST, "isOpen", 1)));
        }

        /**
         * (idx, 0, cost, text) at the room's cost: paid, the cost raised, and the new headline given;
         * null when it is not published.
         */
        synchronized Map<String, Object> publish(int roomId, List<Object> args, int from) {
            Map<String, Object> headline = of(roomId);
            long cost = toInt(headline.get("nextCost"));
            Object text = args.size() > 3 && args.get(3) instanceof Map<?, ?> struct ? struct.get("text") : null;
            if (text == null || args.size() < 3 || toInt(args.get(2)) != cost || !PayRoutes.of(server).spend(from, cost)) {
                return null;
            }
            Store.Account sender = server.store().account(from);
            headline.put("fromidx", from);
            headline.put("content", String.valueOf(text));
            headline.put("szPhoto", sender == null ? "" : sender.photo());
            headline.put("nextCost", cost + HEADLINE_COST);
            return headline;
        }
    }

    // ---- HTTP ----

    /** type 1 follows the anchor, type 0 unfollows it; kept with the user's followed anchors, and answered. */
    private Object follow(int useridx, Map<String, String> params) throws StandInServer.Refusal {
        int anchoridx = toInt(params.get("anchoridx"));
        int type = toInt(params.get("type"));
        if ((type != 0 && type != 1) || HomeRoutes.of(server).anchor(anchoridx) == null) {
            throw new StandInServer.Refusal(1, "cannot follow");
        }
        if (type == 1) {
            SettingsRoutes.of(server).follow(useridx, anchoridx);
        } else {
            SettingsRoutes.of(server).unfollow(useridx, anchoridx);
        }
        return Map.of("anchoridx", anchoridx, "followed", SettingsRoutes.of(server).follows(useridx).contains(anchoridx));
    }

    /** A room game: its name, kind, page on this server and height as a share of the screen's width. */
    private static Map<String, Object> game(StandInServer server, String name, String type, double ratio) {
        return Map.of("game_name", name, "gameType", type, "game_ratio", ratio,
                "game_url", "http://" + server.httpAddress() + "/Game/Page?name=" + name.replace(' ', '+'));
    }

    /** A hot-list anchor or an account, as a user card shows it. */
    private Object userInfo(int idx) throws StandInServer.Refusal {
        HomeRoutes.Anchor anchor = HomeRoutes.of(server).anchor(idx);
        if (anchor == null && server.store().account(idx) == null) {
            throw new StandInServer.Refusal(1, "no such user");
        }
        return anchor != null ? anchorUser(anchor) : user(0, idx);
    }

    /** The rooms with a red packet open (shares left), each with its anchor. */
    private synchronized Object redPacketRooms() {
        return redPackets.values().stream().filter(packet -> packet.shares > 0).map(packet -> packet.roomId).distinct()
                .map(roomId -> Map.of("roomId", roomId, "serverId", SERVER_ID, "anchorId", anchorOf(roomId),
                        "nickname", HomeRoutes.of(server).anchor(roomId).nickname()))
                .collect(Collectors.toList());
    }

    private synchronized Object lotteries(int roomId) {
        List<Object> list = new ArrayList<>();
        for (Lottery lottery : lotteries.values()) {
            if (lottery.roomId() == roomId) {
                list.add(lottery(lottery));
            }
        }
        return list;
    }

    /** What a lottery rule sees of a command: its args, the sender and the sender's balance before it. */
    private interface Rule {
        void apply(List<Object> args, int fromIdx, long balanceBefore);
    }

    /** Runs the rule after the command was answered. */
    private void after(int cmd, Rule rule) {
        StandInServer.Command command = server.commandFor(cmd);
        server.command(cmd, (args, from) -> {
            long before = PayRoutes.of(server).balance(from);
            Map<String, Object> answer = command.answer(args, from);
            rule.apply(args, from, before);
            return answer;
        });
    }

    /**
     * The user joins each lottery of its room whose condition it met, once: the room is told the
     * number joined, the user its join.
     */
    private synchronized void meet(int idx, Predicate<Lottery> condition) {
        for (Lottery lottery : lotteries.values()) {
            if (lottery.roomId() == roomOf(idx) && condition.test(lottery) && lottery.joined().add(idx)) {
                pushRoom(lottery.roomId(), LOTTERY_NUM, Map.of("lotId", lottery.lotId(), "num", lottery.joined().size()));
                server.push(idx, LOTTERY_JOINED, Map.of("lotId", lottery.lotId()));
            }
        }
    }

    /** The gift a lottery asks to be sent: range 1 the catalog's first, range 4 its first of 500 coins or more. */
    private static Gift lotteryGift(int range) {
        return GIFTS.stream().filter(g -> range == 1 || (range == 4 && g.price() >= 500)).findFirst().orElse(null);
    }

    /**
     * A lottery and how to join it by its range: 1 send its gift, 2 recharge gold coins, 3 follow
     * the anchor and say the keyword (its prize), 4 send its gift of 500 coins.
     */
    private static Map<String, Object> lottery(Lottery lottery) {
        Gift gift = lotteryGift(lottery.range());
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("lotId", lottery.lotId());
        model.put("lotteryRange", lottery.range());
        model.put("prize", lottery.prize());
        model.put("anchorIdx", lottery.roomId());
        model.put("leftTime", LOTTERY_SECONDS);
        model.put("giftId", gift == null ? 0 : gift.giftId());
        model.put("giftNum", 1);
        model.put("gold", LOTTERY_GOLD);
        model.put("keyword", lottery.prize());
        model.put("joinNum", lottery.joined().size());
        return model;
    }

    private static String md5Hex(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> anchorUser(HomeRoutes.Anchor anchor) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("idx", anchor.useridx());
        user.put("led", RoomRoutes.OWNER);
        user.put("nickname", anchor.nickname());
        user.put("photo", anchor.photo());
        user.put("online", 1);
        user.put("liveFlv", streamUrl(anchor.useridx()));
        return user;
    }
}
