// A stand-in for the school's PHP server (api/app_api/*.php and the uploaded files), for tests and the start.
package com.taldarix.school.stubs;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Function;
import java.util.regex.*;

/**
 * Serves the app's api/app_api/*.php calls from one JSON object of tables (see stubs/sample-data.json),
 * working every answer out from the rows, and serves other paths as files under stubs/www (404 when
 * missing). Changes (credentials, fee payments) are kept in memory in {@link #tables()}.
 *
 * <p>Tables and the fields read (ids are compared as text, so "7" and 7 match; row values are sent as
 * strings, as PHP/MySQL does, except the numbers and booleans the app's models need):
 * <ul>
 * <li>settings (object): name, address, phone, mobile, email, website, description, session_id
 *     (the current session), online_payment ("true"/"false"), payment_key</li>
 * <li>users: id, user_id (= students.id, also what the app sends back as user_id), username, password, role...</li>
 * <li>students: id and the profile fields of data/Student (firstname, admission_no, image...)</li>
 * <li>student_session: id, session_id, student_id, class_id, section_id, vehroute_id, hostel_room_id,
 *     transport_route_created_at/_deleted_at, hostel_room_created_at/_deleted_at</li>
 * <li>sessions (id, session), classes (id, class), sections (id, section),
 *     class_sections (id, class_id, section_id), subjects (id, name, code)</li>
 * <li>vehicle_routes (id, route_id, vehicle_id), transport_routes (id, route_title, fare),
 *     vehicles (id, vehicle_no, vehicle_model, driver_name, driver_licence, driver_contact, latitude,
 *     longitude), hostel_rooms (id, hostel_id, room_no, cost_per_bed)</li>
 * <li>notices (visible_student/visible_parent/visible_staff "Yes"/"No", publish_date, date, title, message)</li>
 * <li>homework, timetable, lessons: class_id, section_id, session_id, subject_id (+ lessons.date,
 *     timetable.day/time_from "h:mm a")</li>
 * <li>attendance (student_session_id, date, attendence_type_id), attendance_types (id, type)</li>
 * <li>exams (id, exam, is_active, is_publish), exam_students (exam_group_class_batch_exam_id,
 *     student_id, student_session_id), exam_subjects (exam_group_class_batch_exams_id, subject_id,
 *     date_from, time_from, room_no)</li>
 * <li>contents: class_id, cls_sec_id (class_sections.id), is_public, type, title, note, file</li>
 * <li>fee_groups (id, name, is_system), fee_groups_feetype (id, fee_groups_id, feetype_id, type, code,
 *     amount, due_date, fine_amount), student_fees_master (id, student_session_id, fee_groups_id,
 *     amount = a carried-over balance that overrides its lines' amounts), student_fees_deposite (id,
 *     student_fees_master_id, fee_groups_feetype_id, amount_detail = JSON object or its text),
 *     miscellaneous (student_id, concatenated_miscellaneous_title/_fees/_months...)</li>
 * </ul>
 * When tables are loaded, a string "today", "today+N" or "today-N" (optionally followed by more text,
 * e.g. "today-3 09:00:00") in any field whose name contains "date" or ends in "_at" becomes that day
 * as yyyy-MM-dd followed by the rest.
 */
