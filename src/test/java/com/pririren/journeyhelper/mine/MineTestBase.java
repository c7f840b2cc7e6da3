/*
 * Helpers shared by the mine tests. `mineTab` builds a logged-in home screen and selects its
 * fourth tab, keeping the activity in `home`, which `tapPublish` clicks on; so `mineTab` must run
 * first. Clicks and answers run the main looper afterwards, so their effects can be asserted at
 * once. `Media` serves the images that `putPhoto` registers, and `pickPhoto` then chooses one in
 * the album screen the app opened.
 */
package com.pririren.journeyhelper.mine;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pririren.journeyhelper.AppTestBase;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.home.HomeActivity;
import com.pririren.journeyhelper.mine.minehome.MineHomeFragment;
import com.yanzhenjie.album.ui.AlbumActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the mine tests share: the mine tab in its activity, clicks, dialogs, toasts, and the device's photos. */
public abstract class MineTestBase extends AppTestBase {
    /**
     * Set by each mineTab call and read by tapPublish.
     */
    protected HomeActivity home;

    /** Opens home (logged in) and selects the 4th tab "我的", as a user taps it. */
    protected MineHomeFragment mineTab() throws Exception {
        // Each call builds a new HomeActivity, which is how tests see data changed since the last
        // call.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The tab bar is reached as the second child of the view pager's parent, not by id, so a
        // layout change there breaks this lookup.
        android.view.ViewGroup page = (android.view.ViewGroup) home.findViewById(R.id.mViewpager).getParent();
        ((android.support.design.widget.TabLayout) page.getChildAt(1)).getTabAt(3).select();
        MineHomeFragment mine = null;
        // If several MineHomeFragments are attached, the last one wins; if none is, null is
        // returned.
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof MineHomeFragment) mine = (MineHomeFragment) f;
        idle();
        return mine;
    }

    /** Taps "发布活动" once the tab knows the real-name state (until a dialog shows or a screen opens). */
    protected void tapPublish() throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The queue of started activities was just emptied, so anything peeked now came from this
        // tap; a new latest dialog counts the same.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        waitFor(() -> {
            // The tap is repeated on each poll, because taps made before the tab knows the
            // real-name state lead to neither a dialog nor a screen.
            click(home, R.id.ll_activity_apply);
            return ShadowDialog.getLatestDialog() != before || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
    }

    /** Posts a form to the stand-in server as the app would; answers the server's text. */
    protected String post(String path, String form) throws Exception {
        // `form` is an already-encoded body such as "token=...&a=b", and `path` is appended to
        // URLs.APIHTTP.
        return send(com.pririren.journeyhelper.net.URLs.APIHTTP + path, form);
    }

    protected static void idle() throws InterruptedException {
        Thread.sleep(30); // ButterKnife lets one click through per main-looper turn
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static void click(View root, int id) throws InterruptedException {
        // Throws NullPointerException when no view with that id is under `root`.
        root.findViewById(id).performClick();
        idle();
    }

    protected static void click(Activity a, int id) throws InterruptedException {
        // Searches from the decor view, so any id in the activity's window is found.
        click(a.getWindow().getDecorView(), id);
    }

    /**
     * Sets the text directly, without key events.
     */
    protected static void type(Activity a, int id, String text) {
        ((android.widget.TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /** The latest (support) alert dialog: checks its title and message, then taps the button. */
    protected static void answer(String title, String message, int button) throws InterruptedException {
        // Throws ClassCastException when the latest dialog is not a support AlertDialog, such as a
        // DatePickerDialog.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, ((android.widget.TextView) d.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(message, ((android.widget.TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(button).performClick();
        idle();
    }

    /** The device's media provider as far as Album reads it: images put on the device, by their columns. */
    public static class Media extends ContentProvider {
        /**
         * Static, so every Media instance shares it; onCreate clears it, so each putPhoto, which
         * sets up the provider anew, leaves only its own image.
         */
        static final List<ContentValues> images = new ArrayList<>();

        @Override public boolean onCreate() { images.clear(); return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are exactly the projection asked for; a column the stored
            // values lack comes back null.
            MatrixCursor c = new MatrixCursor(projection);
            // Only the external images URI has rows; any other URI gets an empty cursor with the
            // same columns.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
                for (ContentValues v : images) {
                    Object[] row = new Object[projection.length];
                    for (int i = 0; i < row.length; i++) row[i] = v.get(projection[i]);
                    c.addRow(row);
                }
            return c;
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            images.add(values);
            // The returned URI ends in the list's new size, so the first insert yields ".../1".
            return Uri.withAppendedPath(uri, String.valueOf(images.size()));
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Puts a photo on the device (a file in the pictures folder, registered with the media provider). */
    protected static String putPhoto(String name) throws Exception {
        // Registers Media under MediaStore.AUTHORITY, so the content resolver's insert below and
        // the album's queries reach it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        f.getParentFile().mkdirs();
        // The source path is relative to the working directory; with no replace option, a second
        // copy to the same name throws FileAlreadyExistsException.
        Files.copy(Paths.get("stubs/server/pic/category1.png"), f.toPath());
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DATA, f.getPath());
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        v.put(MediaStore.MediaColumns.TITLE, name);
        v.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        v.put(MediaStore.MediaColumns.SIZE, f.length());
        v.put("bucket_id", 1);
        v.put("bucket_display_name", "Pictures");
        // Both dates are in seconds, as MediaStore keeps them, hence the division by 1000.
        v.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        v.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        return f.getPath();
    }

    /** In the album screen the app opened, picks the photo at this place in the grid (0 is the camera button). */
    protected void pickPhoto(int position) throws Exception {
        // Storage permissions are granted before the album is built, so it can list images without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent open = waitForStarted(AlbumActivity.class);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, open).setup().get();
        RecyclerView grid = album.findViewById(com.yanzhenjie.album.R.id.rv_content_list);
        // Waits until the grid has at least `position` + 1 items and that row is bound, since the
        // images load in the background.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > position && grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // A pick finishes the album; waiting for that lets its result reach the app before the
        // caller goes on.
        waitFor(album::isFinishing);
    }
}
