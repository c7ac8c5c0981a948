/*
 * Drives the app under Robolectric as a device would, so that tests can go from screen to screen
 * through the app's own code. `startServers` prepares process-wide state before each test: it
 * starts the servers, drops cached singletons, goes online and sets up what a device's providers
 * and package would have. `launch` builds and fully starts one activity. `await` is the one way
 * time passes: it advances the main looper's clock and gives background threads real time in
 * turns. `next` and `follow` build on it to take the intents an activity starts and launch them in
 * turn. The view helpers (`texts`, `find`, `tap`, `screenshot`) read and act on the decor view of
 * whatever activity these return, and `closeWindows` clears what is left when a test ends.
 */
package app.elrorex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.Predicate;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Runs the app as Android would: starts each activity that the one before it starts, idling the main looper between. */
public final class AppDriver {
    /**
     * Holds only static helpers, so no instance is ever made.
     */
    private AppDriver() {}

    /** Starts the stand-in servers (stubs/server), once per JVM; and lets this test's fresh app drop the previous
     *  test's cached preferences and database (process-wide singletons that outlive an app in Robolectric's sandbox). */
    public static void startServers() {
        // The port comes from the `stub.port` system property, and is 18099 when that property is
        // unset.
        stubs.StubServer.start(Integer.getInteger("stub.port", 18099));
        // Nulls the named static fields by reflection, so the next `getInstance`-style access
        // builds a fresh object; renaming either field in its class makes `forget` throw
        // `IllegalStateException`.
        forget(app.elrorex.android.Mvvm.utils.NewSharedPreference.class, "pref");
        forget(app.elrorex.android.RoomDatabase.AppDataBase.class, "instance");
        // Resets connectivity on every start, because a test may leave the device offline with
        // `online(false)`.
        online(true);
        // a device's package always has its signing certificate; Robolectric's has none
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // on a device FirebaseInitProvider starts the default FirebaseApp before the Application; Robolectric runs no library providers
        if (com.google.firebase.FirebaseApp.getApps(app).isEmpty()) com.google.firebase.FirebaseApp.initializeApp(app);
        // likewise FacebookInitProvider, which the manifest names, starts the Facebook SDK there
        org.robolectric.Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        // Gives the package's mutable package info one signature, so code that reads the signing
        // signatures finds a non-empty array.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[] {new android.content.pm.Signature(new byte[] {1, 2, 3, 4})};
    }

