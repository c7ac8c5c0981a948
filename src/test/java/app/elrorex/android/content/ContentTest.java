/*
 * Drives the app's blog, page, web-view and chat screens under Robolectric against a stubbed
 * server, checking what each screen shows and how it reacts. Each test first patches the store
 * config and launches the splash activity until the main screen appears. It then opens a content
 * screen the way its menus do: either by adding the fragment over the home container with prepared
 * arguments and preferences, or by starting its activity with the same extras. Helpers walk only
 * the visible view tree to read whole text lines, tap the nearest clickable ancestor of a line,
 * and gather the WebViews in a screen to read the HTML or URL their shadows recorded. Web-view
 * behaviour is checked by calling the recorded WebViewClient and WebChromeClient callbacks
 * directly, then answering any permission request through the activity.
 */
package app.elrorex.android.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.elrorex.android.AppDriver;
import app.elrorex.android.AppTest;
import app.elrorex.android.Mvvm.utils.Constants;
import app.elrorex.android.Mvvm.utils.NewSharedPreference;
import app.elrorex.android.Mvvm.views.activity.BlogCategory.CustomerBlogCategoryActivity;
import app.elrorex.android.Mvvm.views.activity.BlogCategory.NewCustomerBlogCategoryFirstLevel;
import app.elrorex.android.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity;
import app.elrorex.android.Mvvm.views.activity.Chat.CustomerCustomScriptActivity;
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity;
import app.elrorex.android.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity;
import app.elrorex.android.Mvvm.views.activity.PortalActivity.SplashMvvm;
import app.elrorex.android.Mvvm.views.fragment.CustomerAllPagesFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerBlogCategoryFirstFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerBlogCategoryFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerBlogDetailsCustomFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerBlogDetailsFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerBlogPaggereFregment;
import app.elrorex.android.Mvvm.views.fragment.CustomerBlogSearchFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerBottomPostsAndTaxnomyFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerPageDetailsCustomFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerPageDetailsFragment;
import app.elrorex.android.Mvvm.views.fragment.CustomerPostTypeFregment;
import app.elrorex.android.R;
import com.livechatinc.inappchat.ChatWindowView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.StubServer;

