// The stand-in backend: a plain stand-in for the app's HTTP API and socket server,
// for tests and the start command. This area answers the settings screens and the log upload.
package backend;

import static backend.StandInServer.toInt;
import static backend.StandInServer.signedIn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The settings area: followed anchors' go-live notifications (a master switch per user, set over
 * the socket, and a switch per followed anchor, paged over HTTP), each user's hide settings (set
 * over the socket, kept in the store) and the uploaded diagnostic logs.
 */
public class SettingsRoutes {
    /** Anchors per page of /Follow/PushList. */
    static final int PAGE_SIZE = 20;
    /** The socket command of the go-live notification master switch: (idx, on 1/0). */
    static final int NOTIFY_LIVE_STATUS = 1082;
    /** The socket command of the user's hide settings: (idx, room hide, enter hide). */
    static final int USER_HIDE = 1081;

    private static final Map<StandInServer, Settings> AREAS =
            Collections.synchronizedMap(new WeakHashMap<>());

    /** One uploaded log. */
    public record Log(int useridx, String date, String text) {
    }

    /** The settings state of one server. */
    public static class Settings {
        private final Map<Integer, List<Integer>> follows = new HashMap<>();
        private final Map<Integer, Boolean> allSwitch = new HashMap<>();
        private final Map<String, Boolean> anchorPush = new HashMap<>();
        private final List<Log> logs = new ArrayList<>();

        /** The user follows the anchor (in following order); notifications start on. */
        public synchronized void follow(int useridx, int anchoridx) {
            List<Integer> anchors = follows.computeIfAbsent(useridx, k -> new ArrayList<>());
            if (!anchors.contains(anchoridx)) {
                anchors.add(anchoridx);
            }
        }

        public synchronized void unfollow(int useridx, int anchoridx) {
            follows.getOrDefault(useridx, new ArrayList<>()).remove(Integer.valueOf(anchoridx));
        }

        public synchronized boolean allSwitch(int useridx) {
            return allSwitch.getOrDefault(useridx, true);
        }

        public synchronized boolean anchorPush(int useridx, int anchoridx) {
            return anchorPush.getOrDefault(useridx + ":" + anchoridx, true);
        }

        public synchronized List<Log> logs() {
            return new ArrayList<>(logs);
        }

        public synchronized List<Integer> follows(int useridx) {
            return new ArrayList<>(follows.getOrDefault(useridx, List.of()));
        }
    }

    /** The settings state of a server that installed this area. */
    public static Settings of(StandInServer server) {
        return AREAS.get(server);
    }

    static void install(StandInServer server) {
        Settings settings = new Settings();
        AREAS.put(server, settings);
        Store store = server.store();

        server.route("/Follow/PushList", params -> {
            int useridx = signedIn(store, params);
            int page = Math.max(1, toInt(params.get("page")));
            List<Integer> anchors = settings.follows(useridx);
            List<Map<String, Object>> result = new ArrayList<>();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(anchors.size(), page * PAGE_SIZE); i++) {
                int anchoridx = anchors.get(i);
                Store.Account anchor = store.account(anchoridx);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("useridx", anchoridx);
                item.put("nickname", anchor == null ? String.valueOf(anchoridx) : anchor.nickname());
                item.put("push", settings.anchorPush(useridx, anchoridx) ? 1 : 0);
                result.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", result);
            data.put("allSwitch", settings.allSwitch(useridx) ? 1 : 0);
            return data;
        });

        server.route("/Follow/SetPush", params -> {
            int useridx = signedIn(store, params);
            int anchoridx = toInt(params.get("anchoridx"));
            if (!settings.follows(useridx).contains(anchoridx)) {
                throw new StandInServer.Refusal(1, "not following this anchor");
            }
            boolean on = toInt(params.get("push")) == 1;
            synchronized (settings) {
                settings.anchorPush.put(useridx + ":" + anchoridx, on);
            }
            return Map.of("anchoridx", anchoridx, "push", on ? 1 : 0);
        });

        server.command(NOTIFY_LIVE_STATUS, (args, fromIdx) -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            if (fromIdx == 0 || args.size() < 2) {
                reply.put("code", 1);
                reply.put("msg", "not logged in");
                return reply;
            }
            boolean on = toInt(args.get(1)) == 1;
            synchronized (settings) {
                settings.allSwitch.put(fromIdx, on);
            }
            reply.put("code", 0);
            reply.put("allSwitch", on ? 1 : 0);
            return reply;
        });

        server.command(USER_HIDE, (args, fromIdx) -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            if (fromIdx == 0 || args.size() < 3) {
                reply.put("code", 1);
                reply.put("msg", "not logged in");
                return reply;
            }
            store.setHide(fromIdx, toInt(args.get(1)), toInt(args.get(2)));
            int[] hide = store.hide(fromIdx);
            reply.put("code", 0);
            reply.put("roomHideState", hide[0]);
            reply.put("enterHideState", hide[1]);
            return reply;
        });

        server.route("/Log/Upload", params -> {
            String text = params.getOrDefault("log", "");
            if (text.isBlank()) {
                throw new StandInServer.Refusal(1, "empty log");
            }
            int count;
            synchronized (settings) {
                settings.logs.add(new Log(toInt(params.get("useridx")), params.getOrDefault("date", ""), text));
                count = settings.logs.size();
            }
            return Map.of("count", count);
        });
    }

}
