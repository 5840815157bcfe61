package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.database.AppDatabase;
import app.market.cards.MoodImageTarget;
import runnables.SwitchRunnable;
import soltator.web.app.R;

/**
 * The mood images of a vintage ("VINTAGE_ID"), one page each; with more than one, a dot
 * indicator shows (SwitchRunnable, kind 12). The images are the vintage's wine image (inferred).
 */
public class MoodImageDetailsActivity extends BaseActivity {

    /** What the scan screen asks its caller to do next ("action_request"). */
    public enum ActionRequest {
        SEE_REVIEW
    }

    public enum Action {
        RATE_NOW
    }

    public ViewPager2 viewPager;
    public ImageAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mood_image_details);
        viewPager = findViewById(R.id.mood_image_pager);
        List<ImageItem> items = new ArrayList<>();
        Vintage vintage = AppDatabase.vintageDao().load(getIntent().getLongExtra("VINTAGE_ID", 0L));
        WineImage image = vintage != null ? vintage.getWineImage() : null;
        if (image != null && image.getVariation_large() != null) {
            items.add(new ImageItem(image.getVariation_large()));
        }
        adapter = new ImageAdapter(items);
        ImageItem first = items.isEmpty() ? null : items.get(0);
        viewPager.post(new SwitchRunnable(12, this, first));
    }

    /** One image of the pager. */
    public static class ImageItem {
        public final Uri uri;

        public ImageItem(Uri uri) {
            this.uri = uri;
        }
    }

    public static class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {
        public final List<ImageItem> items;

        public ImageAdapter(List<ImageItem> items) {
            this.items = items;
        }

        // The page of an item; 0 when it is not listed
        public int positionOf(ImageItem item) {
            int position = items.indexOf(item);
            return Math.max(position, 0);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.target = new MoodImageTarget(holder.image);
            Picasso.get().load(items.get(position).uri).into(holder.target);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static class Holder extends RecyclerView.ViewHolder {
            public final ImageView image;
            // Picasso holds targets weakly; the holder keeps this one alive while it loads
            public MoodImageTarget target;

            public Holder(ImageView itemView) {
                super(itemView);
                this.image = itemView;
            }
        }
    }
}
