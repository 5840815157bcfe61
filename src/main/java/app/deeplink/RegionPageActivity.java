package app.deeplink;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.SingleClickListener;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.PageDetailBaseActivity;
import com.soltator.marketsection.activities.RegionBrowserActivity;
import com.soltator.marketsection.activities.RegionDetailActivity;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.ViewUtils;

import java.util.Locale;
import java.util.concurrent.Executors;

import database.AppDatabase;
import dispatch.DispatchRunnable2;
import profile.TasteProfileStore;
import settings.AppSettings;
import app.ui2.ImageUrlHelper;

/**
 * Region page opened by id or by deep-link slug. It is rendered from the local database first,
 * then the backend copy is requested.
 */
public class RegionPageActivity extends PageDetailBaseActivity {
    public Region region;
    public SoltatorGoRestInterface restInterface;

    @Override
    public final ObjectTypeId getObjectType() {
        return ObjectTypeId.REGION;
    }

    @Override
    public final String getDefaultTitle() {
        return this.getString(R.string.wines_from_region, new Object[]{this.region.getName()});
    }

    @Override
    public final void setupContent() {
        // A missing local row opens RegionBrowserActivity and closes this page, so nothing below
        // runs.
        this.region = AppDatabase.regionDao().load(this.objectId);
        if (this.region == null) {
            this.handleMissingObject();
            this.supportFinishAfterTransition();
        } else {
            // With a wine image, the photo is shown and the bubbles hidden; without one, the
            // reverse.
            String wineImage = this.region.getWineImage() != null ? this.region.getWineImage().getLocation() : null;
            if (wineImage != null) {
                ml.x_2 imageRequest = ml.t_2.d().h(ImageUrlHelper.buildImageUrl(wineImage));
                imageRequest.d = true;
                imageRequest.a();
                imageRequest.m(R.drawable.winecard_red_placeholder);
                imageRequest.i(this.backgroundImageView, null);
                this.backgroundImageView.setVisibility(0);
                this.bubblesView.setVisibility(8);
            } else {
                this.backgroundImageView.setVisibility(8);
                this.bubblesView.setVisibility(0);
            }

            this.expandListener = TasteProfileStore.forObject(CoreApplication.getUserId(), this.objectId);
            String country = "";

            try {
                // The country name is shown in the app's language. A null country code throws in
                // the Locale constructor, which leaves the subtitle empty.
                country = (new Locale(AppSettings.getInstance().getLocale().getLanguage(), this.region.getCountry())).getDisplayCountry();
            } catch (Exception e) {
            }

            this.setHeaderTitles(this.region.getName(), country, ViewUtils.getCountryFlagDrawable(this, this.region.getCountry()));
            this.headerSection.bind(this.expandListener, "", null, null, null, 0, new SingleClickListener() {
                @Override
                public final void onSingleClick(View v) {
                    Intent intent = new Intent(RegionPageActivity.this, RegionDetailActivity.class);
                    intent.putExtra("object_id", RegionPageActivity.this.objectId);
                    RegionPageActivity.this.startActivity(intent);
                }
            });
            // Only runs when the local row exists. When response.a() is true and a body is
            // present, it is handed to a new single-thread executor. Failures are ignored.
            this.restInterface.getRegion(this.objectId).w0(new z20.d_2<RegionBackend>() {
                @Override
                public final void d(z20.b_2<RegionBackend> call, z20.a0_2<RegionBackend> response) {
                    if (response.a() && response.b != null) {
                        Executors.newSingleThreadExecutor().execute(new DispatchRunnable2(17, this, response));
                    }

                }

                @Override
                public final void f(z20.b_2<RegionBackend> call, Throwable t) {
                }
            });
        }
    }

    @Override
    public final void handleMissingObject() {
        // The browser is told to show regions.
        Intent intent = new Intent(this, RegionBrowserActivity.class);
        intent.putExtra("object_type", ObjectTypeId.REGION);
        this.startActivity(intent);
    }

    @Override
    public final void loadBySlug(String slug) {
        // Matches on Seo_name. When no region matches, objectId keeps its previous value.
        i20.i_2 queryBuilder = AppDatabase.regionDao().queryBuilder();
        queryBuilder.a.a(RegionDao.Properties.Seo_name.a(slug), new i20.k_2[0]);
        Region region = (Region)queryBuilder.n();
        if (region != null) {
            this.objectId = region.getId();
        }

    }

    @Override
    public final String getDeepLinkPattern() {
        // Group 1 takes everything after the prefix: "/wine-regions/x/y" yields "x/y".
        return "\\/wine-regions\\/(.*)";
    }
}
