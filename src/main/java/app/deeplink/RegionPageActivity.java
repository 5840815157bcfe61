/*
 * Detail page for a wine region. setupContent loads the Region row for objectId from the local
 * database. If the row is missing, it opens the region browser and closes this screen. Otherwise
 * it fills the header image, titles and country flag, makes the header open RegionDetailActivity,
 * and requests the backend region, whose body goes to a background task. loadBySlug turns a
 * deep-link slug into objectId, and getUrlPattern gives the regex that captures that slug.
 */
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.database.AppDatabase;
import dispatch.DispatchRunnable2;
import profile.TasteProfileStore;
import app.settings.AppSettings;
import app.ui2.ImageUrlHelper;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class RegionPageActivity extends PageDetailBaseActivity {
    /**
     * Set by setupContent. getDefaultTitle dereferences it, so it relies on setupContent having
     * found a row.
     */
    public Region region;
    /**
     * Used in setupContent for the backend request, so it must be set before setupContent runs.
     */
    public SoltatorGoRestInterface restInterface;

    @Override
    public final ObjectTypeId getObjectType() {
        return ObjectTypeId.REGION;
    }

    @Override
    public final String getDefaultTitle() {
        // For a region named "Rioja", this formats the wines_from_region string with "Rioja" as
        // its argument.
        return this.getString(R.string.wines_from_region, new Object[]{this.region.getName()});
    }

    @Override
    public final void setupContent() {
        // Loaded by primary key. A null result means no local row for this id.
        this.region = AppDatabase.regionDao().load(this.objectId);
        if (this.region == null) {
            // The browser is started before this screen finishes, so the user lands there instead
            // of on a blank page.
            this.handleMissingObject();
            this.supportFinishAfterTransition();
        } else {
            // A location is read only when a wine image object exists. Otherwise wineImage stays
            // null and the bubbles branch runs.
            String wineImage = this.region.getWineImage() != null ? this.region.getWineImage().getLocation() : null;
            if (wineImage != null) {
                // fit and centerCrop fill the view's bounds and crop the overflow. The placeholder
                // shows until the image arrives.
                RequestCreator imageRequest = Picasso.get().load(ImageUrlHelper.buildImageUrl(wineImage));
                imageRequest.fit();
                imageRequest.centerCrop();
                imageRequest.placeholder(R.drawable.winecard_red_placeholder);
                imageRequest.into(this.backgroundImageView, null);
                this.backgroundImageView.setVisibility(View.VISIBLE);
                this.bubblesView.setVisibility(View.GONE);
            } else {
                // Exactly one of the background image and the bubbles view is visible.
                this.backgroundImageView.setVisibility(View.GONE);
                this.bubblesView.setVisibility(View.VISIBLE);
            }

            this.expandListener = TasteProfileStore.forObject(CoreApplication.getCurrentUserId(), this.objectId);
            String country = "";

            try {
                // The region's country code is combined with the app language, and the country is
                // named in the app locale; for example "en" with "FR" gives "France". Any
                // exception, such as a null country code rejected by the Locale constructor,
                // leaves country as "".
                country = (new Locale(AppSettings.getInstance().getLocale().getLanguage(), this.region.getCountry())).getDisplayCountry(AppSettings.getInstance().getLocale());
            } catch (Exception e) {
            }

            this.setHeaderTitles(this.region.getName(), country, ViewUtils.getCountryFlagDrawable(this, this.region.getCountry()));
            // The header click opens RegionDetailActivity with the same object_id, so both screens
            // show one region.
            this.headerSection.bind(this.expandListener, "", null, null, null, 0, new SingleClickListener() {
                @Override
                public final void onSingleClick(View v) {
                    Intent intent = new Intent(RegionPageActivity.this, RegionDetailActivity.class);
                    intent.putExtra("object_id", RegionPageActivity.this.objectId);
                    RegionPageActivity.this.startActivity(intent);
                }
            });
            // Only runs when the local row exists. When response.isSuccessful() is true and a body is
            // present, it is handed to a new single-thread executor. Failures are ignored.
            this.restInterface.getRegion(this.objectId).enqueue(new RegionDetails.ExploreListener(this) {
                @Override
                public final void onResponse(Call<RegionBackend> call, Response<RegionBackend> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // A new executor is created for each response. shutdown still lets the
                        // queued DispatchRunnable2 (kind 17) finish, and then the thread ends.
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(new DispatchRunnable2(17, this, response));
                        executor.shutdown();
                    }

                }

                @Override
                public final void onFailure(Call<RegionBackend> call, Throwable t) {
                }
            });
        }
    }

    @Override
    public final void handleMissingObject() {
        Intent intent = new Intent(this, RegionBrowserActivity.class);
        // object_type tells the browser to list regions.
        intent.putExtra("object_type", ObjectTypeId.REGION);
        this.startActivity(intent);
    }

    @Override
    public final void loadBySlug(String slug) {
        // The query matches the slug against the seo_name column. When no row matches, objectId
        // keeps its previous value.
        QueryBuilder queryBuilder = AppDatabase.regionDao().queryBuilder();
        queryBuilder.where(RegionDao.Properties.Seo_name.eq(slug), new WhereCondition[0]);
        Region region = (Region)queryBuilder.unique();
        if (region != null) {
            this.objectId = region.getId();
        }

    }

    @Override
    public final String getUrlPattern() {
        // Group 1 captures everything after "/wine-regions/"; for "/wine-regions/rioja" it
        // captures "rioja".
        return "\\/wine-regions\\/(.*)";
    }
}
