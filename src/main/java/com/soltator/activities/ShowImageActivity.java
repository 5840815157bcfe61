package com.soltator.activities;

import android.os.Bundle;
import android.widget.ImageView;

import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.views.ViewUtils;
import com.squareup.picasso.Picasso;

import app.listeners2.ActionClickListener3;
import soltator.web.app.R;

/**
 * Shows one image full screen (ViewUtils.startShowImageActivity passes its url); the share button
 * shares it (ActionClickListener3, kind 2).
 */
public class ShowImageActivity extends BaseActivity {

    public ImageView imageView;
    public ImageItem imageItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        imageItem = new ImageItem();
        imageItem.imageUrl = getIntent().getStringExtra(ViewUtils.EXTRA_IMAGE_URL);
        imageView = findViewById(R.id.show_image);
        if (imageItem.imageUrl != null && !imageItem.imageUrl.isEmpty()) {
            Picasso.get().load(imageItem.imageUrl).into(imageView);
        }
        findViewById(R.id.show_image_share).setOnClickListener(new ActionClickListener3(2, this, imageItem));
    }

    /** What the share of a vintage screen needs of the vintage. */
    public static class VintageParams {
        public long vintageId;
        public PriceAvailabilityBackend priceAvailability;
        public String wineName;
        public String imageUrl;
        public Object country;
        public Object winery;
        public Object wineType;
    }

    /** The shown image and the vintage it belongs to, for the share. */
    public static class ImageItem {
        public long vintageId;
        public PriceAvailabilityBackend priceAvailability;
        public Object source;
        public String imageUrl;
        public Object labelId;
        public boolean showPrices;
        public boolean fromScan;
    }

    /** Where the shown vintage was opened from; reported with wishlist changes. */
    public static class ImageHolder {
        public Object source;
    }
}
