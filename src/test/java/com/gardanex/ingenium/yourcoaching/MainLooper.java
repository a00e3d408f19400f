package com.gardanex.ingenium.yourcoaching;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.util.function.Supplier;

/**
 * Runs the main looper for the tests, whose replies from the backend stand-in arrive on it.
 */
public final class MainLooper {

    private MainLooper() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and lets ButterKnife's debouncing listener take the next click. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Runs the main looper until the supplier gives a value other than null or false. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        // 200 rounds with 50 ms sleeps give up after about ten seconds.
        for (int i = 0; i < 200; i++) {
            idle();
            T result = value.get();
            // Only a false Boolean counts as not ready.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            Thread.sleep(50);
        }
        fail("timed out");
        // fail() throws, so this line never runs.
        return null;
    }
}
