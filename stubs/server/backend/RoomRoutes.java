// The stand-in backend: a plain stand-in for the app's HTTP API and socket server,
// for tests and the start command. This area answers the room-management screens.
package backend;

import static backend.StandInServer.toInt;
import static backend.StandInServer.signedIn;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The room-management area: live, multi-person and voice rooms per owner, each room's settings and
 * managers; the rooms list, a voice room's settings, the managers list and the cover uploads over
 * HTTP, and the settings saves, notices and manager revokes over the socket.
 */
public class RoomRoutes {
    /** A multi-person room's manager change: (roomId, useridx, 0 revoke). */
    static final int MULTI_ROOM_ADMIN = 1070;
    /** A multi-person room's settings save: (roomid, serverid, name, notice, countdown). */
    static final int MULTI_ROOM_SETTING = 1071;
    /** A voice room's notice: (roomid, serverId, title, content). */
    static final int VOICE_ROOM_NOTICE = 1073;
    /** A voice room's settings change: (the change as JSON, its type naming the field). */
    static final int VOICE_ROOM_SETTING = 1074;
    /** A voice room's manager change: (roomId, useridx, 0 revoke). */
    static final int VOICE_ROOM_ADMIN = 1075;

    static final int OWNER = 100;
    static final int VICE_OWNER = 90;

    private static final Map<StandInServer, Rooms> AREAS =
            Collections.synchronizedMap(new WeakHashMap<>());
    private static final Gson GSON = new Gson();

    /** What a room is. */
    public enum Kind { LIVE, MULTI, VOICE }

    /** One room, its settings and its managers (idx to lead, in appointment order). */
    public static class Room {
        public final Kind kind;
        public final int roomid;
        public final int serverid;
        public final int owner;
        public final int roomType;
        public String roomName;
        public String roomPic;
        public String pwd = "";
        public int guest;
        public int autoPhone;
        public int giftCounter = 1;
        public int themeId = 1;
        public String noticeTitle;
        public String noticeContent;
        public int countdown;
        public final Map<Integer, Integer> managers = new LinkedHashMap<>();

        Room(Kind kind, int roomid, int serverid, int owner, int roomType, String roomName) {
            this.kind = kind;
            this.roomid = roomid;
            this.serverid = serverid;
            this.owner = owner;
            this.roomType = roomType;
            this.roomName = roomName;
        }

        /** The user's rank in the room: 100 owner, the manager's lead, or 0. */
        public int lead(int idx) {
            return idx == owner ? OWNER : managers.getOrDefault(idx, 0);
        }
    }

    /** The rooms of one server. */
    public static class Rooms {
        private final List<Room> rooms = new ArrayList<>();
        private int nextRoomId = 10001;
        private int pictures;

        public synchronized Room addLiveRoom(int owner) {
            return add(new Room(Kind.LIVE, nextRoomId++, 1, owner, 0, null));
        }

        public synchronized Room addMultiRoom(int owner, String name) {
            return add(new Room(Kind.MULTI, nextRoomId++, 1, owner, 0, name));
        }

        /** A voice room; roomType 2 a voice room, 3 a five-seat one. */
        public synchronized Room addVoiceRoom(int owner, String name, int roomType) {
            return add(new Room(Kind.VOICE, nextRoomId++, 1, owner, roomType, name));
        }

        /** Closes a room: it is no more. */
        public synchronized void remove(int roomid) {
            rooms.remove(room(roomid));
        }

        public synchronized void addManager(int roomid, int idx, int lead) {
            room(roomid).managers.put(idx, lead);
        }

        public synchronized Room room(int roomid) {
            for (Room room : rooms) {
                if (room.roomid == roomid) {
                    return room;
                }
            }
            return null;
        }

        private Room add(Room room) {
            rooms.add(room);
            return room;
        }

        synchronized List<Room> rooms() {
            return new ArrayList<>(rooms);
        }
    }

