package stubs.server;

import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Part of the stand-in for the program's backend: its state, kept in memory, and the work of each
 * REST path of network/DustApiPort.kt and each Socket.IO event of network/SocketPortAdapter.kt.
 * Request and reply bodies have the field names of the Gson classes in com.fenmetro.dust.model.
 * Every call runs under this object's lock.
 */
final class Store {
    static final ObjectMapper JSON = new ObjectMapper();

    private final long messageLifetime;
    private final long blastLifetime;
    private String mediaBase = "";
    private SocketIOServer io;

    private final Map<String, ObjectNode> accounts = new LinkedHashMap<>();
    /** Deleted accounts by id, kept so that old chats still show a name. */
    private final Map<String, ObjectNode> deleted = new HashMap<>();
    private final Map<String, Set<String>> following = new HashMap<>();
    private final Map<String, Set<String>> blocking = new HashMap<>();
    private final Map<String, ObjectNode> devices = new HashMap<>();
    /** Key bundles by "accountId/deviceUuid". */
    private final Map<String, Bundle> bundles = new LinkedHashMap<>();
    private final Map<String, Conv> convs = new LinkedHashMap<>();
    private final Map<String, Msg> messages = new LinkedHashMap<>();
    private final Map<String, Media> media = new HashMap<>();
    private final Map<String, Blast> blasts = new LinkedHashMap<>();
    /** Authorized sockets by account id. */
    private final Map<String, Set<SocketIOClient>> sockets = new HashMap<>();
    private final Map<String, Long> presenceSince = new HashMap<>();

    private static final class Bundle {
        String deviceId;
        String identityKey;
        JsonNode backup;
        final Deque<JsonNode> keys = new ArrayDeque<>();
        int uploaded;
    }

    private static final class Conv {
        String id;
        String creator;
        String title;
        String photoUrl;
        boolean group;
        long updated;
        final List<String> participants = new ArrayList<>();
        final Set<String> admins = new LinkedHashSet<>();
        /** Accounts that removed the chat from their list; a new message brings it back. */
        final Set<String> hidden = new HashSet<>();
        /** Accounts for whom a message expired unread. */
        final Set<String> missed = new HashSet<>();
    }

    private static final class Msg {
        String id;
        String conversationId;
        String senderId;
        String senderDeviceId;
        String deletedBy;
        long ts;
        long deletedTs;
        int type;
        boolean deleted;
        /** The sender's per-device bundles (accountId, deviceId, messagePayload, mediaMetadata). */
        final Map<String, ObjectNode> bundles = new LinkedHashMap<>();
        final Map<String, Long> readBy = new LinkedHashMap<>();
        /** Each reacting account's reactions, one per recipient device. */
        final Map<String, List<ObjectNode>> reactions = new LinkedHashMap<>();
    }

    private static final class Media {
        String id;
        String conversationId;
        String mimeType;
        String type;
        byte[] bytes;
        long ts;
    }

    private static final class Blast {
        String id;
        String text;
        String mediaRef;
        String blasterId;
        String originalBlasterId;
        JsonNode urls;
        long createdAt;
        final Set<String> reportedBy = new HashSet<>();
    }

    /** Raw bytes to send as they are. */
    static final class Raw {
        final String contentType;
        final byte[] bytes;

        Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private interface Handler {
        Object handle(Request r, String uid, List<String> path);
    }

    private static final int SIGNED_IN = 0, NEWCOMER = 1, OPEN = 2;

    private static final class Route {
        final String method;
        final Pattern pattern;
        final int access;
        final Handler handler;

        Route(String method, String pattern, int access, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(pattern);
            this.access = access;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    Store(long messageLifetime, long blastLifetime) {
        this.messageLifetime = messageLifetime;
        this.blastLifetime = blastLifetime;
        accountRoutes();
        relationshipRoutes();
        conversationRoutes();
        messageRoutes();
        keyRoutes();
        blastRoutes();
    }

    void attach(String apiUrl, SocketIOServer io) {
        this.mediaBase = apiUrl + "media/";
        this.io = io;
    }

    private void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, SIGNED_IN, handler));
    }

