package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;

/** What the player sees: the dialogs shown and the texts on them. */
public final class Screens {
    private Screens() {
    }

    /** Lets the app run until the count-th dialog of this type was shown, and returns it. */
    public static <T extends Dialog> T awaitDialog(Class<T> type, int count) {
        List<T> shown = new ArrayList<>();
        Loopers.until(() -> {
            // Each check moves the main looper's clock forward by 100 ms, so delayed posts fire
            // too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The list is rebuilt from all dialogs shown so far on every pass.
            shown.clear();
            ShadowDialog.getShownDialogs().stream().filter(type::isInstance).forEach(d -> shown.add(type.cast(d)));
            return shown.size() >= count;
        });
        // count starts at 1; a count below 1 throws an exception here instead of waiting.
        return shown.get(count - 1);
    }

    /** The visible texts below view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only VISIBLE text views are added, but the children of a group that is not visible are
        // still walked.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
