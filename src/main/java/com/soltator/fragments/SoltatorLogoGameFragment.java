/*
 * Builds a vertical screen in code: a stage that stacks the logo and a ball view, then a gravity
 * switch and a reset button. The switch and the button hand their events to listeners that receive
 * this fragment. Those listeners reach the two views through getBinding, which stays null until
 * onCreateView has run.
 */
package com.soltator.fragments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.soltator.views.SoltatorLogoTextureView;

import app.checkout.ActionClickListener;
import app.listeners2.CheckedChangeListener2;

/**
 * The logo game: the logo, a ball that falls and bounces while gravity is on (the switch,
 * CheckedChangeListener2), and a button that shows the logo again from the start
 * (ActionClickListener case 8).
 */
public class SoltatorLogoGameFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;

    /** A ball that falls under gravity and bounces off the bottom; without gravity it stays where it is. */
    public static class GravityView extends View {
        /**
         * Each frame adds 0.8 px to the speed, and a bounce keeps 70 % of it with the sign
         * reversed.
         */
        private static final float GRAVITY = 0.8f;
        private static final float BOUNCE = 0.7f;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean gravity;
        /**
         * -1 marks "not placed yet"; the first draw puts the ball one radius below the top edge.
         */
        private float y = -1f;
        private float speed;

        public GravityView(Context context) {
            super(context);
            paint.setColor(0xFFA4262C);
        }

        /**
         * The speed is reset on each switch, so turning gravity back on starts the fall from rest.
         */
        public void setGravity(boolean on) {
            gravity = on;
            speed = 0f;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The radius is a tenth of the shorter side; a 500 × 800 view gets a radius of 50.
            float radius = Math.min(getWidth(), getHeight()) / 10f;
            if (y < 0f) {
                y = radius;
            }
            // From rest, frame one moves the ball 0.8 px and frame two 1.6 px. Hitting the floor
            // at speed 10 clamps the ball to the floor and sends it up at 7.
            if (gravity) {
                speed += GRAVITY;
                y += speed;
                if (y > getHeight() - radius) {
                    y = getHeight() - radius;
                    speed = -speed * BOUNCE;
                }
                // Frames are requested only while gravity is on, so with it off the ball stays
                // drawn where it stopped.
                postInvalidateOnAnimation();
            }
            canvas.drawCircle(getWidth() / 2f, y, radius, paint);
        }
    }

    /** The views of the game screen. */
    public static class Binding {
        public final SoltatorLogoTextureView logoView;
        public final GravityView gameView;

        public Binding(SoltatorLogoTextureView logoView, GravityView gameView) {
            this.logoView = logoView;
            this.gameView = gameView;
        }
    }

    private Binding binding;

    public Binding getBinding() {
        return binding;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout stage = new FrameLayout(inflater.getContext());
        SoltatorLogoTextureView logo = new SoltatorLogoTextureView(inflater.getContext());
        GravityView game = new GravityView(inflater.getContext());
        stage.addView(logo);
        stage.addView(game);
        // Height 0 with weight 1 gives the stage all the height left under the switch and the
        // button.
        root.addView(stage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        SwitchCompat gravitySwitch = new SwitchCompat(inflater.getContext());
        gravitySwitch.setText("g");
        gravitySwitch.setOnCheckedChangeListener(new CheckedChangeListener2(this, 3));
        root.addView(gravitySwitch);
        Button reset = new Button(inflater.getContext());
        reset.setText(android.R.string.ok);
        reset.setOnClickListener(new ActionClickListener(this, 8));
        root.addView(reset);
        // Set only here, so getBinding returns null before the first onCreateView.
        binding = new Binding(logo, game);
        return root;
    }
}
