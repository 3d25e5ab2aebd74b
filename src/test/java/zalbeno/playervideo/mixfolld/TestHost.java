/*
 * Shared helpers that make the player and list tests deterministic under Robolectric: freshStart()
 * sends every AsyncTask to one paused executor and resets static app state, and run() and
 * waitFor() then drive that executor together with the main looper. The touch helpers dispatch
 * MotionEvents straight to views, so no window is needed. freshStart() must be called before
 * run(), waitFor() or any AsyncTask. lastStarted() reads the screens the application was asked to
 * start.
 */
package zalbeno.playervideo.mixfolld;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import zalbeno.playervideo.mixfolld.videos.VideoListFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: AsyncTasks that wait for run(), taps and swipes, the last started screen. */
public class TestHost {
    /**
     * Null until freshStart(); run() needs it set.
     */
    private static PausedExecutorService background;

    /**
     * Each test starts as a new launch: AsyncTasks wait for run(), PlayerState holds its first values,
     * no video list has been shown and Picasso is made anew for this test's application.
     */
    public static void freshStart() {
        // Clearing Picasso's static instance makes the next lookup build one for this test's
        // application instead of reusing an earlier test's.
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        background = new PausedExecutorService();
        // From here on, AsyncTasks queue on background and run only inside run().
        ShadowPausedAsyncTask.overrideExecutor(background);
        PlayerState.stayPaused = false;
        PlayerState.pausedByUser = 0;
        PlayerState.screenLock = 0;
        PlayerState.controlsShown = 0;
        PlayerState.leaveBottomSpace = 0;
        PlayerState.listView = false;
        VideoListFragment.adapter = null;
    }

    /** Runs the waiting background work and the main looper until both are done. */
    public static void run() {
        // Loops because main-looper work, such as an AsyncTask's result handler, may queue more
        // background tasks; each round also advances the main looper's clock by 50 ms.
        do {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        } while (background.hasQueuedTasks());
    }

    /** Runs the main looper until the condition holds, for work on threads of their own. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 501 sleeps of 20 ms, about ten seconds of real time plus the run()
        // rounds.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 500) throw new AssertionError("timed out");
            Thread.sleep(20);
            run();
        }
    }

    /** The screen started last; the ones before it are dropped. */
    public static Intent lastStarted() {
        // Robolectric hands back the most recent start first, or null if there is none; the empty
        // loop pops the rest, so later calls see only new starts.
        Intent last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return last;
    }

    /** A touch from (x, y) to (x + dx, y + dy) on the view, held for holdMs before it is lifted. */
    public static void swipe(View view, float x, float y, float dx, float dy, long holdMs) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        long now = SystemClock.uptimeMillis();
        // A tap sends no MOVE, only DOWN and UP at the same point.
        if (dx != 0 || dy != 0) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // The 50 ms idle lets work the touch posted run before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Taps the list's child at this position. */
    public static void tapChild(ViewGroup list, int position) {
        View child = list.getChildAt(position);
        // getLeft and getTop are in the list's coordinates, so this lands 5 px inside the child's
        // corner; position counts laid-out children, not adapter items.
        swipe(list, child.getLeft() + 5, child.getTop() + 5, 0, 0, 10);
    }

    /** Clicks the nearest clickable view around the text shown under root. */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        run();
    }

    public static View find(View root, String text) {
        // contentEquals compares characters only, so styled text still matches; the first match in
        // depth-first child order wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
