// Stand-in for the app's own server: stop notes (text, photo, signature, questionnaire answers)
// with their uploaded files, listed, updated and deleted; custom note types; serving uploads.
package com.velteza.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.velteza.standin.server.Http.ApiError;
import static com.velteza.standin.server.Http.Call;
import static com.velteza.standin.server.Http.num;
import static com.velteza.standin.server.Http.obj;

final class NoteApi {

    private static final Pattern CUSTOM_ANSWER = Pattern.compile("custom_note_type\\[(\\d+)]");

    private final Store store;

    NoteApi(Store store) {
        this.store = store;
    }

    void register(Http.Router r) {
        r.on("POST", "/api.v4/note_add.php", true, this::addLegacy);
        r.on("GET", "/api.v4/note_delete.php", true, this::deleteLegacy);
        r.on("POST", "/modules/api/v5.0/notes", true, c -> noteJson(add(c)));
        r.on("POST", "/modules/api/v5.0/notes/filter", true, this::filter);
        r.on("GET", "/modules/api/v5.0/notes/custom-types", true,
                c -> obj("status", true, "code", 200, "data", customTypes(c.member)));
        r.on("GET", "/api.v4/custom_note_types.php", true, c -> customTypes(c.member));
        r.on("POST", "/modules/api/v5.0/notes/{note_id}", true, this::update);
        r.on("DELETE", "/modules/api/v5.0/notes/{note_id}", true, c -> delete(c, c.param(0)));
        r.on("GET", "/uploads/{name}", false, this::download);
    }

    /** The notes of a stop, in the shape the route JSON carries them. */
    JsonArray notesJson(String routeId, long stopId) {
        JsonArray list = new JsonArray();
        for (Store.Note n : store.notes.values()) {
            if (n.routeId.equals(routeId) && n.stopId == stopId) {
                list.add(noteJson(n));
            }
        }
        return list;
    }

    private JsonObject noteJson(Store.Note n) {
        JsonArray answers = new JsonArray();
        n.customAnswers.forEach((id, value) -> answers.add(obj("note_custom_type_id", id,
                "note_custom_type", String.valueOf(typeText(n.memberId, id)), "note_custom_value", value)));
        return obj("note_id", n.id, "note_uuid", n.uuid, "route_id", n.routeId, "route_destination_id", n.stopId,
                "address_id", n.stopId, "destination_uuid", String.valueOf(n.stopId),
                "ts_added", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                        .format(Instant.ofEpochSecond(n.addedAt).atZone(ZoneOffset.UTC)),
                "timestamp_added", n.addedAt, "activity_type", n.activityType, "upload_id", n.uploadId,
                "upload_type", n.uploadType, "upload_extension", n.uploadExtension, "upload_url", n.uploadUrl,
                "contents", n.contents, "device_type", n.deviceType, "workflow_id", n.workflowId,
                "workflow_action_id", n.workflowActionId, "custom_types", answers);
    }

    /** Creates a note from the multipart fields both note APIs send. */
    private Store.Note add(Call c) {
        String routeId = c.f("route_id");
        if (routeId == null || routeId.isBlank()) {
            throw ApiError.invalid("route_id", "The route id field is required.");
        }
        Store.Route route = store.route(c.member, routeId);
        Store.Note n = new Store.Note();
        Double stopId = num(c.f("address_id"));
        if (stopId != null && stopId > 0) {
            if (route.stop(stopId.longValue()) == null) {
                throw ApiError.notFound("Destination");
            }
            n.stopId = stopId.longValue();
        }
        n.id = store.nextId();
        n.uuid = UUID.randomUUID().toString();
        n.routeId = route.id;
        n.memberId = c.member.id;
        fill(n, c);
        store.notes.put(n.id, n);
        store.publish(route, "note-insert", "route_destination_id", String.valueOf(n.stopId), "user_info", "Note added");
        return n;
    }

