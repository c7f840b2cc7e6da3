package server;

// Part of the backend stand-in (see StandInServer): the journey endpoints. Each user's journeys are kept here and
// only that user sees, edits or deletes them. Times are Unix seconds; a "day" is the server's local calendar day.

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StandInServer.map;

final class JourneyApi {

    /** One journey: its owner and what the user entered. */
    static final class Journey {
        String id, owner, title, details;
        long start, end;
        int remindType;
    }

    static void install(StandInServer s) {
        Map<String, Journey> journeys = new LinkedHashMap<>();
        long[] next = {0};
        s.route("/Api/Journey/addJourney", r -> {
            StandInServer.User u = r.user();
            Journey j = new Journey();
            j.owner = u.id;
            String e = fill(j, r);
            if (e != null) return r.fail(e);
            j.id = String.valueOf(++next[0]);
            journeys.put(j.id, j);
            return r.ok("添加成功", j.id);
        });
        s.route("/Api/Journey/editJourney", r -> {
            Journey j = own(journeys, r);
            if (j == null) return r.fail("行程不存在");
            String e = fill(new Journey(), r); // checked first: a refused edit changes nothing
            if (e != null) return r.fail(e);
            fill(j, r);
            return r.ok("修改成功", "");
        });
        s.route("/Api/Journey/deleteJourney", r -> {
            Journey j = own(journeys, r);
            if (j == null) return r.fail("行程不存在");
            journeys.remove(j.id);
            return r.ok("删除成功", "");
        });
        s.route("/Api/Journey/detail", r -> {
            Journey j = own(journeys, r);
            if (j == null) return r.fail("行程不存在");
            Map<String, Object> m = fields(j);
            m.put("time", format("yyyy-MM-dd HH:mm", j.start) + "-" + format(sameDay(j.start, j.end) ? "HH:mm" : "yyyy-MM-dd HH:mm", j.end));
            return r.ok(m);
        });
        // The journeys whose start falls on the local day of "time", by start.
        s.route("/Api/Journey/jourList", r -> {
            StandInServer.User u = r.user();
            long time;
            try {
                time = Long.parseLong(r.p("time"));
            } catch (NumberFormatException e) {
                return r.fail("日期有误");
            }
            List<Map<String, Object>> day = new ArrayList<>();
            for (Journey j : sorted(journeys, u))
                if (sameDay(j.start, time))
                    day.add(map("id", j.id, "title", j.title, "details", j.details, "start_time", String.valueOf(j.start), "end_time", String.valueOf(j.end)));
            return r.ok(day);
        });
        // All the user's journeys, by start, paged by "p".
        s.route("/Api/Journey/pandect", r -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Journey j : sorted(journeys, r.user())) all.add(fields(j));
            return r.ok(r.page(all));
        });
    }

    /** Takes title, details, start_time, end_time and remind_type from the request; null when they are valid, else why not. */
    private static String fill(Journey j, StandInServer.Req r) {
        try {
            j.start = Long.parseLong(r.p("start_time"));
            j.end = Long.parseLong(r.p("end_time"));
        } catch (NumberFormatException e) {
            return "请选择时间";
        }
        if (j.start <= 0 || j.end <= 0) return "请选择时间";
        if (j.end < j.start) return "结束时间不能早于开始时间";
        j.title = r.p("title");
        j.details = r.p("details");
        if (j.title.isEmpty()) return "请输入标题";
        if (j.details.isEmpty()) return "请输入内容";
        if (!r.p("remind_type").matches("[01]")) return "请选择提醒方式";
        j.remindType = Integer.parseInt(r.p("remind_type"));
        return null;
    }

    /** The request's journey "id" when it is the user's own, else null. */
    private static Journey own(Map<String, Journey> journeys, StandInServer.Req r) {
        StandInServer.User u = r.user();
        Journey j = journeys.get(r.p("id"));
        return j != null && j.owner.equals(u.id) ? j : null;
    }

    private static List<Journey> sorted(Map<String, Journey> journeys, StandInServer.User u) {
        List<Journey> list = new ArrayList<>();
        for (Journey j : journeys.values()) if (j.owner.equals(u.id)) list.add(j);
        list.sort((a, b) -> a.start != b.start ? Long.compare(a.start, b.start) : Integer.compare(Integer.parseInt(a.id), Integer.parseInt(b.id)));
        return list;
    }

    private static Map<String, Object> fields(Journey j) {
        return map("id", j.id, "title", j.title, "details", j.details, "start", format("yyyy-MM-dd HH:mm", j.start),
                "end", format("yyyy-MM-dd HH:mm", j.end), "start_time", String.valueOf(j.start), "end_time", String.valueOf(j.end),
                "remind_type", j.remindType);
    }

    private static String format(String pattern, long seconds) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    private static boolean sameDay(long a, long b) {
        return format("yyyy-MM-dd", a).equals(format("yyyy-MM-dd", b));
    }
}
