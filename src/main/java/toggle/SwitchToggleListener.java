package toggle;

import android.widget.CompoundButton;

import binder.SwitchAdapter;

/** Keeps the switch band's checked state in step with its switch. */
public final class SwitchToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final SwitchAdapter adapter;
    private final int kind;

    public SwitchToggleListener(SwitchAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        adapter.checked = isChecked;
    }
}
