package com.soltator.activities;

import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/** Shows a profile's background image full screen, from the "image_url" extra. */
public class ShowProfileImageActivity extends BaseActivity {

    public ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The shared element of the profile screen's transition.
        imageView.setTransitionName("EXTRA_IMAGE");
        setContentView(imageView);
        String url = getIntent().getStringExtra("image_url");
        if (url != null && !url.isEmpty()) {
            Picasso.get().load(url).into(imageView);
        }
    }
}