    /** Connects or disconnects the device. Online, the active network has internet access, as on a phone
     *  (Robolectric's default network lacks NET_CAPABILITY_INTERNET, so the app's connection checks would fail). */
    public static void online(boolean on) {
        // Works on the application's own `ConnectivityManager`, so the change is seen by every
        // activity of the app.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network info reads as no connection; returning here leaves no internet
        // capability attached.
        if (!on) { shadowOf(cm).setActiveNetworkInfo(null); return; }
        // Reports a connected, available Wi-Fi network with subtype 0.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Attaches the capabilities to the network that the manager now reports as active, which
        // is the one the app's checks query.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Ends a test as a device would close the app: removes every window that it left open, so that work still running
     *  in the background (image loads, requests) lays nothing out after the test, when the next one is starting. */
    public static void closeWindows() {
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        // Copies the list, because `removeView` changes the global window list while this loop
        // walks it.
        java.util.List<View> open = new java.util.ArrayList<>(windows.getWindowViews());
        java.util.Collections.reverse(open);   // the newest first: a popup before the window that it belongs to
        // Checks again before each removal, because removing a window can already have taken a
        // later entry with it; `true` removes it at once rather than on a later looper pass.
        for (View v : open) if (windows.getWindowViews().contains(v)) windows.removeView(v, true);
    }

    /**
     * Sets a static field of `owner` to null; the null target works only for static fields, and
     * any reflective failure is rethrown unchecked so the test errors out instead of going on with
     * stale state.
     */
    private static void forget(Class<?> owner, String field) {
        try {
            java.lang.reflect.Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * `setup()` takes the activity through create, start, post-create, resume and visible, so the
     * returned activity is laid out and can take clicks. A null intent lets Robolectric build the
     * default intent for the class.
     */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // a device always has an ANDROID_ID; Robolectric's settings start without one
        android.content.ContentResolver resolver = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver();
        // Only sets the id when none exists, so every launch in the same test sees the same value.
        if (android.provider.Settings.Secure.getString(resolver, android.provider.Settings.Secure.ANDROID_ID) == null) {
            android.provider.Settings.Secure.putString(resolver, android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
        }
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        return c.setup().get();
    }

    /** Idles the main looper (and lets background threads run) until the condition holds or the time runs out. */
    public static boolean await(Predicate<Void> done, long timeoutMs) {
        // Uses wall-clock time for the deadline, while `idleFor` moves only the looper's clock.
        // For example, `await(v -> false, 400)` runs at most about eight rounds of at least 50 ms
        // real time each, and moves the looper about 1.6 s on.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // Runs every main-looper task due within the next 200 ms of looper time before each
            // check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The predicate is always given null, so conditions ignore their argument and read
            // shared state.
            if (done.test(null)) return true;
            // The real sleep lets network and database threads make progress; on interruption the
            // flag is restored and the wait reports failure.
            try { Thread.sleep(50); } catch (InterruptedException e) { Thread.currentThread().interrupt(); return false; }
        }
        // Tests once more after the deadline, so a result that arrives during the last sleep still
        // counts.
        return done.test(null);
    }

    /** Waits for the activity to start another one, then starts it the way Android would; null when none comes in time. */
    public static Activity next(Activity from, long timeoutMs) {
        // A one-element array lets the lambda hand the intent back out.
        final Intent[] started = new Intent[1];
        // `getNextStartedActivity` removes the intent it returns from the shadow's queue, so each
        // started intent is taken only once. The result of `await` is not used; `started[0]` is
        // checked next.
        await(v -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, timeoutMs);
        // An intent with no explicit component is treated the same as no intent at all.
        if (started[0] == null || started[0].getComponent() == null) return null;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
            // Passes the captured intent on, so the new activity sees the extras and action that
            // the app put in it.
            return launch(type, started[0]);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Follows the chain of started activities from the launcher until one starts no other within the wait. */
    public static Activity follow(Activity start, long stepTimeoutMs) {
        Activity current = start;
        // Caps the chain at eight hops, so activities that keep starting each other can't hold a
        // test forever; after eight hops the eighth is returned.
        for (int i = 0; i < 8; i++) {
            Activity n = next(current, stepTimeoutMs);
            if (n == null) return current;
            current = n;
        }
        return current;
    }

    /**
     * Returns the last fragment the manager lists, even one without a view.
     */
    public static Fragment topFragment(Activity a) {
        // Plain activities have no support fragment manager, so they give null.
        if (!(a instanceof FragmentActivity)) return null;
        java.util.List<Fragment> list = ((FragmentActivity) a).getSupportFragmentManager().getFragments();
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** The screen that the main activity shows in its home container. */
    public static Fragment shown(Activity main) {
        // Throws `ClassCastException` when the activity is not a `FragmentActivity`.
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.homeContainer);
    }

    /** Picks a tab of the main screen's bottom navigation, as a user's tap would, and returns the screen it shows. */
    public static Fragment select(Activity main, int id) {
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(id);
        // A fixed wait of about 400 ms real time, during which the tab's fragment transaction is
        // run.
        await(v -> false, 400);
        return shown(main);
    }

    /** The texts shown on screen, one per line. */
    public static String texts(Activity a) {
        StringBuilder sb = new StringBuilder();
        // Starts at the decor view, so title bars and other window parts are read along with the
        // content.
        collect(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A hidden view (INVISIBLE or GONE) is skipped together with all of its children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Text is trimmed, and blank texts are left out; for example, a label showing "  Home
            // " gives "Home\n".
            if (t != null && t.toString().trim().length() > 0) sb.append(t.toString().trim()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Walks depth first in child order, so the lines follow the view tree, not the
            // positions on screen.
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    /** The visible TextView under root showing exactly this text, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        // Compares the trimmed text exactly, so a label that only contains the text is not a
        // match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), text);
                // Returns the first match in depth-first order.
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the text as a user would: clicks the nearest view from it upwards that takes clicks. Waits for it to show. */
    public static void tap(View root, String text) {
        // The wait itself never fails; if the text never shows, the next lookup gives null and the
        // error below is raised.
        await(v -> find(root, text) != null, 5000);
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on screen");
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        // Runs the tasks the click posted that are due now, without moving the looper clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static File screenshot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        // A view that has not been laid out has zero size, and `createBitmap` rejects zero
        // dimensions, so each side is at least 1 pixel.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The path is relative to the working directory, so the `target` directory must exist or
        // the stream fails to open.
        File out = new File("target/" + name + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, fos); }
        return out;
    }
}
