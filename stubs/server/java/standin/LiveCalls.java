// Stand-in for the app's backend (stubs/server): the live-room lists (by board, A-Z).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Stand-in for the app's backend: the live-room lists (API·liveChannel by board, API·listOnlineRooms
 * A-Z), built from rooms.json and the signed-in user's followed rooms (which roomCollection and
 * roomCancelCollection in StartCalls change).
 */
final class LiveCalls {
    private final Backend b;

    LiveCalls(Backend b) {
        this.b = b;
    }

    void register() {
        b.on(StartCalls.API, StartCalls.SERVICE, "liveChannel", this::liveChannel);
        b.on(StartCalls.API, StartCalls.SERVICE, "listOnlineRooms", this::listOnlineRooms);
        b.on(StartCalls.API, StartCalls.SERVICE, "watchLive", this::watchLive);
    }

    // API·watchLive: recommended rooms (the rooms on air) and my followed rooms (LiveRecommendResponse); 1200.
    private Reply watchLive(Call c) {
        JsonArray mine = followed(c);
        JsonArray rooms = new JsonArray();
        JsonArray myRooms = new JsonArray();
        for (JsonElement e : b.rooms()) {
            JsonObject r = e.getAsJsonObject();
            String id = DataSet.str(r, "roomId");
            JsonObject m = new JsonObject();
            m.addProperty("type", "1");
            m.addProperty("roomId", id);
            m.addProperty("sequenceId", id);
            m.addProperty("headImg", DataSet.str(r, "avatar"));
            m.addProperty("userHeaderImg", DataSet.str(r, "avatar"));
            m.addProperty("name", DataSet.str(r, "anchor"));
            m.addProperty("roomName", DataSet.str(r, "roomName"));
            m.addProperty("description", DataSet.str(r, "intro"));
            m.addProperty("liveTag", DataSet.str(r, "labelOne"));
            m.addProperty("isFollow", Backend.contains(mine, id) ? "1" : "0");
            if ("1".equals(DataSet.str(r, "online"))) {
                rooms.add(m);
            }
            if (Backend.contains(mine, id)) {
                JsonObject my = new JsonObject();
                my.addProperty("roomId", id);
                my.addProperty("roomName", DataSet.str(r, "roomName"));
                my.addProperty("headImg", DataSet.str(r, "avatar"));
                my.addProperty("sequenceId", id);
                my.addProperty("isTop", "0");
                myRooms.add(my);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("onlineNum", rooms.size());
        out.add("adList", new JsonArray());
        out.add("roomList", rooms);
        out.add("myLiveRoomCollectionList", myRooms);
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    private JsonArray followed(Call c) {
        JsonObject user = b.user(c);
        return user == null ? new JsonArray() : Backend.userList(user, "rooms");
    }

    // API·liveChannel (boardType): boards, the rooms of the board (the first when none is named), my rooms; LiveChannelActivity compares "10000".
    private Reply liveChannel(Call c) {
        JsonArray boards = DataSet.list(b.data.rooms, "boards");
        String board = c.p("boardType");
        if (board.isEmpty() && boards.size() > 0) {
            board = DataSet.str(boards.get(0).getAsJsonObject(), "boardType");
        }
        JsonArray mine = followed(c);
        JsonArray live = new JsonArray();
        int seq = 0;
        for (JsonElement e : b.rooms()) {
            JsonObject r = e.getAsJsonObject();
            if (!Backend.contains(DataSet.list(r, "boards"), board)) {
                continue;
            }
            JsonObject m = new JsonObject();
            m.addProperty("roomId", DataSet.str(r, "roomId"));
            m.addProperty("avatar", DataSet.str(r, "avatar"));
            m.addProperty("master", DataSet.str(r, "anchor"));
            m.addProperty("likeNum", DataSet.str(r, "likeNum"));
            m.addProperty("brief", DataSet.str(r, "roomName"));
            m.addProperty("labelOne", DataSet.str(r, "free"));
            m.addProperty("roomCollection", Backend.contains(mine, DataSet.str(r, "roomId")) ? "1" : "0");
            m.addProperty("sequenceId", String.valueOf(seq++));
            m.addProperty("livePlayerOpen", DataSet.str(r, "online"));
            live.add(m);
        }
        JsonArray myRooms = b.myRoomRows(mine);
        JsonObject out = new JsonObject();
        out.add("boardList", boards.deepCopy());
        out.add("liveList", live);
        out.add("myliveRoomList", myRooms);
        out.addProperty("desc", DataSet.str(b.data.rooms, "channelDesc"));
        return Backend.ok(Backend.OK_REST, out);
    }

    // API·listOnlineRooms: every room grouped by first letter (RoomIndexResponse.roomList), isLive = online; 1200.
    private Reply listOnlineRooms(Call c) {
        JsonArray mine = followed(c);
        TreeMap<String, List<JsonObject>> byLetter = new TreeMap<>();
        for (JsonElement e : b.rooms()) {
            JsonObject r = e.getAsJsonObject();
            JsonObject m = new JsonObject();
            m.addProperty("roomId", DataSet.str(r, "roomId"));
            m.addProperty("name", DataSet.str(r, "anchor"));
            m.addProperty("headImg", DataSet.str(r, "avatar"));
            m.addProperty("firstLetter", DataSet.str(r, "letter"));
            m.addProperty("isFollow", Backend.contains(mine, DataSet.str(r, "roomId")) ? "1" : "0");
            m.addProperty("sequenceId", DataSet.str(r, "roomId"));
            m.addProperty("isLive", DataSet.str(r, "online"));
            m.addProperty("isHidden", "0");
            byLetter.computeIfAbsent(DataSet.str(r, "letter"), k -> new ArrayList<>()).add(m);
        }
        JsonArray list = new JsonArray();
        for (String letter : byLetter.keySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("index", letter);
            JsonArray detail = new JsonArray();
            for (JsonObject m : byLetter.get(letter)) {
                detail.add(m);
            }
            group.add("roomDetail", detail);
            list.add(group);
        }
        JsonObject out = new JsonObject();
        out.add("roomList", list);
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }
}
