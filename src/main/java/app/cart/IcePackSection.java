package app.cart;

import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import app.checkout.IcePackLoader;
import app.soldalin.BandRowBase;
import app.sections.SectionAdapter;
import soltator.web.app.R;

/**
 * The ice pack option of a cart in the carts overview: one row with a toggle, shown only for a
 * cart that supports ice packs; the loader binds the cart's state and hands on the user's toggles.
 */
public class IcePackSection extends BandRowBase {
    public IcePackLoader loader;

    public IcePackSection(SectionAdapter host) {
        super(host);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        CheckBox toggle = new CheckBox(parent.getContext());
        toggle.setText(R.string.cart_ice_pack_add);
        toggle.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(toggle) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (loader != null) {
            loader.load(new IcePackLoader.IcePackViewHolder(holder.itemView));
        }
    }
}
