/*
 * Seeds StandInServer with the same HTTP forms other users' apps would post, and reads screens
 * through small view helpers. post turns name/value pairs into a form for a path under
 * URLs.APIHTTP, and call parses the answer as JSON. user, seller, publish and hikesAndNight build
 * on call to make accounts, approved sellers and activities. homeTab, click, type, pick, row and
 * title let tests drive the home screen and read its lists.
 */
package com.pririren.journeyhelper.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pririren.journeyhelper.AppTestBase;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.home.HomeActivity;
import com.pririren.journeyhelper.net.URLs;

import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URLEncoder;

import server.ActivityApi;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the activities tests: other users' requests as their apps send them, and reading screens. */
public abstract class ActivitiesTestBase extends AppTestBase {
    /**
     * Titles and texts seeded by hikesAndNight and expected back on screens.
     */
    static final String NIGHT = "城市夜游老街", NIGHT_TEXT = "夜色下的老街与江景，领队讲解。", HIKE_TEXT = "周末一起去爬山，线路适合新手。";

    /** Posts a form to the stand-in as an app (or the payment provider) would; answers the body. */
    protected String post(String path, String... namesAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        // Names go as given and values are URL-encoded, so post(p, "a", "1", "b", "x y") sends
        // a=1&b=x+y. An odd count throws ArrayIndexOutOfBoundsException at the last name.
        for (int i = 0; i < namesAndValues.length; i += 2)
            form.append(i > 0 ? "&" : "").append(namesAndValues[i]).append('=').append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
        return send(URLs.APIHTTP + path, form.toString());
    }

    protected JSONObject call(String path, String... namesAndValues) throws Exception {
        // The whole body, parsed as one JSON object.
        return JSON.parseObject(post(path, namesAndValues));
    }

    /** A new user's token; with idNumber, after a real-name check with that ID number. */
    protected String user(String phone, String idNumber) throws Exception {
        // The password is always 123456, and the token comes straight from the server, not from a
        // login request.
        String token = server.login(server.addUser(phone, "123456"));
        // A null idNumber leaves the user without a real-name check.
        if (idNumber != null) {
            server.reviewMillis = 0; // the operator reviews at once
            // The name and image names are fixed; only the ID number varies.
            call("/Api/User/addAuthentication", "token", token, "real_name", "张三", "id_number", idNumber, "face", "f.jpg", "back", "b.jpg", "hand", "h.jpg");
            call("/Api/User/selectAuthentication", "token", token);
        }
        return token;
    }

    /** The token of a user with an approved real-name check. */
    protected String seller() throws Exception {
        // The phone is fixed, so there is one seller per test.
        return user("13900000001", "110101199003077777");
    }

    /** Publishes as the user's app does (price "0": free); answers the answer. */
    protected JSONObject publish(String token, String category, String title, String description, String price) throws Exception {
        return call("/Api/Activity/addActivity", "token", token, "category_id", category, "title", title, "description", description,
                "photo", "", "price", price, "type", price.equals("0") ? "0" : "1");
    }

    /** Publishes n free hikes in category 1, then the paid night tour in category 2; answers the tour's id. */
    protected String hikesAndNight(String seller, int n) throws Exception {
        // The hikes go first, so the night tour is the latest published; n = 11 gives 12
        // activities in all.
        for (int i = 1; i <= n; i++) publish(seller, "1", "徒步路线第" + i + "期", HIKE_TEXT, "0");
        publish(seller, "2", NIGHT, NIGHT_TEXT, "9.9");
        return act(NIGHT).id;
    }

    protected ActivityApi.Act act(String title) {
        // The first activity with exactly that title, or null.
        for (ActivityApi.Act a : ActivityApi.of(server).acts) if (a.title.equals(title)) return a;
        return null;
    }

    protected static View view(Activity a) {
        return a.getWindow().getDecorView();
    }

    protected static Bundle extras(String... namesAndValues) {
        Bundle b = new Bundle();
        // String extras only, in pairs as in post.
        for (int i = 0; i < namesAndValues.length; i += 2) b.putString(namesAndValues[i], namesAndValues[i + 1]);
        return b;
    }

    /** Opens the home screen on tab i, as a user taps it; answers the view of that tab's fragment. */
    protected View homeTab(int i) {
        HomeActivity home = open(HomeActivity.class, null);
        // The TabLayout is found among the ViewPager's siblings rather than by id.
        ViewGroup root = (ViewGroup) home.findViewById(R.id.mViewpager).getParent();
        for (int c = 0; c < root.getChildCount(); c++)
            if (root.getChildAt(c) instanceof TabLayout) ((TabLayout) root.getChildAt(c)).getTabAt(i).select();
        // Fragment i of the manager's list, taken to be tab i's page.
        return home.getSupportFragmentManager().getFragments().get(i).getView();
    }

    /** Clicks the view as a user does, once the last click's debounce is over. */
    protected static void click(View root, int id) {
        // Runs posted work first, including ButterKnife's posted reset after the last click;
        // performClick then calls the listener at once.
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(id).performClick();
    }

    /**
     * Sets the text directly, with no key events.
     */
    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Picks item i of the list dialog that shows. */
    protected void pick(int i) throws Exception {
        // Only the latest dialog is clicked; an older one still showing is ignored.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static int count(RecyclerView list) {
        // 0 until an adapter is set.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Row i of the list, laid out as on a screen. */
    protected static View row(RecyclerView list, int i) {
        // A fixed 1080x20000 px layout lets rows far down the list get view holders; a row that is
        // not laid out has none, and findViewHolderForAdapterPosition then gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    protected static String title(RecyclerView list, int i) {
        return text(row(list, i), R.id.tv_title);
    }
}
