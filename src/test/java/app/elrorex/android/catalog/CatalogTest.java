/*
 * Robolectric tests that drive the app's home, catalogue, search, filter, sort, category,
 * product-page and review screens and check what they show and what they write. Most tests begin
 * with startApp, which hands a bottom-menu config to StubServer.patchConfig, follows the splash
 * screen into NewMainActivity and waits until the store settings are saved in NewSharedPreference.
 * A test then either taps through the main activity's fragments, found with AppDriver.shown and
 * select, or builds one activity directly from an Intent carrying the extras and prefs that screen
 * reads. Results are read as on-screen text or from the Room cart and recent tables, whose DAO
 * calls always go through offMain. A screen that another activity has returned to is refreshed
 * with an explicit pause and resume of its controller or fragment.
 */
package app.elrorex.android.catalog;

import static app.elrorex.android.AppDriver.select;
import static app.elrorex.android.AppDriver.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.elrorex.android.AppDriver;
import app.elrorex.android.AppTest;
import app.elrorex.android.Mvvm.adapter.ProductVariation.CustomerVariationListAdapter;
import app.elrorex.android.Mvvm.model.response.ProductResponse.default_attributes;
import app.elrorex.android.Mvvm.utils.Constants;
import app.elrorex.android.Mvvm.utils.NewSharedPreference;
import app.elrorex.android.Mvvm.views.activity.FilterAndSort.CustomerBrandsActivity;
import app.elrorex.android.Mvvm.views.activity.FilterAndSort.CustomerFilterActivity;
import app.elrorex.android.Mvvm.views.activity.FilterAndSort.CustomerSortActivity;
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity;
import app.elrorex.android.Mvvm.views.activity.PortalActivity.SplashMvvm;
import app.elrorex.android.Mvvm.views.activity.ProductActivity.CustomerProductReviewDetails;
import app.elrorex.android.Mvvm.views.activity.ProductActivity.CustomerProductWriteARivewActivity;
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ProductListScreen;
import app.elrorex.android.Mvvm.views.activity.ProductActivity.VariationListFromBottom;
import app.elrorex.android.Mvvm.views.activity.ProductActivity.VariationListNew;
import app.elrorex.android.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity;
import app.elrorex.android.Mvvm.views.activity.ProductDetails.ProductImageDetails;
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment;
import app.elrorex.android.Mvvm.views.fragment.BottomProductDetailsFragment;
import app.elrorex.android.R;
import app.elrorex.android.RoomDatabase.AppDataBase;
import app.elrorex.android.RoomDatabase.CartTableEntity;
import app.elrorex.android.RoomDatabase.RecentTableEntity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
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
import stubs.StubServer;

