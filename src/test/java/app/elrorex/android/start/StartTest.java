/*
 * Robolectric tests that launch the app at its splash activity against a stub server, change that
 * server's store config, and check which activity the app reaches. Further tests cover consent,
 * the multisite picker, settings rows, account deletion, language switching, the terms web view,
 * the failure screen and push notifications. The config patch has to be applied before the launch,
 * because the splash reads the config as it starts. The preference store and the server's config
 * and request log are shared by the app and the assertions. The store-route test reads the request
 * log to see which base URL each store sign-in was sent to.
 */
package app.elrorex.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.elrorex.android.AppDriver;
import app.elrorex.android.AppTest;
import app.elrorex.android.Mvvm.utils.Constants;
import app.elrorex.android.Mvvm.utils.NewSharedPreference;
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew;
import app.elrorex.android.Mvvm.views.activity.Authentication.NewCustomerLoginActivity;
import app.elrorex.android.Mvvm.views.activity.ConsentForm.NewConsentFormActvity;
import app.elrorex.android.Mvvm.views.activity.CustomerLoginSignUpActivity.CustomerLoginActivity;
import app.elrorex.android.Mvvm.views.activity.DefaultFailActivity;
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity;
import app.elrorex.android.Mvvm.views.activity.MultiSiteActivity.CustomerMultiSiteActivity;
import app.elrorex.android.Mvvm.views.activity.PortalActivity.SplashMvvm;
import app.elrorex.android.Mvvm.views.fragment.CustomerMultiLanguageFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerSigninFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerSettingsFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerTermsandconditions;
import app.elrorex.android.R;
import app.elrorex.android.Utils.Const;
import app.elrorex.android.services.MyFirebaseMessagingService;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubs.StubServer;

