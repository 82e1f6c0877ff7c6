// Stand-in for the app's backend (stubs/server): the home area's reading lists (views, selections, must-read, news flash, college videos), videos and blog comments.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend: the reading lists of the home area (SA·anchorCritique,
 * SA·cowboySelection, SA·operationsRequired, SA·newsFlash, SA·commentary, SA·investorSchool,
 * SA·videoList), paged by pageNo (1-based, pageSize in content.json) or by the news-flash ids, from
 * content.json; MA·watchVideo, the past lives (m.live-app videoHistory) and the blog comments
 * (LA·getReplyComment, addSupport, addBlogComment: likes and replies change the data set).
 * Each reports success with the status its screen compares.
 */
final class ContentCalls {
    private final Backend b;

    ContentCalls(Backend b) {
        this.b = b;
    }

    void register() {
        String sa = StartCalls.SA, php = StartCalls.SERVICE;
        b.on(sa, php, "anchorCritique", c -> paged(c, "views", "anchorCritique", Backend.OK_REST));
        b.on(sa, php, "cowboySelection", c -> paged(c, "selections", "cowboySelectionList", Backend.OK_REST));
        b.on(sa, php, "operationsRequired", c -> paged(c, "mustRead", "operationsRequiredList", Backend.OK_REST));
        b.on(sa, php, "commentary", c -> paged(c, "commentary", "commentaryList", Backend.OK_REST));
        b.on(sa, php, "newsFlash", this::newsFlash);
        b.on(sa, php, "investorSchool", c -> {
            JsonObject out = new JsonObject();
            out.add("investorSchool", DataSet.list(b.data.content, "school").deepCopy());
            return Backend.ok(Backend.OK_REST, out);
        });
        b.on(sa, php, "videoList", this::videoList);
        b.on("mobile-api.example", php, "watchVideo", this::watchVideo);
        b.on("m.live-app.example", "/api/activity/videoHistory", this::videoHistory);
        b.on("api.live-app.example", php, "getReplyComment", this::replyComment);
        b.on("api.live-app.example", php, "addSupport", this::addSupport);
        b.on("api.live-app.example", php, "addBlogComment", this::addBlogComment);
    }

    private int pageSize() {
        return b.data.content.get("pageSize").getAsInt();
    }

