/*
 * Each handler is a lambda registered on the server's route table; it gets the caller's User from
 * the request token through r.user(), changes that in-memory record and answers with the
 * status/info/data envelope. The map of pending submissions is shared by the two real-name routes,
 * so a decision is made only when the status is read again after the review delay. A withdrawal is
 * stored as a negative bill, so the wallet balance is always the sum of the bills. Notices are
 * numbered by their place in the list from 1, and the web route uses that number to find one
 * again.
 */
package server;

// Part of the backend stand-in (see StandInServer): the user's own "mine" endpoints (shield, profile, real-name check,
// wallet, bills, withdraw, customer service, notices).

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.StandInServer.map;

final class MineApi {

    static void install(StandInServer s) {
        s.route("/Api/User/saveShield", r -> {
            StandInServer.User u = r.user();
            u.shield = "1".equals(r.p("shield")) ? "1" : "0";
            return r.ok(u.shield.equals("1") ? "已开启消息屏蔽" : "已关闭消息屏蔽", "");
        });
        // The operator's review of a real-name submission: it stays pending ("0") until s.reviewMillis have passed since
        // it was submitted; the first selectAuthentication after that makes the decision: approved ("1") when the ID
        // number has the valid form (17 digits, then a digit or X), else rejected ("2") with a remark saying why.
        Map<StandInServer.User, Long> submitted = new HashMap<>();
        s.route("/Api/User/selectAuthentication", r -> {
            StandInServer.User u = r.user();
            Long at = submitted.get(u);
            if (at != null && System.currentTimeMillis() - at >= s.reviewMillis) {
                submitted.remove(u);
                boolean pass = String.valueOf(u.auth.get("id_number")).matches("\\d{17}[\\dXx]");
                u.auth.put("status", pass ? "1" : "2");
                u.auth.put("remark", pass ? "" : "身份证号码格式有误，请核对后重新提交");
            }
            return r.ok(u.auth);
        });
        s.route("/Api/User/addAuthentication", r -> {
            StandInServer.User u = r.user();
            String name = r.p("real_name"), number = r.p("id_number");
            if (name.isEmpty()) return r.fail("请输入真实姓名");
            if (number.isEmpty()) return r.fail("请输入身份证号");
            if (r.p("face").isEmpty()) return r.fail("请上传身份证正面照");
            if (r.p("back").isEmpty()) return r.fail("请上传身份证反面照");
            if (r.p("hand").isEmpty()) return r.fail("请上传手持身份证照");
            if (u.auth != null && "1".equals(u.auth.get("status"))) return r.fail("您已通过实名认证");
            if (submitted.containsKey(u)) return r.fail("实名认证审核中，请耐心等待");
            u.auth = map("real_name", name, "id_number", number, "face", r.p("face"), "back", r.p("back"), "hand", r.p("hand"),
                    "status", "0", "remark", "");
            submitted.put(u, System.currentTimeMillis());
            return r.ok("提交成功，请等待审核", "");
        });
        s.route("/Api/User/saveUserInfo", r -> {
            StandInServer.User u = r.user();
            if (r.p("nick_name").isEmpty()) return r.fail("请输入昵称");
            if (!r.p("photo_path").isEmpty()) u.photo_path = r.p("photo_path");
            u.nick_name = r.p("nick_name");
            u.birthday = r.p("birthday");
            u.sex = "1".equals(r.p("sex")) ? "1" : "0";
            return r.ok("保存成功", map("photo_path", u.photo_path, "nick_name", u.nick_name, "birthday", u.birthday, "sex", u.sex));
        });
        s.route("/Api/User/selectWallet", r -> r.ok(r.user().balance().toPlainString()));
        s.route("/Api/User/selectBill", r -> r.ok(r.page(r.user().bills)));
        s.route("/Api/User/addWithdrawMoney", r -> {
            StandInServer.User u = r.user();
            BigDecimal count;
            try {
                count = new BigDecimal(r.p("count"));
            } catch (NumberFormatException e) {
                return r.fail("请输入正确的提现金额");
            }
            if (count.signum() <= 0) return r.fail("请输入正确的提现金额");
            if (r.p("real_name").isEmpty()) return r.fail("请输入真实姓名");
            if (r.p("account").isEmpty()) return r.fail("请输入提现账号");
            if (count.compareTo(u.balance()) > 0) return r.fail("余额不足");
            u.bill(("1".equals(r.p("type")) ? "提现到支付宝 " : "提现到微信 ") + r.p("account"), count.negate());
            return r.ok("提现申请已提交", "");
        });
        s.route("/Api/Public/selectService", r -> r.ok(s.list("services")));
        List<Map<String, Object>> notices = s.list("notices");
        s.route("/Api/User/selectInform", r -> {
            r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < notices.size(); i++)
                list.add(map("title", notices.get(i).get("title"), "add_time", notices.get(i).get("add_time"), "url", r.url("/api/Web/inform/id/" + (i + 1))));
            return r.ok(r.page(list));
        });
        s.route("/api/Web/inform/id/", r -> {
            int i = Integer.parseInt(r.path.substring(r.path.lastIndexOf('/') + 1)) - 1;
            if (i < 0 || i >= notices.size()) return null;
            Map<String, Object> n = notices.get(i);
            return StandInServer.html((String) n.get("title"), "<p>" + n.get("add_time") + "</p>" + n.get("content"));
        });
    }
}
