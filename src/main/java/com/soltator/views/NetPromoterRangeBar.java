package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The "how likely are you to recommend us" scale: one thumb on a row of ticks (0 to tickCount - 1).
 * While the thumb still sits where it was first placed it is drawn faded, so an answer not yet
 * given is told apart from a chosen one.
 */
public class NetPromoterRangeBar extends AppCompatSeekBar {

    /** Told the tick index the user moved the thumb to. */
    public interface OnRangeBarChangeListener {
        void onIndexChangeListener(NetPromoterRangeBar rangeBar, int rightThumbIndex);
    }

    private OnRangeBarChangeListener listener;

    public NetPromoterRangeBar(Context context) {
        this(context, null);
    }

    public NetPromoterRangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    setFirstThumb(false);
                    if (listener != null) {
                        listener.onIndexChangeListener(NetPromoterRangeBar.this, progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setTickCount(int tickCount) {
        setMax(Math.max(1, tickCount - 1));
    }

    public void setThumbIndices(int index) {
        setProgress(index);
    }

    /** True while the thumb is at its first, not yet chosen, place. */
    public void setFirstThumb(boolean firstThumb) {
        if (getThumb() != null) {
            getThumb().setAlpha(firstThumb ? 110 : 255);
        }
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }
}