    private static JsonArray slice(JsonArray list, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            out.add(list.get(i).deepCopy());
        }
        return out;
    }

    private Reply paged(Call c, String key, String field, String ok) {
        JsonObject out = new JsonObject();
        out.add(field, slice(DataSet.list(b.data.content, key), Math.max(1, c.num("pageNo", 1)), pageSize()));
        return Backend.ok(ok, out);
    }

    // SA·videoList (schoolType, pageNo): the lessons of one level; VideoListActivity compares "1200".
    private Reply videoList(Call c) {
        JsonArray of = new JsonArray();
        for (JsonElement e : DataSet.list(b.data.content, "videos")) {
            if (c.p("schoolType").isEmpty() || c.p("schoolType").equals(DataSet.str(e.getAsJsonObject(), "schoolType"))) {
                of.add(e);
            }
        }
        JsonObject out = new JsonObject();
        out.add("videoList", slice(of, Math.max(1, c.num("pageNo", 1)), pageSize()));
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // SA·newsFlash (latestId = newer than, oldestId = older than; "-9" = none): the 7x24 flash, newest first.
    private Reply newsFlash(Call c) {
        JsonArray list = DataSet.list(b.data.content, "newsFlash");
        JsonArray out = new JsonArray();
        String latest = c.p("latestId").equals("-9") ? "" : c.p("latestId");
        String oldest = c.p("oldestId").equals("-9") ? "" : c.p("oldestId");
        for (int i = list.size() - 1; i >= 0 && out.size() < pageSize(); i--) {
            String id = DataSet.str(list.get(i).getAsJsonObject(), "id");
            if (!latest.isEmpty() && id.compareTo(latest) <= 0) {
                continue;
            }
            if (!oldest.isEmpty() && id.compareTo(oldest) >= 0) {
                continue;
            }
            out.add(list.get(i).deepCopy());
        }
        JsonObject fields = new JsonObject();
        fields.add("liveList", out);
        return Backend.ok(Backend.OK_REST, fields);
    }

    // MA·watchVideo (videoId): the video with its teacher and the other lessons of its level; "1200".
    private Reply watchVideo(Call c) {
        JsonArray videos = DataSet.list(b.data.content, "videos");
        JsonObject v = DataSet.find(videos, "videoId", c.p("videoId"));
        if (v == null) {
            return Backend.fail("10015", "视频不存在");
        }
        JsonObject out = new JsonObject();
        out.addProperty("videoName", DataSet.str(v, "name"));
        for (String k : new String[]{"url", "img", "master", "masterIntroduction", "certificateDesc", "openTime"}) {
            out.addProperty(k, DataSet.str(v, k));
        }
        JsonArray related = new JsonArray();
        for (JsonElement e : videos) {
            JsonObject o = e.getAsJsonObject();
            if (o != v && DataSet.str(o, "schoolType").equals(DataSet.str(v, "schoolType"))) {
                related.add(o.deepCopy());
            }
        }
        out.add("recommendVideoList", related);
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // m.live-app videoHistory (up = older than that convertId, down = newer; "-9" = none): past lives, newest first; "10000".
    private Reply videoHistory(Call c) {
        JsonArray all = DataSet.list(b.data.content, "historyVideos");
        String up = c.p("up").equals("-9") ? "" : c.p("up");
        String down = c.p("down").equals("-9") ? "" : c.p("down");
        JsonArray out = new JsonArray();
        for (int i = all.size() - 1; i >= 0 && out.size() < pageSize(); i--) {
            JsonObject h = all.get(i).getAsJsonObject();
            int id = Integer.parseInt(DataSet.str(h, "convertId").substring(1));
            if ((!up.isEmpty() && id >= Integer.parseInt(up.substring(1))) || (!down.isEmpty() && id <= Integer.parseInt(down.substring(1)))) {
                continue;
            }
            out.add(h.deepCopy());
        }
        JsonObject fields = new JsonObject();
        fields.add("historyVideoList", out);
        return Backend.ok(Backend.OK_REST, fields);
    }

    /** The blog comment with that id, top level or a reply, or null. */
    private JsonObject comment(String id) {
        for (JsonElement e : DataSet.list(b.data.content, "blogComments")) {
            JsonObject top = e.getAsJsonObject();
            if (id.equals(DataSet.str(top, "commentId"))) {
                return top;
            }
            JsonObject reply = DataSet.find(DataSet.list(top, "replyComments"), "commentId", id);
            if (reply != null) {
                return reply;
            }
        }
        return null;
    }

    // LA·getReplyComment (commentId): the comment with its replies and whether I liked it; "1200".
    private Reply replyComment(Call c) {
        JsonObject found = comment(c.p("commentId"));
        if (found == null) {
            return Backend.fail("10016", "评论不存在");
        }
        JsonObject out = found.deepCopy();
        JsonObject u = b.user(c);
        out.addProperty("isSupport", u != null && Backend.contains(Backend.userList(u, "likedComments"), c.p("commentId")));
        out.addProperty("replyNum", String.valueOf(DataSet.list(found, "replyComments").size()));
        JsonObject fields = new JsonObject();
        fields.add("comment", out);
        return Backend.ok(Backend.OK_PROTOCOL, fields);
    }

    // LA·addSupport (commentId): one like per user; answers the new count; "1200".
    private Reply addSupport(Call c) {
        JsonObject u = b.user(c);
        JsonObject found = comment(c.p("commentId"));
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        if (found == null) {
            return Backend.fail("10016", "评论不存在");
        }
        JsonArray liked = Backend.userList(u, "likedComments");
        if (!Backend.contains(liked, c.p("commentId"))) {
            liked.add(c.p("commentId"));
            found.addProperty("supportNum", String.valueOf(Integer.parseInt(DataSet.str(found, "supportNum")) + 1));
        }
        JsonObject out = new JsonObject();
        out.addProperty("supportNum", DataSet.str(found, "supportNum"));
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // LA·addBlogComment (pingLunId = the blog, content, commentId = its comment replied to, imgUrl = the picture
    // as Base64 JPEG): adds my reply, its picture kept at an address that carries its size; "1200".
    private Reply addBlogComment(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonObject found = comment(c.p("commentId"));
        if (found == null || !c.p("pingLunId").equals(DataSet.str(found, "pinglunId"))) {
            return Backend.fail("10016", "评论不存在");
        }
        if (c.p("content").trim().isEmpty() && c.p("imgUrl").isEmpty()) {
            return Backend.fail("10019", "评论内容不能为空");
        }
        JsonArray replies = Backend.userList(found, "replyComments");
        JsonObject r = new JsonObject();
        String id = DataSet.str(found, "commentId") + "-" + (replies.size() + 1);
        r.addProperty("commentId", id);
        r.addProperty("pinglunId", c.p("pingLunId"));
        r.addProperty("nickName", DataSet.str(u, "nickName"));
        r.addProperty("headImg", DataSet.str(u, "headImg"));
        r.addProperty("content", c.p("content").trim());
        r.addProperty("time", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        String img = c.p("imgUrl").isEmpty() ? "" : "https://static.example/standin/img/comment-" + id + ".jpg" + pictureSize(c.p("imgUrl"));
        r.addProperty("imgUrl", img);
        r.addProperty("replyImage", img);
        r.addProperty("supportNum", "0");
        r.addProperty("replyNum", "0");
        replies.add(r);
        JsonObject out = new JsonObject();
        out.addProperty("commentNum", String.valueOf(replies.size()));
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    /** "?width=W&height=H" of a Base64 picture (the size the app reads from a picture's address), or "" when unreadable. */
    private static String pictureSize(String base64) {
        try {
            java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(java.util.Base64.getMimeDecoder().decode(base64)));
            return img == null ? "" : "?width=" + img.getWidth() + "&height=" + img.getHeight();
        } catch (java.io.IOException | IllegalArgumentException e) {
            return "";
        }
    }
}
