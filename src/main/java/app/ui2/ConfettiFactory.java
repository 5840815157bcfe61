/*
 * Builds a confetti throw for a container view. When animate() runs, it drops coloured square
 * views from just above the container's top to just below its bottom, each with its own random x
 * position, spin, delay and duration. Each view is removed from the container when its fall ends.
 * create() picks the piece count from the kind and keeps the container only when it is a
 * ViewGroup.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Confetti over a screen's container: small coloured squares that fall through it and are then
 * removed. Kind 1 is a short burst, kind 2 a longer shower.
 */
public class ConfettiFactory {

    /**
     * Pieces take these colours in turn by index, so piece i uses COLORS[i % 4].
     */
    static final int[] COLORS = {Color.rgb(0xBA, 0x17, 0x28), Color.rgb(0xF2, 0xB1, 0x34), Color.rgb(0x2E, 0x86, 0xDE), Color.rgb(0x3C, 0xB3, 0x71)};

    public Confetti create(Context context, View container, int kind) {
        // Any kind other than 2 gives 40 pieces. A container that is not a ViewGroup is stored as
        // null, and animate() then returns at once.
        return new Confetti(context, container instanceof ViewGroup ? (ViewGroup) container : null, kind == 2 ? 80 : 40);
    }

    /** One throw of confetti; animate() starts it. */
    public static class Confetti {
        public final Context context;
        public final ViewGroup container;
        public final int count;
        private final Random random = new Random();

        Confetti(Context context, ViewGroup container, int count) {
            this.context = context;
            this.container = container;
            this.count = count;
        }

        public void animate() {
            if (container == null) {
                return;
            }
            // Clamped to at least 1 because random.nextInt needs a positive bound. A container not
            // yet laid out (width 0) puts every piece at x 0.
            int width = Math.max(container.getWidth(), 1);
            int height = Math.max(container.getHeight(), 1);
            // Pieces are 8 dp square; at density 2.0 that is 16 pixels.
            int size = (int) (8 * context.getResources().getDisplayMetrics().density);
            List<View> pieces = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                final View piece = new View(context);
                piece.setBackgroundColor(COLORS[i % COLORS.length]);
                container.addView(piece, new FrameLayout.LayoutParams(size, size));
                piece.setX(random.nextInt(width));
                // A piece laid out at the container's top starts just above the edge here, and
                // translationY(height + size) ends it just below the bottom edge.
                piece.setY(-size);
                pieces.add(piece);
                // Rotation ends between -360 and 359 degrees, the start waits 0 to 599 ms, and the
                // fall lasts 1500 to 2499 ms, so pieces land staggered. The end action removes
                // each piece, so views do not pile up over repeated throws.
                piece.animate()
                        .translationY(height + size)
                        .rotation(random.nextInt(720) - 360)
                        .setStartDelay(random.nextInt(600))
                        .setDuration(1500 + random.nextInt(1000))
                        .withEndAction(() -> container.removeView(piece))
                        .start();
            }
        }
    }
}
