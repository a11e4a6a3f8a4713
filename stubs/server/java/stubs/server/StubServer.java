/* Stand-in backend for the carrier app (stubs/server), part 1 of 3: HTTP, routing, log-in, SMS, files, version. */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static stubs.server.Store.*;

/**
 * Stand-in backend for the carrier app: one JDK HttpServer on 127.0.0.1, routing by path only,
 * form/multipart params, QueryMsg/RowListMsg envelopes, in-memory state (see Store, Model).
 */
public final class StubServer {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    final Store store = new Store();
    private final Model model = new Model(this);

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- test hooks ----
    /** Last SMS-like code made for this phone number (or binding serial), or null. */
    public synchronized String lastSmsCode(String tel) { return store.codes.get(tel); }

    /** Version served by /v1/app/pub/queryVersion. */
    public synchronized void setAppVersion(String version) { store.appVersion = version; }

    /** Copy of the stored user (carrier, identity, driver, vaccount, carrierAccount) with this phone number, or null. */
    public synchronized Map<String, Object> user(String tel) {
        Map<String, Object> u = store.userBy("tel", tel);
        return u == null ? null : map(copy(u));
    }

    /** Copy of the stored record graph with this license (the row/dataLicense token), or null. */
    public synchronized Map<String, Object> record(String license) {
        Rec r = store.byLicense(license);
        return r == null ? null : map(copy(r.g));
    }

    /** Licenses of the stored records of a kind (waybill, gwaybill, carrierInfo, bankcard, payee, truckCost, consume, ...). */
    public synchronized List<String> licenses(String kind) {
        List<String> out = new ArrayList<>();
        for (Rec r : store.of(kind)) out.add(r.license);
        return out;
    }

    /** Recharges the fuel account of the user with this phone (stands in for the station-side recharge). */
    public synchronized void rechargeLng(String tel, double amount) { model.recharge(store.userBy("tel", tel), amount); }

    /** A company (logisticsId) advances dispatch money to the driver with this phone. */
    public synchronized void advance(String tel, int logisticsId, double amount) { model.advance(store.userBy("tel", tel), logisticsId, amount); }

    // ---- request ----
    static final class Req {
        String path;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        byte[] file;
        String fileName = "file";
        Map<String, Object> user;

        String p(String k) {
            List<String> v = params.get(k);
            return v == null || v.isEmpty() ? "" : v.get(0);
        }

        List<String> all(String k) { return params.getOrDefault(k, new ArrayList<>()); }

        int i(String k) { return intv(p(k)); }

        Map<String, Object> json() { return map(p("json").isEmpty() ? null : Store.parse(p("json"))); }

        void add(String k, String v) { params.computeIfAbsent(k, x -> new ArrayList<>()).add(v); }
    }

