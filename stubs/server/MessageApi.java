package server;

// Part of the backend stand-in (see StandInServer): friends (search by phone, requests, remarks), one-to-one chat,
// groups (create, search, join with or without the manager's approval, members, invite, edit, dissolve or leave) and
// group chat. A friendship exists only after the asked user agrees; a membership only after the group's manager
// agrees, or at once for a group that needs no approval, or when the manager invites a friend (the manager's own
// act is the approval). The manager of a group is the user who created it.

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.StandInServer.map;
import static server.StandInServer.now;

final class MessageApi {
    /** A friend request or a request to join a group; status 0 pending, 1 agreed, 2 refused. */
    static final class Request {
        final String from, to, text;
        String status = "0";

        Request(String from, String to, String text) {
            this.from = from;
            this.to = to;
            this.text = text;
        }
    }

    static final class Group {
        final String id, manager;
        String name, pic;
        int verify;
        /** Member user ids, in the order they joined. */
        final Set<String> members = new LinkedHashSet<>();
        final List<Map<String, Object>> messages = new ArrayList<>();

        Group(String id, String manager) {
            this.id = id;
            this.manager = manager;
        }
    }

    static void install(StandInServer s) {
        /* user id → (friend's id → the remark this user gives that friend) */
        Map<String, Map<String, String>> friends = new HashMap<>();
        List<Request> friendRequests = new ArrayList<>(), joinRequests = new ArrayList<>();
        /* "a:b" with a < b → their messages, oldest first */
        Map<String, List<Map<String, Object>>> chats = new LinkedHashMap<>();
        Map<String, Group> groups = new LinkedHashMap<>();
        int[] groupIds = {0};

        class Helpers {
            Map<String, String> friendsOf(String id) {
                return friends.computeIfAbsent(id, k -> new LinkedHashMap<>());
            }

            String chatKey(String a, String b) {
                return a.compareTo(b) < 0 ? a + ":" + b : b + ":" + a;
            }

            Request pending(List<Request> list, String from, String to) {
                for (Request q : list) if (q.from.equals(from) && q.to.equals(to) && q.status.equals("0")) return q;
                return null;
            }

            /** A message of the sender, or the reason it cannot be sent. */
            Object message(StandInServer.Req r, StandInServer.User from) {
                String type = r.p("type");
                if (type.equals("0") && r.p("message").isEmpty()) return "请输入内容";
                if (type.equals("1") && r.p("photo").isEmpty()) return "请选择图片";
                if (!type.equals("0") && !type.equals("1")) return "消息类型错误";
                return map("from", from.id, "type", type, "content", type.equals("0") ? r.p("message") : r.p("photo"), "add_time", now());
            }

            /** The messages newest first, page p, each with its sender's name and picture. */
            List<Map<String, Object>> page(StandInServer.Req r, List<Map<String, Object>> messages) {
                List<Map<String, Object>> all = new ArrayList<>(messages), out = new ArrayList<>();
                Collections.reverse(all);
                for (Map<String, Object> m : r.page(all)) {
                    StandInServer.User o = s.users.get(m.get("from"));
                    out.add(map("nick_name", o.nick_name, "photo_path", o.photo_path, "type", m.get("type"), "content", m.get("content"), "add_time", m.get("add_time")));
                }
                return out;
            }

            Group group(String id) {
                return groups.get(id);
            }
        }
        Helpers helpers = new Helpers();

        s.route("/Api/Chat/chatList", r -> {
            StandInServer.User u = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : chats.entrySet()) {
                String[] ab = e.getKey().split(":");
                if (!ab[0].equals(u.id) && !ab[1].equals(u.id)) continue;
                StandInServer.User o = s.users.get(ab[0].equals(u.id) ? ab[1] : ab[0]);
                Map<String, Object> last = e.getValue().get(e.getValue().size() - 1);
                String remark = helpers.friendsOf(u.id).get(o.id);
                list.add(map("id", o.id, "nick_name", remark == null || remark.isEmpty() ? o.nick_name : remark, "photo_path", o.photo_path,
                        "content", "1".equals(last.get("type")) ? "[图片]" : last.get("content"), "add_time", last.get("add_time")));
            }
            Collections.reverse(list);
            return r.ok(list);
        });
        s.route("/api/Chat/messageCount", r -> {
            StandInServer.User u = r.user();
            int friend = 0, group = 0;
            for (Request x : friendRequests) if (x.to.equals(u.id) && x.status.equals("0")) friend++;
            for (Request x : joinRequests) if (u.id.equals(helpers.group(x.to).manager) && x.status.equals("0")) group++;
            return r.ok(map("friend", friend, "group", group));
        });

