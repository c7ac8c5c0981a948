package app.elrorex.android.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.elrorex.android.AppDriver;
import app.elrorex.android.Mvvm.utils.Constants;
import app.elrorex.android.Mvvm.utils.NewSharedPreference;
import app.elrorex.android.Mvvm.views.activity.FilterAndSort.CustomerFilterActivity;
import app.elrorex.android.Mvvm.views.activity.FilterAndSort.CustomerSortActivity;
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity;
import app.elrorex.android.Mvvm.views.activity.PortalActivity.SplashMvvm;
import app.elrorex.android.Mvvm.views.activity.ProductActivity.CustomerProductReviewDetails;
import app.elrorex.android.Mvvm.views.activity.ProductActivity.CustomerProductWriteARivewActivity;
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ProductListScreen;
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment;
import app.elrorex.android.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity;
import app.elrorex.android.R;
import app.elrorex.android.RoomDatabase.AppDataBase;
import app.elrorex.android.RoomDatabase.CartTableEntity;
import app.elrorex.android.RoomDatabase.RecentTableEntity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import stubs.StubServer;

/** Home and catalogue (issue 6): dashboard, product list, search, filter, sort, categories, details, reviews. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
    static final String PLAIN = "{\"theme\":{\"subscription_add_ons\":{\"multisite_support_feature\":{\"status\":0},"
            + "\"consent_form_feature\":{\"status\":0}},\"app_settings\":{\"general_settings\":{\"is_login_first_screen\":0}"
            + ",\"app_bottom_menu\":{\"bottom_menu_items\":[%s]}}}}";

    @Before
    public void servers() {
        AppDriver.startServers();
        StubServer.reset();
    }

    /** Starts from the launcher (multisite and consent off) with the bottom items home, search, categories. */
    private static Activity startApp() {
        StringBuilder items = new StringBuilder();
        String[] types = {"home", "product_search", "product_categories", "cart", "profile"};
        for (int i = 0; i < types.length; i++)
            items.append(i == 0 ? "" : ",").append(String.format("{\"status\":1,\"item_name\":\"%s\",\"item_type\":\"%s\","
                    + "\"item_position\":%d,\"is_default\":%d,\"item_icon\":\"\"}", types[i], types[i], i, i == 0 ? 1 : 0));
        StubServer.patchConfig(String.format(PLAIN, items));
        Activity main = AppDriver.follow(AppDriver.launch(SplashMvvm.class, null), 10000);
        assertTrue(String.valueOf(main), main instanceof NewMainActivity);
        assertTrue(AppDriver.await(v -> NewSharedPreference.getInstance().getString("responseSettingData").contains("woocommerce_currency"), 15000));
        return main;
    }

    private static Fragment shown(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.homeContainer);
    }

    private static Fragment select(Activity main, int id) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(id);
        AppDriver.await(v -> false, 400);
        return shown(main);
    }

    private static boolean shows(Activity a, String... texts) {
        String t = AppDriver.texts(a);
        for (String s : texts) if (!t.contains(s)) return false;
        return true;
    }

    private static <T> T offMain(Callable<T> c) {
        try { return Executors.newSingleThreadExecutor().submit(c).get(); } catch (Exception e) { throw new RuntimeException(e); }
    }

    /** The product list of a category, opened as the category levels open it (prefs + bundle "extra"). */
    private static ActivityController<ProductListScreen> categoryList(String name, int id) {
        NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "catergory");
        NewSharedPreference.getInstance().putString("_productcategryName", name);
        NewSharedPreference.getInstance().putString("_productcategryId", String.valueOf(id));
        Bundle bundle = new Bundle();
        bundle.putString(Constants.TITLE, name);
        bundle.putInt(Constants.CATEGORY_ID, id);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ProductListScreen.class).putExtra("extra", bundle);
        return Robolectric.buildActivity(ProductListScreen.class, intent).setup();
    }

    private static Activity details(String productId) {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CustomerProductDetailsActivity.class);
        return AppDriver.launch(CustomerProductDetailsActivity.class, i.putExtra("_productId", productId));
    }

    private static Activity reviews(String productId) {
        Bundle b = new Bundle();
        b.putString(Constants.PRODUCT_ID, productId);
        b.putString(Constants.AVERAGE_RATING, "4.00");
        b.putString(Constants.totalReviews, "3");
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CustomerProductReviewDetails.class);
        return AppDriver.launch(CustomerProductReviewDetails.class, i.putExtra(Constants.EXTRAS, b));
    }

    /** Index of a text on screen (order of the list), -1 if absent. */
    private static int at(Activity a, String text) {
        return AppDriver.texts(a).indexOf(text);
    }

    // ------------------------------------------------------------------ job 1: home dashboard


    // ------------------------------------------------------------------ job 2: product list


    // ------------------------------------------------------------------ job 3: search

    @Test
    public void submittingASearchListsTheMatchingProducts() {
        Activity main = startApp();
        Fragment search = select(main, R.id.action_search);
        EditText field = search.requireView().findViewById(R.id.searchEdittext);
        field.setText("mug");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppDriver.await(v -> shown(main) instanceof ProductListScreenFragment, 5000));
        assertTrue(AppDriver.await(v -> shows(main, "Ceramic Mug", "Travel Mug"), 15000));
        assertFalse(shows(main, "Logo Hoodie"));
    }

    // ------------------------------------------------------------------ job 4: filter


    // ------------------------------------------------------------------ job 5: sort


    // ------------------------------------------------------------------ job 6: categories


    // ------------------------------------------------------------------ job 7: product details


    // ------------------------------------------------------------------ job 8: reviews

    @Test
    public void reviewsListTheProductsApprovedReviews() {
        startApp();
        Activity list = reviews("101");
        assertTrue(AppDriver.await(v -> shows(list, "Ann Lee", "Bo Chen", "Cy Diaz", "Colour faded a little."), 15000));
        assertFalse(shows(list, "Very warm."));
    }

    // ------------------------------------------------------------------ job 9: write a review

    private static Activity writeReview(String rating, String name, String email, String text) {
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
        Activity w = writeReview("4", "Max Moe", "max@example.com", "Keeps coffee hot.");
        assertTrue(AppDriver.await(v -> w.isFinishing(), 10000));
        Activity list = reviews("104");
        assertTrue(AppDriver.await(v -> shows(list, "Max Moe", "Keeps coffee hot."), 15000));
    }

    @Test
    public void aReviewWithoutTextIsNotSent() {
        startApp();
        Activity w = writeReview("4", "Max Moe", "max@example.com", "");
        AppDriver.await(v -> false, 1000);
        assertFalse(w.isFinishing());
        assertEquals(w.getString(R.string.enter_your_review), ((EditText) w.findViewById(R.id.reviewEditText)).getError().toString());
    }
}
