// Stand-in for the app's backend API (NetUrls.API_URL): state seeded from seed.json and the rules behind each path,
// written for this project from the app's callers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Api {
    private static final String F0 = "yyyy-MM-dd HH:mm:ss", CALL_IN = "转接";
    private static final String[] LOGIN = {"Account", "FirstPhoneNum", "Password", "RecommendCode", "Balance", "GiftAmount",
            "NO1Mobile", "Sound", "Vibrate", "ExpireTime", "NextRentTime", "SwitchThrough", "ShowNo1Mobile"};
    private static final String[] RATE = {"prefix", "rateName", "nextMoney", "callType", "chineseName", "na", "isPopular"};
    private static final String[] TICKET = {"autoNum", "calledNO", "startTime", "totalSec", "totalMoney", "status", "callType"};

    private final JsonObject seed;
    private final List<JsonObject> accounts, numbers, rates, ledger, calls, messages, faq, orders = new ArrayList<>(), feedback = new ArrayList<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final SecureRandom rnd = new SecureRandom();
    private Path uploads;
    private int orderNo;

    private static class Code {
        final String code;
        final long expires;
        boolean verified;

        Code(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    Api() {
        seed = JsonParser.parseReader(new InputStreamReader(Api.class.getResourceAsStream("/backend/seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        accounts = list("accounts");
        numbers = list("numbers");
        rates = list("rates");
        ledger = list("ledger");
        calls = list("calls");
        messages = list("messages");
        faq = list("faq");
        for (JsonObject a : accounts)
            for (String k : new String[]{"ExpireTime", "NextRentTime"})
                if (s(a, k).startsWith("+")) a.addProperty(k, days(new Date(), Integer.parseInt(s(a, k).substring(1))));
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    synchronized String lastCode(String phone) {
        Code c = codes.get(phone);
        return c == null ? null : c.code;
    }

    /** Free numbers of a country for the selection page: phone, fee, shortMobile. */
    synchronized List<String[]> freeNumbers(String country) {
        List<String[]> l = new ArrayList<>();
        for (JsonObject n : numbers)
            if (s(n, "country").equals(country) && free(n)) l.add(new String[]{s(n, "phone"), s(n, "fee"), s(n, "shortMobile")});
        return l;
    }

    /** Reply for one API action (last path segment, lower case), or null when the path is unknown. */
    synchronized JsonObject call(String action, Map<String, String> p, Map<String, byte[]> files, String base) throws Exception {
        JsonObject a = acc(g(p, "account"));
        switch (action) {
            case "login": {
                JsonObject u = byPhone(g(p, "account"));
                if (u == null) u = a;
                if (u == null || !s(u, "Password").equals(g(p, "password"))) return fail("用户名或密码错误");
                if (!u.get("enabled").getAsBoolean()) return fail("登陆失败，账号被禁用");
                return with(ok(), "data", pick(u, LOGIN));
            }
            case "checkphoneisregist":
                return byPhone(g(p, "phone")) != null ? ok() : fail("该手机还未注册");
            case "sendsmscode": {
                String phone = g(p, "phone"), code = String.format("%06d", rnd.nextInt(1000000));
                if (phone.isEmpty()) return fail("请输入手机号码");
                codes.put(phone, new Code(code, System.currentTimeMillis() + 5 * 60_000));
                System.out.println("[sms] " + phone + " " + code);
                return ok();
            }
            case "checksmscode": {
                String err = check(g(p, "phone"), g(p, "smscode"));
                if (err != null) return fail(err);
                codes.get(g(p, "phone")).verified = true;
                return ok();
            }
            case "checkrecommmendcode":
                return byCode(g(p, "recommendcode").trim()) != null ? ok() : fail("推荐码不存在");
            case "registaccount": {
                String phone = g(p, "phone"), rec = g(p, "recommendcode").trim();
                if (byPhone(phone) != null) return fail("该手机号已注册");
                if (!verified(phone)) return fail("请先验证手机号码");
                if (g(p, "password").isEmpty()) return fail("密码不能为空");
                if (!rec.isEmpty() && byCode(rec) == null) return fail("推荐码不存在");
                JsonObject signup = seed.getAsJsonObject("signup"), u = new JsonObject();
                int id = 0;
                for (JsonObject x : accounts) id = Math.max(id, Integer.parseInt(s(x, "Account")));
                String code;
                do {
                    code = Integer.toString(60_466_176 + rnd.nextInt(1_000_000_000), 36).toUpperCase();
                } while (byCode(code) != null);
                String[] v = {String.valueOf(id + 1), phone, g(p, "password"), code, s(signup, "Balance"), s(signup, "GiftAmount"),
                        "", "1", "1", days(new Date(), signup.get("Days").getAsInt()), "", "", "1"};
                for (int i = 0; i < LOGIN.length; i++) u.addProperty(LOGIN[i], v[i]);
                u.addProperty("enabled", true);
                u.addProperty("Referrer", rec);
                accounts.add(u);
                codes.remove(phone);
                return with(ok(), "data", pick(u, LOGIN));
            }
            case "savenewpassword": {
                JsonObject u = byPhone(g(p, "phone"));
                if (u == null) return fail("该手机还未注册");
                if (g(p, "password").isEmpty()) return fail("密码不能为空");
                u.addProperty("Password", g(p, "password"));
                return ok();
            }
            case "changephone": {
                String phone = g(p, "newphone");
                if (a == null) return fail("账号不存在");
                if (phone.isEmpty()) return fail("请输入手机号码");
                if (byPhone(phone) != null) return fail("该手机号已注册");
                if (!verified(phone)) return fail("请先验证手机号码");
                a.addProperty("FirstPhoneNum", phone);
                codes.remove(phone);
                return ok();
            }
            case "setswitchthrough": {
                String phone = g(p, "switchthrough"), err = check(phone, g(p, "smscode"));
                if (a == null) return fail("账号不存在");
                if (err != null) return fail(err);
                a.addProperty("SwitchThrough", phone);
                codes.remove(phone);
                return msg(ok(), "设置成功");
            }
            case "setswitchthroughforlocalnumber":
                if (a == null) return fail("账号不存在");
                a.addProperty("SwitchThrough", s(a, "FirstPhoneNum"));
                return ok();
            case "setshowno1mobile":
                if (a == null) return fail("账号不存在");
                a.addProperty("ShowNo1Mobile", "1".equals(g(p, "isshowno1mobile")) ? "1" : "0");
                return msg(ok(), "设置成功");
            case "getbalance": {
                JsonObject d = pick(a == null ? new JsonObject() : a, "Balance", "GiftAmount", "NextRentTime", "ExpireTime");
                for (String k : new String[]{"NextRentTime", "ExpireTime"}) d.addProperty(k, s(d, k).replace('-', '/'));
                return with(a == null ? fail("账号不存在") : ok(), "data", arr(d));
            }
            case "balancelog": {
                if (a == null) return fail("账号不存在");
                JsonArray all = new JsonArray(), in = new JsonArray(), out = new JsonArray();
                for (int i = ledger.size() - 1; i >= 0; i--) {
                    JsonObject e = ledger.get(i);
                    if (!s(e, "Account").equals(s(a, "Account"))) continue;
                    all.add(e);
                    (s(e, "Remark").contains("扣") ? out : in).add(e);
                }
                return with(with(with(ok(), "allList", all), "rechargeList", in), "costList", out);
            }
            case "lockno1mobile": {
                JsonObject n = number("shortMobile", g(p, "no1mobile"));
                if (n == null) return fail("号码不存在");
                if (!free(n)) return fail("该号码已被锁定");
                n.addProperty("status", "locked");
                n.addProperty("lockedUntil", System.currentTimeMillis() + 10 * 60_000);
                return ok();
            }
            case "unlockno1mobile": {
                JsonObject n = number("shortMobile", g(p, "no1mobile"));
                if (n == null) return fail("号码不存在");
                if (s(n, "status").equals("assigned")) return fail("该号码已被使用");
                n.addProperty("status", "free");
                return ok();
            }
            case "getrentamount":
                return with(ok(), "data", seed.get("rentPackages"));
            case "getchargeamount":
                return with(ok(), "data", seed.get("chargePackages"));
            case "recharebyphonefare":
                return deduct(a, p);
            case "rechargeingalipay":
            case "rechargeingalipayforfare":
            case "rechargeingweixin":
            case "rechargeingweixinforfare": {
                if (a == null) return fail("账号不存在");
                JsonObject o = new JsonObject();
                String id = String.format("%tY%<tm%<td%<tH%<tM%<tS%04d", new Date(), ++orderNo);
                p.forEach(o::addProperty);
                o.addProperty("orderNo", id);
                o.addProperty("kind", action);
                o.addProperty("status", "pending");
                orders.add(o);
                if (action.contains("alipay"))
                    return with(ok(), "orderstring", "out_trade_no=" + id + "&subject=" + g(p, "subject") + "&body=" + g(p, "body")
                            + "&total_amount=" + g(p, "totalamount"));
                return with(ok(), "requeststring", "<xml><appid>" + s(seed, "wxAppId") + "</appid><noncestr>"
                        + Long.toHexString(rnd.nextLong()) + "</noncestr><package>Sign=WXPay</package><partnerid></partnerid><prepayid>"
                        + id + "</prepayid><sign></sign><timestamp>" + System.currentTimeMillis() / 1000 + "</timestamp></xml>");
            }
            case "getfeeratebylikephonenum":
                return with(ok(), "data", arr(rate(match(g(p, "phonenum")), base)));
            case "getcallinginfo": {
                if (a == null) return fail("账号不存在");
                JsonObject r = match(g(p, "areacode")), d = new JsonObject();
                d.addProperty("CountryName", s(r, "chineseName"));
                d.addProperty("FeeMoney", s(r, "nextMoney"));
                d.addProperty("TotalSec", money(a).divide(new BigDecimal(s(r, "nextMoney")), 0, RoundingMode.DOWN).toString());
                d.addProperty("NationalFlag", flag(r, base));
                return with(ok(), "data", d);
            }
            case "getfeerate": {
                String type = g(p, "type"), q = g(p, "prefix").trim().toLowerCase();
                return rateReply(r -> ("1".equals(type) ? callIn(r) : !"2".equals(type) || !callIn(r))
                        && (q.isEmpty() || (q.length() == 1 && Character.isLetter(q.charAt(0)) ? s(r, "rateName").toLowerCase().startsWith(q)
                        : s(r, "prefix").contains(q) || s(r, "rateName").toLowerCase().contains(q) || s(r, "chineseName").contains(q))), p, base);
            }
            case "getfeerateforcommon":
                return rateReply(r -> "1".equals(s(r, "isPopular")), p, base);
            case "getfeeratebyname": {
                String abbr = g(p, "feenames");
                boolean in = "1".equals(g(p, "type"));
                JsonObject r = rateReply(x -> s(x, "abbr").equalsIgnoreCase(abbr) && callIn(x) == in, p, base);
                if (r.getAsJsonArray("data").size() == 0) r = rateReply(x -> s(x, "abbr").equalsIgnoreCase(abbr), p, base);
                return r.getAsJsonArray("data").size() > 0 ? r : fail("未找到该国家的费率");
            }
            case "checkfeerateupdate":
                return with(ok(), "LastDate", seed.get("rateLastDate"));
            case "getcountriesandregions":
                return with(ok(), "data", seed.get("countries"));
            case "getallcallrecords": {
                List<JsonObject> l = mine(calls, "account", a);
                if (l.isEmpty()) return fail("暂无话单");
                l.sort((x, y) -> s(y, "startTime").compareTo(s(x, "startTime")));
                JsonArray d = page(l, g(p, "currpage"), g(p, "pagesize"), TICKET);
                return d.size() == 0 ? fail("无更多记录") : with(ok(), "data", d);
            }
            case "getad": {
                JsonArray d = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("ads")) {
                    JsonObject ad = e.getAsJsonObject().deepCopy();
                    for (String k : new String[]{"AdPictureUrl", "AdUrl"})
                        if (!s(ad, k).isEmpty()) ad.addProperty(k, base + s(ad, k));
                    d.add(ad);
                }
                return with(ok(), "data", d);
            }
            case "getbulletin":
                return with(ok(), "data", seed.get("bulletins"));
            case "getsystemmessage":
            case "checksystemmessage": {
                List<JsonObject> l = mine(messages, "Account", a);
                l.sort((x, y) -> s(y, "CreateDate").compareTo(s(x, "CreateDate")));
                return l.isEmpty() ? fail("没有系统消息") : with(ok(), "data", page(l, g(p, "currpage"), g(p, "pagesize"), "CreateDate", "Content", "Type"));
            }
            case "getfaqforhot":
            case "getfaq": {
                JsonArray d = new JsonArray();
                for (JsonObject f : faq)
                    if (action.equals("getfaq") || f.get("hot").getAsBoolean()) d.add(pick(f, "Title", "Context", "CreateDate"));
                return with(ok(), "data", d);
            }
            case "getshare": {
                if (a == null) return fail("账号不存在");
                JsonObject d = seed.getAsJsonObject("share").deepCopy();
                d.addProperty("Content", s(d, "Content").replace("{code}", s(a, "RecommendCode")));
                d.addProperty("Url", base + s(d, "Url"));
                return with(ok(), "data", arr(d));
            }
            case "feedback": {
                if (uploads == null) uploads = Files.createTempDirectory("feedback");
                JsonObject f = new JsonObject();
                p.forEach(f::addProperty);
                JsonArray saved = new JsonArray();
                for (Map.Entry<String, byte[]> e : files.entrySet()) {
                    Path file = uploads.resolve(feedback.size() + "_" + Path.of(e.getKey()).getFileName());
                    Files.write(file, e.getValue());
                    saved.add(file.toString());
                }
                f.add("files", saved);
                feedback.add(f);
                return msg(ok(), "提交成功");
            }
            case "getappversion": {
                JsonObject d = seed.getAsJsonObject("version").deepCopy();
                d.addProperty("ApkHttpURL", base + s(d, "ApkHttpURL"));
                return with(ok(), "data", arr(d));
            }
            case "loginbaseinfo": {
                if (a == null) return fail("账号不存在");
                JsonObject d = new JsonObject();
                p.forEach(d::addProperty);
                a.add("device", d);
                return ok();
            }
            case "jpdeviceidtoserver":
                if (a == null) return fail("账号不存在");
                a.addProperty("JPregistrationId", g(p, "jpregistrationid"));
                return ok();
            default:
                return null;
        }
    }

    private JsonObject deduct(JsonObject a, Map<String, String> p) throws ParseException {
        if (a == null) return fail("账号不存在");
        String phone = g(p, "choosephonenum");
        BigDecimal total = new BigDecimal(g(p, "totalamount")), fee = new BigDecimal(g(p, "phonenumamount")),
                bal = new BigDecimal(s(a, "Balance")), gift = new BigDecimal(s(a, "GiftAmount"));
        int days = new BigDecimal(g(p, "rentmonths")).intValue();
        boolean renew = !phone.isEmpty() && phone.equals(s(a, "NO1Mobile"));
        JsonObject n = renew ? null : number("phone", phone);
        if (!renew && n == null) return fail("号码不存在");
        if (!renew && s(n, "status").equals("assigned")) return fail("该号码已被使用");
        if (bal.add(gift).compareTo(total) < 0) return fail("余额不足");
        BigDecimal fromBal = bal.min(total);
        a.addProperty("Balance", bal.subtract(fromBal).setScale(2, RoundingMode.HALF_UP).toString());
        a.addProperty("GiftAmount", gift.subtract(total.subtract(fromBal)).setScale(2, RoundingMode.HALF_UP).toString());
        Date now = new Date(), start = now;
        if (renew && !s(a, "NextRentTime").isEmpty()) {
            Date end = new SimpleDateFormat(F0).parse(s(a, "NextRentTime"));
            if (end.after(now)) start = end;
        } else if (!renew) {
            JsonObject old = number("phone", s(a, "NO1Mobile"));
            if (old != null) old.addProperty("status", "free");
            n.addProperty("status", "assigned");
            n.addProperty("owner", s(a, "Account"));
            a.addProperty("NO1Mobile", phone);
            if (fee.signum() > 0) book(a, fee, "话费扣除选号费(" + phone + ")");
        }
        a.addProperty("NextRentTime", days(start, days));
        book(a, total.subtract(fee), "话费扣除一号通号码租金(" + phone + "，" + days + "天)");
        return ok();
    }

    private void book(JsonObject a, BigDecimal amount, String remark) {
        JsonObject e = new JsonObject();
        e.addProperty("Account", s(a, "Account"));
        e.addProperty("CreateDate", new SimpleDateFormat(F0).format(new Date()));
        e.addProperty("TotalAmount", amount.setScale(2, RoundingMode.HALF_UP));
        e.addProperty("Remark", remark);
        ledger.add(e);
    }

    private String check(String phone, String code) {
        Code c = codes.get(phone);
        if (c == null || !c.code.equals(code)) return "验证码错误";
        return System.currentTimeMillis() > c.expires ? "验证码已过期" : null;
    }

    private boolean verified(String phone) {
        Code c = codes.get(phone);
        return c != null && c.verified;
    }

    private boolean free(JsonObject n) {
        String st = s(n, "status");
        return st.equals("free") || st.equals("locked") && n.get("lockedUntil").getAsLong() < System.currentTimeMillis();
    }

    private JsonObject match(String num) {
        String n = num.startsWith("+") ? "00" + num.substring(1) : num;
        JsonObject best = null, dflt = null;
        for (JsonObject r : rates) {
            if (callIn(r)) continue;
            if (s(r, "prefix").equals(s(seed, "defaultPrefix"))) dflt = r;
            if (n.startsWith(s(r, "prefix")) && (best == null || s(r, "prefix").length() > s(best, "prefix").length())) best = r;
        }
        return best != null ? best : dflt;
    }

    private JsonObject rateReply(Predicate<JsonObject> f, Map<String, String> p, String base) {
        List<JsonObject> l = rates.stream().filter(f).map(r -> rate(r, base)).collect(Collectors.toList());
        JsonObject r = with(ok(), "data", page(l, g(p, "currpageindex"), g(p, "limit")));
        r.addProperty("rowscount", l.size());
        return r;
    }

    private JsonObject rate(JsonObject r, String base) {
        JsonObject v = pick(r, RATE);
        v.addProperty("flag", flag(r, base));
        return v;
    }

    private static String flag(JsonObject r, String base) {
        return base + "/img/flag/" + s(r, "abbr") + ".png";
    }

    private static boolean callIn(JsonObject r) {
        return CALL_IN.equals(s(r, "callType"));
    }

    private static JsonArray page(List<JsonObject> l, String page, String size, String... keys) {
        long pg = page.isEmpty() ? 1 : Math.max(1, Long.parseLong(page)), n = size.isEmpty() ? Integer.MAX_VALUE : Long.parseLong(size);
        JsonArray d = new JsonArray();
        for (long i = (pg - 1) * n; i < Math.min(l.size(), pg * n); i++) d.add(keys.length == 0 ? l.get((int) i) : pick(l.get((int) i), keys));
        return d;
    }

    private List<JsonObject> mine(List<JsonObject> l, String key, JsonObject a) {
        List<JsonObject> r = new ArrayList<>();
        if (a != null) for (JsonObject x : l) if (s(x, key).equals(s(a, "Account"))) r.add(x);
        return r;
    }

    private JsonObject acc(String id) {
        return find(accounts, "Account", id);
    }

    private JsonObject byPhone(String phone) {
        return find(accounts, "FirstPhoneNum", phone);
    }

    private JsonObject byCode(String code) {
        return code.isEmpty() ? null : find(accounts, "RecommendCode", code);
    }

    private JsonObject number(String key, String v) {
        return v.isEmpty() ? null : find(numbers, key, v);
    }

    private static JsonObject find(List<JsonObject> l, String key, String v) {
        for (JsonObject x : l) if (s(x, key).equals(v)) return x;
        return null;
    }

    private static BigDecimal money(JsonObject a) {
        return new BigDecimal(s(a, "Balance")).add(new BigDecimal(s(a, "GiftAmount")));
    }

    private static String days(Date from, int n) {
        return new SimpleDateFormat(F0).format(new Date(from.getTime() + n * 86_400_000L));
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.add(k, o.has(k) ? o.get(k) : new JsonPrimitive(""));
        return r;
    }

    private static JsonArray arr(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String g(Map<String, String> p, String k) {
        return p.getOrDefault(k, "");
    }

    private static JsonObject with(JsonObject o, String k, JsonElement v) {
        o.add(k, v);
        return o;
    }

    private static JsonObject with(JsonObject o, String k, String v) {
        o.addProperty(k, v);
        return o;
    }

    private static JsonObject msg(JsonObject o, String m) {
        return with(o, "msg", m);
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("msg", "");
        return o;
    }

    private static JsonObject fail(String m) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("msg", m);
        return o;
    }
}
