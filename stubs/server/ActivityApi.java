package server;

// Part of the backend stand-in (see StandInServer): the activity endpoints (banners, categories, the lists, search,
// detail, collect, the activity centre, publish and the user's published ones), the payment of paid activities
// (startPay) and the payment provider's notification of a paid order, which only tests and tries call, as the
// provider would.

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.*;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;
import static server.StandInServer.map;

public final class ActivityApi {
    /** One published activity; status 0 in review, 1 approved, 2 turned back (remark says why). */
    public static final class Act {
        public final String id, user, category, title, description, pic, price, type, add_time = StandInServer.now();
        public int status;
        public String remark = "";
        /** Absolute URLs of its videos, uploaded by the publisher outside the app (the app sends none). */
        public final List<String> videos = new ArrayList<>();
        final Set<String> viewers = new HashSet<>();

        Act(String id, String user, String category, String title, String description, String pic, String price, String type) {
            this.id = id;
            this.user = user;
            this.category = category;
            this.title = title;
            this.description = description;
            this.pic = pic;
            this.price = price;
            this.type = type;
        }
    }

    /** An order of a paid activity, paid once the provider's notification arrives. */
    public static final class Order {
        public final String no, user, payType;
        public final Act act;
        public boolean paid;

        Order(String no, String user, Act act, String payType) {
            this.no = no;
            this.user = user;
            this.act = act;
            this.payType = payType;
        }
    }

    static final Map<StandInServer, ActivityApi> ALL = Collections.synchronizedMap(new WeakHashMap<>());
    public final List<Act> acts = new ArrayList<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** Per user id: the collected and the bought activities, newest first. */
    final Map<String, List<Act>> collected = new HashMap<>(), bought = new HashMap<>();
    final String key = UUID.randomUUID().toString().replace("-", "");

    public static ActivityApi of(StandInServer s) {
        return ALL.get(s);
    }