    /** The rooms of a server that installed this area. */
    public static Rooms of(StandInServer server) {
        return AREAS.get(server);
    }

    static void install(StandInServer server) {
        Rooms rooms = new Rooms();
        AREAS.put(server, rooms);
        Store store = server.store();

        server.route("/Room/Manage", params -> {
            int useridx = signedIn(store, params);
            Map<String, Object> data = new LinkedHashMap<>();
            List<Map<String, Object>> multi = new ArrayList<>();
            List<Map<String, Object>> voice = new ArrayList<>();
            synchronized (rooms) {
                for (Room room : rooms.rooms()) {
                    int lead = room.lead(useridx);
                    if (lead == 0) {
                        continue;
                    }
                    switch (room.kind) {
                        case LIVE -> data.putIfAbsent(lead == OWNER ? "myRoom" : "myManageRoom", liveRoom(store, room));
                        case MULTI -> multi.add(multiRoom(room, lead));
                        case VOICE -> voice.add(voiceRoom(store, room, lead));
                    }
                }
            }
            data.put("multiRoom", multi);
            data.put("voiceRoom", voice);
            return data;
        });

        server.route("/VoiceRoom/Info", params -> {
            int useridx = signedIn(store, params);
            int roomId = toInt(params.get("roomId"));
            boolean inRoom = VoiceRoutes.of(server).isIn(roomId, useridx);
            boolean follows = VoiceRoutes.of(server).follows(roomId, useridx);
            synchronized (rooms) {
                return voiceInfo(inRoom ? rooms.room(roomId) : managed(rooms, Kind.VOICE, params.get("roomId"), useridx, 1), follows);
            }
        });

        server.route("/VoiceRoom/UploadPic", params -> {
            int useridx = signedIn(store, params);
            synchronized (rooms) {
                Room room = managed(rooms, Kind.VOICE, params.get("roomId"), useridx, VICE_OWNER);
                room.roomPic = picture(server, rooms, params);
                return voiceInfo(room);
            }
        });

        server.route("/MultiRoom/UploadPic", params -> {
            int useridx = signedIn(store, params);
            synchronized (rooms) {
                Room room = managed(rooms, Kind.MULTI, params.get("roomId"), useridx, OWNER);
                room.roomPic = picture(server, rooms, params);
                return multiRoom(room, room.lead(useridx));
            }
        });

        server.route("/Room/Managers", params -> {
            int useridx = signedIn(store, params);
            Kind kind = toInt(params.get("roomType")) == 0 ? Kind.MULTI : Kind.VOICE;
            List<Map<String, Object>> result = new ArrayList<>();
            synchronized (rooms) {
                Room room = managed(rooms, kind, params.get("roomId"), useridx, VICE_OWNER);
                room.managers.forEach((idx, lead) -> {
                    Store.Account account = store.account(idx);
                    Map<String, Object> manager = new LinkedHashMap<>();
                    manager.put("useridx", idx);
                    manager.put("nickName", account == null ? String.valueOf(idx) : account.nickname());
                    manager.put("photo", account == null ? null : account.photo());
                    manager.put("lead", lead);
                    result.add(manager);
                });
            }
            return result;
        });

        server.command(VOICE_ROOM_SETTING, (args, fromIdx) -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> change = args.isEmpty() ? Map.of() : GSON.fromJson(String.valueOf(args.get(0)), Map.class);
            Map<String, Object> reply = new LinkedHashMap<>();
            int type = toInt(change.get("type"));
            reply.put("roomid", toInt(change.get("roomid")));
            reply.put("serverId", toInt(change.get("serverId")));
            reply.put("type", type);
            synchronized (rooms) {
                Room room = rooms.room(toInt(change.get("roomid")));
                if (room == null || room.kind != Kind.VOICE || room.lead(fromIdx) < VICE_OWNER) {
                    reply.put("ret", 2);
                    return reply;
                }
                reply.put("ret", applyVoiceSetting(room, type, change) ? 1 : 0);
                reply.put("roomName", room.roomName);
                reply.put("guest", room.guest);
                reply.put("autoPhone", room.autoPhone);
                reply.put("giftCounter", room.giftCounter);
                reply.put("themeId", room.themeId);
            }
            return reply;
        });

