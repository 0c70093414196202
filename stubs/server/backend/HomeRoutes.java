// The stand-in backend's home area: the hot list (tabs, banner ads, anchor pages with the
// multi-person rooms, voice rooms and games placed among the anchors, recommended anchors), the
// prize management list, and the daily tasks with the 7-day sign-in (socket 3017 claims a task's
// reward, 3018 signs in). It answers from the anchors, rooms, prizes and tasks that tests add.
package backend;

import static backend.StandInServer.toInt;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/** The home area's state, one per server, and its HTTP paths and socket commands. */
public class HomeRoutes {
    /** Rows per page of the hot list and of the prize list. */
    static final int PAGE_SIZE = 10;
    static final int TASK_REWARD = 3017;
    static final int USER_SIGN = 3018;
    private static final Map<StandInServer, HomeRoutes> INSTALLED =
            Collections.synchronizedMap(new WeakHashMap<>());

    record Anchor(int useridx, String nickname, String photo, int online) {
    }

    /** A room placed in the hot list; a voice room's is a RoomRoutes room, with its server and owner. */
    record Room(int roomId, String name, int online, int position, int serverId, int owner) {
    }

    record Game(int gameId, String name, int position) {
    }

    record Prize(int id, int useridx, String name, int num, String time) {
    }

    record Task(int id, String group, String name, String jump, int coin, boolean sign, boolean recharge) {
    }

    /** A user's task progress: the tasks done and claimed, and the sign-in run. */
    static class Progress {
        final Set<Integer> done = new HashSet<>();
        final Set<Integer> claimed = new HashSet<>();
        int streak;
        LocalDate lastSign;
    }

    private final Store store;
    private final StandInServer server;
    private final List<Anchor> anchors = new ArrayList<>();
    private final List<Room> multiRooms = new ArrayList<>();
    private final List<Room> voiceRooms = new ArrayList<>();
    private final List<Game> games = new ArrayList<>();
    private final List<Map<String, Object>> tabs = new ArrayList<>();
    private final List<Map<String, Object>> bannerAds = new ArrayList<>();
    private final List<Prize> prizes = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Map<Integer, Progress> progress = new HashMap<>();
    private int nextId = 50001;

