/*
 * Tests sign-in, sign-up, account, profile, address, password and order flows by driving the app's
 * real screens. Before each test the store config is patched so that the splash leads to the login
 * screen, and the helpers below reach each screen the way a user would: the login screen, then
 * sign-in, then the Account tab, then a card. Results are read from three places: the views, the
 * app's shared preferences singleton, and `StubServer.log`, whose entries show which requests went
 * out and how they were answered. Tests that need the main activity pass a one-element array,
 * which `account` fills so the test can reach the activity along with the fragment that is
 * returned.
 */
package app.elrorex.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.elrorex.android.AppDriver;
import app.elrorex.android.AppTest;
import app.elrorex.android.Mvvm.utils.Constants;
import app.elrorex.android.Mvvm.utils.NewSharedPreference;
import app.elrorex.android.Mvvm.views.activity.Authentication.NewCustomerLoginActivity;
import app.elrorex.android.Mvvm.views.activity.CustomerLoginSignUpActivity.CustomerForgetPasswordActvity;
import app.elrorex.android.Mvvm.views.activity.CustomerLoginSignUpActivity.CustomerLoginActivity;
import app.elrorex.android.Mvvm.views.activity.CustomerLoginSignUpActivity.CustomerSignUpActivity;
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity;
import app.elrorex.android.Mvvm.views.activity.MyAccount.CustomerMyAccountActivity;
import app.elrorex.android.Mvvm.views.activity.MyProfile.CustomerMyProfileActivity;
import app.elrorex.android.Mvvm.views.activity.PaymentWebview.CustomerPaymentWebviewActivity;
import app.elrorex.android.Mvvm.views.activity.PortalActivity.SplashMvvm;
import app.elrorex.android.Mvvm.views.fragment.CustomerChangePasswordFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerForgotPasswordFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerMyAccountFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerMyAddressFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerMyOrdersFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerMyProfileBillingFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerMyProfileFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerMyProfileShippingFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerOrderDetailsFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerSigninFragment;
import app.elrorex.android.R;
import app.elrorex.android.RoomDatabase.AppDataBase;
import app.elrorex.android.RoomDatabase.CartTableEntity;
import app.elrorex.android.RoomDatabase.DBUtility;
import app.elrorex.android.RoomDatabase.RecentTableEntity;
import app.elrorex.android.Utils.Const;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.StubServer;

