package com.quatarel.newthefair;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.facebook.soloader.SoLoader;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CommonDynamicBean;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.server.StandInServer;
import com.quatarel.newthefair.service.MediaPlayerService;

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

import java.util.function.BooleanSupplier;

/** Shared set-up of the app's tests: the backend stand-in on loopback, the main looper driven by hand. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTest {

    protected static final StandInServer SERVER = startServer();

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
        waitFor(() -> false, 300);
    }

    /** Runs the main looper (timers and the HTTP answers posted to it) until the condition holds. */
    protected static boolean waitFor(BooleanSupplier condition, long millis) {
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
        RuntimeEnvironment.getApplication();
        RequestApi.loginPwd("password", mobile, "", password, "", new JsonResponseHandler<CommonDynamicBean>() {
            @Override
            public void onSuccess(CommonDynamicBean r) {
                if (r.getCode() == 0) NTFApplication.getInstance().saveUserInfo(r.getResult().getUser());
            }
        });
        assertTrue("login failed", waitFor(() -> NTFApplication.getInstance().mIsUserLogin, 10000));
    }

    /** Binds screens to the player service as Android would (Robolectric hands out no binder by itself). */
    protected static void bindPlayer() {
        Application app = RuntimeEnvironment.getApplication();
        MediaPlayerService player = Robolectric.buildService(MediaPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MediaPlayerService.class), player.onBind(null));
    }

    /** The activity that the given one started last, with the intent it passed. */
    protected static Intent startedBy(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