        server.command(VOICE_ROOM_NOTICE, (args, fromIdx) -> {
            synchronized (rooms) {
                Room room = args.size() < 4 ? null : rooms.room(toInt(args.get(0)));
                if (room == null || room.kind != Kind.VOICE || room.lead(fromIdx) < VICE_OWNER) {
                    return refusal("no permission");
                }
                String title = String.valueOf(args.get(2));
                String content = String.valueOf(args.get(3));
                if (title.isEmpty() || content.isEmpty()) {
                    return refusal("empty notice");
                }
                room.noticeTitle = title;
                room.noticeContent = content;
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("code", 0);
                reply.put("roomid", room.roomid);
                reply.put("title", title);
                reply.put("content", content);
                return reply;
            }
        });

        server.command(MULTI_ROOM_SETTING, (args, fromIdx) -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("useridx", fromIdx);
            synchronized (rooms) {
                Room room = args.size() < 5 ? null : rooms.room(toInt(args.get(0)));
                String name = args.size() < 5 ? "" : String.valueOf(args.get(2)).trim();
                int countdown = args.size() < 5 ? -1 : toInt(args.get(4));
                boolean done = room != null && room.kind == Kind.MULTI && room.lead(fromIdx) == OWNER
                        && !name.isEmpty() && name.length() <= 12 && countdown >= 0;
                if (done) {
                    room.roomName = name;
                    room.noticeContent = String.valueOf(args.get(3));
                    room.countdown = countdown;
                }
                reply.put("nRet", done ? 1 : 0);
            }
            return reply;
        });

        server.command(MULTI_ROOM_ADMIN, (args, fromIdx) -> revoke(rooms, Kind.MULTI, args, fromIdx));
        server.command(VOICE_ROOM_ADMIN, (args, fromIdx) -> revoke(rooms, Kind.VOICE, args, fromIdx));
    }

    /**
     * Applies a voice room's change of this type: a name of 1-12 characters, an empty or 4-digit
     * password, 0/1 switches, a theme id above 0; false for anything else.
     */
    private static boolean applyVoiceSetting(Room room, int type, Map<String, Object> change) {
        switch (type) {
            case 1 -> {
                String name = change.get("roomName") == null ? "" : String.valueOf(change.get("roomName")).trim();
                if (name.isEmpty() || name.length() > 12) {
                    return false;
                }
                room.roomName = name;
            }
            case 2 -> {
                String pwd = change.get("pwd") == null ? "" : String.valueOf(change.get("pwd"));
                if (!pwd.isEmpty() && !pwd.matches("\\d{4}")) {
                    return false;
                }
                room.pwd = pwd;
            }
            case 3, 4, 5 -> {
                String field = type == 3 ? "guest" : type == 4 ? "autoPhone" : "giftCounter";
                int value = toInt(change.get(field));
                if (value != 0 && value != 1) {
                    return false;
                }
                switch (type) {
                    case 3 -> room.guest = value;
                    case 4 -> room.autoPhone = value;
                    default -> room.giftCounter = value;
                }
            }
            case 6 -> {
                int themeId = toInt(change.get("themeId"));
                if (themeId <= 0) {
                    return false;
                }
                room.themeId = themeId;
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    /**
     * Revokes a manager: the owner may revoke any, a vice owner only plain managers; the reply tells
     * the room, the user and the rank they had.
     */
    private static Map<String, Object> revoke(Rooms rooms, Kind kind, List<Object> args, int fromIdx) {
        synchronized (rooms) {
            Room room = args.size() < 3 ? null : rooms.room(toInt(args.get(0)));
            if (room == null || room.kind != kind) {
                return refusal("no such room");
            }
            int target = toInt(args.get(1));
            Integer lead = room.managers.get(target);
            if (lead == null || toInt(args.get(2)) != 0) {
                return refusal("not a manager");
            }
            int mine = room.lead(fromIdx);
            if (mine != OWNER && !(mine == VICE_OWNER && lead < VICE_OWNER)) {
                return refusal("no permission");
            }
            room.managers.remove(target);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("code", 0);
            reply.put("roomId", room.roomid);
            reply.put("toUserIDx", target);
            reply.put("led", lead);
            reply.put("manager", false);
            return reply;
        }
    }

    /** The room of this kind whose rank for the user is at least minLead. */
    private static Room managed(Rooms rooms, Kind kind, String roomId, int useridx, int minLead)
            throws StandInServer.Refusal {
        Room room = rooms.room(toInt(roomId));
        if (room == null || room.kind != kind) {
            throw new StandInServer.Refusal(1, "no such room");
        }
        if (room.lead(useridx) < minLead) {
            throw new StandInServer.Refusal(1, "no permission");
        }
        return room;
    }

    /** Keeps an uploaded picture (the "file" part), served at the address it gives. */
    private static String picture(StandInServer server, Rooms rooms, Map<String, String> params)
            throws StandInServer.Refusal {
        String file = params.get("file");
        if (file == null || Base64.getDecoder().decode(file).length == 0) {
            throw new StandInServer.Refusal(1, "no picture");
        }
        String name = params.getOrDefault("file.filename", "");
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
        return server.serve("/RoomPic/" + (++rooms.pictures) + ext, Base64.getDecoder().decode(file));
    }

    private static Map<String, Object> liveRoom(Store store, Room room) {
        Store.Account owner = store.account(room.owner);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("roomId", room.roomid);
        data.put("serverId", room.serverid);
        data.put("userIdx", room.owner);
        data.put("nickname", owner == null ? String.valueOf(room.owner) : owner.nickname());
        data.put("photo", owner == null ? null : owner.photo());
        return data;
    }

    private static Map<String, Object> multiRoom(Room room, int lead) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("roomid", room.roomid);
        data.put("serverid", room.serverid);
        data.put("roomName", room.roomName);
        data.put("roomPic", room.roomPic);
        data.put("lead", lead);
        data.put("countdown", room.countdown);
        if (room.noticeContent != null) {
            data.put("roomNotice", Map.of("content", room.noticeContent));
        }
        return data;
    }

    private static Map<String, Object> voiceRoom(Store store, Room room, int lead) {
        Store.Account owner = store.account(room.owner);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("roomid", room.roomid);
        data.put("serverId", room.serverid);
        data.put("roomName", room.roomName);
        data.put("roomPic", room.roomPic);
        data.put("lead", lead);
        data.put("roomType", room.roomType);
        data.put("useridx", room.owner);
        data.put("nickname", owner == null ? String.valueOf(room.owner) : owner.nickname());
        data.put("photo", owner == null ? null : owner.photo());
        return data;
    }

    private static Map<String, Object> voiceInfo(Room room) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("roomName", room.roomName);
        data.put("roomPic", room.roomPic);
        data.put("themeID", room.themeId);
        data.put("giftCounter", room.giftCounter);
        data.put("guest", room.guest);
        data.put("autoPhone", room.autoPhone);
        if (room.noticeTitle != null) {
            data.put("roomNotice", Map.of("title", room.noticeTitle, "content", room.noticeContent));
        }
        return data;
    }

    /** A voice room's info as one user reads it: also its owner and whether the user follows it. */
    static Map<String, Object> voiceInfo(Room room, boolean follows) {
        Map<String, Object> data = voiceInfo(room);
        data.put("useridx", room.owner);
        data.put("followState", follows ? 1 : 0);
        return data;
    }

    static Map<String, Object> refusal(String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 1);
        reply.put("msg", msg);
        return reply;
    }

}