/** Customer account and orders, from the login screen that the store config puts first, as a user would. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {
    /**
     * Patched into the store config before every test: the multisite and consent-form features get
     * status 0 and the login-first setting gets 1, so `loginScreen` reaches
     * `NewCustomerLoginActivity` without the site picker or the consent form.
     */
    static final String LOGIN_FIRST = "{\"theme\":{\"subscription_add_ons\":{\"multisite_support_feature\":{\"status\":0},"
            + "\"consent_form_feature\":{\"status\":0}},\"app_settings\":{\"general_settings\":{\"is_login_first_screen\":1}}}}";

    @Before
    public void loginFirst() {
        // JUnit runs the superclass `@Before` first, so this patch is applied after `AppTest` has
        // reset the server data. Tests that patch again do so on top of it.
        StubServer.patchConfig(LOGIN_FIRST);
        // the user has allowed notifications, so the main screen asks no permission (a system screen the app doesn't start itself)
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
    }

    // ------------------------------------------------------------------ helpers: the app's own ways in

    private static NewSharedPreference prefs() { return NewSharedPreference.getInstance(); }

    /** Starts the app from its launcher and follows it to the login screen. */
    private static NewCustomerLoginActivity loginScreen() {
        Activity a = AppDriver.launch(SplashMvvm.class, null);
        // Follows at most five started activities, waiting up to 15 s for each, and stops early on
        // the login screen or when nothing is started.
        for (int i = 0; i < 5 && !(a instanceof NewCustomerLoginActivity) && a != null; i++) a = AppDriver.next(a, 15000);
        assertTrue("login screen reached: " + a, a instanceof NewCustomerLoginActivity);
        return (NewCustomerLoginActivity) a;
    }

    /**
     * `requireView` throws if the fragment has no view yet, so these helpers are used only on
     * fragments that `top` returned.
     */
    private static View in(Fragment f, int id) { return f.requireView().findViewById(id); }

    private static void type(Fragment f, int id, String text) { ((EditText) in(f, id)).setText(text); }

    private static String text(Fragment f, int id) { return ((TextView) in(f, id)).getText().toString(); }

    /** Types the email and lets the store verify it (the password field then shows), then the password; returns the next screen. */
    private static Activity signIn(NewCustomerLoginActivity login, String email, String password) {
        // Ends with the password field showing, so the password can be typed at once.
        Fragment f = signInUpToPassword(login, email);
        type(f, R.id.inputPassword, password);
        in(f, R.id.btnSigin).performClick();
        // Returns null if the click starts nothing within 15 s, for example when the sign-in is
        // refused.
        return AppDriver.next(login, 15000);
    }

    private static Fragment signInUpToPassword(NewCustomerLoginActivity login, String email) {
        // The sign-in fragment must be the top screen, which is the case right after
        // `loginScreen`.
        Fragment f = top(login);
        assertTrue(f instanceof CustomerSigninFragment);
        type(f, R.id.inputPhoneOrEmail, email);
        in(f, R.id.btnSigin).performClick();
        // The password section becomes visible only after the store has answered the email check,
        // so this wait stands for that round trip.
        assertTrue("password field shown", AppDriver.await(v -> in(f, R.id.passRelate).getVisibility() == View.VISIBLE, 10000));
        return f;
    }

    /** Signs jane in from the login screen and opens the Account tab of the main screen's bottom navigation. */
    private static Fragment account(NewMainActivity[] main) {
        // Signs in with the account the server knows, whose current password is the one typed
        // here.
        Activity next = signIn(loginScreen(), "jane@example.com", "secret123");
        assertTrue("main screen after sign-in: " + next, next instanceof NewMainActivity);
        main[0] = (NewMainActivity) next;
        Fragment account = accountTab(main[0]);
        // The email in the account header is filled in after the profile loads, so waiting for it
        // means the account screen is ready.
        assertTrue(AppDriver.await(v -> text(account, R.id.mail).equals("jane@example.com"), 15000));
        return account;
    }

    /** The screen on top: the last fragment that shows a view (libraries add view-less ones). */
    private static Fragment top(Activity a) {
        java.util.List<Fragment> list = ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments();
        // Walks from the newest fragment back and skips those without a view, so view-less library
        // fragments never count as the screen.
        for (int i = list.size() - 1; i >= 0; i--) if (list.get(i).getView() != null) return list.get(i);
        return null;
    }

    /** Clicks a card of the account screen and waits for the screen it adds. */
    private static <T extends Fragment> T open(NewMainActivity[] main, int card, Class<T> type) {
        Fragment account = account(main);
        // Clicks the card on the account screen that was just opened, within the same main
        // activity.
        return open(main[0], account, card, type);
    }

    private static <T extends Fragment> T open(Activity main, Fragment from, int card, Class<T> type) {
        in(from, card).performClick();
        // Succeeds only when a fragment of the requested class is the top one with a view;
        // otherwise the assertion fails after 10 s.
        assertTrue(AppDriver.await(v -> type.isInstance(top(main)) , 10000));
        return type.cast(top(main));
    }

    private static <T> T offMain(Callable<T> c) {
        // Runs the database query on its own thread, away from the main thread, and blocks until
        // it ends; any failure is rethrown unchecked so the test fails.
        try { return Executors.newSingleThreadExecutor().submit(c).get(); } catch (Exception e) { throw new RuntimeException(e); }
    }

    // ------------------------------------------------------------------ one test a job


    @Test
    public void skipGoesOnAsAGuest() {
        NewCustomerLoginActivity login = loginScreen();
        // The skip control sits on the sign-in fragment.
        in(top(login), R.id._relateSkip).performClick();
        assertTrue(AppDriver.next(login, 10000) instanceof NewMainActivity);
        // A guest has no login session, but is marked as past the first start.
        assertFalse(prefs().getBoolean(Constants.LOGIN_SESSION));
        assertTrue(prefs().getBoolean(Constants.IS_NOT_FIRSTITME));
        // The login screen finishes itself once the main screen is started.
        assertTrue(login.isFinishing());
    }

    @Test
    public void signInKeepsTheSessionAndTheNextStartSkipsTheLogin() {
        Activity next = signIn(loginScreen(), "jane@example.com", "secret123");
        assertTrue(next instanceof NewMainActivity);
        assertTrue(prefs().getBoolean(Constants.LOGIN_SESSION));
        assertTrue(prefs().getBoolean(Constants.IS_GUEST));
        // The server's access token and login cookie are saved as it sends them.
        assertTrue(prefs().getString(Const.ACCESS_TOKEN).startsWith("ctk-"));
        assertTrue(prefs().getString(Const.wordpress_logged_in_).startsWith("jane|"));
        // The email is stored after a later profile request, so it is waited for instead of read
        // at once.
        assertTrue(AppDriver.await(v -> "jane@example.com".equals(prefs().getString(Constants.email)), 5000));
        assertEquals("Doe", prefs().getString(Constants.lname));

        // Preferences persist across launches in the same test, because the singleton is dropped
        // only in `startServers`; the second start should skip the login screen.
        Activity again = AppDriver.launch(SplashMvvm.class, null);
        for (int i = 0; i < 5 && !(again instanceof NewMainActivity) && again != null; i++) again = AppDriver.next(again, 15000);
        assertTrue("kept session goes past the login: " + again, again instanceof NewMainActivity);
    }

    @Test
    public void aSignInAfterAWrongPasswordOpensTheMainScreenOnce() {
        NewCustomerLoginActivity login = loginScreen();
        Fragment f = signInUpToPassword(login, "jane@example.com");
        type(f, R.id.inputPassword, "not-her-password");
        in(f, R.id.btnSigin).performClick();
        // the refused sign-in still asks for the profile and the cookies: the user retypes once they are answered
        assertTrue(AppDriver.await(v -> StubServer.log.stream().anyMatch(l -> l.contains("auth-cookies") && l.contains(" -> ")), 10000));
        type(f, R.id.inputPassword, "secret123");
        in(f, R.id.btnSigin).performClick();
        assertTrue(AppDriver.next(login, 15000) instanceof NewMainActivity);
        // Gives a second start, if any, about a second to arrive.
        AppDriver.await(v -> false, 1000);
        // `next` already took the first started intent from the queue, so null here means the main
        // screen was started only once.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anUnknownEmailOnTheSignInScreenSignsUpAndSignsIn() {
        NewCustomerLoginActivity login = loginScreen();
        Fragment f = signInUpToPassword(login, "sam.new@example.com");
        // For an email the store does not know, the password field asks for a new password, which
        // marks the sign-up path.
        assertEquals(login.getString(R.string.changepassowrd_new_password),
                ((com.google.android.material.textfield.TextInputLayout) in(f, R.id.inputPasswordText)).getHint().toString());
        type(f, R.id.inputPassword, "sams-pass-1");
        in(f, R.id.btnSigin).performClick();
        Activity main = AppDriver.next(login, 15000);
        assertTrue(main instanceof NewMainActivity);
        assertTrue(prefs().getBoolean(Constants.LOGIN_SESSION));
        assertTrue(AppDriver.await(v -> "sam.new@example.com".equals(prefs().getString(Constants.email)), 5000));

        // the new customer has no orders: My orders says so
        Fragment orders = open(main, accountTab((NewMainActivity) main), R.id.my_orders, CustomerMyOrdersFragment.class);
        // The empty-orders layout shows once the orders request has been answered.
        assertTrue(AppDriver.await(v -> in(orders, R.id.noOrderLay).getVisibility() == View.VISIBLE, 15000));
        assertTrue(AppDriver.texts(main).contains(main.getString(R.string.noordefound)));
        // No list row carries an order id.
        assertTrue(orderIds(orders).isEmpty());
    }

    @Test
    public void theGoogleAndFacebookButtonsOpenTheirSignIn() {
        // Turns on both social sign-in buttons in the store config before the app starts.
        StubServer.patchConfig("{\"theme\":{\"app_settings\":{\"general_settings\":{\"social_login_google_allowed_bool\":1,\"social_login_fb_allowed_bool\":1}}}}");
        NewCustomerLoginActivity login = loginScreen();
        View google = in(top(login), R.id._linearGoogleCircle);
        assertEquals(View.VISIBLE, google.getVisibility());
        // A height above zero shows that the button was laid out, not only marked visible.
        assertTrue(google.getHeight() > 0);
        google.performClick();
        // Only the intent is checked; the outside sign-in activity is never launched.
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", started.getComponent().getClassName());
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", started.getAction());

        View facebook = in(top(login), R.id._linearFacebookCircle);
        assertEquals(View.VISIBLE, facebook.getVisibility());
        assertTrue(facebook.getHeight() > 0);
        facebook.performClick();
        assertEquals("com.facebook.FacebookActivity", shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Opening either social sign-in leaves the login screen in place to take the result.
        assertFalse(login.isFinishing());
    }

    @Test
    public void signUpCreatesAnAccountThatSignsIn() {
        NewCustomerLoginActivity login = loginScreen();
        // The first login screen is kept for the sign-in at the end; this second, standalone login
        // screen only leads to sign-up.
        Activity standalone = AppDriver.launch(CustomerLoginActivity.class, null);
        standalone.findViewById(R.id._linearRegestreation).performClick();
        Activity signUp = AppDriver.next(standalone, 5000);
        assertTrue(signUp instanceof CustomerSignUpActivity);
        ((EditText) signUp.findViewById(R.id._editInputEmail)).setText("new.buyer@example.com");
        ((EditText) signUp.findViewById(R.id._editInputPassword)).setText("brand-new-pass");
        signUp.findViewById(R.id._btnSigin).performClick();
        Intent[] started = new Intent[1];
        // The side-menu intent is checked but never launched, so the captured intent must be taken
        // from the sign-up activity's own queue.
        assertTrue(AppDriver.await(v -> (started[0] = shadowOf(signUp).getNextStartedActivity()) != null, 15000));
        assertTrue(started[0].getComponent().getClassName().endsWith("CustomerSideMenuActivity"));

        // The new account is then signed in on the first login screen with the password just
        // chosen.
        assertTrue(signIn(login, "new.buyer@example.com", "brand-new-pass") instanceof NewMainActivity);
        assertTrue(prefs().getBoolean(Constants.LOGIN_SESSION));
    }

    @Test
    public void signingUpAgainAfterARefusalOpensTheSideMenuOnce() {
        // Only the start-up that reaches the login screen matters here; the activity itself is not
        // used.
        loginScreen();
        Activity signUp = AppDriver.launch(CustomerSignUpActivity.class, null);
        ((EditText) signUp.findViewById(R.id._editInputEmail)).setText("jane@example.com");
        ((EditText) signUp.findViewById(R.id._editInputPassword)).setText("whatever-1");
        signUp.findViewById(R.id._btnSigin).performClick();
        // The sign-up of an email that is already registered is refused through a dialog.
        assertTrue(AppDriver.await(v -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) signUp.findViewById(R.id._editInputEmail)).setText("new.buyer@example.com");
        ((EditText) signUp.findViewById(R.id._editInputPassword)).setText("brand-new-pass");
        signUp.findViewById(R.id._btnSigin).performClick();
        Intent[] started = new Intent[1];
        assertTrue(AppDriver.await(v -> (started[0] = shadowOf(signUp).getNextStartedActivity()) != null, 15000));
        assertTrue(started[0].getComponent().getClassName().endsWith("CustomerSideMenuActivity"));
        // The queue is empty after the one intent was taken, so the side menu was started exactly
        // once.
        assertEquals(null, shadowOf(signUp).getNextStartedActivity());
        // The latest dialog is still the dismissed refusal, so the successful sign-up showed no
        // new dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theStandaloneLoginRefusesAWrongPasswordAndOpensTheSideMenuOnTheRightOne() {
        loginScreen();
        Activity standalone = AppDriver.launch(CustomerLoginActivity.class, null);
        ((EditText) standalone.findViewById(R.id._editInputEmail)).setText("jane@example.com");
        ((EditText) standalone.findViewById(R.id._editInputPassword)).setText("not-her-password");
        standalone.findViewById(R.id._btnSigin).performClick();
        assertTrue(AppDriver.await(v -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        // While the refusal shows, nothing has been started.
        assertEquals(null, shadowOf(standalone).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) standalone.findViewById(R.id._editInputPassword)).setText("secret123");
        standalone.findViewById(R.id._btnSigin).performClick();
        Intent[] started = new Intent[1];
        assertTrue(AppDriver.await(v -> (started[0] = shadowOf(standalone).getNextStartedActivity()) != null, 15000));
        assertTrue(started[0].getComponent().getClassName().endsWith("CustomerSideMenuActivity"));
    }

    @Test
    public void theStandaloneScreensOpenWhenTheStoreSetsNoOpacityPercent() {
        // The store's opacity setting is an empty string; both standalone screens must still open
        // with it.
        StubServer.patchConfig("{\"theme\":{\"loginsignup_screen\":{\"opacity_percent\":\"\"}}}");
        loginScreen();
        Activity standalone = AppDriver.launch(CustomerLoginActivity.class, null);
        standalone.findViewById(R.id._linearRegestreation).performClick();
        assertTrue(AppDriver.next(standalone, 5000) instanceof CustomerSignUpActivity);
        standalone.findViewById(R.id._linearforgetPassword).performClick();
        assertTrue(AppDriver.next(standalone, 5000) instanceof CustomerForgetPasswordActvity);
    }

    @Test
    public void theStandaloneForgotPasswordScreenShowsTheStoresAnswerAndCloses() {
        loginScreen();
        Activity standalone = AppDriver.launch(CustomerLoginActivity.class, null);
        standalone.findViewById(R.id._linearforgetPassword).performClick();
        Activity forgot = AppDriver.next(standalone, 5000);
        assertTrue(forgot instanceof CustomerForgetPasswordActvity);
        // an address the store doesn't know: the spinner stops, the failure is said and the screen stays
        Dialog before = ShadowDialog.getLatestDialog();
        ((EditText) forgot.findViewById(R.id._editInputEmail)).setText("nobody@example.com");
        forgot.findViewById(R.id._btnSigin).performClick();
        assertTrue(AppDriver.await(v -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 10000));
        // The progress bar is hidden again once the failure is shown.
        assertEquals(View.GONE, forgot.findViewById(R.id._progressBarForgetPassword).getVisibility());
        assertFalse(forgot.isFinishing());
        Dialog failed = ShadowDialog.getLatestDialog();
        failed.dismiss();

        ((EditText) forgot.findViewById(R.id._editInputEmail)).setText("jane@example.com");
        forgot.findViewById(R.id._btnSigin).performClick();
        assertTrue(AppDriver.await(v -> forgot.isFinishing(), 10000));
        assertEquals("Password reset email has been sent to jane@example.com.", ShadowToast.getTextOfLatestToast());
        // Success shows a toast, not a dialog: the latest dialog is still the failure dismissed
        // above.
        assertEquals(failed, ShadowDialog.getLatestDialog());
    }

    @Test
    public void forgotPasswordShowsTheStoresAnswerAndReturnsToSignIn() {
        NewCustomerLoginActivity login = loginScreen();
        Fragment signIn = signInUpToPassword(login, "jane@example.com");
        in(signIn, R.id.forgotPassword).performClick();
        assertTrue(AppDriver.await(v -> top(login) instanceof CustomerForgotPasswordFragment, 5000));
        Fragment forgot = top(login);
        // The forgot-password screen comes pre-filled with the email typed on the sign-in screen.
        assertEquals("jane@example.com", text(forgot, R.id.inputEmailText));
        in(forgot, R.id.submit).performClick();
        assertTrue(AppDriver.await(v -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("Password reset email has been sent to jane@example.com.", ShadowToast.getTextOfLatestToast());
        // After the reset mail is sent, the app goes back to the sign-in fragment by itself.
        assertTrue(AppDriver.await(v -> top(login) instanceof CustomerSigninFragment, 5000));
    }


    @Test
    public void myAccountShowsTheCustomerAndSignOutClearsSessionCartAndRecent() {
        NewMainActivity[] main = new NewMainActivity[1];
        Fragment account = account(main);
        // The greeting is built from the first and last names in the customer's profile.
        assertEquals("Hi Jane Doe!", text(account, R.id.name));
        assertEquals("jane@example.com", text(account, R.id.mail));
        // the greeting reads on the header's colour
        assertNotEquals(((TextView) in(account, R.id.name)).getCurrentTextColor(),
                ((android.graphics.drawable.ColorDrawable) in(account, R.id.header).getBackground()).getColor());
        for (int card : new int[] {R.id.my_orders, R.id.my_profile, R.id.my_address, R.id.change_password, R.id.Logout})
            assertEquals(View.VISIBLE, in(account, card).getVisibility());
        // The sign-in card is for guests only, so it is hidden while a session exists.
        assertEquals(View.GONE, in(account, R.id.logInCard).getVisibility());

        AppDataBase db = AppDataBase.Companion.getAppDatabase(main[0]);
        // Puts one cart row and one recent-items row straight into the database, so sign-out has
        // something to clear.
        DBUtility.Companion.addUpdateCartTable(new CartTableEntity(0, "104", "", "Ceramic Mug", "", "12.00", "", "5", "yes", "no",
                "publish", false, "1", "", "0", "0", "12.00", "0", "instock", false, "simple", "0", "12.00", "4", ""), main[0]);
        DBUtility.Companion.addUpdateRecentTable(new RecentTableEntity(7, "104", null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, "no", "5", "4"), main[0]);
        // Waits until both rows have been written, each check reading both tables off the main
        // thread.
        assertTrue(AppDriver.await(v -> offMain(() -> db.roomDao().getProducts().size() == 1 && db.recentRoomDao().getProductsRecent().size() == 1), 5000));

        in(account, R.id.Logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.await(v -> !dialog.isShowing(), 5000));
        assertFalse(prefs().getBoolean(Constants.LOGIN_SESSION));
        assertFalse(prefs().getBoolean(Constants.IS_GUEST));
        // Sign-out writes empty strings for the token and the cookie hash, rather than leaving the
        // old values.
        assertEquals("", prefs().getString(Const.ACCESS_TOKEN));
        assertEquals("", prefs().getString(Const.cookie_hash));
        // The cart and recent tables are emptied in the background, so this is polled.
        assertTrue(AppDriver.await(v -> offMain(() -> db.roomDao().getProducts().isEmpty() && db.recentRoomDao().getProductsRecent().isEmpty()), 5000));
        // The account screen switches back to its guest layout without being reopened.
        assertEquals(View.VISIBLE, in(account, R.id.logInCard).getVisibility());
        assertEquals(View.GONE, in(account, R.id.my_orders).getVisibility());
    }

    @Test
    public void aGuestsAccountScreenOffersSignInAndSettingsButNoOrdersOrProfile() {
        NewCustomerLoginActivity login = loginScreen();
        in(top(login), R.id._relateSkip).performClick();
        NewMainActivity main = (NewMainActivity) AppDriver.next(login, 10000);
        // The account tab of a guest who skipped the login.
        Fragment account = accountTab(main);
        for (int card : new int[] {R.id.my_orders, R.id.my_profile, R.id.my_address, R.id.change_password, R.id.Logout})
            assertEquals(View.GONE, in(account, card).getVisibility());
        assertEquals(View.VISIBLE, in(account, R.id.logInCard).getVisibility());
        assertEquals(View.VISIBLE, in(account, R.id.settings).getVisibility());
        open(main, account, R.id.settings, app.elrorex.android.Mvvm.views.fragment.CustomerSettingsFragment.class);
        // The sign-in card opens the same sign-in fragment as the login screen, here inside the
        // main activity.
        open(main, account, R.id.logInCard, CustomerSigninFragment.class);
    }

    @Test
    public void settingsNameTheStoresRegionalLanguage() {
        NewCustomerLoginActivity login = loginScreen();
        in(top(login), R.id._relateSkip).performClick();
        NewMainActivity main = (NewMainActivity) AppDriver.next(login, 10000);
        Fragment settings = open(main, accountTab(main), R.id.settings, app.elrorex.android.Mvvm.views.fragment.CustomerSettingsFragment.class);
        // The language entry names the store's locale in its display form.
        assertEquals("English (United States)", text(settings, R.id.sub_text_language));
    }

    @Test
    public void showPasswordRevealsThePasswordEachTimeItIsTicked() {
        Fragment f = signInUpToPassword(loginScreen(), "jane@example.com");
        type(f, R.id.inputPassword, "secret123");
        // Three clicks tick, untick and tick again, so the password is shown if each tick reveals
        // it.
        for (int i = 0; i < 3; i++) in(f, R.id.checkboxPassword).performClick();
        assertFalse(((EditText) in(f, R.id.inputPassword)).getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
    }

    @Test
    public void aStoreThatKeepsOrdersProfileAndAddressesOffShowsNoneOfThem() {
        // A `store_authorization` of 2 in the config hides the order, profile and address cards
        // even for a signed-in customer.
        StubServer.patchConfig("{\"store_authorization\":2}");
        NewMainActivity[] main = new NewMainActivity[1];
        Fragment account = account(main);
        for (int card : new int[] {R.id.my_orders, R.id.my_profile, R.id.my_address})
            assertEquals(View.GONE, in(account, card).getVisibility());
    }

    @Test
    public void profileIsShownAndSaved() {
        NewMainActivity[] main = new NewMainActivity[1];
        Fragment profile = open(main, R.id.my_profile, CustomerMyProfileFragment.class);
        assertTrue(AppDriver.await(v -> text(profile, R.id.userProfileEmail).equals("jane@example.com"), 10000));
        assertEquals("Jane", text(profile, R.id.userProfileFirstName));
        assertEquals("Doe", text(profile, R.id.userProfileLastName));
        type(profile, R.id.userProfileFirstName, "Janet");
        in(profile, R.id.saveAction).performClick();
        // Saving may finish the activity or leave the profile fragment; either counts as done.
        assertTrue(AppDriver.await(v -> main[0].isFinishing() || !(top(main[0]) instanceof CustomerMyProfileFragment), 10000));

        // A freshly started profile activity loads the profile from the server again, so the new
        // name shows that the save reached it.
        Activity again = AppDriver.launch(CustomerMyProfileActivity.class, null);
        Fragment shown = top(again);
        assertTrue(AppDriver.await(v -> text(shown, R.id.userProfileFirstName).equals("Janet"), 10000));
        assertEquals("Doe", text(shown, R.id.userProfileLastName));
    }

    @Test
    public void addressesAreShownEditedAndSaved() {
        NewMainActivity[] main = new NewMainActivity[1];
        Fragment address = open(main, R.id.my_address, CustomerMyAddressFragment.class);
        // The address summary begins with the billing street line and includes the city.
        assertTrue(AppDriver.await(v -> text(address, R.id.tv_BillingAddress).startsWith("12 Oak Street"), 10000));
        assertTrue(text(address, R.id.tv_BillingAddress).contains("Seattle"));

        Fragment billing = open(main[0], address, R.id._relativebillingclick, CustomerMyProfileBillingFragment.class);
        assertTrue(AppDriver.await(v -> text(billing, R.id.billingAddressLine1).equals("12 Oak Street"), 10000));
        assertEquals("98101", text(billing, R.id.billingZipCode));
        type(billing, R.id.billingAddressLine1, "99 Pine Road");
        in(billing, R.id.saveAction).performClick();
        assertTrue(AppDriver.await(v -> "Profile Update Successfully".equals(ShadowToast.getTextOfLatestToast()), 10000));

        Activity again = AppDriver.launch(CustomerMyProfileActivity.class, null);
        Fragment shown = top(again);
        assertTrue(AppDriver.await(v -> text(shown, R.id.billingAddressLine1).equals("99 Pine Road"), 10000));
        // Fields that were not edited, like the city, keep their saved values.
        assertEquals("Seattle", text(shown, R.id.selectBillingCity));
    }

    @Test
    public void theShippingAddressIsShownEditedAndSaved() {
        NewMainActivity[] main = new NewMainActivity[1];
        Fragment address = open(main, R.id.my_address, CustomerMyAddressFragment.class);
        assertTrue(AppDriver.await(v -> text(address, R.id.textshippingAddress).startsWith("12 Oak Street"), 10000));

        Fragment shipping = open(main[0], address, R.id._relativeshippingclick, CustomerMyProfileShippingFragment.class);
        assertTrue(AppDriver.await(v -> text(shipping, R.id.shippingAddressLine1).equals("12 Oak Street"), 10000));
        assertEquals("98101", text(shipping, R.id.shippingZipCode));
        type(shipping, R.id.shippingAddressLine1, "7 Harbor Way");
        in(shipping, R.id.saveAction).performClick();
        assertTrue(AppDriver.await(v -> "Profile Update Successfully".equals(ShadowToast.getTextOfLatestToast()), 10000));

        Activity again = AppDriver.launch(CustomerMyProfileActivity.class, null);
        Fragment shown = top(again);
        assertTrue(AppDriver.await(v -> text(shown, R.id.shippingAddressLine1).equals("7 Harbor Way"), 10000));
        // Saving the shipping address leaves the billing address as it was.
        assertEquals("12 Oak Street", text(shown, R.id.billingAddressLine1));
    }


    @Test
    public void changedPasswordSignsIn() {
        NewMainActivity[] main = new NewMainActivity[1];
        Fragment change = open(main, R.id.change_password, CustomerChangePasswordFragment.class);
        type(change, R.id.old_password, "secret123");
        type(change, R.id.new_password, "fresh-pass-77");
        type(change, R.id.re_enter_pass, "fresh-pass-77");
        in(change, R.id.save_password).performClick();
        // The server's answer is shown as a toast.
        assertTrue(AppDriver.await(v -> "Your password has been successfully changed".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // The user starts the app again (kept session), signs out on the Account tab and signs in with the new password.
        Activity again = AppDriver.launch(SplashMvvm.class, null);
        // The session is still kept, so the start goes past the login screen to the main screen.
        for (int i = 0; i < 5 && !(again instanceof NewMainActivity) && again != null; i++) again = AppDriver.next(again, 15000);
        assertTrue(again instanceof NewMainActivity);
        main[0] = (NewMainActivity) again;
        Fragment account = accountTab(main[0]);
        in(account, R.id.Logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sign-out ends the session in the background, so the wait comes before the sign-in card
        // is used.
        assertTrue(AppDriver.await(v -> !prefs().getBoolean(Constants.LOGIN_SESSION), 5000));
        in(account, R.id.logInCard).performClick();
        assertTrue(AppDriver.await(v -> top(main[0]) instanceof CustomerSigninFragment, 5000));
        Fragment signIn = top(main[0]);
        type(signIn, R.id.inputPhoneOrEmail, "jane@example.com");
        in(signIn, R.id.btnSigin).performClick();
        assertTrue(AppDriver.await(v -> in(signIn, R.id.passRelate).getVisibility() == View.VISIBLE, 10000));
        type(signIn, R.id.inputPassword, "fresh-pass-77");
        in(signIn, R.id.btnSigin).performClick();
        // A non-empty cookie hash means the new password was accepted and the cookies were saved.
        assertTrue(AppDriver.await(v -> prefs().getBoolean(Constants.LOGIN_SESSION) && prefs().getString(Const.cookie_hash).length() > 0, 15000));
    }

    @Test
    public void myOrdersFromTheSideMenusAccountScreenListsTheOrdersNewestFirst() {
        assertTrue(signIn(loginScreen(), "jane@example.com", "secret123") instanceof NewMainActivity);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CustomerMyAccountActivity.class);
        android.os.Bundle extra = new android.os.Bundle();
        // The extras are passed in a `Bundle` stored under the key "extra".
        extra.putString("iv_back", "yes");
        intent.putExtra("extra", extra);
        Activity host = AppDriver.launch(CustomerMyAccountActivity.class, intent);
        // The activity adds its account fragment after start-up, so it is waited for.
        assertTrue(AppDriver.await(v -> top(host) instanceof CustomerMyAccountFragment, 5000));
        Fragment orders = open(host, top(host), R.id.my_orders, CustomerMyOrdersFragment.class);
        assertTrue(AppDriver.await(v -> orderIds(orders).size() == 3, 15000));
        // The order ids appear newest first, each with a "#" prefix.
        assertEquals(java.util.Arrays.asList("#4102", "#4101", "#4100"), orderIds(orders));
    }

    @Test
    public void theOrderSuccessScreensViewOrdersListsTheOrdersAndOpensAnOrdersDetailsScreen() {
        assertTrue(signIn(loginScreen(), "jane@example.com", "secret123") instanceof NewMainActivity);
        // the screen that a placed order ends on (as the payment screens start it), then its "View orders"
        Activity success = AppDriver.launch(app.elrorex.android.Mvvm.views.activity.PaymentWebview.CustomerOrderSuccessActivity.class, null);
        success.findViewById(R.id.viewOrdersBtn).performClick();
        Activity host = AppDriver.next(success, 5000);
        assertTrue("orders screen: " + host, host instanceof app.elrorex.android.Mvvm.views.activity.MyOrders.CustomerMyOrdersActivity);
        Fragment orders = top(host);
        assertTrue(orders instanceof CustomerMyOrdersFragment);
        assertTrue(AppDriver.await(v -> orderIds(orders).size() == 3, 15000));
        // Opens the order of the middle row through its clickable row layout.
        orderRow(orders, "#4101").findViewById(R.id._linearOrderList).performClick();
        Activity details = AppDriver.next(host, 5000);
        assertTrue("details screen: " + details, details instanceof app.elrorex.android.Mvvm.views.activity.MyOrders.CustomerMyOrderDetailsActivity);
        assertTrue(AppDriver.await(v -> top(details) instanceof CustomerOrderDetailsFragment
                && "4101".equals(text(top(details), R.id.orderidvalue)), 5000));
        assertTrue(AppDriver.await(v -> AppDriver.texts(details).contains("Ceramic Mug"), 5000));
        assertEquals("$24.00", text(top(details), R.id.subtotalprice));      // 2 x $12.00
        // The full screen text is the failure message, so a field that shows "null" can be found.
        assertFalse(AppDriver.texts(details), AppDriver.texts(details).contains("null"));
        // turned sideways, the details screen still closes on one back
        Activity turned = org.robolectric.Robolectric.buildActivity(details.getClass(), details.getIntent()).setup().recreate().get();
        assertTrue(AppDriver.await(v -> top(turned) instanceof CustomerOrderDetailsFragment, 5000));
        // One back press must finish the recreated activity, without first popping a fragment.
        turned.onBackPressed();
        assertTrue(turned.isFinishing());
    }

    @Test
    public void aPendingOrdersPayOpensTheStoresPaymentPage() {
        NewMainActivity[] main = new NewMainActivity[1];
        Fragment orders = open(main, R.id.my_orders, CustomerMyOrdersFragment.class);
        assertTrue(AppDriver.await(v -> orderIds(orders).size() == 3, 15000));
        for (String id : orderIds(orders)) {
            // Only the pending order, #4100, shows a pay button; the others hide it.
            assertEquals(id.equals("#4100") ? View.VISIBLE : View.GONE, orderRow(orders, id).findViewById(R.id.payButton).getVisibility());
        }
        orderRow(orders, "#4100").findViewById(R.id.payButton).performClick();
        Activity page = AppDriver.next(main[0], 5000);
        assertTrue("payment page: " + page, page instanceof CustomerPaymentWebviewActivity);
        String url = "https://store.storeportal.example/checkout/order-pay/4100/?pay_for_order=true&key=wc_order_p9q8r7";
        // The checkout address travels in the "extra" bundle under `checkOutUrl`, and the page's
        // `WebView` loads exactly that address.
        assertEquals(url, page.getIntent().getBundleExtra("extra").getString("checkOutUrl"));
        assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.paymentView)).getLastLoadedUrl());
    }

    @Test
    public void orderDetailsShowItemsAddressesTotalsAndNotesAndAnItemsReviewLinkOpensTheReviewScreen() {
        // With verified-owner reviews required, each item of a customer's order offers a review
        // link.
        StubServer.setting("woocommerce_review_rating_verification_required", "yes"); // owners review from their orders
        NewMainActivity[] main = new NewMainActivity[1];
        Fragment orders = open(main, R.id.my_orders, CustomerMyOrdersFragment.class);
        assertTrue(AppDriver.await(v -> orderIds(orders).size() == 3, 15000));
        RecyclerView list = (RecyclerView) in(orders, R.id.myOrdersRecyclerView);
        View first = null;
        // Takes the first attached row that has the order layout; the list is newest first, so
        // this is the newest order.
        for (int i = 0; i < list.getChildCount() && first == null; i++) first = list.getChildAt(i).findViewById(R.id._linearOrderList);
        first.performClick();
        assertTrue(AppDriver.await(v -> top(main[0]) instanceof CustomerOrderDetailsFragment, 10000));
        Fragment details = top(main[0]);
        // The order has one item, so the item list lays out exactly one row.
        assertTrue(AppDriver.await(v -> ((RecyclerView) in(details, R.id.recycler)).getChildCount() == 1, 5000));
        assertEquals("4102", text(details, R.id.orderidvalue));
        String shown = AppDriver.texts(main[0]);
        assertTrue(shown, shown.contains("Logo Hoodie"));
        assertTrue(shown, shown.contains("Leave at the door"));
        assertTrue(shown, shown.contains("12 Oak Street"));
        // The total is read from its own view, and the label text is used as the failure message.
        assertTrue(text(details, R.id.totalPrice), text(details, R.id.totalPrice).contains("35.10"));

        View review = ((RecyclerView) in(details, R.id.recycler)).getChildAt(0).findViewById(R.id.ll_writeReview);
        assertEquals(View.VISIBLE, review.getVisibility());
        review.performClick();
        Activity write = AppDriver.next(main[0], 5000);
        assertTrue("review screen: " + write, write instanceof app.elrorex.android.Mvvm.views.activity.ProductActivity.CustomerProductWriteARivewActivity);
        // The review screen receives the item's product id as the "_productId" extra.
        assertEquals("102", write.getIntent().getStringExtra("_productId"));
    }

    /**
     * Selects the bottom-navigation item whose title is "Account", so this depends on the English
     * menu title. If no item matches, the wait below fails after 10 s.
     */
    private static Fragment accountTab(NewMainActivity main) {
        BottomNavigationView nav = main.findViewById(R.id.navigation);
        for (int i = 0; i < nav.getMenu().size(); i++) {
            MenuItem item = nav.getMenu().getItem(i);
            if ("Account".contentEquals(item.getTitle())) nav.setSelectedItemId(item.getItemId());
        }
        assertTrue(AppDriver.await(v -> top(main) instanceof CustomerMyAccountFragment, 10000));
        return top(main);
    }

    /** The list row of an order; the paging list's load-state rows hold no order id. */
    private static View orderRow(Fragment orders, String id) {
        RecyclerView list = (RecyclerView) in(orders, R.id.myOrdersRecyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView orderId = list.getChildAt(i).findViewById(R.id.orderId);
            // Compares the shown text exactly, including its "#" prefix.
            if (orderId != null && id.equals(orderId.getText().toString())) return list.getChildAt(i);
        }
        // Rows that are not laid out are never found, because a `RecyclerView` only has children
        // for rows in view.
        throw new AssertionError("no row for order " + id);
    }

    private static java.util.List<String> orderIds(Fragment orders) {
        RecyclerView list = (RecyclerView) in(orders, R.id.myOrdersRecyclerView);
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Load-state rows have no `orderId` view and give null, so they are skipped.
            TextView id = list.getChildAt(i).findViewById(R.id.orderId);
            if (id != null) ids.add(id.getText().toString());
        }
        // Lists only the rows that are attached, in display order.
        return ids;
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void wrongPasswordShowsTheStoresErrorAndKeepsNoSession() {
        NewCustomerLoginActivity login = loginScreen();
        Fragment f = signInUpToPassword(login, "jane@example.com");
        type(f, R.id.inputPassword, "not-her-password");
        in(f, R.id.btnSigin).performClick();
        assertTrue(AppDriver.await(v -> ShadowToast.getTextOfLatestToast() != null, 10000));
        // The message the server sent is shown as a toast.
        assertEquals("The password you entered for jane@example.com is incorrect.", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean(Constants.LOGIN_SESSION));
        // A refused sign-in leaves the token as an empty string.
        assertEquals("", prefs().getString(Const.ACCESS_TOKEN));
        assertFalse(login.isFinishing());
    }

    @Test
    public void anUnknownEmailWhereTheStoreAllowsNoSignUpAsksForAValidEmail() {
        // The account settings turn off registration, so an unknown email can't lead to sign-up.
        StubServer.patchConfig("{\"account_settings\":[{\"id\":\"woocommerce_enable_myaccount_registration\",\"value\":\"no\"}]}");
        NewCustomerLoginActivity login = loginScreen();
        Fragment f = top(login);
        type(f, R.id.inputPhoneOrEmail, "sam.new@example.com");
        in(f, R.id.btnSigin).performClick();
        assertTrue(AppDriver.await(v -> login.getString(R.string.valid_email).equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The password section stays hidden and the email field stays editable, so the user can
        // correct the email.
        assertEquals(View.GONE, in(f, R.id.passRelate).getVisibility());
        assertTrue(in(f, R.id.inputPhoneOrEmail).isEnabled());
    }

    @Test
    public void signingInOfflineOpensTheNoInternetScreenAndAsksTheStoreNothing() {
        NewCustomerLoginActivity login = loginScreen();
        Fragment f = top(login);
        type(f, R.id.inputPhoneOrEmail, "jane@example.com");
        // The device goes offline after the email is typed and before the click, so the app's
        // connection check runs at the moment of the click.
        AppDriver.online(false);
        in(f, R.id.btnSigin).performClick();
        Activity next = AppDriver.next(login, 5000);
        assertTrue("no-internet screen: " + next, next instanceof app.elrorex.android.Mvvm.utils.NoInternetActivityNew);
        // No email check reached the server while offline.
        assertFalse(StubServer.log.stream().anyMatch(l -> l.contains("/verify-user")));
    }

    @Test
    public void emptyEmailOrPasswordShowsTheAppsMessage() {
        NewCustomerLoginActivity login = loginScreen();
        Fragment f = top(login);
        // The check for an empty email runs on the click itself, so its error can be read without
        // waiting.
        in(f, R.id.btnSigin).performClick();
        assertEquals(login.getString(R.string.email_empty), ((EditText) in(f, R.id.inputPhoneOrEmail)).getError().toString());
        assertEquals(View.GONE, in(f, R.id.passRelate).getVisibility());

        signInUpToPassword(login, "jane@example.com");
        // The password is still empty, so this click only sets the password error.
        in(f, R.id.btnSigin).performClick();
        assertEquals(login.getString(R.string.enter_your_password), ((EditText) in(f, R.id.inputPassword)).getError().toString());
        // Gives any late sign-in about a second, so the session check below would catch it.
        AppDriver.await(v -> false, 1000);
        assertFalse(prefs().getBoolean(Constants.LOGIN_SESSION));
    }

    @Test
    public void changePasswordChecksLengthAndConfirmationBeforeAsking() {
        NewMainActivity[] main = new NewMainActivity[1];
        Fragment change = open(main, R.id.change_password, CustomerChangePasswordFragment.class);
        type(change, R.id.old_password, "secret123");
        type(change, R.id.new_password, "short");
        type(change, R.id.re_enter_pass, "other-pass-1");
        // Both checks run on one click, so the length error and the mismatch error are set
        // together.
        in(change, R.id.save_password).performClick();
        assertEquals(main[0].getString(R.string.eight_character), ((EditText) in(change, R.id.new_password)).getError().toString());
        assertEquals(main[0].getString(R.string.did_not_match), ((EditText) in(change, R.id.re_enter_pass)).getError().toString());
        AppDriver.await(v -> false, 1000);
        // No request should have succeeded, so the success toast never appears.
        assertNotEquals("Your password has been successfully changed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongCurrentPasswordChangesNothing() {
        NewMainActivity[] main = new NewMainActivity[1];
        Fragment change = open(main, R.id.change_password, CustomerChangePasswordFragment.class);
        type(change, R.id.old_password, "not-her-password");
        type(change, R.id.new_password, "fresh-pass-77");
        type(change, R.id.re_enter_pass, "fresh-pass-77");
        in(change, R.id.save_password).performClick();
        // Waits for the server to answer the change request with 400.
        assertTrue(AppDriver.await(v -> StubServer.log.stream().anyMatch(l -> l.contains("/user/profile/change-password -> 400")), 10000));
        AppDriver.await(v -> false, 1000);
        assertNotEquals("Your password has been successfully changed", ShadowToast.getTextOfLatestToast());
        // After the refusal, the change-password screen stays on top.
        assertTrue(top(main[0]) instanceof CustomerChangePasswordFragment);
    }

    @Test
    public void aProfileWithAnEmptyNameIsNotSaved() {
        NewMainActivity[] main = new NewMainActivity[1];
        Fragment profile = open(main, R.id.my_profile, CustomerMyProfileFragment.class);
        assertTrue(AppDriver.await(v -> text(profile, R.id.userProfileFirstName).equals("Jane"), 10000));
        type(profile, R.id.userProfileFirstName, "");
        in(profile, R.id.saveAction).performClick();
        // The empty first name is caught locally and marked on its field.
        assertEquals(main[0].getString(R.string.first_name), ((EditText) in(profile, R.id.userProfileFirstName)).getError().toString());
        AppDriver.await(v -> false, 1000);
        assertTrue(top(main[0]) instanceof CustomerMyProfileFragment);
        // The trailing space in "/user/profile " matches only the profile path itself and not
        // paths below it such as "/user/profile/change-password", so this shows that no profile
        // POST was made.
        assertFalse(StubServer.log.stream().anyMatch(l -> l.startsWith("POST") && l.contains("/user/profile ")));
    }

    @Test
    public void signUpWithARegisteredEmailShowsTheAppsDialogAndOpensNothing() {
        loginScreen();
        Activity signUp = AppDriver.launch(CustomerSignUpActivity.class, null);
        ((EditText) signUp.findViewById(R.id._editInputEmail)).setText("jane@example.com");
        ((EditText) signUp.findViewById(R.id._editInputPassword)).setText("whatever-1");
        signUp.findViewById(R.id._btnSigin).performClick();
        assertTrue(AppDriver.await(v -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        // The dialog's text is read from the platform's standard message view.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertNotNull(message);
        // The server's error text is shown with an "Error: " prefix.
        assertTrue(message.getText().toString().startsWith("Error: The email address appears to be incorrect."));
        assertEquals(null, shadowOf(signUp).getNextStartedActivity());
    }
}