    private HomeRoutes(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    static void install(StandInServer server) {
        HomeRoutes home = new HomeRoutes(server);
        INSTALLED.put(server, home);
        server.route("/mxfj/anchorList", home::anchorPage);
        server.route("/mxfj/adanchorList", home::anchorPage);
        server.route("/mxfj/tbList", params -> home.tabList());
        server.route("/Ad/Banner", params -> home.banners());
        server.route("/mxfj/recommendAnchor", params -> home.recommended());
        server.route("/Prize/PrizeManageList", home::prizePage);
        server.route("/Task/MyTask", params -> home.myTask(toInt(params.get("useridx"))));
        server.command(TASK_REWARD, (args, fromIdx) -> home.claim(fromIdx, args.isEmpty() ? 0 : toInt(args.get(0))));
        server.command(USER_SIGN, (args, fromIdx) -> home.sign(fromIdx));
    }

    /** The home area of a running server. */
    public static HomeRoutes of(StandInServer server) {
        return INSTALLED.get(server);
    }

    // ---- What tests add ----

    /** Adds a live anchor; returns its user idx. */
    public synchronized int addAnchor(String nickname, int online) {
        int idx = nextId++;
        anchors.add(new Anchor(idx, nickname, "", online));
        return idx;
    }

    /** The hot-list anchor with this idx, or null. */
    synchronized Anchor anchor(int useridx) {
        for (Anchor a : anchors) {
            if (a.useridx() == useridx) {
                return a;
            }
        }
        return null;
    }

    /** Adds a multi-person room, shown at this position of the hot list's first page. */
    public synchronized void addMultiRoom(String name, int online, int position) {
        multiRooms.add(new Room(nextId++, name, online, position, 0, 0));
    }

    /**
     * Adds a voice room of RoomRoutes, owned by a new account of the room's name, shown at this
     * position of the hot list's first page; returns its room id.
     */
    public synchronized int addVoiceRoom(String name, int online, int position) {
        int owner = store.addAccount("secret", name);
        RoomRoutes.Room room = RoomRoutes.of(server).addVoiceRoom(owner, name, 2);
        voiceRooms.add(new Room(room.roomid, name, online, position, room.serverid, owner));
        return room.roomid;
    }

    /** Adds a game, shown at this position of the hot list's first page. */
    public synchronized void addGame(String name, int position) {
        games.add(new Game(nextId++, name, position));
    }

    public synchronized void addTab(int tabid, String name) {
        tabs.add(Map.of("tabid", tabid, "tabName", name));
    }

    public synchronized void addBannerAd(String image, String link) {
        bannerAds.add(Map.of("image", image, "link", link));
    }

    /** Adds a prize to a user's prize management list. */
    public synchronized void addPrize(int useridx, String name, int num) {
        prizes.add(new Prize(nextId++, useridx, name, num, LocalDate.now(store.clock()).toString()));
    }

    /** Adds a daily task under a section; a sign task is claimed by signing in. */
    public synchronized void addTask(int id, String group, String name, String jump, int coin, boolean sign) {
        tasks.add(new Task(id, group, name, jump, coin, sign, false));
    }

    /** Adds a task done by recharging; until then its row offers the recharge page. */
    public synchronized void addRechargeTask(int id, String group, String name, int coin) {
        tasks.add(new Task(id, group, name, "", coin, false, true));
    }

    /** Marks a task done by the user, so its reward can be claimed. */
    public synchronized void completeTask(int useridx, int taskId) {
        progress(useridx).done.add(taskId);
    }

    /** Sets the user's sign-in run: days signed in a row, the last on lastSign. */
    public synchronized void setSignRun(int useridx, int days, LocalDate lastSign) {
        progress(useridx).streak = days;
        progress(useridx).lastSign = lastSign;
    }

    // ---- Hot list ----

    /** A page of anchors, most online first; the first page carries the rooms and games. */
    private synchronized Object anchorPage(Map<String, String> params) {
        int page = Math.max(1, toInt(params.getOrDefault("page", "1")));
        List<Anchor> sorted = new ArrayList<>(anchors);
        sorted.sort(Comparator.comparingInt(Anchor::online).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Anchor a : page(sorted, page)) {
            list.add(Map.of("useridx", a.useridx(), "nickname", a.nickname(), "photo", a.photo(),
                    "onlineNum", a.online(), "roomId", a.useridx(), "serverId", LiveRoutes.SERVER_ID,
                    "flv", LiveRoutes.streamUrl(a.useridx())));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("totalPage", totalPage(sorted.size()));
        data.put("multiRoomOnlines", page == 1 ? rooms(multiRooms) : List.of());
        data.put("voiceRoomOnlines", page == 1 ? rooms(voiceRooms) : List.of());
        List<Map<String, Object>> gameList = new ArrayList<>();
        if (page == 1) {
            for (Game g : games) {
                gameList.add(Map.of("gameId", g.gameId(), "gameName", g.name(), "gameIcon", "",
                        "position", g.position()));
            }
        }
        data.put("game", gameList);
        data.put("roomList", List.of());
        return data;
    }

    private static List<Map<String, Object>> rooms(List<Room> rooms) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Room r : rooms) {
            list.add(Map.of("roomId", r.roomId(), "roomName", r.name(), "roomPic", "",
                    "onlineNum", r.online(), "position", r.position(), "serverId", r.serverId(), "useridx", r.owner()));
        }
        return list;
    }

    private synchronized Object tabList() {
        return Map.of("tabList", new ArrayList<>(tabs));
    }

    private synchronized Object banners() {
        return Map.of("bannerList", new ArrayList<>(bannerAds));
    }

    /** The three anchors with the most viewers. */
    private synchronized Object recommended() {
        List<Anchor> sorted = new ArrayList<>(anchors);
        sorted.sort(Comparator.comparingInt(Anchor::online).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Anchor a : sorted.subList(0, Math.min(3, sorted.size()))) {
            list.add(Map.of("useridx", a.useridx(), "nickname", a.nickname(), "photo", a.photo()));
        }
        return list;
    }

    // ---- Prizes ----

