/*
 * Drives the shop app's cart-to-order flow end to end under Robolectric, with StubServer answering
 * the store's API calls and logging each request. Tests first reach the main screen through
 * startApp (guest) or signedIn (the login-first setup), then write cart rows straight into Room
 * with putInCart. From there they open the cart, coupon, reward, checkout, shipping, payment and
 * web payment screens, mostly by clicks and AppDriver.next. Each test checks the visible totals,
 * the shared preferences the screens leave behind, or the orders read back from StubServer.
 * Helpers are ordered by need: most screens read the Room cart on an io thread, so tests wait for
 * each screen's cart copy before acting.
 */
package app.elrorex.android.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.elrorex.android.AppDriver;
import app.elrorex.android.AppTest;
import app.elrorex.android.Mvvm.model.CustomerShippingRequest;
import app.elrorex.android.Mvvm.utils.Constants;
import app.elrorex.android.Mvvm.utils.NewSharedPreference;
import app.elrorex.android.Mvvm.views.activity.Authentication.NewCustomerLoginActivity;
import app.elrorex.android.Mvvm.views.activity.Cart.CustomerCartActivity;
import app.elrorex.android.Mvvm.views.activity.Checkout.CustomerAdditionalFieldsActivity;
import app.elrorex.android.Mvvm.views.activity.Checkout.CustomerCustomCheckout;
import app.elrorex.android.Mvvm.views.activity.Checkout.CustomerNormalCheckout;
import app.elrorex.android.Mvvm.views.activity.Checkout.CustomerNormalCheckoutMYAddress;
import app.elrorex.android.Mvvm.views.activity.Checkout.CustomerNormalCheckoutShippingFields;
import app.elrorex.android.Mvvm.views.activity.CouponAndReward.CustomerCouponActivity;
import app.elrorex.android.Mvvm.views.activity.CouponAndReward.CustomerRewardActivity;
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity;
import app.elrorex.android.Mvvm.views.activity.PaymentMethods.CustomerPaymentMethodsActivity;
import app.elrorex.android.Mvvm.views.activity.PaymentWebview.CustomerOrderFailureActivity;
import app.elrorex.android.Mvvm.views.activity.PaymentWebview.CustomerOrderSuccessActivity;
import app.elrorex.android.Mvvm.views.activity.PaymentWebview.CustomerPaymentWebviewActivity;
import app.elrorex.android.Mvvm.views.activity.PortalActivity.SplashMvvm;
import app.elrorex.android.Mvvm.views.activity.ShippingMethods.CustomerShippingMethods;
import app.elrorex.android.Mvvm.views.fragment.CustomerCartFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerSigninFragment;
import app.elrorex.android.R;
import app.elrorex.android.RoomDatabase.AppDataBase;
import app.elrorex.android.RoomDatabase.CartTableEntity;
import app.elrorex.android.RoomDatabase.DBUtility;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.StubServer;

/** Cart and checkout: the Room cart, coupons, points, checkout, shipping, payment, the order and its payment. */
@RunWith(RobolectricTestRunner.class)
public class CartCheckoutTest extends AppTest {
    /**
     * Splash configuration patched into StubServer before each launch: the two add-on features are
     * switched off, and the single %d fills is_login_first_screen, with 0 used by startApp and 1
     * by signedIn.
     */
    static final String PLAIN_START = "{\"theme\":{\"subscription_add_ons\":{\"multisite_support_feature\":{\"status\":0},"
            + "\"consent_form_feature\":{\"status\":0}},\"app_settings\":{\"general_settings\":{\"is_login_first_screen\":%d}}}}";

    // ------------------------------------------------------------------ helpers: the app's own ways in

    private static NewSharedPreference prefs() { return NewSharedPreference.getInstance(); }

    /** Starts the app from its launcher to the main screen (store settings, rewards and currency loaded). */
    private static NewMainActivity startApp() {
        // The login-first flag must be 0 here, or the launch chain would stop at the login screen
        // instead of reaching NewMainActivity.
        StubServer.patchConfig(String.format(PLAIN_START, 0));
        // AppDriver.follow walks the screens opened after the splash for up to 15 s and hands back
        // the one it ends on, which must be the main screen.
        Activity a = AppDriver.follow(AppDriver.launch(SplashMvvm.class, null), 15000);
        assertTrue("main screen: " + a, a instanceof NewMainActivity);
        // The stored settings JSON must carry the tax display key before a test goes on, since the
        // cart totals and the tax tests below read and edit that stored string.
        assertTrue(AppDriver.await(v -> prefs().getString("responseSettingData").contains("woocommerce_tax_display_cart"), 15000));
        return (NewMainActivity) a;
    }

    /** Starts the app with the login first and signs jane in (450 points). */
    private static NewMainActivity signedIn() {
        // Setting the flag to 1 makes the splash lead to the login screen instead of the main one.
        StubServer.patchConfig(String.format(PLAIN_START, 1));
        Activity a = AppDriver.launch(SplashMvvm.class, null);
        // Steps forward through at most five screens, stopping early on the login screen or when
        // no further screen opens (null).
        for (int i = 0; i < 5 && !(a instanceof NewCustomerLoginActivity) && a != null; i++) a = AppDriver.next(a, 15000);
        assertTrue("login screen: " + a, a instanceof NewCustomerLoginActivity);
        // The login screen hosts its form in a fragment, so the same top-fragment lookup used for
        // the cart finds the sign-in form here.
        Fragment f = cartFragment(a);
        assertTrue(f instanceof CustomerSigninFragment);
        ((EditText) f.requireView().findViewById(R.id.inputPhoneOrEmail)).setText("jane@example.com");
        // Sign-in has two steps: the first click with only the email reveals the password row
        // (passRelate), and the wait below holds until that row is visible.
        f.requireView().findViewById(R.id.btnSigin).performClick();
        assertTrue(AppDriver.await(v -> f.requireView().findViewById(R.id.passRelate).getVisibility() == View.VISIBLE, 10000));
        ((EditText) f.requireView().findViewById(R.id.inputPassword)).setText("secret123");
        // The second click, now with the password typed, signs in and moves on to the main screen.
        f.requireView().findViewById(R.id.btnSigin).performClick();
        Activity main = AppDriver.next(a, 15000);
        assertTrue("main after sign-in: " + main, main instanceof NewMainActivity);
        assertTrue(AppDriver.await(v -> prefs().getString("responseSettingData").contains("woocommerce_tax_display_cart"), 15000));
        return (NewMainActivity) main;
    }

    /** A cart row as the product screen writes it (sale "0" when none, price = ams_price_to_display, stock managed). */
    private static CartTableEntity row(String id, String name, String price, String sale, String regular, String stock,
                                       String soldIndividually, String qty, String points) {
        // Every other column is fixed; price is passed twice and id twice, and the boolean after
        // "publish" is true only when sale is not "0". For mugs (sale "0") it is false; for tote
        // (sale "17.60") it is true; an empty sale string also gives true.
        return new CartTableEntity(0, id, "", name, "", price, sale, stock, "true", soldIndividually, "publish",
                !"0".equals(sale), qty, "[15]", "0", points, price, id, "publish", false, "simple", "0", regular, "0,0", "[]");
    }

    /**
     * One mug costs 12.00 and earns 12.0 points, so mugs(2) adds 24.00 and 24 points to the cart,
     * and stock 25 leaves room to raise the quantity.
     */
    static CartTableEntity mugs(int qty) { return row("104", "Ceramic Mug", "12.00", "0", "12.00", "25", "false", "" + qty, "12.0"); }
    /**
     * The tote sells at 17.60 against a regular 22.00, with 7 in stock and 18.0 points, so mugs(2)
     * plus tote() totals 24.00 + 17.60 = 41.60 and 24 + 18 = 42 points.
     */
    static CartTableEntity tote() { return row("106", "Canvas Tote", "17.60", "17.60", "22.00", "7", "false", "1", "18.0"); }

