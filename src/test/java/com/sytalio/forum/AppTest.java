package com.sytalio.forum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gm.lib.net.NetDealUtil;
import com.gm.lib.utils.GMPrefUtils;
import com.gm.net.client.HttpSingleton;
import com.gm.login.utils.LoginHelper;
import com.gm.login.utils.LoginUtil;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;
import com.sytalio.forum.db.DaoSessionUtil;
import com.sytalio.forum.server.Hosts;
import com.sytalio.forum.server.StandInServer;
import com.sytalio.forum.ui.user.util.UserInfoAPI;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;

/** Base of the jobs' tests: the app runs in Robolectric against a fresh stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StandInServer server;

    /**
     * UserPreference is a singleton that outlives one test's application: each test starts logged out, and
     * without the user detail UserInfoAPI keeps in a static field (a page of one test read another test's user).
     * The app's greenDAO database (DaoSessionUtil) is opened afresh in this test's application: its one instance
     * would keep the database of the first test that touched it, and a later test then read no post from its cache.
     * Each test gets a fresh HTTP client (see stopServer) whose requests each have their own context.
     * The library's client hands one HttpContext to all its requests, and two requests in flight
     * then read each other's connection from it: the proxy-auth step of one asks the other's
     * connection for its route after that one was released, and fails with "Connection has been shut
     * down", which the client never retries, so a screen's list never comes (a ten-second wait fails).
     */
    @Before
    public void startServer() throws Exception {
        Field client = HttpSingleton.class.getDeclaredField("mClient");
        client.setAccessible(true);
        client.set(HttpSingleton.INSTANCE, new AsyncHttpClient() {
            @Override
            protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient http, HttpContext shared, HttpUriRequest request,
                                                           String contentType, ResponseHandlerInterface handler, Context context) {
                return super.newAsyncHttpRequest(http, new BasicHttpContext(shared), request, contentType, handler, context);
            }
        });
        server = new StandInServer().start();
        Hosts.pointAt(server.url(), server.pushUrl());
        LoginUtil.logOff();
        UserInfoAPI.clearUserInfo();
        Constructor<DaoSessionUtil> dao = DaoSessionUtil.class.getDeclaredConstructor();
        dao.setAccessible(true);
        Field database = DaoSessionUtil.class.getDeclaredField("ourInstance");
        database.setAccessible(true);
        database.set(null, dao.newInstance());
    }

    /**
     * The app's requests all go through one AsyncHttpClient (HttpSingleton) that outlives the test. A
     * request still on its way when the stand-in stops breaks off mid-answer: the client retries it
     * against the stopped port and can leave its pooled connection leased for the tests that follow
     * (the pool holds ten, and a request waits up to ten seconds for one), and a late answer goes to
     * whichever test's main looper runs then. So the stand-in stops only once the client has nothing
     * on its way (at most three seconds; what is left then is cancelled); the answers go to this
     * test's looper, which is cleared at its end. The client is then shut down, and the next test
     * gets a fresh one with an empty pool.
     * The screens a test opens are never destroyed, so they stay on the default EventBus and would
     * answer the next test's events: the bus starts empty for each test. The guard that opens at most
     * one screen a second (ActivityOnlyOneUtil) starts afresh too, and so does the one that drops a
     * request repeated within 1.5 s (NetDealUtil). GMPrefUtils keeps the first test's SharedPreferences:
     * it reopens them from the next test's clean application.
     */
    @After
    public void stopServer() throws Exception {
        settle();
        HttpSingleton.INSTANCE.get().cancelAllRequests(true);
        HttpSingleton.INSTANCE.get().getHttpClient().getConnectionManager().shutdown();
        server.stop();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        ActivityOnlyOneUtil.interTime = 0;
        Field lastRequest = NetDealUtil.class.getDeclaredField("cacheKey");
        lastRequest.setAccessible(true);
        lastRequest.set(null, "");
        Field prefs = GMPrefUtils.class.getDeclaredField("sInstance");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    /** Waits until the app's shared HTTP client has nothing on its way (at most three seconds) and its answers have run. */
    protected static void settle() {
        ThreadPoolExecutor requests = (ThreadPoolExecutor) HttpSingleton.INSTANCE.get().getThreadPool();
        for (int i = 0; i < 150 && requests.getActiveCount() > 0; i++) {
            idle(20);
        }
        idle(20);
    }

    /** Logs in as a stand-in user, saved the way the log-in screen saves a successful answer. */
    protected void logIn(String uid) {
        JsonObject user = server.store.find("users", "uid", uid);
        LoginHelper.saveLogin(uid, server.store.newToken(user));
    }

    /** Adds a user who has just signed up: a name, no avatar, no profile. */
    protected void addUser(String uid, String nickname) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("nickname", nickname);
        user.addProperty("avatar", "");
        server.store.add("users", user);
    }

    /** A row of user 1001's cart. */
    protected void inCart(String goodsId, String skuId, int quantity) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", "1001");
        row.addProperty("goods_id", goodsId);
        row.addProperty("sku_id", skuId);
        row.addProperty("quantity", quantity);
        server.store.add("shop_cart", row);
    }

    /** Opens a screen as the system would and lets its first requests come back. */
    protected <A extends Activity> A open(Class<A> cls, Intent intent) {
        A activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(300);
        return activity;
    }

    protected <A extends Activity> A open(Class<A> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Runs the main looper while the stand-in answers; the app's clock moves with the real one (animations end). */
    protected static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Runs the main looper until the condition holds (at most ten seconds, so a busy machine still passes), then lets
     * the answers on their way come back, since the stand-in's store changes before the app reads its answer; returns whether it held.
     */
    protected static boolean waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle(20);
        }
        boolean held = condition.getAsBoolean();
        settle();
        return held;
    }

    /** The text of the app's last toast (GMToastUtil puts its own TextView in the toast), or null. */
    protected static String lastToast() {
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** Whether a view under root that is shown holds the text. */
    protected static boolean shown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown()) {
                return true;
            }
        }
        return false;
    }

    /** Taps the one shown view that reads just {@code word} (a button, a wheel's row). */
    protected static void tap(View root, String word) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !v.isShown() || !word.contentEquals(((TextView) v).getText()));
        assertEquals("shown reading " + word, 1, found.size());
        found.get(0).performClick();
    }

    /** The next screen the app started, or null. */
    protected static Intent nextStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
