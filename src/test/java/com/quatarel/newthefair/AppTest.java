package com.quatarel.newthefair;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.facebook.soloader.SoLoader;
import com.quatarel.newthefair.api.ApiHttpClient;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CommonDynamicBean;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.downloadmanager.download.DownloadJsonManager;
import com.quatarel.newthefair.server.StandInServer;
import com.quatarel.newthefair.service.MediaPlayerService;
import com.quatarel.newthefair.utils.UrlScheme;
import com.quatarel.newthefair.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Shared set-up of the app's tests: the backend stand-in on loopback, the main looper driven by hand. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, qualifiers = "w411dp-h891dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTest {

    protected static final StandInServer SERVER = startServer();

    /**
     * Order matters here. Test mode is set before anything can create the application. The
     * property is set when this class first loads, so it is in place before any test runs.
     */
    private static StandInServer startServer() {
        // The JVM host has no native libraries for Fresco to load: SoLoader is told so before the
        // application (created lazily, on first use) initialises Fresco.
        SoLoader.setInTestMode();
        StandInServer server = StandInServer.start();
        System.setProperty("ntf.api.domain", server.url());
        return server;
    }

    /** Lets answers still on their way land in the test (and the application) that asked for them. */
    @After
    public void settle() {
        // The player's timers tick on threads of their own: stopped here, they don't tick into the next test.
        if (player != null) player.stop();
        player = null;
        // This always runs the full 300 ms, letting answers already posted land before the checks
        // below.
        waitFor(() -> false, 300);
        // Requests still on their way (a start-up token refresh and the init it replays) finish here:
        // answered in the next test, they would write into that test's application.
        awaitAnswers();
        // A device runs one application per process; here each test makes its own, and a dropped
        // HTTP client's connection manager shuts its connections down when it is finalised.
        CLIENTS.add(ApiHttpClient.getHttpClient());
    }

    /**
     * Held for the whole run so that no test's client is finalised, with its connections shut,
     * under a later test. It grows by one entry per test.
     */
    private static final java.util.List<Object> CLIENTS = new java.util.ArrayList<>();
    private static MediaPlayerService player;

    /** Runs the main looper until every request and resource download sent so far is answered and its answer handled. */
    protected static void awaitAnswers() {
        Object pool = ApiHttpClient.getHttpClient() == null ? null : ApiHttpClient.getHttpClient().getThreadPool();
        okhttp3.Dispatcher downloads;
        try {
            // The download client sits in a private field. If mOkHttpClient is renamed, every call
            // here ends in an AssertionError.
            java.lang.reflect.Field f = DownloadJsonManager.class.getDeclaredField("mOkHttpClient");
            f.setAccessible(true);
            downloads = ((okhttp3.OkHttpClient) f.get(DownloadJsonManager.getInstance())).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // This returns after 10 s even if something is still running, and the result is not
        // asserted. A pool that is not a ThreadPoolExecutor counts as idle.
        waitFor(() -> (!(pool instanceof java.util.concurrent.ThreadPoolExecutor) || ((java.util.concurrent.ThreadPoolExecutor) pool).getActiveCount() == 0)
                && downloads.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle(), 10000);
    }

    /** Runs the main looper (timers and the HTTP answers posted to it) until the condition holds. */
    protected static boolean waitFor(BooleanSupplier condition, long millis) {
        // The timeout is real time, not the looper's clock. idle() runs only the tasks already due
        // and never moves the paused clock, and the 20 ms sleep gives the HTTP threads time to
        // post. With millis of 0 or less the loop never runs, and the condition is read once with
        // nothing idled.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Lets the app's clock run for the given time, in steps, with the HTTP answers let through. */
    protected static void runFor(long millis) {
        // Steps of 100 ms round up, so runFor(250) moves the clock 300 ms in three steps. Each
        // step also waits 5 ms of real time so answers from other threads reach the looper between
        // steps.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            waitFor(() -> false, 5);
        }
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** Logs in as the password login page does (RequestApi.loginPwd, then saveUserInfo). */
    protected static void login(String mobile, String password) {
        // The application is created lazily, so it is made here, before the request needs it.
        RuntimeEnvironment.getApplication();
        RequestApi.loginPwd("password", mobile, "", password, "", new JsonResponseHandler<CommonDynamicBean>() {
            @Override
            public void onSuccess(CommonDynamicBean r) {
                // Only a code of 0 counts as logged in. Any other answer leaves the wait below to
                // fail after 10 s.
                if (r.getCode() == 0) NTFApplication.getInstance().saveUserInfo(r.getResult().getUser());
            }
        });
        assertTrue("login failed", waitFor(() -> NTFApplication.getInstance().mIsUserLogin, 10000));
    }

    /** Binds screens to the player service as Android would (Robolectric hands out no binder by itself). */
    protected static void bindPlayer() {
        Application app = RuntimeEnvironment.getApplication();
        player = Robolectric.buildService(MediaPlayerService.class).create().get();
        // Every bindService to this component gets this one player's binder, so all screens in a
        // test share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MediaPlayerService.class), player.onBind(null));
    }

    /** The activity that the given one started last, with the intent it passed. */
    protected static Intent startedBy(Activity activity) {
        // Each call hands out the next started intent and drops it from the queue. It returns null
        // once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A plain activity to start screens from, as the app's cards and banners do. */
    protected static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen that UrlScheme opens for the link, from the given host screen. */
    protected static Intent route(Activity host, String link) {
        UrlScheme.actionUrl(host, link);
        Intent i = startedBy(host);
        // Fails, naming the link, when the router started nothing.
        assertNotNull(link, i);
        return i;
    }

    /** The screen that the app's router (UrlScheme) starts for the ntfchicken:// link. */
    protected static Intent route(String link) {
        return route(host(), link);
    }

    /** WeChat's part: it starts the app's return screen with its answer, written into the intent as the SDK does (resp.toBundle). */
    protected static void fromWechat(Class<? extends Activity> screen, BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = screen.getName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        assertTrue(MMessageActV2.send(app, args));
        // The return screen must finish itself after handling the answer.
        assertTrue(launch(screen, shadowOf(app).getNextStartedActivity()).isFinishing());
    }

    /** WeChat's answer to a share sent with the given transaction: sent. */
    protected static void sharedOnWechat(String transaction) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.transaction = transaction;
        fromWechat(WXEntryActivity.class, resp);
    }

    /** The request that the app handed to WeChat last: the SDK starts WeChat's entry screen with it in the extras. */
    protected static SendMessageToWX.Req sentToWechat(Activity a) {
        Intent[] wechat = {null};
        assertTrue("nothing sent to WeChat", waitFor(() -> {
            // This drains every activity started so far and keeps the last WeChat one. The intents
            // it passes over are consumed, and no later startedBy sees them.
            for (Intent i = startedBy(a); i != null; i = startedBy(a)) {
                if (i.getComponent() != null && "com.tencent.mm".equals(i.getComponent().getPackageName())) wechat[0] = i;
            }
            return wechat[0] != null;
        }, 10000));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(wechat[0].getExtras());
        return req;
    }

    /** An intent for the screen, with the given extras as name, value pairs. */
    protected static Intent intent(Class<?> c, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        // Extras come in pairs. An odd count throws ArrayIndexOutOfBoundsException on the last
        // name.
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return i;
    }

    /** The first shown TextView under the view (in tree order) whose text is exactly the given text. */
    protected static TextView find(View v, String text) {
        // isShown() also needs every ancestor to be visible and the view to be attached to a
        // window.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Whether a shown TextView under the view has exactly the text. */
    protected static boolean shows(View v, String text) {
        return find(v, text) != null;
    }

    /** Waits (up to 15 s, the app's clock running) until a shown TextView in the window has exactly the text. */
    protected static boolean shows(Activity a, String text) {
        // Each poll moves the app clock 100 ms. The 15 s are real time, with the clock running
        // alongside.
        return waitFor(() -> { runFor(100); return find(a.getWindow().getDecorView(), text) != null; }, 15000);
    }

    /** The first shown TextView under the view (in tree order) whose text contains the given text. */
    protected static TextView findContaining(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = findContaining(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Waits (up to 15 s) for a shown TextView in the window containing the text, and returns it (asserted there). */
    protected static TextView showsContaining(Activity a, String text) {
        // The wait's result is not used. The assertion below, on a fresh search, decides.
        waitFor(() -> { runFor(100); return findContaining(a.getWindow().getDecorView(), text) != null; }, 15000);
        TextView t = findContaining(a.getWindow().getDecorView(), text);
        assertNotNull("not shown: " + text, t);
        return t;
    }

    /** A finger's tap on the view with the id (see click(View)). */
    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /**
     * A finger's tap: a touch down and up at the centre of the view on the laid-out, phone-sized
     * screen, sent to its window as the screen sends it, then the app's clock let run a moment (lists
     * and ripples act a little after the finger lifts). A view with no size or off the screen fails
     * here; one that something covers doesn't get the tap.
     */
    protected static void click(View v) {
        runFor(100);
        try {   // ButterKnife's debouncer is static: a tap dropped by the previous test's end would block this one
            java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The centre is in window coordinates: a 200 x 50 view at (0, 100) is tapped at (100,
        // 125).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        String name = v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId());
        assertTrue(name + " is not shown", v.isShown());
        assertTrue(name + " has no size to touch", v.getWidth() > 0 && v.getHeight() > 0);
        assertTrue(name + " is off the screen at " + x + "," + y, x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        long t = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        // Both events share the same down time, the lift comes 50 ms later, and no meta keys are
        // set.
        android.view.MotionEvent up = android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // Every tap moves the app clock at least 400 ms in all: 100 ms before and 300 ms after.
        runFor(300);
    }

    /** Whether the latest toast shows the text within 5 s. */
    protected static boolean toast(String text) {
        return toast(text, 5000);
    }

    /** Whether the latest toast shows the text within the given time. */
    protected static boolean toast(String text, long millis) {
        // Only the latest toast counts, so one replaced by a later toast before the check is
        // missed.
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), millis);
    }

    /** The text of the TextView with the id. */
    protected static String text(Activity a, int id) {
        // This throws if the id is not on the screen or its view is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The "result" of an app request, read as the server answered it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected static JSONObject fetch(Consumer<JsonResponseHandler> call) {
        JSONObject[] box = {null};
        call.accept(new JsonResponseHandler<JSONObject>() {
            @Override
            public void onSuccess(JSONObject r) {
                box[0] = r;
            }
        });
        assertTrue(waitFor(() -> box[0] != null, 10000));
        // Returns null when the answer has no "result" object.
        return box[0].getJSONObject("result");
    }
}