public final class SchoolServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String API = "/api/app_api/";
    private static final Pattern TODAY = Pattern.compile("today(?:([+-])(\\d+))?(.*)", Pattern.DOTALL);

    private final JsonObject db;
    private final Path www = Paths.get("stubs", "www").toAbsolutePath().normalize();
    private final Map<String, Function<Map<String, String>, JsonObject>> api = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "school-stub");
        t.setDaemon(true);
        return t;
    });

    /** Starts a server on 127.0.0.1 at a free port, answering from (and changing) these tables. */
    public static SchoolServer start(JsonObject tables) {
        try {
            return new SchoolServer(tables);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts a server on stubs/sample-data.json (relative to the working directory). */
    public static SchoolServer startWithSample() {
        try (Reader r = Files.newBufferedReader(Paths.get("stubs", "sample-data.json"), StandardCharsets.UTF_8)) {
            return start(new JsonParser().parse(r).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT/", the value for Constants.schoolUrl. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The live tables; payments and credential changes show up here. */
    public JsonObject tables() {
        return db;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private SchoolServer(JsonObject tables) throws IOException {
        db = tables;
        resolveDates(db, LocalDate.now());
        api.put("login.php", this::login);
        api.put("update_username_pass.php", this::updateUsernamePass);
        api.put("get_class_section.php", this::classSection);
        api.put("get_session_update.php", this::sessionUpdate);
        api.put("get_utils.php", this::utils);
        api.put("get_school_info.php", this::schoolInfo);
        api.put("get_notice.php", this::notices);
        api.put("get_homeworks.php", this::homeworks);
        api.put("get_timetables.php", this::timetables);
        api.put("get_lessons.php", this::lessons);
        api.put("get_attendances.php", this::attendances);
        api.put("get_exam_name.php", this::examNames);
        api.put("get_exam_info.php", this::examInfo);
        api.put("get_downloads.php", this::downloads);
        api.put("fees.php", this::fees);
        api.put("fees_test.php", this::fees);
        api.put("send_fees.php", this::sendFees);
        api.put("get_driver_location.php", this::driverLocation);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    // ---- endpoints ---------------------------------------------------------------------------

    private JsonObject login(Map<String, String> p) {
        JsonObject user = find("users", "username", p.get("username"), "password", p.get("password"));
        JsonObject student = user == null ? null : find("students", "id", s(user, "user_id"));
        if (student == null) return put(new JsonObject(), "status", false, "message", "Invalid username or password");
        JsonObject ss = latestSession(s(student, "id")), t = transport(ss);
        JsonObject st = put(str(student), "session_id", s(ss, "session_id"), "school_name", s(settings(), "name"),
                "route_id", s(ss, "route_id"), "vehroute_id", s(ss, "vehroute_id"), "hostel_room_id", s(ss, "hostel_room_id"),
                "room_no", s(find("hostel_rooms", "id", s(ss, "hostel_room_id")), "room_no"),
                "transport_route_created_at", s(ss, "transport_route_created_at"), "hostel_rooms_created_at", s(ss, "hostel_room_created_at"));
        if (t != null) t.entrySet().forEach(e -> st.add(e.getKey(), e.getValue()));
        JsonObject out = put(new JsonObject(), "status", true, "message", "Login successful");
        out.add("user", str(user));
        out.add("student", st);
        return out;
    }

    /** The app sends the login's user.user_id (the student id) as user_id. */
    private JsonObject updateUsernamePass(Map<String, String> p) {
        JsonObject user = find("users", "user_id", p.get("user_id"));
        String username = p.getOrDefault("username", ""), password = p.getOrDefault("password", "");
        if (user == null) return result(0, "User not found");
        if (username.isEmpty() || password.isEmpty()) return result(0, "Username and password are required");
        for (JsonObject other : where("users", "username", username)) {
            if (other != user) return result(0, "Username already taken");
        }
        put(user, "username", username, "password", password,
                "updated_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        return result(1, "Username and password updated successfully");
    }

    private JsonObject classSection(Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (JsonObject ss : where("student_session", "student_id", p.get("student_id"), "session_id", p.get("session_id"))) {
            JsonObject r = str(ss);
            r.add("session_data", strOrNull(find("sessions", "id", s(ss, "session_id"))));
            r.add("class_data", strOrNull(find("classes", "id", s(ss, "class_id"))));
            r.add("section_data", strOrNull(find("sections", "id", s(ss, "section_id"))));
            r.add("class_sec_data", strOrNull(find("class_sections", "class_id", s(ss, "class_id"), "section_id", s(ss, "section_id"))));
            rows.add(r);
        }
        JsonObject last = latestSession(p.get("student_id"));
        return put(list("student_session", rows), "last_student_session_id", last == null ? null : s(last, "id"));
    }

    /** Like sch_settings: the current session id and the school's name. */
    private JsonObject sessionUpdate(Map<String, String> p) {
        return list("sessionInfo", one(put(new JsonObject(), "session_id", s(settings(), "session_id"), "name", s(settings(), "name"))));
    }

    private JsonObject utils(Map<String, String> p) {
        JsonObject st = settings(), out = new JsonObject();
        out.add("utils", put(new JsonObject(), "online_payment", s(st, "online_payment"), "payment_key", s(st, "payment_key"),
                "school_name", s(st, "name"), "description", s(st, "description"), "email", s(st, "email"), "mobile", s(st, "mobile")));
        return out;
    }

    private JsonObject schoolInfo(Map<String, String> p) {
        JsonObject st = settings();
        return list("school", one(put(new JsonObject(), "name", s(st, "name"), "address", s(st, "address"),
                "phone", s(st, "phone"), "email", s(st, "email"), "website", s(st, "website"))));
    }

    /** Notices whose visible_TYPE is "Yes" (type "student", "parent" or "staff"). */
    private JsonObject notices(Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (JsonObject n : where("notices")) {
            if (s(n, "visible_" + p.getOrDefault("type", "")).equalsIgnoreCase("yes")) rows.add(str(n));
        }
        return list("notice", rows);
    }

    private JsonObject homeworks(Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (JsonObject h : where("homework", "class_id", p.get("class_id"), "section_id", p.get("section_id"), "session_id", p.get("session_id"))) {
            JsonObject subject = find("subjects", "id", s(h, "subject_id"));
            JsonObject r = put(str(h), "document", s(h, "document"), "description", s(h, "description"),
                    "subject_name", h.has("subject_name") ? s(h, "subject_name") : s(subject, "name"));
            r.add("class_data", strOrNull(find("classes", "id", s(h, "class_id"))));
            r.add("section_data", strOrNull(find("sections", "id", s(h, "section_id"))));
            r.add("session_data", strOrNull(find("sessions", "id", s(h, "session_id"))));
            r.add("subject_data", subject == null ? new JsonObject() : str(subject));
            rows.add(r);
        }
        return list("homework", rows);
    }

    private JsonObject timetables(Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (JsonObject t : where("timetable", "class_id", p.get("class_id"), "section_id", p.get("section_id"), "session_id", p.get("session_id"))) {
            rows.add(put(str(t), "subject", s(find("subjects", "id", s(t, "subject_id")), "name"),
                    "class", s(find("classes", "id", s(t, "class_id")), "class")));
        }
        return list("timetable", rows);
    }

    private JsonObject lessons(Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (JsonObject l : where("lessons", "session_id", p.get("session_id"), "class_id", p.get("class_id"),
                "section_id", p.get("section_id"), "date", p.get("date"))) {
            JsonObject subject = find("subjects", "id", s(l, "subject_id"));
            rows.add(put(str(l), "cname", s(find("classes", "id", s(l, "class_id")), "class"),
                    "sname", s(find("sections", "id", s(l, "section_id")), "section"),
                    "subname", s(subject, "name"), "scode", s(subject, "code")));
        }
        return list("data", rows);
    }

    private JsonObject attendances(Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (JsonObject a : where("attendance", "student_session_id", p.get("student_session_id"))) {
            JsonObject type = find("attendance_types", "id", s(a, "attendence_type_id"));
            rows.add(type == null ? str(a) : put(str(a), "type", s(type, "type")));
        }
        return list("student_attendance", rows);
    }

    private JsonObject examNames(Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (JsonObject es : where("exam_students", "student_session_id", p.get("student_session_id"))) {
            String examId = s(es, "exam_group_class_batch_exam_id");
            rows.add(put(new JsonObject(), "id", s(es, "id"), "student_id", s(es, "student_id"),
                    "exam_group_class_batch_exam_id", examId, "exam", s(find("exams", "id", examId), "exam")));
        }
        return list("data", rows);
    }

    private JsonObject examInfo(Map<String, String> p) {
        String examId = p.get("exam_group_class_batch_exams_id");
        JsonObject exam = find("exams", "id", examId);
        JsonArray rows = new JsonArray();
        for (JsonObject es : where("exam_subjects", "exam_group_class_batch_exams_id", examId)) {
            rows.add(put(str(es), "exam", s(exam, "exam"), "is_active", n(exam, "is_active"), "is_publish", s(exam, "is_publish"),
                    "subject_name", s(find("subjects", "id", s(es, "subject_id")), "name")));
        }
        return list("data", rows);
    }

    /** The class section's content, plus public content; rows with a session_id must match it. */
    private JsonObject downloads(Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (JsonObject c : where("contents")) {
            boolean mine = s(c, "class_id").equals(p.get("class_id")) && s(c, "cls_sec_id").equals(p.get("cls_sec_id"));
            boolean session = !c.has("session_id") || s(c, "session_id").equals(p.get("session_id"));
            if ((mine || s(c, "is_public").equalsIgnoreCase("yes")) && session) rows.add(put(str(c), "file", s(c, "file")));
        }
        return list("contents", rows);
    }

    /** fees.php and fees_test.php (current_session is not needed): the student session's fees. */
    private JsonObject fees(Map<String, String> p) {
        String ssId = p.get("student_session_id");
        JsonObject ss = find("student_session", "id", ssId);
        JsonArray flat = new JsonArray(), groups = new JsonArray();
        for (JsonObject m : where("student_fees_master", "student_session_id", ssId)) {
            JsonObject g = find("fee_groups", "id", s(m, "fee_groups_id"));
            JsonArray lines = new JsonArray();
            int sum = 0;
            for (JsonObject l : where("fee_groups_feetype", "fee_groups_id", s(m, "fee_groups_id"))) {
                JsonObject f = feeRow(m, g, l, ss);
                sum += f.get("amount").getAsInt();
                lines.add(f);
                flat.add(f);
            }
            JsonObject b = put(new JsonObject(), "id", n(m, "id"), "student_session_id", n(m, "student_session_id"),
                    "fee_session_group_id", n(m, "fee_groups_id"), "name", s(g, "name"), "is_active", "no",
                    "is_system", n(g, "is_system"), "amount", n(m, "amount") > 0 ? n(m, "amount") : sum);
            b.add("fees", lines);
            groups.add(b);
        }
        JsonArray routes = new JsonArray(), hostels = new JsonArray(), misc = new JsonArray();
        JsonObject route = route(ss), room = ss == null ? null : find("hostel_rooms", "id", s(ss, "hostel_room_id"));
        if (route != null) {
            routes.add(put(new JsonObject(), "id", n(route, "id"), "fare", n(route, "fare"), "session_id", n(ss, "session_id"),
                    "is_system", 0, "student_session_id", n(ss, "id"),
                    "transport_route_created_at", nullIfEmpty(s(ss, "transport_route_created_at")),
                    "transport_route_deleted_at", nullIfEmpty(s(ss, "transport_route_deleted_at"))));
        }
        if (room != null) {
            hostels.add(put(new JsonObject(), "id", n(room, "id"), "cost_per_bed", n(room, "cost_per_bed"), "session_id", n(ss, "session_id"),
                    "is_system", 0, "student_session_id", n(ss, "id"),
                    "hostel_room_created_at", nullIfEmpty(s(ss, "hostel_room_created_at")),
                    "hostel_room_deleted_at", nullIfEmpty(s(ss, "hostel_room_deleted_at"))));
        }
        for (JsonObject mf : where("miscellaneous", "student_id", s(ss, "student_id"))) {
            if (!mf.has("session_id") || s(mf, "session_id").equals(s(ss, "session_id"))) misc.add(str(mf));
        }
        JsonObject out = list("fees_data", flat);
        out.add("row_fees_data", groups);
        out.add("route_fees", routes);
        out.add("hostel_fees", hostels);
        out.add("miscellaneous_fees", misc);
        return out;
    }

    /** One fee line of a student's fee group, with its payments (amount_detail text, "0" when none). */
    private JsonObject feeRow(JsonObject m, JsonObject g, JsonObject l, JsonObject ss) {
        JsonObject d = find("student_fees_deposite", "student_fees_master_id", s(m, "id"), "fee_groups_feetype_id", s(l, "id"));
        JsonObject route = route(ss), room = find("hostel_rooms", "id", s(ss, "hostel_room_id")), detail = detail(d);
        return put(new JsonObject(), "id", n(m, "id"), "student_fees_master_id", n(m, "id"), "fee_groups_feetype_id", n(l, "id"),
                "feetype_id", n(l, "feetype_id"), "fee_groups_id", n(m, "fee_groups_id"), "fee_session_group_id", n(m, "fee_groups_id"),
                "name", s(g, "name"), "type", s(l, "type"), "code", s(l, "code"), "is_active", "no", "is_system", n(g, "is_system"),
                "created_at", s(l, "created_at"), "amount", n(m, "amount") > 0 ? n(m, "amount") : n(l, "amount"),
                "due_date", s(l, "due_date"), "fine_amount", n(l, "fine_amount"), "student_session_id", n(m, "student_session_id"),
                "student_id", n(ss, "student_id"), "vehroute_id", n(ss, "vehroute_id"), "route_id", n(route, "id"),
                "fare", n(route, "fare"), "route_fees", n(route, "fare"), "hostel_room_id", n(room, "id"),
                "hostel_id", n(room, "hostel_id"), "cost_per_bed", n(room, "cost_per_bed"), "hostel_fees", n(room, "cost_per_bed"),
                "amount_detail", detail.size() == 0 ? "0" : detail.toString(), "student_fees_deposite_id", d == null ? 0 : n(d, "id"));
    }

    /**
     * Records a payment: amount_details is either a whole amount_detail map ({"1": {...}}), merged in,
     * or one entry with its inv_no, added under that number. The deposit is found by id, else by
     * master and fee line, else created.
     */
    private JsonObject sendFees(Map<String, String> p) {
        JsonObject sent;
        try {
            sent = new JsonParser().parse(p.getOrDefault("amount_details", "")).getAsJsonObject();
        } catch (RuntimeException e) {
            return result(0, "amount_details is not a JSON object");
        }
        String master = p.get("student_fees_master_id"), line = p.get("fee_groups_feetype_id");
        if (find("student_fees_master", "id", master) == null || find("fee_groups_feetype", "id", line) == null) {
            return result(0, "Unknown fee");
        }
        JsonObject d = find("student_fees_deposite", "id", p.get("id"));
        if (d == null) d = find("student_fees_deposite", "student_fees_master_id", master, "fee_groups_feetype_id", line);
        if (d == null) {
            JsonArray deposits = tableForWrite("student_fees_deposite");
            int id = 0;
            for (JsonElement e : deposits) id = Math.max(id, n(e.getAsJsonObject(), "id"));
            deposits.add(d = put(new JsonObject(), "id", String.valueOf(id + 1), "student_fees_master_id", master, "fee_groups_feetype_id", line));
        }
        JsonObject detail = detail(d);
        if (sent.has("inv_no") && sent.get("inv_no").isJsonPrimitive()) {
            detail.add(s(sent, "inv_no"), sent);
        } else {
            for (Map.Entry<String, JsonElement> e : sent.entrySet()) detail.add(e.getKey(), e.getValue());
        }
        d.add("amount_detail", detail);
        return result(1, "Fees deposited successfully");
    }

    private JsonObject driverLocation(Map<String, String> p) {
        JsonObject ss = find("student_session", "student_id", p.get("student_id"), "session_id", p.get("session_id"));
        JsonObject t = transport(ss), student = find("students", "id", p.get("student_id"));
        JsonArray rows = new JsonArray();
        if (t != null && student != null) {
            JsonObject r = put(new JsonObject(), "id", s(student, "id"), "firstname", s(student, "firstname"),
                    "admission_no", s(student, "admission_no"), "session_id", s(ss, "session_id"));
            t.entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
            rows.add(r);
        }
        return list("data", rows);
    }

    // ---- joins and helpers -------------------------------------------------------------------

    /** The student's student_session row with the highest id (null if none). */
    private JsonObject latestSession(String studentId) {
        return where("student_session", "student_id", studentId).stream()
                .max(Comparator.comparingInt(r -> n(r, "id"))).orElse(null);
    }

    private JsonObject route(JsonObject ss) {
        return find("transport_routes", "id", s(find("vehicle_routes", "id", s(ss, "vehroute_id")), "route_id"));
    }

    /** Route, vehicle and driver of a student session; the location is "driver+++lat+++lng". */
    private JsonObject transport(JsonObject ss) {
        JsonObject vr = find("vehicle_routes", "id", s(ss, "vehroute_id"));
        if (vr == null) return null;
        JsonObject v = find("vehicles", "id", s(vr, "vehicle_id"));
        String lat = s(v, "latitude"), lng = s(v, "longitude");
        return put(new JsonObject(), "route_id", s(vr, "route_id"), "vehroute_id", s(vr, "id"),
                "vehicle_route_title", s(route(ss), "route_title"), "vehicle_no", s(v, "vehicle_no"),
                "vehicle_model", s(v, "vehicle_model"), "driver_name", s(v, "driver_name"), "driver_licence", s(v, "driver_licence"),
                "driver_contact", s(v, "driver_contact"),
                "current_location", lat.isEmpty() || lng.isEmpty() ? null : s(v, "driver_name") + "+++" + lat + "+++" + lng);
    }

    /** A deposit's amount_detail as a (live) object; "0", "", null and absent give an empty one. */
    private static JsonObject detail(JsonObject deposit) {
        JsonElement e = deposit == null ? null : deposit.get("amount_detail");
        if (e != null && e.isJsonObject()) return e.getAsJsonObject();
        String text = e == null || e.isJsonNull() ? "" : e.getAsString().trim();
        return text.startsWith("{") ? new JsonParser().parse(text).getAsJsonObject() : new JsonObject();
    }

    private JsonObject settings() {
        JsonElement e = db.get("settings");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private JsonArray tableForWrite(String name) {
        if (!db.has(name) || !db.get(name).isJsonArray()) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** Rows of a table whose fields equal the given key/value pairs (as text); a null or "" value matches nothing. */
    private List<JsonObject> where(String table, String... kv) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement t = db.get(table);
        if (t == null || !t.isJsonArray()) return out;
        rows:
        for (JsonElement e : t.getAsJsonArray()) {
            if (!e.isJsonObject()) continue;
            for (int i = 0; i < kv.length; i += 2) {
                if (kv[i + 1] == null || kv[i + 1].isEmpty() || !s(e.getAsJsonObject(), kv[i]).equals(kv[i + 1])) continue rows;
            }
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private JsonObject find(String table, String... kv) {
        List<JsonObject> rows = where(table, kv);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** A field as text: "" when the row or the field is missing or null. */
    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A field as a whole number ("1000", 1000 and "1000.00" give 1000; anything else 0). */
    private static int n(JsonObject o, String k) {
        try {
            return new BigDecimal(s(o, k).trim()).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String nullIfEmpty(String v) {
        return v.isEmpty() ? null : v;
    }

    /** A copy of a row with every scalar as a string, as PHP's MySQL rows are. */
    private static JsonObject str(JsonObject row) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) out.add(e.getKey(), strValue(e.getValue()));
        return out;
    }

    private static JsonElement strValue(JsonElement v) {
        if (v.isJsonPrimitive()) return new JsonPrimitive(v.getAsString());
        if (v.isJsonObject()) return str(v.getAsJsonObject());
        if (v.isJsonArray()) {
            JsonArray a = new JsonArray();
            v.getAsJsonArray().forEach(x -> a.add(strValue(x)));
            return a;
        }
        return v;
    }

    private static JsonElement strOrNull(JsonObject row) {
        return row == null ? JsonNull.INSTANCE : str(row);
    }

    /** Adds key/value pairs to o: numbers and booleans as such, null as null, anything else as text. */
    private static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static JsonArray one(JsonObject row) {
        JsonArray a = new JsonArray();
        a.add(row);
        return a;
    }

    /** The usual answer: status "1" with the rows, or "0" with an empty list. */
    private static JsonObject list(String key, JsonArray rows) {
        JsonObject out = put(new JsonObject(), "status", rows.size() > 0 ? "1" : "0", "message", rows.size() > 0 ? "success" : "No record found");
        out.add(key, rows);
        return out;
    }

    private static JsonObject result(int status, String message) {
        return put(new JsonObject(), "status", status, "message", message);
    }

    /** Turns "today", "today+N", "today-N" (plus any trailing text) in date fields into real dates. */
    private static void resolveDates(JsonElement e, LocalDate today) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) resolveDates(x, today);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                JsonElement v = f.getValue();
                boolean dateKey = f.getKey().contains("date") || f.getKey().endsWith("_at");
                Matcher m = dateKey && v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() ? TODAY.matcher(v.getAsString()) : null;
                if (m != null && m.matches()) {
                    long days = m.group(2) == null ? 0 : Long.parseLong(m.group(2)) * ("-".equals(m.group(1)) ? -1 : 1);
                    f.setValue(new JsonPrimitive(today.plusDays(days) + m.group(3)));
                } else {
                    resolveDates(v, today);
                }
            }
        }
    }

    // ---- HTTP ----------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(API) && path.endsWith(".php")) {
                Function<Map<String, String>, JsonObject> endpoint = api.get(path.substring(API.length()));
                if (endpoint == null) {
                    send(ex, 404, "application/json; charset=utf-8", GSON.toJson(result(0, "Not found")).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Map<String, String> params = params(ex);
                JsonObject out;
                synchronized (db) {
                    out = endpoint.apply(params);
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            } else {
                Path file = www.resolve(path.replaceAll("/{2,}", "/").replaceFirst("^/", "")).normalize();
                if (file.startsWith(www) && Files.isRegularFile(file)) {
                    send(ex, 200, contentType(file.getFileName().toString()), Files.readAllBytes(file));
                } else {
                    send(ex, 404, "text/plain; charset=utf-8", "404 Not Found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Query-string and form-urlencoded body fields. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> out = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) ex.getResponseBody().write(body);
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "html": return "text/html; charset=utf-8";
            case "json": return "application/json; charset=utf-8";
            case "pdf": return "application/pdf";
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "txt": return "text/plain; charset=utf-8";
            default: return "application/octet-stream";
        }
    }
}