    /**
     * Runs the call on a fresh single-thread executor and blocks for its result, because Room
     * refuses queries on the main thread by default; any failure, checked or not, is rethrown
     * wrapped in a RuntimeException.
     */
    private static <T> T offMain(Callable<T> c) {
        try { return Executors.newSingleThreadExecutor().submit(c).get(); } catch (Exception e) { throw new RuntimeException(e); }
    }

    private static List<CartTableEntity> cart(Activity a) {
        // Reads every stored cart row through the app's own DAO, off the main thread, so tests see
        // exactly what the screens will load.
        return offMain(() -> AppDataBase.Companion.getAppDatabase(a).roomDao().getProducts());
    }

    /** Adds the rows the way the product screens do (DBUtility on the io scheduler) and waits until they are stored. */
    private static void putInCart(Activity a, CartTableEntity... rows) {
        // The count taken first is the baseline for the wait, so every row passed must be new to
        // the cart: the wait needs the count to grow by exactly the number of rows.
        int before = cart(a).size();
        // Each row goes through DBUtility as the product screens do, and the write lands on
        // another thread, which is why the count is polled below instead of read at once.
        for (CartTableEntity r : rows) DBUtility.Companion.addUpdateCartTable(r, a);
        assertTrue(AppDriver.await(v -> cart(a).size() == before + rows.length, 5000));
    }

    /** Opens the cart screen as the category screens do (CustomerCartActivity, bundle "extra" with iv_back "yes"). */
    private static ActivityController<CustomerCartActivity> openCart(Activity from, int rows) {
        // The intent matches what the category screens send: a bundle under "extra" with iv_back
        // set to "yes".
        Intent intent = new Intent(from, CustomerCartActivity.class);
        Bundle b = new Bundle();
        b.putString("iv_back", "yes");
        intent.putExtra("extra", b);
        // setup() takes the activity through create, start and resume, and the controller is
        // returned so tests can later pause and resume the same cart.
        ActivityController<CustomerCartActivity> c = Robolectric.buildActivity(CustomerCartActivity.class, intent).setup();
        // The cart loads its rows from Room asynchronously, so the wait holds until the list shows
        // exactly the expected number of rows; a count beyond what the screen lays out would never
        // be reached.
        assertTrue(AppDriver.await(v -> list(cartFragment(c.get()), R.id._cartItemsRecyclerView).getChildCount() == rows, 10000));
        return c;
    }