    private synchronized Object prizePage(Map<String, String> params) {
        int useridx = toInt(params.get("useridx"));
        int page = Math.max(1, toInt(params.getOrDefault("page", "1")));
        List<Prize> own = new ArrayList<>();
        for (Prize p : prizes) {
            if (p.useridx() == useridx) {
                own.add(p);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Prize p : page(own, page)) {
            list.add(Map.of("id", p.id(), "name", p.name(), "num", p.num(), "time", p.time()));
        }
        return Map.of("list", list, "totalPage", totalPage(own.size()));
    }

    // ---- Tasks and sign-in ----

    /** The 7 sign-in days (signed, today, not yet) and the task rows, a title before each section. */
    synchronized Object myTask(int useridx) {
        Progress p = progress(useridx);
        int run = currentRun(p);
        boolean signedToday = signedToday(p);
        List<Map<String, Object>> signList = new ArrayList<>();
        for (int day = 1; day <= 7; day++) {
            int state = day <= run ? 2 : day == run + 1 && !signedToday ? 1 : 0;
            // The 7th day's gift box opens when that day is signed.
            int spState = day == 7 ? (run == 7 ? 2 : 1) : 0;
            signList.add(Map.of("signDay", day, "signState", state, "maxCoin", coinOfDay(day),
                    "spState", spState));
        }
        List<Map<String, Object>> taskList = new ArrayList<>();
        String group = null;
        for (Task t : tasks) {
            if (!t.group().equals(group)) {
                group = t.group();
                taskList.add(Map.of("type", 2, "name", group));
            }
            int status;
            if (t.sign()) {
                status = signedToday ? 2 : 1;
            } else {
                status = p.claimed.contains(t.id()) ? 2 : p.done.contains(t.id()) ? 1 : t.recharge() ? 90 : 0;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", 1);
            row.put("id", t.id());
            row.put("name", t.name());
            row.put("content", "+" + t.coin());
            row.put("picUrl", "");
            row.put("jump", t.jump());
            row.put("taskStatus", status);
            row.put("sign", t.sign());
            taskList.add(row);
        }
        return Map.of("signList", signList, "taskList", taskList);
    }

    /** Claims a done task's reward once. */
    private synchronized Map<String, Object> claim(int useridx, int taskId) {
        Task task = null;
        for (Task t : tasks) {
            if (t.id() == taskId && !t.sign()) {
                task = t;
            }
        }
        Progress p = progress(useridx);
        if (useridx == 0 || task == null) {
            return refusal("no such task");
        }
        if (p.claimed.contains(taskId)) {
            return refusal("already claimed");
        }
        if (!p.done.contains(taskId)) {
            return refusal("task not done");
        }
        p.claimed.add(taskId);
        return Map.of("code", 0, "taskId", taskId, "coin", task.coin());
    }

    /** Signs today in, the next day of the run; a run of 7 or a missed day starts again at day 1. */
    private synchronized Map<String, Object> sign(int useridx) {
        if (useridx == 0) {
            return refusal("not logged in");
        }
        Progress p = progress(useridx);
        if (signedToday(p)) {
            return refusal("already signed in today");
        }
        p.streak = currentRun(p) + 1;
        p.lastSign = LocalDate.now(store.clock());
        int taskId = 0;
        for (Task t : tasks) {
            if (t.sign()) {
                taskId = t.id();
            }
        }
        return Map.of("code", 0, "taskId", taskId, "coin", coinOfDay(p.streak), "signDay", p.streak);
    }

    private boolean signedToday(Progress p) {
        return LocalDate.now(store.clock()).equals(p.lastSign);
    }

    /** The days signed in the run that still counts: signed today or yesterday, and not a full week before today. */
    private int currentRun(Progress p) {
        LocalDate today = LocalDate.now(store.clock());
        if (p.lastSign == null || p.lastSign.isBefore(today.minusDays(1))) {
            return 0;
        }
        return p.streak == 7 && !signedToday(p) ? 0 : p.streak;
    }

    private static int coinOfDay(int day) {
        return day * 10;
    }

    private Progress progress(int useridx) {
        return progress.computeIfAbsent(useridx, k -> new Progress());
    }

    private static Map<String, Object> refusal(String msg) {
        return Map.of("code", 1, "msg", msg);
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = (page - 1) * PAGE_SIZE;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static int totalPage(int size) {
        return (size + PAGE_SIZE - 1) / PAGE_SIZE;
    }

}
