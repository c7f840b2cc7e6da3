package server;

// Part of the backend stand-in (see StandInServer): the account endpoints (codes, register, login, passwords, phone,
// linked accounts).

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
            return r.ok("删除成功", "");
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