    /** The screen's fragment on top (Glide's own view-less fragment left out). */
    private static Fragment cartFragment(Activity a) {
        // Walks the fragments from the last added back to the first and returns the first one with
        // a view, skipping any view-less fragment such as Glide's; it returns null when no
        // fragment has a view.
        List<Fragment> all = ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments();
        for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).getView() != null) return all.get(i);
        return null;
    }

    /**
     * The two list overloads look up a RecyclerView inside a fragment's view or an activity's
     * layout.
     */
    private static RecyclerView list(Fragment f, int id) { return f.requireView().findViewById(id); }

    private static RecyclerView list(Activity a, int id) { return a.findViewById(id); }

    /**
     * Collects text depth first, one line per TextView (EditText included), so a card holding
     * "Your balance", "450" and "pts" reads "Your balance\n450\npts\n".
     */
    private static String textsOf(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(textsOf(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /**
     * The two text overloads read a TextView's current text inside a fragment's view or an
     * activity's layout.
     */
    private static String text(Fragment f, int id) { return ((TextView) f.requireView().findViewById(id)).getText().toString(); }

    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /** Resumes the cart again, as Android does when the screen on top of it closes. */
    private static Fragment back(ActivityController<CustomerCartActivity> cart) {
        // Pausing and then resuming the same controller replays what Android does when a screen on
        // top of the cart closes, making the cart reload its rows and totals.
        cart.pause().resume();
        // The condition never becomes true, so the call waits out the full second and gives the
        // reload time to finish.
        AppDriver.await(v -> false, 1000);
        // The fragment is looked up again after the resume, and the caller uses this fresh one for
        // its checks.
        return cartFragment(cart.get());
    }

    private static void confirm() {
        // The latest dialog is the app's confirmation (delete row, remove coupon); the assert
        // fails the test when none was shown, and the positive button accepts it.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(d);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Types a code in the coupon screen and applies it; waits until the store's answer shows (applied list or message). */
    private static void applyCoupon(CustomerCouponActivity coupons, String code) {
        // The applied-coupon count taken first lets the wait notice a new coupon; a list with no
        // adapter yet counts as zero.
        RecyclerView applied = list(coupons, R.id._multiCouponList);
        int before = applied.getAdapter() == null ? 0 : applied.getAdapter().getItemCount();
        ((EditText) coupons.findViewById(R.id._couponEditext)).setText(code);
        coupons.findViewById(R.id._applyCouponButton).performClick();
        // Either answer ends the wait: the refusal message becoming visible, or the applied list
        // growing beyond its earlier count.
        AppDriver.await(v -> coupons.findViewById(R.id.invalid).getVisibility() == View.VISIBLE
                || (applied.getAdapter() != null && applied.getAdapter().getItemCount() > before), 10000);
        // A further fixed pause lets the screen finish updating its total and the stored coupon
        // sum after the answer shows.
        AppDriver.await(v -> false, 300);
    }

    /** The checkout step's extras as CustomerAdditionalFieldsActivity hands them to the shipping methods. */
    private static Intent shippingStep(Activity from, String country, String state, String postcode) {
        // Builds the same serializable request that the additional fields step would pass on, with
        // the same address on both billing and shipping.
        CustomerShippingRequest req = new CustomerShippingRequest();
        for (Object part : new Object[] {req.getBilling(), req.getShipping()}) {
            try {
                for (String[] kv : new String[][] {{"First_name", "Ann"}, {"Last_name", "Lee"}, {"Address_1", "1 Main St"},
                        {"City", "Springfield"}, {"Country", country}, {"State", state}, {"Postcode", postcode}}) {
                    // Each setter is found by reflection as "set" plus the key, taking one String,
                    // and called on both parts; a missing setter or a failing call fails the test
                    // as a RuntimeException.
                    part.getClass().getMethod("set" + kv[0], String.class).invoke(part, kv[1]);
                }
            } catch (Exception e) { throw new RuntimeException(e); }
        }
        // Email and phone are set on the billing part only.
        req.getBilling().setEmail("ann@example.org");
        req.getBilling().setPhone("5550100");
        Bundle b = new Bundle();
        // The shipping methods screen reads these keys from the "extra" bundle: the request
        // itself, and country_status, manage_method and check_virtual flags set for a physical
        // order with no notes.
        b.putSerializable("applicable_shipping_req", req);
        b.putBoolean("country_status", true);
        b.putBoolean("manage_method", false);
        b.putBoolean("check_virtual", false);
        b.putString("customer_notes", "");
        Intent i = new Intent(from, CustomerShippingMethods.class);
        // An empty HashMap is still sent under "hashMap", matching the extras of the additional
        // fields step.
        i.putExtra("hashMap", new java.util.HashMap<String, String>());
        i.putExtra("extra", b);
        return i;
    }

    /** Picks the row of the list whose text contains the words (a click on the row, as a user does). */
    private static void pick(RecyclerView rv, String words) {
        // Only rows laid out on screen are searched, and the first row whose text contains the
        // words wins; the match is case-sensitive, so "Flat rate" does not match "International
        // flat rate".
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (textsOf(row).contains(words)) {
                // Clicks the row's constraintLayout2 if present, else its mainLay, else the row
                // itself, depending on which layout the list uses.
                View target = row.findViewById(R.id.constraintLayout2) != null ? row.findViewById(R.id.constraintLayout2)
                        : row.findViewById(R.id.mainLay) != null ? row.findViewById(R.id.mainLay) : row;
                target.performClick();
                return;
            }
        }
        // Reaching here means no visible row contained the words.
        throw new AssertionError("no row with " + words);
    }

    /** The shipping methods screen for a US address, waiting for its list. */
    private static CustomerShippingMethods shippingMethods(Activity from, String country, String state, String postcode) {
        // Despite the javadoc, any country, state and postcode can be passed; the screen is
        // launched straight from shippingStep's intent.
        CustomerShippingMethods s = AppDriver.launch(CustomerShippingMethods.class, shippingStep(from, country, state, postcode));
        // The list fills only after the store answers, so the wait holds until it shows at least
        // one method.
        assertTrue(AppDriver.await(v -> list(s, R.id.shippingOptionsList).getChildCount() > 0, 10000));
        return s;
    }

    /** From the shipping methods, picks one and opens the payment methods, waiting for the store's gateways. */
    private static CustomerPaymentMethodsActivity paymentMethods(CustomerShippingMethods s, String method) {
        // Picking the method and pressing proceed is what opens the payment methods screen.
        pick(list(s, R.id.shippingOptionsList), method);
        s.findViewById(R.id.proceedToPayment).performClick();
        Activity p = AppDriver.next(s, 10000);
        assertTrue("payment methods: " + p, p instanceof CustomerPaymentMethodsActivity);
        // Both must hold: the gateways listed and the screen's own cart copy loaded on the io
        // thread, since the order sent later is built from that copy.
        assertTrue(AppDriver.await(v -> list(p, R.id.paymentListView).getChildCount() > 0
                && !((CustomerPaymentMethodsActivity) p).getArrCartData().isEmpty(), 10000));     // and its cart copy (io thread): the order's line items
        return (CustomerPaymentMethodsActivity) p;
    }

    /** The orders that the stand-in stores for guests (customer 0). */
    private static JsonArray guestOrders() { return orders(0); }

    /** The orders that the stand-in stores for a customer, newest first. */
    private static JsonArray orders(int customer) {
        try {
            // Reads orders straight from StubServer's store API, up to 50 for the given customer
            // id, where 0 stands for guests; the JSON array is returned as parsed.
            URL url = new URL("http://" + StubServer.STORE_HOST + "/api/wc/orders?customer=" + customer + "&per_page=50");
            try (InputStreamReader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonArray();
            }
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    // ------------------------------------------------------------------ one test a job

    @Test
    public void cartTabShowsTheRoomRowsTotalsAndPointsAndVerifiesThem() {
        // Starts as a guest with two mugs and one tote: 24.00 + 17.60 = 41.60 and 24 + 18 = 42
        // points.
        NewMainActivity main = startApp();
        putInCart(main, mugs(2), tote());
        BottomNavigationView nav = main.findViewById(R.id.navigation);
        // The tab is found by its title; contentEquals compares "Cart" with the menu item's
        // CharSequence title.
        for (int i = 0; i < nav.getMenu().size(); i++) {
            MenuItem item = nav.getMenu().getItem(i);
            if ("Cart".contentEquals(item.getTitle())) nav.setSelectedItemId(item.getItemId());
        }
        // The fragment is checked together with its row count, since the tab switch and the Room
        // load both finish asynchronously.
        assertTrue(AppDriver.await(v -> AppDriver.topFragment(main) instanceof CustomerCartFragment
                && list(AppDriver.topFragment(main), R.id._cartItemsRecyclerView).getChildCount() == 2, 10000));
        Fragment cart = AppDriver.topFragment(main);
        String shown = AppDriver.texts(main);
        assertTrue(shown, shown.contains("Ceramic Mug") && shown.contains("Canvas Tote"));
        assertEquals("$41.60", text(cart, R.id._textPrice));
        assertTrue(text(cart, R.id._textRewardPoint), text(cart, R.id._textRewardPoint).replaceAll("\\s+", " ").contains("earn 42 Points"));
        // The cart also checks its items with the store; the log shows the verify-cart-items
        // request answered with 200.
        assertTrue(AppDriver.await(v -> StubServer.log.stream().anyMatch(l -> l.contains("verify-cart-items -> 200")), 10000));
    }

    @Test
    public void plusIsCappedByTheStock() {
        NewMainActivity main = startApp();
        // One tote with quantity 6 against a stock of 7, so one plus is allowed and the next is
        // not.
        putInCart(main, row("106", "Canvas Tote", "17.60", "17.60", "22.00", "7", "false", "6", "18.0"));
        ActivityController<CustomerCartActivity> cart = openCart(main, 1);
        list(cartFragment(cart.get()), R.id._cartItemsRecyclerView).getChildAt(0).findViewById(R.id._linearPlus).performClick();
        // The first plus raises the stored quantity to 7, equal to the stock.
        assertTrue(AppDriver.await(v -> "7".equals(cart(main).get(0).getProductQuantity()), 5000));
        Fragment f = back(cart);
        // The second plus, on the reloaded cart, must be refused because the quantity already
        // equals the stock.
        list(f, R.id._cartItemsRecyclerView).getChildAt(0).findViewById(R.id._linearPlus).performClick();
        f = back(cart);
        AppDriver.await(v -> "$123.20".equals(text(cartFragment(cart.get()), R.id._textPrice)), 5000);    // the cart's reload from Room (io thread)
        // Quantity stays 7 in Room and in the row's field, and the total is 7 × 17.60 = 123.20.
        assertEquals("7", cart(main).get(0).getProductQuantity());
        assertEquals("7", ((EditText) list(f, R.id._cartItemsRecyclerView).getChildAt(0).findViewById(R.id._editQty)).getText().toString());
        assertEquals("$123.20", text(f, R.id._textPrice));
    }

    @Test
    public void deleteRemovesTheRowAndShowsTheEmptyCart() {
        NewMainActivity main = startApp();
        putInCart(main, mugs(1));
        Fragment cart = cartFragment(openCart(main, 1).get());
        // A coupon sum is stored before the delete so the test can see it cleared once the cart
        // becomes empty.
        prefs().putString(Constants.COUPON_SUM, "5.00");
        list(cart, R.id._cartItemsRecyclerView).getChildAt(0).findViewById(R.id.deleteItem).performClick();
        // Deleting a row asks for confirmation first; without accepting it the row would stay.
        confirm();
        assertTrue(AppDriver.await(v -> cart(main).isEmpty(), 5000));
        assertTrue(AppDriver.await(v -> cart.requireView().findViewById(R.id._linearEmptyCart).getVisibility() == View.VISIBLE, 5000));
        // Emptying the cart must also reset the stored coupon sum to an empty string.
        assertEquals("", prefs().getString(Constants.COUPON_SUM));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")   // a phone tall enough to show the three applied coupons
    public void couponsOfEachTypeApplyAndRemovingOneMovesTheTotal() {
        NewMainActivity main = startApp();
        putInCart(main, mugs(2), tote());
        ActivityController<CustomerCartActivity> cart = openCart(main, 2);
        cartFragment(cart.get()).requireView().findViewById(R.id._applyCoupon).performClick();
        Activity next = AppDriver.next(cart.get(), 5000);
        assertTrue(next instanceof CustomerCouponActivity);
        CustomerCouponActivity coupons = (CustomerCouponActivity) next;
        // The coupon screen reads its own cart copy on the io thread, and the product and percent
        // coupons are checked against it, so applying before it loads would count no items.
        assertTrue(AppDriver.await(v -> !coupons.getArrCartData().isEmpty(), 5000));     // its cart copy (io thread), which MUG5 and TWENTY count
        applyCoupon(coupons, "SAVE10");     // fixed_cart: 10
        applyCoupon(coupons, "MUG5");       // fixed_product: 5 x 3 items
        applyCoupon(coupons, "TWENTY");     // percent: 20% of 41.60
        assertEquals(3, list(coupons, R.id._multiCouponList).getAdapter().getItemCount());
        // The three discounts add up as 10.00 + 15.00 + 8.32 = 33.32, stored as a plain string
        // with two decimals.
        assertEquals("33.32", prefs().getString(Constants.COUPON_SUM));
        String shown = AppDriver.texts(coupons);
        assertTrue(shown, shown.contains("$10.00") && shown.contains("$15.00") && shown.contains("$8.32"));

        RecyclerView applied = list(coupons, R.id._multiCouponList);
        // Finds the applied row whose text mentions MUG5 and clicks its cancel control; the
        // removal then waits on a confirmation dialog.
        for (int i = 0; i < applied.getChildCount(); i++) {
            if (textsOf(applied.getChildAt(i)).contains("MUG5")) applied.getChildAt(i).findViewById(R.id.cancel).performClick();
        }
        confirm();
        AppDriver.await(v -> false, 500);
        // With MUG5's 15.00 gone the sum is 33.32 - 15.00 = 18.32.
        assertEquals("18.32", prefs().getString(Constants.COUPON_SUM));
        coupons.findViewById(R.id.relateBack).performClick();
        // Leaving the coupon screen keeps the two remaining coupons in the stored list that the
        // cart reads on resume.
        assertEquals(2, prefs().getMultiCouponArrayList().size());

        Fragment f = back(cart);
        assertEquals("-$18.32", text(f, R.id._discountAmount));
        // The resumed cart shows the discount and the new total: 41.60 - 18.32 = 23.28.
        assertEquals("$23.28", text(f, R.id._textPrice));
    }

    @Test
    public void rewardPointsRedeemForTheStoresDiscount() {
        // Runs as the signed-in customer, whose balance of 450 points is fetched after sign-in and
        // stored in the preferences.
        NewMainActivity main = signedIn();
        putInCart(main, mugs(2));
        ActivityController<CustomerCartActivity> cart = openCart(main, 1);
        // Redeeming relies on the stored balance, so the test waits until it reads "450".
        assertTrue(AppDriver.await(v -> "450".equals(prefs().getString(Constants.rewardPoints)), 10000));
        cartFragment(cart.get()).requireView().findViewById(R.id._relativeRedeemReward).performClick();
        Activity next = AppDriver.next(cart.get(), 5000);
        assertTrue("reward screen: " + next, next instanceof CustomerRewardActivity);
        assertTrue(AppDriver.await(v -> !((CustomerRewardActivity) next).getArrCartData().isEmpty(), 5000));    // its cart copy (io thread): the request's line items
        ((EditText) next.findViewById(R.id._pointsEditext)).setText("200");
        next.findViewById(R.id._applyRedeemButton).performClick();
        // A successful redeem closes the reward screen, so finishing is the sign that the store
        // accepted the points.
        assertTrue(AppDriver.await(v -> next.isFinishing(), 10000));
        assertEquals("2.00", prefs().getString(Constants.rewardDiscountAmount));     // 200 points at 100:1
        // Besides the discount, the screen stores the number of points used, which goes into the
        // order later.
        assertEquals("200", prefs().getString(Constants.rewardPointsToCalculate));

        Fragment f = back(cart);
        assertEquals("-$2.00", text(f, R.id.rewardsAmount));
        // Two mugs at 24.00 less 2.00 for 200 points gives 22.00.
        assertEquals("$22.00", text(f, R.id._textPrice));
    }

    @Test
    public void redeemingMorePointsThanTheBalanceIsRefused() {
        NewMainActivity main = signedIn();
        putInCart(main, mugs(2));
        ActivityController<CustomerCartActivity> cart = openCart(main, 1);
        assertTrue(AppDriver.await(v -> "450".equals(prefs().getString(Constants.rewardPoints)), 10000));
        cartFragment(cart.get()).requireView().findViewById(R.id._relativeRedeemReward).performClick();
        Activity reward = AppDriver.next(cart.get(), 5000);
        assertTrue("reward screen: " + reward, reward instanceof CustomerRewardActivity);
        // Fixed pause so the reward screen can fill its balance card before it is read.
        AppDriver.await(v -> false, 500);
        String card = textsOf(reward.findViewById(R.id._pointsCard));
        assertTrue(card, card.startsWith("Your balance\n450\npts\n"));     // the balance in the card
        ((EditText) reward.findViewById(R.id._pointsEditext)).setText("600");
        reward.findViewById(R.id._applyRedeemButton).performClick();
        AppDriver.await(v -> false, 2000);
        // The refusal text is built from two string resources around the balance, with single
        // spaces between them.
        assertEquals(reward.getString(R.string.cantEnter) + " 450 " + reward.getString(R.string.worth), text(reward, R.id._invalid));
        assertTrue(!reward.isFinishing());
        assertEquals("", prefs().getString(Constants.rewardDiscountAmount));
        // The refusal happens in the app before any call: no discount is stored and no
        // effective-discount request appears in StubServer's log.
        assertTrue(StubServer.log.stream().noneMatch(l -> l.contains("effective-discount")));
    }

    private static void type(Activity a, int id, String text) { ((EditText) a.findViewById(id)).setText(text); }

    /** Fills the billing form of the normal checkout as a guest would. */
    private static void fillBilling(Activity a) {
        type(a, R.id.billingFirstName, "Ann");
        type(a, R.id.billingLastName, "Lee");
        type(a, R.id.userProfileEmail, "ann@example.org");
        type(a, R.id.userProfilePhone, "5550100");
        type(a, R.id.billingAddressLine1, "1 Main St");
        type(a, R.id.selectBillingCity, "Springfield");
        type(a, R.id.billingZipCode, "90001");
        type(a, R.id.selectBillingCountry, "United States (US)");
        type(a, R.id.billingState, "California");
    }

    private static Activity checkout(NewMainActivity main) {
        // Only carts with one row can go through this helper, since openCart waits for exactly one
        // row.
        ActivityController<CustomerCartActivity> cart = openCart(main, 1);
        // The checkout button is pressed only after the cart's progress bar is gone, that is, once
        // the cart finished loading.
        assertTrue(AppDriver.await(v -> cartFragment(cart.get()).requireView().findViewById(R.id.progressbar).getVisibility() == View.GONE, 10000));
        cartFragment(cart.get()).requireView().findViewById(R.id._btnCheckOut).performClick();
        // The screen that opens depends on the store's setup, so callers check its type
        // themselves.
        Activity next = AppDriver.next(cart.get(), 5000);
        assertNotNull(next);
        // Fixed pause giving the new checkout screen time to fill its fields before the test types
        // into them.
        AppDriver.await(v -> false, 1000);
        return next;
    }

    @Test
    public void normalCheckoutAsAGuestGoesOnToTheShippingMethods() {
        NewMainActivity main = startApp();
        putInCart(main, mugs(2));
        Activity billing = checkout(main);
        assertTrue("normal checkout: " + billing, billing instanceof CustomerNormalCheckout);
        fillBilling(billing);
        billing.findViewById(R.id.proceedToPayment).performClick();
        Activity shipping = AppDriver.next(billing, 5000);
        assertTrue("shipping address: " + shipping, shipping instanceof CustomerNormalCheckoutShippingFields);
        AppDriver.await(v -> false, 1000);
        // Ticking the checkbox copies the billing address into the shipping address, so the
        // shipping fields need no typing.
        shipping.findViewById(R.id.addressCheckbox).performClick();     // ship to the billing address
        shipping.findViewById(R.id.proceedToPayment).performClick();
        Activity summary = AppDriver.next(shipping, 5000);
        assertTrue("address summary: " + summary, summary instanceof CustomerNormalCheckoutMYAddress);
        AppDriver.await(v -> false, 1000);
        summary.findViewById(R.id.proceedToPayment).performClick();
        // Moving on from the summary can call the store, hence the longer 10 s wait for the next
        // screen.
        Activity step = AppDriver.next(summary, 10000);
        assertTrue("additional fields: " + step, step instanceof CustomerAdditionalFieldsActivity);
        type(step, R.id.orderNotes, "Ring twice");
        step.findViewById(R.id.conti_nue).performClick();
        Activity methods = AppDriver.next(step, 5000);
        assertTrue("shipping methods: " + methods, methods instanceof CustomerShippingMethods);
        // For this US address the store's zone offers exactly two methods, one of them the 5.00
        // flat rate.
        assertTrue(AppDriver.await(v -> list(methods, R.id.shippingOptionsList).getChildCount() == 2, 10000));
        assertTrue(AppDriver.texts(methods).contains("Flat rate ($ 5.00)"));
    }

    @Test
    public void aVirtualItemAddedFirstStillLeavesTheShippingAddressToAPhysicalOne() {
        NewMainActivity main = startApp();
        // Built directly instead of through row(): it passes "false" where row() passes "true",
        // "null" as the stock, and true in the boolean slot that row() leaves false. It is put in
        // the cart before a mug.
        putInCart(main, new CartTableEntity(0, "108", "", "Gift Card", "", "25.00", "0", "null", "false", "false", "publish",
                false, "1", "[16]", "0", "25.0", "25.00", "108", "publish", true, "simple", "0", "25.00", "0,0", "[]"), mugs(1));
        ActivityController<CustomerCartActivity> cart = openCart(main, 2);
        assertTrue(AppDriver.await(v -> cartFragment(cart.get()).requireView().findViewById(R.id.progressbar).getVisibility() == View.GONE, 10000));
        cartFragment(cart.get()).requireView().findViewById(R.id._btnCheckOut).performClick();
        Activity billing = AppDriver.next(cart.get(), 5000);
        assertTrue("normal checkout: " + billing, billing instanceof CustomerNormalCheckout);
        AppDriver.await(v -> false, 1000);
        // Even with this item stored first, the billing screen must still show the shipping
        // address part because the cart also holds a mug.
        assertEquals(View.VISIBLE, billing.findViewById(R.id.shippingAddText).getVisibility());
        fillBilling(billing);
        billing.findViewById(R.id.proceedToPayment).performClick();
        Activity shipping = AppDriver.next(billing, 5000);
        assertTrue("shipping address: " + shipping, shipping instanceof CustomerNormalCheckoutShippingFields);
    }

    /** The hint a field shows: its own, or that of the TextInputLayout around it (which takes the field's hint). */
    private static String hintOf(EditText e) {
        // The field's own hint wins; otherwise the nearest TextInputLayout above it supplies the
        // hint, and a null hint there yields the string "null". Without either, null is returned.
        if (e.getHint() != null) return e.getHint().toString();
        for (android.view.ViewParent p = e.getParent(); p != null; p = p.getParent())
            if (p instanceof com.google.android.material.textfield.TextInputLayout)
                return String.valueOf(((com.google.android.material.textfield.TextInputLayout) p).getHint());
        return null;
    }

    /** Types into the form's fields by their hints (the store's field labels). */
    private static void fillByHint(View root, Map<String, String> values) {
        // Every field whose hint is a key of the map is filled, so fields sharing a label all
        // receive the same value.
        if (root instanceof EditText && values.containsKey(hintOf((EditText) root))) ((EditText) root).setText(values.get(hintOf((EditText) root)));
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) fillByHint(((ViewGroup) root).getChildAt(i), values);
    }

    private static boolean hasHint(View root, String hint) {
        // Searches the whole view tree for a field with exactly this hint, stopping at the first
        // match.
        if (root instanceof EditText && hint.equals(hintOf((EditText) root))) return true;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (hasHint(((ViewGroup) root).getChildAt(i), hint)) return true;
        return false;
    }

    @Test
    public void customCheckoutBuildsTheStoresFormAndGoesOnToTheShippingMethods() {
        // Listing the checkout field editor plugin among the active plugins makes checkout open
        // the custom form built from the store's fields, not the normal one.
        StubServer.patchConfig("{\"active_plugins\":[{\"plugin\":\"woocommerce/woocommerce.php\",\"name\":\"WooCommerce\"},"
                + "{\"plugin\":\"woocommerce-checkout-field-editor/woocommerce-checkout-field-editor.php\",\"name\":\"Checkout Field Editor\"}]}");
        NewMainActivity main = startApp();
        putInCart(main, mugs(2));
        Activity form = checkout(main);
        assertTrue("custom checkout: " + form, form instanceof CustomerCustomCheckout);
        // The form is built from the store's answer, so the wait holds until a field labelled
        // "Postcode / ZIP" exists.
        assertTrue(AppDriver.await(v -> hasHint(form.findViewById(R.id.main), "Postcode / ZIP"), 10000));
        // The toolbar title's text colour must differ from the toolbar's background colour, which
        // is read as a ColorDrawable.
        assertTrue("toolbar title on its own colour", ((TextView) form.findViewById(R.id._tootlbarHeading)).getCurrentTextColor()
                != ((android.graphics.drawable.ColorDrawable) form.findViewById(R.id.relativeToolbar).getBackground()).getColor());
        Map<String, String> values = new java.util.HashMap<>();
        values.put("First name", "Ann");
        values.put("Last name", "Lee");
        values.put("Street address", "1 Main St");
        values.put("Postcode / ZIP", "90001");
        values.put("Country / Region", "United States (US)");
        values.put("State / County", "California");
        fillByHint(form.getWindow().getDecorView(), values);     // billing and shipping (same labels)
        // Town / City was left out of the map, so validation stops on the billing town first.
        form.findViewById(R.id.conti_nue).performClick();        // the towns left empty: the required-field toast
        assertEquals("Billing Town / City is required", ShadowToast.getTextOfLatestToast());
        // Filling only inside R.id.main sets the billing town, so the next press stops on the
        // shipping town instead.
        fillByHint(form.findViewById(R.id.main), Collections.singletonMap("Town / City", "Springfield"));
        form.findViewById(R.id.conti_nue).performClick();        // the shipping town still empty
        assertEquals("Shipping Town / City is required", ShadowToast.getTextOfLatestToast());
        // The shipping fields sit in R.id.main2, so filling the town there completes the form.
        fillByHint(form.findViewById(R.id.main2), Collections.singletonMap("Town / City", "Springfield"));
        form.findViewById(R.id.conti_nue).performClick();
        Activity notes = AppDriver.next(form, 5000);
        assertTrue("additional fields: " + notes, notes instanceof CustomerAdditionalFieldsActivity);
        // The request handed to the next step is read from its intent extras to check what the
        // form produced.
        CustomerShippingRequest sent = (CustomerShippingRequest) notes.getIntent().getBundleExtra("extra").getSerializable("applicable_shipping_req");
        // The country label "United States (US)" arrives as the code "US", beside the city and
        // postcode typed.
        assertEquals("Springfield 90001 US", sent.getShipping().getCity() + " " + sent.getShipping().getPostcode() + " " + sent.getShipping().getCountry());
        // The notes step also builds its fields from the store, so the test waits for the order
        // notes field before going on.
        assertTrue(AppDriver.await(v -> hasHint(notes.findViewById(R.id.main), "Notes about your order, e.g. special notes for delivery."), 10000));
        notes.findViewById(R.id.conti_nue).performClick();
        Activity methods = AppDriver.next(notes, 5000);
        assertTrue("shipping methods: " + methods, methods instanceof CustomerShippingMethods);
        assertTrue(AppDriver.await(v -> AppDriver.texts(methods).contains("Flat rate ($ 5.00)"), 10000));
    }

    @Test
    public void shippingMethodsAreTheOnesOfTheAddressZone() {
        NewMainActivity main = startApp();
        putInCart(main, mugs(2));
        // A 24.00 US cart gets flat rate and local pickup from its zone, with no free shipping.
        String us = AppDriver.texts(shippingMethods(main, "US", "CA", "90001"));
        assertTrue(us, us.contains("Flat rate ($ 5.00)") && us.contains("Local pickup ($ 0.00)") && !us.contains("Free shipping"));
        // A French address falls in another zone, offering only the international flat rate and no
        // local pickup.
        String fr = AppDriver.texts(shippingMethods(main, "FR", "", "75001"));
        assertTrue(fr, fr.contains("International flat rate ($ 15.00)") && !fr.contains("Local pickup"));
    }

    @Test
    public void paymentMethodsAreTheStoresGatewaysForTheChosenShipping() {
        NewMainActivity main = startApp();
        putInCart(main, mugs(2));
        // Chooses flat rate for the US address and reads the gateways the store enables for it.
        String flat = AppDriver.texts(paymentMethods(shippingMethods(main, "US", "CA", "90001"), "Flat rate"));
        assertTrue(flat, flat.contains("Cash on delivery") && flat.contains("Direct bank transfer") && flat.contains("PayPal")
                && !flat.contains("Check payments"));
    }

    @Test
    public void paymentMethodsLoadWhenTheConnectionIsBackOnReturn() {
        NewMainActivity main = startApp();
        putInCart(main, mugs(2));
        CustomerShippingMethods s = shippingMethods(main, "US", "CA", "90001");
        pick(list(s, R.id.shippingOptionsList), "Flat rate");
        s.findViewById(R.id.proceedToPayment).performClick();
        // The started intent is captured instead of launched, so the test itself builds the
        // payment screen after going offline.
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent once the shipping screen starts the
        // next activity.
        assertTrue(AppDriver.await(v -> (started[0] = shadowOf(s).getNextStartedActivity()) != null, 10000));
        AppDriver.online(false);
        ActivityController<CustomerPaymentMethodsActivity> pay = Robolectric.buildActivity(CustomerPaymentMethodsActivity.class, started[0]).setup();
        // Created while offline, the payment screen opens the no-internet screen instead of
        // loading its gateways.
        Intent offline = shadowOf(pay.get()).getNextStartedActivity();
        assertEquals(app.elrorex.android.Mvvm.utils.NoInternetActivityNew.class.getName(), offline.getComponent().getClassName());
        AppDriver.online(true);
        pay.pause().resume();      // back from the no-internet screen
        // After the connection is back, the resume alone must load the gateways.
        assertTrue(AppDriver.await(v -> list(pay.get(), R.id.paymentListView).getChildCount() > 0, 10000));
        assertTrue(AppDriver.texts(pay.get()).contains("Cash on delivery"));
    }

    @Test
    public void cashOnDeliveryOrderEndsInSuccessWithTheCartEmptied() {
        NewMainActivity main = startApp();
        putInCart(main, mugs(2));
        CustomerPaymentMethodsActivity pay = paymentMethods(shippingMethods(main, "US", "CA", "90001"), "Flat rate");
        // Cash on delivery is chosen for the order, placed straight from the payment screen.
        pick(list(pay, R.id.paymentListView), "Cash on delivery");
        pay.findViewById(R.id.makePaymentBtn).performClick();
        Activity done = AppDriver.next(pay, 15000);
        assertTrue("success screen: " + done, done instanceof CustomerOrderSuccessActivity);
        // A placed order empties the Room cart.
        assertTrue(AppDriver.await(v -> cart(main).isEmpty(), 5000));
        JsonArray orders = guestOrders();
        // Exactly one guest order exists, so this test's order is the only one stored.
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0).getAsJsonObject();
        assertEquals("cod", order.get("payment_method").getAsString());
        assertEquals("processing", order.get("status").getAsString());
        JsonObject line = order.getAsJsonArray("line_items").get(0).getAsJsonObject();
        assertEquals(104, line.get("product_id").getAsInt());
        assertEquals(2, line.get("quantity").getAsInt());
        assertEquals("flat_rate", order.getAsJsonArray("shipping_lines").get(0).getAsJsonObject().get("method_id").getAsString());
        // The order total is 2 × 12.00 + 5.00 flat rate = 29.00, with the stored status processing
        // for cash on delivery.
        assertEquals("29.00", order.get("total").getAsString());
    }

    @Test
    public void signedInOrderCarriesTheCouponAndThePointsRedeemed() {
        NewMainActivity main = signedIn();
        // Four mugs make 48.00, enough for SAVE10's minimum spend of 40 noted in the coupon rules
        // test.
        putInCart(main, mugs(4));
        ActivityController<CustomerCartActivity> cart = openCart(main, 1);
        assertTrue(AppDriver.await(v -> "450".equals(prefs().getString(Constants.rewardPoints)), 10000));
        cartFragment(cart.get()).requireView().findViewById(R.id._applyCoupon).performClick();
        CustomerCouponActivity coupons = (CustomerCouponActivity) AppDriver.next(cart.get(), 5000);
        AppDriver.await(v -> false, 500);
        // Coupon applied first, then points, each on its own screen opened from the cart.
        applyCoupon(coupons, "SAVE10");
        coupons.findViewById(R.id.relateBack).performClick();
        // The cart resumed after the coupon screen offers the redeem control that opens the reward
        // screen.
        back(cart).requireView().findViewById(R.id._relativeRedeemReward).performClick();
        Activity reward = AppDriver.next(cart.get(), 5000);
        assertTrue("reward screen: " + reward, reward instanceof CustomerRewardActivity);
        assertTrue(AppDriver.await(v -> !((CustomerRewardActivity) reward).getArrCartData().isEmpty(), 5000));    // its cart copy (io thread): the request's line items
        ((EditText) reward.findViewById(R.id._pointsEditext)).setText("200");
        reward.findViewById(R.id._applyRedeemButton).performClick();
        assertTrue(AppDriver.await(v -> reward.isFinishing(), 10000));
        // 48.00 - 10.00 coupon - 2.00 for 200 points = 36.00 in the cart.
        assertEquals("$36.00", text(back(cart), R.id._textPrice));

        // Shipping and payment are opened directly from main; the order still carries the coupon
        // and points held in the preferences.
        CustomerPaymentMethodsActivity pay = paymentMethods(shippingMethods(main, "US", "CA", "90001"), "Flat rate");
        pick(list(pay, R.id.paymentListView), "Cash on delivery");
        pay.findViewById(R.id.makePaymentBtn).performClick();
        // The order's creation is read from StubServer's log, where createorder answered 201.
        assertTrue(AppDriver.await(v -> StubServer.log.stream().anyMatch(l -> l.contains("/createorder -> 201")), 20000));
        JsonObject order = orders(7).get(0).getAsJsonObject();          // jane's newest
        assertEquals("SAVE10", order.getAsJsonArray("coupon_lines").get(0).getAsJsonObject().get("code").getAsString());
        assertEquals("12.00", order.get("discount_total").getAsString());   // $10 coupon + 200 points at 100:1
        assertEquals("41.00", order.get("total").getAsString());            // 48 - 12 + 5 shipping
    }

    /** A page navigation as the web view reports it to its client. */
    private static boolean navigate(CustomerPaymentWebviewActivity a, String url) {
        // Builds a main-frame GET request for the URL and hands it to the client the payment
        // screen set on its web view, as a page load would; the client's answer is returned but
        // callers ignore it.
        WebView web = a.findViewById(R.id.paymentView);
        WebResourceRequest request = new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request);
    }

    private static CustomerPaymentWebviewActivity payByPayPal(NewMainActivity main) {
        // Adds two mugs itself, so callers start from an empty cart.
        putInCart(main, mugs(2));
        CustomerPaymentMethodsActivity pay = paymentMethods(shippingMethods(main, "US", "CA", "90001"), "Flat rate");
        pick(list(pay, R.id.paymentListView), "PayPal");
        pay.findViewById(R.id.makePaymentBtn).performClick();
        Activity web = AppDriver.next(pay, 15000);
        assertTrue("payment page: " + web, web instanceof CustomerPaymentWebviewActivity);
        // The page loaded must be the store's order-pay page for the new order, carrying the order
        // key.
        String loaded = shadowOf((WebView) web.findViewById(R.id.paymentView)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://store.storeportal.example/checkout/order-pay/") && loaded.contains("key=wc_order_"));
        return (CustomerPaymentWebviewActivity) web;
    }

    @Test
    public void paymentPageEndsInSuccessOnTheStoresSuccessUrl() {
        NewMainActivity main = startApp();
        CustomerPaymentWebviewActivity web = payByPayPal(main);
        // The order-received URL is the store's success page, which the web view client turns into
        // the success screen.
        navigate(web, "https://store.storeportal.example/checkout/order-received/123/?key=wc_order_x");
        Activity done = AppDriver.next(web, 5000);
        assertTrue("success screen: " + done, done instanceof CustomerOrderSuccessActivity);
        assertTrue(AppDriver.await(v -> cart(main).isEmpty(), 5000));
        // Success also stores "1" under isOrder and empties the cart.
        assertEquals("1", prefs().getString("isOrder"));
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void paymentPageEndsInFailureOnTheStoresFailUrl() {
        CustomerPaymentWebviewActivity web = payByPayPal(startApp());
        // The order-failed URL leads to the failure screen instead.
        navigate(web, "https://store.storeportal.example/checkout/order-failed/?order=1");
        assertTrue(AppDriver.next(web, 5000) instanceof CustomerOrderFailureActivity);
    }

    @Test
    public void taxRowFollowsTheStoresTaxDisplaySetting() {
        NewMainActivity main = startApp();
        // Price 10.00 against a regular 12.00 with no sale, two units: subtotal 20.00.
        CartTableEntity taxed = row("104", "Ceramic Mug", "10.00", "0", "12.00", "25", "false", "2", "12.0");
        putInCart(main, taxed);
        Fragment excl = cartFragment(openCart(main, 1).get());
        assertEquals("$20.00", text(excl, R.id._textPriceSubTotal));
        // With the stored tax display set to excl, tax shows as its own row, +4.00 on the 20.00
        // subtotal, and the total is 24.00.
        assertEquals("+$4.00", text(excl, R.id._textPriceCartTax));
        assertEquals("$24.00", text(excl, R.id._textPrice));

        // Switches the stored setting to incl by replacing the quoted "excl" in the saved JSON; a
        // freshly opened cart reads the edited settings.
        prefs().putString("responseSettingData", prefs().getString("responseSettingData").replace("\"excl\"", "\"incl\""));
        Fragment incl = cartFragment(openCart(main, 1).get());
        assertEquals("$20.00", text(incl, R.id._textPrice));
        // With tax included, the total equals the 20.00 subtotal and the tax row is hidden.
        assertEquals(View.GONE, incl.requireView().findViewById(R.id._relativeCartTaxAmt).getVisibility());
    }

    @Test
    public void taxInclusiveCartCountsAnItemWithNoSalePrice() {
        NewMainActivity main = startApp();
        // The setting is switched to incl before the row is added, so the cart opens tax inclusive
        // from the start.
        prefs().putString("responseSettingData", prefs().getString("responseSettingData").replace("\"excl\"", "\"incl\""));
        // The sale price is an empty string, not "0", so row() flags the row as on sale; the total
        // must still be 2 × 12.00 = 24.00.
        putInCart(main, row("104", "Ceramic Mug", "12.00", "", "12.00", "25", "false", "2", "12.0"));
        assertEquals("$24.00", text(cartFragment(openCart(main, 1).get()), R.id._textPrice));
    }

    @Test
    public void guestWhoTicksCreateAccountIsRegisteredAtCheckout() {
        NewMainActivity main = startApp();
        putInCart(main, mugs(1));
        Activity billing = checkout(main);
        fillBilling(billing);
        billing.findViewById(R.id.proceedToPayment).performClick();
        Activity shipping = AppDriver.next(billing, 5000);
        AppDriver.await(v -> false, 1000);
        shipping.findViewById(R.id.addressCheckbox).performClick();
        shipping.findViewById(R.id.proceedToPayment).performClick();
        Activity summary = AppDriver.next(shipping, 5000);
        AppDriver.await(v -> false, 1000);
        // Guests see a create-account option on the address summary.
        assertEquals(View.VISIBLE, summary.findViewById(R.id.createAccountLinear).getVisibility());
        summary.findViewById(R.id.createAccountCheck).performClick();
        summary.findViewById(R.id.proceedToPayment).performClick();
        // With the box ticked, proceeding registers the account first, hence the 15 s wait.
        Activity step = AppDriver.next(summary, 15000);
        assertTrue("additional fields: " + step, step instanceof CustomerAdditionalFieldsActivity);
        assertTrue(prefs().getBoolean(Constants.IS_GUEST));        // the app's name for signed in
        assertTrue(StubServer.log.toString(), StubServer.log.stream().anyMatch(l -> l.contains("/register -> 200")));
        // Besides registration, a POST to the user profile endpoint must appear with 200.
        assertTrue(StubServer.log.toString(), StubServer.log.stream().anyMatch(l -> l.startsWith("POST") && l.contains("user/profile -> 200")));
    }

    /** The titles of the popup menu on screen (the app's country and state pickers). */
    private static List<String> popupItems() {
        // Each entry of the popup's list adapter is a MenuItem; its title is read as a string.
        android.widget.ListAdapter ad = popupList().getAdapter();
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < ad.getCount(); i++) out.add(String.valueOf(((MenuItem) ad.getItem(i)).getTitle()));
        return out;
    }

    /** Picks the popup menu's item with this title, as a tap on it does. */
    private static void popupPick(String title) {
        android.widget.ListView lv = popupList();
        int i = popupItems().indexOf(title);
        assertTrue("no " + title + " in " + popupItems(), i >= 0);
        // Clicks by position with a null view, as a tap would, then pauses so the app can fill the
        // field.
        lv.performItemClick(null, i, lv.getAdapter().getItemId(i));
        AppDriver.await(v -> false, 300);
    }

    private static android.widget.ListView popupList() {
        // Pauses so the popup opened by the click exists before it is looked up.
        AppDriver.await(v -> false, 300);
        // The latest popup window shown in the application holds the menu's list.
        android.widget.PopupWindow w = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup shown", w);
        View v = w.getContentView();
        while (!(v instanceof android.widget.ListView) && v instanceof ViewGroup) v = ((ViewGroup) v).getChildAt(0);
        return (android.widget.ListView) v;
    }

    @Test
    public void billingCountriesAreTheStoresSellingCountriesAndStatesFollowTheCountry() {
        NewMainActivity main = startApp();
        putInCart(main, mugs(1));
        Activity billing = checkout(main);
        billing.findViewById(R.id.selectBillingCountry).performClick();
        List<String> countries = popupItems();
        assertTrue(countries.toString(), countries.containsAll(java.util.Arrays.asList("United States (US)", "France", "Germany", "India"))
                && !countries.contains("Canada"));     // the store sells to five countries only
        popupPick("India");
        billing.findViewById(R.id.billingState).performClick();
        // After picking India, the state picker lists exactly its two states in this order.
        assertEquals(java.util.Arrays.asList("Karnataka", "Maharashtra"), popupItems());
        popupPick("Maharashtra");
        assertEquals("India", text(billing, R.id.selectBillingCountry));
        assertEquals("Maharashtra", text(billing, R.id.billingState));
    }

    @Test
    public void normalCheckoutWithEmptyFieldsStaysWithTheAppsMessages() {
        NewMainActivity main = startApp();
        putInCart(main, mugs(1));
        Activity billing = checkout(main);
        billing.findViewById(R.id.proceedToPayment).performClick();
        // Pressing proceed with every field empty sets the app's own error texts on the first name
        // and email fields.
        assertEquals(billing.getString(R.string.first_name), String.valueOf(((EditText) billing.findViewById(R.id.billingFirstName)).getError()));
        assertEquals(billing.getString(R.string.valid_email), String.valueOf(((EditText) billing.findViewById(R.id.userProfileEmail)).getError()));
        // No next screen opens within a second, so the form stays.
        assertEquals(null, AppDriver.next(billing, 1000));
    }

    @Test
    public void soldIndividuallyRefusesAnotherOne() {
        NewMainActivity main = startApp();
        // Wool Beanie is sold individually ("true") with quantity 1 and stock 2, so the limit
        // comes from the sold-individually rule, not the stock.
        putInCart(main, row("107", "Wool Beanie", "19.00", "0", "19.00", "2", "true", "1", "19.0"));
        Fragment cart = cartFragment(openCart(main, 1).get());
        list(cart, R.id._cartItemsRecyclerView).getChildAt(0).findViewById(R.id._linearPlus).performClick();
        // The plus is refused with a toast naming the product.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Wool Beanie"));
        // Minus at quantity 1 must not go lower, so Room still holds 1.
        list(cart, R.id._cartItemsRecyclerView).getChildAt(0).findViewById(R.id._linearMinus).performClick();
        AppDriver.await(v -> false, 500);
        assertEquals("1", cart(main).get(0).getProductQuantity());
    }

    @Test
    public void couponRulesRefuseWithTheAppsOrTheStoresMessage() {
        NewMainActivity main = startApp();
        putInCart(main, mugs(1));
        ActivityController<CustomerCartActivity> cart = openCart(main, 1);
        cartFragment(cart.get()).requireView().findViewById(R.id._applyCoupon).performClick();
        CustomerCouponActivity coupons = (CustomerCouponActivity) AppDriver.next(cart.get(), 5000);
        AppDriver.await(v -> false, 500);
        applyCoupon(coupons, "SAVE10");      // minimum spend 40 against 12
        assertEquals(coupons.getString(R.string.subtotal_lower_higher), text(coupons, R.id.invalid));
        applyCoupon(coupons, "WELCOME");     // only for emails of example.com, and a guest has none
        assertEquals(coupons.getString(R.string.cannot_applied), text(coupons, R.id.invalid));
        applyCoupon(coupons, "SPRING");      // expired: the store's own message
        assertEquals("This coupon has expired.", text(coupons, R.id.invalid));
        // After three refusals no coupon is stored.
        assertEquals(0, prefs().getMultiCouponArrayList().size());
    }

    @Test
    public void aCouponForAProductInTheCartAppliesForASignedInCustomer() {
        NewMainActivity main = signedIn();
        putInCart(main, mugs(2));
        ActivityController<CustomerCartActivity> cart = openCart(main, 1);
        cartFragment(cart.get()).requireView().findViewById(R.id._applyCoupon).performClick();
        CustomerCouponActivity coupons = (CustomerCouponActivity) AppDriver.next(cart.get(), 5000);
        assertTrue(AppDriver.await(v -> !coupons.getArrCartData().isEmpty(), 5000));
        applyCoupon(coupons, "MUGDEAL");     // for the mug only, with no email restriction
        RecyclerView applied = list(coupons, R.id._multiCouponList);
        // The refusal text is the assertion message, so a failure shows what the screen said.
        assertTrue(text(coupons, R.id.invalid), applied.getAdapter() != null && applied.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aOncePerCustomerCouponUsedByAnotherCustomerStillAppliesForASignedInOne() throws Exception {
        // A guest order is placed straight through StubServer's API with TWENTY, using up the
        // coupon's single use for that guest's email.
        java.net.HttpURLConnection order = (java.net.HttpURLConnection) new URL("http://" + StubServer.STORE_HOST + "/api/wc/create-guest-order").openConnection();
        order.setRequestMethod("POST");
        order.setDoOutput(true);
        order.getOutputStream().write(("{\"payment_method\":\"cod\",\"billing\":{\"email\":\"ann@example.org\"},"
                + "\"line_items\":[{\"product_id\":104,\"quantity\":1}],\"coupon_lines\":[{\"code\":\"TWENTY\"}]}").getBytes(StandardCharsets.UTF_8));
        assertEquals(201, order.getResponseCode());        // a guest's order spends TWENTY's one use for her
        NewMainActivity main = signedIn();                  // jane, who has not used it
        putInCart(main, mugs(1));
        ActivityController<CustomerCartActivity> cart = openCart(main, 1);
        cartFragment(cart.get()).requireView().findViewById(R.id._applyCoupon).performClick();
        CustomerCouponActivity coupons = (CustomerCouponActivity) AppDriver.next(cart.get(), 5000);
        assertTrue(AppDriver.await(v -> !coupons.getArrCartData().isEmpty(), 5000));
        applyCoupon(coupons, "TWENTY");
        RecyclerView applied = list(coupons, R.id._multiCouponList);
        // The coupon applies for the signed-in customer, whose own use is not spent.
        assertTrue(text(coupons, R.id.invalid), applied.getAdapter() != null && applied.getAdapter().getItemCount() == 1);
    }

    @Test
    public void bankTransferOrderReadBackOnHoldEndsInSuccess() {
        NewMainActivity main = startApp();
        putInCart(main, mugs(2));
        CustomerPaymentMethodsActivity pay = paymentMethods(shippingMethods(main, "US", "CA", "90001"), "Flat rate");
        pick(list(pay, R.id.paymentListView), "Direct bank transfer");
        pay.findViewById(R.id.makePaymentBtn).performClick();
        // Bank transfer also opens the payment page, which reads the order back from the store.
        Activity web = AppDriver.next(pay, 15000);
        assertTrue("payment page: " + web, web instanceof CustomerPaymentWebviewActivity);
        // The success screen is reached once the order read back is on hold; the 20 s wait covers
        // two rounds of the reads.
        Activity done = AppDriver.next(web, 20000);       // the app reads the order back every 10 s
        assertTrue("success screen: " + done, done instanceof CustomerOrderSuccessActivity);
        // The log must show the orderdetails read answered with 200.
        assertTrue(StubServer.log.stream().anyMatch(l -> l.contains("orderdetails -> 200")));
        assertTrue(AppDriver.await(v -> cart(main).isEmpty(), 5000));
    }

    @Test
    public void aFreeShippingCouponAmongOthersStillOffersFreeShipping() {
        NewMainActivity main = startApp();
        putInCart(main, mugs(4));
        ActivityController<CustomerCartActivity> cart = openCart(main, 1);
        cartFragment(cart.get()).requireView().findViewById(R.id._applyCoupon).performClick();
        CustomerCouponActivity coupons = (CustomerCouponActivity) AppDriver.next(cart.get(), 5000);
        AppDriver.await(v -> false, 500);
        // FREESHIP is applied first and SAVE10 after it, so the free shipping coupon sits among
        // others.
        applyCoupon(coupons, "FREESHIP");
        applyCoupon(coupons, "SAVE10");
        coupons.findViewById(R.id.relateBack).performClick();
        assertEquals(2, prefs().getMultiCouponArrayList().size());
        String methods = AppDriver.texts(shippingMethods(main, "US", "CA", "90001"));    // $48 is under the $50 for free shipping
        // Free shipping must still be listed, allowed by the coupon.
        assertTrue(methods, methods.contains("Free shipping"));
    }

    @Test
    public void freeShippingLeavesOutCashOnDelivery() {
        NewMainActivity main = startApp();
        // Five mugs make 60.00, above the 50.00 free shipping threshold, so free shipping is
        // offered without a coupon.
        putInCart(main, mugs(5));
        CustomerShippingMethods s = shippingMethods(main, "US", "CA", "90001");
        assertTrue(AppDriver.texts(s).contains("Free shipping"));
        String gateways = AppDriver.texts(paymentMethods(s, "Free shipping"));
        // With free shipping chosen, the gateways include PayPal but leave out cash on delivery.
        assertTrue(gateways, gateways.contains("PayPal") && !gateways.contains("Cash on delivery"));
    }

    @Test
    public void redeemAsAGuestAsksToSignInFirst() {
        NewMainActivity main = startApp();
        putInCart(main, mugs(1));
        ActivityController<CustomerCartActivity> cart = openCart(main, 1);
        cartFragment(cart.get()).requireView().findViewById(R.id._relativeRedeemReward).performClick();
        // As a guest, the redeem control swaps the cart screen's fragment for the sign-in form
        // instead of opening the reward screen.
        assertTrue(AppDriver.await(v -> cartFragment(cart.get()) instanceof CustomerSigninFragment, 5000));
        // The stored location "cart" records where the sign-in was asked from.
        assertEquals("cart", prefs().getString(Constants.location));
    }
}
