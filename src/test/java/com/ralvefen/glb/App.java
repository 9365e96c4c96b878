package com.ralvefen.glb;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvefen.glb.utils.SecurePreferences;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: the in-process shop server, waiting for network answers, and the screen's texts. */
public class App {
    private static ShopServer server;

    /** The stand-in server of this test run; the app's base-URL setting points at it. */
    public static synchronized ShopServer server() {
        if (server == null) {
            try {
                server = new ShopServer();
                System.setProperty("glb.server", server.start());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), 10 s at most. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Network answers are posted to the main looper, so it must run before each check.
            // Because of this, until(() -> true) runs the looper exactly once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is 10 000 ms. The last toast is reported because it usually tells why
            // the screen never changed.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                // Gives the server and request threads time to answer.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the action with the server unreachable: the requests it makes fail. */
    public static void offline(Runnable action) {
        String server = System.getProperty("glb.server");
        System.setProperty("glb.server", "http://127.0.0.1:1/");
        try {
            action.run();
        } finally {
            // Restored even when the action throws. System.setProperty rejects null, so server()
            // must already have set the property.
            System.setProperty("glb.server", server);
        }
    }

    /** A finger drags the view from fromY to toY and lets go; the main looper then runs what that started. */
    public static void drag(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        // A down and an up event with no moves between them. The distance from fromY to toY is
        // what counts as the pull.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, toY, 0));
        until(() -> true);
    }

    /** Pulls the list down while the server holds its answer: the shown row is gone at once, and back when the answer arrives. */
    public static void reloadDropsStaleRow(View root, int pullId, String row) {
        until(() -> texts(root).contains(row));
        synchronized (server()) { // the server answers nothing until the block ends
            drag(root.findViewById(pullId), 50, 400);
            // Checked while the server is still held, so the row must vanish before any answer
            // arrives.
            assertFalse(texts(root).contains(row));
        }
        until(() -> texts(root).contains(row));
    }

    /** Waits until this toast shows. */
    public static void toast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the activity the given one asks for and starts it, checking it is of the expected type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // The start can come only after a network answer, so it is waited for.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return start(type, intent);
    }

    /** Registers a user on the server and logs the app in as them. */
    public static void login(String mobile, String password) {
        server().accounts.register(mobile, password);
        // The app reads the access token from SecurePreferences under "Authorization". commit()
        // writes it before the next request.
        SecurePreferences.getInstance().edit().putString("Authorization", server().accounts.token(server().accounts.login(mobile, password)).get("access_token")).commit();
    }

    /** The shown texts of a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Hidden or gone subtrees add nothing, so a hidden row does not count as shown.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
