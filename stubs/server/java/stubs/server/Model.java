/* Stand-in backend for the carrier app (stubs/server), part 3 of 3: the formId model endpoints and the business endpoints. */
package stubs.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.Store.*;
import static stubs.server.StubServer.fail;
import static stubs.server.StubServer.ok;
import static stubs.server.StubServer.rows;
import stubs.server.StubServer.Req;

/** The generic formId endpoints (/v1/app/model/*) and the other business endpoints, over Store records. */
final class Model {
    private final StubServer s;
    private final Store st;

    Model(StubServer s) {
        this.s = s;
        this.st = s.store;
    }

    Object model(String op, Req q) {
        int formId = q.i("formId");
        switch (op) {
            case "loadEntity":
                return ok(map(copy(map(s.seed("entities")).get(String.valueOf(formId)))), "");
            case "initFormSelect":
                return ok(select(formId, q.user), "");
            case "doSearchByForm":
                return search(formId, q);
            case "doSearchDetails":
                return details(formId, q);
            case "doUpsert":
                return upsert(formId, q.json(), q.user);
            case "doSearchByEntity":
                return ok(byEntity(q.json(), q.p("inputNames")), "");
            case "doDelete":
            case "doDeleteEntity": {
                Rec r = st.byLicense(q.p("dataLicense"));
                if (r == null || !mine(r, q.user) || !(r.kind.equals("carrierInfo") || r.kind.equals("payee"))) return fail("数据不存在");
                st.recs.remove(r);
                return ok(null, "删除成功");
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- picker options
    private Map<String, Object> select(int formId, Map<String, Object> u) {
        Map<String, Object> d = map(copy(map(s.seed("select")).get(String.valueOf(formId))));
        if (formId == 1010134 || formId == 1020321) {
            List<Object> trucks = new ArrayList<>();
            for (Rec r : trucksOf(uid(u))) trucks.add(opt(e(r, "truck").get("truckPlateNum"), e(r, "carrierInfo").get("truckId")));
            d.put("truckId", trucks);
        }
        if (formId == 1020321) d.put("userId", new ArrayList<>(Collections.singletonList(opt(carrier(u).get("userName"), uid(u)))));
        if (formId == 1010134) {
            List<Object> groups = new ArrayList<>();
            for (Object l : list(s.seed("logistics"))) groups.add(opt(map(l).get("logisticsName"), map(l).get("logisticsId")));
            d.put("groupId", groups);
        }
        if (formId == 1490431) {
            List<Object> shops = new ArrayList<>();
            for (Object sh : list(s.seed("shops"))) shops.add(opt(map(sh).get("shopName"), map(sh).get("shopId")));
            d.put("shopName", shops);
        }
        return d;
    }

    private static Map<String, Object> opt(Object name, Object value) { return of("name", str(name), "value", value); }

    // ---------------------------------------------------------------- lists
    private Object search(int formId, Req q) {
        Map<String, Object> u = q.user;
        int me = uid(u);
        String text = q.p("search");
        List<Map<String, Object>> out = new ArrayList<>();
        List<Rec> src = new ArrayList<>();
        switch (formId) {
            case 1010433:
                for (Object b : list(s.seed("banners"))) out.add(absUrls(map(copy(b))));
                break;
            case 1060511:
            case 1060611:
                for (Rec r : st.of("plan")) {
                    Map<String, Object> ol = e(r, "OrderLogistics");
                    if (formId == 1060611 && !sv(e(r, "TmsOrder"), "orderQrcode").equals(q.p("orderQrcode"))) continue;
                    if (!q.p("logisticsDir").isEmpty() && q.i("logisticsDir") != -1 && iv(ol, "logisticsDir") != q.i("logisticsDir")) continue;
                    src.add(r);
                }
                break;
            case 3020511:
            case 3020611:
                for (Rec r : st.of("gplan"))
                    if (formId == 3020511 || sv(e(r, "OrderPlan"), "qrCode").equals(q.p("qrCode"))) src.add(r);
                break;
            case 1021111:
            case 3051012:
                List<String> statuses = q.all("billStatus");
                for (Rec r : st.of(formId == 1021111 ? "waybill" : "gwaybill"))
                    if (r.owner == me && (statuses.isEmpty() || statuses.contains(sv(e(r, "waybill"), "billStatus")))) src.add(0, r);
                break;
            case 1012241:
                src.addAll(trucksOf(me));
                break;
            case 1090411: {
                Map<String, Object> driver = st.userBy("tel", q.p("tel"));
                if (driver != null) src.addAll(trucksOf(uid(driver)));
                break;
            }
            case 1010312:
                for (Rec r : st.of("carrierInfo")) if (r.owner == me && iv(e(r, "carrierInfo"), "groupId") != 0) src.add(r);
                break;
            case 1080331:
            case 1360411:
                String code = q.p("code");
                if (formId == 1080331 && !code.isEmpty() && !code.equals(sv(sub(u, "identity"), "code"))) break;
                for (Rec r : st.of("bankcard")) {
                    int cs = iv(e(r, "bankcard"), "cardStatus");
                    if (r.owner != me || (formId == 1360411 && cs != 30) || (!q.p("cardStatus").isEmpty() && cs != q.i("cardStatus"))) continue;
                    Map<String, Object> row = row(r);
                    Map<String, Object> va = sub(u, "vaccount");
                    row.put("Vaccount", of("accountName", sv(va, "accountName"), "identityId", sub(u, "identity").get("id"), "vAccountId", va.get("vAccountId")));
                    row.put("No", out.size() + 1);
                    out.add(row);
                }
                break;
            case 1090212:
            case 1090112:
                for (Rec r : st.of("payee")) {
                    Map<String, Object> other = e(r, formId == 1090212 ? "carrier1" : "carrier2");
                    if (iv(e(r, formId == 1090212 ? "carrier2" : "carrier1"), "carrierId") != me) continue;
                    if (!q.p("payeeContractStatus").isEmpty() && iv(e(r, "carrierPayee"), "payeeContractStatus") != q.i("payeeContractStatus")) continue;
                    if (!q.p("userName").isEmpty() && !sv(other, "userName").contains(q.p("userName"))) continue;
                    src.add(r);
                }
                break;
            case 1340632:
            case 1080711:
            case 2020311:
            case 2030212:
            case 1180611:
                String kind = formId == 1340632 ? "settlement" : formId == 1080711 ? "withdraw" : formId == 2020311 ? "recharge" : formId == 2030212 ? "consume" : "driverAccountRecord";
                for (Rec r : st.of(kind)) if (r.owner == me) src.add(0, r);
                break;
            case 1180311:
                for (Object l : list(s.seed("logistics"))) {
                    int lid = iv(map(l), "logisticsId");
                    double advanced = 0;
                    for (Rec r : st.of("driverAccountRecord")) if (r.owner == me && iv(e(r, "logistics"), "logisticsId") == lid) advanced += nv(e(r, "driverAccountRecord"), "advanceAmount");
                    out.add(of("Logistics", copy(l), "Carrier", pub(u), "DriverAccount", of("logisticsId", lid, "balanceAmount", r2(advanced - costSum(me, lid, 1)),
                            "reviewAmount", costSum(me, lid, 0), "totalConsumeAmount", costSum(me, lid, 1))));
                }
                break;
            case 1080541: {
                Map<String, Object> va = sub(u, "vaccount");
                String name = sv(va, "accountName").isEmpty() ? sv(carrier(u), "userName") : sv(va, "accountName");
                Map<String, Object> vac = map(copy(va));
                vac.put("accountAmount", nv(va, "accountAmount"));
                out.add(of("Vaccount", vac, "VAcount", of("VAccountName", name, "VAccountAmount", nv(va, "accountAmount")),
                        "CarrierAccount", copy(sub(u, "carrierAccount"))));
                break;
            }
            default:
                return fail("未知的表单: " + formId);
        }
        for (Rec r : src) if (text.isEmpty() || GSON.toJson(r.g).contains(text)) out.add(row(r));
        Map<String, Object> keys = map(s.seed("rowKeys"));
        String same = str(map(s.seed("rowKeysSame")).get(String.valueOf(formId)));
        for (Object k : list(keys.get(same.isEmpty() ? String.valueOf(formId) : same)))
            for (Map<String, Object> row : out) if (!(row.get(str(k)) instanceof Map)) row.put(str(k), new LinkedHashMap<>());
        return rows(out, q);
    }

    /** A list row: PascalCase entity maps (seeded plans are stored in row form already) plus the record's license. */
    private Map<String, Object> row(Rec r) {
        Map<String, Object> row = new LinkedHashMap<>();
        boolean asIs = r.kind.endsWith("plan");
        for (Map.Entry<String, Object> e : r.g.entrySet()) {
            String k = e.getKey();
            row.put(asIs ? k : Character.toUpperCase(k.charAt(0)) + k.substring(1), copy(e.getValue()));
        }
        row.put("license", r.license);
        return row;
    }

    private Map<String, Object> absUrls(Map<String, Object> m) {
        for (Map.Entry<String, Object> e : m.entrySet()) {
            if (e.getValue() instanceof Map) absUrls(map(e.getValue()));
            else if (e.getKey().endsWith("Url") && str(e.getValue()).startsWith("/")) e.setValue(s.baseUrl() + e.getValue());
        }
        return m;
    }

    List<Rec> trucksOf(int me) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : st.of("carrierInfo")) if (r.owner == me && iv(e(r, "carrierInfo"), "groupId") == 0) out.add(r);
        return out;
    }

    private boolean mine(Rec r, Map<String, Object> u) {
        int me = uid(u);
        return r.owner == 0 || r.owner == me || (r.kind.equals("payee")
                && (iv(e(r, "carrier1"), "carrierId") == me || iv(e(r, "carrier2"), "carrierId") == me));
    }

    private static Map<String, Object> pub(Map<String, Object> u) {
        Map<String, Object> c = carrier(u);
        return of("carrierId", c.get("carrierId"), "userName", c.get("userName"), "tel", c.get("tel"), "loginName", c.get("loginName"));
    }

    // ---------------------------------------------------------------- details
    private static final List<Integer> PLATFORM_STEPS = Arrays.asList(1020143, 1020851, 1020853, 1020951, 1020751);
    private static final List<Integer> GYT_STEPS = Arrays.asList(3051053, 3051044, 3050953, 3050931);
    private static final List<Integer> COST_FORMS = Arrays.asList(1490231, 1490431, 1490331, 1490531, 1020221);
    private static final String[] COST_LISTS = {"truckCostLngList", "truckCostEtcList", "truckCostItemList"};

    private Object details(int formId, Req q) {
        Rec r = st.byLicense(q.p("dataLicense"));
        if (r == null || !mine(r, q.user)) return fail("数据不存在");
        Map<String, Object> bean;
        Map<String, Object> data;
        if (formId == 1021122 && r.kind.equals("plan")) {
            Map<String, Object> t = e(r, "TmsOrder"), f = e(r, "Freight");
            bean = of("waybill", of("planId", r.id, "billStatus", 10), "service", copy(e(r, "Service")));
            data = flat(r.g, null);
            data.putAll(of("preloadNums", "", "billStatus", 10, "routeName", e(r, "Route").get("routeName"), "goodName", t.get("goodsName"),
                    "goodsUnitPrice", f.get("payUnitPrice"), "goodsPrice", f.get("payUnitPrice"), "freightPayeeId", 0, "freightPayeeName", ""));
        } else if (formId == 3051021 && r.kind.equals("gplan")) {
            bean = of("waybill", of("planId", r.id, "billStatus", 0), "orderPayeer", of("infoPayeeId", 0));
            data = flat(r.g, "OrderPlan");
            data.putAll(of("preloadNums", "", "freightPayeeId", 0, "freightPayee", "", "billStatus", 0));
        } else if (COST_FORMS.contains(formId) && r.kind.endsWith("waybill")) {
            bean = of("truckCostBill", costBill(r), "waybill", copy(e(r, "waybill")));
            for (String k : COST_LISTS) bean.put(k, new ArrayList<>(Collections.singletonList(copy(map(s.seed("costTemplates")).get(k)))));
            data = flat(bean, "truckCostBill");
        } else if (formId == 1020353 && r.kind.equals("truckCost")) {
            bean = map(copy(r.g));
            data = flat(bean, "truckCost");
        } else if (PLATFORM_STEPS.contains(formId) && r.kind.equals("waybill") || GYT_STEPS.contains(formId) && r.kind.equals("gwaybill")) {
            bean = map(copy(r.g));
            data = flat(bean, "waybill");
            Integer next = nextStatus(formId);
            if (next != null) data.put("billStatus", next);
        } else if (r.kind.equals("carrierInfo") || r.kind.equals("bankcard") || r.kind.equals("payee")) {
            bean = map(copy(r.g));
            if (r.kind.equals("carrierInfo")) sub(bean, "carrierInfo").put("license", r.license);
            data = flat(bean, null);
        } else {
            return fail("数据与表单不符");
        }
        return ok(of("bean", bean, "data", data), "");
    }

    /** Scalar fields of every entity map of the graph, the main entity's last so they win. */
    private static Map<String, Object> flat(Map<String, Object> g, String main) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Object v : g.values()) if (v instanceof Map) scalars(map(v), out);
        if (main != null) scalars(sub(g, main), out);
        return out;
    }

    private static void scalars(Map<String, Object> m, Map<String, Object> out) {
        for (Map.Entry<String, Object> e : m.entrySet()) if (!(e.getValue() instanceof Map || e.getValue() instanceof List)) out.put(e.getKey(), e.getValue());
    }

    private static Integer nextStatus(int formId) {
        switch (formId) {
            case 1020851: return 20;
            case 1020951: return 30;
            case 3050953: return 2;
            case 3050931: return 3;
            default: return null;
        }
    }

    private Map<String, Object> costBill(Rec w) {
        Map<String, Object> wb = e(w, "waybill");
        Map<String, Object> b = map(copy(e(w, "truckCostBill")));
        Object[] defaults = {"waybillId", w.id, "billCode", wb.get("billCode"), "truckCode", wb.get("truckCode"), "driverName", wb.get("driverName"),
                "driverTel", wb.get("driverTel"), "signStatus", 0, "listId", 0, "logisticsId", logisticsOf(w), "etcAmount", 0, "lngAmount", 0,
                "otherAmount", 0, "loadAmount", 0, "unloadAmount", 0, "insuranceAmount", 0, "fineAmount", 0, "totalAmount", 0};
        for (int i = 0; i < defaults.length; i += 2) b.putIfAbsent((String) defaults[i], defaults[i + 1]);
        return b;
    }

    private static int logisticsOf(Rec w) {
        int id = iv(e(w, "waybill"), "logisticsId");
        return id != 0 ? id : iv(e(w, "logistics"), "logisticsId");
    }

    // ---------------------------------------------------------------- writes
    private Object upsert(int formId, Map<String, Object> g, Map<String, Object> u) {
        int me = uid(u);
        if (g.containsKey("carrierAdvice") && (formId == 0 || formId == 1011331)) {
            Map<String, Object> a = sub(g, "carrierAdvice");
            if (sv(a, "content").trim().isEmpty()) return fail("请输入投诉建议内容");
            a.put("createTime", now());
            a.put("carrierId", me);
            st.add("advice", me, g);
            return ok(null, "提交成功");
        }
        switch (formId) {
            case 1021122:
            case 3051021:
                return grab(formId == 1021122, g, u);
            case 1020143: case 1020851: case 1020853: case 1020951: case 1020751:
            case 3051053: case 3050953: case 3050931:
                return step(formId, g, u);
            case 1490231: case 1490431: case 1490331: case 1490531: case 1020221:
                return costs(formId, g, me);
            case 1020321:
            case 1020353:
                return truckCost(sub(g, "truckCost"), me);
            case 1010133:
            case 1012252:
                return truck(formId == 1010133, g, me);
            case 1010134:
                return binding(sub(g, "carrierInfo"), me);
            case 1010132: {
                Map<String, Object> d = sub(g, "driver");
                if (sv(d, "driverNum").isEmpty()) return fail("请输入驾驶证号");
                Map<String, Object> cur = sub(u, "driver");
                int id = iv(cur, "driverId");
                cur.putAll(d);
                cur.put("driverId", id != 0 ? id : st.nextId());
                cur.putIfAbsent("createTime", now());
                return ok(of("driverId", cur.get("driverId")), "保存成功");
            }
            case 1080131:
                return identity(g, u);
            case 1080132:
            case 1080331: {
                if (iv(sub(u, "vaccount"), "status") != 30) return fail("请先开户");
                Object card = saveCard(sub(g, "bankcard"), u, 15); // under review until the SMS code confirms it
                if (card instanceof Map && !map(card).containsKey("bankcard")) return card;
                String sn = sv(sub(map(card), "bankcard"), "bindingTxSn");
                st.codes.put(sn, st.sendCode(sv(carrier(u), "tel")));
                return ok(of("bindingTxSn", sn), "验证码已发送");
            }
            case 1360131:
                return withdraw(g, u);
            case 1090131:
            case 1090231: {
                boolean join = formId == 1090131;
                Map<String, Object> other = st.userBy("tel", sv(sub(g, join ? "carrier2" : "carrier1"), "tel"));
                if (other == null) return fail(join ? "该车队长未注册" : "该驾驶员未注册");
                if (other == u) return fail("不能绑定自己");
                Map<String, Object> driver = join ? u : other, captain = join ? other : u;
                for (Rec r : st.of("payee"))
                    if (iv(e(r, "carrier1"), "carrierId") == uid(driver) && iv(e(r, "carrier2"), "carrierId") == uid(captain))
                        return fail("已存在车队关系");
                Rec r = st.add("payee", me, new LinkedHashMap<>());
                String url = s.baseUrl() + "/contract/payee-" + r.id + ".pdf";
                r.g.putAll(of("carrier1", pub(driver), "carrier2", pub(captain), "carrierAccount1", copy(sub(driver, "carrierAccount")),
                        "carrierAccount2", copy(sub(captain, "carrierAccount")),
                        "carrierPayee", of("payeeId", r.id, "payeeContractStatus", 0, "bindTime", now(), "payeeVaccountId", sub(captain, "vaccount").getOrDefault("vAccountId", 0)),
                        "payeeContract", of("carrierId", uid(driver), "payeeCarrierId", uid(captain), "contractUrl", url,
                                "truckPlateNum", sv(sub(g, "payeeContract"), "truckPlateNum"))));
                return ok(of("url", url, "payeeId", uid(captain), "carrierId", uid(driver)), join ? "绑定成功" : "添加成功");
            }
            case 2030121:
                return payFuel(g, u);
            default:
                return fail("未知的表单: " + formId);
        }
    }

    private Object grab(boolean platform, Map<String, Object> g, Map<String, Object> u) {
        Map<String, Object> w = sub(g, "waybill");
        Rec p = st.byId(iv(w, "planId"));
        if (p == null || !p.kind.equals(platform ? "plan" : "gplan")) return fail("计划不存在，请重新加载");
        double n = nv(w, "preloadNums");
        if (n <= 0) return fail("请输入配送量");
        if (sv(w, "truckCode").isEmpty()) return fail("请选择车辆");
        Map<String, Object> plan = e(p, platform ? "TmsOrder" : "OrderPlan");
        double total = nv(plan, "totalStock") + (platform ? 0 : nv(plan, "totalLoading"));
        if (nv(plan, "totalStock") != -1 && n > total - nv(plan, "totalSendnums")) return fail("剩余货量不足");
        plan.put("totalSendnums", r2(nv(plan, "totalSendnums") + n));
        Map<String, Object> wg = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : p.g.entrySet()) wg.put(Character.toLowerCase(e.getKey().charAt(0)) + e.getKey().substring(1), copy(e.getValue()));
        Rec r = st.add(platform ? "waybill" : "gwaybill", uid(u), wg);
        Map<String, Object> wb = new LinkedHashMap<>(w);
        Map<String, Object> route = sub(wg, platform ? "route" : "orderRoute");
        double price;
        if (platform) {
            price = nv(w, "goodsUnitPrice") != 0 ? nv(w, "goodsUnitPrice") : nv(sub(wg, "freight"), "payUnitPrice");
            wb.putIfAbsent("goodName", sub(wg, "tmsOrder").get("goodsName"));
            wb.put("goodsUnit", sub(wg, "freight").get("goodsUnit"));
            wb.put("freightPayType", sub(wg, "freight").get("freightPayType"));
            wb.put("loadAddress", route.get("loadingAddress"));
            wb.put("unloadAddress", route.get("unloadAddress"));
            sub(wg, "service").putAll(sub(g, "service"));
        } else {
            price = nv(sub(wg, "orderFreight"), "goodsUnitPrice") - nv(sub(wg, "orderPlan"), "priceDifference");
            wb.put("goodsName", sub(wg, "orderGoods").get("goodsName"));
            wb.put("goodsUnit", sub(wg, "orderGoods").get("goodsUnit"));
            wb.put("loadingAddress", route.get("loadingAddress"));
            wb.put("unloadAddress", route.get("unloadAddress"));
            wb.put("contractId", sub(wg, "contract").get("contractId"));
            wb.put("goodsUnitPrice", r2(price));
            wb.put("goodsPrice", r2(price));
            wg.put("orderPayeer", map(g.get("orderPayeer")));
        }
        if (sv(wb, "routeName").isEmpty()) wb.put("routeName", route.get("routeName"));
        if (sv(wb, "creatorName").isEmpty()) wb.put("creatorName", sub(wg, "logistics").get("logisticsName"));
        wb.putAll(of("id", r.id, "waybillId", r.id, "billCode", (platform ? "YD" : "GY") + today() + r.id, "billStatus", platform ? 10 : 0,
                "createTime", now(), "driverId", uid(u), "carrierId", uid(u), "goodsUnitPrice", r2(price)));
        wg.put("waybill", wb);
        wg.put(platform ? "waybillStatus" : "status", of("statusName", statusName(r.kind, iv(wb, "billStatus"))));
        wg.put("truckCostBill", new LinkedHashMap<>());
        return ok(of("waybillId", r.id, "billCode", wb.get("billCode")), platform ? "抢单成功" : "接单成功");
    }

    private String statusName(String kind, int status) {
        return str(map(map(s.seed("statusNames")).get(kind)).get(String.valueOf(status)));
    }

    private Object step(int formId, Map<String, Object> g, Map<String, Object> u) {
        boolean platform = formId < 3000000;
        Map<String, Object> in = sub(g, "waybill");
        Rec r = st.byId(iv(in, "id"));
        if (r == null || r.owner != uid(u) || !r.kind.equals(platform ? "waybill" : "gwaybill")) return fail("运单不存在");
        Map<String, Object> wb = e(r, "waybill");
        int cur = iv(wb, "billStatus");
        List<Integer> allowed;
        switch (formId) {
            case 1020143: case 1020851: allowed = Arrays.asList(10); break;
            case 1020853: case 1020951: allowed = Arrays.asList(20); break;
            case 1020751: allowed = Arrays.asList(30); break;
            case 3051053: case 3050953: allowed = Arrays.asList(0, 1); break;
            default: allowed = Arrays.asList(2);
        }
        if (!allowed.contains(cur)) return fail("运单状态已变更，请刷新后重试");
        Integer next = nextStatus(formId);
        int status = next != null ? next : formId == 1020143 || formId == 3051053 ? iv(in, "billStatus") : cur;
        for (String k : Arrays.asList("id", "waybillId", "billCode", "planId", "driverId", "carrierId", "createTime")) in.remove(k);
        wb.putAll(in);
        wb.put("billStatus", status);
        wb.put("updateTime", now());
        e(r, platform ? "waybillStatus" : "status").put("statusName", statusName(r.kind, status));
        if (status < 0) {
            Rec p = st.byId(iv(wb, "planId"));
            if (p != null) {
                Map<String, Object> plan = e(p, platform ? "TmsOrder" : "OrderPlan");
                plan.put("totalSendnums", r2(Math.max(0, nv(plan, "totalSendnums") - nv(wb, "preloadNums"))));
            }
        }
        if ((status == 30 || status == 3) && status != cur) settle(r, u);
        return ok(null, status < 0 ? "运单已取消" : "提交成功");
    }

    /** Freight settlement credited to the driver's account when a waybill is unloaded. */
    private void settle(Rec r, Map<String, Object> u) {
        Map<String, Object> wb = e(r, "waybill");
        double amount = r2(nv(wb, "unloadNums") * nv(wb, "goodsUnitPrice"));
        Map<String, Object> va = sub(u, "vaccount");
        double before = nv(va, "accountAmount");
        va.put("accountAmount", r2(before + amount));
        st.add("settlement", uid(u), (of(
                "waybillSettlement", of("settlementAmount", amount, "settlementTime", now(), "waybillCode", wb.get("billCode"),
                        "waybillPlateNum", wb.get("truckCode"), "infoAmount", 0, "discountAmount", 0, "payeeStatus", 0,
                        "payeeAccountBeforeBalance", before, "payeeAccountAfterBalance", r2(before + amount)),
                "status", of("statusName", "已结算", "dealType", "运费收入"))));
    }

    /** Each tab writes the bill plus its own list only (the other lists in the graph are the row templates). */
    private Object costs(int formId, Map<String, Object> g, int me) {
        Map<String, Object> in = sub(g, "truckCostBill");
        Rec r = st.byId(iv(in, "waybillId"));
        if (r == null || r.owner != me || !r.kind.endsWith("waybill")) return fail("运单不存在");
        Map<String, Object> b = costBill(r);
        if (iv(b, "signStatus") == 1) return fail("费用已核销，不能修改");
        for (String k : Arrays.asList("waybillId", "listId", "signStatus")) in.remove(k);
        b.putAll(in);
        for (String k : COST_LISTS) {
            if (!g.containsKey(k) || COST_FORMS.indexOf(formId) != Arrays.asList(COST_LISTS).indexOf(k) + 1) continue;
            List<Object> kept = new ArrayList<>();
            for (Object o : list(g.get(k))) {
                if (iv(map(o), "deleteFlag") == -1) continue;
                map(o).putIfAbsent("id", st.nextId());
                kept.add(o);
            }
            r.g.put(k, kept);
        }
        b.put("lngAmount", sum(r.g.get("truckCostLngList"), "lngAmount"));
        b.put("etcAmount", sum(r.g.get("truckCostEtcList"), "etcAmount"));
        b.put("otherAmount", sum(r.g.get("truckCostItemList"), "itemAmount"));
        double total = 0;
        for (String k : Arrays.asList("loadAmount", "unloadAmount", "insuranceAmount", "fineAmount", "etcAmount", "lngAmount", "otherAmount")) total += num(b.get(k));
        b.put("totalAmount", r2(total));
        b.put("listId", r.id);
        b.putIfAbsent("createTime", now());
        r.g.put("truckCostBill", b);
        return ok(of("listId", r.id), "保存成功");
    }

    private static double sum(Object rows, String field) {
        double t = 0;
        for (Object o : list(rows)) t += num(map(o).get(field));
        return r2(t);
    }

    /** Unsigned (0) or signed (1) cost totals of a user for one company (-1 = all). */
    private double costSum(int me, int logisticsId, int signStatus) {
        double t = 0;
        for (Map<String, Object> row : costRows(me, logisticsId, signStatus, 0)) t += nv(row, "totalAmount");
        for (Map<String, Object> row : costRows(me, logisticsId, signStatus, 1)) t += nv(row, "costAmount");
        return r2(t);
    }

    List<Map<String, Object>> costRows(int me, int logisticsId, int signStatus, int loadingStatus) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Rec r : st.recs) {
            if (r.owner != me) continue;
            if (loadingStatus == 0 && r.kind.endsWith("waybill") && iv(e(r, "truckCostBill"), "listId") != 0) {
                Map<String, Object> b = e(r, "truckCostBill"), wb = e(r, "waybill");
                int lid = logisticsOf(r);
                if ((logisticsId != -1 && lid != logisticsId) || iv(b, "signStatus") != signStatus) continue;
                out.add(0, of("waybillId", r.id, "billCode", wb.get("billCode"), "truckCode", wb.get("truckCode"), "routeName", wb.get("routeName"),
                        "loadAddress", sv(wb, "loadAddress").isEmpty() ? wb.get("loadingAddress") : wb.get("loadAddress"), "unloadAddress", wb.get("unloadAddress"),
                        "goodName", sv(wb, "goodName").isEmpty() ? wb.get("goodsName") : wb.get("goodName"), "totalAmount", b.get("totalAmount"),
                        "createTime", b.get("createTime"), "signStatus", b.get("signStatus"), "license", r.license, "logisticsId", lid,
                        "logisticsName", e(r, "logistics").get("logisticsName")));
            } else if (loadingStatus == 1 && r.kind.equals("truckCost")) {
                Map<String, Object> c = e(r, "truckCost");
                int lid = iv(c, "logisticsId");
                if ((logisticsId != -1 && lid != logisticsId) || iv(c, "signStatus") != signStatus) continue;
                Map<String, Object> row = map(copy(c));
                row.putAll(of("waybillId", 0, "license", r.license));
                out.add(0, row);
            }
        }
        return out;
    }

    private Object truckCost(Map<String, Object> in, int me) {
        if (iv(in, "typeId") == 0) return fail("请选择费用类型");
        if (nv(in, "costAmount") <= 0) return fail("请输入费用");
        String plate = null;
        for (Rec t : trucksOf(me)) if (iv(e(t, "carrierInfo"), "truckId") == iv(in, "truckId")) plate = sv(e(t, "truck"), "truckPlateNum");
        if (plate == null) return fail("请选择车辆");
        Rec r = st.byId(iv(in, "id"));
        if (r != null && (r.owner != me || !r.kind.equals("truckCost"))) r = null;
        if (r != null && iv(e(r, "truckCost"), "signStatus") == 1) return fail("费用已核销，不能修改");
        if (r == null) r = st.add("truckCost", me, (of("truckCost", (of("createTime", now(), "signStatus", 0)))));
        Map<String, Object> c = e(r, "truckCost");
        c.putAll(in);
        String company = "个人记账";
        for (Object l : list(s.seed("logistics"))) if (iv(map(l), "logisticsId") == iv(in, "logisticsId")) company = sv(map(l), "logisticsName");
        c.putAll(of("id", r.id, "userId", me, "truckPlateNum", plate, "logisticsName", company, "signStatus", iv(c, "signStatus")));
        return ok(of("id", r.id), "保存成功");
    }

    private Object truck(boolean add, Map<String, Object> g, int me) {
        Map<String, Object> t = sub(g, "truck");
        String plate = sv(t, "truckPlateNum").trim();
        if (plate.isEmpty()) return fail("请输入车牌号");
        if (!add) {
            Rec r = st.byId(iv(sub(g, "carrierInfo"), "infoId"));
            if (r == null || r.owner != me || !r.kind.equals("carrierInfo")) return fail("车辆不存在");
            int truckId = iv(e(r, "carrierInfo"), "truckId");
            t.put("truckId", truckId);
            for (Rec o : st.of("carrierInfo"))
                if (iv(e(o, "carrierInfo"), "truckId") == truckId) {
                    e(o, "truck").putAll(t);
                    e(o, "type").put("typeName", t.get("truckVehicleType"));
                }
            return ok(of("truckId", truckId), "车辆修改成功");
        }
        for (Rec r : trucksOf(me)) if (plate.equals(sv(e(r, "truck"), "truckPlateNum"))) return fail("该车辆已添加");
        int truckId = 0;
        for (Rec r : st.of("carrierInfo")) if (plate.equals(sv(e(r, "truck"), "truckPlateNum"))) truckId = iv(e(r, "carrierInfo"), "truckId");
        if (truckId == 0) truckId = st.nextId();
        t.put("truckId", truckId);
        t.putIfAbsent("createTime", now());
        Map<String, Object> ci = sub(g, "carrierInfo");
        Rec r = st.add("carrierInfo", me, (of("carrierInfo", ci, "truck", t, "type", of("typeName", sv(t, "truckVehicleType")))));
        ci.putAll(of("infoId", r.id, "truckId", truckId, "carrierId", me, "groupId", 0, "bindingType", 1));
        ci.putIfAbsent("bindingTime", now());
        return ok(of("truckId", truckId, "infoId", r.id), "车辆认证成功");
    }

    private Object binding(Map<String, Object> ci, int me) {
        int truckId = iv(ci, "truckId"), groupId = iv(ci, "groupId");
        Map<String, Object> company = null;
        for (Object l : list(s.seed("logistics"))) if (iv(map(l), "logisticsId") == groupId) company = map(copy(l));
        if (company == null) return fail("请选择物流公司");
        Rec truck = null;
        for (Rec r : trucksOf(me)) if (iv(e(r, "carrierInfo"), "truckId") == truckId) truck = r;
        if (truck == null) return fail("请选择车辆");
        Rec r = st.byId(iv(ci, "infoId"));
        if (r != null && (r.owner != me || !r.kind.equals("carrierInfo") || iv(e(r, "carrierInfo"), "groupId") == 0)) r = null;
        for (Rec o : st.of("carrierInfo")) {
            Map<String, Object> oc = e(o, "carrierInfo");
            if (o != r && o.owner == me && iv(oc, "truckId") == truckId && iv(oc, "groupId") == groupId) return fail("该车辆已绑定该物流公司");
        }
        if (r == null) r = st.add("carrierInfo", me, new LinkedHashMap<>());
        Map<String, Object> stored = e(r, "carrierInfo");
        stored.putAll(ci);
        stored.putAll(of("infoId", r.id, "carrierId", me, "bindingType", 2));
        stored.putIfAbsent("bindingTime", now());
        r.g.put("truck", copy(e(truck, "truck")));
        r.g.put("logistics", company);
        return ok(null, "绑定成功");
    }

    private Object identity(Map<String, Object> g, Map<String, Object> u) {
        Map<String, Object> in = map(g.get("identity"));
        Map<String, Object> cur = sub(u, "identity");
        if (!sv(in, "code").isEmpty()) {
            int id = iv(cur, "id");
            cur.putAll(in);
            cur.put("id", id != 0 ? id : st.nextId());
            cur.putIfAbsent("createTime", now());
            String name = sv(sub(g, "carrier"), "userName");
            if (!name.isEmpty()) carrier(u).put("userName", name);
        }
        Map<String, Object> bc = map(g.get("bankcard"));
        if (sv(bc, "bankAccountNumber").isEmpty()) return ok(of("id", cur.get("id")), "保存成功");
        if (sv(cur, "code").isEmpty()) return fail("请先进行身份认证！");
        Map<String, Object> va = sub(u, "vaccount");
        if (iv(va, "vAccountId") == 0) {
            int vid = st.nextId();
            va.putAll(of("vAccountId", vid, "id", vid, "accountName", cur.get("realname"), "identityId", cur.get("id"), "signStatus", 0, "createTime", now()));
            va.putIfAbsent("accountAmount", 0.0);
        }
        va.put("status", 30);
        va.put("bindingStatus", 30);
        sub(u, "carrierAccount").put("accountStatus", 30);
        Object card = saveCard(bc, u, 30);
        if (!map(card).containsKey("bankcard")) return card;
        return ok(of("bindingStatus", 30, "status", 30, "bindingTxSn", sub(map(card), "bankcard").get("bindingTxSn")), "开户成功");
    }

    /** Stores a bank card (new, or the user's card with bankcard.cardId); returns its graph or a refusal. */
    private Map<String, Object> saveCard(Map<String, Object> bc, Map<String, Object> u, int cardStatus) {
        int me = uid(u);
        String number = sv(bc, "bankAccountNumber").replace(" ", "");
        if (number.length() < 8) return fail("请输入正确的银行卡号");
        Rec r = st.byId(iv(bc, "cardId"));
        if (r != null && (r.owner != me || !r.kind.equals("bankcard"))) r = null;
        for (Rec o : st.of("bankcard"))
            if (o != r && o.owner == me && number.equals(sv(e(o, "bankcard"), "bankAccountNumber"))) return fail("该银行卡已添加");
        if (r == null) r = st.add("bankcard", me, new LinkedHashMap<>());
        Map<String, Object> card = e(r, "bankcard");
        card.putAll(bc);
        Map<String, Object> id = sub(u, "identity");
        card.putAll(of("cardId", r.id, "bankAccountNumber", number, "bindingTxSn", "TX" + today() + st.nextId(), "cardStatus", cardStatus,
                "identityId", id.get("id"), "accountId", sub(u, "carrierAccount").get("carrierAccountId"), "bindTime", now()));
        if (sv(card, "bankAccountName").isEmpty()) card.put("bankAccountName", id.get("realname"));
        r.g.put("carrierAccount", copy(sub(u, "carrierAccount")));
        return r.g;
    }

    private Object withdraw(Map<String, Object> g, Map<String, Object> u) {
        Map<String, Object> vr = sub(g, "vaccountRecord");
        String pay = sv(carrier(u), "payPwd");
        if (pay.isEmpty()) return fail("请先设置支付密码");
        if (!pay.equals(sv(sub(g, "carrier"), "payPwd"))) return fail("支付密码错误");
        double amount = r2(nv(vr, "dealAmount"));
        if (amount <= 0) return fail("提现金额不能为0");
        Map<String, Object> card = null;
        for (Rec r : st.of("bankcard"))
            if (r.owner == uid(u) && sv(e(r, "bankcard"), "bindingTxSn").equals(sv(vr, "bindingTxSn"))
                    && iv(e(r, "bankcard"), "cardStatus") == 30) card = e(r, "bankcard");
        if (card == null) return fail("请选择提现到的银行卡");
        Map<String, Object> va = sub(u, "vaccount");
        double before = nv(va, "accountAmount");
        if (amount > before) return fail("提现金额大于余额，不允许提现");
        va.put("accountAmount", r2(before - amount));
        st.add("withdraw", uid(u), (of(
                "vaccountRecord", of("dealType", 3, "dealTypeDesc", "提现", "bankName", card.get("bankName"), "bankAccountNumber", card.get("bankAccountNumber"),
                        "payStatusDesc", "(成功)", "dealAmount", amount, "createTime", now(), "bindingTxSn", vr.get("bindingTxSn"),
                        "beforeAmount", before, "afterAmount", r2(before - amount)),
                "status", of("statusName", "提现成功", "dealType", "提现"))));
        return ok(null, "提现成功");
    }

    private Object payFuel(Map<String, Object> g, Map<String, Object> u) {
        Map<String, Object> sc = sub(g, "shopConsume");
        String pay = sv(carrier(u), "payPwd");
        if (pay.isEmpty()) return fail("请先设置支付密码");
        if (!pay.equals(sv(sub(g, "carrier"), "payPwd"))) return fail("支付密码错误");
        double amount = r2(nv(sc, "billAmount"));
        if (amount <= 0) return fail("请输入加油金额");
        Map<String, Object> shop = shop(iv(sc, "shopId"));
        if (shop == null) return fail("加气站不存在");
        Map<String, Object> acc = sub(u, "carrierAccount");
        double before = nv(acc, "lngAmount");
        if (amount > before) return fail("加注金额超出您的可用余额");
        acc.put("lngAmount", r2(before - amount));
        shop.put("dealNum", iv(shop, "dealNum") + 1);
        Rec r = st.add("consume", uid(u), new LinkedHashMap<>());
        Map<String, Object> c = new LinkedHashMap<>(sc);
        c.putAll(of("consumeId", r.id, "consumeCode", "XF" + today() + r.id, "shopName", shop.get("shopName"), "payAmount", amount,
                "payStatus", 10, "consumeTime", now(), "payBeforeAmount", before, "payAfterAmount", r2(before - amount),
                "discountAmount", 0, "payAccountCode", acc.get("accountCode"), "payAccountId", acc.get("carrierAccountId")));
        r.g.putAll(of("shopConsume", c, "payType", of("typeName", "账户余额"), "shopLngBill", new LinkedHashMap<>()));
        return ok(row(r), "支付成功");
    }

    private Map<String, Object> shop(int id) {
        for (Object o : list(s.seed("shops"))) if (iv(map(o), "shopId") == id) return map(o);
        return null;
    }

    void recharge(Map<String, Object> u, double amount) {
        Map<String, Object> acc = sub(u, "carrierAccount");
        double before = nv(acc, "lngAmount");
        acc.put("lngAmount", r2(before + amount));
        acc.put("totalRechargeAmount", r2(nv(acc, "totalRechargeAmount") + amount));
        Rec r = st.add("recharge", uid(u), new LinkedHashMap<>());
        r.g.putAll(of("carrierCard", of("payGroupName", "平台充值", "rechargeAmount", amount, "cardCode", "CZ" + today() + r.id,
                        "userName", carrier(u).get("userName"), "rechargeTime", now(), "rechargeDesc", "", "cardDesc", "",
                        "rechargeBeforeAmount", before, "rechargeAfterAmount", r2(before + amount)),
                "cardType", of("typeName", "LNG卡"), "payType", of("typeName", "转账"), "payClass", of("className", "充值")));
    }

    /** Dispatch money a company advances to a driver (stands in for the company side), listed by 1180611. */
    void advance(Map<String, Object> u, int logisticsId, double amount) {
        double before = 0;
        for (Rec r : st.of("driverAccountRecord")) if (r.owner == uid(u) && iv(e(r, "logistics"), "logisticsId") == logisticsId) before += nv(e(r, "driverAccountRecord"), "advanceAmount");
        Map<String, Object> company = new LinkedHashMap<>();
        for (Object l : list(s.seed("logistics"))) if (iv(map(l), "logisticsId") == logisticsId) company = map(copy(l));
        Rec r = st.add("driverAccountRecord", uid(u), new LinkedHashMap<>());
        r.g.putAll(of("logistics", company, "driverAccountRecord", of("recodeCode", "CC" + today() + r.id, "advanceAmount", amount,
                "advanceBeforeAmount", r2(before), "advanceAfterAmount", r2(before + amount), "recodeBankCode", "BK" + r.id, "createTime", now()),
                "dealType", of("dealName", "出车款"), "payType", of("typeName", "转账")));
    }

    private Map<String, Object> byEntity(Map<String, Object> in, String field) {
        String v = str(in.get(field));
        if (!v.isEmpty()) {
            for (Map<String, Object> u : st.users.values()) {
                if (field.equals("code") && v.equals(sv(sub(u, "identity"), "code"))) return map(copy(sub(u, "identity")));
                if (field.equals("driverNum") && v.equals(sv(sub(u, "driver"), "driverNum"))) return map(copy(sub(u, "driver")));
            }
            if (field.equals("truckPlateNum"))
                for (Rec r : st.of("carrierInfo")) if (v.equals(sv(e(r, "truck"), "truckPlateNum"))) return map(copy(e(r, "truck")));
        }
        return of("id", 0, "driverId", 0, "truckId", 0);
    }

    // ---------------------------------------------------------------- other endpoints
    Object other(Req q) {
        Map<String, Object> u = q.user;
        int me = u == null ? 0 : uid(u);
        Map<String, Object> va = u == null ? new LinkedHashMap<>() : sub(u, "vaccount");
        switch (q.path) {
            case "/v1/app/driver/location/save":
                u.put("location", q.json());
                return ok(null, "");
            case "/v1/app/gyt/bill/getWaybillType": {
                String type = "platform";
                for (Rec r : st.recs) if (r.owner == me && r.kind.endsWith("waybill")) type = r.kind.equals("gwaybill") ? "gyt" : "platform";
                return ok(of("waybillType", type), "");
            }
            case "/v1/app/gyt/bill/getSysGroupStatus": {
                boolean open = false;
                for (Rec r : st.of("gplan")) if (sv(e(r, "Contract"), "contractId").equals(q.p("contractId"))) open = Boolean.TRUE.equals(e(r, "Contract").get("sysGroupStatus"));
                return ok(of("sysGroupStatus", open), "");
            }
            case "/v1/app/bill/loadWaybillQrCode":
                for (Rec r : st.recs)
                    if (r.owner == me && r.kind.endsWith("waybill") && sv(e(r, "waybill"), "billCode").equals(q.p("billCode")))
                        return ok(of("qrCode", "WAYBILL:" + q.p("billCode") + ":" + r.license), "");
                return fail("运单不存在");
            case "/v1/app/carrier/contract/getContractModel": {
                Map<String, Object> ct = sub(u, "contract");
                int code = sv(sub(u, "identity"), "code").isEmpty() ? -1 : iv(ct, "signStatus") != 2 ? 0
                        : sv(ct, "endTime").compareTo(now()) < 0 ? 3 : 2;
                return ok(of("code", code, "url", s.baseUrl() + "/contract/carrier-" + me + ".pdf"), "");
            }
            case "/v1/app/carrier/contract/carrierContract": {
                if (sv(sub(u, "identity"), "code").isEmpty()) return fail("未实名认证，协议签署终止！");
                java.util.Calendar cal = java.util.Calendar.getInstance();
                cal.add(java.util.Calendar.YEAR, 1);
                sub(u, "contract").putAll(of("signStatus", 2, "signTime", now(),
                        "endTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime())));
                return ok(null, "签署成功");
            }
            case "/v1/app/carrier/contract/carrierReceiverContract":
                for (Rec r : st.of("payee")) {
                    Map<String, Object> pc = e(r, "payeeContract");
                    if (sv(pc, "carrierId").equals(q.p("carrierId")) && sv(pc, "payeeCarrierId").equals(q.p("payeeCarrierId")) && mine(r, u)) {
                        e(r, "carrierPayee").put("payeeContractStatus", 3);
                        pc.put("signTime", now());
                        return ok(null, "签署成功");
                    }
                }
                return fail("协议不存在");
            case "/v1/app/carrier/contract/getCarrierOrPayeeContract": {
                Map<String, Object> ct = sub(u, "contract");
                List<Object> carrierList = new ArrayList<>(), payeeList = new ArrayList<>();
                carrierList.add(of("module", "CarrierContract", "contractName", "承运协议", "contractUrl", s.baseUrl() + "/contract/carrier-" + me + ".pdf",
                        "endTime", sv(ct, "endTime"), "signStatus", iv(ct, "signStatus") == 2 ? 2 : 0, "carrierId", me));
                for (Rec r : st.of("payee")) {
                    if (!mine(r, u)) continue;
                    Map<String, Object> pc = e(r, "payeeContract");
                    int ps = iv(e(r, "carrierPayee"), "payeeContractStatus");
                    payeeList.add(of("module", "PayeeContract", "contractName", "收款协议(" + e(r, "carrier2").get("userName") + ")",
                            "contractUrl", pc.get("contractUrl"), "endTime", "", "signStatus", ps == 3 ? 2 : ps,
                            "payeeCarrierId", pc.get("payeeCarrierId"), "carrierId", pc.get("carrierId")));
                }
                return ok(of("carrierContractList", carrierList, "payeeContractList", payeeList), "");
            }
            case "/v1/app/cost/getCostLngList":
            case "/v1/app/cost/getCostEtcList":
            case "/v1/app/cost/getCostItemList": {
                Rec r = st.byId(q.i("listId"));
                String key = q.path.contains("Lng") ? "truckCostLngList" : q.path.contains("Etc") ? "truckCostEtcList" : "truckCostItemList";
                return ok(r == null || r.owner != me ? new ArrayList<>() : copy(list(r.g.get(key))), "");
            }
            case "/v1/app/truck/getTruckCostOrBillList":
                return rows(costRows(me, q.p("logisticsId").isEmpty() ? -1 : q.i("logisticsId"), q.i("signStatus"), q.i("loadingStatus")), q);
            case "/v1/app/truck/unbindCarrierTruck": {
                boolean removed = st.recs.removeIf(r -> r.kind.equals("carrierInfo") && r.owner == me && iv(e(r, "carrierInfo"), "truckId") == q.i("truckId"));
                return removed ? ok(null, "解绑成功") : fail("车辆不存在");
            }
            case "/v1/app/act/loadBalance":
                if (iv(va, "vAccountId") == 0 || iv(va, "vAccountId") != q.i("vid")) return fail("账户未开户");
                return ok(of("balance", nv(va, "accountAmount")), "");
            case "/v1/app/act/signProtocol": {
                int vid = iv(va, "vAccountId");
                if (vid == 0 || vid != q.i("id")) return fail("请先开户");
                String tel = q.p("tel").isEmpty() ? sv(carrier(u), "tel") : q.p("tel");
                st.codes.put("sign:" + vid, st.sendCode(tel));
                va.put("signStatus", 10);
                return ok(s.baseUrl() + "/v1/app/act/signPage?id=" + vid + "&code=", "验证码发送成功,20分钟有效，请勿重复发送");
            }
            case "/v1/app/act/signPage": {
                boolean good = st.checkCode("sign:" + q.p("id"), q.p("code"));
                if (good) for (Map<String, Object> x : st.users.values())
                    if (sv(sub(x, "vaccount"), "vAccountId").equals(q.p("id"))) sub(x, "vaccount").put("signStatus", 20);
                String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + (good ? "协议签署成功" : "验证码错误，签署失败") + "</h3></body></html>";
                return new StubServer.Raw("text/html;charset=UTF-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            case "/v1/app/act/bindConfirm":
                for (Rec r : st.of("bankcard")) {
                    Map<String, Object> card = e(r, "bankcard");
                    if (r.owner != me || !sv(card, "bindingTxSn").equals(q.p("bindingTxSn"))) continue;
                    if (!st.checkCode(q.p("bindingTxSn"), q.p("confirmCode"))) {
                        card.put("cardStatus", 40);
                        return fail("验证码错误");
                    }
                    card.put("cardStatus", 30);
                    return ok(of("cardStatus", 30), "绑卡成功");
                }
                return fail("绑卡流水不存在");
            case "/v1/app/act/unbind": {
                List<Rec> cards = new ArrayList<>();
                for (Rec r : st.of("bankcard")) if (r.owner == me) cards.add(r);
                for (Rec r : cards) {
                    Map<String, Object> card = e(r, "bankcard");
                    if (!sv(card, "bindingTxSn").equals(q.p("bindingTxSn"))) continue;
                    if (cards.size() == 1) return fail("仅剩一张银行卡，不允许删除");
                    if (iv(card, "cardStatus") == 15) return fail("审核中不允许删除");
                    st.recs.remove(r);
                    return ok(null, "解绑成功");
                }
                return fail("银行卡不存在");
            }
            case "/v1/app/shop/listShopInfo": {
                List<Object> out = new ArrayList<>();
                for (Object o : list(s.seed("shops"))) {
                    Map<String, Object> sh = absUrls(map(copy(o)));
                    if (q.p("condition").isEmpty() || (sv(sh, "shopName") + sv(sh, "shopAddress")).contains(q.p("condition"))) out.add(sh);
                }
                return rows(out, q);
            }
            case "/v1/app/shop/consumeByQRCode": {
                Map<String, Object> shop = shop(q.i("shopId"));
                if (shop == null) return fail("加气站不存在");
                List<Object> trunks = new ArrayList<>();
                for (Rec r : trucksOf(me)) trunks.add(of("truckPlateNum", e(r, "truck").get("truckPlateNum"), "truckId", e(r, "carrierInfo").get("truckId")));
                Map<String, Object> acc = sub(u, "carrierAccount");
                Map<String, Object> bean = of("shopConsume", of("shopId", shop.get("shopId"), "shopName", shop.get("shopName"),
                                "payAccountCode", acc.get("accountCode"), "payAccountId", acc.get("carrierAccountId")),
                        "carrier", pub(u), "carrierAccount", copy(acc));
                return ok(of("trunks", trunks, "shopInfo", absUrls(map(copy(shop))), "bean", bean), "");
            }
            case "/app/module/doSearch": {
                List<Object> drivers = new ArrayList<>();
                for (Rec r : st.of("payee")) if (iv(e(r, "carrier2"), "carrierId") == me) drivers.add(copy(e(r, "carrier1")));
                return ok(drivers, "");
            }
            default:
                return null;
        }
    }
}