    /** Runs the route that the method and path name; the path has no leading slash. */
    synchronized Object dispatch(Request r, String path, String authorization) {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(r.method)) continue;
            String uid = null;
            if (route.access != OPEN) {
                uid = Request.subject(authorization);
                if (uid == null) throw new ApiError(401, "auth/invalid-token", "A valid ID token is required");
                if (deleted.containsKey(uid) && route.access != NEWCOMER) {
                    throw new ApiError(401, "auth/user-not-found", "The account was deleted");
                }
            }
            List<String> groups = new ArrayList<>();
            for (int i = 1; i <= m.groupCount(); i++) groups.add(Request.decode(m.group(i)));
            return route.handler.handle(r, uid, groups);
        }
        if (pathKnown) throw new ApiError(405, "request/method-not-allowed", r.method + " is not served on " + path);
        throw new ApiError(404, "request/not-found", "No such path: " + path);
    }

    // ---- helpers --------------------------------------------------------------------------------

    static ObjectNode obj() {
        return JSON.createObjectNode();
    }

    private static ObjectNode ok() {
        return obj().put("success", true);
    }

    private static String text(JsonNode node, String field) {
        JsonNode v = node == null ? null : node.get(field);
        return v == null || v.isNull() ? null : v.asText();
    }

    private static String required(JsonNode node, String field) {
        String v = text(node, field);
        if (v == null || v.isEmpty()) throw new ApiError(400, "request/invalid-argument", field + " is required");
        return v;
    }

    private static void self(String uid, String accountId) {
        if (!uid.equals(accountId)) throw new ApiError(403, "auth/forbidden", "Not allowed for another account");
    }

    private ObjectNode account(String id) {
        ObjectNode a = accounts.get(id);
        if (a == null) throw new ApiError(404, "accounts/user-not-found", "No account " + id);
        return a;
    }

    private ObjectNode anyAccount(String id) {
        ObjectNode a = accounts.get(id);
        return a != null ? a : deleted.get(id);
    }

    private String username(String id) {
        String name = text(anyAccount(id), "username");
        return name == null ? "" : name;
    }

    private String photo(String id) {
        return text(anyAccount(id), "photoURL");
    }

    private static Set<String> set(Map<String, Set<String>> map, String id) {
        return map.computeIfAbsent(id, k -> new LinkedHashSet<>());
    }

    private boolean blockedEither(String a, String b) {
        return set(blocking, a).contains(b) || set(blocking, b).contains(a);
    }

    private static String sha256Hex(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The account's phone as the client hashes it (SHA-256 hex of the number). */
    private String phoneHash(String id) {
        String phone = text(accounts.get(id), "phone");
        if (phone == null || phone.isEmpty()) return null;
        return phone.matches("[0-9a-fA-F]{64}") ? phone.toLowerCase() : sha256Hex(phone);
    }

    private ObjectNode participant(String id) {
        ObjectNode p = obj().put("id", id).put("username", username(id));
        return p.put("photoURL", photo(id));
    }

    private ObjectNode contact(String id) {
        return obj().put("id", id).put("contactId", phoneHash(id)).put("username", username(id))
                .put("photoURL", photo(id));
    }

    private void emit(String accountId, String event, Object... data) {
        for (SocketIOClient c : sockets.getOrDefault(accountId, Set.of())) c.sendEvent(event, data);
    }

    /** To the sockets joined to a conversation, except those of one account. */
    private void emitToRoom(String conversationId, String except, String event, Object data) {
        if (io == null) return;
        for (SocketIOClient c : io.getRoomOperations(conversationId).getClients()) {
            if (!except.equals(c.get("accountId"))) c.sendEvent(event, data);
        }
    }

    // ---- accounts, devices, settings, presence, invites, search ---------------------------------

    private void accountRoutes() {
        routes.add(new Route("GET", "accounts/username/([^/]+)", NEWCOMER, (r, uid, p) -> {
            boolean exists = accounts.values().stream()
                    .anyMatch(a -> p.get(0).equalsIgnoreCase(text(a, "username")));
            return obj().put("exists", exists);
        }));
        routes.add(new Route("POST", "accounts/([^/]+)", NEWCOMER, (r, uid, p) -> {
            self(uid, p.get(0));
            if (accounts.containsKey(uid)) throw new ApiError(409, "accounts/already-exists", "The account exists");
            ObjectNode a = r.json();
            String name = required(a, "username");
            if (accounts.values().stream().anyMatch(o -> name.equalsIgnoreCase(text(o, "username")))) {
                throw new ApiError(409, "accounts/username-taken", "The username is taken");
            }
            a.put("id", uid);
            accounts.put(uid, a);
            deleted.remove(uid);
            return ok();
        }));
        routes.add(new Route("GET", "accounts/([^/]+)", NEWCOMER, (r, uid, p) -> {
            // A signed-in newcomer asking for its own account learns that there is none yet.
            if (uid.equals(p.get(0)) && !accounts.containsKey(uid)) return obj().putNull("account");
            ObjectNode a = account(p.get(0)).deepCopy();
            if (!uid.equals(p.get(0))) a.remove(List.of("phone", "email"));
            return obj().set("account", a);
        }));
        on("DELETE", "accounts/([^/]+)", (r, uid, p) -> {
            self(uid, p.get(0));
            deleteAccount(uid);
            return ok();
        });
        on("POST", "accounts/profile/([^/]+)", (r, uid, p) -> {
            self(uid, p.get(0));
            ObjectNode body = r.json();
            ObjectNode a = account(uid);
            for (String f : List.of("bio", "website")) {
                if (body.hasNonNull(f)) a.put(f, body.get(f).asText());
            }
            return ok();
        });
        on("POST", "accounts/photo/([^/]+)", (r, uid, p) -> {
            self(uid, p.get(0));
            account(uid).put("photoURL", required(r.json(), "photoURL"));
            return ok();
        });
        on("PUT", "accounts/([^/]+)/logout/([^/]+)", (r, uid, p) -> {
            self(uid, p.get(0));
            ObjectNode d = devices.get(uid + "/" + p.get(1));
            if (d != null) {
                d.put("isLoggedIn", false);
                d.remove("pushToken");
            }
            return ok();
        });
        on("POST", "devices/([^/]+)/([^/]+)", (r, uid, p) -> {
            self(uid, p.get(1));
            account(uid);
            ObjectNode d = r.json().put("uuid", p.get(0)).put("accountId", uid);
            devices.put(uid + "/" + p.get(0), d);
            return ok();
        });
        on("POST", "settings/update/muted", (r, uid, p) -> {
            JsonNode muted = r.json().get("muted");
            if (muted == null || !muted.isBoolean()) throw new ApiError(400, "request/invalid-argument", "muted is required");
            ObjectNode settings = obj();
            settings.putObject("accountSettings").put("mutedNotifications", muted.asBoolean());
            account(uid).set("settings", settings);
            return ok();
        });
        on("GET", "presence/([^/]+)", (r, uid, p) -> {
            String id = p.get(0);
            account(id);
            return obj().put("id", id).put("status", sockets.containsKey(id) ? "online" : "offline")
                    .put("ts", presenceSince.getOrDefault(id, 0L));
        });
        on("POST", "invite/dynamic", (r, uid, p) -> {
            account(uid);
            String inviter = text(r.json(), "inviterId");
            if (inviter != null && !inviter.equals(uid) && accounts.containsKey(inviter) && !blockedEither(uid, inviter)) {
                set(following, uid).add(inviter);
                set(following, inviter).add(uid);
                openDirect(uid, inviter);
            }
            return ok();
        });
        on("GET", "searches", (r, uid, p) -> {
            String q = r.query("query") == null ? "" : r.query("query").trim().toLowerCase();
            ArrayNode hits = JSON.createArrayNode();
            if (!q.isEmpty()) {
                accounts.keySet().stream()
                        .filter(id -> !id.equals(uid) && !blockedEither(uid, id)
                                && username(id).toLowerCase().contains(q))
                        .sorted(Comparator.comparing((String id) -> !username(id).toLowerCase().startsWith(q))
                                .thenComparing(id -> username(id).toLowerCase()))
                        .limit(50)
                        .forEach(id -> hits.add(participant(id).put("photoURL", photo(id) == null ? "" : photo(id))));
            }
            ObjectNode result = obj();
            result.set("hits", hits);
            return result.put("nbHits", hits.size()).put("page", 0).put("nbPages", hits.size() == 0 ? 0 : 1);
        });
    }

    private void deleteAccount(String uid) {
        ObjectNode a = account(uid);
        accounts.remove(uid);
        deleted.put(uid, a);
        following.remove(uid);
        blocking.remove(uid);
        following.values().forEach(s -> s.remove(uid));
        blocking.values().forEach(s -> s.remove(uid));
        devices.keySet().removeIf(k -> k.startsWith(uid + "/"));
        bundles.keySet().removeIf(k -> k.startsWith(uid + "/"));
        blasts.values().removeIf(b -> b.blasterId.equals(uid) || b.originalBlasterId.equals(uid));
        for (Conv c : new ArrayList<>(convs.values())) {
            if (c.group && c.participants.contains(uid)) removeFromGroup(c, uid);
        }
    }

    // ---- relationships and contacts -------------------------------------------------------------

    private void relationshipRoutes() {
        on("GET", "relationships", (r, uid, p) -> {
            String a = r.query("accountId") == null ? uid : r.query("accountId");
            String b = r.query("otherAccountId");
            if (b == null) throw new ApiError(400, "request/invalid-argument", "otherAccountId is required");
            return obj().put("isFriends", set(following, a).contains(b)).put("isBlocked", set(blocking, a).contains(b));
        });
        on("POST", "relationships/addFriend", (r, uid, p) -> {
            String other = required(r.json(), "dustFriendId");
            account(uid);
            account(other);
            if (other.equals(uid)) throw new ApiError(400, "relationships/self", "An account can't follow itself");
            if (blockedEither(uid, other)) throw new ApiError(403, "relationships/blocked", "This account is blocked");
            set(following, uid).add(other);
            return ok();
        });
        on("POST", "relationships/RemoveFriend", (r, uid, p) -> {
            set(following, uid).remove(required(r.json(), "dustFriendId"));
            return ok();
        });
        on("POST", "relationships/block", (r, uid, p) -> {
            String other = required(r.json(), "blockingId");
            account(uid);
            account(other);
            if (other.equals(uid)) throw new ApiError(400, "relationships/self", "An account can't block itself");
            set(blocking, uid).add(other);
            set(following, uid).remove(other);
            set(following, other).remove(uid);
            return ok();
        });
        on("PUT", "relationships/block", (r, uid, p) -> {
            set(blocking, uid).remove(required(r.json(), "blockingId"));
            return ok();
        });
        on("GET", "contacts", (r, uid, p) -> page(set(following, uid), r.query("username"), r.pageSize()));
        on("GET", "contacts/followers", (r, uid, p) -> page(followers(uid), r.query("cursor"), r.pageSize()));
        on("GET", "contacts/blocked", (r, uid, p) -> page(set(blocking, uid), r.query("cursor"), r.pageSize()));
        on("GET", "contacts/count", (r, uid, p) -> obj().put("contactCount", set(following, uid).size()));
        on("GET", "contacts/followers/count", (r, uid, p) -> obj().put("contactCount", followers(uid).size()));
        on("GET", "contacts/blocked/count", (r, uid, p) -> obj().put("contactCount", set(blocking, uid).size()));
        on("POST", "contacts/([^/]+)", (r, uid, p) -> {
            self(uid, p.get(0));
            account(uid);
            if (!r.isMultipart()) throw new ApiError(400, "request/invalid-body", "A multipart body is expected");
            Request.Part part = r.parts().get("contacts");
            if (part == null) throw new ApiError(400, "request/invalid-body", "The contacts part is missing");
            JsonNode uploaded;
            try {
                uploaded = JSON.readTree(part.content);
            } catch (Exception e) {
                throw new ApiError(400, "request/invalid-body", "contacts.json is not JSON");
            }
            if (!uploaded.isArray()) throw new ApiError(400, "request/invalid-body", "contacts.json is not a list");
            Map<String, String> byPhone = new HashMap<>();
            for (String id : accounts.keySet()) {
                String hash = phoneHash(id);
                if (hash != null) byPhone.put(hash, id);
            }
            for (JsonNode c : uploaded) {
                String hash = text(c, "id");
                String match = hash == null ? null : byPhone.get(hash.toLowerCase());
                if (match == null || match.equals(uid) || blockedEither(uid, match)) continue;
                set(following, uid).add(match);
                emit(uid, "contactMatched", contact(match).put("contactName", text(c, "contactName")));
            }
            emit(uid, "contactMatchingComplete");
            return ok();
        });
    }

    private Set<String> followers(String uid) {
        return following.entrySet().stream().filter(e -> e.getValue().contains(uid)).map(Map.Entry::getKey)
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    /** One page of accounts ordered by username, after the username given as the cursor. */
    private ObjectNode page(Collection<String> ids, String after, int pageSize) {
        List<String> sorted = ids.stream().filter(accounts::containsKey)
                .sorted(Comparator.comparing((String id) -> username(id).toLowerCase()))
                .filter(id -> after == null || after.isEmpty() || username(id).compareToIgnoreCase(after) > 0)
                .collect(Collectors.toList());
        ArrayNode matched = JSON.createArrayNode();
        sorted.stream().limit(pageSize).forEach(id -> matched.add(contact(id)));
        ObjectNode result = obj();
        result.set("matched", matched);
        return result.put("cursor", sorted.size() > pageSize ? username(sorted.get(pageSize - 1)) : null);
    }

    // ---- conversations ---------------------------------------------------------------------------

    private Conv conv(String id, String uid) {
        Conv c = convs.get(id);
        if (c == null) throw new ApiError(404, "conversations/not-found", "No conversation " + id);
        if (!c.participants.contains(uid)) throw new ApiError(403, "conversations/not-a-participant", "Not a participant");
        return c;
    }

    private String other(Conv c, String uid) {
        return c.participants.stream().filter(id -> !id.equals(uid)).findFirst().orElse("");
    }

    private ObjectNode convJson(Conv c, String viewer) {
        List<String> others = c.participants.stream().filter(id -> !id.equals(viewer)).collect(Collectors.toList());
        String title = c.title;
        if (title == null) title = others.stream().map(this::username).collect(Collectors.joining(", "));
        String photoUrl = c.group ? c.photoUrl : photo(others.isEmpty() ? viewer : others.get(0));
        int unread = (int) messages.values().stream()
                .filter(m -> m.conversationId.equals(c.id) && !m.deleted && !m.senderId.equals(viewer)
                        && !m.readBy.containsKey(viewer))
                .count();
        ObjectNode o = obj().put("id", c.id).put("conversationId", c.id).put("accountId", viewer)
                .put("title", title).put("photoURL", photoUrl == null ? "" : photoUrl).put("isMuted", false)
                .put("count", unread).put("updatedDate", c.updated).put("type", c.group ? "Group" : "Default")
                .put("otherAccountId", c.group ? "" : other(c, viewer)).put("missedMessage", c.missed.contains(viewer))
                .put("subtitle", "");
        ArrayNode ps = o.putArray("participants");
        c.participants.stream().filter(accounts::containsKey).forEach(id -> ps.add(participant(id)));
        return o;
    }

    private void announce(Conv c, String event, Collection<String> to) {
        for (String id : to) emit(id, event, convJson(c, id));
    }

    private Conv newConv(String creator, boolean group) {
        Conv c = new Conv();
        c.id = UUID.randomUUID().toString();
        c.creator = creator;
        c.group = group;
        c.updated = System.currentTimeMillis();
        c.participants.add(creator);
        c.admins.add(creator);
        convs.put(c.id, c);
        return c;
    }

    /** The one-to-one conversation of two accounts, made when there is none. */
    private Conv openDirect(String uid, String other) {
        for (Conv c : convs.values()) {
            if (!c.group && c.participants.contains(uid) && c.participants.contains(other)) {
                if (c.hidden.remove(uid)) c.updated = System.currentTimeMillis();
                return c;
            }
        }
        Conv c = newConv(uid, false);
        c.participants.add(other);
        announce(c, "conversationCreated", List.of(other));
        return c;
    }

    private void removeFromGroup(Conv c, String id) {
        c.participants.remove(id);
        c.admins.remove(id);
        if (c.participants.isEmpty()) {
            convs.remove(c.id);
            messages.values().removeIf(m -> m.conversationId.equals(c.id));
        } else {
            c.updated = System.currentTimeMillis();
            announce(c, "conversation_updated", c.participants);
        }
    }

    private void conversationRoutes() {
        on("GET", "conversations", (r, uid, p) -> {
            Long ts = r.queryLong("ts");
            boolean newer = "true".equals(r.query("isNewer"));
            ArrayNode list = JSON.createArrayNode();
            convs.values().stream()
                    .filter(c -> c.participants.contains(uid) && !c.hidden.contains(uid))
                    .filter(c -> ts == null || (newer ? c.updated > ts : c.updated < ts))
                    .sorted(Comparator.comparingLong((Conv c) -> c.updated).reversed())
                    .limit(r.pageSize())
                    .forEach(c -> list.add(convJson(c, uid)));
            return list;
        });
        on("POST", "conversations", (r, uid, p) -> {
            account(uid);
            ObjectNode body = r.json();
            Set<String> ids = new LinkedHashSet<>();
            for (JsonNode id : body.path("participantIds")) ids.add(id.asText());
            ids.remove(uid);
            if (ids.isEmpty()) throw new ApiError(400, "request/invalid-argument", "participantIds is empty");
            for (String id : ids) account(id);
            if (ids.size() == 1) {
                String other = ids.iterator().next();
                if (blockedEither(uid, other)) throw new ApiError(403, "relationships/blocked", "This account is blocked");
                return convJson(openDirect(uid, other), uid);
            }
            Conv c = newConv(uid, true);
            c.photoUrl = text(body, "photoUrl");
            c.participants.addAll(ids);
            announce(c, "conversationCreated", ids);
            return convJson(c, uid);
        });
        on("GET", "conversations/([^/]+)/conversationInfo", (r, uid, p) -> {
            Conv c = conv(p.get(0), uid);
            ObjectNode o = obj().put("id", c.id).put("creator", c.creator);
            ArrayNode admins = o.putArray("admins");
            c.admins.stream().filter(accounts::containsKey).forEach(id -> admins.add(participant(id)));
            ArrayNode ps = o.putArray("participants");
            c.participants.stream().filter(accounts::containsKey).forEach(id -> ps.add(participant(id)));
            return o;
        });
        on("POST", "conversations/([^/]+)/conversationInfo", (r, uid, p) -> {
            Conv c = conv(p.get(0), uid);
            c.title = required(r.json(), "title");
            c.updated = System.currentTimeMillis();
            announce(c, "conversation_updated", c.participants);
            return ok();
        });
        on("GET", "conversations/([^/]+)/participants", (r, uid, p) -> {
            ArrayNode ids = JSON.createArrayNode();
            conv(p.get(0), uid).participants.stream().filter(accounts::containsKey).forEach(ids::add);
            return ids;
        });
        on("POST", "conversations/join/group", (r, uid, p) -> {
            ObjectNode body = r.json();
            Conv c = conv(required(body, "id"), uid);
            if (!c.group) throw new ApiError(400, "conversations/not-a-group", "Members join groups only");
            List<String> added = new ArrayList<>();
            for (JsonNode n : body.path("newParticipantIds")) {
                String id = n.asText();
                account(id);
                if (!c.participants.contains(id) && !added.contains(id)) added.add(id);
            }
            List<String> before = new ArrayList<>(c.participants);
            c.participants.addAll(added);
            c.hidden.removeAll(added);
            c.updated = System.currentTimeMillis();
            announce(c, "conversationCreated", added);
            announce(c, "conversation_updated", before);
            return ok();
        });
        on("POST", "conversations/leave/group", (r, uid, p) -> {
            Conv c = conv(conversationIdOf(r.json()), uid);
            if (!c.group) throw new ApiError(400, "conversations/not-a-group", "Only a group can be left");
            removeFromGroup(c, uid);
            return ok();
        });
        on("PUT", "conversations/remove", (r, uid, p) -> {
            conv(conversationIdOf(r.json()), uid).hidden.add(uid);
            return ok();
        });
    }

    /** LeaveRequest and RemoveRequest name the conversation as conversationId (or id). */
    private static String conversationIdOf(ObjectNode body) {
        String id = text(body, "conversationId");
        return id != null ? id : required(body, "id");
    }

    // ---- messages, reactions, media ----------------------------------------------------------------

    private ObjectNode messageJson(Msg m, ObjectNode bundle, String viewer) {
        String deviceId = text(bundle, "deviceId");
        ObjectNode o = obj().put("id", m.id).put("senderDeviceId", m.senderDeviceId).put("senderId", m.senderId)
                .put("ts", m.ts).put("conversationId", m.conversationId).put("recipientId", text(bundle, "accountId"))
                .put("recipientDeviceId", deviceId).put("type", m.type).put("checked", false);
        String status;
        if (m.deleted) {
            status = "deleted";
        } else {
            o.set("messagePayload", bundle.get("messagePayload"));
            o.set("mediaMetadata", bundle.get("mediaMetadata"));
            boolean read = viewer.equals(m.senderId) ? !m.readBy.isEmpty() : m.readBy.containsKey(viewer);
            status = read ? "read" : "sent";
        }
        o.put("status", status);
        ArrayNode statuses = o.putArray("statuses");
        statuses.addObject().put("accountId", m.senderId).put("ts", m.ts).put("state", "sent");
        m.readBy.forEach((id, ts) -> statuses.addObject().put("accountId", id).put("ts", ts).put("state", "read"));
        if (m.deleted) statuses.addObject().put("accountId", m.deletedBy).put("ts", m.deletedTs).put("state", "deleted");
        ArrayNode reactions = o.putArray("reactions");
        m.reactions.values().forEach(list -> list.stream()
                .filter(x -> deviceId.equals(text(x, "recipientDeviceId"))).forEach(reactions::add));
        return o;
    }

    private void markDeleted(Msg m, String by, long ts) {
        m.deleted = true;
        m.deletedBy = by;
        m.deletedTs = ts;
        m.reactions.clear();
    }

    private List<Msg> messagesOf(String conversationId) {
        return messages.values().stream().filter(m -> m.conversationId.equals(conversationId))
                .collect(Collectors.toList());
    }

    private List<String> devicesOf(String accountId) {
        return bundles.entrySet().stream().filter(e -> e.getKey().startsWith(accountId + "/"))
                .map(e -> e.getValue().deviceId).collect(Collectors.toList());
    }

    private void messageRoutes() {
        on("GET", "messages/([^/]+)", (r, uid, p) -> {
            Conv c = conv(p.get(0), uid);
            String deviceId = r.query("deviceId");
            if (deviceId == null) throw new ApiError(400, "request/invalid-argument", "deviceId is required");
            Long ts = r.queryLong("ts");
            ArrayNode list = JSON.createArrayNode();
            messagesOf(c.id).stream()
                    .filter(m -> m.bundles.containsKey(deviceId) && uid.equals(text(m.bundles.get(deviceId), "accountId")))
                    .filter(m -> ts == null || m.ts < ts)
                    .sorted(Comparator.comparingLong((Msg m) -> m.ts).reversed())
                    .limit(r.pageSize())
                    .forEach(m -> list.add(messageJson(m, m.bundles.get(deviceId), uid)));
            c.missed.remove(uid);
            return list;
        });
        on("POST", "messages", (r, uid, p) -> {
            ObjectNode body = r.json();
            Conv c = conv(required(body, "conversationId"), uid);
            if (!c.group) {
                String other = other(c, uid);
                if (!accounts.containsKey(other)) throw new ApiError(404, "accounts/user-not-found", "The account was deleted");
                if (blockedEither(uid, other)) throw new ApiError(403, "relationships/blocked", "This account is blocked");
            }
            Msg m = new Msg();
            m.id = text(body, "id") == null ? UUID.randomUUID().toString() : text(body, "id");
            Msg earlier = messages.get(m.id);
            if (earlier != null && !earlier.senderId.equals(uid)) throw new ApiError(409, "messaging/duplicate-id", "The id is taken");
            m.conversationId = c.id;
            m.senderId = uid;
            m.senderDeviceId = text(body, "senderDeviceId");
            m.type = body.path("type").asInt(0);
            for (JsonNode b : body.path("messageBundles")) {
                if (b instanceof ObjectNode && c.participants.contains(text(b, "accountId")) && text(b, "deviceId") != null) {
                    m.bundles.put(text(b, "deviceId"), (ObjectNode) b);
                }
            }
            for (String id : c.participants) {
                if (id.equals(uid)) continue;
                for (String deviceId : devicesOf(id)) {
                    if (!m.bundles.containsKey(deviceId)) {
                        throw new ApiError(409, "messaging/devices-need-syncing", "A recipient device has no bundle");
                    }
                }
            }
            m.ts = System.currentTimeMillis();
            messages.remove(m.id);
            messages.put(m.id, m);
            c.updated = m.ts;
            Set<String> returning = new HashSet<>(c.hidden);
            c.hidden.clear();
            for (String id : c.participants) {
                if (id.equals(uid)) continue;
                ArrayNode records = JSON.createArrayNode();
                m.bundles.values().stream().filter(b -> id.equals(text(b, "accountId")))
                        .forEach(b -> records.add(messageJson(m, b, id)));
                if (records.size() > 0) emit(id, "onMessage", records);
            }
            for (String id : c.participants) {
                emit(id, returning.contains(id) ? "conversationCreated" : "conversation_updated", convJson(c, id));
            }
            return ok().put("id", m.id).put("conversationId", c.id).put("ts", m.ts);
        });
        on("DELETE", "messages/selected", (r, uid, p) -> {
            ObjectNode body = r.json();
            Conv c = conv(required(body, "conversationId"), uid);
            long now = System.currentTimeMillis();
            ArrayNode ids = JSON.createArrayNode();
            for (JsonNode n : body.path("messageIdArray")) {
                Msg m = messages.get(n.asText());
                if (m == null || !m.conversationId.equals(c.id)) continue;
                if (!m.deleted) markDeleted(m, uid, now);
                ids.add(m.id);
            }
            ObjectNode event = obj().put("conversationId", c.id).put("deletedBy", uid).put("ts", now);
            event.set("messageIds", ids);
            c.participants.stream().filter(id -> !id.equals(uid)).forEach(id -> emit(id, "deleted_selected", event));
            return ok();
        });
        on("DELETE", "messages/all/([^/]+)", (r, uid, p) -> {
            Conv c = conv(p.get(0), uid);
            long now = System.currentTimeMillis();
            messagesOf(c.id).stream().filter(m -> !m.deleted).forEach(m -> markDeleted(m, uid, now));
            ObjectNode event = obj().put("conversationId", c.id).put("deletedBy", uid).put("ts", now);
            c.participants.stream().filter(id -> !id.equals(uid)).forEach(id -> emit(id, "deleted_all", event));
            return ok();
        });
        on("POST", "messages/reaction", (r, uid, p) -> {
            ObjectNode body = r.json();
            Conv c = conv(required(body, "conversationId"), uid);
            Msg m = messages.get(required(body, "messageId"));
            if (m == null || !m.conversationId.equals(c.id) || m.deleted) {
                throw new ApiError(404, "messaging/message-not-found", "No such message");
            }
            long now = System.currentTimeMillis();
            List<ObjectNode> list = new ArrayList<>();
            for (JsonNode b : body.path("reactionBundles")) {
                if (!c.participants.contains(text(b, "accountId"))) continue;
                ObjectNode x = obj().put("senderId", uid).put("senderDeviceId", text(body, "senderDeviceId"))
                        .put("recipientId", text(b, "accountId")).put("recipientDeviceId", text(b, "deviceId"))
                        .put("ts", now);
                x.set("reactionPayload", b.get("reactionPayload"));
                list.add(x);
            }
            m.reactions.put(uid, list);
            for (String id : c.participants) {
                if (id.equals(uid)) continue;
                ObjectNode event = obj().put("messageId", m.id).put("conversationId", c.id).put("from", uid);
                ArrayNode own = event.putArray("encryptedReactions");
                list.stream().filter(x -> id.equals(text(x, "recipientId"))).forEach(own::add);
                emit(id, "onReaction", event);
            }
            return obj().put("messageId", m.id);
        });
        on("DELETE", "messages/reaction/([^/]+)/([^/]+)", (r, uid, p) -> {
            Conv c = conv(p.get(0), uid);
            Msg m = messages.get(p.get(1));
            if (m == null || !m.conversationId.equals(c.id)) throw new ApiError(404, "messaging/message-not-found", "No such message");
            if (m.reactions.remove(uid) != null) {
                ObjectNode event = obj().put("from", uid).put("messageId", m.id).put("conversationId", c.id);
                c.participants.stream().filter(id -> !id.equals(uid)).forEach(id -> emit(id, "onReactionDeleted", event));
            }
            return ok();
        });
        on("POST", "messages/media", (r, uid, p) -> {
            if (!r.isMultipart()) throw new ApiError(400, "request/invalid-body", "A multipart body is expected");
            Map<String, Request.Part> parts = r.parts();
            Request.Part file = parts.get("media");
            if (file == null) throw new ApiError(400, "request/invalid-body", "The media part is missing");
            String conversationId = parts.containsKey("conversationId") ? parts.get("conversationId").text() : null;
            if (conversationId != null) conv(conversationId, uid);
            Media md = storeMedia(file, parts.containsKey("mimeType") ? parts.get("mimeType").text() : file.contentType);
            md.conversationId = conversationId;
            md.type = parts.containsKey("type") ? parts.get("type").text() : null;
            return obj().put("mediaRef", mediaBase + md.id).put("id", md.id).put("mimeType", md.mimeType)
                    .put("conversationId", conversationId);
        });
        on("GET", "messages/media/([^/]+)/([^/]+)", (r, uid, p) -> {
            Media md = media.get(p.get(0));
            if (md == null) throw new ApiError(404, "media/not-found", "No such media");
            if (md.conversationId != null && convs.containsKey(md.conversationId)) conv(md.conversationId, uid);
            ObjectNode o = obj().put("id", md.id).put("mimeType", md.mimeType).put("content", content(md.bytes))
                    .put("type", md.type).put("ts", md.ts);
            return obj().set("media", o);
        });
        routes.add(new Route("GET", "media/([^/]+)", OPEN, (r, uid, p) -> {
            Media md = media.get(p.get(0));
            if (md == null) throw new ApiError(404, "media/not-found", "No such media");
            return new Raw(md.mimeType, md.bytes);
        }));
    }

    private Media storeMedia(Request.Part file, String mimeType) {
        Media md = new Media();
        md.id = UUID.randomUUID().toString();
        md.mimeType = mimeType == null || mimeType.isEmpty() ? "application/octet-stream" : mimeType;
        md.bytes = file.content;
        md.ts = System.currentTimeMillis();
        media.put(md.id, md);
        return md;
    }

    /** Uploaded text (the client uploads encrypted media as base64 text) as it came, else base64. */
    private static String content(byte[] bytes) {
        try {
            return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException e) {
            return Base64.getEncoder().encodeToString(bytes);
        }
    }

    /** Removes messages past their lifetime and tells the participants (expired_message); blasts past theirs. */
    synchronized void expireMessages() {
        long now = System.currentTimeMillis();
        blasts.values().removeIf(b -> b.createdAt + blastLifetime <= now);
        for (Iterator<Msg> it = messages.values().iterator(); it.hasNext(); ) {
            Msg m = it.next();
            if (m.ts + messageLifetime > now) continue;
            it.remove();
            Conv c = convs.get(m.conversationId);
            if (c == null) continue;
            ObjectNode event = obj().put("conversationId", c.id).put("deleted_by", "server").put("messageId", m.id);
            for (String id : c.participants) {
                emit(id, "expired_message", event);
                if (!m.deleted && !id.equals(m.senderId) && !m.readBy.containsKey(id) && c.missed.add(id)) {
                    emit(id, "conversation_updated", convJson(c, id));
                }
            }
        }
    }

    // ---- key bundles -------------------------------------------------------------------------------

    /** A device's keys as RecipientKeyModel, using up one message key (the backup key when none is left). */
    private ObjectNode keyModel(String accountId, Bundle b) {
        JsonNode key = b.keys.isEmpty() ? b.backup : b.keys.pollFirst();
        ObjectNode o = obj().put("accountId", accountId).put("deviceId", b.deviceId).put("publicIdentityKey", b.identityKey);
        o.set("messageKeyRecord", key);
        return o;
    }

    private void keyRoutes() {
        on("POST", "keys/keybundle/upload", (r, uid, p) -> {
            ObjectNode body = r.json();
            if (body.hasNonNull("accountId")) self(uid, text(body, "accountId"));
            account(uid);
            JsonNode kb = body.path("e2eeKeyBundle");
            String key = uid + "/" + required(kb, "deviceUuid");
            Bundle b = bundles.computeIfAbsent(key, k -> new Bundle());
            b.deviceId = UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString();
            b.identityKey = required(kb, "publicIdentityKey");
            b.backup = kb.get("backupKeyRecord");
            b.keys.clear();
            kb.path("messageKeyRecords").forEach(b.keys::add);
            b.uploaded = b.keys.size();
            return obj().put("deviceId", b.deviceId);
        });
        on("GET", "keys/keybundles", (r, uid, p) -> {
            String conversationId = r.query("conversationId");
            if (conversationId == null) throw new ApiError(400, "request/invalid-argument", "conversationId is required");
            ArrayNode list = JSON.createArrayNode();
            for (String id : conv(conversationId, uid).participants) {
                bundles.forEach((k, b) -> {
                    if (k.startsWith(id + "/")) list.add(keyModel(id, b));
                });
            }
            return list;
        });
        on("GET", "keys/messagekeys/should/upload/([^/]+)", (r, uid, p) -> {
            self(uid, p.get(0));
            List<Bundle> own = bundles.entrySet().stream().filter(e -> e.getKey().startsWith(uid + "/"))
                    .map(Map.Entry::getValue).collect(Collectors.toList());
            boolean low = own.isEmpty() || own.stream().anyMatch(b -> b.keys.size() * 2 < b.uploaded);
            return obj().put("shouldUpload", low);
        });
    }

    // ---- blasts ----------------------------------------------------------------------------------

    private ObjectNode blastJson(Blast b) {
        ObjectNode o = obj().put("id", b.id).put("text", b.text).put("mediaRef", b.mediaRef)
                .put("blasterId", b.blasterId).put("originalBlasterId", b.originalBlasterId)
                .put("isReported", !b.reportedBy.isEmpty()).put("createdAt", b.createdAt).put("updatedAt", b.createdAt)
                .put("blasterUsername", username(b.blasterId)).put("blasterProfilePicture", photo(b.blasterId))
                .put("originalBlasterUsername", username(b.originalBlasterId))
                .put("originalBlasterProfilePicture", photo(b.originalBlasterId));
        o.set("urls", b.urls);
        return o;
    }

    private boolean visible(Blast b, String viewer) {
        return !b.reportedBy.contains(viewer) && !blockedEither(viewer, b.blasterId)
                && !blockedEither(viewer, b.originalBlasterId);
    }

    private ObjectNode blastPage(String viewer, Long ts, int pageSize, java.util.function.Predicate<Blast> whose) {
        ArrayNode data = JSON.createArrayNode();
        blasts.values().stream().filter(whose).filter(b -> visible(b, viewer))
                .filter(b -> ts == null || b.createdAt < ts)
                .sorted(Comparator.comparingLong((Blast b) -> b.createdAt).reversed())
                .limit(pageSize).forEach(b -> data.add(blastJson(b)));
        ObjectNode o = obj();
        o.set("data", data);
        return o;
    }

    private Blast blast(Request r, String viewer) {
        String id = r.query("id");
        Blast b = id == null ? null : blasts.get(id);
        if (b == null || !visible(b, viewer)) throw new ApiError(404, "blasts/not-found", "No such blast");
        return b;
    }

    private Blast newBlast(String uid, String originalBlasterId) {
        Blast b = new Blast();
        b.id = UUID.randomUUID().toString();
        b.blasterId = uid;
        b.originalBlasterId = originalBlasterId;
        b.createdAt = System.currentTimeMillis();
        blasts.put(b.id, b);
        return b;
    }

    private void blastRoutes() {
        on("POST", "blasts", (r, uid, p) -> {
            account(uid);
            if (r.isMultipart()) {
                Request.Part file = r.parts().values().stream().filter(x -> x.fileName != null).findFirst()
                        .orElseThrow(() -> new ApiError(400, "request/invalid-body", "The picture part is missing"));
                Media md = storeMedia(file, file.contentType);
                Blast b = newBlast(uid, uid);
                b.mediaRef = mediaBase + md.id;
                return blastJson(b);
            }
            ObjectNode body = r.json();
            String text = required(body, "text");
            Blast b = newBlast(uid, uid);
            b.text = text;
            b.urls = body.get("urls");
            return blastJson(b);
        });
        on("GET", "blasts", (r, uid, p) -> blastPage(uid, r.queryLong("ts"), r.pageSize(),
                b -> b.blasterId.equals(uid) || set(following, uid).contains(b.blasterId)));
        on("GET", "blasts/profile", (r, uid, p) -> {
            String user = r.query("userId");
            if (user == null) throw new ApiError(400, "request/invalid-argument", "userId is required");
            return blastPage(uid, r.queryLong("ts"), r.pageSize(), b -> b.blasterId.equals(user));
        });
        on("PUT", "blasts/expire", (r, uid, p) -> {
            Blast b = blast(r, uid);
            if (!b.blasterId.equals(uid)) throw new ApiError(403, "blasts/not-owner", "Only the blaster can remove it");
            blasts.remove(b.id);
            return ok();
        });
        on("PUT", "blasts/report", (r, uid, p) -> {
            blast(r, uid).reportedBy.add(uid);
            return ok();
        });
        on("PUT", "blasts/reblast", (r, uid, p) -> {
            Blast original = blast(r, uid);
            account(uid);
            Blast b = newBlast(uid, original.originalBlasterId);
            b.text = original.text;
            b.urls = original.urls;
            b.mediaRef = original.mediaRef;
            return blastJson(b);
        });
    }

    // ---- Socket.IO -----------------------------------------------------------------------------

    private void presence(String accountId, String status) {
        long now = System.currentTimeMillis();
        presenceSince.put(accountId, now);
        for (Conv c : convs.values()) {
            if (c.group || !c.participants.contains(accountId)) continue;
            emitToRoom(c.id, accountId, "onPresence", obj().put("conversationId", c.id).put("accountId", accountId)
                    .put("status", status).put("ts", now));
        }
    }

    /** authorize {"Authorization":"Bearer <token>"}: answers authorized or unauthorized. */
    synchronized void authorize(SocketIOClient client, JsonNode data) {
        String uid = Request.subject(text(data, "Authorization"));
        if (uid == null || !accounts.containsKey(uid)) {
            client.sendEvent("unauthorized");
            return;
        }
        client.set("accountId", uid);
        Set<SocketIOClient> own = sockets.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        own.add(client);
        if (own.size() == 1) presence(uid, "online");
        client.sendEvent("authorized");
    }

    synchronized void disconnected(SocketIOClient client) {
        String uid = client.get("accountId");
        Set<SocketIOClient> own = uid == null ? null : sockets.get(uid);
        if (own == null || !own.remove(client)) return;
        if (own.isEmpty()) {
            sockets.remove(uid);
            presence(uid, "offline");
        }
    }

    private Conv joined(SocketIOClient client, String conversationId) {
        String uid = client.get("accountId");
        Conv c = conversationId == null || uid == null ? null : convs.get(conversationId);
        return c != null && c.participants.contains(uid) ? c : null;
    }

    private static String conversationIdOf(JsonNode data) {
        return data == null ? null : data.isTextual() ? data.asText() : text(data, "conversationId");
    }

    synchronized void join(SocketIOClient client, JsonNode data) {
        Conv c = joined(client, conversationIdOf(data));
        if (c != null) client.joinRoom(c.id);
    }

    synchronized void leave(SocketIOClient client, JsonNode data) {
        String id = conversationIdOf(data);
        if (id != null) client.leaveRoom(id);
    }

    /** message_reading {messageId, conversationId}: a read receipt, message_read to the others. */
    synchronized void reading(SocketIOClient client, JsonNode data) {
        Conv c = joined(client, conversationIdOf(data));
        Msg m = messages.get(text(data, "messageId"));
        String uid = client.get("accountId");
        if (c == null || m == null || !m.conversationId.equals(c.id) || m.deleted || m.senderId.equals(uid)
                || m.readBy.containsKey(uid)) {
            return;
        }
        m.readBy.put(uid, System.currentTimeMillis());
        ObjectNode event = obj().put("accountId", uid).put("conversationId", c.id).put("messageId", m.id)
                .put("state", "read");
        c.participants.stream().filter(id -> !id.equals(uid)).forEach(id -> emit(id, "message_read", event));
    }

    /** start_typing {type, conversationId} and stop_typing conversationId, to the others in the chat. */
    synchronized void typing(SocketIOClient client, JsonNode data, boolean typing) {
        Conv c = joined(client, conversationIdOf(data));
        if (c == null) return;
        String uid = client.get("accountId");
        long now = System.currentTimeMillis();
        ObjectNode relay = obj().put("conversationId", c.id).put("accountId", uid);
        c.participants.stream().filter(id -> !id.equals(uid))
                .forEach(id -> emit(id, typing ? "start_typing" : "stop_typing", relay));
        emitToRoom(c.id, uid, "onPresence", obj().put("conversationId", c.id).put("accountId", uid)
                .put("status", typing ? "typing" : "online").put("ts", now));
    }
}
