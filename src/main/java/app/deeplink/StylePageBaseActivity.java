/*
 * Detail page for one wine style, found either from an object id or from a /wine-styles/ URL slug.
 * setupContent loads the style from the local database. If it is missing, the page reroutes to the
 * style browser; otherwise it fills the header, the background image and the region, grape, food
 * and related-style cards from the style's local data. A top-rated list for the style is requested
 * in the background and, when non-empty, handed to a dispatch runnable.
 */
package app.deeplink;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.SingleClickListener;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeToWineStyle;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineStyleFacts;
import com.soltator.databasemanager.vivinomodels.WineStyleRelated;
import com.soltator.databasemanager.vivinomodels.WineStyleRelatedDao;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.PageDetailBaseActivity;
import com.soltator.marketsection.activities.StyleBrowserActivity;
import com.soltator.marketsection.activities.StyleDetailActivity;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.cards.ExpandableCard;
import app.cards.FoodCard;
import app.cards.GrapeCard;
import app.cards.RegionCard;
import app.cards.RelatedWinesCard;
import app.database.AppDatabase;
import app.dispatch3.BackgroundDispatchRunnable;
import app.filters.TasteProfileFilter;
import app.promo.TasteProfileProvider;
import app.ui2.ImageUrlHelper;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class StylePageBaseActivity extends PageDetailBaseActivity {
    /**
     * Used only for the top-list request in setupContent, so it must be set before that runs.
     */
    public SoltatorGoRestInterface goRestApi;
    /**
     * Null until setupContent loads it; getDefaultTitle reads its name, so the title is only valid
     * after a style has been found.
     */
    public WineStyle style;
    /**
     * Field initializers run after the superclass constructor, so the inherited adapter has to be
     * set by then for these four cards to receive it.
     */
    public RegionCard regionCard = new RegionCard(adapter);
    public GrapeCard grapeCard = new GrapeCard(adapter);
    public FoodCard foodCard = new FoodCard(adapter);
    public RelatedWinesCard relatedWinesCard = new RelatedWinesCard(adapter);

    @Override
    public final String getDefaultTitle() {
        return getString(R.string.top_rated_style_name_x, this.style.getName());
    }

    @Override
    public final ObjectTypeId getObjectType() {
        return ObjectTypeId.STYLE;
    }

    @Override
    public final String getUrlPattern() {
        // The group captures everything after /wine-styles/, so the path /wine-styles/rioja-red
        // yields the slug rioja-red.
        return "\\/wine-styles\\/(.*)";
    }

    /**
     * Opens the style browser in place of this page; setupContent closes this page right after
     * calling it.
     */
    @Override
    public final void handleMissingObject() {
        Intent intent = new Intent(this, (Class<?>) StyleBrowserActivity.class);
        intent.putExtra("object_type", ObjectTypeId.STYLE);
        startActivity(intent);
    }

    @Override
    public final void loadBySlug(String slug) {
        // objectId changes only when a style with that seo name exists; otherwise it keeps its
        // earlier value.
        QueryBuilder<WineStyle> queryBuilder = AppDatabase.getWineStyleDao().queryBuilder();
        queryBuilder.where(WineStyleDao.Properties.Seo_name.eq(slug), new WhereCondition[0]);
        WineStyle wineStyle = (WineStyle) queryBuilder.unique();
        if (wineStyle != null) {
            this.objectId = wineStyle.getId();
        }
    }

    @Override
    public final void setupContent() {
        // All four cards are added up front, in region, grape, food, related order. Each is filled
        // and shown below only when its data exists.
        for (app.base.BaseBandAdapter card : new app.base.BaseBandAdapter[]{regionCard, grapeCard, foodCard, relatedWinesCard}) {
            adapter.addSection(card);
        }
        WineStyle load = AppDatabase.getWineStyleDao().load(this.objectId);
        this.style = load;
        // With no stored style, the page hands off to the browser and returns before touching
        // this.style, which is null here.
        if (load == null) {
            handleMissingObject();
            supportFinishAfterTransition();
            return;
        }
        String location = null;
        // Image source order is the style's own background image, then its local region's wine
        // image; with neither, the bubbles view is shown instead.
        if (load.getBackgroundImage() != null && this.style.getBackgroundImage().getLocation() != null) {
            location = this.style.getBackgroundImage().getLocation();
        } else if (this.style.getLocal_region() != null && this.style.getLocal_region().getWineImage() != null) {
            location = this.style.getLocal_region().getWineImage().getLocation();
        }
        if (location != null) {
            RequestCreator request = Picasso.get().load(ImageUrlHelper.toImageUrl(location));
            request.fit();
            request.centerCrop();
            request.placeholder(R.drawable.winecard_red_placeholder);
            request.into(this.backgroundImageView, null);
            // The photo and the bubbles view are never shown together.
            this.backgroundImageView.setVisibility(View.VISIBLE);
            this.bubblesView.setVisibility(View.GONE);
        } else {
            this.backgroundImageView.setVisibility(View.GONE);
            this.bubblesView.setVisibility(View.VISIBLE);
        }
        // The taste-profile builder for this user and style is kept in expandListener and passed
        // to the header card below.
        this.expandListener = TasteProfileProvider.load(CoreApplication.getCurrentUserId(), this.objectId);
        setHeaderTitles(this.style.getName(), this.style.getBlurb(), null);
        List<WineStyleFacts> wineStyleFactsList = this.style.getWineStyleFactsList();
        ExpandableCard expandableCard = this.headerSection;
        expandableCard.facts = wineStyleFactsList;
        TasteProfileFilter.Builder builder = this.expandListener;
        String description = this.style.getDescription();
        Integer acidity = this.style.getAcidity();
        Integer body = this.style.getBody();
        WineType wine_type_id = this.style.getWine_type_id();
        boolean lightBodied = true;
        Integer bodyIcon = null;
        // The body icon depends on wine type. DESSERT, WHITE and SPARKLING use the white scale;
        // RED, FORTIFIED, ROSE and UNKNOWN use the red scale. Any other type, including null, gets
        // no icon. For example, a sparkling style with body 3 gets getWhiteBodyIcon(3).
        if (body != null) {
            if (!WineType.DESSERT.equals(wine_type_id) && !WineType.WHITE.equals(wine_type_id) && !WineType.SPARKLING.equals(wine_type_id)) {
                if (WineType.RED.equals(wine_type_id) || WineType.FORTIFIED.equals(wine_type_id) || WineType.ROSE.equals(wine_type_id) || WineType.UNKNOWN.equals(wine_type_id)) {
                    bodyIcon = PageDetailBaseActivity.getRedBodyIcon(body);
                }
            } else {
                bodyIcon = PageDetailBaseActivity.getWhiteBodyIcon(body);
            }
        }
        Integer bodyIconRes = bodyIcon;
        String body_description = this.style.getBody_description();
        // The last bind argument is 2 for DESSERT, WHITE and SPARKLING styles and 1 for every
        // other type, including a null type, whether or not body is set.
        if (!WineType.DESSERT.equals(this.style.getWine_type_id()) && !WineType.WHITE.equals(this.style.getWine_type_id()) && !WineType.SPARKLING.equals(this.style.getWine_type_id())) {
            lightBodied = false;
        }
        // Tapping the header opens the style's full detail screen with the same objectId.
        expandableCard.bind(builder, description, acidity, bodyIconRes, body_description, lightBodied ? 2 : 1, new SingleClickListener() {
            @Override
            public final void onSingleClick(View view) {
                Intent intent = new Intent(StylePageBaseActivity.this, (Class<?>) StyleDetailActivity.class);
                intent.putExtra("object_id", StylePageBaseActivity.this.objectId);
                StylePageBaseActivity.this.startActivity(intent);
            }
        });
        if (this.style.getLocal_region() != null) {
            RegionCard regionCard = this.regionCard;
            regionCard.context = this;
            regionCard.titleRes = R.string.region;
            regionCard.region = this.style.getLocal_region();
            regionCard.show();
        }
        List<GrapeToWineStyle> grapeToWineStyleList = this.style.getGrapeToWineStyleList();
        if (grapeToWineStyleList != null && !grapeToWineStyleList.isEmpty()) {
            ArrayList<Grape> grapes = new ArrayList<>();
            // Links without a grape are skipped, so the card appears only when at least one grape
            // resolves.
            for (GrapeToWineStyle grapeToWineStyle : grapeToWineStyleList) {
                if (grapeToWineStyle.getGrape() != null) {
                    grapes.add(grapeToWineStyle.getGrape());
                }
            }
            if (!grapes.isEmpty()) {
                GrapeCard grapeCard = this.grapeCard;
                grapeCard.context = this;
                grapeCard.titleRes = R.string.grapes;
                grapeCard.grapes = grapes;
                grapeCard.show();
            }
        }
        List<Food> foodList = this.style.getFoodList();
        // A null or empty food list leaves the food card unshown.
        if (foodList != null && !foodList.isEmpty()) {
            FoodCard foodCard = this.foodCard;
            foodCard.foods = foodList;
            foodCard.show();
        }
        // The request is asynchronous, so the cards below are filled before its reply arrives; a
        // failure or an empty list changes nothing.
        this.goRestApi.getTopListForWineStyle(CoreApplication.getCurrentUserId(), this.objectId, false).enqueue(new Callback<List<TopListBackend>>() {
            @Override
            public final void onResponse(Call<List<TopListBackend>> apiCall, Response<List<TopListBackend>> apiResponse) {
                if (apiResponse.isSuccessful()) {
                    List<TopListBackend> list = apiResponse.body();
                    if (list != null && !list.isEmpty()) {
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        // Here this is the anonymous Callback, not the activity; the runnable
                        // receives that callback, code 23 and the list.
                        executor.execute(new BackgroundDispatchRunnable(23, this, list));
                        executor.shutdown();
                    }
                }
            }

            @Override
            public final void onFailure(Call<List<TopListBackend>> apiCall, Throwable throwable) {
            }
        });
        // Related styles come from the local table by style id; the card is shown only when at
        // least one row matches.
        QueryBuilder<WineStyleRelated> queryBuilder = AppDatabase.getDaoSession().getWineStyleRelatedDao().queryBuilder();
        queryBuilder.where(WineStyleRelatedDao.Properties.Style_id.eq(this.style.getId()));
        List<WineStyleRelated> relatedStyles = queryBuilder.list();
        if (!relatedStyles.isEmpty()) {
            RelatedWinesCard relatedWinesCard = this.relatedWinesCard;
            relatedWinesCard.relatedStyles = relatedStyles;
            relatedWinesCard.context = this;
            relatedWinesCard.show();
        }
    }
}