/** The start sequence from the launcher (splash, store config from GET default, the screen the config routes to),
 *  then the store setup reached from it: consent, multisite, settings, language, terms, offline/failure screens, push. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {
    /**
     * Three %d slots, filled in order: multisite support status, consent form status, then the
     * is_login_first_screen flag. For example, startWith(1, 0, 0) gives multisite status 1,
     * consent status 0 and login-first 0.
     */
    static final String FEATURES = "{\"theme\":{\"subscription_add_ons\":{\"multisite_support_feature\":{\"status\":%d},"
            + "\"consent_form_feature\":{\"status\":%d}},\"app_settings\":{\"general_settings\":{\"is_login_first_screen\":%d}}}}";

    /**
     * Applies the feature flags before launching the splash, so the config the splash loads
     * already has them. Returns whatever activity the chain of starts ends on, waiting at most 10
     * seconds.
     */
    private Activity startWith(int multisite, int consent, int loginFirst) {
        // The patch must happen before the launch on the next line, or the splash would route on
        // the unpatched config.
        StubServer.patchConfig(String.format(FEATURES, multisite, consent, loginFirst));
        return AppDriver.follow(AppDriver.launch(SplashMvvm.class, null), 10000);
    }

    /**
     * The store the screens write to, so assertions can read back the saved client ids, tokens,
     * language codes and failure messages.
     */
    private static NewSharedPreference prefs() {
        return NewSharedPreference.getInstance();
    }

    /** The main screen's bottom navigation item that the store's config names "Settings" (the fifth). */
    private static View openSettings(Activity main) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_account);
        // Selecting the item does not put the fragment in place at once, so this polls for up to 5
        // seconds until the settings fragment is in the container.
        assertTrue(AppDriver.await(v -> shown(main) instanceof CustomerSettingsFragment, 5000));
        return shown(main).requireView();
    }

    /**
     * Returns the fragment in the home container, or null when none is attached, in which case
     * every instanceof check on it is false.
     */
    private static Fragment shown(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.homeContainer);
    }

    /**
     * Returns the class name of the next activity the given one started, or null when none was
     * started or the intent has no explicit component. Robolectric removes each intent it returns
     * here, so a second call reports the start after that one.
     */
    private static String startedClass(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    // ------------------------------------------------------------------ the start

    @Test
    public void storeConfigLeadsToTheMainScreen() {
        // With all three flags at 0, the config sends the app straight to the main screen.
        assertTrue(startWith(0, 0, 0) instanceof NewMainActivity);
    }

    @Test
    public void consentFormOnShowsTheConsentForm() {
        // Consent on, multisite and login-first off: the consent form comes before anything else.
        Activity consent = startWith(0, 1, 0);
        assertTrue(consent instanceof NewConsentFormActvity);
        // The first assertion checks the screen's text; the second checks that both buttons'
        // labels share one text colour.
        assertTrue(AppDriver.texts(consent).contains("Your privacy"));
        // both labels in the button text colour on the button colour
        assertEquals(AppDriver.find(consent.getWindow().getDecorView(), "Accept").getCurrentTextColor(),
                AppDriver.find(consent.getWindow().getDecorView(), "Close").getCurrentTextColor());
    }

    @Test
    public void loginAsFirstScreenWithoutSessionShowsTheLogin() {
        // Login-first on, with no saved session, routes to the login activity rather than the main
        // screen.
        assertTrue(startWith(0, 0, 1) instanceof NewCustomerLoginActivity);
    }

    @Test
    public void multisiteWithTwoStoresShowsThePicker() {
        // Multisite on: the config lists two stores, so the store picker comes first.
        assertTrue(startWith(1, 0, 0) instanceof CustomerMultiSiteActivity);
    }

    @Test
    public void http420ShowsTheServersMessage() {
        // The default config request now fails, carrying this message.
        StubServer.failDefault("This store is closed");
        Activity splash = AppDriver.launch(SplashMvvm.class, null);
        // The result of the wait is ignored; the assertNotNull on the next lines is what fails if
        // no dialog appeared within 15 seconds.
        AppDriver.await(v -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("This store is closed", message.getText().toString());
        // The splash must stay put and not route anywhere once the config has failed.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ consent

    @Test
    public void acceptingTheConsentGoesOnToTheMainScreenAndIsKept() {
        // Accepting starts the main screen and finishes the form.
        Activity consent = startWith(0, 1, 0);
        AppDriver.tap(consent.getWindow().getDecorView(), "Accept");
        assertEquals(NewMainActivity.class.getName(), startedClass(consent));
        assertTrue(consent.isFinishing());
        // A fresh splash launch now skips the form and ends on the main screen, which shows the
        // acceptance was saved.
        assertTrue(AppDriver.follow(AppDriver.launch(SplashMvvm.class, null), 10000) instanceof NewMainActivity);
    }

    @Test
    public void acceptingWithLoginFirstGoesToTheLogin() {
        // Consent and login-first both on: accepting leads to login, not to the main screen.
        Activity consent = startWith(0, 1, 1);
        AppDriver.tap(consent.getWindow().getDecorView(), "Accept");
        assertEquals(NewCustomerLoginActivity.class.getName(), startedClass(consent));
    }

    @Test
    public void closingTheConsentFormEndsTheApp() {
        // Close finishes the form and starts nothing, so the app has no screen left.
        Activity consent = startWith(0, 1, 0);
        AppDriver.tap(consent.getWindow().getDecorView(), "Close");
        assertTrue(consent.isFinishing());
        assertNull(shadowOf(consent).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ multisite

    @Test
    public void pickingAStoreKeepsItsCredentialsReloadsItsConfigAndGoesOn() {
        // The picker rows are not bound at once, so this polls until both store rows are present.
        Activity picker = startWith(1, 0, 0);
        RecyclerView list = picker.findViewById(R.id.recycler);
        assertTrue(AppDriver.await(v -> list.getChildCount() == 2, 5000));
        String shown = AppDriver.texts(picker);
        // Passing the collected text as the failure message shows what was on screen when a name
        // is missing.
        assertTrue(shown, shown.contains("Corner Shop France") && shown.contains("United States") && shown.contains("France"));
        // Each of the two rows must show its country image.
        for (int i = 0; i < 2; i++)
            assertEquals(View.VISIBLE, list.getChildAt(i).findViewById(R.id._relateCountryImage).getVisibility());

        // Tapping a row stores that site's client id, secret and site name before Continue is
        // pressed.
        AppDriver.tap(picker.getWindow().getDecorView(), "Corner Shop France");
        assertEquals("corner-shop-fr", prefs().getString(Constants.AMS_CLIENT_ID));
        assertEquals("fr-secret", prefs().getString(Constants.AMS_CLIENT_SECRET));
        assertEquals("France", prefs().getString(Constants.siteName));

        // Continue reloads the config with the chosen store's credentials and then moves on. The
        // selected store's app name confirms which config was kept.
        picker.findViewById(R.id.conti_nue).performClick();
        Activity next = AppDriver.next(picker, 15000);
        assertTrue(String.valueOf(next), next instanceof NewMainActivity);
        assertEquals("Corner Shop France", prefs().getSelectedNewStore().getApp_name());
    }

    @Test
    public void continuingAgainAfterTheStoreConfigFailedGoesOnOnce() {
        // the user has allowed notifications, so the main screen asks no permission
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        // The picker must come first, so multisite is on.
        Activity picker = startWith(1, 0, 0);
        RecyclerView list = picker.findViewById(R.id.recycler);
        assertTrue(AppDriver.await(v -> list.getChildCount() == 2, 5000));
        AppDriver.tap(picker.getWindow().getDecorView(), "Corner Shop France");
        // The failure is set after the store is picked but before Continue, so it is the reload
        // that fails.
        StubServer.failDefault("The store is being updated");
        picker.findViewById(R.id.conti_nue).performClick();
        // The failed reload writes the server's message to the defaultFail preference.
        assertTrue(AppDriver.await(v -> "The store is being updated".equals(prefs().getString(Constants.defaultFail)), 10000));
        // A failed reload must not navigate.
        assertNull(shadowOf(picker).getNextStartedActivity());

        // no reply at all (the server can't be reached): the progress that blocks the screen goes away
        StubServer.failDefault(StubServer.NO_REPLY);
        picker.findViewById(R.id.conti_nue).performClick();
        // The progress dialog is fetched after the click, because the click is what shows it.
        android.app.Dialog progress = ((CustomerMultiSiteActivity) picker).getMprogress();
        assertTrue(progress.isShowing());
        // The dialog must close by itself within 15 seconds even though no reply came.
        assertTrue(AppDriver.await(v -> !progress.isShowing(), 15000));
        assertNull(shadowOf(picker).getNextStartedActivity());

        // Passing null clears the failure, so the third Continue succeeds.
        StubServer.failDefault(null);
        picker.findViewById(R.id.conti_nue).performClick();
        Activity next = AppDriver.next(picker, 15000);
        assertTrue(String.valueOf(next), next instanceof NewMainActivity);
        // Only the one start returned by next is expected. Any further queued start would mean an
        // earlier failed Continue navigated later on as well.
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void aServerErrorWithNoJsonBodyTakesThePickersProgressAway() throws Exception {
        // Runs the multisite start to get the config into the preferences; the activity returned
        // is not needed.
        startWith(1, 0, 0);
        // the portal answers the store config with an error and an empty body, not JSON
        com.sun.net.httpserver.HttpServer down = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        // Answers every path with 503. The length of -1 tells the JDK HttpServer to send no body,
        // so there is nothing to parse as JSON. Port 0 in the address above lets the system pick a
        // free port.
        down.createContext("/", x -> { x.sendResponseHeaders(503, -1); x.close(); });
        down.start();
        try {
            // Points the portal link at the local server, so the picker's reload of the config
            // goes there.
            prefs().putString(Constants.AMS_LINK, "http://127.0.0.1:" + down.getAddress().getPort() + "/");
            Activity picker = AppDriver.launch(CustomerMultiSiteActivity.class, null);
            RecyclerView list = picker.findViewById(R.id.recycler);
            assertTrue(AppDriver.await(v -> list.getChildCount() == 2, 5000));
            AppDriver.tap(picker.getWindow().getDecorView(), "Corner Shop France");
            picker.findViewById(R.id.conti_nue).performClick();
            android.app.Dialog progress = ((CustomerMultiSiteActivity) picker).getMprogress();
            assertTrue(progress.isShowing());
            assertTrue(AppDriver.await(v -> !progress.isShowing(), 10000));
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            down.stop(0);
        }
    }

    // ------------------------------------------------------------------ store routes

    /** The requests for this path that the stand-in served, as it logged them ("POST host/path -> status"). */
    private static java.util.List<String> served(String path) {
        // Collects log lines such as "POST host/api/wc/login -> 200" whose path is followed by the
        // arrow.
        java.util.List<String> out = new java.util.ArrayList<>();
        // The lock is held while iterating, because the server can add entries from its own
        // threads.
        synchronized (StubServer.log) {
            for (String l : StubServer.log) if (l.contains(path + " -> ")) out.add(l);
        }
        return out;
    }

    /** The store sign-in request that the action sends, as the stand-in logged it. */
    private static String storeSignIn(Runnable action) {
        // Counts the sign-in entries before the action. After the wait, the first new entry sits
        // at that index: with 3 earlier sign-ins, the action's request is entry 3.
        int before = served("/api/wc/login").size();
        action.run();
        // Waits up to 15 seconds for the sign-in request to reach the server.
        assertTrue(AppDriver.await(v -> served("/api/wc/login").size() > before, 15000));
        return served("/api/wc/login").get(before);
    }

    /** Jane signs in on the customer login screen: her email, which the store verifies, then her password. */
    private static void signInAsJane(Activity login) {
        // The loop keeps the last sign-in fragment it finds. If none is attached, signIn stays
        // null and the next line throws.
        Fragment signIn = null;
        for (Fragment f : ((FragmentActivity) login).getSupportFragmentManager().getFragments())
            if (f instanceof CustomerSigninFragment) signIn = f;
        View form = signIn.requireView();
        ((EditText) form.findViewById(R.id.inputPhoneOrEmail)).setText("jane@example.com");
        // The first click submits the email alone. The password row appears only after the store
        // has checked it, which can take up to 10 seconds.
        form.findViewById(R.id.btnSigin).performClick();
        assertTrue(AppDriver.await(v -> form.findViewById(R.id.passRelate).getVisibility() == View.VISIBLE, 10000));
        ((EditText) form.findViewById(R.id.inputPassword)).setText("secret123");
        // The second click submits the email and password together.
        form.findViewById(R.id.btnSigin).performClick();
    }

    /**
     * The v2 route for login is switched off and a separate v1 base is given. Every sign-in below
     * must go to that v1 base, whichever screen last wrote the routes.
     */
    @Test
    public void aRouteThatTheStoreOffersOnlyOnV1IsCalledAtTheV1Base() {
        // API v2 is on, but the store offers sign-in only on v1, which has a base of its own
        StubServer.patchConfig("{\"api_v1_baseurl\":\"https://store.storeportal.example/v1/api/wc\","
                + "\"api_version_info\":{\"api_ams_wc_login\":{\"v2_status\":0}}}");
        // Prefix of the log line for a sign-in sent to the v1 base.
        String atV1 = "POST store.storeportal.example/v1/api/wc/login -> ";

        // the routes that the start writes
        Activity login = startWith(0, 0, 1);
        // Login-first on, so the start ends on the login screen.
        assertTrue(String.valueOf(login), login instanceof NewCustomerLoginActivity);
        String sent = storeSignIn(() -> signInAsJane(login));
        assertTrue(sent, sent.startsWith(atV1));

        // the routes that the standalone login screen writes from the config it loads
        Activity standalone = AppDriver.launch(CustomerLoginActivity.class, null);
        // The progress bar goes away once this screen has loaded its own config, so its routes are
        // written before the sign-in.
        assertTrue(AppDriver.await(v -> standalone.findViewById(R.id._progressBar).getVisibility() == View.GONE, 15000));
        sent = storeSignIn(() -> {
            ((EditText) standalone.findViewById(R.id._editInputEmail)).setText("jane@example.com");
            ((EditText) standalone.findViewById(R.id._editInputPassword)).setText("secret123");
            standalone.findViewById(R.id._btnSigin).performClick();
        });
        assertTrue(sent, sent.startsWith(atV1));

        // the routes that picking a site writes
        Activity picker = AppDriver.launch(CustomerMultiSiteActivity.class, null);
        // Pick a store and continue, which writes the routes again.
        RecyclerView list = picker.findViewById(R.id.recycler);
        assertTrue(AppDriver.await(v -> list.getChildCount() == 2, 5000));
        AppDriver.tap(picker.getWindow().getDecorView(), "Corner Shop France");
        picker.findViewById(R.id.conti_nue).performClick();
        // Waits for the picker to move on, so the routes are written before the login screen is
        // launched.
        assertTrue(AppDriver.await(v -> startedClass(picker) != null, 15000));
        Activity again = AppDriver.launch(NewCustomerLoginActivity.class, null);
        sent = storeSignIn(() -> signInAsJane(again));
        assertTrue(sent, sent.startsWith(atV1));

        // the routes that the main screen writes again from the config it loads
        int loads = served("default").size();
        // The main screen loads the config again; the count taken before the launch detects its
        // new request.
        AppDriver.launch(NewMainActivity.class, null);
        assertTrue(AppDriver.await(v -> served("default").size() > loads, 15000));
        // The condition is never true, so this only lets about a second pass while the main screen
        // applies the loaded config.
        AppDriver.await(v -> false, 1000);
        Activity afterMain = AppDriver.launch(NewCustomerLoginActivity.class, null);
        sent = storeSignIn(() -> signInAsJane(afterMain));
        assertTrue(sent, sent.startsWith(atV1));
    }

    // ------------------------------------------------------------------ settings

    @Test
    public void settingsShowTheRowsTheStoreConfigTurnsOn() {
        // Under the default config, language, chat, currency and terms rows show, with USD as the
        // currency. The site row is hidden because multisite is off. Delete account is hidden
        // because no access token is saved; the deletion tests save one and then see the row.
        View settings = openSettings(startWith(0, 0, 0));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.language_arrow).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rv_chat).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rv_currency).getVisibility());
        assertEquals("USD", ((TextView) settings.findViewById(R.id.sub_text_currency)).getText().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rv_tandc).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.rv_site).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.rv_deleteAccount).getVisibility());
    }

    @Test
    public void settingsHideCurrencyAndTermsWhenTheStoreHasNone() {
        // Service 2 together with an empty terms page URL must hide both the currency and the
        // terms rows.
        StubServer.patchConfig("{\"service\":2,\"theme\":{\"app_settings\":{\"general_settings\":"
                + "{\"website_terms_conditions_page_url\":\"\"}}}}");
        View settings = openSettings(startWith(0, 0, 0));
        assertEquals(View.GONE, settings.findViewById(R.id.rv_currency).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.rv_tandc).getVisibility());
    }

    /** Signs jane in at the stand-in store as the login screen would: her token, or null when the store refuses. */
    private static String janeToken() throws Exception {
        // Signs in by calling the server directly, outside the app, so a test can check that the
        // account exists or no longer does.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url("https://store.storeportal.example/api/wc/login")
                .post(RequestBody.create("{\"username\":\"jane\",\"password\":\"secret123\"}", MediaType.get("application/json")))
                .build()).execute()) {
            // The body is read fully while the response is still open; try-with-resources closes
            // it afterwards.
            String body = new String(r.body().bytes(), StandardCharsets.UTF_8);
            // Only a 200 reply yields a token. Any other status returns null, which is what the
            // deletion test expects once the account is gone.
            return r.code() == 200 ? JsonParser.parseString(body).getAsJsonObject().get("access_token").getAsString() : null;
        }
    }


    @Test
    public void deletingTheAccountDeletesItAtTheServerAndLogsOut() throws Exception {
        Activity main = startWith(0, 0, 0);
        // The token is saved before settings are opened, so the delete row appears.
        prefs().putString(Const.ACCESS_TOKEN, janeToken());
        View settings = openSettings(main);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rv_deleteAccount).getVisibility());
        // The click opens a confirmation dialog; its positive button confirms the deletion.
        settings.findViewById(R.id.rv_deleteAccount).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();

        // Logging out empties the saved token; this polls for up to 10 seconds.
        assertTrue(AppDriver.await(v -> prefs().getString(Const.ACCESS_TOKEN).isEmpty(), 10000));
        assertEquals(NewCustomerLoginActivity.class.getName(), startedClass(main));
        // The server now refuses the credentials, so the account was deleted there.
        assertNull(janeToken());
    }

    @Test
    public void deletingTheAccountOfflineShowsTheNoInternetScreenUntilTheConnectionReturns() throws Exception {
        Activity main = startWith(0, 0, 0);
        prefs().putString(Const.ACCESS_TOKEN, janeToken());
        View settings = openSettings(main);
        // The connection goes down before the deletion is confirmed.
        AppDriver.online(false);
        settings.findViewById(R.id.rv_deleteAccount).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();

        // With no connection, the no-internet screen opens instead of a request being sent.
        Activity offline = AppDriver.next(main, 5000);
        assertTrue(String.valueOf(offline), offline instanceof NoInternetActivityNew);
        // A pause of about a second, to show the offline screen stays open rather than closing by
        // itself.
        AppDriver.await(v -> false, 1000);
        assertFalse(offline.isFinishing());
        // The account still works at the server, so nothing was deleted while offline.
        assertNotNull(janeToken());

        // When the connection returns, the offline screen finishes within 10 seconds.
        AppDriver.online(true);
        assertTrue(AppDriver.await(v -> offline.isFinishing(), 10000));
    }

    // ------------------------------------------------------------------ language

    private static View openLanguages(Activity main) {
        // The language row in settings replaces settings with the language list fragment.
        openSettings(main).findViewById(R.id.rv_language).performClick();
        assertTrue(AppDriver.await(v -> shown(main) instanceof CustomerMultiLanguageFragment, 5000));
        return shown(main).requireView();
    }

    @Test
    public void pickingARightToLeftLanguageSavesItAndRestartsTheMainScreen() {
        // Choosing a right-to-left language saves its code and restarts the main screen, finishing
        // the old one.
        Activity main = startWith(0, 0, 0);
        AppDriver.tap(openLanguages(main), "Arabic");
        assertEquals("ar-ar", prefs().getString(Constants.languageCode));
        assertTrue(main.isFinishing());
        assertEquals(NewMainActivity.class.getName(), startedClass(main));
    }

    @Test
    public void leavingRightToLeftRestartsWhileAnotherLeftToRightLanguageOnlyGoesBack() {
        Activity main = startWith(0, 0, 0);
        AppDriver.tap(openLanguages(main), "Amharic");
        assertEquals("am-am", prefs().getString(Constants.languageCode));
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(AppDriver.await(v -> !(shown(main) instanceof CustomerMultiLanguageFragment), 5000));

        // The code is saved directly, so a freshly launched main screen starts right-to-left.
        prefs().putString(Constants.languageCode, "ar-ar");
        Activity rtl = AppDriver.launch(NewMainActivity.class, null);
        // Switching from right-to-left back to left-to-right restarts the main screen.
        AppDriver.tap(openLanguages(rtl), "Afrikaans");
        assertEquals("af-af", prefs().getString(Constants.languageCode));
        assertTrue(rtl.isFinishing());
        assertEquals(NewMainActivity.class.getName(), startedClass(rtl));
    }

    // ------------------------------------------------------------------ terms

    @Test
    public void termsRowShowsTheStoresTermsPageInAWebView() {
        // The terms row opens the terms fragment, whose web view loads the store's terms page.
        Activity main = startWith(0, 0, 0);
        openSettings(main).findViewById(R.id.rv_tandc).performClick();
        assertTrue(AppDriver.await(v -> shown(main) instanceof CustomerTermsandconditions, 5000));
        WebView page = shown(main).requireView().findViewById(R.id.webView);
        assertEquals("https://store.storeportal.example/terms-and-conditions/", shadowOf(page).getLastLoadedUrl());
    }

    // ------------------------------------------------------------------ failure screen

    @Test
    public void failureScreenShowsTheStoresMessageAndKeepsBack() {
        // A failing default request makes the splash save the server's message.
        StubServer.failDefault("Store suspended for maintenance");
        AppDriver.launch(SplashMvvm.class, null);
        // The wait's result is ignored; the text assertion below fails if the message never
        // arrived.
        AppDriver.await(v -> "Store suspended for maintenance".equals(prefs().getString(Constants.defaultFail)), 15000);
        // The failure screen is launched directly and shows the saved message.
        Activity fail = AppDriver.launch(DefaultFailActivity.class, null);
        assertTrue(AppDriver.texts(fail).contains("Store suspended for maintenance"));
        // Back is swallowed here, so the screen stays open.
        fail.onBackPressed();
        assertFalse(fail.isFinishing());
    }

    // ------------------------------------------------------------------ push

    @Test
    public void aPushMessageShowsAsANotificationOnTheAppsChannel() {
        // A RemoteMessage is built from this bundle, giving the service a message with a title and
        // a body.
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Summer sale");
        data.putString("gcm.n.body", "20% off all mugs today");
        // Robolectric creates the service so that onMessageReceived can be called directly, with
        // no messaging backend.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted, carrying the message's title and body on the
        // app's channel.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Summer sale", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("20% off all mugs today", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("my_channel_01", n.getChannelId());
    }
}