    /** A non-JSON answer (files, PDFs, pages). */
    static final class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) { this.type = type; this.body = body; }
    }

    static Map<String, Object> ok(Object data, String desc) {
        return of("code", 1, "data", data, "desc", desc, "status", true, "total", 0);
    }

    static Map<String, Object> fail(String desc) {
        return of("code", 0, "data", null, "desc", desc, "status", false, "total", 0);
    }

    static Map<String, Object> rows(List<?> all, Req q) {
        int start = Math.max(0, q.i("start"));
        int len = q.p("length").isEmpty() ? 10 : q.i("length");
        List<?> page = start >= all.size() ? new ArrayList<>() : all.subList(start, len <= 0 ? all.size() : Math.min(all.size(), start + len));
        return of("code", 1, "data", new ArrayList<>(page), "recordsTotal", all.size(), "recordsFiltered", all.size(), "desc", "");
    }

    private static final List<String> OPEN = Arrays.asList("/login/doCarrierLogin", "/login/doCarrierLoginSms", "/login/loginSmsCode",
            "/login/registerSmsCode", "/carrier/getRegister", "/carrier/doRegist", "/login/loginOut", "/login/forgetPwd",
            "/v1/app/pub/queryVersion", "/v1/ali/sendSms", "/v1/ali/checkSms", "/v1/app/act/signPage");

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        int status = 200;
        try {
            Req q = read(ex);
            synchronized (this) {
                q.user = store.userByToken(ex.getRequestHeaders().getFirst("TOKEN"));
                Raw file = files(q);
                if (file != null) out = file;
                else if (q.user == null && !OPEN.contains(q.path)) out = of("code", -99, "data", null, "desc", "登录已超时,请重新登录", "status", false, "total", 0);
                else out = route(q);
            }
            if (out == null) {
                status = 404;
                out = fail("接口不存在: " + q.path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = fail("服务器错误: " + e);
        }
        byte[] body;
        String type;
        if (out instanceof Raw) {
            body = ((Raw) out).body;
            type = ((Raw) out).type;
        } else {
            body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
            type = "application/json;charset=UTF-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req q = new Req();
        String path = ex.getRequestURI().getPath();
        q.path = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        form(q, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/")) multipart(q, body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim());
        else if (body.length > 0) form(q, new String(body, StandardCharsets.UTF_8));
        return q;
    }

    private static void form(Req q, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            String v = eq < 0 ? "" : kv.substring(eq + 1);
            q.add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(Req q, byte[] body, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName != null) {
                q.file = content;
                q.fileName = fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            } else if (name != null) {
                q.add(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = head.indexOf('"', i) + 1;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- files served back ----
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private Raw files(Req q) {
        byte[] b = store.files.get(q.path);
        if (b != null) return new Raw(q.path.endsWith(".pdf") ? "application/pdf" : q.path.matches(".*\\.(jpe?g|png)$") ? "image/" + (q.path.endsWith("png") ? "png" : "jpeg") : "application/octet-stream", b);
        if (q.path.endsWith(".pdf")) return new Raw("application/pdf", pdf(q.path.substring(q.path.lastIndexOf('/') + 1)));
        // Any PDF path that was never saved still gets a freshly generated one-page PDF showing
        // the file's name, where a real server would have no such document to return; it does not
        // fall through to the 404 answer.
        if (q.path.startsWith("/static/") && q.path.endsWith(".png")) return new Raw("image/png", PNG);
        // An /apk/ download is a few bytes of text sent under the Android package type, not an
        // installable package (a real APK is a ZIP archive), so only the download step itself can
        // succeed.
        if (q.path.startsWith("/apk/")) return new Raw("application/vnd.android.package-archive", ("stand-in package " + q.path).getBytes(StandardCharsets.UTF_8));
        return null;
    }

    /** A small valid one-page PDF whose text names the document. */
    static byte[] pdf(String title) {
        String text = title.replaceAll("[^A-Za-z0-9._ -]", "_");
        String stream = "BT /F1 14 Tf 50 750 Td (" + text + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] off = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            off[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : off) sb.append(String.format("%010d 00000 n \n", o));
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    String saveFile(byte[] bytes, String name) {
        String path = "/files/" + store.nextId() + "/" + name;
        store.files.put(path, bytes);
        return baseUrl() + path;
    }

    // ---- routing ----
    private Object route(Req q) {
        Map<String, Object> u = q.user;
        switch (q.path) {
            case "/login/loginSmsCode":
                if (store.userBy("tel", q.p("tel")) == null) return fail("该手机号未注册");
                store.sendCode(q.p("tel"));
                return ok(null, "验证码发送成功");
            case "/login/registerSmsCode":
                if (q.p("tel").length() != 11) return fail("请输入正确的手机号");
                if (store.userBy("tel", q.p("tel")) != null) return fail("该手机号已注册");
                store.sendCode(q.p("tel"));
                return ok(null, "验证码发送成功");
            case "/v1/ali/sendSms":
                if (q.p("mobile").length() != 11) return fail("请输入正确的手机号");
                store.sendCode(q.p("mobile"));
                return ok(null, "验证码发送成功");
            case "/v1/ali/checkSms":
                return store.checkCode(q.p("mobile"), q.p("smsCode")) ? ok(true, "验证成功") : fail("验证码错误");
            case "/carrier/getRegister":
                return ok(copy(map(seed("entities")).get("register")), "");
            case "/carrier/doRegist": {
                Map<String, Object> c = sub(q.json(), "carrier");
                String tel = sv(c, "tel"), name = sv(c, "loginName"), pwd = sv(c, "pwd");
                if (tel.isEmpty() || name.isEmpty() || pwd.isEmpty()) return fail("注册信息不完整");
                if (!store.checkCode(tel, sv(c, "sms"))) return fail("验证码错误");
                if (store.userBy("tel", tel) != null) return fail("该手机号已注册");
                if (store.userBy("loginName", name) != null) return fail("用户名已存在");
                Map<String, Object> nu = store.newUser(name, pwd, tel);
                if (!sv(c, "userName").isEmpty()) carrier(nu).put("userName", sv(c, "userName"));
                store.codes.remove(tel);
                return ok(null, "注册成功");
            }
            case "/login/doCarrierLogin": {
                Map<String, Object> lu = store.userBy("loginName", q.p("loginName"));
                if (lu == null) lu = store.userBy("tel", q.p("loginName"));
                if (lu == null || !sv(carrier(lu), "pwd").equals(q.p("pwd"))) return fail("用户名或密码错误");
                return ok(loginData(lu, store.login(lu)), "登录成功");
            }
            case "/login/doCarrierLoginSms": {
                Map<String, Object> lu = store.userBy("tel", q.p("tel"));
                if (lu == null) return fail("该手机号未注册");
                if (!store.checkCode(q.p("tel"), q.p("sms"))) return fail("验证码错误");
                store.codes.remove(q.p("tel"));
                return ok(loginData(lu, store.login(lu)), "登录成功");
            }
            case "/login/loadUserInfo":
                return ok(userInfo(u), "");
            case "/login/loginOut":
                store.tokens.values().removeIf(id -> u != null && id == uid(u));
                return ok(null, "退出登录成功");
            case "/login/updateNameOrHeadImage":
                if (!q.p("userImage").isEmpty()) carrier(u).put("userImage", q.p("userImage"));
                if (!q.p("nickName").isEmpty()) carrier(u).put("nickName", q.p("nickName"));
                return ok(null, "修改成功");
            case "/login/bindingMobile": {
                String tel = q.p("tel");
                if (!store.checkCode(tel, q.p("smsCode"))) return fail("验证码错误");
                Map<String, Object> other = store.userBy("tel", tel);
                if (other != null && other != u) return fail("该手机号已被使用");
                if (sv(carrier(u), "userName").equals(sv(carrier(u), "tel"))) carrier(u).put("userName", tel);
                carrier(u).put("tel", tel);
                store.codes.remove(tel);
                return ok(null, "手机号更换成功");
            }
            case "/login/checkPayPwd":
                return ok(!sv(carrier(u), "payPwd").isEmpty(), "");
            case "/login/forgetPwd":
                return forgetPwd(q, u);
            case "/v1/file/upload":
            case "/v1/file/uploadOCR": {
                if (q.file == null || q.file.length == 0) return fail("图片上传失败，请重试");
                Map<String, Object> d = of("url", saveFile(q.file, q.fileName));
                if (q.path.endsWith("OCR")) for (Object f : list(map(OCR).get(q.p("type")))) d.put(str(f), "");
                return ok(d, "上传成功");
            }
            case "/v1/app/pub/queryVersion":
                return ok(of("appVersion", store.appVersion, "appUrl", baseUrl() + "/apk/app-" + store.appVersion + ".apk",
                        "appDesc", str(seed("appDesc")), "customerServicePhone", str(seed("customerServicePhone"))), "");
            default:
                return q.path.startsWith("/v1/app/model/") ? model.model(q.path.substring(14), q) : model.other(q);
        }
    }

    /** OCR field names the callers read, per upload type; the values are left empty (nothing is read from the picture). */
    private static final Map<String, Object> OCR = of(
            "1", Arrays.asList("idcardRealname", "idcardCode", "idcardAddress"),
            "14", Arrays.asList("issueDate", "expiryDate"),
            "3", Arrays.asList("driverName", "driverModel", "driverLicence", "driverIssuedBy", "driverStartDate", "driverEndDate"),
            "4", Arrays.asList("carCode", "carOwner", "carProperty", "carVin", "carDrivingSsuedBy", "carDrivingRegistDate", "carDrivingIssueDate"),
            "20", Arrays.asList("overallDimension", "approvedLoad", "grossMass", "fileNo", "energyType"),
            "2", Arrays.asList("bindBankAccount", "bindBankName"));

    Object seed(String key) { return store.seed.get(key); }

    private Object forgetPwd(Req q, Map<String, Object> u) {
        boolean pay = "PAY".equals(q.p("key"));
        String pwd = q.p("pwd");
        if (pwd.isEmpty()) return fail("请输入密码");
        if (pay && !pwd.matches("\\d{6}")) return fail("支付密码应为6位数字");
        String tel = q.p("tel");
        if (!tel.isEmpty()) {
            Map<String, Object> t = store.userBy("tel", tel);
            if (t == null) return fail("该手机号未注册");
            if (u != null && t != u) return fail("手机号与当前账号不一致");
            if (!store.checkCode(tel, q.p("smsCode"))) return fail("验证码错误");
            store.codes.remove(tel);
            u = t;
        } else {
            if (u == null) return of("code", -99, "data", null, "desc", "登录已超时,请重新登录", "status", false, "total", 0);
            String old = pay ? q.p("oldUserPayPwd") : (q.p("oldPwd").isEmpty() ? q.p("oldUserPwd") : q.p("oldPwd"));
            String cur = str(carrier(u).get(pay ? "payPwd" : "pwd"));
            if (!cur.isEmpty() && !cur.equals(old)) return fail(pay ? "原支付密码输入错误" : "原密码输入错误");
        }
        carrier(u).put(pay ? "payPwd" : "pwd", pwd);
        if (!pay) carrier(u).put("firstLogin", 0);
        return ok(null, pay ? "支付密码设置成功" : "密码修改成功");
    }

    private Map<String, Object> loginData(Map<String, Object> u, String token) {
        Map<String, Object> d = new LinkedHashMap<>(carrier(u));
        d.put("token", token);
        d.put("driver", driverOut(u));
        d.put("identity", copy(sub(u, "identity")));
        return d;
    }

    private Map<String, Object> driverOut(Map<String, Object> u) {
        Map<String, Object> dr = map(copy(sub(u, "driver")));
        if (dr.containsKey("driverId")) dr.put("driverid", dr.get("driverId"));
        return dr;
    }

    /** The loadUserInfo structure built from the stored user. */
    Map<String, Object> userInfo(Map<String, Object> u) {
        Map<String, Object> d = new LinkedHashMap<>(carrier(u));
        Map<String, Object> acc = sub(u, "carrierAccount");
        Map<String, Object> va = sub(u, "vaccount");
        d.put("accountId", acc.get("carrierAccountId"));
        d.put("driver", driverOut(u));
        d.put("identity", copy(sub(u, "identity")));
        d.put("userAccount", of("vAccountId", va.getOrDefault("vAccountId", 0), "lngAmount", acc.get("lngAmount"),
                "carrierAccountId", acc.get("carrierAccountId"), "vAccount", copy(va)));
        List<Object> trucks = new ArrayList<>();
        for (Rec r : model.trucksOf(uid(u))) trucks.add(of("truckId", e(r, "carrierInfo").get("truckId"), "truckPlateNum", e(r, "truck").get("truckPlateNum")));
        d.put("truckList", trucks);
        return d;
    }
}
