package server;

// Part of the backend stand-in (see StandInServer): the account endpoints (codes, register, login, passwords, phone,
// linked accounts) and the user's own "mine" endpoints (shield, profile, real-name check, wallet, bills, withdraw,
// customer service, notices).

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import static server.StandInServer.map;

final class AccountApi {

    static void install(StandInServer s) {
        s.route("/Api/Public/getCodeInReg", r -> {
            String phone = r.p("phone"), e = badPhone(phone);
            if (e != null) return r.fail(e);
            if (s.byName(phone) != null) return r.fail("该手机号已注册");
            s.sendCode(phone, "register");
            return r.ok("验证码已发送", "");
        });
        s.route("/Api/Public/register", r -> {
            String phone = r.p("phone"), password = r.p("password"), code = r.p("verify_code"), e = badPhone(phone);
            if (e != null) return r.fail(e);
            if (password.isEmpty()) return r.fail("请输入密码");
            if (code.isEmpty()) return r.fail("请输入验证码");
            if (s.byName(phone) != null) return r.fail("该手机号已注册");
            if ((e = s.checkCode(phone, "register", code)) != null) return r.fail(e);
            StandInServer.User u = s.addUser(phone, password);
            s.login(u);
            return r.ok("注册成功", userInfo(s, u));
        });
        s.route("/Api/Public/login", r -> {
            String username = r.p("username"), password = r.p("password");
            if (username.isEmpty()) return r.fail("请输入账号");
            if (password.isEmpty()) return r.fail("请输入密码");
            StandInServer.User u = s.byName(username);
            if (u == null) return r.fail("账号不存在");
            if (!u.password.equals(password)) return r.fail("密码错误");
            s.login(u);
            return r.ok("登录成功", userInfo(s, u));
        });
        s.route("/Api/Public/getCodeByResetPwd", r -> {
            String phone = r.p("phone"), e = badPhone(phone);
            if (e != null) return r.fail(e);
            if (s.byName(phone) == null) return r.fail("该手机号未注册");
            s.sendCode(phone, "reset");
            return r.ok("验证码已发送", "");
        });
        s.route("/Api/Public/forgetPassword", r -> {
            String phone = r.p("username"), password = r.p("new_password"), code = r.p("code"), e = badPhone(phone);
            if (e != null) return r.fail(e);
            if (password.isEmpty()) return r.fail("请输入新密码");
            if (code.isEmpty()) return r.fail("请输入验证码");
            StandInServer.User u = s.byName(phone);
            if (u == null) return r.fail("该手机号未注册");
            if ((e = s.checkCode(phone, "reset", code)) != null) return r.fail(e);
            u.password = password;
            return r.ok("密码已重置，请重新登录", "");
        });
        s.route("/Api/User/sendPhone", r -> {
            StandInServer.User u = r.user();
            String phone = r.p("phone"), e = badPhone(phone);
            if (e != null) return r.fail(e);
            StandInServer.User o = s.byName(phone);
            if (o != null) return r.fail(o == u ? "该手机号已绑定当前账号" : "该手机号已被其他账号绑定");
            s.sendCode(phone, "bind");
            return r.ok("验证码已发送", "");
        });
        s.route("/Api/User/savePhone", r -> {
            StandInServer.User u = r.user();
            String phone = r.p("phone"), code = r.p("verifyCode"), e = badPhone(phone);
            if (e != null) return r.fail(e);
            if (code.isEmpty()) return r.fail("请输入验证码");
            if (s.byName(phone) != null) return r.fail("该手机号已被绑定");
            if ((e = s.checkCode(phone, "bind", code)) != null) return r.fail(e);
            u.username = u.phone = phone;
            return r.ok("绑定成功", "");
        });
        s.route("/Api/User/savePassword", r -> {
            StandInServer.User u = r.user();
            String old = r.p("raw_passowrd"), password = r.p("password"), again = r.p("repassword");
            if (old.isEmpty()) return r.fail("请输入原密码");
            if (password.isEmpty()) return r.fail("请输入新密码");
            if (again.isEmpty()) return r.fail("请再次输入新密码");
            if (!old.equals(u.password)) return r.fail("原密码错误");
            if (!password.equals(again)) return r.fail("两次输入密码不一致");
            u.password = password;
            return r.ok("密码修改成功", "");
        });
        s.route("/Api/User/selectAccount", r -> r.ok(accounts(s, r.user())));
        s.route("/Api/User/addAccount", r -> {
            StandInServer.User u = r.user();
            String username = r.p("username"), password = r.p("password");
            if (username.isEmpty()) return r.fail("请输入账号");
            if (password.isEmpty()) return r.fail("请输入密码");
            StandInServer.User o = s.byName(username);
            if (o == null || !o.password.equals(password)) return r.fail("账号或密码错误");
            if (o == u) return r.fail("不能关联当前登录的账号");
            if (u.linked.contains(o.id)) return r.fail("该账号已关联");
            u.linked.addAll(o.linked);
            for (String id : u.linked) s.users.get(id).linked = u.linked;
            return r.ok("添加成功", map("id", o.id));
        });
        s.route("/Api/User/delConnect", r -> {
            StandInServer.User u = r.user();
            String id = r.p("id");
            if (id.equals(u.id) || !u.linked.remove(id)) return r.fail("关联账号不存在");
            s.users.get(id).linked = new LinkedHashSet<>(Collections.singleton(id));
            return r.ok("删除成功", accounts(s, u));
        });
        s.route("/Api/User/saveShield", r -> {
            StandInServer.User u = r.user();
            u.shield = "1".equals(r.p("shield")) ? "1" : "0";
            return r.ok(u.shield.equals("1") ? "已开启消息屏蔽" : "已关闭消息屏蔽", "");
        });
        s.route("/Api/User/selectAuthentication", r -> r.ok(r.user().auth));
        s.route("/Api/User/addAuthentication", r -> {
            StandInServer.User u = r.user();
            String name = r.p("real_name"), number = r.p("id_number");
            if (name.isEmpty()) return r.fail("请输入真实姓名");
            if (number.isEmpty()) return r.fail("请输入身份证号");
            if (r.p("face").isEmpty()) return r.fail("请上传身份证正面照");
            if (r.p("back").isEmpty()) return r.fail("请上传身份证反面照");
            if (r.p("hand").isEmpty()) return r.fail("请上传手持身份证照");
            if (u.auth != null && "1".equals(u.auth.get("status"))) return r.fail("您已通过实名认证");
            // the review: an ID number of 17 digits and a digit or X passes
            boolean pass = number.matches("\\d{17}[\\dXx]");
            u.auth = map("real_name", name, "id_number", number, "face", r.p("face"), "back", r.p("back"), "hand", r.p("hand"),
                    "status", pass ? "1" : "2", "remark", pass ? "" : "身份证号码格式有误，请核对后重新提交");
            return r.ok("提交成功", "");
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

    static String badPhone(String phone) {
        return phone.isEmpty() ? "请输入手机号" : phone.matches("1\\d{10}") ? null : "请输入正确的手机号";
    }

    /** The UserInfo the app keeps after login or register. */
    static Map<String, Object> userInfo(StandInServer s, StandInServer.User u) {
        return map("id", u.id, "token", u.token, "username", u.username, "phone", u.phone, "nick_name", u.nick_name,
                "photo_path", u.photo_path, "sex", u.sex, "birthday", u.birthday, "shield", u.shield,
                "apply", u.auth != null && "1".equals(u.auth.get("status")) ? 1 : 0, "user_money", u.balance().toPlainString(),
                "content", s.text("withdraw_tips"), "video_rate", s.data.get("video_rate"));
    }

    /** The current account (status 1) and its linked accounts (status 0). */
    static List<Map<String, Object>> accounts(StandInServer s, StandInServer.User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(account(u, 1));
        for (String id : u.linked) if (!id.equals(u.id)) list.add(account(s.users.get(id), 0));
        return list;
    }

    static Map<String, Object> account(StandInServer.User u, int status) {
        return map("id", u.id, "username", u.username, "nick_name", u.nick_name, "photo_path", u.photo_path, "status", status);
    }
}
