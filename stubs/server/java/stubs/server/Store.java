/* Stand-in backend for the carrier app (stubs/server), part 2 of 3: the state kept in memory and the seed. */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/** In-memory state of one stand-in server run: users, tokens, SMS codes, stored records and files. */
final class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One stored record: a graph of camelCase entity maps (or, for seeded plans, the row itself). */
    static final class Rec {
        int id;
        String kind;
        String license;
        int owner;
        Map<String, Object> g;
    }

    final Map<String, Object> seed;
    final Map<Integer, Map<String, Object>> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final List<Rec> recs = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Random random = new Random();
    String appVersion;
    private int seq = 1000;

    Store() {
        seed = loadSeed();
        appVersion = str(seed.get("appVersion"));
        for (Object u : list(seed.get("users"))) {
            Map<String, Object> m = map(u);
            Map<String, Object> user = newUser(str(m.get("loginName")), str(m.get("pwd")), str(m.get("tel")));
            carrier(user).put("userName", str(m.get("userName")));
            carrier(user).put("payPwd", str(m.get("payPwd")));
        }
        for (Object p : list(seed.get("plans"))) add("plan", 0, map(copy(p)));
        for (Object p : list(seed.get("gytPlans"))) add("gplan", 0, map(copy(p)));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> loadSeed() {
        try {
            Path p = Paths.get("stubs/server/seed.json");
            String text;
            if (Files.exists(p)) {
                text = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
            } else {
                try (InputStream in = Store.class.getResourceAsStream("/stubs/server/seed.json")) {
                    if (in == null) throw new IllegalStateException("seed.json not found (stubs/server/seed.json)");
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            return (Map<String, Object>) parse(text);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- ids, time ----
    synchronized int nextId() { return ++seq; }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static String today() { return new SimpleDateFormat("yyyyMMdd").format(new Date()); }

    String code() { return String.format("%06d", random.nextInt(1000000)); }

    /** Makes an SMS-like code for key (a phone number or a binding serial), prints and keeps it. */
    String sendCode(String key) {
        String c = code();
        codes.put(key, c);
        System.out.println("[stub-sms] " + key + " -> " + c);
        return c;
    }

    boolean checkCode(String key, String c) {
        return c != null && !c.isEmpty() && c.equals(codes.get(key));
    }

    // ---- users ----
    Map<String, Object> newUser(String loginName, String pwd, String tel) {
        int id = nextId();
        Map<String, Object> u = new LinkedHashMap<>();
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("carrierId", id);
        c.put("loginName", loginName);
        c.put("pwd", pwd);
        c.put("payPwd", "");
        c.put("tel", tel);
        c.put("userName", tel);
        c.put("nickName", "");
        c.put("userImage", "");
        c.put("firstLogin", 0);
        c.put("createTime", now());
        u.put("carrier", c);
        u.put("identity", new LinkedHashMap<>());
        u.put("driver", new LinkedHashMap<>());
        u.put("vaccount", new LinkedHashMap<>());
        Map<String, Object> acc = new LinkedHashMap<>();
        int accId = nextId();
        acc.put("carrierAccountId", accId);
        acc.put("accountId", accId);
        acc.put("accountCode", "CA" + accId);
        acc.put("lngAmount", 0.0);
        acc.put("oilAmount", 0.0);
        acc.put("totalRechargeAmount", 0.0);
        acc.put("accountStatus", 0);
        u.put("carrierAccount", acc);
        Map<String, Object> ct = new LinkedHashMap<>();
        ct.put("signStatus", 0);
        ct.put("endTime", "");
        u.put("contract", ct);
        users.put(id, u);
        return u;
    }

    static Map<String, Object> carrier(Map<String, Object> u) { return sub(u, "carrier"); }

    static int uid(Map<String, Object> u) { return intv(carrier(u).get("carrierId")); }

    Map<String, Object> userBy(String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (Map<String, Object> u : users.values()) if (value.equals(str(carrier(u).get(field)))) return u;
        return null;
    }

    Map<String, Object> userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    String login(Map<String, Object> u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, uid(u));
        return t;
    }

    // ---- records ----
    Rec add(String kind, int owner, Map<String, Object> g) {
        Rec r = new Rec();
        r.id = nextId();
        r.kind = kind;
        r.owner = owner;
        r.license = UUID.randomUUID().toString().replace("-", "");
        r.g = g;
        recs.add(r);
        return r;
    }

    Rec byLicense(String license) {
        for (Rec r : recs) if (r.license.equals(license)) return r;
        return null;
    }

    Rec byId(int id) {
        for (Rec r : recs) if (r.id == id) return r;
        return null;
    }

    List<Rec> of(String kind) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : recs) if (r.kind.equals(kind)) out.add(r);
        return out;
    }

    // ---- JSON / value helpers ----
    /** Parses JSON; whole numbers become Integer/Long so they are written back without ".0". */
    static Object parse(String json) {
        return norm(GSON.fromJson(json, Object.class));
    }

    @SuppressWarnings("unchecked")
    static Object norm(Object o) {
        if (o instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) out.put(e.getKey(), norm(e.getValue()));
            return out;
        }
        if (o instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object x : (List<Object>) o) out.add(norm(x));
            return out;
        }
        if (o instanceof Double) {
            double d = (Double) o;
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) {
                long l = (long) d;
                return l == (int) l ? (Object) (int) l : (Object) l;
            }
        }
        return o;
    }

    static Object copy(Object o) { return parse(GSON.toJson(o)); }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    /** Nested map under key, created (and stored) when missing. */
    static Map<String, Object> sub(Map<String, Object> m, String key) {
        Object o = m.get(key);
        if (o instanceof Map) return map(o);
        Map<String, Object> n = new LinkedHashMap<>();
        m.put(key, n);
        return n;
    }

    static String str(Object o) {
        if (o == null) return "";
        if (o instanceof Double) {
            double d = (Double) o;
            return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
        }
        return String.valueOf(o);
    }

    static double num(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        try {
            return Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int intv(Object o) { return (int) Math.round(num(o)); }

    static int iv(Map<String, Object> m, String k) { return intv(m.get(k)); }

    static String sv(Map<String, Object> m, String k) { return str(m.get(k)); }

    static double nv(Map<String, Object> m, String k) { return num(m.get(k)); }

    static Map<String, Object> e(Rec r, String k) { return sub(r.g, k); }

    /** Rounds money/quantities to 2 decimals. */
    static double r2(double d) { return Math.round(d * 100.0) / 100.0; }

    static Map<String, Object> of(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
