package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;

/** Lets the app's main looper run while its background work and the stand-in server answer. */
public final class Loopers {
    private Loopers() {
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void until(BooleanSupplier condition) {
        // The ten-second deadline is wall-clock time, not the looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Main-looper tasks run before each check, so results posted there are seen at once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                // Sleeps between checks so that background threads and the stub server can move
                // on.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
