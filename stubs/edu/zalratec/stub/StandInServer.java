/*
 * StandInServer: a stand-in for the app's real backend, which cannot be had here. It plays the API
 * gateway (api.reading-service.example, every endpoint that HttpAPI calls and no other) and the photo
 * upload server (/ajax/uploadImg), on a loopback port, with the JDK's com.sun.net.httpserver.
 *
 * It is not the real backend: its state lives in memory, loaded at start from stand-in-data.json
 * beside this class (one school, two teacher accounts, classes, students, courses, books, tasks,
 * notes). Every answer is computed from that state and the request; actions change the state.
 *
 * Requests: POST /<endpoint>?<query params as in HttpApiClient_iReadAPI>, JSON body with "userToken"
 * (login, getSMSCode, getSMSCodeWithVerify and forgetPassword need no token). Every answer is HTTP 200
 * with {code, msg, data}; code 0 means ok. SMS codes are random and written to this server's log.
 */
package edu.zalratec.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public class StandInServer implements HttpHandler {

    private static final Logger LOG = Logger.getLogger("StandInServer");

    private final HttpServer server;
    private final String host;
    private final JsonObject state;
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 100;

    private StandInServer(HttpServer server, JsonObject state) {
        this.server = server;
        this.host = "http://127.0.0.1:" + server.getAddress().getPort();
        this.state = state;
    }

    /** Binds 127.0.0.1:port (0 = any free port), loads the data file fresh and starts serving. */
    public static StandInServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        InputStream in = StandInServer.class.getResourceAsStream("stand-in-data.json");
        if (in == null) {
            http.stop(0);
            throw new IOException("stand-in-data.json not found beside StandInServer");
        }
        String text = new String(readAll(in), StandardCharsets.UTF_8)
                .replace("@HOST@", "http://127.0.0.1:" + http.getAddress().getPort());
        JsonObject data = JsonParser.parseString(text).getAsJsonObject();
        data.add("tokens", new JsonObject());
        data.add("smsCodes", new JsonObject());
        data.add("uploads", new JsonArray());
        StandInServer s = new StandInServer(http, data);
        http.createContext("/", s);
        http.start();
        LOG.info("stand-in backend serving at " + s.host);
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last sent to that phone, or null. */
    public synchronized String smsCode(String phone) {
        JsonElement e = state.getAsJsonObject("smsCodes").get(phone);
        return e == null ? null : e.getAsString();
    }

    /** The live in-memory state (read it inside synchronized (server) if requests may be running). */
    public JsonObject state() {
        return state;
    }

    // ------------------------------------------------------------------ HTTP

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            // Path only: the query may hold a password.
            LOG.info(ex.getRequestMethod() + " " + path);
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/img/")) {
                serveImage(ex, path.substring(5));
                return;
            }
            JsonObject reply = null;
            if ("POST".equals(ex.getRequestMethod())) {
                synchronized (this) {
                    try {
                        if (path.equals("/ajax/uploadImg")) {
                            reply = upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
                        } else {
                            reply = api(path.substring(1), query(ex.getRequestURI().getRawQuery()), body);
                        }
                    } catch (RuntimeException e) {
                        LOG.warning("failed: " + e);
                        reply = fail(500, "服务器错误: " + e);
                    }
                }
            }
            if (reply == null) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<String, String>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return q;
    }

    /** Uploaded bytes, or a plain generated square for the data file's .png/.jpg names. */
    private void serveImage(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = uploads.get(name);
        }
        if (bytes != null) {
            send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
        } else if (name.endsWith(".png") || name.endsWith(".jpg")) {
            BufferedImage img = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
            g.fillRect(0, 0, 120, 160);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data with the file in field "pic": kept in memory, answered with its URL. */
    private JsonObject upload(String contentType, byte[] body) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return fail(400, "需要 multipart/form-data");
        }
        String boundary = contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] end = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int headStart = pos + delim.length + 2;
            int headEnd = indexOf(body, end, headStart);
            if (headEnd < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headEnd + 4);
            if (next < 0) {
                break;
            }
            if (head.contains("name=\"pic\"")) {
                byte[] file = new byte[next - headEnd - 4];
                System.arraycopy(body, headEnd + 4, file, 0, file.length);
                String ext = head.toLowerCase().contains(".png\"") ? ".png" : ".jpg";
                String name = "upload-" + (++nextId) + ext;
                uploads.put(name, file);
                state.getAsJsonArray("uploads").add(name);
                JsonArray urls = new JsonArray();
                urls.add(host + "/img/" + name);
                return ok(urls);
            }
            pos = next + 2;
        }
        return fail(400, "没有收到图片（字段 pic）");
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ API

    private JsonObject api(String name, Map<String, String> q, byte[] bodyBytes) {
        JsonObject body = null;
        try {
            JsonElement e = JsonParser.parseString(new String(bodyBytes, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                body = e.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // not JSON: no token
        }
        // Endpoints that need no login.
        if (name.equals("login")) {
            return login(p(q, "userName"), p(q, "password"));
        } else if (name.equals("getSMSCode")) {
            return sendCode(p(q, "phoneNum"), false);
        } else if (name.equals("getSMSCodeWithVerify")) {
            return sendCode(p(q, "phoneNum"), true);
        } else if (name.equals("forgetPassword")) {
            return forgetPassword(p(q, "phoneNum"), p(q, "smsCode"), p(q, "newPassword"));
        }
        if (!ENDPOINTS.contains(name)) {
            return null;
        }
        JsonObject me = null;
        if (body != null && body.has("userToken") && !body.get("userToken").isJsonNull()) {
            JsonElement id = state.getAsJsonObject("tokens").get(body.get("userToken").getAsString());
            me = id == null ? null : byId(arr("teachers"), id.getAsString());
        }
        if (me == null) {
            return fail(401, "登录已失效，请重新登录");
        }
        if (name.equals("classNews")) {
            return classNews(me, p(q, "classId"), num(q, "pageNum", 1), num(q, "pageSize", 10));
        } else if (name.equals("taskList")) {
            return taskList(me, q);
        } else if (name.equals("deleteTask")) {
            JsonObject task = myTask(me, p(q, "taskId"));
            if (task == null) {
                return fail(404, "任务不存在");
            }
            arr("tasks").remove(task);
            return ok(new JsonObject());
        } else if (name.equals("taskDetail")) {
            JsonObject task = myTask(me, p(q, "taskId"));
            return task == null ? fail(404, "任务不存在") : ok(taskInfo(task));
        } else if (name.equals("taskStatus")) {
            return taskStatus(me, q);
        } else if (name.equals("checkTask")) {
            return checkTask(me, p(q, "taskId"), p(q, "studentId"), p(q, "taskLevel"));
        } else if (name.equals("taskRewardBadge")) {
            JsonObject task = myTask(me, p(q, "taskId"));
            JsonObject rec = task == null ? null : record(task, p(q, "studentId"));
            if (rec == null) {
                return fail(404, "任务或学生不存在");
            }
            rec.addProperty("rewardBadge", rec.get("rewardBadge").getAsInt() == 1 ? 0 : 1);
            return ok(new JsonObject());
        } else if (name.equals("exerciseDetail")) {
            return exerciseDetail(me, p(q, "exerciseId"));
        } else if (name.equals("studentsReadStatus")) {
            return studentsReadStatus(me, p(q, "classId"), num(q, "pageNum", 1), num(q, "pageSize", 10));
        } else if (name.equals("studentReadHistory")) {
            return studentReadHistory(p(q, "studentId"), num(q, "pageNum", 1), num(q, "pageSize", 10));
        } else if (name.equals("classDetail")) {
            JsonObject cls = myClass(me, p(q, "classId"));
            if (cls == null) {
                return fail(404, "班级不存在");
            }
            JsonObject d = classInfo(cls, null);
            d.add("studentList", cls.getAsJsonArray("students").deepCopy());
            return ok(d);
        } else if (name.equals("deleteStudent")) {
            for (JsonElement c : arr("classes")) {
                JsonObject student = byId(c.getAsJsonObject().getAsJsonArray("students"), p(q, "studentId"));
                if (student != null && has(me.getAsJsonArray("classIds"), id(c))) {
                    c.getAsJsonObject().getAsJsonArray("students").remove(student);
                    return ok(new JsonObject());
                }
            }
            return fail(404, "学生不存在");
        } else if (name.equals("courseList")) {
            return courseList(p(q, "gradeId"), p(q, "searchKey"), p(q, "schoolId"));
        } else if (name.equals("courseDetail")) {
            return courseDetail(p(q, "id"), p(q, "grade"));
        } else if (name.equals("bookList")) {
            return bookList(q);
        } else if (name.equals("bookDetail")) {
            return bookDetail(p(q, "bookId"));
        } else if (name.equals("bookSquare")) {
            return bookSquare(me, q);
        } else if (name.equals("commentList")) {
            return commentList(p(q, "noteId"), num(q, "pageNum", 1), num(q, "pageSize", 10));
        } else if (name.equals("commentNote")) {
            JsonObject note = byId(arr("notes"), p(q, "noteId"));
            if (note == null) {
                return fail(404, "笔记不存在");
            }
            if (p(q, "commentInfo").trim().length() == 0) {
                return fail(400, "评论内容不能为空");
            }
            JsonObject c = new JsonObject();
            c.addProperty("teacherId", id(me));
            c.addProperty("content", p(q, "commentInfo"));
            c.addProperty("updateDate", now());
            note.getAsJsonArray("comments").add(c);
            return ok(new JsonObject());
        } else if (name.equals("likeTheNote") || name.equals("unLikeTheNote")) {
            return like(me, p(q, "noteId"), name.equals("likeTheNote"));
        } else if (name.equals("rewardBadge")) {
            JsonObject note = byId(arr("notes"), p(q, "noteId"));
            if (note == null) {
                return fail(404, "笔记不存在");
            }
            if ("1".equals(s(note, "rewardBadge"))) {
                return fail(203, "已经奖励过了");
            }
            note.addProperty("rewardBadge", "1");
            return ok(new JsonObject());
        } else if (name.equals("deleteNote")) {
            JsonObject note = byId(arr("notes"), p(q, "noteId"));
            if (note == null) {
                return fail(203, "笔记不存在或已删除");
            }
            arr("notes").remove(note);
            return ok(new JsonObject());
        } else if (name.equals("classBookshelf")) {
            JsonObject cls = byId(arr("classes"), p(q, "classId"));
            if (cls == null) {
                return fail(404, "班级不存在");
            }
            List<JsonElement> list = new ArrayList<JsonElement>();
            for (JsonElement b : cls.getAsJsonArray("shelf")) {
                JsonObject book = byId(arr("books"), b.getAsString());
                JsonObject info = bookInfo(book);
                info.addProperty("readCounts", readers(cls, id(book)));
                list.add(info);
            }
            return ok(page(list, num(q, "pageNum", 1), num(q, "pageSize", 10)));
        } else if (name.equals("classBookshelfRemoveBook")) {
            JsonObject cls = byId(arr("classes"), p(q, "classId"));
            if (cls == null || !has(cls.getAsJsonArray("shelf"), p(q, "bookId"))) {
                return fail(404, "班级书架上没有这本书");
            }
            remove(cls.getAsJsonArray("shelf"), p(q, "bookId"));
            return ok(new JsonObject());
        } else if (name.equals("classBookReadStatus")) {
            return classBookReadStatus(p(q, "bookId"), p(q, "classId"), num(q, "pageNum", 1), num(q, "pageSize", 10));
        } else if (name.equals("addBookToClassBookShelf")) {
            if (byId(arr("books"), p(q, "bookId")) == null) {
                return fail(404, "书籍不存在");
            }
            List<JsonObject> classes = classes(p(q, "classId"));
            if (classes == null) {
                return fail(404, "班级不存在");
            }
            for (JsonObject cls : classes) {
                if (!has(cls.getAsJsonArray("shelf"), p(q, "bookId"))) {
                    cls.getAsJsonArray("shelf").add(p(q, "bookId"));
                }
            }
            return ok(new JsonObject());
        } else if (name.equals("setTask")) {
            return setTask(me, q);
        } else if (name.equals("updateUserInfo")) {
            if (p(q, "userLogoUrl").length() > 0) {
                me.addProperty("photo", p(q, "userLogoUrl"));
            }
            if (p(q, "userSex").length() > 0) {
                me.addProperty("sex", p(q, "userSex"));
            }
            if (p(q, "nickName").length() > 0) {
                me.addProperty("nickName", p(q, "nickName"));
            }
            return ok(new JsonObject());
        } else if (name.equals("bindPhoneNum")) {
            return setMobile(me, p(q, "phoneNum"), p(q, "smsCode"));
        } else if (name.equals("modifyPhoneNum")) {
            if (!p(q, "oldPhoneNum").equals(s(me, "mobile"))) {
                return fail(400, "原手机号不正确");
            }
            return setMobile(me, p(q, "newPhoneNum"), p(q, "smsCode"));
        } else if (name.equals("modifyPassword")) {
            if (!p(q, "oldPassword").equalsIgnoreCase(s(me, "password"))) {
                return fail(403, "原密码错误");
            }
            if (p(q, "newPassword").length() == 0) {
                return fail(400, "新密码不能为空");
            }
            me.addProperty("password", p(q, "newPassword").toLowerCase());
            return ok(new JsonObject());
        }
        return null;
    }

    /** Endpoints that need a token (the four others are handled before the token check). */
    private static final List<String> ENDPOINTS = java.util.Arrays.asList("classNews", "taskList", "deleteTask",
            "taskDetail", "taskStatus", "checkTask", "taskRewardBadge", "exerciseDetail", "studentsReadStatus",
            "studentReadHistory", "classDetail", "deleteStudent", "courseList", "courseDetail", "bookList",
            "bookDetail", "bookSquare", "commentList", "commentNote", "likeTheNote", "unLikeTheNote", "rewardBadge",
            "deleteNote", "classBookshelf", "classBookshelfRemoveBook", "classBookReadStatus",
            "addBookToClassBookShelf", "setTask", "updateUserInfo", "bindPhoneNum", "modifyPassword",
            "modifyPhoneNum");

    // ------------------------------------------------------------------ account

    private JsonObject login(String userName, String password) {
        for (JsonElement e : arr("teachers")) {
            JsonObject t = e.getAsJsonObject();
            boolean named = userName.length() > 0 && (userName.equals(s(t, "loginName")) || userName.equals(s(t, "mobile")));
            if (named) {
                if (!md5(password).equals(s(t, "password"))) {
                    return fail(403, "密码错误");
                }
                String token = String.format("%016x%016x", random.nextLong(), random.nextLong());
                state.getAsJsonObject("tokens").addProperty(token, id(t));
                JsonObject d = new JsonObject();
                d.addProperty("userToken", token);
                d.add("userInfo", userInfo(t));
                return ok(d);
            }
        }
        return fail(404, "账号不存在");
    }

    private JsonObject userInfo(JsonObject t) {
        JsonObject u = new JsonObject();
        for (String k : new String[] {"id", "loginName", "name", "nickName", "sex", "photo", "mobile", "identityType", "className"}) {
            u.addProperty(k, s(t, k));
        }
        u.addProperty("schoolId", s(state.getAsJsonObject("school"), "id"));
        u.addProperty("schoolName", s(state.getAsJsonObject("school"), "name"));
        JsonArray list = new JsonArray();
        for (JsonElement c : t.getAsJsonArray("classIds")) {
            JsonObject cls = byId(arr("classes"), c.getAsString());
            if (cls != null) {
                list.add(classInfo(cls, null));
            }
        }
        u.add("classList", list);
        return u;
    }

    private JsonObject sendCode(String phone, boolean mustExist) {
        if (!phone.matches("\\d{11}")) {
            return fail(400, "请输入正确的手机号");
        }
        if (mustExist && teacherByMobile(phone) == null) {
            return fail(404, "该手机号没有绑定账号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        state.getAsJsonObject("smsCodes").addProperty(phone, code);
        LOG.info("SMS code for " + phone + ": " + code);
        return ok(new JsonObject());
    }

    private boolean codeOk(String phone, String code) {
        JsonElement e = state.getAsJsonObject("smsCodes").get(phone);
        return e != null && e.getAsString().equals(code);
    }

    private JsonObject setMobile(JsonObject me, String phone, String code) {
        if (!codeOk(phone, code)) {
            return fail(403, "验证码错误");
        }
        JsonObject other = teacherByMobile(phone);
        if (other != null && other != me) {
            return fail(400, "该手机号已绑定其他账号");
        }
        me.addProperty("mobile", phone);
        state.getAsJsonObject("smsCodes").remove(phone);
        return ok(new JsonObject());
    }

    private JsonObject forgetPassword(String phone, String code, String newPassword) {
        JsonObject t = teacherByMobile(phone);
        if (t == null) {
            return fail(404, "该手机号没有绑定账号");
        }
        if (!codeOk(phone, code)) {
            return fail(403, "验证码错误");
        }
        if (newPassword.length() == 0) {
            return fail(400, "新密码不能为空");
        }
        t.addProperty("password", newPassword.toLowerCase());
        state.getAsJsonObject("smsCodes").remove(phone);
        return ok(new JsonObject());
    }

    private JsonObject teacherByMobile(String phone) {
        for (JsonElement e : arr("teachers")) {
            if (phone.length() > 0 && phone.equals(s(e.getAsJsonObject(), "mobile"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ home and tasks

    private JsonObject classNews(JsonObject me, String classId, int pageNum, int pageSize) {
        JsonObject cls = myClass(me, classId);
        if (cls == null) {
            return fail(404, "班级不存在");
        }
        List<JsonObject> news = new ArrayList<JsonObject>();
        for (JsonElement r : arr("reads")) {
            JsonObject read = r.getAsJsonObject();
            if (read.get("readProgress").getAsDouble() > 0) {
                addNews(news, cls, s(read, "studentId"), "0", s(read, "bookId"), s(read, "updateDate"));
            }
        }
        for (JsonElement n : arr("notes")) {
            JsonObject note = n.getAsJsonObject();
            addNews(news, cls, s(note, "studentId"), "1", s(note, "bookId"), s(note, "updateDate"));
        }
        for (JsonElement t : arr("tasks")) {
            for (JsonElement r : t.getAsJsonObject().getAsJsonArray("records")) {
                for (JsonElement f : r.getAsJsonObject().getAsJsonArray("feSubmitList")) {
                    addNews(news, cls, s(r.getAsJsonObject(), "studentId"), "2", s(t.getAsJsonObject(), "bookId"),
                            s(f.getAsJsonObject(), "updateDate"));
                }
            }
        }
        sortDesc(news, "createDate");
        return ok(page(new ArrayList<JsonElement>(news), pageNum, pageSize));
    }

    private void addNews(List<JsonObject> news, JsonObject cls, String studentId, String type, String bookId, String date) {
        JsonObject student = byId(cls.getAsJsonArray("students"), studentId);
        JsonObject book = byId(arr("books"), bookId);
        if (student == null || book == null) {
            return;
        }
        JsonObject n = new JsonObject();
        n.addProperty("photo", s(student, "photo"));
        n.addProperty("name", s(student, "name"));
        n.addProperty("level", "");
        n.addProperty("newsType", type);
        n.addProperty("createDate", date);
        n.add("book", bookInfo(book));
        news.add(n);
    }

    private JsonObject taskList(JsonObject me, Map<String, String> q) {
        String type = p(q, "taskType");
        String studentId = p(q, "studentId");
        List<JsonObject> tasks = new ArrayList<JsonObject>();
        for (JsonElement e : arr("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (!id(me).equals(s(t, "teacherId")) || (type.length() > 0 && !type.equals(s(t, "type")))) {
                continue;
            }
            if (studentId.length() > 0 && (classOf(studentId) == null || !has(t.getAsJsonArray("classIds"), id(classOf(studentId))))) {
                continue;
            }
            JsonObject info = taskInfo(t);
            int students = 0;
            for (JsonElement c : info.getAsJsonArray("classList")) {
                students += c.getAsJsonObject().get("studentCount").getAsInt();
            }
            if ("1".equals(p(q, "validStuNum")) && students == 0) {
                continue;
            }
            tasks.add(info);
        }
        sortDesc(tasks, "createDate");
        return ok(page(new ArrayList<JsonElement>(tasks), num(q, "pageNum", 1), num(q, "pageSize", 10)));
    }

    /** HomeWorkInfo: the task with its book and its classes with counts. */
    private JsonObject taskInfo(JsonObject t) {
        JsonObject info = new JsonObject();
        for (String k : new String[] {"id", "title", "type", "createDate", "endTime"}) {
            info.addProperty(k, s(t, k));
        }
        info.addProperty("readToPage", t.get("readToPage").getAsInt());
        JsonObject book = byId(arr("books"), s(t, "bookId"));
        if (book != null) {
            info.add("book", bookInfo(book));
        }
        JsonArray classes = new JsonArray();
        for (JsonElement c : t.getAsJsonArray("classIds")) {
            JsonObject cls = byId(arr("classes"), c.getAsString());
            if (cls != null) {
                classes.add(classInfo(cls, t));
            }
        }
        info.add("classList", classes);
        return info;
    }

    /** ClassInfo; with a task, finishedCount = students who finished it, checkedCount = those of them graded. */
    private JsonObject classInfo(JsonObject cls, JsonObject task) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id(cls));
        c.addProperty("name", s(cls, "name"));
        c.addProperty("gradeName", s(cls, "gradeName"));
        c.addProperty("gradeId", s(cls, "gradeName"));
        JsonArray students = cls.getAsJsonArray("students");
        int finished = 0;
        int checked = 0;
        if (task != null) {
            for (JsonElement st : students) {
                JsonObject rec = findRecord(task, id(st));
                if (finished(task, rec)) {
                    finished++;
                    if (rec.has("level")) {
                        checked++;
                    }
                }
            }
        }
        c.addProperty("studentCount", students.size());
        c.addProperty("finishedCount", finished);
        c.addProperty("checkedCount", checked);
        return c;
    }

    /** A student finished a task when they handed something in, or (reading task) read to its page. */
    private static boolean finished(JsonObject task, JsonObject rec) {
        if (rec == null) {
            return false;
        }
        if (rec.getAsJsonArray("feSubmitList").size() > 0) {
            return true;
        }
        int page = task.get("readToPage").getAsInt();
        return "0".equals(s(task, "type")) && page > 0 && rec.get("readToPage").getAsInt() >= page;
    }

    private JsonObject taskStatus(JsonObject me, Map<String, String> q) {
        JsonObject task = myTask(me, p(q, "taskId"));
        if (task == null) {
            return fail(404, "任务不存在");
        }
        JsonObject cls = byId(arr("classes"), p(q, "classId"));
        if (cls == null || !has(task.getAsJsonArray("classIds"), p(q, "classId"))) {
            return fail(404, "该班级没有这个任务");
        }
        String wanted = p(q, "taskState");
        int finished = 0;
        int leveled = 0;
        List<JsonElement> list = new ArrayList<JsonElement>();
        for (JsonElement st : cls.getAsJsonArray("students")) {
            JsonObject student = st.getAsJsonObject();
            JsonObject rec = findRecord(task, id(student));
            boolean done = finished(task, rec);
            boolean graded = done && rec.has("level");
            finished += done ? 1 : 0;
            leveled += graded ? 1 : 0;
            String rowState = !done ? "0" : graded ? "2" : "1";
            if ((wanted.length() > 0 && !wanted.equals(rowState))
                    || (p(q, "studentId").length() > 0 && !p(q, "studentId").equals(id(student)))) {
                continue;
            }
            JsonObject info = new JsonObject();
            info.addProperty("id", id(student));
            info.addProperty("name", s(student, "name"));
            info.addProperty("photo", s(student, "photo"));
            int page = task.get("readToPage").getAsInt();
            int read = rec == null ? 0 : rec.get("readToPage").getAsInt();
            double rate = done ? 1.0 : page > 0 ? Math.min(1.0, read / (double) page) : 0.0;
            info.addProperty("finishRate", rate);
            info.addProperty("rewardBadge", rec == null ? 0 : rec.get("rewardBadge").getAsInt());
            JsonObject readStatus = new JsonObject();
            if (rec != null && rec.has("level")) {
                readStatus.addProperty("level", s(rec, "level"));
            }
            readStatus.addProperty("readToPage", String.valueOf(read));
            info.add("readStatus", readStatus);
            info.add("feSubmitList", rec == null ? new JsonArray() : rec.getAsJsonArray("feSubmitList").deepCopy());
            list.add(info);
        }
        int all = cls.getAsJsonArray("students").size();
        JsonObject counts = new JsonObject();
        counts.addProperty("coveredStudentCounts", all);
        counts.addProperty("finishedCounts", finished);
        counts.addProperty("unFinishedCounts", all - finished);
        counts.addProperty("finishedLevelCounts", leveled);
        counts.addProperty("finishedUnLevelCounts", finished - leveled);
        JsonObject d = page(list, num(q, "pageNum", 1), num(q, "pageSize", 10));
        d.add("data", counts);
        return ok(d);
    }

    private JsonObject checkTask(JsonObject me, String taskId, String studentId, String level) {
        JsonObject task = myTask(me, taskId);
        JsonObject rec = task == null ? null : record(task, studentId);
        if (rec == null) {
            return fail(404, "任务或学生不存在");
        }
        if (!level.matches("[0-3]")) {
            return fail(400, "等级应为 0 到 3");
        }
        rec.addProperty("level", level);
        return ok(new JsonObject());
    }

    /** With a task id: that task's exercises; with an exercise id: that one exercise. */
    private JsonObject exerciseDetail(JsonObject me, String id) {
        JsonArray list = new JsonArray();
        JsonObject task = myTask(me, id);
        if (task != null) {
            for (JsonElement e : task.getAsJsonArray("exerciseIds")) {
                JsonObject ex = exercise(e.getAsString());
                if (ex != null) {
                    list.add(ex);
                }
            }
        } else if (exercise(id) != null) {
            list.add(exercise(id));
        } else {
            return fail(404, "练习不存在");
        }
        return ok(list);
    }

    private JsonObject setTask(JsonObject me, Map<String, String> q) {
        JsonObject book = byId(arr("books"), p(q, "bookId"));
        List<JsonObject> classes = classes(p(q, "classIdList"));
        if (p(q, "taskTitle").trim().length() == 0) {
            return fail(400, "请输入作业标题");
        } else if (book == null) {
            return fail(404, "书籍不存在");
        } else if (classes == null || classes.isEmpty()) {
            return fail(404, "请选择班级");
        } else if (p(q, "taskType").length() == 0) {
            return fail(400, "请选择任务类型");
        }
        JsonArray exercises = new JsonArray();
        for (String e : p(q, "exerciseIdList").split(",")) {
            if (e.trim().length() > 0) {
                if (exercise(e.trim()) == null) {
                    return fail(404, "练习不存在: " + e);
                }
                exercises.add(e.trim());
            }
        }
        JsonArray classIds = new JsonArray();
        for (JsonObject c : classes) {
            classIds.add(id(c));
        }
        String end = p(q, "taskEndTime");
        if (end.length() == 10) {
            end = end + " 23:59:59";
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", "w" + (++nextId));
        t.addProperty("teacherId", id(me));
        t.addProperty("type", p(q, "taskType"));
        t.addProperty("title", p(q, "taskTitle"));
        t.addProperty("bookId", id(book));
        t.addProperty("readToPage", num(q, "readToPage", 0));
        t.add("exerciseIds", exercises);
        t.add("classIds", classIds);
        t.addProperty("createDate", now());
        t.addProperty("endTime", end);
        t.add("records", new JsonArray());
        arr("tasks").add(t);
        JsonObject d = new JsonObject();
        d.addProperty("taskId", s(t, "id"));
        return ok(d);
    }

    // ------------------------------------------------------------------ students' reading

    private JsonObject studentsReadStatus(JsonObject me, String classId, int pageNum, int pageSize) {
        JsonObject cls = myClass(me, classId);
        if (cls == null) {
            return fail(404, "班级不存在");
        }
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement st : cls.getAsJsonArray("students")) {
            int want = 0;
            int reading = 0;
            int done = 0;
            for (JsonElement r : arr("reads")) {
                if (id(st).equals(s(r.getAsJsonObject(), "studentId"))) {
                    double p = r.getAsJsonObject().get("readProgress").getAsDouble();
                    if (p >= 1) {
                        done++;
                    } else if (p > 0) {
                        reading++;
                    } else {
                        want++;
                    }
                }
            }
            int graded = 0;
            int levels = 0;
            for (JsonElement t : arr("tasks")) {
                JsonObject rec = findRecord(t.getAsJsonObject(), id(st));
                if (rec != null && rec.has("level")) {
                    graded++;
                    levels += Integer.parseInt(s(rec, "level"));
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("studentId", id(st));
            info.addProperty("studentName", s(st.getAsJsonObject(), "name"));
            info.addProperty("studentImageUrl", s(st.getAsJsonObject(), "photo"));
            info.addProperty("className", s(cls, "name"));
            info.addProperty("noteCounts", notes(id(st), null));
            info.addProperty("wantReadingBookCounts", want);
            info.addProperty("readingBookCounts", reading);
            info.addProperty("readBookCounts", done);
            info.addProperty("taskCorrectRate", graded == 0 ? 0f : levels / (3f * graded));
            list.add(info);
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("readBookCounts").getAsInt() - a.get("readBookCounts").getAsInt();
            }
        });
        return ok(page(new ArrayList<JsonElement>(list), pageNum, pageSize));
    }

    private JsonObject studentReadHistory(String studentId, int pageNum, int pageSize) {
        if (classOf(studentId) == null) {
            return fail(404, "学生不存在");
        }
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement r : arr("reads")) {
            JsonObject read = r.getAsJsonObject();
            if (studentId.equals(s(read, "studentId"))) {
                JsonObject info = new JsonObject();
                info.addProperty("updateDate", s(read, "updateDate"));
                info.addProperty("readProgress", read.get("readProgress").getAsDouble());
                info.add("book", bookInfo(byId(arr("books"), s(read, "bookId"))));
                list.add(info);
            }
        }
        sortDesc(list, "updateDate");
        return ok(page(new ArrayList<JsonElement>(list), pageNum, pageSize));
    }

    private JsonObject classBookReadStatus(String bookId, String classId, int pageNum, int pageSize) {
        JsonObject cls = byId(arr("classes"), classId);
        JsonObject book = byId(arr("books"), bookId);
        if (cls == null || book == null) {
            return fail(404, "班级或书籍不存在");
        }
        List<JsonObject> list = new ArrayList<JsonObject>();
        int reading = 0;
        int over = 0;
        int noteCount = 0;
        double pages = 0;
        int days = 0;
        for (JsonElement st : cls.getAsJsonArray("students")) {
            noteCount += notes(id(st), bookId);
            for (JsonElement r : arr("reads")) {
                JsonObject read = r.getAsJsonObject();
                if (id(st).equals(s(read, "studentId")) && bookId.equals(s(read, "bookId"))) {
                    double p = read.get("readProgress").getAsDouble();
                    over += p >= 1 ? 1 : 0;
                    reading += p >= 1 ? 0 : 1;
                    pages += p * book.get("pageCount").getAsInt();
                    days += read.get("days").getAsInt();
                    JsonObject info = new JsonObject();
                    info.addProperty("studentId", id(st));
                    info.addProperty("studentName", s(st.getAsJsonObject(), "name"));
                    info.addProperty("studentImageUrl", s(st.getAsJsonObject(), "photo"));
                    info.addProperty("readProgress", p);
                    info.addProperty("noteCounts", notes(id(st), bookId));
                    list.add(info);
                }
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(b.get("readProgress").getAsDouble(), a.get("readProgress").getAsDouble());
            }
        });
        JsonObject sum = new JsonObject();
        sum.addProperty("readingCounts", reading);
        sum.addProperty("noteCounts", noteCount);
        sum.addProperty("readOverCounts", over);
        sum.addProperty("readingSpeedPreDay", days == 0 ? 0f : (float) (pages / days));
        JsonObject d = page(new ArrayList<JsonElement>(list), pageNum, pageSize);
        d.add("data", sum);
        return ok(d);
    }

    // ------------------------------------------------------------------ books and notes

    private JsonObject courseList(String gradeId, String searchKey, String schoolId) {
        JsonArray list = new JsonArray();
        if (schoolId.length() == 0 || schoolId.equals(s(state.getAsJsonObject("school"), "id"))) {
            for (JsonElement c : arr("courses")) {
                JsonObject course = c.getAsJsonObject();
                if (!s(course, "name").contains(searchKey) || (gradeId.length() > 0 && themes(course, gradeId).size() == 0)) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", id(course));
                item.addProperty("name", s(course, "name"));
                item.addProperty("lessonType", s(course, "lessonType"));
                list.add(item);
            }
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    private JsonObject courseDetail(String id, String grade) {
        JsonObject course = byId(arr("courses"), id);
        if (course == null) {
            return fail(404, "课程不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", id(course));
        d.addProperty("name", s(course, "name"));
        d.add("themeList", themes(course, grade));
        return ok(d);
    }

    /** The course's themes with their books of that grade (all books when grade is empty); themes without any are left out. */
    private JsonArray themes(JsonObject course, String grade) {
        JsonArray themes = new JsonArray();
        for (JsonElement t : course.getAsJsonArray("themes")) {
            JsonArray books = new JsonArray();
            for (JsonElement b : t.getAsJsonObject().getAsJsonArray("bookIds")) {
                JsonObject book = byId(arr("books"), b.getAsString());
                if (book != null && (grade.length() == 0 || grade.equals(s(book, "grade")))) {
                    books.add(bookInfo(book));
                }
            }
            if (books.size() > 0) {
                JsonObject theme = new JsonObject();
                theme.addProperty("title", s(t.getAsJsonObject(), "title"));
                theme.addProperty("subTitle", s(t.getAsJsonObject(), "subTitle"));
                theme.add("bookList", books);
                themes.add(theme);
            }
        }
        return themes;
    }

    private JsonObject bookList(Map<String, String> q) {
        String grade = p(q, "gradeName");
        String lesson = p(q, "lessonType");
        String key = p(q, "searchKey");
        JsonObject cls = null;
        if (p(q, "classId").length() > 0) {
            cls = byId(arr("classes"), p(q, "classId"));
            if (cls == null) {
                return fail(404, "班级不存在");
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement b : arr("books")) {
            JsonObject book = b.getAsJsonObject();
            if ((grade.length() > 0 && !grade.equals(s(book, "grade")))
                    || (lesson.length() > 0 && !inLesson(id(book), lesson))
                    || (cls != null && !has(cls.getAsJsonArray("shelf"), id(book)))
                    || !(s(book, "name").contains(key) || s(book, "author").contains(key))) {
                continue;
            }
            list.add(bookInfo(book));
        }
        return ok(list);
    }

    private boolean inLesson(String bookId, String lessonType) {
        for (JsonElement c : arr("courses")) {
            if (lessonType.equals(s(c.getAsJsonObject(), "lessonType"))) {
                for (JsonElement t : c.getAsJsonObject().getAsJsonArray("themes")) {
                    if (has(t.getAsJsonObject().getAsJsonArray("bookIds"), bookId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private JsonObject bookDetail(String bookId) {
        JsonObject book = byId(arr("books"), bookId);
        if (book == null) {
            return fail(404, "书籍不存在");
        }
        JsonObject d = bookInfo(book);
        for (String k : new String[] {"fragment1", "fragment2", "guide", "zhl", "xtd", "publishDate", "isbn"}) {
            d.addProperty(k, s(book, k));
        }
        JsonArray fragments = new JsonArray();
        for (JsonElement f : book.getAsJsonArray("fragmentList")) {
            JsonObject frag = new JsonObject();
            frag.addProperty("id", id(f));
            frag.addProperty("name", s(f.getAsJsonObject(), "name"));
            frag.addProperty("content", s(f.getAsJsonObject(), "content"));
            JsonArray exercises = new JsonArray();
            for (JsonElement e : f.getAsJsonObject().getAsJsonArray("exerciseList")) {
                exercises.add(exercise(id(e)));
            }
            frag.add("exerciseList", exercises);
            fragments.add(frag);
        }
        d.add("fragmentList", fragments);
        JsonArray recommend = book.getAsJsonArray("recommend");
        for (int i = 0; i < recommend.size() && i < 3; i++) {
            JsonObject other = byId(arr("books"), recommend.get(i).getAsString());
            if (other != null) {
                d.add("recommend" + (i + 1), bookInfo(other));
            }
        }
        return ok(d);
    }

    private JsonObject bookSquare(JsonObject me, Map<String, String> q) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement n : arr("notes")) {
            JsonObject note = n.getAsJsonObject();
            JsonObject cls = classOf(s(note, "studentId"));
            if (cls == null || (p(q, "bookId").length() > 0 && !p(q, "bookId").equals(s(note, "bookId")))
                    || (p(q, "classId").length() > 0 && !p(q, "classId").equals(id(cls)))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", id(note));
            item.addProperty("bookId", s(note, "bookId"));
            for (String k : new String[] {"title", "content", "updateDate", "type", "image", "audioUrl", "audioTimeSpan",
                    "videoUrl", "videoTimeSpan", "rewardBadge"}) {
                item.addProperty(k, s(note, k));
            }
            item.addProperty("likeCount", note.get("likeCount").getAsInt());
            item.addProperty("likeState", has(note.getAsJsonArray("likedBy"), id(me)) ? "1" : "0");
            item.addProperty("commentCount", note.getAsJsonArray("comments").size());
            item.add("student", studentInfo(s(note, "studentId")));
            list.add(item);
        }
        sortDesc(list, "updateDate");
        return ok(page(new ArrayList<JsonElement>(list), num(q, "pageNum", 1), num(q, "pageSize", 10)));
    }

    private JsonObject commentList(String noteId, int pageNum, int pageSize) {
        JsonObject note = byId(arr("notes"), noteId);
        if (note == null) {
            return fail(404, "笔记不存在");
        }
        List<JsonElement> list = new ArrayList<JsonElement>();
        for (JsonElement c : note.getAsJsonArray("comments")) {
            JsonObject comment = c.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("content", s(comment, "content"));
            item.addProperty("updateDate", s(comment, "updateDate"));
            if (comment.has("teacherId")) {
                JsonObject t = byId(arr("teachers"), s(comment, "teacherId"));
                JsonObject teacher = new JsonObject();
                teacher.addProperty("id", s(comment, "teacherId"));
                teacher.addProperty("name", t == null ? "老师" : s(t, "name"));
                teacher.addProperty("photo", t == null ? "" : s(t, "photo"));
                item.add("teacher", teacher);
            } else {
                item.add("student", studentInfo(s(comment, "studentId")));
            }
            list.add(item);
        }
        return ok(page(list, pageNum, pageSize));
    }

    private JsonObject like(JsonObject me, String noteId, boolean like) {
        JsonObject note = byId(arr("notes"), noteId);
        if (note == null) {
            return fail(404, "笔记不存在");
        }
        JsonArray likedBy = note.getAsJsonArray("likedBy");
        if (has(likedBy, id(me)) == like) {
            return fail(400, like ? "已经点过赞了" : "还没有点赞");
        }
        if (like) {
            likedBy.add(id(me));
        } else {
            remove(likedBy, id(me));
        }
        note.addProperty("likeCount", note.get("likeCount").getAsInt() + (like ? 1 : -1));
        return ok(new JsonObject());
    }

    // ------------------------------------------------------------------ shapes and lookups

    private JsonObject bookInfo(JsonObject book) {
        JsonObject b = new JsonObject();
        for (String k : new String[] {"id", "name", "image", "author", "publisher"}) {
            b.addProperty(k, s(book, k));
        }
        b.addProperty("pageCount", book.get("pageCount").getAsInt());
        int readers = 0;
        for (JsonElement r : arr("reads")) {
            if (id(book).equals(s(r.getAsJsonObject(), "bookId"))) {
                readers++;
            }
        }
        b.addProperty("readCounts", readers);
        return b;
    }

    private JsonObject studentInfo(String studentId) {
        JsonObject cls = classOf(studentId);
        JsonObject st = cls == null ? null : byId(cls.getAsJsonArray("students"), studentId);
        JsonObject info = new JsonObject();
        info.addProperty("id", studentId);
        info.addProperty("name", st == null ? "" : s(st, "name"));
        info.addProperty("photo", st == null ? "" : s(st, "photo"));
        info.addProperty("className", cls == null ? "" : s(cls, "name"));
        return info;
    }

    /** An exercise of any book, with referenceCount = the number of tasks using it. */
    private JsonObject exercise(String id) {
        for (JsonElement b : arr("books")) {
            for (JsonElement f : b.getAsJsonObject().getAsJsonArray("fragmentList")) {
                JsonObject e = byId(f.getAsJsonObject().getAsJsonArray("exerciseList"), id);
                if (e != null) {
                    JsonObject ex = e.deepCopy();
                    int uses = 0;
                    for (JsonElement t : arr("tasks")) {
                        uses += has(t.getAsJsonObject().getAsJsonArray("exerciseIds"), id) ? 1 : 0;
                    }
                    ex.addProperty("referenceCount", uses);
                    return ex;
                }
            }
        }
        return null;
    }

    private int readers(JsonObject cls, String bookId) {
        int n = 0;
        for (JsonElement r : arr("reads")) {
            JsonObject read = r.getAsJsonObject();
            if (bookId.equals(s(read, "bookId")) && byId(cls.getAsJsonArray("students"), s(read, "studentId")) != null) {
                n++;
            }
        }
        return n;
    }

    private int notes(String studentId, String bookId) {
        int n = 0;
        for (JsonElement e : arr("notes")) {
            JsonObject note = e.getAsJsonObject();
            if (studentId.equals(s(note, "studentId")) && (bookId == null || bookId.equals(s(note, "bookId")))) {
                n++;
            }
        }
        return n;
    }

    private JsonObject myTask(JsonObject me, String taskId) {
        JsonObject t = byId(arr("tasks"), taskId);
        return t != null && id(me).equals(s(t, "teacherId")) ? t : null;
    }

    private JsonObject myClass(JsonObject me, String classId) {
        return has(me.getAsJsonArray("classIds"), classId) ? byId(arr("classes"), classId) : null;
    }

    /** The classes of a comma-separated id list, or null if one is unknown. */
    private List<JsonObject> classes(String ids) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (String id : ids.split(",")) {
            if (id.trim().length() > 0) {
                JsonObject cls = byId(arr("classes"), id.trim());
                if (cls == null) {
                    return null;
                }
                list.add(cls);
            }
        }
        return list;
    }

    private JsonObject classOf(String studentId) {
        for (JsonElement c : arr("classes")) {
            if (byId(c.getAsJsonObject().getAsJsonArray("students"), studentId) != null) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject findRecord(JsonObject task, String studentId) {
        return byId(task.getAsJsonArray("records"), studentId, "studentId");
    }

    /** The student's record on the task, made if missing; null if the student is in none of the task's classes. */
    private JsonObject record(JsonObject task, String studentId) {
        JsonObject cls = classOf(studentId);
        if (cls == null || !has(task.getAsJsonArray("classIds"), id(cls))) {
            return null;
        }
        JsonObject rec = findRecord(task, studentId);
        if (rec == null) {
            rec = new JsonObject();
            rec.addProperty("studentId", studentId);
            rec.addProperty("readToPage", 0);
            rec.addProperty("rewardBadge", 0);
            rec.add("feSubmitList", new JsonArray());
            task.getAsJsonArray("records").add(rec);
        }
        return rec;
    }

    private JsonArray arr(String name) {
        return state.getAsJsonArray(name);
    }

    private static JsonObject byId(JsonArray array, String id) {
        return byId(array, id, "id");
    }

    private static JsonObject byId(JsonArray array, String id, String key) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean has(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static void remove(JsonArray array, String value) {
        for (int i = array.size() - 1; i >= 0; i--) {
            if (array.get(i).getAsString().equals(value)) {
                array.remove(i);
            }
        }
    }

    private static String id(JsonElement o) {
        return o.getAsJsonObject().get("id").getAsString();
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String p(Map<String, String> q, String name) {
        String v = q.get(name);
        return v == null ? "" : v;
    }

    private static int num(Map<String, String> q, String name, int dflt) {
        try {
            return Integer.parseInt(p(q, name).trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** {pageNo, pageSize, count, pageNum, firstResult, maxResults, list}: pageNum/pageSize as asked, list = that page. */
    private static JsonObject page(List<JsonElement> all, int pageNum, int pageSize) {
        pageNum = Math.max(pageNum, 1);
        pageSize = Math.max(pageSize, 1);
        int first = Math.min((pageNum - 1) * pageSize, all.size());
        JsonArray list = new JsonArray();
        for (int i = first; i < Math.min(first + pageSize, all.size()); i++) {
            list.add(all.get(i));
        }
        JsonObject d = new JsonObject();
        d.addProperty("pageNo", pageNum);
        d.addProperty("pageSize", pageSize);
        d.addProperty("count", all.size());
        d.addProperty("pageNum", pageNum);
        d.addProperty("firstResult", (pageNum - 1) * pageSize);
        d.addProperty("maxResults", pageSize);
        d.add("list", list);
        return d;
    }

    private static void sortDesc(List<JsonObject> list, final String key) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return s(b, key).compareTo(s(a, key));
            }
        });
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("msg", "成功");
        r.add("data", data);
        return r;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }
}
