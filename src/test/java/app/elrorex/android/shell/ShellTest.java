/*
 * Robolectric tests that patch the stub server's store config, start the app from SplashMvvm and
 * check what NewMainActivity, its side menu, its home dashboard and the push service do.
 * startWithConfig builds the config JSON from a settings fragment and a list of bottom-menu item
 * types, so every test must patch the config before launching. After launch, tests either read
 * what the app cached through pref, or move between screens with AppDriver and check the fragment
 * that shown reports. Dashboard tests also bind adapters by hand on sections rebuilt from the
 * cached dashboard JSON. The push tests skip the launcher and call the messaging service directly.
 */
package app.elrorex.android.shell;

import static app.elrorex.android.AppDriver.select;
import static app.elrorex.android.AppDriver.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.elrorex.android.AppDriver;
import app.elrorex.android.AppTest;
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardFeaturesAdapter;
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardPopularBlogAdapter;
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardSaleProductAdapter;
import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel;
import app.elrorex.android.Mvvm.utils.Constants;
import app.elrorex.android.Mvvm.utils.NewSharedPreference;
import app.elrorex.android.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity;
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity;
import app.elrorex.android.Mvvm.views.activity.PortalActivity.SplashMvvm;
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment;
import app.elrorex.android.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity;
import app.elrorex.android.Mvvm.views.fragment.CustomerBlogDetailsCustomFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerBlogDetailsFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerBlogPaggereFregment;
import app.elrorex.android.Mvvm.views.fragment.CustomerCartFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerHomeFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerMyAccountFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerMyOrdersFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerPageDetailsCustomFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerPageDetailsFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerProductCategoryFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerProductSearchFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerSettingsFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerSideMenuFromBottomNaviagtionFragment;
import app.elrorex.android.R;
import app.elrorex.android.services.MyFirebaseMessagingService;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import stubs.StubServer;