/** Home and catalogue: dashboard, product list, search, filter, sort, categories, details, reviews. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp") // tall enough that a list lays out all of a category's products
public class CatalogTest extends AppTest {
    /**
     * Config template with the multisite and consent features at status 0 and the login-first
     * screen off; the single %s takes the comma-joined bottom_menu_items objects that startApp
     * builds.
     */
    static final String PLAIN = "{\"theme\":{\"subscription_add_ons\":{\"multisite_support_feature\":{\"status\":0},"
            + "\"consent_form_feature\":{\"status\":0}},\"app_settings\":{\"general_settings\":{\"is_login_first_screen\":0}"
            + ",\"app_bottom_menu\":{\"bottom_menu_items\":[%s]}}}}";

    /** Starts from the launcher (multisite and consent off) with the bottom items home, search, categories. */
    private static Activity startApp() {
        // Builds one JSON object per menu type, with a comma before every object but the first;
        // for example i=0 gives the home item at item_position 0 with is_default 1, and i=2 gives
        // ",{...product_categories...item_position 2, is_default 0...}", so home is the only
        // default item among the five.
        StringBuilder items = new StringBuilder();
        // Each entry is used as both item_name and item_type, and its array index becomes
        // item_position.
        String[] types = {"home", "product_search", "product_categories", "cart", "profile"};
        for (int i = 0; i < types.length; i++)
            items.append(i == 0 ? "" : ",").append(String.format("{\"status\":1,\"item_name\":\"%s\",\"item_type\":\"%s\","
                    + "\"item_position\":%d,\"is_default\":%d,\"item_icon\":\"\"}", types[i], types[i], i, i == 0 ? 1 : 0));
        // Patched before the splash is launched, so the splash and the main screen read this menu.
        StubServer.patchConfig(String.format(PLAIN, items));
        // Starts the splash activity and follows the activity it opens, allowing up to 10000 ms.
        Activity main = AppDriver.follow(AppDriver.launch(SplashMvvm.class, null), 10000);
        // The activity's string is the failure message, so a failed run shows which screen
        // actually came up.
        assertTrue(String.valueOf(main), main instanceof NewMainActivity);
        // Settings are stored asynchronously; waiting for woocommerce_currency in the saved JSON
        // means the tests that read prices and currency begin only after the store settings have
        // arrived.
        assertTrue(AppDriver.await(v -> NewSharedPreference.getInstance().getString("responseSettingData").contains("woocommerce_currency"), 15000));
        return main;
    }

    /**
     * True only when every given text occurs somewhere in the activity's joined text, and true for
     * no texts at all; because this is a substring check, a short text such as "M" can also match
     * inside a longer word, which is why single letters are looked up with AppDriver.find instead.
     */
    private static boolean shows(Activity a, String... texts) {
        String t = AppDriver.texts(a);
        for (String s : texts) if (!t.contains(s)) return false;
        return true;
    }

    /**
     * Runs the callable on a new single-thread executor and blocks on get() until it returns, so
     * the Room reads and writes run on another thread while the test waits; any failure, including
     * one thrown inside the callable, comes back wrapped in a RuntimeException.
     */
    private static <T> T offMain(Callable<T> c) {
        try { return Executors.newSingleThreadExecutor().submit(c).get(); } catch (Exception e) { throw new RuntimeException(e); }
    }

    /** The product list of a category, opened as the category levels open it (prefs + bundle "extra"). */
    private static ActivityController<ProductListScreen> categoryList(String name, int id) {
        // The three prefs are written before setup(), which runs the activity through create,
        // start and resume, so they are in place when the list first reads them.
        NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "catergory");
        NewSharedPreference.getInstance().putString("_productcategryName", name);
        NewSharedPreference.getInstance().putString("_productcategryId", String.valueOf(id));
        // The category id goes in twice: as a string in the prefs and as an int in the bundle.
        Bundle bundle = new Bundle();
        bundle.putString(Constants.TITLE, name);
        bundle.putInt(Constants.CATEGORY_ID, id);
        // The bundle is nested in the intent under the key "extra", not spread over the intent's
        // own extras.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ProductListScreen.class).putExtra("extra", bundle);
        // setup() brings the activity to resumed and visible; the controller is returned rather
        // than the activity so tests can later pause and resume the list after a filter or sort
        // screen closes.
        return Robolectric.buildActivity(ProductListScreen.class, intent).setup();
    }

    /** The list's filter screen, opened by its filter button once the list shows. */
    private static ActivityController<CustomerFilterActivity> filterOf(Activity list) {
        // "Zip Hoodie" is one of the Clothing products, so its appearance means the list has
        // loaded before the filter button is pressed.
        assertTrue(AppDriver.await(v -> shows(list, "Zip Hoodie"), 15000));
        // Under Robolectric a click that starts an activity only records the Intent;
        // getNextStartedActivity removes it from that record and the filter activity is then built
        // from it by hand.
        list.findViewById(R.id.filterLay).performClick();
        return Robolectric.buildActivity(CustomerFilterActivity.class, shadowOf(list).getNextStartedActivity()).setup();
    }

    /**
     * Opens the review list for one product, with a fixed average rating of "4.00" and a count of
     * "3" in a bundle that sits under Constants.EXTRAS.
     */
    private static Activity reviews(String productId) {
        Bundle b = new Bundle();
        b.putString(Constants.PRODUCT_ID, productId);
        b.putString(Constants.AVERAGE_RATING, "4.00");
        b.putString(Constants.totalReviews, "3");
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CustomerProductReviewDetails.class);
        return AppDriver.launch(CustomerProductReviewDetails.class, i.putExtra(Constants.EXTRAS, b));
    }

    /** A line of the Room cart, as the product page writes it. */
    private static CartTableEntity cartLine(String productId) {
        // A simple, in-stock cart row priced 12.00 in which only the product id varies, filling
        // two of the fields; two calls with different ids therefore give two separate lines, which
        // the badge tests count.
        return new CartTableEntity(0, productId, "", "Mug", "", "12.00", "", "5", "true", "false", "publish", false, "1", "[15]",
                "0", "0", "12.00", productId, "publish", false, "simple", "0", "12.00", "0", "[]");
    }

    /** Index of a text on screen (order of the list), -1 if absent. */
    private static int at(Activity a, String text) {
        // The result is a character offset into the joined text rather than a row number, so
        // comparing the offsets of two texts tells which one is laid out first; a result of -1
        // means the text is absent.
        return AppDriver.texts(a).indexOf(text);
    }

    /** The view with this id in the list row (or section) that shows the text: what a user taps beside a label. */
    private static View inRow(View root, String text, int id) {
        // The wait's result is ignored; if the text never shows, the null check below throws an
        // AssertionError that names the text.
        AppDriver.await(v -> AppDriver.find(root, text) != null, 15000);
        View row = AppDriver.find(root, text);
        if (row == null) throw new AssertionError("no \"" + text + "\" on screen");
        while (row.findViewById(id) == null) row = (View) row.getParent();
        return row.findViewById(id);
    }

    // ------------------------------------------------------------------ home dashboard

    /** The colour behind a view: the nearest plain-colour background from it upwards. */
    private static int behind(View v) {
        while (!(v.getBackground() instanceof ColorDrawable)) v = (View) v.getParent();
        // Climbs from the view until a background is a plain ColorDrawable; a transparent label
        // inside a tile painted #FFFFFF, for example, returns the colour of #FFFFFF.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    /**
     * System.err is captured while the app starts and the dashboard binds, and it is restored in
     * the finally block even if the wait fails; the captured output must not mention
     * DashBoardProductCategoryAdapter.onBindViewHolder, so a stack trace printed from that binding
     * fails the test even when nothing is thrown to the test.
     */
    @Test
    public void homeDashboardShowsTheStoresSections() {
        java.io.PrintStream err = System.err;
        java.io.ByteArrayOutputStream logged = new java.io.ByteArrayOutputStream();
        // Auto-flush is on, so everything printed is in the buffer when it is read below.
        System.setErr(new java.io.PrintStream(logged, true));
        Activity main;
        try {
            main = startApp();
            // featured and sale products, and the store's top categories, as the stand-in's dashboard gives them
            assertTrue(AppDriver.await(v -> shows(main, "Logo Hoodie", "Canvas Tote", "Clothing", "Accessories", "Guides"), 15000));
        } finally {
            System.setErr(err);
        }
        // Checked after err is restored, so the failure message itself is not captured.
        assertFalse(logged.toString().contains("DashBoardProductCategoryAdapter.onBindViewHolder"));
        // each category and blog topic named once, in the store's colours (content.json's dashboard styles)
        java.util.List<String> lines = java.util.Arrays.asList(AppDriver.texts(main).split("\n"));
        // Each row holds a name, the expected text colour and the expected background colour, both
        // as #RRGGBB strings for Color.parseColor.
        String[][] tiles = {{"Clothing", "#222222", "#FFFFFF"}, {"Accessories", "#222222", "#FFFFFF"}, {"News", "#1E6B52", "#E8F3EE"}, {"Guides", "#1E6B52", "#E8F3EE"}};
        for (String[] tile : tiles) {
            // A frequency of exactly 1 means the name is neither missing nor drawn twice.
            assertEquals(tile[0], 1, java.util.Collections.frequency(lines, tile[0]));
            android.widget.TextView name = AppDriver.find(main.getWindow().getDecorView(), tile[0]);
            assertEquals(tile[0], Color.parseColor(tile[1]), name.getCurrentTextColor());
            assertEquals(tile[0], Color.parseColor(tile[2]), behind(name));
        }
        // the Featured heading opens its section: the hidden background WebView (sized to the list) takes no room above it
        assertTrue(AppDriver.find(main.getWindow().getDecorView(), "Featured").getTop() < 100);
    }

    @Test
    public void homeShowsTheRecentlyViewedSectionOnlyWithViewedProducts() {
        // The first launch has an empty recent table, so the home screen shows Featured but no
        // Recently viewed heading.
        Activity plain = startApp();
        assertTrue(AppDriver.await(v -> shows(plain, "Featured") && !shows(plain, "Recently viewed"), 15000));
        // a product page writes this row when it opens (see productDetailsShowTheProduct...)
        offMain(() -> { AppDataBase.Companion.getAppDatabase(plain).recentRoomDao().insertProducts(new RecentTableEntity(0, "107", "false",
                "", "19.00", "19.00", "taxable", "19.00", "", "AC-BN", "Wool Beanie", "Merino beanie", "106", "instock", "", "0.00", "simple",
                "0", "no", "2", "0")); return null; });
        // A second startApp runs the splash again and opens a new main screen, which reads the
        // recent table that now holds the Wool Beanie row.
        Activity main = startApp();
        // the heading shows as the section binds, its products only when the recent table's read (on an IO thread) is back
        assertTrue(AppDriver.await(v -> {
            // Walks up from the heading until a parent also contains "Wool Beanie" or the climb
            // reaches homeContainer; the check passes only when that section is found below the
            // container and does not also contain "New arrivals", so the beanie must sit in the
            // heading's own section and not just somewhere on the page.
            View section = AppDriver.find(main.getWindow().getDecorView(), "Recently viewed");
            while (section != null && AppDriver.find(section, "Wool Beanie") == null && section.getId() != R.id.homeContainer) section = (View) section.getParent();
            return section != null && section.getId() != R.id.homeContainer && AppDriver.find(section, "New arrivals") == null;
        }, 15000));
    }

    @Test
    public void aHomeCategoryTapListsThatCategorysProducts() {
        Activity main = startApp();
        assertTrue(AppDriver.await(v -> shows(main, "Accessories"), 15000));
        // Accessories is tapped on the dashboard itself, not through the categories tab.
        AppDriver.tap(main.getWindow().getDecorView(), "Accessories");
        assertTrue(AppDriver.await(v -> shown(main) instanceof ProductListScreenFragment, 5000));
        View list = shown(main).requireView();
        // Beanie and tote must both be listed and the hoodie, a Clothing product, must not, so the
        // list is limited to the tapped category.
        assertTrue(AppDriver.await(v -> AppDriver.find(list, "Wool Beanie") != null && AppDriver.find(list, "Canvas Tote") != null, 15000));
        assertTrue(AppDriver.find(list, "Logo Hoodie") == null);
    }

    // ------------------------------------------------------------------ product list

    @Test
    public void aSectionsViewAllListsItsProducts() {
        Activity main = startApp();
        // "Featured" is the heading; inRow returns the view-all view of that same section, not of
        // another section.
        inRow(main.getWindow().getDecorView(), "Featured", R.id._relativeFeatureProduct).performClick();
        assertTrue(AppDriver.await(v -> shown(main) instanceof ProductListScreenFragment, 5000));
        View list = shown(main).requireView();
        assertTrue(AppDriver.await(v -> AppDriver.find(list, "Classic T-Shirt") != null && AppDriver.find(list, "Canvas Tote") != null, 15000));
        // Ceramic Mug is present in the store but not among the featured products, so its absence
        // shows the list holds only that section's products.
        assertTrue(AppDriver.find(list, "Ceramic Mug") == null);
    }

    @Test
    public void aListWithNoProductsShowsTheEmptyView() {
        startApp();
        // A category with no products; the test expects the no-product view to become visible once
        // the empty answer arrives.
        Activity list = categoryList("Nowhere", 99).get();
        assertTrue(AppDriver.await(v -> list.findViewById(R.id._relativeNoProductFound).getVisibility() == View.VISIBLE, 15000));
    }

    @Test
    public void theGridButtonLaysTheListOutInTwoColumns() {
        startApp();
        Activity list = categoryList("Clothing", 11).get();
        assertTrue(AppDriver.await(v -> shows(list, "Logo Hoodie"), 15000));
        // Right after the click the layout manager must already be a GridLayoutManager with 2
        // spans; the cast fails if it is not a grid at all.
        list.findViewById(R.id._relativeGridImage).performClick();
        RecyclerView.LayoutManager lm = ((RecyclerView) list.findViewById(R.id._recyclerProducts)).getLayoutManager();
        assertEquals(2, ((GridLayoutManager) lm).getSpanCount());
        // The products must still show once the list is laid out again as a grid.
        assertTrue(AppDriver.await(v -> shows(list, "Logo Hoodie"), 15000));
    }

    @Test
    public void theListsCartBadgeCountsTheCartsLines() {
        Activity main = startApp();
        // Two rows with different product ids are written before the list opens, so the badge's
        // expected count is "2".
        offMain(() -> { AppDataBase.Companion.getAppDatabase(main).roomDao().insertProducts(cartLine("104")); return null; });
        offMain(() -> { AppDataBase.Companion.getAppDatabase(main).roomDao().insertProducts(cartLine("105")); return null; });
        Activity list = categoryList("Clothing", 11).get();
        assertTrue(AppDriver.await(v -> "2".equals(((android.widget.TextView) list.findViewById(R.id.cartMarker)).getText().toString()), 10000));
    }

    @Test
    public void theListsCartBadgeHidesWhenTheCartIsEmptied() {
        Activity main = startApp();
        offMain(() -> { AppDataBase.Companion.getAppDatabase(main).roomDao().insertProducts(cartLine("104")); return null; });
        ActivityController<ProductListScreen> c = categoryList("Clothing", 11);
        android.widget.TextView badge = c.get().findViewById(R.id.cartMarker);
        assertTrue(AppDriver.await(v -> "1".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE, 10000));
        // The cart table is emptied behind the list's back; only the pause and resume below give
        // the list a chance to read the cart again.
        offMain(() -> { AppDataBase.Companion.getAppDatabase(main).roomDao().deleteTableCart(); return null; });
        c.pause().resume();    // back on the list after emptying the cart
        // Once the cart is empty the badge is expected to be hidden (GONE), not to show "0".
        assertTrue(AppDriver.await(v -> badge.getVisibility() == View.GONE, 10000));
    }

    // ------------------------------------------------------------------ search

    @Test
    public void submittingASearchListsTheMatchingProducts() {
        Activity main = startApp();
        // select switches the bottom menu to search and returns the fragment it shows.
        Fragment search = select(main, R.id.action_search);
        EditText field = search.requireView().findViewById(R.id.searchEdittext);
        field.setText("mug");
        // Invokes the field's editor action with the search action, as the keyboard's search key
        // does, which sends the typed text.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppDriver.await(v -> shown(main) instanceof ProductListScreenFragment, 5000));
        // Both mugs match "mug"; the hoodie does not and must be absent.
        assertTrue(AppDriver.await(v -> shows(main, "Ceramic Mug", "Travel Mug"), 15000));
        assertFalse(shows(main, "Logo Hoodie"));
    }

    @Test
    public void aSearchOfTwoWordsIsKeptInTheSearchHistory() {
        Activity main = startApp();
        Fragment search = select(main, R.id.action_search);
        EditText field = search.requireView().findViewById(R.id.searchEdittext);
        field.setText("travel mug");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppDriver.await(v -> shows(main, "Travel Mug"), 15000));
        // History is written asynchronously, so the wait is longer; the saved entry is the typed
        // text, "travel mug", not the product name.
        assertTrue(AppDriver.await(v -> NewSharedPreference.getInstance().getSearchArrayList().contains("travel mug"), 20000));
        // Leaving the tab and returning makes the search fragment build its history list again
        // from the saved prefs.
        select(main, R.id.action_home);
        select(main, R.id.action_search);
        // Lower-case "travel mug" is the history entry; the check is case-sensitive, so the
        // product name "Travel Mug" does not satisfy it.
        assertTrue(AppDriver.await(v -> shows(main, "travel mug"), 5000));
    }

    @Test
    public void removingTheFirstOfThreeSearchesKeepsTheOtherTwoListed() {
        Activity main = startApp();
        // The history is seeded before the tab is opened, so the fragment lists all three entries
        // when it is created.
        NewSharedPreference.getInstance().setSearchArrayList(new java.util.ArrayList<>(java.util.Arrays.asList("mug", "tote", "hoodie")));
        View history = select(main, R.id.action_search).requireView();
        // The clear icon in the row of "mug", the first of the three entries.
        inRow(history, "mug", R.id.iv_clearRelate).performClick();
        assertTrue(AppDriver.await(v -> AppDriver.find(history, "tote") != null && AppDriver.find(history, "hoodie") != null, 5000));
        // After the removal the other two entries stay and "mug" must be gone.
        assertTrue(AppDriver.find(history, "mug") == null);
    }

    // ------------------------------------------------------------------ filter

    @Test
    public void aChosenAttributeValueFiltersTheList() {
        startApp();
        ActivityController<ProductListScreen> c = categoryList("Clothing", 11);
        Activity list = c.get();
        assertTrue(AppDriver.await(v -> shows(list, "Zip Hoodie"), 15000));
        list.findViewById(R.id.filterLay).performClick();
        Intent toFilter = shadowOf(list).getNextStartedActivity();
        // Checks that the filter button's intent targets the filter activity before that activity
        // is built from it.
        assertEquals(CustomerFilterActivity.class.getName(), toFilter.getComponent().getClassName());
        ActivityController<CustomerFilterActivity> fc = Robolectric.buildActivity(CustomerFilterActivity.class, toFilter).setup();
        Activity filter = fc.get();
        // Tapping an attribute's label opens that attribute's value list as a new activity, which
        // AppDriver.next returns.
        AppDriver.tap(filter.getWindow().getDecorView(), "Color");
        Activity values = AppDriver.next(filter, 5000);
        inRow(values.getWindow().getDecorView(), "Red", R.id.brandcheck).performClick();
        // brandAction confirms the checked values and closes the value list.
        values.findViewById(R.id.brandAction).performClick();
        // Pause and resume make the filter screen read the confirmed choice, so it then shows
        // "Red".
        fc.pause().resume();
        assertTrue(AppDriver.await(v -> shows(filter, "Red"), 5000));
        filter.findViewById(R.id.applyFilter).performClick();
        // Back on the list after applying the filter; the Red filter is expected to keep the
        // T-shirt and drop both hoodies.
        c.pause().resume();
        assertTrue(AppDriver.await(v -> shows(list, "Classic T-Shirt") && !shows(list, "Zip Hoodie"), 15000));
        assertFalse(shows(list, "Logo Hoodie"));
    }

    @Test
    public void aValueCheckedAndUncheckedAgainDoesNotFilterTheList() {
        startApp();
        ActivityController<ProductListScreen> c = categoryList("Clothing", 11);
        Activity list = c.get();
        ActivityController<CustomerFilterActivity> fc = filterOf(list);
        Activity filter = fc.get();
        AppDriver.tap(filter.getWindow().getDecorView(), "Color");
        Activity values = AppDriver.next(filter, 5000);
        View red = inRow(values.getWindow().getDecorView(), "Red", R.id.brandcheck);
        // The same checkbox clicked twice ends unchecked, so only Green stays chosen.
        red.performClick();
        red.performClick();    // Red unchecked again, then Green checked
        inRow(values.getWindow().getDecorView(), "Green", R.id.brandcheck).performClick();
        values.findViewById(R.id.brandAction).performClick();
        fc.pause().resume();
        filter.findViewById(R.id.applyFilter).performClick();
        c.pause().resume();
        // The result matches Green alone: the Logo Hoodie remains and the red T-shirt and the Zip
        // Hoodie are gone.
        assertTrue(AppDriver.await(v -> shows(list, "Logo Hoodie") && !shows(list, "Zip Hoodie"), 15000));
        assertFalse(shows(list, "Classic T-Shirt"));
    }

    @Test
    public void aValueOfAnAttributeChosenAfterAnotherAttributeJoinsItsOwnFilter() {
        startApp();
        ActivityController<ProductListScreen> c = categoryList("Clothing", 11);
        Activity list = c.get();
        ActivityController<CustomerFilterActivity> fc = filterOf(list);
        Activity filter = fc.get();
        // The third pick returns to Color after Size was chosen, so Red must be added to Color's
        // values and not to the values of the last attribute touched.
        String[][] picks = {{"Color", "Green"}, {"Size", "S"}, {"Color", "Red"}};
        for (String[] pick : picks) {
            AppDriver.tap(filter.getWindow().getDecorView(), pick[0]);
            Activity values = AppDriver.next(filter, 5000);
            inRow(values.getWindow().getDecorView(), pick[1], R.id.brandcheck).performClick();
            values.findViewById(R.id.brandAction).performClick();
            // Each pass resumes the filter screen, so it has taken in each pick before the next
            // attribute is opened.
            fc.pause().resume();
        }
        filter.findViewById(R.id.applyFilter).performClick();
        c.pause().resume();
        // colour Green or Red, and size S: the red T-shirt alone
        assertTrue(AppDriver.await(v -> shows(list, "Classic T-Shirt") && !shows(list, "Zip Hoodie"), 15000));
        assertFalse(shows(list, "Logo Hoodie"));
    }

    @Test
    public void anAttributesValueScreenOpenedBeforeAnyAttributesAreStoredShowsItsHeading() {
        startApp();
        // what a row of the filter screen starts (CustomerFilterListAdapter), here with no attributes answer stored yet
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CustomerBrandsActivity.class)
                .putExtra("position", "0").putExtra("positionSelected", "1").putExtra("positionElement", "1").putExtra("label", "Color");
        // Started with the row extras but no stored attributes answer; the screen must still show
        // the label passed in the "label" extra.
        Activity values = AppDriver.launch(CustomerBrandsActivity.class, i);
        assertTrue(shows(values, "Color"));
    }

    // ------------------------------------------------------------------ sort

    @Test
    public void sortingByPriceDownReloadsTheListInThatOrder() {
        startApp();
        ActivityController<ProductListScreen> c = categoryList("Clothing", 11);
        Activity list = c.get();
        assertTrue(AppDriver.await(v -> shows(list, "Classic T-Shirt", "Zip Hoodie"), 15000));
        // Before sorting, the default order puts the T-shirt above the Zip Hoodie.
        assertTrue(at(list, "Classic T-Shirt") < at(list, "Zip Hoodie"));
        list.findViewById(R.id.sortLay).performClick();
        Activity sort = AppDriver.next(list, 5000);
        assertTrue(String.valueOf(sort), sort instanceof CustomerSortActivity);
        AppDriver.tap(sort.getWindow().getDecorView(), "Sort by price (desc)");
        // Choosing an ordering finishes the sort screen at once, without a separate confirm step.
        assertTrue(sort.isFinishing());
        c.pause().resume();
        // The >= 0 guard matters because at() returns -1 for a missing text, and -1 would be less
        // than any real offset, so an empty list would otherwise pass; by descending price the
        // expected order is Zip Hoodie, Logo Hoodie, T-shirt.
        assertTrue(AppDriver.await(v -> at(list, "Zip Hoodie") >= 0 && at(list, "Zip Hoodie") < at(list, "Logo Hoodie")
                && at(list, "Logo Hoodie") < at(list, "Classic T-Shirt"), 15000));
        // a second sort on the same list reloads it too: by sales, T-Shirt 40, Logo Hoodie 25, Zip Hoodie 12
        list.findViewById(R.id.sortLay).performClick();
        // The second ordering is chosen from a new sort screen opened on the same list.
        AppDriver.tap(AppDriver.next(list, 5000).getWindow().getDecorView(), "Popularity (sales)");
        c.pause().resume();
        // The same guard applies: by sales the T-shirt has to be present and first, then Logo
        // Hoodie, then Zip Hoodie.
        assertTrue(AppDriver.await(v -> at(list, "Classic T-Shirt") >= 0 && at(list, "Classic T-Shirt") < at(list, "Logo Hoodie")
                && at(list, "Logo Hoodie") < at(list, "Zip Hoodie"), 15000));
    }

    @Test
    public void theSortScreenOffersTheStoresOrderings() {
        startApp();
        Activity list = categoryList("Clothing", 11).get();
        list.findViewById(R.id.sortLay).performClick();
        Activity sort = AppDriver.next(list, 5000);
        // All five orderings must be offered by the sort screen.
        assertTrue(shows(sort, "Average rating", "Popularity (sales)", "Sort by most recent", "Sort by price (asc)", "Sort by price (desc)"));
    }

    // ------------------------------------------------------------------ categories

    /** From the categories tab: opens the top category's sub-categories (its arrow), then taps the sub-category. */
    private static void openCategory(Activity main, String top, String sub) {
        // The categories fragment is taken from the bottom menu, and the top category's arrow is
        // found within that category's own row.
        Fragment categories = select(main, R.id.action_category);
        inRow(categories.requireView(), top, R.id._dataItemArrow).performClick();
        // With a condition that is never true, await only lets its 500 ms run out, giving the
        // sub-category fragment time to show before it is tapped.
        AppDriver.await(v -> false, 500);
        // The tap goes to whichever fragment is shown by then, which is expected to be the
        // sub-category level.
        AppDriver.tap(shown(main).requireView(), sub);
    }

    @Test
    public void categoriesDrillDownToTheProductList() {
        Activity main = startApp();
        // Clothing then T-shirts: only the T-shirt, not a hoodie, may be listed.
        openCategory(main, "Clothing", "T-shirts");
        assertTrue(AppDriver.await(v -> shown(main) instanceof ProductListScreenFragment, 5000));
        assertTrue(AppDriver.await(v -> shows(main, "Classic T-Shirt"), 15000));
        assertFalse(shows(main, "Logo Hoodie"));
    }

    @Test
    public void theCategoryScreensCartBadgesHideWhenTheCartIsEmptied() {
        Activity main = startApp();
        offMain(() -> { AppDataBase.Companion.getAppDatabase(main).roomDao().insertProducts(cartLine("104")); return null; });
        Fragment categories = select(main, R.id.action_category);
        inRow(categories.requireView(), "Clothing", R.id._dataItemArrow).performClick();
        // The arrow opens CustomerProductCategoryFirstLevel, which has its own cart badge besides
        // the one on the categories fragment.
        assertTrue(AppDriver.await(v -> shown(main) instanceof app.elrorex.android.Mvvm.views.fragment.CustomerProductCategoryFirstLevel, 5000));
        Fragment first = shown(main);
        // Held in an array so the lambdas below can read both badges; the first badge belongs to
        // the categories fragment and the second to the first-level fragment.
        android.widget.TextView[] badges = {categories.requireView().findViewById(R.id.cartMarker), first.requireView().findViewById(R.id.cartMarker)};
        assertTrue(AppDriver.await(v -> "1".equals(badges[0].getText().toString()) && "1".equals(badges[1].getText().toString()), 10000));
        offMain(() -> { AppDataBase.Companion.getAppDatabase(main).roomDao().deleteTableCart(); return null; });
        // Each fragment is paused and resumed directly, since both stay in the activity while the
        // cart is emptied.
        for (Fragment f : new Fragment[] {categories, first}) { f.onPause(); f.onResume(); }    // back on them after emptying the cart
        // The wait's result is ignored; the assertion below compares both visibilities at once, so
        // a failure shows the state of each badge.
        AppDriver.await(v -> badges[0].getVisibility() == View.GONE && badges[1].getVisibility() == View.GONE, 10000);
        assertEquals(java.util.Arrays.asList(View.GONE, View.GONE), java.util.Arrays.asList(badges[0].getVisibility(), badges[1].getVisibility()));
    }

    @Test
    public void aStoreWithoutACartBadgeColourStillListsACategorysSubCategories() {
        // The config carries an empty cart badge background colour; the test checks the category
        // drill-down still lists both sub-categories with it.
        StubServer.patchConfig("{\"theme\":{\"app_settings\":{\"product_settings\":{\"cart_badge_counter_bg_colour\":\"\"}}}}");
        Activity main = startApp();
        inRow(select(main, R.id.action_category).requireView(), "Clothing", R.id._dataItemArrow).performClick();
        assertTrue(AppDriver.await(v -> shown(main) instanceof app.elrorex.android.Mvvm.views.fragment.CustomerProductCategoryFirstLevel
                && AppDriver.find(shown(main).requireView(), "T-shirts") != null && AppDriver.find(shown(main).requireView(), "Hoodies") != null, 10000));
    }

    // ------------------------------------------------------------------ product details

    @Test
    public void productDetailsShowTheProductRecordItAsViewedAndAddToTheCart() {
        Activity main = startApp();
        // Logo Hoodie is tapped on the home dashboard, which opens the product in a bottom
        // fragment instead of a new activity.
        AppDriver.tap(main.getWindow().getDecorView(), "Logo Hoodie");
        assertTrue(AppDriver.await(v -> shown(main) instanceof BottomProductDetailsFragment, 5000));
        View page = shown(main).requireView();
        // the name, and the sale and regular prices with the store's currency on its side (woocommerce_currency_pos "left")
        assertTrue(AppDriver.await(v -> AppDriver.find(page, "Logo Hoodie") != null && AppDriver.find(page, "$39.00") != null
                && AppDriver.find(page, "$45.00") != null, 15000));
        // Each check runs the DAO read through offMain, so the recent table is queried afresh
        // until a row with id 102 appears or 5000 ms pass.
        assertTrue(AppDriver.await(v -> offMain(() -> AppDataBase.Companion.getAppDatabase(main).recentRoomDao().getProductsRecent())
                .stream().anyMatch((RecentTableEntity r) -> "102".equals(r.getProductID())), 5000));
        // Adding is expected to write a cart row with the same product id, 102.
        page.findViewById(R.id._addToCartButton).performClick();
        assertTrue(AppDriver.await(v -> offMain(() -> AppDataBase.Companion.getAppDatabase(main).roomDao().getProducts())
                .stream().anyMatch((CartTableEntity r) -> "102".equals(r.getProductID())), 5000));
    }

    @Test
    public void anOutOfStockProductCannotBeAddedToTheCart() {
        Activity main = startApp();
        // Reached through the Clothing category and then its Hoodies sub-category.
        openCategory(main, "Clothing", "Hoodies");
        assertTrue(AppDriver.await(v -> shown(main) instanceof ProductListScreenFragment && shows(main, "Zip Hoodie"), 15000));
        AppDriver.tap(shown(main).requireView(), "Zip Hoodie");
        assertTrue(AppDriver.await(v -> shown(main) instanceof BottomProductDetailsFragment, 5000));
        android.widget.Button add = shown(main).requireView().findViewById(R.id._addToCartButton);
        // contentEquals compares the button's CharSequence text with the out-of-stock string
        // directly.
        assertTrue(AppDriver.await(v -> main.getString(R.string.out_of_stock).contentEquals(add.getText()), 15000));
        assertFalse(add.isEnabled());   // a disabled button takes no taps
    }

    // ------------------------------------------------------------------ reviews

    @Test
    public void reviewsListTheProductsApprovedReviews() {
        startApp();
        Activity list = reviews("101");
        // Three reviewer names and the text of one review for product 101 must be shown.
        assertTrue(AppDriver.await(v -> shows(list, "Ann Lee", "Bo Chen", "Cy Diaz", "Colour faded a little."), 15000));
        // This review text must not be listed for product 101.
        assertFalse(shows(list, "Very warm."));
    }

    // ------------------------------------------------------------------ write a review

    private static Activity writeReview(String rating, String name, String email, String text) {
        // Product id "104" is fixed; the rating string goes through Float.parseFloat, so "4"
        // becomes 4.0 stars before the three fields are filled and submit is clicked.
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CustomerProductWriteARivewActivity.class);
        Activity w = AppDriver.launch(CustomerProductWriteARivewActivity.class, i.putExtra("_productId", "104"));
        ((RatingBar) w.findViewById(R.id._ratingStar)).setRating(Float.parseFloat(rating));
        ((EditText) w.findViewById(R.id.nameEditText)).setText(name);
        ((EditText) w.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) w.findViewById(R.id.reviewEditText)).setText(text);
        w.findViewById(R.id._btnReviewSubmit).performClick();
        return w;
    }

    @Test
    public void aWrittenReviewIsSentAndThenListed() {
        startApp();
        // A full review; success is taken to be the write screen finishing within 10000 ms.
        Activity w = writeReview("4", "Max Moe", "max@example.com", "Keeps coffee hot.");
        assertTrue(AppDriver.await(v -> w.isFinishing(), 10000));
        // The review list for the same product, 104, must then show the new author and text, so
        // the review was sent and is listed afterwards.
        Activity list = reviews("104");
        assertTrue(AppDriver.await(v -> shows(list, "Max Moe", "Keeps coffee hot."), 15000));
    }

    @Test
    public void aReviewWithoutTextIsNotSent() {
        startApp();
        Activity w = writeReview("4", "Max Moe", "max@example.com", "");
        // Always waits the full second, then the screen must still be open and the review field
        // must carry the enter_your_review error.
        AppDriver.await(v -> false, 1000);
        assertFalse(w.isFinishing());
        assertEquals(w.getString(R.string.enter_your_review), ((EditText) w.findViewById(R.id.reviewEditText)).getError().toString());
    }

    // ------------------------------------------------------------------ product details, the rest

    /** Opens the product from the home dashboard, as a user does, and waits for its page to show the text. */
    private static View openProduct(Activity main, String name, String shownText) {
        // Taps the product name on the home screen; the bottom product fragment must show, and
        // then its page must show shownText, usually a price.
        AppDriver.tap(main.getWindow().getDecorView(), name);
        assertTrue(AppDriver.await(v -> shown(main) instanceof BottomProductDetailsFragment, 5000));
        View page = shown(main).requireView();
        assertTrue(AppDriver.await(v -> AppDriver.find(page, shownText) != null, 15000));
        return page;
    }

    /** The cart's lines as "product id/variation/price/quantity". */
    private static java.util.List<String> cart(Activity main) {
        // Each row becomes "id/variation/price/quantity"; a simple product has an empty variation,
        // giving for example "102//39.00/1".
        return offMain(() -> AppDataBase.Companion.getAppDatabase(main).roomDao().getProducts()).stream()
                .map(r -> r.getProductID() + "/" + r.getProductVariation() + "/" + r.getProductPrice() + "/" + r.getProductQuantity())
                .collect(java.util.stream.Collectors.toList());
    }

    /** Taps the attribute's row on the page, picks the option in the list that opens, and comes back to the page. */
    private static void choose(Activity main, View page, String shownValue, String option) {
        // shownValue is the attribute's current value on the page; tapping it opens the
        // VariationListFromBottom list, and picking an option finishes that list.
        AppDriver.tap(page, shownValue);
        Activity list = AppDriver.next(main, 5000);
        assertTrue(String.valueOf(list), list instanceof VariationListFromBottom);
        AppDriver.tap(list.getWindow().getDecorView(), option);
        assertTrue(list.isFinishing());
        Fragment f = shown(main);
        f.onPause();
        // Without this pause and resume the fragment would not take in the option picked in the
        // closed list.
        f.onResume();    // what Android does when the list closes over the page
    }

    @Test
    public void aVariableProductShowsItsDefaultVariationAndTheChosenVariationGoesToTheCart() {
        // The T-shirt opens on Red/S at $12.00 sale and $15.00 regular; picking Blue switches the
        // page to Blue/S at $16.00.
        Activity main = startApp();
        // Red/S is the default variation: its sale and regular prices
        View page = openProduct(main, "Classic T-Shirt", "$12.00");
        assertTrue(AppDriver.find(page, "$15.00") != null);
        choose(main, page, "Red", "Blue");
        assertTrue(AppDriver.await(v -> AppDriver.find(page, "Blue") != null && AppDriver.find(page, "$16.00") != null, 5000));
        // then M: Blue/M (3 in stock), not Red/M (none), is shown and sent; then S again: Blue/S
        choose(main, page, "S", "M");
        assertTrue(AppDriver.await(v -> AppDriver.find(page, "M") != null && AppDriver.find(page, "$16.00") != null, 5000));
        assertTrue(page.findViewById(R.id._addToCartButton).isEnabled());
        page.findViewById(R.id._addToCartButton).performClick();
        assertTrue(String.valueOf(cart(main)), AppDriver.await(v -> cart(main).contains("1014/Color: Blue, Size: M/16.00/1"), 5000));
        // Back to S while Blue stays picked gives a second row, variation 1013, Blue/S at 16.00;
        // each variation adds a row of its own.
        choose(main, page, "M", "S");
        assertTrue(AppDriver.await(v -> AppDriver.find(page, "S") != null, 5000));
        page.findViewById(R.id._addToCartButton).performClick();
        assertTrue(String.valueOf(cart(main)), AppDriver.await(v -> cart(main).contains("1013/Color: Blue, Size: S/16.00/1"), 5000));
    }

    @Test
    public void defaultsSentInAnotherOrderThanTheAttributesShowEachAgainstItsOwnAttribute() {
        Activity main = startApp();
        View page = openProduct(main, "Classic T-Shirt", "$12.00");
        RecyclerView rows = page.findViewById(R.id._recyclerVariation);
        CustomerVariationListAdapter adapter = (CustomerVariationListAdapter) rows.getAdapter();
        // the store may send the defaults in another order than the attributes: Size: S first, then Color: Red
        java.util.List<default_attributes> defaults = new java.util.ArrayList<>(adapter.getDefaultAttributes());
        java.util.Collections.reverse(defaults);
        adapter.setDefaultAttributes(defaults);
        adapter.notifyDataSetChanged();
        // A fixed 400 ms wait lets the rows bind again before they are read.
        AppDriver.await(v -> false, 400);
        // Color must still show Red and Size must show S, so each default is matched by attribute
        // name rather than by its place in the list.
        assertEquals("Red", ((android.widget.TextView) inRow(rows, "Color", R.id.variation_value)).getText().toString());
        assertEquals("S", ((android.widget.TextView) inRow(rows, "Size", R.id.variation_value)).getText().toString());
    }

    @Test
    public void aChosenVariationThatIsOutOfStockCannotBeAdded() {
        Activity main = startApp();
        View page = openProduct(main, "Classic T-Shirt", "$12.00");
        // Only Size changes here, so the page moves from Red/S to Red/M, which has no stock.
        choose(main, page, "S", "M");    // Red/M has none in stock
        android.widget.Button add = page.findViewById(R.id._addToCartButton);
        assertTrue(AppDriver.await(v -> main.getString(R.string.out_of_stock).contentEquals(add.getText()), 5000));
        assertFalse(add.isEnabled());
    }

    @Test
    public void theQuantityChosenOnThePageIsWrittenToTheCart() {
        Activity main = startApp();
        View page = openProduct(main, "Logo Hoodie", "$39.00");
        // Starting from 1, the clicks go plus 2, plus 3, minus 2, plus 3, so the field must read
        // "3" and the cart row must end in "/3".
        page.findViewById(R.id._linearPlus).performClick();
        page.findViewById(R.id._linearPlus).performClick();
        page.findViewById(R.id._linearMinus).performClick();
        page.findViewById(R.id._linearPlus).performClick();
        assertEquals("3", ((EditText) page.findViewById(R.id._editQty)).getText().toString());
        page.findViewById(R.id._addToCartButton).performClick();
        assertTrue(AppDriver.await(v -> cart(main).stream().anyMatch(l -> l.startsWith("102/") && l.endsWith("/3")), 5000));
    }

    @Test
    public void theProductsImageOpensTheFullScreenZoomablePager() {
        Activity main = startApp();
        View page = openProduct(main, "Logo Hoodie", "$39.00");
        // card_view is looked up inside the product image pager, so the click lands on the shown
        // image.
        View image = page.findViewById(R.id.vp_productDetails).findViewById(R.id.card_view);
        image.performClick();
        Activity zoom = AppDriver.next(main, 5000);
        assertTrue(String.valueOf(zoom), zoom instanceof ProductImageDetails);
        // The zoom screen receives the product's single image URL in the "imageArray" extra.
        assertEquals(java.util.Arrays.asList("https://store.storeportal.example/wp-content/uploads/hoodie.png"),
                zoom.getIntent().getStringArrayListExtra("imageArray"));
        androidx.viewpager2.widget.ViewPager2 pager = zoom.findViewById(R.id.view_pagerIMageDetails);
        // The pager holds one page, matching the one URL passed in.
        assertEquals(1, pager.getAdapter().getItemCount());
        // The zoomable view in that page must exist and be visible once the page is bound.
        assertTrue(AppDriver.await(v -> { View z = pager.findViewById(R.id.myZoomageView); return z != null && z.getVisibility() == View.VISIBLE; }, 5000));
    }

    @Test
    public void thePageShowsTheDescriptionAndTheAdditionalInformation() {
        Activity main = startApp();
        View page = openProduct(main, "Classic T-Shirt", "$12.00");
        android.webkit.WebView description = page.findViewById(R.id._webViewLongDescription);
        // Robolectric's WebView shadow keeps the last loadDataWithBaseURL call; its data must
        // contain the description, so the check does not depend on the WebView rendering anything.
        assertTrue(AppDriver.await(v -> shadowOf(description).getLastLoadDataWithBaseURL() != null
                && shadowOf(description).getLastLoadDataWithBaseURL().data.contains("Soft organic cotton, regular fit."), 5000));
        // The additional information lists each attribute with all of its options on one line.
        assertTrue(AppDriver.find(page, "Color: Red, Blue") != null && AppDriver.find(page, "Size: S, M") != null);
    }

    @Test
    public void aSideMenuProductOpensTheProductDetailsActivity() {
        startApp();
        // what the side menu starts for a product item in native mode (CustomerSideMenuFromBottomNaviagtionFragment)
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CustomerProductDetailsActivity.class)
                .putExtra("var_id", "102").putExtra("type", "menu");
        // var_id and type "menu" are the extras this activity gets from the side menu; the
        // hoodie's name and sale price must show.
        Activity details = AppDriver.launch(CustomerProductDetailsActivity.class, i);
        assertTrue(AppDriver.await(v -> shows(details, "Logo Hoodie", "$39.00"), 15000));
    }

    @Test
    public void thePageListsTheRelatedProducts() {
        Activity main = startApp();
        View page = openProduct(main, "Logo Hoodie", "$39.00");
        RecyclerView related = page.findViewById(R.id._productRecentlyView);
        // the hoodie's related ids, 103 and 101: a row each, one row wide
        assertTrue(AppDriver.await(v -> related.getAdapter() != null && related.getAdapter().getItemCount() == 2
                && AppDriver.find(related, "Classic T-Shirt") != null, 15000));
        // Only bound rows can be found, so the list is scrolled to position 1 to bind the second
        // related product.
        related.scrollToPosition(1);
        assertTrue(AppDriver.await(v -> AppDriver.find(related, "Zip Hoodie") != null, 5000));
    }

    @Test
    public void inTheProductDetailsActivityAVariationChosenInItsListGoesToTheCart() {
        Activity main = startApp();
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CustomerProductDetailsActivity.class)
                .putExtra("var_id", "101").putExtra("type", "menu");
        ActivityController<CustomerProductDetailsActivity> c = Robolectric.buildActivity(CustomerProductDetailsActivity.class, i).setup();
        Activity details = c.get();
        assertTrue(AppDriver.await(v -> shows(details, "Classic T-Shirt", "$12.00", "$15.00"), 15000));
        // "Red" is the shown Color value; in this activity it opens VariationListNew, not the
        // bottom fragment's list.
        AppDriver.tap(details.getWindow().getDecorView(), "Red");
        Activity list = AppDriver.next(details, 5000);
        assertTrue(String.valueOf(list), list instanceof VariationListNew);
        AppDriver.tap(list.getWindow().getDecorView(), "Blue");
        assertTrue(list.isFinishing());
        // Pause and resume let the activity read the pick from the closed list, after which it
        // shows Blue at $16.00.
        c.pause().resume();
        assertTrue(AppDriver.await(v -> shows(details, "Blue", "$16.00"), 5000));
        details.findViewById(R.id._addToCartButton).performClick();
        // With Blue picked and the default S kept, the added row is variation 1013, Blue/S.
        assertTrue(String.valueOf(cart(main)), AppDriver.await(v -> cart(main).contains("1013/Color: Blue, Size: S/16.00/1"), 5000));
        // then M: Blue/M, not Red/M (the last pick alone)
        AppDriver.tap(details.getWindow().getDecorView(), "S");
        // Changing Size to M must keep the earlier Blue pick, so the second row is 1014 Blue/M
        // rather than a Red variation.
        AppDriver.tap(AppDriver.next(details, 5000).getWindow().getDecorView(), "M");
        c.pause().resume();
        assertTrue(AppDriver.await(v -> AppDriver.find(details.getWindow().getDecorView(), "M") != null && shows(details, "$16.00"), 5000));
        details.findViewById(R.id._addToCartButton).performClick();
        assertTrue(String.valueOf(cart(main)), AppDriver.await(v -> cart(main).contains("1014/Color: Blue, Size: M/16.00/1"), 5000));
    }

    @Test
    public void aProductSoldIndividuallyHidesTheQuantityAndGoesToTheCartOnce() {
        Activity main = startApp();
        AppDriver.tap(main.getWindow().getDecorView(), "Accessories");
        // The beanie is reached through the Accessories category list.
        assertTrue(AppDriver.await(v -> shown(main) instanceof ProductListScreenFragment && shows(main, "Wool Beanie"), 15000));
        AppDriver.tap(shown(main).requireView(), "Wool Beanie");
        assertTrue(AppDriver.await(v -> shown(main) instanceof BottomProductDetailsFragment, 5000));
        View page = shown(main).requireView();
        // For this product the quantity box must be hidden (GONE) and the quantity held at "1".
        assertTrue(AppDriver.await(v -> AppDriver.find(page, "$19.00") != null
                && page.findViewById(R.id._quantitySquare).getVisibility() == View.GONE, 15000));
        assertEquals("1", ((EditText) page.findViewById(R.id._editQty)).getText().toString());
        page.findViewById(R.id._addToCartButton).performClick();
        // The beanie's row, product 107, must have quantity 1.
        assertTrue(AppDriver.await(v -> cart(main).stream().anyMatch(l -> l.startsWith("107/") && l.endsWith("/1")), 5000));
    }

    @Test
    public void theProductPagesCartBadgeHidesWhenTheCartIsEmptied() {
        Activity main = startApp();
        // One line is in the cart before the page opens, so the page badge must first read "1" and
        // be visible.
        offMain(() -> { AppDataBase.Companion.getAppDatabase(main).roomDao().insertProducts(cartLine("104")); return null; });
        View page = openProduct(main, "Classic T-Shirt", "$12.00");
        android.widget.TextView badge = page.findViewById(R.id.cartMarker);
        assertTrue(AppDriver.await(v -> "1".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE, 10000));
        offMain(() -> { AppDataBase.Companion.getAppDatabase(main).roomDao().deleteTableCart(); return null; });
        // The product page is a fragment, so it is paused and resumed directly after the cart is
        // emptied.
        Fragment f = shown(main);
        f.onPause();
        f.onResume();    // back on the page after emptying the cart
        assertTrue(AppDriver.await(v -> badge.getVisibility() == View.GONE, 10000));
    }

    @Test
    public void theCartOpenedAfterAnAddHidesTheProductPage() {
        Activity main = startApp();
        View page = openProduct(main, "Logo Hoodie", "$39.00");
        page.findViewById(R.id._addToCartButton).performClick();
        // Adding opens a dialog; its go-to-cart view is clicked to move to the cart.
        assertTrue(AppDriver.await(v -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null, 5000));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.snackGoToCart).performClick();    // "View cart"
        assertTrue(AppDriver.await(v -> shown(main) instanceof app.elrorex.android.Mvvm.views.fragment.CustomerCartFragment, 5000));
        // Once the cart fragment shows, the product page's root view must be GONE.
        assertEquals(View.GONE, page.getVisibility());
    }

    /** The product as the side menu opens it, in CustomerProductDetailsActivity, once it shows the text. */
    private static Activity details(String productId, String shownText) {
        // Same extras as the side menu; the wait is for shownText in the activity's joined text.
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CustomerProductDetailsActivity.class)
                .putExtra("var_id", productId).putExtra("type", "menu");
        Activity details = AppDriver.launch(CustomerProductDetailsActivity.class, i);
        assertTrue(AppDriver.await(v -> shows(details, shownText), 15000));
        return details;
    }

    @Test
    public void theStruckOutRegularPriceShowsTheStoresCurrency() {
        StubServer.patchConfig("{\"currency_symbol\":\"&#8364;\"}");
        startApp();
        // prices shown without tax (the store's woocommerce_tax_display_shop "excl")
        Activity details = details("102", "\u20ac39.00");
        assertTrue(shows(details, "\u20ac45.00"));
    }

    @Test
    public void withACommaForDecimalsThePriceGoesToTheCartUnchanged() {
        // The cart is read through this main screen's context.
        Activity main = startApp();
        java.util.Locale was = java.util.Locale.getDefault();
        // the main screen applies the stored language again once its store loads: store German there too
        NewSharedPreference.getInstance().putString(Constants.languageCode, "de");
        // Setting the default locale to German makes prices display with a decimal comma; the
        // original locale is restored in finally.
        java.util.Locale.setDefault(java.util.Locale.GERMAN);
        try {
            // The page shows "$39,00", while the cart row must still hold "39.00".
            details("102", "$39,00").findViewById(R.id._addToCartButton).performClick();
            assertTrue(String.valueOf(cart(main)), AppDriver.await(v -> cart(main).contains("102//39.00/1"), 5000));
        } finally {
            java.util.Locale.setDefault(was);
        }
    }

    @Test
    public void aProductListRequestEndsItsLoadingWhenTheListArrives() {
        startApp();
        // The view model is created on its own, without a screen observing it.
        app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main.ProductViewModel vm =
                new app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main.ProductViewModel();
        // The argument is a query fragment that is passed on with the request.
        vm.fetchPortalAppList("&search=mug");
        assertTrue(AppDriver.await(v -> vm.getPortalAppListResponseModel().getValue() != null, 15000));
        // By the time the list value is set, the loading value must be FALSE, not still true or
        // null.
        assertEquals(Boolean.FALSE, vm.getLoading().getValue());
    }

    @Test
    public void aVariationPickedOnAnEarlierProductLeavesALaterPagesCartBadgeRefreshing() {
        Activity main = startApp();
        Activity shirt = details("101", "$12.00");
        // Picks Blue for the T-shirt's Color, leaving that pick behind on the earlier product's
        // page.
        AppDriver.tap(shirt.getWindow().getDecorView(), "Red");
        AppDriver.tap(AppDriver.next(shirt, 5000).getWindow().getDecorView(), "Blue");    // picked on the T-shirt's page
        // This intent has no "type" extra, unlike the side-menu intents used elsewhere.
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CustomerProductDetailsActivity.class).putExtra("var_id", "102");
        ActivityController<CustomerProductDetailsActivity> c = Robolectric.buildActivity(CustomerProductDetailsActivity.class, i).setup();
        assertTrue(AppDriver.await(v -> shows(c.get(), "$39.00"), 15000));
        // The cart line is added while the hoodie page is open, so only the resume below can make
        // it show.
        offMain(() -> { AppDataBase.Companion.getAppDatabase(main).roomDao().insertProducts(cartLine("104")); return null; });
        c.pause().resume();    // back on the hoodie's page with a line in the cart
        // This screen's badge is cartMarker1; it must read "1" and be visible, so the earlier pick
        // did not stop the badge from refreshing.
        android.widget.TextView badge = c.get().findViewById(R.id.cartMarker1);
        assertTrue(AppDriver.await(v -> "1".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE, 10000));
    }

    @Test
    public void plusOnAClearedQuantityFieldMakesItOne() {
        Activity main = startApp();
        View page = openProduct(main, "Logo Hoodie", "$39.00");
        EditText qty = page.findViewById(R.id._editQty);
        // An empty field, then one plus click, must give "1".
        qty.setText("");    // the user clears the field, then taps plus
        page.findViewById(R.id._linearPlus).performClick();
        assertEquals("1", qty.getText().toString());
    }

    @Test
    public void aDestroyedMainScreenIsNotKeptByItsProductPage() {
        // A separate main activity built from the same intent, so it can be destroyed without
        // touching the one startApp opened.
        ActivityController<NewMainActivity> c = Robolectric.buildActivity(NewMainActivity.class, startApp().getIntent()).setup();
        openProduct(c.get(), "Logo Hoodie", "$39.00");
        c.pause().stop().destroy();
        // The fragment's companion holds a cart badge view, and the fragment holds a context,
        // beyond any one instance; after the destroy neither may still refer to the destroyed
        // activity: the badge may be null or belong to another context.
        android.widget.TextView badge = BottomProductDetailsFragment.Companion.getCartMarker();
        assertTrue(BottomProductDetailsFragment.getAppContext() != c.get());
        assertTrue(badge == null || badge.getContext() != c.get());
    }

    @Test
    public void aClearedQuantityIsAddedToTheCartAsOne() {
        Activity main = startApp();
        View page = openProduct(main, "Logo Hoodie", "$39.00");
        ((EditText) page.findViewById(R.id._editQty)).setText("");
        page.findViewById(R.id._addToCartButton).performClick();
        assertTrue(String.valueOf(cart(main)), AppDriver.await(v -> cart(main).contains("102//39.00/1"), 5000));
    }
}
