package bc.gn.pencil.sketch.editor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper, its clock going with real time, until a condition holds or time is up. */
public final class Looping {

    /**
     * Checks the condition at least once, even when millis is 0 or less.
     */
    public static boolean until(long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        do {
            // Idles 20 ms of looper time for each 20 ms slept, so both clocks advance together.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        return false;
    }
}
