/*
 * Drives the store owner's portal screens end to end under Robolectric against the stub server,
 * with the demo flag on for each test and off after it. Tests launch activities through AppDriver,
 * type into the portal forms and follow the next started activity, then read tokens and the
 * portal-session flag from NewSharedPreference. On the device sign-in path, LoginService is
 * started and its Pusher client is captured by a shadow, so a test can push into that client's
 * connection the websocket frame the server would send. The results depend on the stub server's
 * data: the owner's password, the listed apps and their credentials.
 */
package app.elrorex.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import app.elrorex.android.AppDriver;
import app.elrorex.android.AppTest;
import app.elrorex.android.Mvvm.services.LoginService;
import app.elrorex.android.Mvvm.utils.Constants;
import app.elrorex.android.Mvvm.utils.NewSharedPreference;
import app.elrorex.android.Mvvm.utils.wacApp;
import app.elrorex.android.Mvvm.views.activity.AuthActivity;
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity;
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_ForgetPassword_Activity;
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_Login_Activity;
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity;
import app.elrorex.android.Mvvm.views.activity.PortalActivity.SplashMvvm;
import app.elrorex.android.R;
import com.google.gson.JsonObject;
import com.pusher.client.Pusher;
import com.pusher.client.channel.Channel;
import com.pusher.client.channel.ChannelEventListener;
import com.pusher.client.connection.websocket.WebSocketListener;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.shadows.ShadowToast;
import stubs.StubServer;

/** The store owner's portal, shown in the demo build (wacApp.IS_DEMO, set here as that build would). */
@RunWith(RobolectricTestRunner.class)
public class PortalTest extends AppTest {
    /**
     * The stub server accepts this account with "portal-pass" and rejects it with any other
     * password, as the error test relies on.
     */
    static final String OWNER = "owner@storeportal.example";

    /**
     * Patches the stub config from StartTest.FEATURES with all three values zero before switching
     * to the demo build.
     */
    @Before
    public void demoBuild() {
        StubServer.patchConfig(String.format(StartTest.FEATURES, 0, 0, 0));
        wacApp.Companion.setIS_DEMO(true);
    }

    /**
     * IS_DEMO lives on a Kotlin companion object and so outlives each test; it is reset here so
     * later tests start in the store build.
     */
    @After
    public void storeBuild() {
        wacApp.Companion.setIS_DEMO(false);
    }

    private static NewSharedPreference prefs() {
        return NewSharedPreference.getInstance();
    }

    /**
     * Only fills both fields and clicks, without waiting; callers await whatever the click leads
     * to.
     */
    private static void enter(Activity login, String email, String password) {
        ((EditText) login.findViewById(R.id.portalLoginEmail)).setText(email);
        ((EditText) login.findViewById(R.id.portalLoginPassword)).setText(password);
        login.findViewById(R.id.portalSignIn).performClick();
    }

    /**
     * Waits up to 10000 ms for the activity the sign-in starts and returns it, whatever its type,
     * so callers assert the type themselves.
     */
    private static Activity signIn(Activity login, String email, String password) {
        enter(login, email, password);
        return AppDriver.next(login, 10000);
    }

    /**
     * Signs in from a fresh login screen and waits until the list shows the owner's app, so
     * callers start with My apps already loaded.
     */
    private static Activity myApps() {
        Activity apps = signIn(AppDriver.launch(Portal_Login_Activity.class, null), OWNER, "portal-pass");
        assertTrue(String.valueOf(apps), apps instanceof Portal_MyApps_Activity);
        assertTrue(AppDriver.await(v -> AppDriver.texts(apps).contains("Corner Shop France"), 10000));
        return apps;
    }

