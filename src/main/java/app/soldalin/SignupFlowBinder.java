/*
 * Base for single-row signup prompts: getItemCount always returns 1. onCreateViewHolder inflates
 * binder_signup_flow_base, and onBindViewHolder hands off to bindSignup. bindSignup reads the
 * icon, title, intro and optional button text from four abstract resource-id getters that
 * subclasses supply. The button gets a listener, and is made visible, only when one was passed to
 * the constructor.
 */
package app.soldalin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;

import com.soltator.marketsection.R;

public abstract class SignupFlowBinder extends BaseBandAdapter {
    /**
     * When null, the button gets no listener and keeps the visibility the layout gives it.
     */
    public View.OnClickListener buttonClickListener;

    public SignupFlowBinder(ActivityHost adapterContext, View.OnClickListener buttonClickListener) {
        super(adapterContext);
        this.buttonClickListener = buttonClickListener;
    }

    /**
     * Runs on every bind, so the getters are asked again each time. Subclasses can override this
     * because it is neither final nor private.
     */
    public void bindSignup(SignupViewHolder holder, int position) {
        // The icon, title and intro getters must return real resource ids; only the button text
        // has a zero check.
        holder.image.setImageResource(getIconResId());
        holder.title.setText(getTitleResId());
        holder.intro.setText(getIntroResId());

        // A zero resource id keeps the button's layout text.
        if (getButtonTextResId() != 0) {
            holder.button.setText(getButtonTextResId());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSignup((SignupViewHolder) holder, position);
    }

    @Override
    public final int getItemCount() {
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.binder_signup_flow_base, parent, false);
        SignupViewHolder holder = new SignupViewHolder(view);
        // Checked only when a holder is created, so changing this public field later affects only
        // holders created after the change.
        if (buttonClickListener != null) {
            holder.button.setOnClickListener(buttonClickListener);
            holder.button.setVisibility(View.VISIBLE);
        }
        return holder;
    }

    public final static class SignupViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView intro;
        public final Button button;

        public SignupViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img);
            title = view.findViewById(R.id.title);
            intro = view.findViewById(R.id.intro);
            button = view.findViewById(R.id.button);
        }
    }

    /**
     * Drawable shown in the image view on each bind.
     */
    public abstract int getIconResId();

    public abstract int getTitleResId();

    public abstract int getIntroResId();

    /**
     * Return 0 to keep the button text from the layout.
     */
    public abstract int getButtonTextResId();
}
