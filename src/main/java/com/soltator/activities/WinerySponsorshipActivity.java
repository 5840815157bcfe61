/*
 * Shows the winery's name right away from the local database, then fetches the sponsorship
 * asynchronously and fills in the image and text when it arrives. A failed request, an error
 * status or an empty body closes the screen. Replies that arrive once the activity is finishing
 * are ignored.
 */
package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.squareup.picasso.Picasso;

import app.database.AppDatabase;
import app.ui2.VintageUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The sponsorship page of a winery ("winery_id"): its image and text, fetched from the server.
 */
public class WinerySponsorshipActivity extends BaseActivity {

    public long wineryId;
    public Winery winery;
    public WinerySponsorshipBackend sponsorship;
    public ImageView imageView;
    public TextView nameView;
    public TextView contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winery_sponsorship);
        imageView = findViewById(R.id.sponsorship_image);
        nameView = findViewById(R.id.sponsorship_winery_name);
        contentView = findViewById(R.id.sponsorship_content);
        // Defaults to 0 when the extra is missing; greenDAO's load then usually finds no row and
        // returns null, and the name stays blank.
        wineryId = getIntent().getLongExtra("winery_id", 0L);
        winery = AppDatabase.getWineryDao().load(wineryId);
        if (winery != null) {
            nameView.setText(winery.getName());
        }
        api.getWinerySponsorship(wineryId).enqueue(new Callback<WinerySponsorshipBackend>() {
            @Override
            public void onResponse(Call<WinerySponsorshipBackend> call, Response<WinerySponsorshipBackend> response) {
                // The reply can arrive after the user has left; updating views then would serve no
                // purpose.
                if (isFinishing()) {
                    return;
                }
                // A non-2xx status or an empty body is handled the same way as a network failure.
                if (!response.isSuccessful() || response.body() == null) {
                    supportFinishAfterTransition();
                    return;
                }
                // Stored before showSponsorship, which reads this field rather than taking a
                // parameter.
                sponsorship = response.body();
                showSponsorship();
            }

            @Override
            public void onFailure(Call<WinerySponsorshipBackend> call, Throwable t) {
                if (!isFinishing()) {
                    supportFinishAfterTransition();
                }
            }
        });
    }

    // The content is HTML; without it the extract shows
    public void showSponsorship() {
        // A missing image passes null variations; when no Uri comes back, the image view is left
        // empty.
        Uri image = VintageUtils.getVariationsUri(sponsorship.image != null ? sponsorship.image.variations : null);
        if (image != null) {
            // fit() waits for the view's measured size, and centerCrop fills it, cropping whatever
            // overflows.
            Picasso.get().load(image).fit().centerCrop().into(imageView);
        }
        if (!TextUtils.isEmpty(sponsorship.content)) {
            // Legacy mode puts block elements such as paragraphs on separate lines.
            contentView.setText(Html.fromHtml(sponsorship.content, Html.FROM_HTML_MODE_LEGACY));
        } else {
            contentView.setText(sponsorship.extract);
        }
    }
}