    @Test
    public void deviceSignInOpensThePortalPageAndStartsTheSignInService() {
        Activity auth = AppDriver.follow(AppDriver.launch(SplashMvvm.class, null), 10000);
        assertTrue(String.valueOf(auth), auth instanceof AuthActivity);
        auth.findViewById(R.id.btn_continue).performClick();

        // The page intent is read before the service because each getNext call consumes what it
        // returns; the page URL carries this device's ANDROID_ID as deviceid.
        Intent page = shadowOf(auth).getNextStartedActivity();
        String device = Settings.Secure.getString(auth.getContentResolver(), Settings.Secure.ANDROID_ID);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://app.storeportal.example/sign-in?deviceid=" + device, page.getDataString());
        assertEquals(LoginService.class.getName(), shadowOf(auth).getNextStartedService().getComponent().getClassName());
    }

    /** Keeps the Pusher client that the sign-in service subscribes with; the real client does the rest. Its server
     *  (ws-mt1.pusher.com) can't be had, so a test hands that client's connection the frame the server would send. */
    @Implements(value = Pusher.class, isInAndroidSdk = false)
    public static class PusherClient {
        /**
         * Overwritten on every subscribe, so it holds the client of the latest service; each
         * Pusher test calls signInService before portalSends so it is never stale.
         */
        static Pusher last;
        @RealObject Pusher real;

        @Implementation
        protected Channel subscribe(String channel, ChannelEventListener listener, String... events) {
            last = real;
            return reflector(PusherReflector.class, real).subscribe(channel, listener, events);
        }

        @ForType(Pusher.class)
        interface PusherReflector {
            @Direct Channel subscribe(String channel, ChannelEventListener listener, String... events);
        }
    }