    static void install(StandInServer s) {
        ActivityApi a = new ActivityApi();
        ALL.put(s, a);
        List<Map<String, Object>> banners = s.list("banners"), categories = s.list("categories");
        s.route("/Api/Activity/turnPic", r -> {
            r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> b : banners) list.add(map("id", b.get("id"), "pic", b.get("pic")));
            return r.ok(list);
        });
        s.route("/api/Web/turnPicDetail/id/", r -> {
            for (Map<String, Object> b : banners)
                if (r.path.endsWith("/" + b.get("id"))) return StandInServer.html((String) b.get("title"), (String) b.get("content"));
            return null;
        });
        // the home tab has four category shortcuts
        s.route("/Api/Activity/indexCategory", r -> {
            r.user();
            return r.ok(categories.subList(0, Math.min(4, categories.size())));
        });
        // the filter and publish screens show names only
        s.route("/Api/Activity/category", r -> {
            r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : categories) list.add(map("id", c.get("id"), "name", c.get("name")));
            return r.ok(list);
        });
        s.route("/Api/Activity/notice", r -> {
            r.user();
            return r.ok(s.text("publish_notice"));
        });
        // the approved ones, newest first; recommended: the most viewed first
        s.route("/Api/Activity/activities", r -> {
            r.user();
            return r.ok(rows(r, a.listed(x -> true), false));
        });
        s.route("/Api/Activity/recommend", r -> {
            r.user();
            List<Act> list = a.listed(x -> true);
            list.sort((x, y) -> y.viewers.size() - x.viewers.size());
            return r.ok(rows(r, list, false));
        });
        s.route("/Api/Activity/filter", r -> {
            r.user();
            String id = r.p("id"), type = r.p("type");
            if (category(s, id) == null) return r.fail("请选择分类");
            if (!type.matches("[012]")) return r.fail("请选择免费或收费");
            return r.ok(rows(r, a.listed(x -> x.category.equals(id) && (type.equals("2") || x.type.equals(type))), false));
        });
        s.route("/Api/Activity/search", r -> {
            r.user();
            String word = r.p("key_word");
            if (word.isEmpty()) return r.fail("请输入关键词");
            return r.ok(rows(r, a.listed(x -> x.title.contains(word) || x.description.contains(word)), false));
        });
        s.route("/Api/Activity/detail", r -> {
            StandInServer.User u = r.user();
            Act x = a.find(r.p("id"), u);
            if (x == null) return r.fail("活动不存在");
            x.viewers.add(u.id);
            List<Map<String, Object>> videos = new ArrayList<>();
            for (String v : x.videos) videos.add(map("video", v));
            return r.ok(map("title", x.title, "description", x.description, "price", x.price, "count", String.valueOf(x.viewers.size()),
                    "is_collect", a.list(a.collected, u).contains(x) ? 1 : 0, "type", Integer.parseInt(x.type),
                    "is_buy", a.list(a.bought, u).contains(x) || x.user.equals(u.id) ? 1 : 0, "pic", x.pic, "video", videos));
        });
        // type 1: the user has it collected and takes it off; 0: collects it
        s.route("/Api/Activity/collect", r -> {
            StandInServer.User u = r.user();
            Act x = a.find(r.p("id"), u);
            if (x == null) return r.fail("活动不存在");
            List<Act> mine = a.list(a.collected, u);
            if (r.p("type").equals("1")) {
                if (!mine.remove(x)) return r.fail("您未收藏该活动");
                return r.ok("已取消收藏", "");
            }
            if (mine.contains(x)) return r.fail("您已收藏该活动");
            mine.add(0, x);
            return r.ok("收藏成功", "");
        });
        // type 1: collected, 2: bought
        s.route("/Api/User/selectActivity", r -> {
            StandInServer.User u = r.user();
            String type = r.p("type");
            if (!type.matches("[12]")) return r.fail("类型有误");
            return r.ok(rows(r, a.list(type.equals("1") ? a.collected : a.bought, u), true));
        });
        s.route("/Api/Activity/addActivity", r -> {
            StandInServer.User u = r.user();
            String title = r.p("title"), description = r.p("description"), type = r.p("type"), price = "0";
            if (u.auth == null || !"1".equals(u.auth.get("status"))) return r.fail("请先通过实名认证");
            Map<String, Object> c = category(s, r.p("category_id"));
            if (c == null) return r.fail("请选择活动分类");
            if (title.isEmpty()) return r.fail("请输入活动名称");
            if (description.isEmpty()) return r.fail("请输入活动详情");
            if (!type.matches("[01]")) return r.fail("请选择是否收费");
            if (type.equals("1")) {
                try {
                    price = new BigDecimal(r.p("price")).setScale(2, RoundingMode.HALF_UP).toPlainString();
                } catch (NumberFormatException e) {
                    price = "0";
                }
                if (new BigDecimal(price).signum() <= 0) return r.fail("请输入正确的活动价格");
            }
            // the picture: the uploaded "photo" (the app's publish screen sends it empty), else the category's picture
            String photo = r.p("photo");
            Act x = new Act(String.valueOf(a.acts.size() + 1), u.id, (String) c.get("id"), title, description,
                    photo.isEmpty() ? (String) c.get("pic") : photo, price, type);
            // the review: a title of at least 4 characters and a description of at least 10 pass
            x.status = title.length() >= 4 && description.length() >= 10 ? 1 : 2;
            if (x.status == 2) x.remark = title.length() < 4 ? "活动名称过短，请至少填写4个字" : "活动详情过短，请至少填写10个字";
            a.acts.add(x);
            return r.ok("提交成功，审核结果请在已申请活动中查看", "");
        });
        s.route("/Api/User/selectApplyActivity", r -> {
            StandInServer.User u = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Act x : a.all(x -> x.user.equals(u.id)))
                list.add(map("id", x.id, "pic", x.pic, "title", x.title, "description", x.description, "add_time", x.add_time,
                        "remark", x.remark, "status", x.status));
            return r.ok(r.page(list));
        });
        // pay_type 1 Alipay (data: the order string for its SDK), 2 WeChat (data: the fields of its pay request)
        s.route("/Api/Recharge/startPay", r -> {
            StandInServer.User u = r.user();
            Act x = a.find(r.p("activity_id"), null);
            String payType = r.p("pay_type");
            if (x == null) return r.fail("活动不存在");
            if (!x.type.equals("1")) return r.fail("免费活动无需购买");
            if (x.user.equals(u.id)) return r.fail("不能购买自己发布的活动");
            if (a.list(a.bought, u).contains(x)) return r.fail("您已购买该活动");
            if (!r.p("count").matches("\\d+(\\.\\d+)?") || new BigDecimal(r.p("count")).compareTo(new BigDecimal(x.price)) != 0)
                return r.fail("支付金额有误");
            if (!payType.matches("[12]")) return r.fail("请选择支付方式");
            Order o = new Order(String.format("%d%04d", System.currentTimeMillis(), a.orders.size() + 1), u.id, x, payType);
            a.orders.put(o.no, o);
            if (payType.equals("1")) {
                String content = "app_id=" + s.text("alipay_app_id") + "&biz_content=" + URLEncoder.encode("{\"out_trade_no\":\"" + o.no
                        + "\",\"total_amount\":\"" + x.price + "\",\"subject\":\"" + x.title.replace("\"", "") + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}", "UTF-8")
                        + "&charset=utf-8&method=alipay.trade.app.pay&notify_url=" + URLEncoder.encode(r.url("/Api/Recharge/notify"), "UTF-8")
                        + "&timestamp=" + URLEncoder.encode(StandInServer.now(), "UTF-8") + "&version=1.0";
                // The order string is signed with this server's MD5 key and names no sign_type,
                // unlike Alipay's own order strings, which are signed with RSA or RSA2.
                return r.ok("下单成功", content + "&sign=" + a.sign(content));
            }
            Map<String, Object> req = map("appid", s.text("wx_app_id"), "noncestr", UUID.randomUUID().toString().replace("-", ""),
                    "package", "Sign=WXPay", "partnerid", s.text("wx_partner_id"), "prepayid", "wx" + o.no,
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder content = new StringBuilder();
            for (Map.Entry<String, Object> e : req.entrySet()) content.append(content.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            req.put("sign", a.sign(content.toString()));
            return r.ok("下单成功", req);
        });
        // The provider's notification (only tests and tries send it, as Alipay or WeChat would): out_trade_no,
        // total_amount and trade_status. TRADE_SUCCESS of the order's amount marks it paid: the buyer has bought the
        // activity and the publisher's wallet gets the income; a repeated notification changes nothing.
        s.route("/Api/Recharge/notify", r -> {
            Order o = a.orders.get(r.p("out_trade_no"));
            if (o == null || !r.p("total_amount").matches("\\d+(\\.\\d+)?") || new BigDecimal(r.p("total_amount")).compareTo(new BigDecimal(o.act.price)) != 0)
                return "fail";
            if (r.p("trade_status").equals("TRADE_SUCCESS") && !o.paid) {
                o.paid = true;
                a.list(a.bought, s.users.get(o.user)).add(0, o.act);
                s.users.get(o.act.user).bill("活动收入：" + o.act.title, new BigDecimal(o.act.price));
            }
            return "success";
        });
    }

    /** The activities that pass, newest first. */
    List<Act> all(Predicate<Act> t) {
        List<Act> list = new ArrayList<>();
        for (Act x : acts) if (t.test(x)) list.add(0, x);
        return list;
    }

    /** The approved activities that pass, newest first: all that others see. */
    List<Act> listed(Predicate<Act> t) {
        return all(x -> x.status == 1 && t.test(x));
    }

    /** The user's collected or bought activities. */
    List<Act> list(Map<String, List<Act>> lists, StandInServer.User u) {
        return lists.computeIfAbsent(u.id, k -> new ArrayList<>());
    }

    /** An approved activity, or one of the user's own; null if none. */
    Act find(String id, StandInServer.User u) {
        for (Act x : acts) if (x.id.equals(id) && (x.status == 1 || u != null && x.user.equals(u.id))) return x;
        return null;
    }

    static Map<String, Object> category(StandInServer s, String id) {
        for (Map<String, Object> c : s.list("categories")) if (c.get("id").equals(id)) return c;
        return null;
    }

    /** A page of list rows; the activity centre's rows name the time act_time. */
    static List<Map<String, Object>> rows(StandInServer.Req r, List<Act> list, boolean centre) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Act x : centre ? list : r.page(list))
            rows.add(map("id", x.id, "pic", x.pic, "title", x.title, "description", x.description,
                    "follows", String.valueOf(x.viewers.size()), centre ? "act_time" : "add_time", x.add_time, "type", x.type));
        return rows;
    }

    /** The merchant's signature of a pay request (MD5 with this server's key). */
    String sign(String content) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest((content + "&key=" + key).getBytes(UTF_8));
        return String.format("%032X", new BigInteger(1, d));
    }
}