/** The main screen reached from the launcher (its cached store data, bottom navigation, back), the side
 *  menu (the store's menu, categories and pages, each item type's screen, call, email, share), push. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest extends AppTest {
    /**
     * Format template for the store config with a single %s placed inside app_settings right after
     * general_settings, so whatever fills it must begin with a comma; the two add-on statuses and
     * is_login_first_screen are fixed at 0 for every test.
     */
    static final String PLAIN = "{\"theme\":{\"subscription_add_ons\":{\"multisite_support_feature\":{\"status\":0},"
            + "\"consent_form_feature\":{\"status\":0}},\"app_settings\":{\"general_settings\":{\"is_login_first_screen\":0}%s}}}";

    /** Starts from the launcher with the store's bottom menu items of these types, each with the icon of that name (the
     *  first is the default). */
    private static Activity startWith(String... types) {
        // An empty settings fragment leaves app_settings with only general_settings and, when
        // types are given, the bottom menu.
        return startWithConfig("", types);
    }

    /** The same, with more of the store's app_settings (a JSON fragment starting with a comma). */
    private static Activity startWithConfig(String settings, String... types) {
        // Builds the bottom_menu_items array; for ("home", "cart") it yields two objects, the
        // first at item_position 0 with is_default 1, the second prefixed by a comma at position 1
        // with is_default 0, each using its type string as name, type and icon.
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < types.length; i++)
            items.append(i == 0 ? "" : ",").append(String.format("{\"status\":1,\"item_name\":\"%s\",\"item_type\":\"%s\","
                    + "\"item_position\":%d,\"is_default\":%d,\"item_icon\":\"%s\"}", types[i], types[i], i, i == 0 ? 1 : 0, types[i]));
        // The settings fragment comes before the menu in the %s slot; with no types the
        // app_bottom_menu key is left out entirely rather than sent empty.
        StubServer.patchConfig(String.format(PLAIN, settings + (types.length == 0 ? ""
                : ",\"app_bottom_menu\":{\"bottom_menu_items\":[" + items + "]}")));
        // Launches the splash screen with no extras and hands it to AppDriver.follow with a 10000
        // ms limit; the assertion below reports the activity's string form when the result is
        // anything but NewMainActivity.
        Activity main = AppDriver.follow(AppDriver.launch(SplashMvvm.class, null), 10000);
        assertTrue(String.valueOf(main), main instanceof NewMainActivity);
        return main;
    }

    /**
     * Reads from the NewSharedPreference singleton that the app writes its loaded store data into;
     * the tests below treat "" as nothing stored under the key.
     */
    private static String pref(String key) {
        return NewSharedPreference.getInstance().getString(key);
    }

    // ------------------------------------------------------------------ main screen

    @Test
    public void mainScreenCachesTheStoresSettingsCountriesMenusAndRewardSettings() {
        // No bottom-menu types, so only the store data loading is exercised.
        startWith();
        // One condition covers all six cached keys, so the test waits up to 15000 ms for the
        // slowest of them rather than for each in turn.
        assertTrue(AppDriver.await(v -> pref("responseSettingData").contains("woocommerce_currency")
                && pref("responseCountryData").contains("France") && pref("_menuCategoryData").contains("Clothing")
                && pref("_menuData").contains("Size guide") && pref("_menuIncludeData").contains("About us")
                && pref("CustomerRewardRedeemModel").contains("100:1"), 15000));
    }

    @Test
    public void withoutTheRewardsPluginNoRewardSettingsAreLoaded() {
        // Patched before startWith, whose own config patch follows this one.
        StubServer.patchConfig("{\"active_plugins\":[]}");
        startWith();
        // Waiting for two other keys first shows the loading ran before the reward key is checked.
        assertTrue(AppDriver.await(v -> pref("_menuIncludeData").contains("About us") && pref("responseSettingData").contains("woocommerce_currency"), 15000));
        // A condition that is never true turns await into a plain 1000 ms pause, giving any late
        // reward request time to land before the empty check.
        AppDriver.await(v -> false, 1000);
        assertEquals("", pref("CustomerRewardRedeemModel"));
    }

    @Test
    public void aStoreThatIsNotWooCommerceLoadsNoStoreData() {
        // Same pause idiom as above, here 2000 ms, so the empty results below are not just loading
        // that has not finished yet.
        StubServer.patchConfig("{\"service\":2}");
        startWith();
        AppDriver.await(v -> false, 2000);
        assertEquals("", pref("responseSettingData"));
        assertEquals("", pref("responseCountryData"));
        assertEquals("", pref("_menuCategoryData"));
    }

    @Test
    public void bottomNavigationSwitchesTheScreensInTheHomeContainer() {
        // Five types map to the five tab ids by position; "home" is first and so is the default
        // tab.
        Activity main = startWith("home", "product_search", "product_categories", "cart", "profile");
        assertTrue(AppDriver.await(v -> shown(main) instanceof CustomerHomeFragment, 5000));
        // select taps the tab and returns the fragment it shows; the order ends on home to show
        // that returning to a tab works as well as leaving it.
        assertTrue(select(main, R.id.action_search) instanceof CustomerProductSearchFragment);
        assertTrue(select(main, R.id.action_category) instanceof CustomerProductCategoryFragment);
        assertTrue(select(main, R.id.action_cart) instanceof CustomerCartFragment);
        assertTrue(select(main, R.id.action_account) instanceof CustomerMyAccountFragment);
        assertTrue(select(main, R.id.action_home) instanceof CustomerHomeFragment);
        // each tab shows its own item's icon, loaded from the store's icon directory (the stand-in's: a solid shape in a
        // colour of the icon's name), no longer the menu resource's
        Menu menu = ((BottomNavigationView) main.findViewById(R.id.navigation)).getMenu();
        // Collects one sampled pixel colour per tab; five distinct colours prove each tab got its
        // own icon rather than a shared or resource one.
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        for (int id : new int[] {R.id.action_home, R.id.action_search, R.id.action_category, R.id.action_cart, R.id.action_account}) {
            MenuItem tab = menu.findItem(id);
            // Icons arrive asynchronously, so each tab is polled up to 10000 ms until its icon
            // turns into a BitmapDrawable; the title labels a failure.
            assertTrue(String.valueOf(tab.getTitle()), AppDriver.await(v -> tab.getIcon() instanceof BitmapDrawable, 10000));
            // Samples pixel (48, 48), which requires every icon bitmap to be at least 49 pixels on
            // each side.
            colours.add(((BitmapDrawable) tab.getIcon()).getBitmap().getPixel(48, 48));
        }
        assertEquals(5, colours.size());
    }

    @Test
    public void backOnTheMainScreenAsksBeforeLeaving() {
        // No bottom-menu types are needed, since only the exit dialog is checked.
        Activity main = startWith();
        main.onBackPressed();
        // The latest dialog shown is taken to be the exit prompt raised by back.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        assertEquals("Do you want to exit the app?", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        ((android.app.AlertDialog) d).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the dismissal that the button click posted, so the isShowing
        // check sees its result.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        assertFalse(main.isFinishing());
        // A second back must raise a fresh dialog; this time the positive button is pressed and
        // the activity is expected to finish.
        main.onBackPressed();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    // ------------------------------------------------------------------ side menu

    private static Activity openSideMenu(String settings) {
        // The fifth type, main_menu, lands on the fifth tab id, action_account, so that tab shows
        // the side menu here instead of the account screen it shows with "profile".
        Activity main = startWithConfig(settings, "home", "product_categories", "cart", "profile", "main_menu");
        assertTrue(select(main, R.id.action_account) instanceof CustomerSideMenuFromBottomNaviagtionFragment);
        return main;
    }

    /** Taps the item, checks the screen it opens in the home container, goes back and checks the menu shows again. */
    private static Fragment openAndBack(Activity main, String item, Class<? extends Fragment> screen) {
        // Taps the row carrying this text inside the fragment currently shown in the home
        // container.
        AppDriver.tap(shown(main).requireView(), item);
        // The item's text labels a failure, which tells apart the several calls one test makes.
        assertTrue(item, AppDriver.await(v -> screen.isInstance(shown(main)), 5000));
        Fragment opened = shown(main);
        // Back must return to the side menu and must not finish the activity, so the caller can
        // open the next item from the same menu.
        main.onBackPressed();
        assertTrue(item, AppDriver.await(v -> shown(main) instanceof CustomerSideMenuFromBottomNaviagtionFragment, 3000));
        assertFalse(item, main.isFinishing());
        return opened;
    }

    @Test
    public void homesMenuButtonOpensTheSideMenuOverHomeAndBackClosesIt() {
        Activity main = startWith("home", "product_search", "product_categories", "cart", "profile");
        assertTrue(AppDriver.await(v -> shown(main) instanceof CustomerHomeFragment, 5000));
        // The hamburger control lives inside home's own view, not in the activity's layout.
        shown(main).requireView().findViewById(R.id.relateHamburger).performClick();
        assertTrue(AppDriver.await(v -> shown(main) instanceof CustomerSideMenuFromBottomNaviagtionFragment, 3000));
        // "About us" appears only once the menu's page list has loaded, so it marks the menu as
        // filled before back is pressed.
        assertTrue(AppDriver.await(v -> AppDriver.texts(main).contains("About us"), 10000));
        main.onBackPressed();
        assertTrue(AppDriver.await(v -> shown(main) instanceof CustomerHomeFragment, 3000));
        assertFalse(main.isFinishing());
    }

    @Test
    public void sideMenuListsTheStoresCategoriesAndPagesAndAPageOpens() {
        Activity main = openSideMenu("");
        // With an empty settings fragment the menu lists the store's categories and pages instead
        // of a menu of its own.
        assertTrue(AppDriver.await(v -> AppDriver.texts(main).contains("Clothing") && AppDriver.texts(main).contains("About us"), 15000));
        Fragment page = openAndBack(main, "About us", CustomerPageDetailsFragment.class);
        // The page id is passed as the string "201", not as a number.
        assertEquals("201", page.requireArguments().getString("page_id"));
    }

    @Test
    public void aSideMenuCategoryOpensItsProductListAndBackReturnsToTheMenu() {
        Activity main = openSideMenu("");
        Fragment list = openAndBack(main, "Accessories", ProductListScreenFragment.class);
        // Category ids travel as ints under Constants.CATEGORY_ID, unlike page ids.
        assertEquals(16, list.requireArguments().getInt(Constants.CATEGORY_ID));
    }

    @Test
    public void theStoresOwnMenuOpensEachItemTypesScreen() {
        // menu_type "default" switches the side menu to the store's own menu, whose rows carry
        // "Size guide".
        Activity main = openSideMenu(",\"menu\":{\"menu_type\":\"default\"}");
        assertTrue(AppDriver.await(v -> AppDriver.texts(main).contains("Size guide"), 15000));
        // Each own-menu item type opens a different screen: a blog category goes to the post pager
        // with its id, a custom link to the link page, a product category to the product list.
        assertEquals("41", openAndBack(main, "Blog", CustomerBlogPaggereFregment.class).requireArguments().getString(Constants.CATEGORIES_ID));
        assertEquals("https://store.storeportal.example/size-guide/",
                openAndBack(main, "Size guide", CustomerPageDetailsCustomFragment.class).requireArguments().getString("link"));
        assertEquals(15, openAndBack(main, "Mugs", ProductListScreenFragment.class).requireArguments().getInt(Constants.CATEGORY_ID));
        // the expand arrow of a row with children stands beside its name, not on a line of its own under it
        TextView clothing = AppDriver.find(shown(main).requireView(), "Clothing");
        // Finds the arrow among the name's siblings; the geometry check needs the arrow's top
        // above the name's bottom, so on the same line, and its left edge at or past the name's
        // right edge.
        View arrow = ((View) clothing.getParent()).findViewById(R.id._dataItemArrow);
        assertTrue(arrow.isShown() && arrow.getTop() < clothing.getBottom() && arrow.getLeft() >= clothing.getRight());
        // Tapping a row with children expands it in place, which makes "Hoodies" (category 13)
        // tappable for the next step.
        AppDriver.tap(shown(main).requireView(), "Clothing");
        assertEquals(13, openAndBack(main, "Hoodies", ProductListScreenFragment.class).requireArguments().getInt(Constants.CATEGORY_ID));
        // "About us" in the own menu opens the native page screen, whose HTML pageShown polls for.
        AppDriver.tap(shown(main).requireView(), "About us");
        assertTrue(AppDriver.await(v -> pageShown(main).contains("A small shop run by two friends since 2019."), 5000));
    }

    /** The HTML that the page screen shown in the home container has loaded ("" before it shows one). */
    private static String pageShown(Activity main) {
        // Null-safe at each step: a different fragment, a view not yet created, or nothing loaded
        // so far all give "".
        Fragment f = shown(main);
        WebView web = f instanceof CustomerPageDetailsFragment && f.getView() != null ? f.getView().findViewById(R.id.webview_page_details) : null;
        ShadowWebView.LoadDataWithBaseURL page = web == null ? null : shadowOf(web).getLastLoadDataWithBaseURL();
        return page == null ? "" : page.data;
    }

    @Test
    public void aPostInTheStoresMenuOpensItsDetails() {
        // default_menus set to footer picks a different store menu, the one holding a post.
        Activity main = openSideMenu(",\"menu\":{\"menu_type\":\"default\",\"default_menus\":[\"footer\"]}");
        AppDriver.tap(shown(main).requireView(), "Summer collection is here");
        // A post opens as a separate activity rather than a fragment; getNextStartedActivity also
        // consumes the intent.
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomerBlogDetailsActivity.class.getName(), post.getComponent().getClassName());
        // The post's id and link travel inside a bundle under "extra", not as top-level extras.
        Bundle extra = post.getBundleExtra("extra");
        assertEquals("301", extra.getString("page_id"));
        assertEquals("https://store.storeportal.example/post/summer-collection-is-here/", extra.getString("blogs"));
    }

    /** An item of the store's own built menu (menu_type custom_pro), as the store builder saves it. */
    private static String proItem(String name, String type) {
        // The same name fills both item_name and item_title, and the slug, post type and selected
        // id are left as empty strings.
        return String.format("{\"status\":1,\"item_name\":\"%s\",\"item_type\":\"%s\",\"slug\":\"\",\"post_type\":\"\","
                + "\"individual_selected_item_id\":\"\",\"item_title\":\"%s\",\"web_view_settings\":{}}", name, type, name);
    }

    @Test
    public void theStoresBuiltMenuOpensCartOrdersAndSettings() {
        // Three custom_pro items, each of a type that opens a built-in screen rather than store
        // content.
        Activity main = openSideMenu(",\"menu\":{\"menu_type\":\"custom_pro\",\"custom_pro_menus\":["
                + proItem("Bag", "cart") + "," + proItem("Past orders", "orders") + "," + proItem("Preferences", "settings") + "]}");
        openAndBack(main, "Bag", CustomerCartFragment.class);
        openAndBack(main, "Past orders", CustomerMyOrdersFragment.class);
        openAndBack(main, "Preferences", CustomerSettingsFragment.class);
    }

    @Test
    public void theSideMenuScreenListsTheStoresCategoriesAndPagesOrItsOwnMenu() {
        // The main screen is started only so the store data is loaded, then finished before the
        // side menu activity is launched on its own.
        startWith().finish();
        Activity menu = AppDriver.launch(CustomerSideMenuActivity.class, null);
        assertTrue(AppDriver.await(v -> AppDriver.texts(menu).contains("Clothing") && AppDriver.texts(menu).contains("About us"), 15000));
        menu.finish();
        // The second round repeats the pattern with the store's own menu configured and no bottom
        // menu items.
        startWithConfig(",\"menu\":{\"menu_type\":\"default\"}").finish();
        Activity own = AppDriver.launch(CustomerSideMenuActivity.class, null);
        assertTrue(AppDriver.await(v -> AppDriver.texts(own).contains("Size guide"), 15000));
    }

    @Test
    public void theMenusSettingsAndAccountButtonsOpenThoseScreens() {
        Activity main = openSideMenu("");
        View menu = shown(main).requireView();
        // The settings button must be visible before it is clicked, since a click on a hidden view
        // would still go through.
        assertEquals(View.VISIBLE, menu.findViewById(R.id._imageSetting).getVisibility());
        menu.findViewById(R.id._imageSetting).performClick();
        assertTrue(AppDriver.await(v -> shown(main) instanceof CustomerSettingsFragment, 3000));
        main.onBackPressed();
        assertTrue(AppDriver.await(v -> shown(main) instanceof CustomerSideMenuFromBottomNaviagtionFragment, 3000));
        // This reuses the menu view found earlier, so the side menu's view must still be attached
        // after coming back from settings.
        menu.findViewById(R.id._imageUser).performClick();
        assertTrue(AppDriver.await(v -> shown(main) instanceof CustomerMyAccountFragment, 3000));
    }

    @Test
    public void callEmailAndShareStartTheirAppsWithTheStoresDetails() {
        Activity main = openSideMenu("");
        // Each tap must start exactly one activity whose intent is read and consumed in turn; the
        // phone and email come from the store's details.
        AppDriver.tap(shown(main).requireView(), "Call us");
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+1 555 0100", call.getDataString());
        AppDriver.tap(shown(main).requireView(), "Email us");
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:help@store.storeportal.example", mail.getDataString());
        AppDriver.tap(shown(main).requireView(), "Share app");
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does, so the
        // share text is read from the inner intent.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://store.storeportal.example/app", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void callUsSetToTheBusinessDetailsDialsTheirNumberOnly() {
        // business_phone_value "2" picks the business details as the source of the number.
        Activity main = openSideMenu(",\"customer_information\":{\"business_phone_value\":\"2\"}");
        AppDriver.tap(shown(main).requireView(), "Call us");
        assertEquals("tel:+1 555 0100", shadowOf(main).getNextStartedActivity().getDataString());
        // Nothing else may be started after the dial intent, which proves the tap opened only the
        // dialler.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backFromTheSignInThatAGuestsOrdersOpenReturnsToTheOrders() {
        // A single custom_pro orders item keeps the menu down to the row this test taps.
        Activity main = openSideMenu(",\"menu\":{\"menu_type\":\"custom_pro\",\"custom_pro_menus\":[" + proItem("Past orders", "orders") + "]}");
        AppDriver.tap(shown(main).requireView(), "Past orders");
        assertTrue(AppDriver.await(v -> shown(main) instanceof CustomerMyOrdersFragment, 5000));
        // The orders screen shows a sign-in button for a guest; back from sign-in must return to
        // the orders rather than to the menu or out of the app.
        shown(main).requireView().findViewById(R.id.btn_login_fragment).performClick();
        assertTrue(AppDriver.await(v -> shown(main) instanceof app.elrorex.android.Mvvm.views.fragment.CustomerSigninFragment, 5000));
        main.onBackPressed();
        assertTrue(AppDriver.await(v -> shown(main) instanceof CustomerMyOrdersFragment, 3000));
        assertFalse(main.isFinishing());
    }

    // ------------------------------------------------------------------ home dashboard

    /** Home from the launcher, once the dashboard's sections (down to the pages) are on screen. */
    private static Activity home(String settings) {
        // Always the same five tabs, so home is the default and search is available to leave it
        // and return.
        Activity main = startWithConfig(settings, "home", "product_search", "product_categories", "cart", "profile");
        // "Terms and conditions" and "Blog topics" appear only once the dashboard's later sections
        // have been laid out, so the tests see a full home.
        assertTrue(AppDriver.await(v -> shown(main) instanceof CustomerHomeFragment
                && AppDriver.texts(main).contains("Terms and conditions") && AppDriver.texts(main).contains("Blog topics"), 15000));
        return main;
    }

    /** The view with this id in the row (or section) that shows the text. */
    private static View inRow(View root, String text, int id) {
        // Polls up to 10000 ms for the text first, so the parent walk starts from a view that
        // exists.
        assertTrue(text, AppDriver.await(v -> AppDriver.find(root, text) != null, 10000));
        View row = AppDriver.find(root, text);
        while (row.findViewById(id) == null) row = (View) row.getParent();
        return row.findViewById(id);
    }

    /** Taps, waits for the screen that opens over home and hands it back after going back to home. */
    private static Fragment opensOverHome(Activity main, View tapped, Class<? extends Fragment> screen) {
        // The screen's simple name labels a failure; back must bring home back within 3000 ms
        // before the opened fragment is returned for its arguments to be checked.
        tapped.performClick();
        assertTrue(screen.getSimpleName(), AppDriver.await(v -> screen.isInstance(shown(main)), 5000));
        Fragment opened = shown(main);
        main.onBackPressed();
        assertTrue(AppDriver.await(v -> shown(main) instanceof CustomerHomeFragment, 3000));
        return opened;
    }

    @Test
    public void aFeaturedSectionWithANullStyleStillShowsItsProducts() {
        Activity main = home("");
        // the store sends its featured section with a null style; home shows it again from the saved dashboard
        com.google.gson.JsonArray sections = com.google.gson.JsonParser.parseString(pref("responseDashBoardData")).getAsJsonArray();
        for (com.google.gson.JsonElement s : sections)
            if ("featured_products".equals(s.getAsJsonObject().get("item_type").getAsString())) s.getAsJsonObject().add("style", com.google.gson.JsonNull.INSTANCE);
        NewSharedPreference.getInstance().putString("responseDashBoardData", sections.toString());
        // Leaving for search and coming back to home makes home build its view again from the
        // saved dashboard.
        select(main, R.id.action_search);
        select(main, R.id.action_home);
        assertTrue(AppDriver.await(v -> shown(main) instanceof CustomerHomeFragment, 5000));
        // The product list is looked up inside the Featured row, so products from other sections
        // do not count.
        View products = inRow(shown(main).requireView(), "Featured", R.id.pagesdata);
        assertTrue(AppDriver.await(v -> AppDriver.find(products, "Logo Hoodie") != null, 10000));
    }

    /** The saved home section of this type twice, the first with no values when asked. */
    private static java.util.ArrayList<DashboardResponseModel> sections(String type, boolean firstEmpty) {
        // Each matching section is parsed twice into separate objects, so a single featured
        // section gives a list of two, and clearing the first leaves the second intact.
        java.util.ArrayList<DashboardResponseModel> out = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement s : com.google.gson.JsonParser.parseString(pref("responseDashBoardData")).getAsJsonArray())
            if (type.equals(s.getAsJsonObject().get("item_type").getAsString())) {
                out.add(new com.google.gson.Gson().fromJson(s, DashboardResponseModel.class));
                out.add(new com.google.gson.Gson().fromJson(s, DashboardResponseModel.class));
            }
        // Expects at least one section of the type; the empty first copy sets up recycling from an
        // empty section into a full one.
        if (firstEmpty) out.get(0).setValue(new java.util.ArrayList<>());
        return out;
    }

    /** Binds one holder of the adapter to each of its sections in turn, as a scroll that recycles the holder does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View boundInTurn(Activity main, androidx.recyclerview.widget.RecyclerView.Adapter adapter) {
        // A single holder, created with a bare FrameLayout as parent and view type 0, is reused
        // for every position, as a scroll recycling it would do.
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new android.widget.FrameLayout(main), 0);
        for (int i = 0; i < adapter.getItemCount(); i++) adapter.onBindViewHolder(holder, i);
        // The returned view holds the state left by the last bind, which is a full section when
        // the list came from sections.
        return holder.itemView;
    }

    private static int decorations(View section) {
        // Counts the item decorations on the section's inner product list, which rise if a bind
        // adds a divider without removing the old one.
        return ((androidx.recyclerview.widget.RecyclerView) section.findViewById(R.id.pagesdata)).getItemDecorationCount();
    }

    @Test
    public void aRecycledFeaturedSectionDrawsItsDividerOnce() {
        Activity main = home("");
        // Two binds on one holder must still leave a single decoration; the no-op lambda stands in
        // for the adapter's three-argument click callback.
        assertEquals(1, decorations(boundInTurn(main, new DashBoardFeaturesAdapter(sections("featured_products", false), main, (a, b, c) -> {}))));
    }

    @Test
    public void aProductSectionRecycledFromAnEmptyOneShowsItsProducts() {
        Activity main = home("");
        // Bound first to the empty copy and then to the full one, the product area must be visible
        // again after the second bind.
        View featured = boundInTurn(main, new DashBoardFeaturesAdapter(sections("featured_products", true), main, (a, b, c) -> {}));
        assertEquals(View.VISIBLE, featured.findViewById(R.id._relativeSaleProduct).getVisibility());
        View sale = boundInTurn(main, new DashBoardSaleProductAdapter(sections("sale_products", true), main, (a, b, c) -> {}));
        assertEquals(View.VISIBLE, sale.findViewById(R.id._relativeSaleProduct).getVisibility());
    }

    @Test
    public void aRecycledStickyBlogSectionDrawsItsDividersOnce() {
        Activity main = home("");
        // This adapter takes two callbacks, and its sections must keep exactly two decorations
        // after both binds.
        assertEquals(2, decorations(boundInTurn(main, new DashBoardPopularBlogAdapter(sections("sticky_blogs", false), main, (a, b, c) -> {}, (a, b, c) -> {}))));
    }

    @Test
    public void aStickyBlogSectionRecycledFromAnEmptyOneShows() {
        Activity main = home("");
        View section = boundInTurn(main, new DashBoardPopularBlogAdapter(sections("sticky_blogs", true), main, (a, b, c) -> {}, (a, b, c) -> {}));
        // Here the whole section view, not a child of it, must be visible after the full bind that
        // follows the empty one.
        assertEquals(View.VISIBLE, section.getVisibility());
    }

    @Test
    public void aBlogTopicsBackgroundIsAsTallAsItsRowsOfTopics() {
        Activity main = home("");
        // the store sets the blog topics (fewer than four) in four columns, one row, on a gradient
        com.google.gson.JsonArray sections = com.google.gson.JsonParser.parseString(pref("responseDashBoardData")).getAsJsonArray();
        for (com.google.gson.JsonElement s : sections)
            if ("blog_categories".equals(s.getAsJsonObject().get("item_type").getAsString())) {
                com.google.gson.JsonObject style = s.getAsJsonObject().getAsJsonObject("style");
                style.addProperty("blog_categories_columns", 4);
                style.getAsJsonObject("section_bg_color_object").addProperty("portal_data", "linear-gradient(#E8F3EE, #FFFFFF)");
            }
        NewSharedPreference.getInstance().putString("responseDashBoardData", sections.toString());
        select(main, R.id.action_search);
        select(main, R.id.action_home);
        assertTrue(AppDriver.await(v -> shown(main) instanceof CustomerHomeFragment, 5000));
        View background = inRow(shown(main).requireView(), "Blog topics", R.id._webviewCategoryBackground);
        // With fewer topics than columns there is one row, so the background's height must equal
        // the _38sdp dimension for a single row.
        assertEquals(main.getResources().getDimensionPixelOffset(R.dimen._38sdp), background.getLayoutParams().height);
    }

    @Test
    public void theMainBannerShowsItsTextInTheStoresAlignmentOnly() {
        Activity main = home("");
        // The banner sits in the activity's view tree, so it is found from the activity rather
        // than from home's view.
        View banner = main.findViewById(R.id._linearBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Summer collection", ((TextView) banner.findViewById(R.id._textbannercenter)).getText().toString());
        assertEquals(View.VISIBLE, banner.findViewById(R.id._textbannercenter).getVisibility());
        // Only the alignment the store sets shows its text; the left and right text views stay
        // gone.
        assertEquals(View.GONE, banner.findViewById(R.id._textbannerleft).getVisibility());
        assertEquals(View.GONE, banner.findViewById(R.id._textbannerright).getVisibility());
    }

    @Test
    public void aStickyBlogOpensItsPostOverHome() {
        Activity main = home("");
        View root = shown(main).requireView();
        // Taps the post's image inside its row; the post id and link travel as "_blogId" and
        // "blogs".
        Fragment post = opensOverHome(main, inRow(root, "We plant a tree for every order", R.id.cBlogImage), CustomerBlogDetailsFragment.class);
        assertEquals("304", post.requireArguments().getString("_blogId"));
        assertEquals("https://store.storeportal.example/post/we-plant-a-tree-for-every-order/", post.requireArguments().getString("blogs"));
        // Finishing the first main screen comes before a second home is launched with a different
        // config.
        main.finish();
        // with the store's posts shown as web pages, the same tap opens the post's link in the web view
        Activity web = home(",\"post_settings\":{\"enable_web_view_interface_bool\":1}");
        Fragment page = opensOverHome(web, inRow(shown(web).requireView(), "We plant a tree for every order", R.id.cBlogImage),
                CustomerBlogDetailsCustomFragment.class);
        assertEquals("https://store.storeportal.example/post/we-plant-a-tree-for-every-order/", page.requireArguments().getString("link"));
    }

    @Test
    public void aNewBlogOpensItsPostOverHome() {
        Activity main = home("");
        View root = shown(main).requireView();
        // The new-blog section is located by its title "From the blog" and its image id, then
        // opens the first post.
        Fragment post = opensOverHome(main, inRow(root, "From the blog", R.id._blogImage), CustomerBlogDetailsFragment.class);
        assertEquals("301", post.requireArguments().getString("_blogId"));
    }

    @Test
    public void aBlogCategoryOpensItsPosts() {
        Activity main = home("");
        View root = shown(main).requireView();
        // The category's text view itself is tapped, with no parent walk.
        Fragment posts = opensOverHome(main, AppDriver.find(root, "Guides"), CustomerBlogPaggereFregment.class);
        assertEquals("42", posts.requireArguments().getString(Constants.CATEGORIES_ID));
    }

    @Test
    public void aPageOpensNativelyOrInTheWebViewAsTheStoreSets() {
        Activity main = home("");
        Fragment page = opensOverHome(main, inRow(shown(main).requireView(), "About us", R.id._linearPages), CustomerPageDetailsFragment.class);
        assertEquals("201", page.requireArguments().getString("page_id"));
        main.finish();
        // cms_settings carries its web-view flag as the string "1", unlike the number that
        // post_settings uses above.
        Activity web = home(",\"cms_settings\":{\"enable_web_view_interface_bool\":\"1\"}");
        Fragment webPage = opensOverHome(web, inRow(shown(web).requireView(), "About us", R.id._linearPages), CustomerPageDetailsCustomFragment.class);
        assertEquals("https://store.storeportal.example/about-us/", webPage.requireArguments().getString("link"));
    }

    @Test
    public void theBlogBannerShowsThePostsAndATapOpensOne() {
        Activity main = home("");
        View root = shown(main).requireView();
        // Waits for the banner's title before looking for a post inside it.
        assertTrue(AppDriver.await(v -> AppDriver.find(root, "Stories") != null, 5000));
        Fragment post = opensOverHome(main, inRow(root, "Summer collection is here", R.id.card_view), CustomerBlogDetailsFragment.class);
        assertEquals("301", post.requireArguments().getString("_blogId"));
    }

    @Test
    public void theWebViewSectionLoadsTheStoresPage() {
        Activity main = home("");
        View root = shown(main).requireView();
        // Polls until the web-view section exists and has loaded the store's page, reading its
        // last loaded URL.
        assertTrue(AppDriver.await(v -> root.findViewById(R.id._webViewAdpter) != null
                && "https://store.storeportal.example/lookbook/".equals(shadowOf((android.webkit.WebView) root.findViewById(R.id._webViewAdpter)).getLastLoadedUrl()), 10000));
    }

    @Test
    public void onlyTheStoresSocialLinksShowAndEachOpensItsPage() {
        // Only facebook and instagram have links; the other networks are empty strings.
        Activity main = home(",\"app_social_links\":{\"facebook\":\"https://facebook.example/cornershop\",\"twitter\":\"\","
                + "\"google\":\"\",\"instagram\":\"https://instagram.example/cornershop\",\"pintrest\":\"\",\"youtube\":\"\",\"linkedin\":\"\"}");
        View root = shown(main).requireView();
        // The social row shows while the empty networks' icons are gone; twitter and linkedin are
        // the ones checked.
        assertEquals(View.VISIBLE, root.findViewById(R.id.socialIconLinear).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.twitter).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.linkdIn).getVisibility());
        root.findViewById(R.id.facebook).performClick();
        // Each icon starts a view intent for its own link, and reading the next started intent
        // consumes it.
        Intent fb = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, fb.getAction());
        assertEquals("https://facebook.example/cornershop", fb.getDataString());
        root.findViewById(R.id.instagram).performClick();
        assertEquals("https://instagram.example/cornershop", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void swipeToRefreshLoadsTheDashboardAgain() throws Exception {
        Activity main = home("");
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = main.findViewById(R.id._swipeRefresh);
        // Waits up to 12000 ms for refreshing to be enabled, so the count below starts after the
        // first load.
        assertTrue(AppDriver.await(v -> swipe.isEnabled(), 12000));
        int before = dashboardRequests();
        // setRefreshing(true) alone does not call the refresh listener, so the private mListener
        // field is read by reflection and called as a user's pull would; this depends on the
        // field's name in the library.
        java.lang.reflect.Field f = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        swipe.setRefreshing(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        // Passes only once a new dashboard request is logged and the spinner has been turned off
        // again.
        assertTrue(AppDriver.await(v -> dashboardRequests() > before && !swipe.isRefreshing(), 10000));
    }

    private static int dashboardRequests() {
        // Holds the log's own lock while iterating it.
        synchronized (StubServer.log) {
            int n = 0;
            // Counts each logged request that contains "async-dashboard".
            for (String l : StubServer.log) if (l.contains("async-dashboard")) n++;
            return n;
        }
    }

    // ------------------------------------------------------------------ push

    private static RemoteMessage message(String title, String body) {
        Bundle data = new Bundle();
        // The three gcm.n keys are added only when a title is given; a null title leaves a
        // data-only message.
        if (title != null) {
            data.putString("gcm.n.e", "1");
            data.putString("gcm.n.title", title);
            data.putString("gcm.n.body", body);
        }
        // Every message carries the same "order" data entry, whether it has notification fields or
        // not.
        data.putString("order", "42");
        return new RemoteMessage(data);
    }

    @Test
    public void eachPushMessagePostsItsOwnNotificationOnTheChannel() {
        // The service is built and created directly, with no launcher or activity.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message("Summer sale", "20% off all mugs today"));
        // A 50 ms pause separates the two messages before both notifications are counted.
        AppDriver.await(v -> false, 50);
        service.onMessageReceived(message("Order shipped", "Your order is on its way"));
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two notifications must remain, so the second message must not replace the first.
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
        assertTrue(nm.getNotificationChannel("my_channel_01") != null);
        // Each posted notification uses the channel id that must also exist on the manager.
        for (Notification n : shadowOf(nm).getAllNotifications()) assertEquals("my_channel_01", n.getChannelId());
    }

    @Test
    public void aDataOnlyPushMessagePostsNothing() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // A message with only the order entry must post nothing.
        service.onMessageReceived(message(null, null));
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }
}
