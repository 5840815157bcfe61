/*
 * Shows a list of UserVintage entries, each row a rounded thumbnail loaded by Picasso and a rating
 * chip. Each holder gets one click listener when it is created, with action code 23, this adapter
 * and the holder. onBindViewHolder then fills the image and rating for the row's vintage.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.marketsection.R;
import com.soltator.views.PicassoHelper;
import com.soltator.views.TextUtils;

import java.util.List;

import app.listeners.ActionClickListener;
import app.ui2.UserVintageUtils;
import com.squareup.picasso.Transformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class VintageAdapter extends RecyclerView.Adapter {

    public final List<UserVintage> vintages;
    public final FragmentActivity activity;

    public VintageAdapter(List<UserVintage> vintages, FragmentActivity activity) {
        this.vintages = vintages;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return vintages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VintageViewHolder vintageHolder = (VintageViewHolder) holder;
        UserVintage userVintage = vintages.get(position);
        // A null entry leaves the holder's image and chip untouched.
        if (userVintage != null) {
            // The placeholder shows while the image loads. fit() waits until the ImageView has its
            // size and scales the image to it, centerCrop fills the view by cropping the overflow,
            // and the corner-radius transformation then rounds it.
            final RequestCreator imageRequest = Picasso.get().load(UserVintageUtils.getImageUri(userVintage));
            imageRequest.placeholder(R.drawable.thumbnail_placeholder_square);
            imageRequest.fit();
            imageRequest.centerCrop();
            Transformation transformation = PicassoHelper.transformationCornerRadiusFourteen;
            imageRequest.transform(transformation);
            imageRequest.into(vintageHolder.image, null);
            // The rating is set only when a local review exists. Otherwise the chip text is cleared.
            if (userVintage.getLocal_review() != null) {
                vintageHolder.rating.setText(TextUtils.getRatingString(userVintage.getLocal_review()));
            } else {
                vintageHolder.rating.setText("");
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final VintageViewHolder vintageViewHolder = new VintageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_upp_part4_detail, parent, false)
        );
        // The listener is attached once per holder here rather than on each bind, and it gets the
        // holder, not a vintage.
        vintageViewHolder.selectableView.setOnClickListener(new ActionClickListener(
                23, this, vintageViewHolder
        ));
        return vintageViewHolder;
    }

    public static final class VintageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final Chip rating;
        public final View selectableView;

        public VintageViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once, when the holder is created from the item_upp_part4_detail
            // layout inflated in onCreateViewHolder.
            image = itemView.findViewById(R.id.wine_image);
            rating = itemView.findViewById(R.id.rating);
            selectableView = itemView.findViewById(R.id.selectable_view);
        }
    }
}
