// The stand-in backend: a plain stand-in for the app's HTTP API and socket server,
// for tests and the start command. This area holds the rooms' picture albums.
package backend;

import static backend.StandInServer.toInt;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Room albums: each room (roomType and roomId) keeps up to 9 pictures, listed, uploaded (one
 * picture file in the multipart part "file") and deleted by id ("12,34") through the app's API;
 * each picture's bytes are served at its address.
 */
public final class PictureRoutes {
    static final int MAX_PICTURES = 9;

    private static final Map<StandInServer, Albums> ALBUMS = Collections.synchronizedMap(new WeakHashMap<>());

    private PictureRoutes() {
    }

    /** One stored picture: its id, address, file name and bytes. */
    public record Picture(int albumid, String url, String fileName, byte[] bytes) {
        Map<String, Object> json() {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("albumid", albumid);
            data.put("url", url);
            return data;
        }
    }

    /** The albums of one server. */
    public static final class Albums {
        private final StandInServer server;
        private final Map<String, List<Picture>> rooms = new HashMap<>();
        private int nextId = 1;

        Albums(StandInServer server) {
            this.server = server;
        }

        /** The room's pictures, oldest first. */
        public synchronized List<Picture> pictures(int roomType, int roomId) {
            return List.copyOf(rooms.getOrDefault(key(roomType, roomId), List.of()));
        }

        /** Stores a picture in the room's album, or refuses when the album is full. */
        public synchronized Picture add(int roomType, int roomId, String fileName, byte[] bytes)
                throws StandInServer.Refusal {
            List<Picture> album = rooms.computeIfAbsent(key(roomType, roomId), k -> new ArrayList<>());
            if (album.size() >= MAX_PICTURES) {
                throw new StandInServer.Refusal(1, "An album holds at most " + MAX_PICTURES + " pictures");
            }
            int id = nextId++;
            String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
            Picture picture = new Picture(id, server.serve("/Room/Picture/"
                    + roomType + "/" + roomId + "/" + id + ext, bytes), fileName, bytes);
            album.add(picture);
            return picture;
        }

        /** Removes the room's pictures with these ids; refuses when none of them is there. */
        synchronized int delete(int roomType, int roomId, List<Integer> ids) throws StandInServer.Refusal {
            List<Picture> album = rooms.getOrDefault(key(roomType, roomId), new ArrayList<>());
            int before = album.size();
            album.removeIf(p -> ids.contains(p.albumid()));
            if (album.size() == before) {
                throw new StandInServer.Refusal(1, "No such picture");
            }
            return before - album.size();
        }

        private static String key(int roomType, int roomId) {
            return roomType + ":" + roomId;
        }
    }

    /** The albums that a started server holds. */
    public static Albums of(StandInServer server) {
        return ALBUMS.get(server);
    }

    static void install(StandInServer server) {
        Albums albums = new Albums(server);
        ALBUMS.put(server, albums);
        server.route("/Room/Picture/List", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Picture picture : albums.pictures(toInt(p.get("roomType")), room(p))) {
                list.add(picture.json());
            }
            return list;
        });
        server.route("/Room/Picture/Upload", p -> {
            String content = p.get("file");
            if (content == null || content.isEmpty()) {
                throw new StandInServer.Refusal(1, "No picture was sent");
            }
            return albums.add(toInt(p.get("roomType")), room(p), p.getOrDefault("file.filename", ""),
                    Base64.getDecoder().decode(content)).json();
        });
        server.route("/Room/Picture/Delete", p -> {
            List<Integer> ids = new ArrayList<>();
            for (String id : p.getOrDefault("albumIds", "").split(",")) {
                if (toInt(id) > 0) {
                    ids.add(toInt(id));
                }
            }
            int deleted = albums.delete(toInt(p.get("roomType")), room(p), ids);
            return Map.of("deleted", deleted);
        });
    }

    private static int room(Map<String, String> params) throws StandInServer.Refusal {
        int roomId = toInt(params.get("roomId"));
        if (roomId <= 0) {
            throw new StandInServer.Refusal(1, "No such room");
        }
        return roomId;
    }

}