        // Friends
        s.route("/Api/Friends/search", r -> {
            StandInServer.User u = r.user();
            String phone = r.p("phone");
            if (phone.isEmpty()) return r.fail("请输入手机号");
            List<Map<String, Object>> list = new ArrayList<>();
            for (StandInServer.User o : s.users.values()) {
                if (o == u || o.phone == null || !o.phone.contains(phone)) continue;
                // "1" friends, else the newest request's "0" pending / "2" refused, else none
                String status = helpers.friendsOf(u.id).containsKey(o.id) ? "1" : null;
                for (Request x : friendRequests)
                    if (status == null && x.from.equals(u.id) && x.to.equals(o.id)) {
                        status = x.status.equals("1") ? "" : x.status;
                        break;
                    }
                list.add(map("id", o.id, "username", o.username, "nick_name", o.nick_name, "photo_path", o.photo_path, "sex", o.sex, "status", status));
            }
            return r.ok(r.page(list));
        });
        s.route("/Api/Friends/apply", r -> {
            StandInServer.User u = r.user(), o = s.users.get(r.p("id"));
            if (o == null) return r.fail("用户不存在");
            if (o == u) return r.fail("不能添加自己为好友");
            if (helpers.friendsOf(u.id).containsKey(o.id)) return r.fail("对方已经是您的好友");
            if (helpers.pending(friendRequests, u.id, o.id) != null) return r.fail("已发送过申请，请等待对方同意");
            // the newest request first: a refused one is kept, a new one is what "search" shows
            friendRequests.add(0, new Request(u.id, o.id, r.p("remark")));
            return r.ok("好友申请已发送", "");
        });
        s.route("/Api/Friends/applyList", r -> {
            StandInServer.User u = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Request x : friendRequests) {
                if (!x.to.equals(u.id)) continue;
                StandInServer.User o = s.users.get(x.from);
                list.add(map("member_id", o.id, "nick_name", o.nick_name, "photo_path", o.photo_path, "status", x.status));
            }
            return r.ok(r.page(list));
        });
        s.route("/Api/Friends/operate", r -> {
            StandInServer.User u = r.user();
            String type = r.p("type");
            if (!type.equals("0") && !type.equals("1")) return r.fail("参数错误");
            Request x = helpers.pending(friendRequests, r.p("id"), u.id);
            if (x == null) return r.fail("该申请不存在或已处理");
            x.status = type.equals("0") ? "1" : "2";
            if (type.equals("1")) return r.ok("已拒绝", "");
            helpers.friendsOf(x.from).put(u.id, x.text);
            helpers.friendsOf(u.id).put(x.from, "");
            Request back = helpers.pending(friendRequests, u.id, x.from);
            if (back != null) back.status = "1";
            return r.ok("已同意", "");
        });
        s.route("/Api/Friends/friendsList", r -> {
            StandInServer.User u = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, String> f : helpers.friendsOf(u.id).entrySet()) {
                StandInServer.User o = s.users.get(f.getKey());
                list.add(map("friend_id", o.id, "remark_name", f.getValue(), "nick_name", o.nick_name, "photo_path", o.photo_path));
            }
            return r.ok(list);
        });
        s.route("/Api/Friends/MemberDetail", r -> {
            StandInServer.User u = r.user(), o = s.users.get(r.p("id"));
            if (o == null) return r.fail("用户不存在");
            String remark = helpers.friendsOf(u.id).get(o.id);
            return r.ok(map("id", o.id, "photo_path", o.photo_path, "remark_name", remark == null ? "" : remark, "nick_name", o.nick_name, "sex", o.sex));
        });
        s.route("/Api/Friends/setRemark", r -> {
            StandInServer.User u = r.user();
            if (!helpers.friendsOf(u.id).containsKey(r.p("id"))) return r.fail("对方不是您的好友");
            if (r.p("remark").isEmpty()) return r.fail("备注不能为空");
            if (r.p("remark").length() > 12) return r.fail("备注不能超过12个字");
            helpers.friendsOf(u.id).put(r.p("id"), r.p("remark"));
            return r.ok("备注已修改", "");
        });
        s.route("/Api/Chat/deleteFriend", r -> {
            StandInServer.User u = r.user();
            if (helpers.friendsOf(u.id).remove(r.p("id")) == null) return r.fail("对方不是您的好友");
            helpers.friendsOf(r.p("id")).remove(u.id);
            return r.ok("已删除好友", "");
        });

        // One-to-one chat: only between friends; the history stays readable
        s.route("/Api/Chat/singleAnRecord", r -> {
            StandInServer.User u = r.user();
            if (!s.users.containsKey(r.p("id"))) return r.fail("用户不存在");
            return r.ok(helpers.page(r, chats.getOrDefault(helpers.chatKey(u.id, r.p("id")), new ArrayList<>())));
        });
        s.route("/Api/Chat/sendMessage", r -> {
            StandInServer.User u = r.user();
            if (!helpers.friendsOf(u.id).containsKey(r.p("id"))) return r.fail("对方不是您的好友，无法发送消息");
            Object m = helpers.message(r, u);
            if (m instanceof String) return r.fail((String) m);
            String key = helpers.chatKey(u.id, r.p("id"));
            List<Map<String, Object>> chat = chats.remove(key);
            if (chat == null) chat = new ArrayList<>();
            chat.add(castMap(m));
            chats.put(key, chat); // the chat with the newest message last
            return r.ok("发送成功", "");
        });

        // Groups
        s.route("/Api/Chat/createGroup", r -> {
            StandInServer.User u = r.user();
            if (r.p("name").isEmpty()) return r.fail("请输入群名称");
            if (r.p("photo").isEmpty()) return r.fail("请上传群头像");
            Group g = new Group(String.valueOf(++groupIds[0]), u.id);
            g.name = r.p("name");
            g.pic = r.p("photo");
            g.verify = "1".equals(r.p("verify")) ? 1 : 0;
            g.members.add(u.id);
            groups.put(g.id, g);
            return r.ok("创建成功", "");
        });
        s.route("/Api/Chat/myGroups", r -> {
            StandInServer.User u = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Group g : groups.values())
                if (g.members.contains(u.id)) list.add(map("chat_id", g.id, "name", g.name, "pic", g.pic));
            return r.ok(list);
        });
        s.route("/Api/Chat/searchGroups", r -> {
            StandInServer.User u = r.user();
            if (r.p("name").isEmpty()) return r.fail("请输入关键词");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Group g : groups.values())
                if (g.name.contains(r.p("name")))
                    list.add(map("id", g.id, "name", g.name, "pic", g.pic, "verify", g.verify,
                            "apply_status", g.members.contains(u.id) ? 1 : helpers.pending(joinRequests, u.id, g.id) != null ? 2 : 0));
            return r.ok(r.page(list));
        });
        s.route("/Api/Chat/apply", r -> {
            StandInServer.User u = r.user();
            Group g = helpers.group(r.p("id"));
            if (g == null) return r.fail("该群不存在");
            if (g.members.contains(u.id)) return r.fail("您已是该群成员");
            if (helpers.pending(joinRequests, u.id, g.id) != null) return r.fail("已提交过申请，请等待群主审核");
            if (g.verify == 0) {
                g.members.add(u.id);
                return r.ok("已加入该群", "");
            }
            joinRequests.add(0, new Request(u.id, g.id, r.p("content")));
            return r.ok("申请已提交，请等待群主审核", "");
        });
        s.route("/Api/Chat/applyList", r -> {
            StandInServer.User u = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Request x : joinRequests) {
                Group g = helpers.group(x.to);
                if (!x.status.equals("0") || !u.id.equals(g.manager)) continue;
                StandInServer.User o = s.users.get(x.from);
                String remark = helpers.friendsOf(u.id).get(o.id);
                list.add(map("id", g.id, "member_id", o.id, "name", g.name, "content", x.text, "remark_name", remark == null ? "" : remark,
                        "nick_name", o.nick_name, "photo_path", o.photo_path));
            }
            return r.ok(r.page(list));
        });
        for (String op : new String[]{"agreeJoin", "refuse"})
            s.route("/Api/Chat/" + op, r -> {
                StandInServer.User u = r.user();
                Group g = helpers.group(r.p("id"));
                if (g == null) return r.fail("该群不存在");
                if (!u.id.equals(g.manager)) return r.fail("只有群主可以审核入群申请");
                Request x = helpers.pending(joinRequests, r.p("member_id"), g.id);
                if (x == null) return r.fail("该申请不存在或已处理");
                x.status = op.equals("refuse") ? "2" : "1";
                if (op.equals("refuse")) return r.ok("已拒绝", "");
                g.members.add(x.from);
                return r.ok("已同意", "");
            });
        s.route("/Api/Chat/groupList", r -> {
            StandInServer.User u = r.user();
            Group g = helpers.group(r.p("id"));
            if (g == null) return r.fail("该群不存在");
            if (!g.members.contains(u.id)) return r.fail("您不是该群成员");
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : g.members) {
                StandInServer.User o = s.users.get(id);
                String remark = helpers.friendsOf(u.id).get(o.id);
                // group_id: the member's user id, as the app reads it
                list.add(map("chat_id", g.id, "group_id", o.id, "is_friend", remark == null ? 0 : 1,
                        "remark_name", remark == null ? "" : remark, "nick_name", o.nick_name, "photo_path", o.photo_path));
            }
            // info "1": the caller manages this group
            return r.ok(u.id.equals(g.manager) ? "1" : "0", list);
        });
        s.route("/Api/Chat/invite", r -> {
            StandInServer.User u = r.user();
            Group g = helpers.group(r.p("id"));
            if (g == null) return r.fail("该群不存在");
            if (!u.id.equals(g.manager)) return r.fail("只有群主可以邀请好友");
            if (r.p("group_ids").isEmpty()) return r.fail("请选择好友");
            List<String> ids = new ArrayList<>();
            for (String id : r.p("group_ids").split(",")) {
                if (!helpers.friendsOf(u.id).containsKey(id.trim())) return r.fail("只能邀请您的好友");
                ids.add(id.trim());
            }
            g.members.addAll(ids);
            return r.ok("邀请成功", "");
        });
        s.route("/Api/Chat/deleteGroupMember", r -> {
            StandInServer.User u = r.user();
            Group g = helpers.group(r.p("chat_id"));
            if (g == null) return r.fail("该群不存在");
            if (!u.id.equals(g.manager)) return r.fail("只有群主可以移除成员");
            if (u.id.equals(r.p("group_id"))) return r.fail("不能移除自己");
            if (!g.members.remove(r.p("group_id"))) return r.fail("TA不是该群成员");
            return r.ok("已移出该群", "");
        });
        s.route("/Api/Chat/deleteGroup", r -> {
            StandInServer.User u = r.user();
            Group g = helpers.group(r.p("chat_id"));
            if (g == null || !g.members.contains(u.id)) return r.fail("您不是该群成员");
            if (!u.id.equals(g.manager)) {
                g.members.remove(u.id);
                return r.ok("已退出该群", "");
            }
            groups.remove(g.id);
            joinRequests.removeIf(x -> x.to.equals(g.id));
            return r.ok("群已解散", "");
        });
        s.route("/api/Chat/editGroupName", r -> {
            StandInServer.User u = r.user();
            Group g = helpers.group(r.p("id"));
            if (g == null) return r.fail("该群不存在");
            if (!u.id.equals(g.manager)) return r.fail("只有群主可以修改群资料");
            if (r.p("name").isEmpty()) return r.fail("群名称不能为空");
            g.name = r.p("name");
            if (!r.p("photo").isEmpty()) g.pic = r.p("photo");
            g.verify = "1".equals(r.p("verify")) ? 1 : 0;
            return r.ok("修改成功", "");
        });
        s.route("/Api/Chat/anMessages", r -> {
            StandInServer.User u = r.user();
            Group g = helpers.group(r.p("chat_id"));
            if (g == null || !g.members.contains(u.id)) return r.fail("您不是该群成员");
            return r.ok(helpers.page(r, g.messages));
        });
        s.route("/Api/Chat/sendGroupMessage", r -> {
            StandInServer.User u = r.user();
            Group g = helpers.group(r.p("chat_id"));
            if (g == null || !g.members.contains(u.id)) return r.fail("您不是该群成员");
            Object m = helpers.message(r, u);
            if (m instanceof String) return r.fail((String) m);
            g.messages.add(castMap(m));
            return r.ok("发送成功", "");
        });
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }
}
