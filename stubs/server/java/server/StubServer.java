package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;

/**
 * Stand-in for the app's server behind DataUrl.data (http://server.example, which cannot be had):
 * the /api/app/... and /api/Phone/sendInfo answers, /yinsi.html, and the images the answers name.
 * It runs in-process on 127.0.0.1 at a free port; tests and the app's start set
 * DataUrl.data = server.url(). Its data comes from server/seed.json and lives in memory.
 *
 * Seeded accounts (log in with account + password, or phone + SMS code):
 * - 13800000001 / 123456, id 1, profile complete (follows person 1 and property 2, has three reports, one per status);
 * - 13800000002 / 123456, id 2, profile incomplete (report answers 202).
 *
 * It also stands in for the SMS gateway: send_sms and sendInfo print the code and keep the latest
 * one per number, which lastCode gives back. Images are served from /img/ (resources
 * server/img/) and reported photos from /upload/ (memory); answers carry them as absolute URLs.
 */
public class StubServer {

    private static final String JSON = "application/json; charset=utf-8";

    private static final String[] PERSON_ROW = {"id", "name", "court_name", "anhao", "money", "expire_time", "sum", "image"};
    private static final String[] PERSON_INFO = {"name", "court_name", "anhao", "fee", "money", "sum", "expire_time",
            "create_time", "image", "idcard", "address", "object_money", "detail", "notice_images", "gonggao"};
    private static final String[] THING_ROW = {"id", "name", "court_name", "anhao", "reward_money", "expire_time", "sum", "image"};
    private static final String[] THING_INFO = {"name", "court_name", "anhao", "fee", "reward_money", "sum", "expire_time",
            "create_time", "image", "type", "color", "ownered_name", "type_text", "property_images", "gonggao"};
    private static final String[] DEADBEAT_ROW = {"dead_id", "deadbeat_status", "dead_name", "idcar", "caseId", "money",
            "address", "action", "caseName", "image"};
    private static final String[] EXECUTIVE_INFO = {"name", "case_name", "cause", "undertaker", "money", "casedId", "lian_time"};
    private static final String[] NEWS_ROW = {"id", "title", "court_id", "create_time", "images"};
    private static final String[] DETENTION_INFO = {"name", "offered_name", "idCard", "address", "detentionId", "detention_time"};
    private static final String[] FINE_INFO = {"name", "money", "court_name", "case_name", "fine_time"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject seed;
    private final JsonArray persons, things, deadbeats, executives, fines, detentions, news, users, collects, reports;
    /** token → user id */
    private final Map<String, Integer> tokens = new HashMap<>();
    /** phone → latest SMS code */
    private final Map<String, String> codes = new HashMap<>();
    /** phone → token handed out as a cookie with sendInfo, bound to the user by the phone + code login */
    private final Map<String, String> smsTokens = new HashMap<>();
    /** "/upload/N.ext" → bytes of a reported photo */
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private final NanoHTTPD http = new NanoHTTPD("127.0.0.1", 0) {
        @Override
        public Response serve(IHTTPSession session) {
            return StubServer.this.serve(session);
        }
    };

    public StubServer() {
        InputStream in = StubServer.class.getResourceAsStream("/server/seed.json");
        seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        persons = seed.getAsJsonArray("persons");
        things = seed.getAsJsonArray("things");
        deadbeats = seed.getAsJsonArray("deadbeats");
        executives = seed.getAsJsonArray("executives");
        fines = seed.getAsJsonArray("fines");
        detentions = seed.getAsJsonArray("detentions");
        news = seed.getAsJsonArray("news");
        users = seed.getAsJsonArray("users");
        collects = seed.getAsJsonArray("collects");
        reports = seed.getAsJsonArray("reports");
    }

    public StubServer start() {
        try {
            http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getListeningPort();
    }

    public void stop() {
        http.stop();
    }

    /** The latest SMS code sent to that number, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    private Response serve(IHTTPSession s) {
        Map<String, String> files = new HashMap<>();
        // Text parts of OkHttp's multipart bodies are UTF-8 without a charset, which NanoHTTPD
        // would read as US-ASCII.
        String type = s.getHeaders().get("content-type");
        if (type != null && !type.toLowerCase().contains("charset")) {
            s.getHeaders().put("content-type", type + "; charset=UTF-8");
        }
        Map<String, String> q = new HashMap<>();
        // image[i] file parts by i, each as its file name and bytes (NanoHTTPD deletes its temp files after the answer)
        Map<Integer, Object[]> images = new TreeMap<>();
        try {
            s.parseBody(files);
            for (Map.Entry<String, List<String>> e : s.getParameters().entrySet()) {
                q.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
            }
            for (Map.Entry<String, String> f : files.entrySet()) {
                String key = f.getKey();
                if (key.startsWith("image[")) {
                    // NanoHTTPD appends a counter to the names of the second and later file parts: image[1]1, image[2]2
                    int i = Integer.parseInt(key.substring(6, key.indexOf(']')));
                    images.put(i, new Object[]{q.get(key), Files.readAllBytes(Paths.get(f.getValue()))});
                }
            }
        } catch (IOException | NanoHTTPD.ResponseException e) {
            return NanoHTTPD.newFixedLengthResponse(Response.Status.BAD_REQUEST, NanoHTTPD.MIME_PLAINTEXT, String.valueOf(e));
        }
        synchronized (this) {
            return answer(s.getUri(), q, new ArrayList<>(images.values()));
        }
    }

    private Response answer(String path, Map<String, String> q, List<Object[]> images) {
        String token = q.get("token");
        switch (path) {
            case "/api/app/send_sms":
                return json(sms(q.get("mobile")));
            case "/api/Phone/sendInfo": {
                String phone = q.get("phone");
                Response r = json(sms(phone));
                // Activity_Login keeps the cookies of this answer as its session (see user()).
                String t = newToken();
                smsTokens.put(phone, t);
                r.addHeader("Set-Cookie", "token=" + t + "; Path=/");
                return r;
            }
            case "/api/app/register":
                return json(register(q));
            case "/api/app/login":
                return json(q.containsKey("account") ? login(q.get("account"), q.get("password")) : smsLogin(q.get("phone"), q.get("code")));
            case "/api/app/find_pwd":
                return json(findPwd(q));
            case "/api/app/logout": {
                if (user(token) == null) {
                    return json(result(201, "未登录"));
                }
                tokens.remove(token);
                return json(result(1, "退出成功"));
            }
            case "/api/app/get_user_info": {
                JsonObject u = user(token);
                if (u == null) {
                    return json(result(201, "未登录"));
                }
                JsonObject o = result(1, "获取成功");
                o.add("data", userinfo(u, token));
                return json(o);
            }
            case "/api/app/profile": {
                JsonObject u = user(token);
                if (u == null) {
                    return json(result(201, "未登录"));
                }
                u.addProperty("idcard", q.get("idcard"));
                u.addProperty("pay_type", num(q.get("type"), 0));
                u.addProperty("pay_account", q.get("account"));
                u.addProperty("real_name", q.get("realname"));
                u.addProperty("pay_phone", q.get("pay_phone"));
                u.addProperty("is_complete", 1);
                return json(result(1, "资料已保存"));
            }
            case "/api/app/pay_type": {
                JsonObject data = new JsonObject();
                data.add("list", seed.get("banks"));
                return json(withData(data));
            }
            case "/api/app/connect_tel":
                return json(withData(seed.get("tel")));
            case "/api/app/banner":
                return json(withData(seed.get("banners")));
            case "/api/app/tj_info":
                return json(withData(totals()));
            case "/yinsi.html":
                return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", seed.get("yinsi").getAsString());

            case "/api/app/person_select":
                return json(page(rows(find(persons, q, "name", "anhao", "court_name"), PERSON_ROW, 1, user(token)), q));
            case "/api/app/thing_select":
                return json(page(rows(find(things, q, "name", "anhao", "court_name"), THING_ROW, 2, user(token)), q));
            case "/api/app/deadbeat_select":
                return json(page(rows(find(deadbeats, q, "dead_name", "caseId", "idcar"), DEADBEAT_ROW, 0, null), q));
            case "/api/app/executive_select":
                return json(page(rows(find(executives, q, "name", "case_name"), new String[]{"id", "name", "status"}, 0, null), q));
            case "/api/app/consult_select":
                return json(page(rows(find(news, q, "title"), NEWS_ROW, 0, null), q));
            case "/api/app/detention_select":
                return json(page(rows(find(detentions, q, "name", "offered_name"), new String[]{"id", "name", "offered_name", "detention_time"}, 0, null), q));
            case "/api/app/fine_select":
                return json(page(rows(find(fines, q, "name", "case_name"), new String[]{"id", "name", "money", "fine_time"}, 0, null), q));
            case "/api/app/person_nearby": {
                double lon = Double.parseDouble(q.get("lon")), lat = Double.parseDouble(q.get("lat"));
                JsonArray list = new JsonArray();
                for (JsonElement e : deadbeats) {
                    JsonObject d = e.getAsJsonObject();
                    if (metres(lon, lat, d.get("lon").getAsDouble(), d.get("lat").getAsDouble()) <= num(q.get("dist"), 0)) {
                        JsonObject row = new JsonObject();
                        row.add("name", d.get("dead_name"));
                        row.add("lon", d.get("lon"));
                        row.add("lat", d.get("lat"));
                        list.add(row);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return json(withData(data));
            }
            case "/api/app/my_person_collect":
            case "/api/app/my_thing_collect": {
                JsonObject u = user(token);
                if (u == null) {
                    return json(result(201, "未登录"));
                }
                int type = path.equals("/api/app/my_person_collect") ? 1 : 2;
                List<JsonObject> followed = new ArrayList<>();
                for (int i = collects.size() - 1; i >= 0; i--) {
                    JsonObject c = collects.get(i).getAsJsonObject();
                    JsonObject rec = byId(type == 1 ? persons : things, "id", c.get("cid").getAsInt());
                    if (c.get("uid").getAsInt() == id(u) && c.get("type").getAsInt() == type && rec != null && matches(rec, q, "name", "anhao", "court_name")) {
                        followed.add(rec);
                    }
                }
                return json(page(rows(followed, type == 1 ? PERSON_ROW : THING_ROW, type, u), q));
            }
            case "/api/app/my_report": {
                JsonObject u = user(token);
                if (u == null) {
                    return json(result(201, "未登录"));
                }
                int status = num(q.get("status"), 3);
                List<JsonObject> rows = new ArrayList<>();
                for (int i = reports.size() - 1; i >= 0; i--) {
                    JsonObject r = reports.get(i).getAsJsonObject();
                    JsonObject target = target(r);
                    if (r.get("uid").getAsInt() == id(u) && (status == 3 || r.get("status").getAsInt() == status) && target != null) {
                        JsonObject row = new JsonObject();
                        row.add("id", r.get("cid"));
                        row.add("type", r.get("type"));
                        row.add("cid", r.get("cid"));
                        row.add("name", target.get("name"));
                        row.add("court_name", target.get("court_name"));
                        row.add("anhao", target.get("anhao"));
                        row.add("money", target.get(r.get("type").getAsInt() == 1 ? "money" : "reward_money"));
                        row.add("expire_time", target.get("expire_time"));
                        row.add("status", r.get("status"));
                        row.add("image", target.get("image"));
                        rows.add(row);
                    }
                }
                return json(page(rows, q));
            }

            case "/api/app/person_info":
            case "/api/app/thing_info": {
                int type = path.equals("/api/app/person_info") ? 1 : 2;
                JsonObject rec = byId(type == 1 ? persons : things, "id", num(q.get("id"), 0));
                if (rec == null) {
                    return json(result(0, "记录不存在"));
                }
                rec.addProperty("sum", String.valueOf(num(rec.get("sum").getAsString(), 0) + 1));
                JsonObject row = pick(rec, type == 1 ? PERSON_INFO : THING_INFO);
                row.addProperty("is_collect", collected(user(token), type, rec) ? 1 : 0);
                return json(detail(row));
            }
            case "/api/app/executive_info":
                return json(detail(executives, "id", q, EXECUTIVE_INFO));
            case "/api/app/consult_info":
                return json(detail(news, "id", q, new String[]{"title", "create_time", "text"}));
            case "/api/app/detention_info":
                return json(detail(detentions, "id", q, DETENTION_INFO));
            case "/api/app/fine_info":
                return json(detail(fines, "id", q, FINE_INFO));
            case "/api/app/my_report_info": {
                JsonObject u = user(token);
                if (u == null) {
                    return json(result(201, "未登录"));
                }
                int cid = num(q.get("cid"), 0), type = num(q.get("type"), 0);
                for (int i = reports.size() - 1; i >= 0; i--) {
                    JsonObject r = reports.get(i).getAsJsonObject();
                    if (r.get("uid").getAsInt() == id(u) && r.get("cid").getAsInt() == cid && r.get("type").getAsInt() == type && target(r) != null) {
                        JsonObject row = new JsonObject();
                        row.add("anhao", target(r).get("anhao"));
                        row.add("report_text", r.get("remark"));
                        row.add("status", r.get("status"));
                        row.add("report_time", r.get("report_time"));
                        row.add("images", r.get("images"));
                        return json(detail(row));
                    }
                }
                return json(result(0, "记录不存在"));
            }

            case "/api/app/collect": {
                JsonObject u = user(token);
                if (u == null) {
                    return json(result(201, "未登录"));
                }
                int type = num(q.get("type"), 0), cid = num(q.get("cid"), 0);
                for (int i = 0; i < collects.size(); i++) {
                    JsonObject c = collects.get(i).getAsJsonObject();
                    if (c.get("uid").getAsInt() == id(u) && c.get("type").getAsInt() == type && c.get("cid").getAsInt() == cid) {
                        collects.remove(i);
                        return json(result(0, "已取消关注"));
                    }
                }
                JsonObject c = new JsonObject();
                c.addProperty("uid", id(u));
                c.addProperty("type", type);
                c.addProperty("cid", cid);
                collects.add(c);
                return json(result(1, "关注成功"));
            }
            case "/api/app/report": {
                JsonObject u = user(token);
                if (u == null) {
                    return json(result(201, "未登录"));
                }
                if (u.get("is_complete").getAsInt() != 1) {
                    return json(result(202, "请先完善资料"));
                }
                JsonArray urls = new JsonArray();
                for (Object[] image : images) {
                    String name = String.valueOf(image[0]).toLowerCase();
                    String url = "/upload/" + (uploads.size() + 1) + (name.endsWith(".png") ? ".png" : ".jpg");
                    uploads.put(url, (byte[]) image[1]);
                    urls.add(url);
                }
                JsonObject r = new JsonObject();
                r.addProperty("uid", id(u));
                r.addProperty("type", num(q.get("type"), 0));
                r.addProperty("cid", num(q.get("cid"), 0));
                r.addProperty("remark", q.get("remark"));
                r.addProperty("status", 0);
                r.addProperty("report_time", String.valueOf(System.currentTimeMillis() / 1000));
                r.add("images", urls);
                reports.add(r);
                return json(result(1, "举报成功"));
            }
        }
        if (path.startsWith("/img/")) {
            InputStream in = StubServer.class.getResourceAsStream("/server" + path);
            if (in != null) {
                return NanoHTTPD.newChunkedResponse(Response.Status.OK, "image/png", in);
            }
        }
        if (uploads.containsKey(path)) {
            byte[] bytes = uploads.get(path);
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, path.endsWith(".png") ? "image/png" : "image/jpeg",
                    new ByteArrayInputStream(bytes), bytes.length);
        }
        return NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "Not Found");
    }

    // ---- accounts

    private JsonObject sms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[StubServer SMS] to " + phone + ": 您的验证码是 " + code);
        return result(1, "发送成功");
    }

    private JsonObject register(Map<String, String> q) {
        String mobile = q.get("username");
        if (byField(users, "mobile", mobile) != null) {
            return result(0, "该手机号已注册");
        }
        if (q.get("code") == null || !q.get("code").equals(codes.get(mobile))) {
            return result(0, "验证码错误");
        }
        if (q.get("password") == null || !q.get("password").equals(q.get("password2"))) {
            return result(0, "两次密码不一致");
        }
        int id = 0;
        for (JsonElement e : users) {
            id = Math.max(id, id(e.getAsJsonObject()));
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", id + 1);
        u.addProperty("mobile", mobile);
        u.addProperty("password", q.get("password"));
        u.addProperty("nickname", mobile);
        u.addProperty("is_complete", 0);
        u.addProperty("real_name", "");
        u.addProperty("idcard", "");
        u.addProperty("pay_type", 0);
        u.addProperty("pay_account", "");
        u.addProperty("pay_phone", "");
        users.add(u);
        String token = newToken();
        tokens.put(token, id + 1);
        JsonObject o = result(1, "注册成功");
        o.add("data", userinfo(u, token));
        return o;
    }

    /** Activity_Login_Login: answered as json_login_login, code 1. */
    private JsonObject login(String account, String password) {
        JsonObject u = byField(users, "mobile", account);
        if (u == null || !u.get("password").getAsString().equals(password)) {
            return result(0, "账号或密码错误");
        }
        String token = newToken();
        tokens.put(token, id(u));
        JsonObject o = result(1, "登录成功");
        o.add("data", userinfo(u, token));
        return o;
    }

    /** Activity_Login: answered as json_login, code 200 and "message"; iswanshan 1 means the profile is incomplete. */
    private JsonObject smsLogin(String phone, String code) {
        JsonObject o = new JsonObject();
        JsonObject u = byField(users, "mobile", phone);
        if (code == null || !code.equals(codes.get(phone))) {
            o.addProperty("code", 0);
            o.addProperty("message", "验证码错误");
            return o;
        }
        if (u == null) {
            o.addProperty("code", 0);
            o.addProperty("message", "该手机号未注册");
            return o;
        }
        String token = smsTokens.containsKey(phone) ? smsTokens.remove(phone) : newToken();
        tokens.put(token, id(u));
        JsonObject row = new JsonObject();
        row.addProperty("id", id(u));
        row.addProperty("iswanshan", u.get("is_complete").getAsInt() == 1 ? 0 : 1);
        JsonArray data = new JsonArray();
        data.add(row);
        o.addProperty("code", 200);
        o.addProperty("message", "登录成功");
        o.add("data", data);
        return o;
    }

    private JsonObject findPwd(Map<String, String> q) {
        JsonObject u = byField(users, "mobile", q.get("mobile"));
        if (u == null) {
            return result(0, "该手机号未注册");
        }
        if (q.get("code") == null || !q.get("code").equals(codes.get(q.get("mobile")))) {
            return result(0, "验证码错误");
        }
        if (q.get("pwd") == null || !q.get("pwd").equals(q.get("pwd1"))) {
            return result(0, "两次密码不一致");
        }
        u.addProperty("password", q.get("pwd"));
        return result(1, "密码修改成功");
    }

    /** {userinfo:{…}} with the fields of json_login_login, json_zhuce, json_My and json_wanshanziliao. */
    private JsonObject userinfo(JsonObject u, String token) {
        JsonObject info = pick(u, "id", "mobile", "nickname", "is_complete", "real_name", "idcard", "pay_type", "pay_account", "pay_phone");
        info.addProperty("token", token);
        JsonObject data = new JsonObject();
        data.add("userinfo", info);
        return data;
    }

    /**
     * The user a token names, or null. Activity_Login's session is the cookie list of the sendInfo
     * answer as Gson wrote it (okhttp3.Cookie objects), which the app then sends as its token.
     */
    private JsonObject user(String token) {
        Integer id = token == null ? null : tokens.get(token);
        if (id == null && token != null && token.startsWith("[")) {
            for (JsonElement c : JsonParser.parseString(token).getAsJsonArray()) {
                if ("token".equals(c.getAsJsonObject().get("name").getAsString())) {
                    id = tokens.get(c.getAsJsonObject().get("value").getAsString());
                }
            }
        }
        return id == null ? null : byId(users, "id", id);
    }

    private String newToken() {
        return String.format("%032x", new java.math.BigInteger(128, random));
    }

    // ---- data

    private JsonObject totals() {
        BigDecimal total = BigDecimal.ZERO, rewarded = BigDecimal.ZERO;
        for (JsonElement e : persons) {
            total = total.add(new BigDecimal(e.getAsJsonObject().get("money").getAsString()));
        }
        for (JsonElement e : things) {
            total = total.add(new BigDecimal(e.getAsJsonObject().get("reward_money").getAsString()));
        }
        for (JsonElement e : reports) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("status").getAsInt() == 1 && target(r) != null) {
                rewarded = rewarded.add(new BigDecimal(target(r).get(r.get("type").getAsInt() == 1 ? "money" : "reward_money").getAsString()));
            }
        }
        int done = 0;
        for (JsonElement e : executives) {
            if ("已结案".equals(e.getAsJsonObject().get("status").getAsString())) {
                done++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_money", total.toPlainString());
        data.addProperty("reward_money", rewarded.toPlainString());
        data.addProperty("totalcase", String.valueOf(done));
        return data;
    }

    /** The person (type 1) or property (type 2) a report or follow names by cid. */
    private JsonObject target(JsonObject r) {
        return byId(r.get("type").getAsInt() == 1 ? persons : r.get("type").getAsInt() == 2 ? things : new JsonArray(), "id", r.get("cid").getAsInt());
    }

    private boolean collected(JsonObject u, int type, JsonObject rec) {
        if (u == null) {
            return false;
        }
        for (JsonElement e : collects) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("uid").getAsInt() == id(u) && c.get("type").getAsInt() == type && c.get("cid").getAsInt() == rec.get("id").getAsInt()) {
                return true;
            }
        }
        return false;
    }

