package com.soltator.marketsection.activities;

import android.widget.SeekBar;

/**
 * Keeps one feedback row's value in step with its seek bar: progress p stands for (p + 100) / 100,
 * so 0 gives 1 and 350 gives 4.5.
 */
public final class DimensionSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final TasteCharacteristicsStructureFeedbackFragment.DimensionValue item;

    public DimensionSeekBarListener(TasteCharacteristicsStructureFeedbackFragment.DimensionValue item) {
        this.item = item;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        item.value = (progress + 100f) / 100f;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
