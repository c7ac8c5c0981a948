/*
 * Drives the app's data layer under Robolectric without any screen. DBUtility writes and deletes
 * rows in the Room database, and the tests poll the DAOs off the main thread until the rows appear
 * or go. PostPageSource is given a reflective proxy of ApiServiceForPagging that records every
 * call's argument array. This lets the tests check the URL it builds, the credentials it reads
 * from NewSharedPreference and the page keys it returns. DefaultViewModel is run against
 * StubServer set to fail, and the test checks what failure code and message end up in preferences.
 */
package app.elrorex.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.paging.PagingSource;
import app.elrorex.android.AppDriver;
import app.elrorex.android.Mvvm.Data.Network.ApiServiceForPagging;
import app.elrorex.android.Mvvm.Data.Repository.PostPageSource;
import app.elrorex.android.Mvvm.utils.Constants;
import app.elrorex.android.Mvvm.utils.NewSharedPreference;
import app.elrorex.android.Mvvm.viewmodel.DefaultViewModel;
import app.elrorex.android.RoomDatabase.AppDataBase;
import app.elrorex.android.RoomDatabase.CartTableEntity;
import app.elrorex.android.RoomDatabase.DBUtility;
import app.elrorex.android.RoomDatabase.RecentTableEntity;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.StubServer;