    private List<JsonObject> find(JsonArray recs, Map<String, String> q, String... fields) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : recs) {
            if (matches(e.getAsJsonObject(), q, fields)) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /** True when no keyword is sent, or one of the fields contains it. */
    private boolean matches(JsonObject rec, Map<String, String> q, String... fields) {
        String keyword = q.get("keyword");
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        for (String f : fields) {
            if (rec.get(f).getAsString().contains(keyword.trim())) {
                return true;
            }
        }
        return false;
    }

    /** The rows' fields; with type 1 or 2 also is_collect for the user u. */
    private List<JsonObject> rows(List<JsonObject> recs, String[] fields, int type, JsonObject u) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rec : recs) {
            JsonObject row = pick(rec, fields);
            if (type != 0) {
                row.addProperty("is_collect", collected(u, type, rec) ? 1 : 0);
            }
            rows.add(row);
        }
        return rows;
    }

    /** {code, msg, data:{count, page_count, list}} for the page and pagesize asked. */
    private JsonObject page(List<JsonObject> rows, Map<String, String> q) {
        int page = Math.max(1, num(q.get("page"), 1));
        int size = num(q.get("pagesize"), 10);
        if (size < 1) {
            size = 10;
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", rows.size());
        data.addProperty("page_count", (rows.size() + size - 1) / size);
        data.add("list", list);
        return withData(data);
    }

    private JsonObject detail(JsonArray recs, String idField, Map<String, String> q, String[] fields) {
        JsonObject rec = byId(recs, idField, num(q.get("id"), 0));
        return rec == null ? result(0, "记录不存在") : detail(pick(rec, fields));
    }

    /** {code, msg, data:{list:[row]}} */
    private JsonObject detail(JsonObject row) {
        JsonArray list = new JsonArray();
        list.add(row);
        JsonObject data = new JsonObject();
        data.add("list", list);
        return withData(data);
    }

    /** Great-circle distance (haversine) in metres. */
    private static double metres(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static JsonObject pick(JsonObject rec, String... fields) {
        JsonObject row = new JsonObject();
        for (String f : fields) {
            row.add(f, rec.get(f).deepCopy());
        }
        return row;
    }

    private static JsonObject byId(JsonArray recs, String idField, int id) {
        for (JsonElement e : recs) {
            if (e.getAsJsonObject().get(idField).getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject byField(JsonArray recs, String field, String value) {
        for (JsonElement e : recs) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int id(JsonObject u) {
        return u.get("id").getAsInt();
    }

    private static int num(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static JsonObject result(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject withData(JsonElement data) {
        JsonObject o = result(1, "获取成功");
        o.add("data", data);
        return o;
    }

    // ---- writing

    private Response json(JsonObject o) {
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, JSON, gson.toJson(absolute(o)));
    }

    /** A copy in which the server's own paths (/img/…, /upload/…, and src="/… in HTML) carry its URL. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                o.add(m.getKey(), absolute(m.getValue()));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(absolute(x));
            }
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            if (v.startsWith("/img/") || v.startsWith("/upload/")) {
                return new JsonPrimitive(url() + v);
            }
            if (v.contains("src=\"/")) {
                return new JsonPrimitive(v.replace("src=\"/", "src=\"" + url() + "/"));
            }
        }
        return e;
    }
}