    /** Continue on the device sign-in, then the sign-in service started as Android would start it. */
    private static LoginService signInService() {
        // Same steps as the device sign-in test, but the page intent is consumed by the assert so
        // the next call returns the service's intent.
        Activity auth = AppDriver.follow(AppDriver.launch(SplashMvvm.class, null), 10000);
        assertTrue(String.valueOf(auth), auth instanceof AuthActivity);
        auth.findViewById(R.id.btn_continue).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(auth).getNextStartedActivity().getAction());
        Intent start = shadowOf(auth).getNextStartedService();
        // Creates the service and delivers onStartCommand with flags 0 and start id 1, which is
        // when it subscribes and sets PusherClient.last.
        return Robolectric.buildService(LoginService.class, start).create().startCommand(0, 1).get();
    }

    /** The portal's event on this device's channel, as its Pusher server sends it over the websocket. */
    private static void portalSends(LoginService service, String data) {
        // Builds a Pusher protocol message whose channel is the fixed prefix plus ANDROID_ID, the
        // same channel the service listens on, with data kept as a string rather than a nested
        // object.
        JsonObject frame = new JsonObject();
        frame.addProperty("event", "App\\Events\\Senddatatoapp");
        frame.addProperty("channel", "ObvoMex" + Settings.Secure.getString(service.getContentResolver(), Settings.Secure.ANDROID_ID));
        frame.addProperty("data", data);
        ((WebSocketListener) PusherClient.last.getConnection()).onMessage(frame.toString());
    }

    /** The owner signs in on the portal's sign-in page: the portal's answer (its tokens). */
    private static String ownerSignsInOnThePortal() throws Exception {
        // The password goes as Base64 of its UTF-8 bytes; the raw response body is returned
        // unparsed so the test can hand it on as event data.
        String body = "{\"email\":\"" + OWNER + "\",\"password\":\""
                + Base64.getEncoder().encodeToString("portal-pass".getBytes(StandardCharsets.UTF_8)) + "\"}";
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url("https://admin.storeportal.example/api/user/login")
                .post(RequestBody.create(body, MediaType.get("application/json"))).build()).execute()) {
            return new String(r.body().bytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    @Config(shadows = PusherClient.class, instrumentedPackages = "com.pusher.client")
    public void theSignInServiceKeepsThePortalsTokensFromItsChannelAndOpensMyApps() throws Exception {
        // The service must be running before portalSends, since the frame needs the client it
        // subscribed with.
        LoginService service = signInService();
        String answer = ownerSignsInOnThePortal();
        portalSends(service, answer);
        // The expected access token is read from token.access_token in the same answer the service
        // receives.
        String token = com.google.gson.JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("token").get("access_token").getAsString();
        // A one-element array lets the lambda store the intent it found while polling.
        Intent[] started = new Intent[1];
        // the service handles the event on the client's own thread: it keeps the tokens, then opens My apps
        assertTrue(AppDriver.await(v -> (started[0] = shadowOf(service).getNextStartedActivity()) != null, 5000));
        Intent next = started[0];
        assertEquals(token, prefs().getString("access_token"));
        // Refresh tokens from the stub server begin with "prf-".
        assertTrue(prefs().getString("refresh_token").startsWith("prf-"));
        assertTrue(prefs().getBoolean(Constants.IS_PORTAL_SESSION));
        assertEquals(Portal_MyApps_Activity.class.getName(), next.getComponent().getClassName());
        Activity apps = AppDriver.launch(Portal_MyApps_Activity.class, next);
        assertTrue(AppDriver.await(v -> AppDriver.texts(apps).contains("Corner Shop France"), 10000));
    }

    @Test
    @Config(shadows = PusherClient.class, instrumentedPackages = "com.pusher.client")
    public void anEventWithoutTokensKeepsNothingAndOpensNothing() {
        LoginService service = signInService();
        portalSends(service, "{\"status\":\"cancelled\"}");
        // The condition never holds, so this only lets 1000 ms pass for the client thread to
        // handle the event before checking that nothing happened.
        AppDriver.await(v -> false, 1000);
        assertEquals("", prefs().getString("access_token"));
        assertFalse(prefs().getBoolean(Constants.IS_PORTAL_SESSION));
        assertNull(shadowOf(service).getNextStartedActivity());
    }

    @Test
    public void portalSignInFromTheMainScreenReachesMyApps() {
        // With the portal skipped, the splash leads to the main screen instead of the device
        // sign-in.
        prefs().putBoolean(Constants.IS_SKIP_PORTAL, true);
        Activity main = AppDriver.follow(AppDriver.launch(SplashMvvm.class, null), 10000);
        assertTrue(String.valueOf(main), main instanceof NewMainActivity);
        main.findViewById(R.id._floatingMyApps).performClick();
        Activity login = AppDriver.next(main, 5000);
        assertTrue(String.valueOf(login), login instanceof Portal_Login_Activity);

        Activity apps = signIn(login, OWNER, "portal-pass");
        assertTrue(String.valueOf(apps), apps instanceof Portal_MyApps_Activity);
        assertTrue(prefs().getBoolean(Constants.IS_PORTAL_SESSION));
        // Access tokens from the stub's login endpoint begin with "ptk-", unlike a test's own
        // values.
        assertTrue(prefs().getString("access_token").startsWith("ptk-"));
        assertTrue(AppDriver.await(v -> AppDriver.texts(apps).contains("Corner Shop France"), 10000));
        // Splitting into whole rows makes "Corner Shop" match only that app, not the substring of
        // "Corner Shop France".
        List<String> shown = Arrays.asList(AppDriver.texts(apps).split("\n"));
        // The other app in the stub data must not be listed for this owner.
        assertTrue(shown.toString(), shown.contains("Corner Shop") && !shown.contains("Sam's Blog"));
    }

    @Test
    public void wrongEntriesShowTheirErrors() {
        Activity login = AppDriver.launch(Portal_Login_Activity.class, null);
        // A malformed address is rejected on the form itself with the email error, before any
        // request.
        enter(login, "not-an-email", "portal-pass");
        assertEquals(login.getString(R.string._email_empty),
                String.valueOf(((EditText) login.findViewById(R.id.portalLoginEmail)).getError()));

        enter(login, OWNER, "wrong-pass");
        TextView error = login.findViewById(R.id.portalLoginError);
        // A wrong password reaches the server; the visible error is the signal that its answer
        // arrived.
        assertTrue(AppDriver.await(v -> error.getVisibility() == View.VISIBLE, 10000));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(login.getString(R.string.sp_sign_in_failed), error.getText().toString());
        assertFalse(prefs().getBoolean(Constants.IS_PORTAL_SESSION));
    }

    @Test
    public void forgotPasswordShowsThePortalsAnswer() {
        Activity login = AppDriver.launch(Portal_Login_Activity.class, null);
        login.findViewById(R.id.portalForgotPassword).performClick();
        Activity forgot = AppDriver.next(login, 5000);
        assertTrue(String.valueOf(forgot), forgot instanceof Portal_ForgetPassword_Activity);
        EditText email = forgot.findViewById(R.id.emailforgot);

        // "owner@" is rejected locally with the same email error as the login form.
        email.setText("owner@");
        forgot.findViewById(R.id.forgetSendEmail).performClick();
        assertEquals(forgot.getString(R.string._email_empty), String.valueOf(email.getError()));

        // an address the portal doesn't know: the spinner stops and the failure shows, the screen stays
        email.setText("nobody@storeportal.example");
        forgot.findViewById(R.id.forgetSendEmail).performClick();
        // The hidden spinner marks that the portal answered; the failure toast is checked only
        // after it.
        assertTrue(AppDriver.await(v -> forgot.findViewById(R.id.progressBar).getVisibility() == View.GONE, 10000));
        assertEquals(forgot.getString(R.string.sp_fail_title), ShadowToast.getTextOfLatestToast());
        assertFalse(forgot.isFinishing());

        email.setText(OWNER);
        forgot.findViewById(R.id.forgetSendEmail).performClick();
        // On success the screen finishes itself, with the portal's message as the latest toast.
        assertTrue(AppDriver.await(v -> forgot.isFinishing(), 10000));
        assertEquals("We have emailed your password reset link to " + OWNER, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchAndPickAnAppKeepsItsCredentialsAndStartsItsStore() {
        Activity apps = myApps();
        ((EditText) apps.findViewById(R.id.portalSearch)).setText("france");
        // the answer shows the search list at once; its rows come with the next layout
        assertTrue(AppDriver.await(v -> apps.findViewById(R.id.portalSearchRecycler).getVisibility() == View.VISIBLE
                && AppDriver.texts(apps).contains("Corner Shop France"), 10000));
        List<String> shown = Arrays.asList(AppDriver.texts(apps).split("\n"));
        // Whole-row matching shows the search list holds only the matching app, not the unfiltered
        // "Corner Shop".
        assertTrue(shown.toString(), shown.contains("Corner Shop France") && !shown.contains("Corner Shop"));

        // Tapping the row stores that app's client id and secret before the splash starts for its
        // store.
        AppDriver.tap(apps.findViewById(R.id.portalSearchRecycler), "Corner Shop France");
        assertEquals("corner-shop-fr", prefs().getString(Constants.AMS_CLIENT_ID));
        assertEquals("fr-secret", prefs().getString(Constants.AMS_CLIENT_SECRET));
        Activity splash = AppDriver.next(apps, 5000);
        assertTrue(String.valueOf(splash), splash instanceof SplashMvvm);
        // Following the splash to the main screen shows the stored credentials were used, and the
        // selected store is the picked app.
        assertTrue(AppDriver.follow(splash, 10000) instanceof NewMainActivity);
        assertEquals("Corner Shop France", prefs().getSelectedNewStore().getApp_name());
    }

    @Test
    public void logOutEndsThePortalSession() {
        Activity apps = myApps();
        // Logging out returns to the login screen and clears both the session flag and the access
        // token.
        apps.findViewById(R.id.portalLogout).performClick();
        Activity login = AppDriver.next(apps, 10000);
        assertTrue(String.valueOf(login), login instanceof Portal_Login_Activity);
        assertFalse(prefs().getBoolean(Constants.IS_PORTAL_SESSION));
        assertEquals("", prefs().getString("access_token"));
    }
}