/** The layer below the screens: paging sources, the Room tables behind DBUtility, the store config call. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /**
     * Submits the callable to a fresh single-thread executor and blocks on get(), so the caller
     * waits for the result while the work itself runs on a background thread. Room rejects queries
     * on the main thread by default, which is why every DAO read here goes through this. An
     * exception thrown by the callable comes back wrapped in an ExecutionException.
     */
    private static <T> T offMain(Callable<T> c) throws Exception {
        return Executors.newSingleThreadExecutor().submit(c).get();
    }

    /**
     * Builds a cart row with id 0 for the given product id; every other positional argument is
     * fixed, so each row built here differs only in the product id.
     */
    private static CartTableEntity cartRow(String productId) {
        return new CartTableEntity(0, productId, "", "Mug", "", "12.00", "", "5", "yes", "no", "publish", false, "1", "",
                "0", "0", "12.00", "0", "instock", false, "simple", "0", "12.00", "4", "");
    }

    @Test
    public void dbUtilityWritesAndDeletesCartAndRecentRows() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppDataBase db = AppDataBase.Companion.getAppDatabase(activity);
        // DBUtility does not hand back a result to wait on, so the test polls the DAO for up to
        // 5000 ms until exactly one row for product 101 exists.
        DBUtility.Companion.addUpdateCartTable(cartRow("101"), activity);
        assertTrue(AppDriver.await(v -> call(() -> db.roomDao().getParticularProducts("101").size() == 1), 5000));
        // The row is read back from the table rather than reusing the object built with id 0, so
        // deleteProducts receives the values as the table holds them.
        CartTableEntity stored = offMain(() -> db.roomDao().getParticularProducts("101").get(0));
        DBUtility.Companion.deleteProducts(stored, activity);
        assertTrue(AppDriver.await(v -> call(() -> db.roomDao().getProducts().isEmpty()), 5000));

        // A recent row with a fixed id of 7 is added twice; the count of 1 checked below shows
        // that adding the same row again replaces it rather than adding a second one.
        RecentTableEntity recent = new RecentTableEntity(7, "101", null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, "no", "5", "4");
        DBUtility.Companion.addUpdateRecentTable(recent, activity);
        DBUtility.Companion.addUpdateRecentTable(recent, activity);
        assertTrue(AppDriver.await(v -> call(() -> db.recentRoomDao().getProductsRecent().size() == 1), 5000));
    }

    /**
     * Adapts offMain for use inside an AppDriver.await predicate, which cannot throw checked
     * exceptions, so any failure is rethrown as a RuntimeException.
     */
    private static boolean call(Callable<Boolean> c) {
        try { return offMain(c); } catch (Exception e) { throw new RuntimeException(e); }
    }

    /** A fake of the paging API that records the URL and headers of each call and answers with the given rows. */
    private static ApiServiceForPagging recording(List<Object[]> calls, List<?> rows) {
        // Every interface method goes to this handler, whatever its name, and always answers with
        // the given rows. The indexes the tests read from calls are therefore positions in the
        // parameter list of whichever method PostPageSource calls.
        return (ApiServiceForPagging) Proxy.newProxyInstance(CoreTest.class.getClassLoader(),
                new Class<?>[] {ApiServiceForPagging.class}, (proxy, method, args) -> {
                    calls.add(args);
                    return rows;
                });
    }

    /**
     * Calls the suspend function load through its Java form, with a continuation that ignores any
     * resumption. The Page is only returned directly when load completes without suspending, which
     * the casts in the tests rely on. The refresh asks for a load size of 20 with placeholders
     * off.
     */
    private static Object load(PagingSource<Integer, ?> source, Integer key) {
        @SuppressWarnings("unchecked")
        PagingSource<Integer, Object> s = (PagingSource<Integer, Object>) source;
        return s.load(new PagingSource.LoadParams.Refresh<>(key, 20, false), new Continuation<Object>() {
            @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            @Override public void resumeWith(Object o) { }
        });
    }

    @Test
    public void postPageSourceAsksForThePageOfTheStoredUrlWithTheStoreCredentials() {
        NewSharedPreference.getInstance().putString(Constants.finalUrl, "https://store.example/posts?categories=3");
        NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_ID, "client-1");
        NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_SECRET, "secret-1");
        List<Object[]> calls = new ArrayList<>();
        PostPageSource source = new PostPageSource(recording(calls, Collections.singletonList(new Object())));

        PagingSource.LoadResult.Page<?, ?> page = (PagingSource.LoadResult.Page<?, ?>) load(source, 2);
        // The stored URL already has a query string, so page 2 and per_page 20 are appended with
        // an ampersand rather than a question mark.
        assertEquals("https://store.example/posts?categories=3&page=2&per_page=20", calls.get(0)[0]);
        assertEquals("client-1", calls.get(0)[2]);
        assertEquals("secret-1", calls.get(0)[3]);
        // With only the regular client id stored, the tenth argument is empty; the next test shows
        // it filled when the preview client id is set.
        assertEquals("", calls.get(0)[9]);
        // The keys are derived from the requested page: key 2 with a non-empty result gives
        // prevKey 2-1=1 and nextKey 2+1=3.
        assertEquals(1, page.getPrevKey());
        assertEquals(3, page.getNextKey());
    }

    @Test
    public void postPageSourceStopsOnAnEmptyPageAndSendsTheDemoTokenInPreview() {
        NewSharedPreference.getInstance().putString(Constants.finalUrl, "https://store.example/posts?x=1");
        NewSharedPreference.getInstance().putString(Constants.INTENT_AMS_CLIENT_ID, "preview-client");
        List<Object[]> calls = new ArrayList<>();
        PagingSource.LoadResult.Page<?, ?> page =
                (PagingSource.LoadResult.Page<?, ?>) load(new PostPageSource(recording(calls, Collections.emptyList())), null);
        assertEquals("https://store.example/posts?x=1&page=1&per_page=20", calls.get(0)[0]);
        assertNull(page.getPrevKey());
        assertNull(page.getNextKey());
        assertEquals("YOUR_DEMO_TOKEN", calls.get(0)[9]);
    }

    @Test
    public void defaultDataOnHttp420KeepsTheServersMessage() {
        AppDriver.startServers();
        StubServer.reset();
        // StubServer is made to fail the default-data call, which the polled code below shows as
        // HTTP 420 carrying this message.
        StubServer.failDefault("Store suspended");
        NewSharedPreference.getInstance().putString(Constants.AMS_LINK, "https://admin.storeportal.example/api/user/");
        DefaultViewModel vm = new DefaultViewModel();
        vm.defaultData();
        // defaultData runs asynchronously, so the stored failure code is polled for up to 10 s
        // before the message that was saved alongside it is checked.
        assertTrue(AppDriver.await(v -> "HTTP 420".equals(NewSharedPreference.getInstance().getString(Constants.defaultFailCode)), 10000));
        assertEquals("Store suspended", NewSharedPreference.getInstance().getString(Constants.defaultFail));
        // The stub is reset again so later tests get the normal answer.
        StubServer.reset();
    }
}
