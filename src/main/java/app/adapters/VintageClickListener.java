package app.adapters;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.Vintage;

import app.camera.ClickDispatcher;
import app.listeners2.WineViewHolder;
import app.ui2.VintageDetailsIntentBuilder;

/**
 * Click on a vintage row. Kind 1 (VintageListAdapter) opens the row's vintage page from
 * {@code target}'s activity; other kinds hand {@code this} to ClickDispatcher, which reads
 * {@code payload}.
 */
public final class VintageClickListener implements View.OnClickListener {
    public final Object target;
    public final Object payload;
    public final Object holder;
    public final Object extra;
    public final int kind;

    public VintageClickListener(Object target, Object payload, Object holder, Object extra, int kind) {
        this.target = target;
        this.payload = payload;
        this.holder = holder;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            VintageListAdapter adapter = (VintageListAdapter) target;
            VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(adapter.activity);
            builder.setVintageId(((Vintage) payload).getId());
            builder.fromScreen = adapter.callback;
            builder.sharedView = ((WineViewHolder) holder).bottleImage;
            builder.launch();
        } else {
            new ClickDispatcher(this, kind).onClick(view);
        }
    }
}