    private void fill(Store.Note n, Call c) {
        String contents = c.f("strNoteContents");
        n.contents = contents == null ? n.contents : contents;
        n.activityType = c.f("strUpdateType") == null ? n.activityType : c.f("strUpdateType");
        n.deviceType = c.f("device_type") == null ? n.deviceType : c.f("device_type");
        n.workflowId = c.f("workflow_id") == null ? n.workflowId : c.f("workflow_id");
        n.workflowActionId = c.f("workflow_action_id") == null ? n.workflowActionId : c.f("workflow_action_id");
        for (Map.Entry<String, List<String>> e : c.fields.entrySet()) {
            Matcher m = CUSTOM_ANSWER.matcher(e.getKey());
            if (m.matches() && !e.getValue().isEmpty()) {
                if (typeText(n.memberId, Long.parseLong(m.group(1))) == null) {
                    throw ApiError.invalid(e.getKey(), "Unknown custom note type " + m.group(1) + ".");
                }
                n.customAnswers.put(Long.parseLong(m.group(1)), e.getValue().get(0));
            }
        }
        Http.Upload file = c.files.get("file");
        if (file != null) {
            if (file.bytes().length == 0) {
                throw ApiError.invalid("file", "The uploaded file is empty.");
            }
            String name = file.fileName();
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "jpg";
            n.uploadId = Store.hexId().toLowerCase();
            n.uploadExtension = ext;
            n.uploadType = c.f("upload_type") != null ? c.f("upload_type")
                    : "true".equals(c.f("esignature")) ? "ESIGNATURE_IMG" : "ADDRESS_IMG";
            String stored = n.uploadId + "." + ext;
            store.uploads.put(stored, file);
            n.uploadUrl = c.baseUrl + "/uploads/" + stored;
        }
        if (n.contents.isBlank() && n.uploadUrl.isEmpty() && n.customAnswers.isEmpty()) {
            throw ApiError.invalid("strNoteContents", "A note needs text, a file or answers.");
        }
    }

    private Object addLegacy(Call c) {
        Store.Note n = add(c);
        return obj("status", true, "note_id", n.id, "note", noteJson(n));
    }

    private Object update(Call c) {
        Store.Note n = owned(c, c.param(0));
        fill(n, c);
        return noteJson(n);
    }

    private Store.Note owned(Call c, String id) {
        Double noteId = num(id);
        Store.Note n = noteId == null ? null : store.notes.get(noteId.longValue());
        if (n == null || !store.routes.containsKey(n.routeId) || !store.canSee(c.member, store.routes.get(n.routeId))) {
            throw ApiError.notFound("Note");
        }
        return n;
    }

    private Object delete(Call c, String id) {
        Store.Note n = owned(c, id);
        store.notes.remove(n.id);
        return obj("status", true, "note_id", n.id);
    }

    private Object deleteLegacy(Call c) {
        Store.Note n = owned(c, c.q("note_id"));
        if (c.q("route_id") != null && !c.q("route_id").equals(n.routeId)) {
            throw ApiError.notFound("Note");
        }
        return delete(c, c.q("note_id"));
    }

    private Object filter(Call c) {
        JsonObject body = c.obj();
        JsonObject filters = body.has("filters") ? body.getAsJsonObject("filters") : new JsonObject();
        List<String> routeIds = strings(filters.get("route_ids"));
        List<String> stopIds = strings(filters.get("route_destination_ids"));
        List<Store.Note> found = new ArrayList<>();
        for (Store.Note n : store.notes.values()) {
            Store.Route r = store.routes.get(n.routeId);
            if (r != null && store.canSee(c.member, r) && (routeIds.isEmpty() || routeIds.contains(n.routeId))
                    && (stopIds.isEmpty() || stopIds.contains(String.valueOf(n.stopId)))) {
                found.add(n);
            }
        }
        int perPage = num(Http.str(body, "per_page")) == null ? found.size() : num(Http.str(body, "per_page")).intValue();
        int page = num(Http.str(body, "page")) == null ? 1 : Math.max(1, num(Http.str(body, "page")).intValue());
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * perPage; i >= 0 && i < Math.min(found.size(), page * perPage); i++) {
            data.add(noteJson(found.get(i)));
        }
        return obj("data", data, "meta", obj("current_page", page, "per_page", perPage, "total", found.size()));
    }

    private static List<String> strings(JsonElement e) {
        List<String> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> list.add(x.getAsString()));
        }
        return list;
    }

    private JsonArray customTypes(Store.Member m) {
        JsonArray list = new JsonArray();
        store.customNoteTypes.getOrDefault(m.rootId(), List.of()).forEach(list::add);
        return list;
    }

    private String typeText(long memberId, long typeId) {
        Store.Member m = store.members.get(memberId);
        for (JsonObject t : m == null ? List.<JsonObject>of() : store.customNoteTypes.getOrDefault(m.rootId(), List.of())) {
            if (num(t, "note_custom_type_id") != null && num(t, "note_custom_type_id").longValue() == typeId) {
                return Http.str(t, "note_custom_type");
            }
        }
        return null;
    }

    private Object download(Call c) {
        Http.Upload file = store.uploads.get(c.param(0));
        if (file == null) {
            throw ApiError.notFound("File");
        }
        return new Http.Reply(200, file.contentType(), file.bytes());
    }
}