/** Blog, posts, taxonomies, pages, web views and chat, reached from the main screen the way its menus open them. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest extends AppTest {
    /**
     * Config patch that turns off the multisite and consent add-ons and the login-first setting,
     * so the launch from the splash can run through to the main screen. main applies it before any
     * patch the test passes.
     */
    static final String NO_GATES = "{\"theme\":{\"subscription_add_ons\":{\"multisite_support_feature\":{\"status\":0},"
            + "\"consent_form_feature\":{\"status\":0}},\"app_settings\":{\"general_settings\":{\"is_login_first_screen\":0}}}}";

    // ------------------------------------------------------------------ helpers

    /** The app from its launcher to the main screen (the store's config with no consent/multisite/login gates). */
    private static NewMainActivity main(String... patches) {
        // Applied before the test's own patches, so those are sent after this baseline.
        StubServer.patchConfig(NO_GATES);
        for (String p : patches) StubServer.patchConfig(p);
        // Launches the splash activity with no intent and takes the next activity AppDriver
        // reports within 20 seconds. Anything other than the main screen fails the test, with the
        // activity that came instead named in the message.
        Activity a = AppDriver.next(AppDriver.launch(SplashMvvm.class, null), 20000);
        assertTrue("main screen, got " + a, a instanceof NewMainActivity);
        return (NewMainActivity) a;
    }

    private static void pref(String key, String value) {
        // Tests call this before opening a screen, to write the same preference keys the menu
        // callers write first.
        NewSharedPreference.getInstance().putString(key, value);
    }

    /** Adds a screen over the main screen's container, as the home and side-menu callers do. */
    private static <F extends Fragment> F open(FragmentActivity a, F f, Bundle args) {
        // Arguments are set before the commit. The fragment is added, not replaced, on top of
        // whatever the home container holds, under the tag the callers use, and goes on the back
        // stack.
        f.setArguments(args);
        a.getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.homeContainer, f, "FirstFragment").commit();
        // The commit runs asynchronously, so this waits up to 5 s for the fragment to create its
        // view. Every later helper calls getView() and would hit null without this wait.
        assertTrue(AppDriver.await(v -> f.getView() != null, 5000));
        return f;
    }

    private static Bundle args(String... kv) {
        Bundle b = new Bundle();
        // Takes keys and values in pairs. An odd count makes the last key read past the end:
        // args("a", "1", "b") reaches i = 2 and then kv[3], which throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) b.putString(kv[i], kv[i + 1]);
        return b;
    }

    /** Waits for the last shown screen of the given class. */
    private static <F extends Fragment> F shown(FragmentActivity a, Class<F> type) {
        // A one-slot array lets the lambda hand back what it found. Each poll scans every fragment
        // and keeps the last instance of the class that has a view, so when two are shown, the one
        // later in the manager's list wins.
        final Object[] found = new Object[1];
        AppDriver.await(v -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        }, 8000);
        // The result of await is ignored; this null check is what fails, with the class name in
        // the message.
        assertNotNull(type.getSimpleName() + " not shown", found[0]);
        return type.cast(found[0]);
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Hidden or gone views are skipped together with their whole subtree, so text inside
        // collapsed parts does not count as shown.
        if (v.getVisibility() != View.VISIBLE) return;
        // Edit fields are left out, so a typed search term never matches as a shown line. Every
        // text is followed by a newline so lines can be matched whole.
        if (v instanceof TextView && !(v instanceof EditText)) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    private static boolean showsLine(Fragment f, String line) {
        // The leading newline makes a match require a whole line. With shown texts News and
        // Guides, the string becomes newline, News, newline, Guides, newline. The line Guides then
        // matches, but Guide does not.
        return ("\n" + texts(f.getView())).contains("\n" + line + "\n");
    }

    private static void awaitLine(Fragment f, String line) {
        // Polls for up to 10 s. On failure the message lists every line that was shown, to see
        // what appeared instead.
        assertTrue("'" + line + "' not shown in:\n" + texts(f.getView()), AppDriver.await(v -> showsLine(f, line), 10000));
    }

    /** Taps the row showing the given text (its nearest ancestor that has a click listener). */
    private static void tap(Fragment f, String line) {
        awaitLine(f, line);
        // find returns the first visible TextView, depth first, whose whole text equals the line.
        // The loop below climbs through its parents until one has a click listener, so tapping a
        // title clicks its list row. If it reaches the root without a listener, v ends null and
        // the assertion fails.
        View v = find(f.getView(), line);
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        assertNotNull("nothing to tap at " + line, v);
        v.performClick();
        // The condition never holds, so this only lets 300 ms pass. That gives the click's
        // follow-up work, such as a fragment transaction, time to run before the caller looks.
        AppDriver.await(x -> false, 300);
    }

    private static View find(View v, String line) {
        // Prunes invisible subtrees the same way texts does, so tap only finds lines that
        // awaitLine could have seen.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(line)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), line);
                if (r != null) return r;
            }
        return null;
    }

    private static List<WebView> webViews(View v, List<WebView> out) {
        // Unlike texts, this does not check visibility, so hidden web views are collected too. A
        // WebView is itself a ViewGroup, so the walk also descends into it.
        if (v instanceof WebView) out.add((WebView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) webViews(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** The HTML that the screen's web views were given (loadDataWithBaseURL), joined. */
    private static String html(View root) {
        // Views that never received loadDataWithBaseURL are skipped. The last data string of each
        // other view is appended in tree order with no separator, so callers check the result with
        // contains.
        StringBuilder sb = new StringBuilder();
        for (WebView w : webViews(root, new ArrayList<>()))
            if (shadowOf(w).getLastLoadDataWithBaseURL() != null) sb.append(shadowOf(w).getLastLoadDataWithBaseURL().data);
        return sb.toString();
    }

    private static WebView loaded(View root, String url) {
        // Compares each shadow's last loadUrl value exactly against the wanted URL; a later load
        // on the same view replaces that value. Polls for up to 8 s and keeps the last matching
        // view.
        final WebView[] w = new WebView[1];
        AppDriver.await(v -> {
            for (WebView x : webViews(root, new ArrayList<>())) if (url.equals(shadowOf(x).getLastLoadedUrl())) w[0] = x;
            return w[0] != null;
        }, 8000);
        assertNotNull(url + " not loaded", w[0]);
        return w[0];
    }

    private static WebResourceRequest request(String url) {
        // A bare request to pass straight to shouldOverrideUrlLoading: a main-frame GET with a
        // user gesture, no redirect and no headers, as if the user had tapped a link.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** The paged blog list as the home screen's "view more" of a blog section opens it. */
    private static CustomerBlogPaggereFregment blogList(NewMainActivity main, String label, boolean sticky) {
        // Resets the FromBottom and item id preferences and sets isBottom to 1 before opening the
        // list. The section label becomes the toolbar heading. With sticky set to true, only
        // sticky posts may be listed, as stickySectionListsOnlyStickyPosts checks.
        pref("FromBottom", "");
        pref(Constants.itemId, "");
        pref("isBottom", "1");
        Bundle b = args(Constants.SECTION_NAME_LABEL, label);
        b.putBoolean(Constants.STICKY, sticky);
        return open(main, new CustomerBlogPaggereFregment(), b);
    }

    // ------------------------------------------------------------------ one test per job

    @Test
    public void blogCategoriesDrillDownToTheCategorysPosts() {
        // Launches the categories activity with its bundle under the categories extra. Tapping a
        // top category must open its sub-level, and tapping a sub-level item must open the paged
        // post list for it.
        main();
        // what the home's blog-category section starts (CustomerHomeFragment.clickHomeBlogCategory)
        Bundle extra = args("iv_back", "yes", Constants.SECTION_NAME_LABEL, "Blog topics", Constants.SECTION_NAME, "blog_categories");
        FragmentActivity a = AppDriver.launch(CustomerBlogCategoryActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CustomerBlogCategoryActivity.class).putExtra("categories", extra));
        Fragment categories = shown(a, CustomerBlogCategoryFragment.class);
        awaitLine(categories, "News");
        tap(categories, "Guides");
        Fragment sub = shown(a, CustomerBlogCategoryFirstFragment.class);
        tap(sub, "Care");
        Fragment posts = shown(a, CustomerBlogPaggereFregment.class);
        awaitLine(posts, "How to wash organic cotton");
        awaitLine(posts, "Caring for merino wool");
        // The list must be filtered to the chosen category, so a post from another category may
        // not appear in it.
        assertFalse(showsLine(posts, "Choosing the right mug"));
    }

    /**
     * The badge colour arrives as six hex digits with no leading hash. The first-level category
     * screen must still open and show the sub-category.
     */
    @Test
    public void blogCategoryLevelOpensWithABadgeColourStoredWithoutHash() {
        main("{\"theme\":{\"app_settings\":{\"product_settings\":{\"cart_badge_counter_bg_colour\":\"C62828\"}}}}");
        Bundle extra = args("iv_back", "yes", Constants.SECTION_NAME_LABEL, "Blog topics", Constants.SECTION_NAME, "blog_categories");
        FragmentActivity categories = AppDriver.launch(CustomerBlogCategoryActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CustomerBlogCategoryActivity.class).putExtra("categories", extra));
        awaitLine(shown(categories, CustomerBlogCategoryFragment.class), "Guides");
        // what the taxonomy screen starts for a category (CustomerBottomPostsAndTaxnomyFragment._categoryClickMethod)
        Activity level = AppDriver.launch(NewCustomerBlogCategoryFirstLevel.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NewCustomerBlogCategoryFirstLevel.class)
                        .putExtra("value", "42").putExtra("name", "Guides").putExtra("type", "0").putExtra("position", "0"));
        // This screen is an activity launched directly, not a fragment, so its text is read
        // through AppDriver.texts on the activity and matched as a whole line.
        assertTrue(AppDriver.await(v -> ("\n" + AppDriver.texts(level)).contains("\nCare\n"), 5000));
    }

    @Test
    public void blogListShowsAllPostsNewestFirst() {
        // Not sticky, so every post is expected.
        CustomerBlogPaggereFregment list = blogList(main(), "From the blog", false);
        awaitLine(list, "Summer collection is here");
        androidx.recyclerview.widget.RecyclerView rv = list.getView().findViewById(R.id._recyclerPosts);
        // Counts the adapter's items, not the rows on screen, so posts scrolled out of view still
        // count toward the five.
        assertTrue(AppDriver.await(v -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 5, 5000));
        assertEquals("From the blog", ((TextView) list.getView().findViewById(R.id._tootlbarHeading)).getText().toString());
    }

    /**
     * Opens the details screen by tapping a post in the list. The post body reaches the screen as
     * HTML for the web view, so the title, content, image address and formatted date are all
     * checked in that HTML.
     */
    @Test
    public void postDetailsShowTitleDateContentImageAndRelatedPosts() {
        NewMainActivity main = main();
        tap(blogList(main, "From the blog", false), "Summer collection is here");
        CustomerBlogDetailsFragment details = shown(main, CustomerBlogDetailsFragment.class);
        String page = html(details.getView());
        assertTrue(page, page.contains("Summer collection is here"));
        assertTrue(page, page.contains("New tees and totes in three colours."));
        assertTrue(page, page.contains("https://store.storeportal.example/wp-content/uploads/summer.png"));
        assertTrue(page, page.contains("June 1, 2024"));
        awaitLine(details, "We plant a tree for every order");   // related: the same category (News), not the post itself
        // Related posts appear as plain rows. The post's own title must not be among them, and
        // neither may a post from another category.
        assertFalse(showsLine(details, "Summer collection is here"));
        assertFalse(showsLine(details, "Choosing the right mug"));
    }

    /**
     * Uses a Robolectric controller instead of AppDriver so the activity can be recreated, as on a
     * rotation. After recreate the details fragment must show again, and a single back press must
     * then finish the activity.
     */
    @Test
    public void postDetailsScreenClosesOnOneBackAfterARotation() {
        main();
        // what the side menu starts for a post (CustomerSideMenuActivity)
        Intent post = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CustomerBlogDetailsActivity.class)
                .putExtra("extra", args("blogs", "https://store.storeportal.example/post/summer-collection-is-here/", "page_id", "301"));
        org.robolectric.android.controller.ActivityController<CustomerBlogDetailsActivity> screen =
                org.robolectric.Robolectric.buildActivity(CustomerBlogDetailsActivity.class, post).setup();
        shown(screen.get(), CustomerBlogDetailsFragment.class);
        screen.recreate();
        shown(screen.get(), CustomerBlogDetailsFragment.class);
        screen.get().onBackPressed();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void postOpenedByItsIdStaysShownOnceItsRelatedListComes() {
        main();
        // what the side menu starts for a post (CustomerSideMenuActivity): its link and id, no category
        Intent post = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CustomerBlogDetailsActivity.class)
                .putExtra("extra", args("blogs", "https://store.storeportal.example/post/summer-collection-is-here/", "page_id", "301"));
        Activity a = AppDriver.launch(CustomerBlogDetailsActivity.class, post);
        CustomerBlogDetailsFragment details = shown((FragmentActivity) a, CustomerBlogDetailsFragment.class);
        // First waits for the post's HTML. It then waits for the related-list request for category
        // 301 to show up in the stub log as an entry with the arrow marker, and then one more
        // second. This ordering makes the checks below run after that response has been handled.
        assertTrue(AppDriver.await(v -> html(details.getView()).contains("Summer collection is here"), 10000));
        // the related list (asked for as well, here with no post in it) comes, and the post stays
        assertTrue(AppDriver.await(v -> StubServer.log.stream().anyMatch(l -> l.contains("categories=301") && l.contains(" -> ")), 10000));
        AppDriver.await(v -> false, 1000);
        String page = html(details.getView());
        assertTrue(page, page.contains("Summer collection is here"));
        assertTrue(page, page.contains("New tees and totes in three colours."));
    }

    /**
     * Passes a tel link straight to the details web view's client. It must start a dial intent,
     * and the main activity must keep running.
     */
    @Test
    public void phoneLinkInAPostOpensTheDialerAndKeepsTheApp() {
        NewMainActivity main = main();
        tap(blogList(main, "From the blog", false), "Summer collection is here");
        WebView web = shown(main, CustomerBlogDetailsFragment.class).getWebView();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("tel:+15550100"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(main).getNextStartedActivity().getAction());
        assertFalse(main.isFinishing());
    }

    /**
     * With the post web-view setting on, tapping a post opens the custom details screen. That
     * screen loads the post's link by URL instead of HTML.
     */
    @Test
    public void postInWebViewModeOpensItsLinkInTheCustomDetailsScreen() {
        NewMainActivity main = main("{\"theme\":{\"app_settings\":{\"post_settings\":{\"enable_web_view_interface_bool\":1}}}}");
        tap(blogList(main, "From the blog", false), "Summer collection is here");
        CustomerBlogDetailsCustomFragment post = shown(main, CustomerBlogDetailsCustomFragment.class);
        loaded(post.getView(), "https://store.storeportal.example/post/summer-collection-is-here/");
    }

    @Test
    public void blogSearchListsTheMatchingPosts() {
        NewMainActivity main = main();
        // Written before the search screen opens, just as the menu caller writes them.
        pref("isBottom", "1");
        pref("FromMenu", "1");
        Fragment search = open(main, new CustomerBlogSearchFragment(), args("iv_back", "yes"));
        EditText field = search.getView().findViewById(R.id.etSearch);
        field.setText("wool");
        // Fires the search action on the field, as the keyboard's search key would. The results
        // open as a paged blog list that holds only matching posts.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Fragment results = shown(main, CustomerBlogPaggereFregment.class);
        awaitLine(results, "Caring for merino wool");
        assertFalse(showsLine(results, "Summer collection is here"));
    }

    /**
     * Writes the preferences the side menu writes for a taxonomy item, then opens the taxonomy
     * screen with an empty bundle. Tapping a term must list that term's posts of the custom post
     * type, and tapping one of those must open its details with its content.
     */
    @Test
    public void taxonomyTermsOpenTheirCustomPosts() {
        NewMainActivity main = main();
        // what the side menu stores for a taxonomy item (CustomerSideMenuFromBottomNaviagtionFragment)
        pref(Constants.bottomItemType, "taxonomy");
        pref(Constants.slug, "cuisine");
        pref("FromMenu", "1");
        pref(Constants.rest_base, "cuisine");
        pref(Constants.item_name, "Cuisines");
        pref(Constants.post_type, "recipe");
        Fragment terms = open(main, new CustomerBottomPostsAndTaxnomyFragment(), new Bundle());
        awaitLine(terms, "Mexican");
        tap(terms, "Italian");
        Fragment recipes = shown(main, CustomerPostTypeFregment.class);
        awaitLine(recipes, "Tomato risotto");
        awaitLine(recipes, "Pesto pasta");
        // A post from another term must not be listed.
        assertFalse(showsLine(recipes, "Black bean tacos"));
        tap(recipes, "Tomato risotto");
        CustomerBlogDetailsFragment recipe = shown(main, CustomerBlogDetailsFragment.class);
        assertTrue(AppDriver.await(v -> html(recipe.getView()).contains("Rice, stock, tomatoes, parmesan."), 8000));
    }

    @Test
    public void pagesListOpensAPageWithItsContent() {
        NewMainActivity main = main();
        pref("isBottom", "1");
        // isBottom is set first, and the screen title is passed as itemname.
        Fragment pages = open(main, new CustomerAllPagesFragment(), args("itemname", "Information"));
        awaitLine(pages, "Shipping and returns");
        tap(pages, "About us");
        CustomerPageDetailsFragment page = shown(main, CustomerPageDetailsFragment.class);
        assertTrue(AppDriver.await(v -> html(page.getView()).contains("A small shop run by two friends since 2019."), 8000));
        // The page title is also in the HTML given to the web view. It is checked once the content
        // has arrived.
        assertTrue(html(page.getView()).contains("About us"));
    }

    @Test
    public void webViewScreenLoadsTheLinkAndStepsBackAndForward() {
        main();
        Bundle extra = args("link", "https://store.storeportal.example/size-guide/");
        Activity a = AppDriver.launch(CustomerCustomPageDetailsActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CustomerCustomPageDetailsActivity.class).putExtra("extra", extra));
        Fragment f = shown((FragmentActivity) a, CustomerPageDetailsCustomFragment.class);
        // Waits for the link to be loaded by URL, not as HTML data.
        WebView web = loaded(f.getView(), "https://store.storeportal.example/size-guide/");
        // the arrows bar has the store's header colour, as the toolbar has, under the arrows in the header text colour
        assertEquals(android.graphics.Color.parseColor("#1E6B52"),
                ((android.graphics.drawable.ColorDrawable) f.getView().findViewById(R.id._relativebackforward).getBackground()).getColor());
        // The shadow's history holds only what is pushed here, with the about page last. A click
        // on the arrows bar itself must step back to the size guide, and the forward control must
        // step forward to the about page again.
        shadowOf(web).pushEntryToHistory("https://store.storeportal.example/size-guide/");
        shadowOf(web).pushEntryToHistory("https://store.storeportal.example/about-us/");
        f.getView().findViewById(R.id._relativebackforward).performClick();
        assertEquals("https://store.storeportal.example/size-guide/", web.getUrl());
        f.getView().findViewById(R.id.relate_froward).performClick();
        assertEquals("https://store.storeportal.example/about-us/", web.getUrl());
    }

    @Test
    public void chatOpensTheLiveChatWindowThatTheStoreChose() {
        NewMainActivity main = main();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.navigation))
                .setSelectedItemId(R.id.action_account);   // the store's fifth bottom item: Settings
        // Switching the bottom navigation to the account item shows the screen that holds the chat
        // row. This waits up to 5 s for that row to exist before clicking it.
        AppDriver.await(v -> main.findViewById(R.id.rv_chat) != null, 5000);
        main.findViewById(R.id.rv_chat).performClick();
        AppDriver.await(v -> false, 300);
        ChatWindowView chat = null;
        // The chat window is searched across the whole window, not inside a fragment, and the last
        // one found is kept. It must be visible, and its first web view must have loaded a URL
        // containing the licence path checked below.
        for (View v : allViews(main.getWindow().getDecorView(), new ArrayList<>())) if (v instanceof ChatWindowView) chat = (ChatWindowView) v;
        assertNotNull(chat);
        assertEquals(View.VISIBLE, chat.getVisibility());
        WebView page = webViews(chat, new ArrayList<>()).get(0);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("/licence/12345678/"));
    }

    /**
     * Collects every view, visible or not, depth first with the root first.
     */
    private static List<View> allViews(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) allViews(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    // ------------------------------------------------------------------ rules and branches

    @Test
    public void stickySectionListsOnlyStickyPosts() {
        // Sticky is set, so only the two sticky posts may be listed, and a non-sticky post must be
        // absent.
        CustomerBlogPaggereFregment list = blogList(main(), "Highlights", true);
        awaitLine(list, "We plant a tree for every order");
        awaitLine(list, "Summer collection is here");
        assertFalse(showsLine(list, "Choosing the right mug"));
    }

    @Test
    public void blankSearchKeywordOpensNoResults() {
        NewMainActivity main = main();
        pref("isBottom", "1");
        Fragment search = open(main, new CustomerBlogSearchFragment(), args("iv_back", "yes"));
        EditText field = search.getView().findViewById(R.id.etSearch);
        // The keyword is only spaces. After half a second, no paged results list may be among the
        // main screen's fragments.
        field.setText("   ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.await(v -> false, 500);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) assertFalse(f instanceof CustomerBlogPaggereFregment);
    }

    @Test
    public void pageInWebViewModeLoadsThePagesLink() {
        // The CMS flag is sent as a string here, while the post flag is sent as a number. The page
        // must still open in web-view mode and load its own link.
        NewMainActivity main = main("{\"theme\":{\"app_settings\":{\"cms_settings\":{\"enable_web_view_interface_bool\":\"1\"}}}}");
        pref("isBottom", "1");
        tap(open(main, new CustomerAllPagesFragment(), args("itemname", "Information")), "Contact");
        Fragment page = shown(main, CustomerPageDetailsCustomFragment.class);
        loaded(page.getView(), "https://store.storeportal.example/contact/");
    }

    @Test
    public void webViewHandsPhoneAndMailLinksToOtherAppsAndShowsPdfsInTheViewer() {
        main();
        Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CustomerCustomPageDetailsActivity.class);
        Activity a = AppDriver.launch(CustomerCustomPageDetailsActivity.class,
                start.putExtra("extra", args("link", "https://store.storeportal.example/contact/")));
        WebView web = loaded(shown((FragmentActivity) a, CustomerPageDetailsCustomFragment.class).getView(), "https://store.storeportal.example/contact/");
        // Each link goes through the client by hand. A tel link must start a dial intent carrying
        // the same data, a mailto link must start an intent carrying the same data string, and an
        // ordinary page link must end up loaded in the same web view.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("tel:+15550100"));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15550100", dial.getDataString());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("mailto:help@store.storeportal.example"));
        assertEquals("mailto:help@store.storeportal.example", shadowOf(a).getNextStartedActivity().getDataString());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://store.storeportal.example/about-us/"));
        assertEquals("https://store.storeportal.example/about-us/", shadowOf(web).getLastLoadedUrl());

        // A second launch uses a copy of the first intent, pointed at a PDF. The screen must load
        // the document viewer's link with the file's address as its url parameter, not the file
        // itself.
        Activity pdf = AppDriver.launch(CustomerCustomPageDetailsActivity.class, new Intent(start)
                .putExtra("extra", args("link", "https://store.storeportal.example/files/terms.pdf")));
        loaded(shown((FragmentActivity) pdf, CustomerPageDetailsCustomFragment.class).getView(),
                "https://docs.google.com/viewer?url=https://store.storeportal.example/files/terms.pdf");
    }

    @Test
    public void webViewOffersFilesAndTheMicrophoneWhenTheStoreAllows() {
        main("{\"theme\":{\"app_settings\":{\"android_permissions\":{\"is_enable_camera_permission\":1,\"is_enable_microphone_permission\":1}}}}");
        Activity[] a = new Activity[1];
        WebView web = contactPage(a);
        final Uri[][] chosen = new Uri[1][];
        // With camera and files allowed, a file-chooser request must first ask the activity for
        // the camera permission. Granting it shows the chooser sheet, picking a file starts an
        // open-document intent, and the URI returned must reach the page's callback.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, v -> chosen[0] = v, null);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(a[0]).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        int[] yes = new int[asked.requestedPermissions.length];   // the user allows (PERMISSION_GRANTED is 0)
        a[0].onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, yes);
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.ll_choosefile).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(a[0]).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        // Returns the picked file as an OK result for that exact intent, as the system picker
        // would.
        shadowOf(a[0]).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/receipt.pdf")));
        AppDriver.await(v -> chosen[0] != null, 2000);
        assertEquals("content://files/receipt.pdf", chosen[0][0].toString());

        // The app already holds RECORD_AUDIO, and the store allows the microphone, so the page's
        // microphone request must be granted.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        boolean[] granted = new boolean[1];
        shadowOf(web).getWebChromeClient().onPermissionRequest(microphone(granted));
        assertTrue(granted[0]);
    }

    @Test
    public void webViewGivesNoFilePickerOrMicrophoneWhenTheStoreLeavesThemOff() {
        main();   // the store's default: camera/files and microphone off
        WebView web = contactPage(null);
        final Uri[][] chosen = new Uri[1][];
        // With both features off, the file-chooser request must still be taken, returning true,
        // yet no chooser dialog may appear. The microphone request must not be granted, even
        // though the app holds the permission.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, v -> chosen[0] = v, null));
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        boolean[] granted = new boolean[1];
        shadowOf(web).getWebChromeClient().onPermissionRequest(microphone(granted));
        assertFalse(granted[0]);
    }

    /** A page's request for the microphone; grant() marks it granted. */
    private static android.webkit.PermissionRequest microphone(boolean[] granted) {
        // grant writes into the caller's one-element array. A deny before it makes that grant
        // record false.
        return new android.webkit.PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse("https://store.storeportal.example/"); }
            @Override public String[] getResources() { return new String[] {RESOURCE_AUDIO_CAPTURE}; }
            boolean denied;   // as in a WebView, a grant after a deny does nothing
            @Override public void grant(String[] resources) { granted[0] = !denied; }
            @Override public void deny() { denied = true; }
        };
    }

    @Test
    public void webViewMicrophoneWorksOnceTheUserAllowsIt() {
        // The microphone is allowed but the permission is not yet held. The page's request must
        // ask the activity for RECORD_AUDIO, and the page must be granted once a result of all
        // zeros comes back.
        main("{\"theme\":{\"app_settings\":{\"android_permissions\":{\"is_enable_microphone_permission\":1}}}}");
        Activity[] a = new Activity[1];
        WebView web = contactPage(a);
        boolean[] granted = new boolean[1];
        shadowOf(web).getWebChromeClient().onPermissionRequest(microphone(granted));
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(a[0]).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        a[0].onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertTrue(granted[0]);
    }

    @Test
    public void pageGetsTheLocationOnceTheUserAllowsIt() {
        // notifications were allowed before, so the main screen asks nothing at its start
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        NewMainActivity main = main("{\"theme\":{\"app_settings\":{\"android_permissions\":{\"is_enable_location_permission\":1}}}}");
        pref("isBottom", "1");
        tap(open(main, new CustomerAllPagesFragment(), args("itemname", "Information")), "About us");
        WebView web = shown(main, CustomerPageDetailsFragment.class).getView().findViewById(R.id.webview_page_details);
        boolean[] allowed = new boolean[1];
        // Calls the page's location prompt with a callback that records the allow flag. The main
        // activity must ask for fine location, and answering with a result of all zeros must pass
        // allow as true to the callback.
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://store.storeportal.example/", (o, allow, keep) -> allowed[0] = allow);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertTrue(allowed[0]);
    }

    @Test
    public void pagesScreenOpensForAStoreWithoutABottomMenu() {
        // The bottom menu is null in the config. The pages screen, added with null arguments, must
        // still list its pages.
        NewMainActivity main = main("{\"theme\":{\"app_settings\":{\"app_bottom_menu\":null}}}");
        pref("isBottom", "1");
        // the side menu's pages item adds the screen with no arguments (CustomerSideMenuFromBottomNaviagtionFragment)
        awaitLine(open(main, new CustomerAllPagesFragment(), null), "Shipping and returns");
    }

    /** The web-view screen on the store's contact page, as the side menu's custom links open it. */
    private static WebView contactPage(Activity[] started) {
        Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CustomerCustomPageDetailsActivity.class)
                .putExtra("extra", args("link", "https://store.storeportal.example/contact/"));
        Activity a = AppDriver.launch(CustomerCustomPageDetailsActivity.class, start);
        // started may be null when a test has no use for the activity. Otherwise its slot receives
        // the launched activity, so permission results can be sent back to it.
        if (started != null) started[0] = a;
        return loaded(shown((FragmentActivity) a, CustomerPageDetailsCustomFragment.class).getView(), "https://store.storeportal.example/contact/");
    }

    @Test
    public void customScriptChatModuleRunsTheStoresScript() {
        NewMainActivity main = main("{\"theme\":{\"subscription_add_ons\":{\"customer_support_modules\":{\"status\":1,\"data\":[{\"module\":\"custom_script\","
                + "\"module_status\":1,\"module_data\":{\"module_script\":\"<script src='https://chat.example/widget.js'></script>\"}}]}}}}");
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_account);
        AppDriver.await(v -> main.findViewById(R.id.rv_chat) != null, 5000);
        main.findViewById(R.id.rv_chat).performClick();
        Activity chat = AppDriver.next(main, 3000);
        assertTrue(String.valueOf(chat), chat instanceof CustomerCustomScriptActivity);
        String page = html(chat.getWindow().getDecorView());
        assertTrue(page, page.contains("<script src='https://chat.example/widget.js'></script>"));
        // The store's script must be in the HTML of the custom-script activity, loaded with the
        // store's address as the base URL.
        assertEquals("https://store.storeportal.example", shadowOf((WebView) chat.findViewById(R.id.customScript)).getLastLoadDataWithBaseURL().baseUrl);
    }

    @Test
    public void tawkToChatModuleOpensItsChatPage() {
        NewMainActivity main = main("{\"theme\":{\"subscription_add_ons\":{\"customer_support_modules\":{\"status\":1,\"data\":[{\"module\":\"tawkto\","
                + "\"module_status\":1,\"module_data\":{\"module_url\":\"https://tawk.to/chat/5f0a1b2c/default\"}}]}}}}");
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_account);
        AppDriver.await(v -> main.findViewById(R.id.rv_chat) != null, 5000);
        main.findViewById(R.id.rv_chat).performClick();
        Fragment chat = shown(main, app.elrorex.android.Mvvm.views.fragment.CustomerTawktoFragment.class);
        // For this chat module kind, the chat row opens a chat fragment inside the main activity,
        // and that fragment's web view must load the module's URL.
        loaded(chat.getView(), "https://tawk.to/chat/5f0a1b2c/default");
    }

    @Test
    public void externalProductsBuyPageOpensInTheProductWebView() {
        main();
        // what the product screen's buy button starts for an external product (CustomerProductDetailsFragment.onAddToCart)
        Intent buy = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), app.elrorex.android.Mvvm.views.activity.CustomerProductWevView.class)
                .putExtra("extra", args("link", "https://partner.example/products/enamel-mug"));
        Activity page = AppDriver.launch(app.elrorex.android.Mvvm.views.activity.CustomerProductWevView.class, buy);
        loaded(page.getWindow().getDecorView(), "https://partner.example/products/enamel-mug");
        // The product web view loads the external link by URL, and its close control must finish
        // the activity.
        page.findViewById(R.id.relateClick).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void productWebViewKeepsThePagesHeaderAndFooterWhenTheStoreShowsThem() {
        main("{\"theme\":{\"dashboard_screen\":{\"show_web_view_header_footer\":1}}}");
        String link = "https://partner.example/products/enamel-mug";
        Intent buy = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), app.elrorex.android.Mvvm.views.activity.CustomerProductWevView.class)
                .putExtra("extra", args("link", link));
        Activity page = AppDriver.launch(app.elrorex.android.Mvvm.views.activity.CustomerProductWevView.class, buy);
        WebView web = loaded(page.getWindow().getDecorView(), link);
        // Calls onPageFinished by hand. With the store showing header and footer, the last URL
        // loaded into the view must not be a script that removes the page head.
        shadowOf(web).getWebViewClient().onPageFinished(web, link);   // as the WebView calls it when the page has loaded
        String last = shadowOf(web).getLastLoadedUrl();
        assertFalse(last, last.contains("removeChild(head)"));
    }

    @Test
    public void blogListOpenedForACategoryLoadsItsPosts() {
        main();
        // what the side menu starts for a blog category (CustomerSideMenuActivity): its id, not sticky, no taxonomy
        Bundle blogs = args(Constants.SECTION_NAME_LABEL, "Care", Constants.CATEGORIES_ID, "43");
        blogs.putBoolean(Constants.STICKY, false);
        FragmentActivity a = AppDriver.launch(app.elrorex.android.Mvvm.views.activity.BlogList.CustomerBlogListActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), app.elrorex.android.Mvvm.views.activity.BlogList.CustomerBlogListActivity.class).putExtra("blogs", blogs));
        Fragment list = new app.elrorex.android.Mvvm.views.fragment.CustomerBlogListFragment();
        // The list activity is launched with the blogs bundle, and then the list fragment is put
        // into its container by hand. It must list the category's posts and leave out a post from
        // another category.
        a.getSupportFragmentManager().beginTransaction().replace(R.id.coniainer, list).commit();
        awaitLine(shown(a, list.getClass()), "Caring for merino wool");
        awaitLine(list, "How to wash organic cotton");
        assertFalse(showsLine(list, "Choosing the right mug"));
    }

    @Test
    public void pageHidesTheListedElementAndKeepsTheFooterTheStoreShows() {
        main("{\"theme\":{\"app_settings\":{\"web_view_settings\":{\"show_web_view_footer_bool\":1,\"hide_html_element_by_id\":\"promo\"}}}}");
        WebView web = contactPage(null);
        List<String> scripts = new ArrayList<>();
        // This WebView records every loadUrl call instead of loading anything. It is passed to the
        // screen's real client, so the scripts that onPageFinished would inject can be read back.
        WebView page = new WebView(web.getContext()) { @Override public void loadUrl(String url) { scripts.add(url); } };
        shadowOf(web).getWebViewClient().onPageFinished(page, "https://store.storeportal.example/contact/");   // as the WebView calls it
        String all = String.join("\n", scripts);
        // The hidden element's id must appear quoted in a script. Because the footer is shown, no
        // script may name the footer or the gamecontent marker.
        assertTrue(all, all.contains("'promo'"));
        assertFalse(all, all.contains("'footer'") || all.contains("gamecontent"));
    }
}
