/*
 * Stand-in for the app's backend: the in-memory state and the endpoint logic of StubServer.
 * Catalogue (anime, seasons, episodes, genres, upcoming, YouTube-like items, TMDB results, ads,
 * app config, app update, link actions) comes from data.json; users, comments, likes, views, subscriptions,
 * watch history, anime requests and uploads live here for the life of the server. Every reply
 * carries the {success, msg, data} envelope of response/BaseResponse + DataResponse, with the
 * Gson names of the app's model classes. Callers hold the Store's lock.
 */
package com.bravitor.app.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {
    private static final int PAGE = 20;
    private static final Set<String> SIGNED_IN = Set.of("user/set_fcm_token", "user/update_name", "user/update_image",
            "user/update_cover_image", "anime/subscribe_anime", "anime/get_anime_user_refs", "history/add_watch_history",
            "history/get_history", "video/on_impression", "video/add_video_comment", "video/delete_video_comment",
            "video/add_dub", "video/send_notification", "video/add_single_episode", "video/add_episodes");

    private final JsonObject data;
    private final String base;
    private final Map<Integer, JsonObject> anime = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> seasons = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> episodes = new LinkedHashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final Map<Integer, Map<Integer, Integer>> impressions = new HashMap<>(); // video -> user -> 1 like / 2 dislike
    private final List<JsonObject> requests = new ArrayList<>();
    private final Map<String, List<JsonObject>> records = new HashMap<>(); // devices, reports, notifications, logs
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, StubServer.Reply> uploads = new HashMap<>();
    private int nextUser = 1, nextComment = 1, nextVideo, nextUpload = 1;

    static final class User {
        int id;
        String email, name, image, cover, token, socialId, loginType, fcm, session, deviceId, created;
        boolean editor;
        final Set<Integer> subs = new LinkedHashSet<>();
        final Map<Integer, Integer> secs = new LinkedHashMap<>();
        final Map<Integer, String> watchedAt = new HashMap<>();
    }

    Store(JsonObject raw, String base) {
        this.base = base;
        this.data = absolute(raw).getAsJsonObject();
        for (JsonElement e : arr("anime")) anime.put(i(e, "animeId"), e.getAsJsonObject());
        for (JsonElement e : arr("seasons")) seasons.put(i(e, "seasonId"), e.getAsJsonObject());
        for (JsonElement e : arr("episodes")) {
            JsonObject ep = e.getAsJsonObject();
            fillFromSeason(ep);
            episodes.put(i(ep, "videoId"), ep);
        }
        nextVideo = episodes.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
    }

    /** Episodes name their season; animeId, seasonNumber and seasonType follow from it. */
    private void fillFromSeason(JsonObject ep) {
        JsonObject s = seasons.get(i(ep, "seasonId"));
        if (s == null) return;
        ep.addProperty("animeId", i(s, "animeId"));
        ep.addProperty("seasonNumber", i(s, "seasonNumber"));
        ep.addProperty("seasonType", i(s, "seasonType"));
    }

    /** Image paths in data.json are "/img/..."; they are served by this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(en -> o.add(en.getKey(), absolute(en.getValue())));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(absolute(x)));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/img/"))
            return new JsonPrimitive(base + e.getAsString().substring(1));
        return e;
    }

    // ---------------------------------------------------------------- envelope and small helpers

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject withCode(JsonObject o, int code) {
        o.addProperty("errorCode", code);
        return o;
    }

    static JsonObject ok(JsonElement data, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject ok(JsonElement data) {
        return ok(data, "");
    }

    private JsonArray arr(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static int i(JsonElement o, String k) {
        JsonElement e = o.getAsJsonObject().get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(Map<String, String> p, String k, int def) {
        try {
            return Integer.parseInt(p.getOrDefault(k, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    private static <T> JsonArray page(List<T> list, int offset, int limit, java.util.function.Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        list.stream().skip(Math.max(0, offset)).limit(limit > 0 ? limit : PAGE).map(f).forEach(a::add);
        return a;
    }

    private List<JsonObject> episodesWhere(Predicate<JsonObject> p, Comparator<JsonObject> order) {
        return episodes.values().stream().filter(p).sorted(order).collect(Collectors.toList());
    }

    private static Comparator<JsonObject> by(String key) {
        return Comparator.comparing((JsonObject o) -> s(o, key));
    }

    private void record(String kind, Map<String, String> p, User u) {
        JsonObject o = new JsonObject();
        p.forEach(o::addProperty);
        o.addProperty("userId", u == null ? 0 : u.id);
        o.addProperty("time", now());
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(o);
    }

    // ---------------------------------------------------------------- JSON views of stored things

    private JsonObject userJson(User u, boolean self) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        if (self) {
            o.addProperty("authToken", u.token);
            o.addProperty("email", u.email);
        }
        o.addProperty("name", u.name);
        o.addProperty("image", u.image);
        o.addProperty("coverImage", u.cover);
        o.addProperty("canAddVideos", u.editor);
        o.addProperty("userType", u.editor ? 2 : 1);
        o.addProperty("purchaseActive", 0); // no purchases on the stand-in
        o.addProperty("userTotalPosts", comments.stream().filter(c -> i(c, "userId") == u.id).count());
        o.addProperty("userTotalFollowers", 0);
        o.addProperty("userTotalFollowing", 0);
        o.addProperty("userTimestamp", u.created);
        return o;
    }

    private JsonObject animeJson(JsonObject a, User u) {
        JsonObject o = a.deepCopy();
        if (u != null && u.subs.contains(i(a, "animeId"))) o.addProperty("subscribedUserId", u.id);
        return o;
    }

    private int likes(int videoId) {
        return (int) impressions.getOrDefault(videoId, Map.of()).values().stream().filter(t -> t == 1).count();
    }

    private JsonObject episodeJson(JsonObject e, User u) {
        JsonObject o = e.deepCopy();
        int vid = i(e, "videoId");
        JsonObject a = anime.get(i(e, "animeId"));
        if (a != null) {
            o.addProperty("animeTitle", s(a, "title"));
            o.addProperty("animeImage", s(a, "image"));
        }
        o.addProperty("videoLikeCounter", likes(vid));
        if (u != null) {
            o.addProperty("impressionType", impressions.getOrDefault(vid, Map.of()).getOrDefault(u.id, 0));
            o.addProperty("watched", u.secs.containsKey(vid) ? 1 : 0);
            if (u.secs.containsKey(vid)) {
                o.addProperty("videoWatchSecs", u.secs.get(vid));
                o.addProperty("videoWatchHistoryLastUpdated", u.watchedAt.get(vid));
            }
        }
        return o;
    }

    private JsonObject wallJson(JsonObject e, User u, int type) {
        JsonObject o = episodeJson(e, u);
        o.addProperty("type", type);
        return o;
    }

    private JsonObject seasonJson(JsonObject s, User u) {
        JsonObject o = s.deepCopy();
        int sid = i(s, "seasonId");
        JsonArray eps = new JsonArray();
        episodesWhere(e -> i(e, "seasonId") == sid, Comparator.comparingInt(e -> i(e, "episodeNumber")))
                .forEach(e -> eps.add(episodeJson(e, u)));
        o.add("episodes", eps);
        return o;
    }

    private JsonObject commentJson(JsonObject c) {
        JsonObject o = c.deepCopy();
        User u = users.get(i(c, "userId"));
        if (u != null) {
            o.addProperty("name", u.name);
            o.addProperty("image", u.image);
        }
        return o;
    }

    /** CommentsResponseData: comments, lastComment (newest), totalComments. */
    private JsonObject commentsData(int videoId, List<JsonObject> list) {
        JsonObject o = new JsonObject();
        JsonArray a = new JsonArray();
        list.forEach(c -> a.add(commentJson(c)));
        o.add("comments", a);
        List<JsonObject> all = comments.stream().filter(c -> i(c, "videoId") == videoId).collect(Collectors.toList());
        if (!all.isEmpty()) o.add("lastComment", commentJson(all.get(all.size() - 1)));
        o.addProperty("totalComments", all.size());
        return o;
    }

    /** Comments of the video newer than lastCommentId, oldest first (the app puts each on top). */
    private JsonObject newerComments(int videoId, int lastCommentId) {
        return commentsData(videoId, comments.stream()
                .filter(c -> i(c, "videoId") == videoId && i(c, "commentId") > lastCommentId).collect(Collectors.toList()));
    }

    // ---------------------------------------------------------------- endpoints

    private User user(String uid, String token) {
        try {
            User u = users.get(Integer.parseInt(String.valueOf(uid).trim()));
            return u != null && u.token.equals(token) ? u : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    JsonObject mobile(String path, Map<String, String> p, byte[] body, StubServer.Part file, String uid, String token) {
        User u = user(uid, token);
        int video = num(p, "video_id", 0);
        switch (path) {
            case "app/get_app_config": return ok(data.get("config").deepCopy());
            // the program names the engine's variable keys with "<app>" for their prefix
            case "app/actions": return ok(JsonParser.parseString(arr("actions").toString().replace("<app>",
                    com.bravitor.app.helper.link.VariableScope.LOCAL.getKeyName().split("\\.")[0])));
            case "video/get_links": {
                String why = linksMissing(video, p.get("type"));
                if (why != null) return fail(why);
                JsonObject o = new JsonObject();
                String at = base + "links/" + video + "/" + p.get("type");
                o.addProperty("page", at + ".html");
                o.addProperty("json", at + ".json");
                return ok(o);
            }
            case "app/get_app_update": {
                JsonObject up = data.getAsJsonObject("update"), o = new JsonObject();
                if (i(up, "versionCode") <= num(p, "version_code", 0)) return ok(null);
                o.addProperty("text", s(up, "text"));
                o.addProperty("link", base + s(up, "link").substring(1));
                return ok(o);
            }
            case "app/get_ads": return ok(arr("ads").deepCopy());
            case "genre/get_list": return ok(arr("genres").deepCopy());
            case "auth/login_session": {
                String t = UUID.randomUUID().toString();
                sessions.put(t, p.getOrDefault("fcm", ""));
                return ok(new JsonPrimitive(t));
            }
            case "auth/login": return login(p);
            case "device/check_device": {
                if (blank(p.get("device_id"))) return fail("device_id is required");
                record("devices", p, u);
                return ok(null);
            }
            case "log/debug_log": record("logs", p, u); return ok(null, "Log received");
            case "video/report_video_error": {
                if (!episodes.containsKey(video)) return fail("Video not found");
                record("reports", p, u);
                return ok(null, "Thanks, the report was received");
            }
            case "video/report_video_error_auto": {
                JsonObject e = episodes.get(video);
                if (e == null) return fail("Video not found");
                record("reports", p, u);
                String w = s(e, "dub".equalsIgnoreCase(p.get("type")) ? "dubAltWrapperLink" : "subAltWrapperLink");
                return ok(blank(w) ? new JsonObject() : JsonParser.parseString(w));
            }
            case "video/update_share_link": {
                JsonObject e = episodes.get(video);
                if (e == null || blank(p.get("share_link"))) return fail("Video or link missing");
                e.addProperty("videoShareLink", p.get("share_link"));
                return ok(null);
            }
            case "anime/on_video_view": {
                JsonObject e = episodes.get(video);
                if (e == null) return fail("Video not found");
                e.addProperty("videoViews", i(e, "videoViews") + 1);
                return ok(null);
            }
            case "video/update_duration": {
                JsonObject e = episodes.get(video);
                int d = num(p, "duration", 0);
                if (e == null || d <= 0) return fail("Video or duration missing");
                e.addProperty("videoDuration", d);
                return ok(null);
            }
            case "payment/ephemeral_keys": {
                // a Stripe ephemeral key for the user's customer and the one item sold; no payment is pending
                if (u == null) return fail("Please login first");
                JsonObject key = new JsonObject(), customer = new JsonObject(), o = new JsonObject();
                customer.addProperty("id", "cus_" + u.id);
                customer.addProperty("type", "customer");
                JsonArray objects = new JsonArray();
                objects.add(customer);
                long now = System.currentTimeMillis() / 1000;
                key.addProperty("id", "ephkey_" + UUID.randomUUID().toString().replace("-", ""));
                key.addProperty("object", "ephemeral_key");
                key.add("associated_objects", objects);
                key.addProperty("created", now);
                key.addProperty("expires", now + 3600);
                key.addProperty("livemode", false);
                // The key id and secret are random strings made here, not created through Stripe's
                // API, so Stripe itself would not recognise them.
                key.addProperty("secret", "ek_test_" + UUID.randomUUID().toString().replace("-", ""));
                o.addProperty("ephemeralKeyJson", key.toString());
                o.add("paymentItem", data.get("paymentItem").deepCopy());
                return ok(o);
            }
            case "payment/subscription":
            case "payment/portal":
                return fail("Payments are not available on this server");
            case "upcoming/get_videos": {
                List<JsonObject> l = new ArrayList<>();
                arr("upcoming").forEach(e -> l.add(e.getAsJsonObject()));
                l.sort(by("upcomingVideoReleaseDate"));
                return ok(page(l, num(p, "offset", 0), num(p, "limit", PAGE), JsonObject::deepCopy));
            }
            case "anime/get_list": {
                int after = num(p, "offset", 0);
                List<JsonObject> l = anime.values().stream().filter(a -> i(a, "animeId") > after)
                        .sorted(Comparator.comparingInt(a -> i(a, "animeId"))).collect(Collectors.toList());
                return ok(page(l, 0, num(p, "limit", 1100), a -> animeJson(a, u)));
            }
            case "anime/get": {
                JsonObject a = anime.get(num(p, "anime_id", 0));
                return a == null ? fail("Anime not found") : ok(animeJson(a, u));
            }
            case "anime/get_seasons": return seasonsOf(num(p, "anime_id", 0), u);
            case "anime/get_recent_movies": {
                List<JsonObject> l = new ArrayList<>(seasons.values());
                l.sort(by("seasonTimestamp").reversed());
                return ok(page(l, num(p, "offset", 0), num(p, "limit", PAGE), s -> seasonJson(s, u)));
            }
            case "anime/get_season_episodes": {
                int sid = num(p, "season_id", 0);
                if (!seasons.containsKey(sid)) return fail("Season not found");
                return ok(page(episodesWhere(e -> i(e, "seasonId") == sid, Comparator.comparingInt(e -> i(e, "episodeNumber"))),
                        0, Integer.MAX_VALUE, e -> episodeJson(e, u)));
            }
            case "anime/get_anime_videos": {
                int aid = num(p, "anime_id", 0), last = num(p, "last_video_id", 0);
                boolean asc = "asc".equalsIgnoreCase(p.get("order"));
                Comparator<JsonObject> c = Comparator.comparingInt(e -> i(e, "videoId"));
                List<JsonObject> l = episodesWhere(e -> i(e, "animeId") == aid
                        && (last <= 0 || (asc ? i(e, "videoId") > last : i(e, "videoId") < last)), asc ? c : c.reversed());
                return ok(page(l, 0, num(p, "limit", PAGE), e -> episodeJson(e, u)));
            }
            case "anime/get_recent_videos": {
                boolean dub = num(p, "dub_filter", 0) == 1;
                List<JsonObject> l = dub ? episodesWhere(e -> i(e, "videoDub") == 1, by("dubReleaseDate").reversed())
                        : episodesWhere(e -> true, by("videoTimestamp").reversed());
                return ok(page(l, num(p, "offset", 0), num(p, "limit", PAGE), e -> wallJson(e, u, dub ? 1 : 0)));
            }
            case "anime/get_subscribed_recent_videos": {
                if (u == null) return fail("Please login first");
                List<JsonObject> l = episodesWhere(e -> u.subs.contains(i(e, "animeId")), by("videoTimestamp").reversed());
                return ok(page(l, num(p, "offset", 0), num(p, "limit", PAGE), e -> wallJson(e, u, 2)));
            }
            case "video/get": {
                JsonObject e = episodes.get(video);
                return e == null ? fail("Video not found") : ok(episodeJson(e, u));
            }
            case "video/search": {
                int aid = num(p, "anime_id", 0), ep = num(p, "episode_no", 0), sn = num(p, "season_no", 0);
                return ok(page(episodesWhere(e -> i(e, "animeId") == aid && (ep <= 0 || i(e, "episodeNumber") == ep)
                        && (sn <= 0 || i(e, "seasonNumber") == sn), Comparator.comparingInt(e -> i(e, "videoId"))),
                        0, Integer.MAX_VALUE, e -> episodeJson(e, u)));
            }
            case "anime/get_video_detail": return videoDetail(video, num(p, "hide_comment", 0) == 1, u);
            case "video/get_comments": {
                if (!episodes.containsKey(video)) return fail("Video not found");
                int before = num(p, "lastCommentId", 0);
                List<JsonObject> l = comments.stream().filter(c -> i(c, "videoId") == video && (before <= 0 || i(c, "commentId") < before))
                        .sorted(Comparator.comparingInt((JsonObject c) -> i(c, "commentId")).reversed()).limit(PAGE)
                        .collect(Collectors.toList());
                return ok(commentsData(video, l));
            }
            case "anime/anime_request": return animeRequest(p, u);
            case "anime/get_anime_requests":
                return ok(page(requests, num(p, "offset", 0), num(p, "limit", PAGE), JsonObject::deepCopy));
            case "trend/get_videos": return trend(p, x -> true);
            case "trend/get_relevant_videos":
                return trend(p, x -> !s(x.getAsJsonObject("id"), "videoId").equals(p.getOrDefault("video_id", "")));
            case "trend/get_episodes": {
                String q = p.getOrDefault("anime_name", "").toLowerCase(Locale.ROOT);
                return trend(p, x -> s(x.getAsJsonObject("snippet"), "title").toLowerCase(Locale.ROOT).contains(q));
            }
            case "user/get_profile": {
                int id = num(p, "potential_user_id", 0);
                User t = id > 0 ? users.get(id) : u;
                if (t == null) return fail(id > 0 ? "User not found" : "Please login first");
                JsonObject o = new JsonObject();
                JsonObject uj = userJson(t, t == u);
                uj.addProperty("userTotalWatchMins", total(t) / 60.0); // the profile's watch-time tab
                o.add("user", uj);
                o.add("subscribedAnimeIds", ids(t));
                return ok(o);
            }
            case "history/get_leaderboard": {
                List<User> l = users.values().stream().filter(x -> !x.secs.isEmpty())
                        .sorted(Comparator.comparingInt((User x) -> total(x)).reversed()).collect(Collectors.toList());
                return ok(page(l, 0, 50, x -> {
                    JsonObject o = userJson(x, false);
                    o.addProperty("userTotalWatchMins", String.valueOf(total(x) / 60));
                    o.addProperty("totalVideos", String.valueOf(x.secs.size()));
                    return o;
                }));
            }
            default:
                break;
        }
        if (!SIGNED_IN.contains(path)) return fail("Unknown endpoint: mobile/" + path);
        if (u == null) return fail("Please login first");
        switch (path) {
            case "user/set_fcm_token": u.fcm = p.get("fcm_token"); return ok(null);
            case "user/update_name": {
                String n = p.getOrDefault("name", "").trim();
                if (n.isEmpty() || n.length() > 50) return fail("Please enter a valid name");
                u.name = n;
                return ok(null, "Name updated");
            }
            case "user/update_image":
            case "user/update_cover_image": {
                if (file == null) return fail("No image received");
                String ext = file.fileName() != null && file.fileName().contains(".")
                        ? file.fileName().substring(file.fileName().lastIndexOf('.')) : ".jpg";
                String name = (nextUpload++) + ext;
                uploads.put(name, new StubServer.Reply(200, file.type() == null ? "image/jpeg" : file.type(), file.bytes()));
                if (path.endsWith("cover_image")) u.cover = base + "uploads/" + name;
                else u.image = base + "uploads/" + name;
                return ok(userJson(u, true), "Image updated");
            }
            case "anime/subscribe_anime": {
                int aid = num(p, "anime_id", 0);
                if (!anime.containsKey(aid)) return fail("Anime not found");
                if (num(p, "type", 1) == 1) u.subs.add(aid);
                else u.subs.remove(aid);
                return ok(ids(u));
            }
            case "anime/get_anime_user_refs": return ok(ids(u));
            case "history/add_watch_history": {
                JsonElement b = JsonParser.parseString(new String(body, java.nio.charset.StandardCharsets.UTF_8));
                if (!b.isJsonArray()) return fail("A JSON array is expected");
                for (JsonElement h : b.getAsJsonArray()) {
                    int vid = i(h, "videoId"), secs = i(h, "secs");
                    if (!episodes.containsKey(vid) || secs < 0) continue;
                    u.secs.merge(vid, secs, Integer::sum);
                    u.watchedAt.put(vid, now());
                }
                return ok(null);
            }
            case "history/get_history": {
                List<Integer> ids = new ArrayList<>(u.secs.keySet());
                ids.sort(Comparator.comparing((Integer v) -> u.watchedAt.get(v)).thenComparing(v -> v).reversed());
                return ok(page(ids, 0, Integer.MAX_VALUE, v -> episodeJson(episodes.get(v), u)));
            }
            case "video/on_impression": {
                int type = num(p, "type", 0);
                if (!episodes.containsKey(video) || (type != 1 && type != 2)) return fail("Video or type missing");
                impressions.computeIfAbsent(video, k -> new HashMap<>()).put(u.id, type);
                return ok(new JsonPrimitive(likes(video)));
            }
            case "video/add_video_comment": {
                String text = p.getOrDefault("comment", "").trim();
                if (!episodes.containsKey(video)) return fail("Video not found");
                if (text.isEmpty()) return fail("Comment is empty");
                JsonObject c = new JsonObject();
                c.addProperty("commentId", nextComment++);
                c.addProperty("videoId", video);
                c.addProperty("userId", u.id);
                c.addProperty("comment", text);
                c.addProperty("commentTimestamp", now());
                comments.add(c);
                return ok(newerComments(video, num(p, "lastCommentId", 0)), "Comment added");
            }
            case "video/delete_video_comment": {
                int cid = num(p, "comment_id", 0);
                JsonObject c = comments.stream().filter(x -> i(x, "commentId") == cid && i(x, "videoId") == video).findFirst().orElse(null);
                if (c == null) return fail("Comment not found");
                if (i(c, "userId") != u.id && !u.editor) return fail("You can only delete your own comments");
                comments.remove(c);
                return ok(newerComments(video, num(p, "lastCommentId", 0)), "Comment deleted");
            }
            default:
                break;
        }
        // editors only (UserModel.canAddVideos)
        if (!u.editor) return fail("Not allowed");
        switch (path) {
            case "video/add_dub": {
                JsonObject e = episodes.get(video);
                if (e == null) return fail("Video not found");
                e.addProperty("videoDub", 1);
                e.addProperty("dubReleaseDate", now());
                return ok(null, "Dub added");
            }
            case "video/send_notification":
                if (!episodes.containsKey(video)) return fail("Video not found");
                record("notifications", p, u);
                return ok(null, "Notification queued");
            case "video/add_single_episode":
            case "video/add_episodes": {
                int sid = num(p, "season_id", 0);
                if (!seasons.containsKey(sid)) return fail("Season not found");
                int max = episodesWhere(e -> i(e, "seasonId") == sid, by("videoId")).stream().mapToInt(e -> i(e, "episodeNumber")).max().orElse(0);
                int n = path.endsWith("add_episodes") ? max + 1 : num(p, "episode_number", 0);
                if (n <= 0) return fail("Episode number missing");
                if (episodes.values().stream().anyMatch(e -> i(e, "seasonId") == sid && i(e, "episodeNumber") == n))
                    return fail("Episode " + n + " already exists");
                int vid = nextVideo++;
                JsonObject e = JsonParser.parseString(String.format("{\"videoId\":%d,\"seasonId\":%d,\"episodeNumber\":%d,"
                        + "\"videoTitle\":\"Episode %d\",\"videoDub\":0,\"videoViews\":0}", vid, sid, n, n)).getAsJsonObject();
                e.addProperty("videoImage", base + "img/ep-" + vid + ".png");
                e.addProperty("videoReleaseDate", now());
                e.addProperty("videoTimestamp", now());
                fillFromSeason(e);
                episodes.put(vid, e);
                if (num(p, "notify", 0) == 1) record("notifications", p, u);
                return ok(null, "Episode " + n + " added");
            }
            default:
                return fail("Not allowed");
        }
    }

    private static JsonArray ids(User u) {
        JsonArray a = new JsonArray();
        u.subs.forEach(a::add);
        return a;
    }

    private static int total(User u) {
        return u.secs.values().stream().mapToInt(Integer::intValue).sum();
    }

    private JsonObject login(Map<String, String> p) {
        String email = p.getOrDefault("email", "").trim(), social = p.getOrDefault("socialId", "").trim();
        String type = p.getOrDefault("login_type", "");
        if (email.isEmpty() && social.isEmpty()) return fail("Email or social id is required");
        User u = users.values().stream().filter(x -> (!social.isEmpty() && social.equals(x.socialId) && type.equals(x.loginType))
                || (!email.isEmpty() && email.equalsIgnoreCase(x.email))).findFirst().orElse(null);
        String name = p.getOrDefault("name", "").trim();
        if (u == null || blank(u.name)) { // a new account must bring a free user name (codes the app answers with its name dialog)
            User self = u;
            if (name.isEmpty()) return withCode(fail("Please set a user name"), 11);
            if (users.values().stream().anyMatch(x -> x != self && name.equalsIgnoreCase(x.name))) return withCode(fail("User name already taken"), 10);
        }
        if (u == null) {
            u = new User();
            u.id = nextUser++;
            u.token = UUID.randomUUID().toString().replace("-", "");
            u.created = now();
            u.email = email;
            u.socialId = social;
            u.loginType = type;
            u.editor = false;
            for (JsonElement e : arr("editors")) u.editor |= e.getAsString().equalsIgnoreCase(email);
            users.put(u.id, u);
        }
        if (blank(u.name)) u.name = name;
        if (blank(u.image) && !blank(p.get("image"))) u.image = p.get("image");
        if (blank(u.email)) u.email = email;
        u.deviceId = p.get("device_id");
        u.session = p.get("ad_id");
        return ok(userJson(u, true), "Logged in");
    }

    private JsonObject seasonsOf(int animeId, User u) {
        JsonObject a = anime.get(animeId);
        if (a == null) return fail("Anime not found");
        JsonObject o = new JsonObject();
        o.addProperty("description", s(a, "description"));
        JsonArray ss = new JsonArray();
        seasons.values().stream().filter(s -> i(s, "animeId") == animeId)
                .sorted(Comparator.comparingInt((JsonObject s) -> i(s, "seasonType")).thenComparingInt(s -> i(s, "seasonNumber")))
                .forEach(s -> ss.add(seasonJson(s, u)));
        o.add("seasons", ss);
        // the first page of get_anime_videos in its default order (newest first): the app pages on from its last id
        List<JsonObject> eps = episodesWhere(e -> i(e, "animeId") == animeId, Comparator.comparingInt((JsonObject e) -> i(e, "videoId")).reversed());
        o.add("videos", page(eps, 0, PAGE, e -> episodeJson(e, u)));
        JsonArray recent = new JsonArray();
        if (u != null) eps.stream().filter(e -> u.secs.containsKey(i(e, "videoId")))
                .sorted(Comparator.comparing((JsonObject e) -> u.watchedAt.get(i(e, "videoId"))).reversed()).forEach(e -> {
                    JsonObject r = new JsonObject();
                    for (String k : new String[] {"videoId", "episodeNumber", "seasonNumber", "seasonType"}) r.add(k, e.get(k));
                    r.addProperty("videoWatchHistoryLastUpdated", u.watchedAt.get(i(e, "videoId")));
                    recent.add(r);
                });
        o.add("recent", recent);
        return ok(o);
    }

    private JsonObject videoDetail(int video, boolean hideComment, User u) {
        JsonObject e = episodes.get(video);
        if (e == null) return fail("Video not found");
        JsonObject o = new JsonObject();
        o.add("video", episodeJson(e, u));
        int sid = i(e, "seasonId"), n = i(e, "episodeNumber");
        o.add("nextVideos", page(episodesWhere(x -> i(x, "seasonId") == sid && i(x, "episodeNumber") > n,
                Comparator.comparingInt(x -> i(x, "episodeNumber"))), 0, 10, x -> episodeJson(x, u)));
        JsonObject c = commentsData(video, List.of());
        if (!hideComment && c.has("lastComment")) o.add("lastComment", c.get("lastComment"));
        o.add("totalComments", c.get("totalComments"));
        return ok(o);
    }

    private JsonObject animeRequest(Map<String, String> p, User u) {
        int tmdb = num(p, "tmdb_id", 0);
        if (tmdb <= 0 || blank(p.get("device_id")) || blank(p.get("title"))) return fail("tmdb_id, device_id and title are required");
        if (anime.values().stream().anyMatch(a -> i(a, "tmdbAnimeId") == tmdb || i(a, "tmdbMovieId") == tmdb))
            return fail("This anime is already in the list");
        for (JsonObject r : requests) {
            if (i(r, "tmdbId") == tmdb) {
                r.addProperty("requestCount", i(r, "requestCount") + 1);
                return ok(null, "Already requested: your vote was added");
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("tmdbId", tmdb);
        r.addProperty("title", p.get("title"));
        r.addProperty("image", p.get("image"));
        r.addProperty("type", p.getOrDefault("media_type", "tv"));
        r.addProperty("releaseDate", p.get("airDate"));
        r.addProperty("requestCount", 1);
        r.addProperty("userId", u == null ? 0 : u.id);
        r.addProperty("requestTimestamp", now());
        requests.add(0, r);
        return ok(null, "Request sent");
    }

    /** YoutubeResponse: items + nextPageToken (the next offset, or absent on the last page). */
    private JsonObject trend(Map<String, String> p, Predicate<JsonObject> f) {
        int per = 4, off = num(p, "page_token", 0);
        List<JsonObject> l = new ArrayList<>();
        arr("youtube").forEach(e -> l.add(e.getAsJsonObject()));
        List<JsonObject> hits = l.stream().filter(f).collect(Collectors.toList());
        JsonObject o = ok(null);
        o.add("items", page(hits, off, per, JsonObject::deepCopy));
        // The token is the next offset written as a number, where YouTube's Data API hands out
        // opaque page tokens.
        if (off + per < hits.size()) o.addProperty("nextPageToken", String.valueOf(off + per));
        return o;
    }

    /** TMDB v3 search/multi from data.json's "tmdb" list: results, page, total_pages, total_results. */
    StubServer.Reply tmdbSearch(Map<String, String> p) {
        JsonObject o = new JsonObject();
        if (!s(data.getAsJsonObject("config"), "tmdbKey").equals(p.get("api_key"))) {
            o.addProperty("status_code", 7);
            o.addProperty("status_message", "Invalid API key: You must be granted a valid key.");
            o.addProperty("success", false);
            return StubServer.Reply.json(401, o);
        }
        String q = p.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
        // Any page number of 1 or more is served here, while TMDB refuses pages above 500.
        int pg = Math.max(1, num(p, "page", 1));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : arr("tmdb")) {
            JsonObject t = e.getAsJsonObject();
            // Matches a lowercase substring of name, title and original_title only, while TMDB's
            // search/multi also looks at fields such as original_name.
            String names = (s(t, "name") + " " + s(t, "title") + " " + s(t, "original_title")).toLowerCase(Locale.ROOT);
            if (!q.isEmpty() && names.contains(q)) hits.add(t);
        }
        o.addProperty("page", pg);
        o.add("results", page(hits, (pg - 1) * PAGE, PAGE, JsonObject::deepCopy));
        o.addProperty("total_pages", Math.max(1, (hits.size() + PAGE - 1) / PAGE));
        o.addProperty("total_results", hits.size());
        return StubServer.Reply.json(200, o);
    }

    // ---------------------------------------------------------------- episode links (the link engine's program reads these)

    /** Why the episode has no links in that language (sub: every episode; dub: where videoDub is 1), or null. */
    private String linksMissing(int video, String type) {
        JsonObject e = episodes.get(video);
        if (e == null) return "Video not found";
        if ("sub".equals(type) || "dub".equals(type) && i(e, "videoDub") == 1) return null;
        return "No " + type + " links for this episode";
    }

    /** The placeholder video every media link answers: five seconds of silence. */
    private static final byte[] SILENCE = silence(5);

    /** Seconds of silence as a mono 8 kHz mu-law (format 7) WAV. */
    private static byte[] silence(int seconds) {
        int n = 8000 * seconds;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 7).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(n);
        while (b.hasRemaining()) b.put((byte) 0xFF);
        return b.array();
    }

    /** links/ID/TYPE.html: a page of servers; links/ID/TYPE.json: sources by quality; media/ID/TYPE/NAME.mp4: the video (404 for an episode marked mediaMissing). */
    StubServer.Reply linkFile(String kind, String rest) {
        String[] a = rest.split("/");
        int video;
        try {
            video = Integer.parseInt(a[0]);
        } catch (NumberFormatException e) {
            video = 0;
        }
        String type = a.length > 1 ? a[1].replaceAll("\\..*", "") : "";
        if (a.length != (kind.equals("media") ? 3 : 2) || linksMissing(video, type) != null
                || kind.equals("media") && i(episodes.get(video), "mediaMissing") == 1)
            return StubServer.Reply.json(404, fail("Not found: " + kind + "/" + rest));
        String media = base + "media/" + video + "/" + type + "/";
        if (kind.equals("media"))
            return new StubServer.Reply(200, "audio/wav", SILENCE);
        if (rest.endsWith(".html")) {
            StringBuilder b = new StringBuilder("<html><body><h1>" + type + " servers</h1>\n");
            for (int n = 1; n <= 2; n++)
                b.append(String.format("<a class=\"server\" href=\"%sserver%d-720p.mp4\" data-title=\"Server %d\" data-quality=\"720p\">Server %d</a>\n",
                        media, n, n, n));
            return new StubServer.Reply(200, "text/html; charset=utf-8", b.append("</body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        if (!rest.endsWith(".json")) return StubServer.Reply.json(404, fail("Not found: " + kind + "/" + rest));
        JsonArray sources = new JsonArray();
        for (int q : new int[] {1080, 720, 480}) {
            JsonObject o = new JsonObject();
            o.addProperty("title", "Direct " + q + "p");
            o.addProperty("file", media + "direct-" + q + "p.mp4");
            o.addProperty("label", q + "p");
            sources.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("sources", sources);
        return StubServer.Reply.json(200, o);
    }

    /** The update entry's link: placeholder bytes for the app's package. */
    StubServer.Reply updateFile(String path) {
        return path.equals(s(data.getAsJsonObject("update"), "link"))
                ? new StubServer.Reply(200, "application/vnd.android.package-archive", "placeholder apk".getBytes())
                : StubServer.Reply.json(404, fail("Not found: " + path));
    }

    StubServer.Reply upload(String name) {
        StubServer.Reply r = uploads.get(name);
        return r != null ? r : StubServer.Reply.json(404, fail("No such upload"));
    }
}
