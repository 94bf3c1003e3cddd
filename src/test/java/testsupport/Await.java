/*
 * Lets tests wait for work done on other threads while still driving Robolectric's main looper,
 * which runs nothing unless told to; pause builds a fixed wait on the same loop.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs the main looper until a condition holds: answers from the stand-in arrive on other threads. */
public final class Await {
    private Await() {
    }

    public static void until(Callable<Boolean> condition) {
        // A real-time deadline of 15 s. The condition is checked before each round, so one that
        // already holds costs no waiting.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not reached in time");
                }
                // the main looper's clock is Robolectric's: it moves on with the waiting
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5));
                // The real sleep gives other threads time to answer; without it the loop would
                // spin through looper time alone.
                Thread.sleep(5);
            }
        } catch (RuntimeException | AssertionError e) {
            // Runtime exceptions and assertion failures from the condition keep their own type;
            // checked ones are wrapped in an AssertionError.
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Runs tasks posted during the last round, so callers see their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets answers in flight arrive, then runs what they posted. */
    public static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Rides on until, so a pause longer than its 15 s deadline fails with an AssertionError.
        until(() -> System.currentTimeMillis() >= end);
    }
}
