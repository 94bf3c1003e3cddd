/*
 * Helpers that act on an activity the way a remote control and the display would. Both work
 * through the activity's window decor view, so call them after the activity is set up.
 */
package testsupport;

import android.app.Activity;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

/** A remote-control key press as the window delivers it: to the activity, then focus moves by direction when nothing took it. */
public final class Keys {
    private Keys() {
    }

    public static void press(Activity activity, int keyCode) {
        // Only the down event's result decides whether focus moves; the up event's result is not
        // used.
        boolean handled = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // 0 marks keys without a direction, such as centre or back, which never move focus here.
        int direction = keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                : keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
                : keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
                : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        View focused = activity.getWindow().getDecorView().findFocus();
        // With nothing focused, or no view further in that direction, focus stays where it is.
        if (!handled && direction != 0 && focused != null) {
            View next = FocusFinder.getInstance().findNextFocus(
                    (ViewGroup) activity.getWindow().getDecorView(), focused, direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
    }

    /** Draws the window once, as the next display frame would: scroll animations advance in draw. */
    public static void frame(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Sizes are at least 1 because createBitmap rejects a zero width or height, as before the
        // window is laid out.
        decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
    }
}
