/*
 * Launches the app inside Robolectric from a plain main method and prints what its first real
 * screen shows, for inspection rather than assertion. main runs the nested Launch test through
 * JUnitCore so that the Robolectric runner supplies the Android environment, then prints any
 * failure traces and exits with the result. launch starts the local server and builds the launcher
 * activity, then builds whatever activity that one starts next and answers a pending permission
 * request as granted. It then waits until the home list holds banner, video and game rows, gives
 * pop-ups up to three seconds to appear, and prints the view trees.
 */
package com.minovo.helper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * "Run" the app without a device: starts the back-end stand-in, launches the manifest's launcher
 * activity under Robolectric, follows it to the screen it opens, waits until the home tab is filled
 * from the stand-in and prints the view tree with the texts on screen (and any pop-up shown over
 * it). Test-scoped; launched by {@code mvn -q -Prun test -DskipTests}.
 */
public final class RunApp {

    // HomeAdapter's row types: banner, hot videos, a hot game
    private static final int TYPE_BANNER = 0;
    /**
     * These must match HomeAdapter's view types, because homeFilled counts the home tab as loaded
     * only once all three appear.
     */
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_GAME = 4;

    public static void main(String[] args) {
        // launch runs through JUnitCore rather than being called directly, because only the
        // Robolectric runner provides the Android classes and the application.
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // The process exit code mirrors the run: 0 on success, 1 on any failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            // The server is started first so that helper.server points at it before the app's code
            // reads its configuration.
            String server = Backend.start();
            Application app = RuntimeEnvironment.getApplication();
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // getLaunchIntentForPackage returns null when the manifest declares no MAIN/LAUNCHER
            // activity, and failing here gives a clearer message.
            if (launcher == null) {
                throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
            }
            // setup takes the activity through create, start and resume, so the launcher's own
            // start logic runs.
            Activity splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
            System.out.println("Back end " + server + " (stand-in); launched " + splash.getClass().getName()
                    + " (application " + app.getClass().getName() + ")");

            // peek leaves the intent in place for the next line to take, and the wait idles the
            // main looper so that starts posted later by the launcher get to run.
            Backend.await("the launcher to open the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity main = Robolectric.buildActivity(activityClass(next), next).setup().get();
            System.out.println("Opened " + main.getClass().getName());

            // the storage permission the silent update check asks for: answered as a user allowing it
            ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
            if (asked != null) {
                // Java zero-fills the array, and 0 equals PackageManager.PERMISSION_GRANTED, so
                // every requested permission is reported as granted.
                int[] granted = new int[asked.requestedPermissions.length];
                // The shadow grant comes before the callback, so any permission check made inside
                // onRequestPermissionsResult already sees the permissions as held.
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                System.out.println("Allowed " + String.join(", ", asked.requestedPermissions));
            }

            Backend.await("the home tab to show banners, hot videos and games", () -> homeFilled(main));
            // the pop-ups of the start (update, notice, promotion) come after the update check
            long until = System.currentTimeMillis() + 3000;
            // Polls for up to 3000 ms and stops early once a pop-up window or dialog shows. Each
            // pass idles the main looper through await, whose condition is already true, then
            // sleeps 50 ms so background work can post.
            while (System.currentTimeMillis() < until && !popupShown(app)) {
                Backend.await("a moment", () -> true);
                Thread.sleep(50);
            }
            // The dump comes after both waits, so the tree includes the rows filled from the
            // server.
            dump(main.getWindow().getDecorView(), "");

            // Only the most recent pop-up window and the most recent dialog are printed, and only
            // while they are still showing.
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            if (popup != null && popup.isShowing()) {
                System.out.println("Pop-up window:");
                dump(popup.getContentView(), "  ");
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:");
                dump(dialog.getWindow().getDecorView(), "  ");
            }
        }

        private static boolean popupShown(Application app) {
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            Dialog dialog = ShadowDialog.getLatestDialog();
            return (popup != null && popup.isShowing()) || (dialog != null && dialog.isShowing());
        }

        private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
            // Loads the class named by the intent's explicit component; an intent without a
            // component would throw here.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        }

        private static boolean homeFilled(Activity main) {
            // rcv_home may be the RecyclerView itself or a container around it; find covers both
            // cases because it checks the root first.
            View list = main.findViewById(R.id.rcv_home);
            RecyclerView recycler = list == null ? null : find(list, RecyclerView.class);
            if (recycler == null || recycler.getAdapter() == null) {
                return false;
            }
            Set<Integer> types = new HashSet<>();
            // Collects the distinct view types across all adapter positions, so the order of the
            // rows does not matter.
            for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
                types.add(recycler.getAdapter().getItemViewType(i));
            }
            return types.contains(TYPE_BANNER) && types.contains(TYPE_VIDEO) && types.contains(TYPE_GAME);
        }

        /**
         * Searches depth-first, root included, and returns the first match or null.
         */
        private static <T extends View> T find(View v, Class<T> type) {
            if (type.isInstance(v)) {
                return type.cast(v);
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    T found = find(g.getChildAt(i), type);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        private static void dump(View v, String indent) {
            // A GONE view is skipped together with its whole subtree, while INVISIBLE views are
            // still printed with a marker.
            if (v.getVisibility() == View.GONE) {
                return;
            }
            StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
            if (v.getId() != View.NO_ID) {
                try {
                    // Ids with no resource entry throw NotFoundException, and such views are
                    // printed without a name.
                    line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
                } catch (Resources.NotFoundException ignored) {
                    // generated id
                }
            }
            if (v instanceof TextView) {
                line.append(" \"").append(((TextView) v).getText()).append('"');
            }
            if (v.getVisibility() == View.INVISIBLE) {
                line.append(" (invisible)");
            }
            // The size is the laid-out width and height, which is 0x0 for a view that was never
            // laid out.
            line.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append(']');
            System.out.println(line);
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    dump(g.getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
