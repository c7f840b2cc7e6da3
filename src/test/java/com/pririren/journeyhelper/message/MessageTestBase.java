package com.pririren.journeyhelper.message;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.AppTestBase;
import com.pririren.journeyhelper.models.UserInfo;
import com.pririren.journeyhelper.net.URLs;
import com.yanzhenjie.album.ui.AlbumActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import static com.pririren.journeyhelper.R.id.*;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the messaging tests share: views and lists, the other users' phones, a photo on the device. */
public abstract class MessageTestBase extends AppTestBase {
    /**
     * The four test users' phone numbers; as logs each in with the same password.
     */
    protected static final String A = "13900000001", B = "13900000002", C = "13900000003", D = "13900000004";

    /** This phone's user logs in on the app (registered at first). */
    protected UserInfo as(String phone) throws Exception {
        return loginAs(phone, "123456");
    }

    /** Row i of a list, laid out as the screen shows it. */
    protected static View row(RecyclerView rv, int i) {
        // A fixed 480 by 4000 measure and layout makes the RecyclerView bind holders for the
        // positions that fit. Without a layout, findViewHolderForAdapterPosition returns null and
        // the itemView access throws.
        rv.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(4000, EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    protected static int count(RecyclerView rv) {
        // Counts the adapter's items, not the laid-out rows, so it works before any layout; the
        // adapter must already be set.
        return rv.getAdapter().getItemCount();
    }

    /** A view of a screen, dialog, row or page. */
    protected static <T extends View> T v(Object in, int id) {
        // Anything that is neither an Activity nor a Dialog is cast to View, so other containers
        // throw ClassCastException.
        return in instanceof Activity ? ((Activity) in).findViewById(id) : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
    }

    protected static String text(Object in, int id) {
        return ((TextView) v(in, id)).getText().toString();
    }

    protected static boolean shown(Object in, int id) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both give false.
        return v(in, id).getVisibility() == View.VISIBLE;
    }

    protected static void type(Object in, int id, String text) {
        ((TextView) v(in, id)).setText(text);
    }

    /** A tap; then the looper runs, as between a user's taps (ButterKnife ignores a second tap in one frame). */
    protected static void click(Object in, int id) {
        // performClick returns false when the view has no click listener, so a tap that does
        // nothing fails the test.
        assertTrue(v(in, id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title bar's right icon, which the user sees and taps. */
    protected static void clickRight(Activity a) {
        ImageView icon = ((SuperTextView) a.findViewById(toolbar)).getRightIconIV();
        // A hidden icon fails the test instead of being tapped.
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void confirm() {
        // Taps the positive button of the latest dialog, which must be an AlertDialog.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The view of the screen's page of this kind. */
    protected static View page(AppCompatActivity a, Class<? extends Fragment> kind) {
        // Returns the view of the first attached fragment of that class, or null when none is
        // attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (kind.isInstance(f)) return f.getView();
        return null;
    }

    /** Waits until a toast with this text has shown (a loading toast may show after it), then forgets the toasts. */
    protected void toast(String text) throws Exception {
        waitFor(() -> ShadowToast.showedToast(text));
        // The reset stops a later toast call from matching an earlier toast with the same text.
        ShadowToast.reset();
    }

    /** A request of this user's own phone, straight to the server; answers the JSON. */
    protected String post(UserInfo user, String url, String... keysAndValues) throws Exception {
        // The token comes first, then each key and its UTF-8 URL-encoded value. For example,
        // "id","7","remark","" gives token=…&id=7&remark=. An odd number of arguments throws.
        StringBuilder form = new StringBuilder("token=" + user.getToken());
        for (int i = 0; i < keysAndValues.length; i += 2)
            form.append('&').append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        return send(url, form.toString());
    }

    /** a asks b and b agrees, on their phones. */
    protected void friends(UserInfo a, UserInfo b) throws Exception {
        post(a, URLs.friendApply, "id", b.getId(), "remark", "");
        // Operate type "0" is the agree action these tests rely on.
        post(b, URLs.operate, "id", a.getId(), "type", "0");
    }

    /** A group the owner created on their phone; answers its id. */
    protected String group(UserInfo owner, String name, String verify) throws Exception {
        post(owner, URLs.createGroup, "name", name, "photo", "https://api.example/Uploads/group.png", "verify", verify);
        // Takes the last group in the owner's list as the new one and returns its chat_id as the
        // group id.
        JSONArray mine = JSON.parseObject(post(owner, URLs.myGroups)).getJSONArray("data");
        return mine.getJSONObject(mine.size() - 1).getString("chat_id");
    }

    /** The device's media provider (MediaStore) as Album queries it: the photos put on the device, no videos. */
    public static class MediaProvider extends ContentProvider {
        /**
         * One ContentValues per photo that pickPhoto has inserted.
         */
        final List<ContentValues> photos = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The cursor has exactly the queried columns; a column a photo never set gives null.
            MatrixCursor c = new MatrixCursor(columns);
            for (ContentValues p : photos) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < row.length; i++) row[i] = p.get(columns[i]);
                // Only the external images URI gets rows, so a video query gets an empty cursor
                // with the right columns.
                if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) c.addRow(row);
            }
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            photos.add(values);
            // The returned URI ends in the photo's 1-based position, e.g. the first insert gives
            // …/1.
            return Uri.withAppendedPath(uri, String.valueOf(photos.size()));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Plays the gallery's part: a photo file on the device, put in the media provider that Album reads (the columns
     * of Album's MediaReader), storage permission granted; then taps the photo on the album screen the app opened.
     */
    protected void pickPhoto() throws Exception {
        // nanoTime gives each call its own file name, so two pictures in one test do not overwrite
        // each other.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo" + System.nanoTime() + ".png");
        try (OutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 blank bitmap saved as PNG gives the album a real image file to show.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The provider is registered under the "media" authority, which MediaStore URIs use, so
        // the resolver calls below and Album's queries reach it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        ContentValues p = new ContentValues();
        p.put("_data", photo.getPath());
        p.put("_display_name", photo.getName());
        p.put("bucket_id", 1);
        p.put("bucket_display_name", "Camera");
        p.put("mime_type", "image/png");
        // date_added is stored in seconds, hence the division of the millisecond clock.
        p.put("date_added", System.currentTimeMillis() / 1000);
        p.put("_size", photo.length());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, p);
        // The album reads from storage, so both storage permissions are granted before it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        AlbumActivity album = open(waitForStarted(AlbumActivity.class), AlbumActivity.class);
        RecyclerView grid = album.findViewById(rv_content_list);
        // The grid's adapter is null until the album has loaded, so the test waits for it before
        // counting.
        waitFor(() -> grid.getAdapter() != null && count(grid) == 2); // the camera button and the photo
        row(grid, 1).performClick(); // in single choice the tap is the choice
        // The album closes once the choice has gone back to the app that opened it.
        waitFor(album::isFinishing);
    }
}
