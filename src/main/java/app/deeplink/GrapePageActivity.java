/*
 * Grape detail page. setupContent loads the grape from the local database, registers its six card
 * sections, and sends a user unrecognised by id to the grape browser before finishing. When the
 * grape is found it loads the user summary and requests the grape deep-dive from the REST
 * interface. Either callback passes the body, or null, to applyDeepdive, which colours the bubbles
 * and action section, binds the header and fills each card that has data. loadBySlug turns an SEO
 * name into objectId.
 */
package app.deeplink;

import android.content.Intent;
import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.GrapeBrowserActivity;
import com.soltator.marketsection.activities.PageDetailBaseActivity;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.restmanager.vivinomodels.FoodBackend;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.BubblesTextureView;

import java.util.ArrayList;
import java.util.List;

import app.database.AppDatabase;
import queries.UserDataQueries;
import sections.CountriesSection;
import sections.FoodSection;
import sections.GrapeListSection;
import sections.RegionSection;
import sections.SchemeSection;
import sections.WineTypesSection;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import androidx.core.content.ContextCompat;

public class GrapePageActivity extends PageDetailBaseActivity {

    public SoltatorGoRestInterface restInterface;
    public Grape grape;
    // The grape's own cards, filled by applyDeepdive; setupContent adds them to the page.
    public RegionSection regionCard = new RegionSection(adapter);
    public GrapeListSection originatesFromCard = new GrapeListSection(adapter);
    public GrapeListSection aliasesCard = new GrapeListSection(adapter);
    public CountriesSection countriesCard = new CountriesSection(adapter);
    public WineTypesSection typesCard = new WineTypesSection(adapter);
    public FoodSection foodCard = new FoodSection(adapter);


    @Override
    public final String getUrlPattern() {
        // The single group captures everything after "/grapes/"; for "/grapes/merlot" it captures
        // "merlot".
        return "\\/grapes\\/(.*)";
    }

    @Override
    public final ObjectTypeId getObjectType() {
        return ObjectTypeId.GRAPE;
    }

    @Override
    public final String getDefaultTitle() {
        // Reads grape, so it must not run before setupContent has loaded it.
        return getString(R.string.top_rated_style_name_x, grape.getName());
    }

    @Override
    public final void setupContent() {
        // load returns null when no grape row has this id, which leads to the browser redirect
        // below.
        grape = AppDatabase.getGrapeDao().load(objectId);
        // The sections are added in this order, before the null check, so they are registered even
        // when the page then finishes.
        for (app.base.BaseBandAdapter card : new app.base.BaseBandAdapter[]{regionCard, originatesFromCard, aliasesCard, countriesCard, typesCard, foodCard}) {
            adapter.addSection(card);
        }

        if (grape == null) {
            handleMissingObject();
            supportFinishAfterTransition();
            return;
        }

        // The user summary stored here is handed to headerSection.bind by applyDeepdive.
        expandListener = UserDataQueries.querySummary(CoreApplication.getCurrentUserId(), objectId);
        // On Android, Retrofit's enqueue runs its callbacks on the main thread, so applyDeepdive
        // can touch views; a network failure renders the page from local data.
        restInterface.getGrape(objectId)
                .enqueue(new Callback<GrapeDeepdive>() {
                    @Override
                    public void onResponse(Call<GrapeDeepdive> call, Response<GrapeDeepdive> response) {
                        // When response.isSuccessful() is false the body is dropped, and the page renders
                        // from local data only, the same as the failure path.
                        GrapeDeepdive responseBody = response.isSuccessful() ? response.body() : null;
                        applyDeepdive(GrapePageActivity.this, responseBody);
                    }

                    @Override
                    public void onFailure(Call<GrapeDeepdive> call, Throwable t) {
                        applyDeepdive(GrapePageActivity.this, null);
                    }
                });
    }

    @Override
    public final void handleMissingObject() {
        Intent intent = new Intent(this, GrapeBrowserActivity.class);
        intent.putExtra("object_type", ObjectTypeId.GRAPE);
        startActivity(intent);
    }

    @Override
    public final void loadBySlug(String seoName) {
        QueryBuilder qb = AppDatabase.getGrapeDao().queryBuilder();
        // The empty array only fills the varargs parameter; the single condition matches the seo
        // name exactly.
        qb.where(GrapeDao.Properties.Seo_name.eq(seoName), new WhereCondition[0]);
        // In greenDAO, unique returns null when nothing matches and throws when more than one row
        // matches.
        Grape grape = (Grape) qb.unique();
        // With no match, objectId keeps whatever value it already had.
        if (grape != null) {
            objectId = grape.getId();
        }
    }

    /**
     * Maps the grape colour code to a backdrop colour: 1 golden, 2 cash, 3 ruby backdrop, 5
     * casetta. Code 4, null and any other value all give ruby_247.
     */
    public final int getBackdropColor(Integer grapeColor) {
        if (grapeColor != null) {
            if (grapeColor == 1) {
                return ContextCompat.getColor(this, R.color.golden_backdrop_247);
            } else if (grapeColor == 2) {
                return ContextCompat.getColor(this, R.color.cash_backdrop_247);
            } else if (grapeColor == 3) {
                return ContextCompat.getColor(this, R.color.ruby_backdrop_247);
            } else if (grapeColor == 4) {
                return ContextCompat.getColor(this, R.color.ruby_247);
            } else {
                if (grapeColor == 5) {
                    return ContextCompat.getColor(this, R.color.casetta_bold_247);
                }
            }
        }
        return ContextCompat.getColor(this, R.color.ruby_247);
    }

    /**
     * Static, taking the page explicitly. A null deepdive leaves every value null, so only local
     * data and fallbacks appear. Food ids from the response are resolved through the local food
     * DAO.
     */
    public static void applyDeepdive(GrapePageActivity activity, GrapeDeepdive grapeDeepdive) {
        String description = null;
        Integer acidity = null;
        Integer body = null;
        Integer color = null;
        String bodyDescription = null;
        String flavorProfile = null;
        List originatingGrapes = null;
        List<Food> foods = null;
        List aliases = null;
        List topCountriesOfUse = null;
        List topTypes = null;
        RegionBackend mainRegion = null;

        if (grapeDeepdive != null) {
            description = grapeDeepdive.description;
            acidity = grapeDeepdive.acidity;
            body = grapeDeepdive.body;
            color = grapeDeepdive.color;
            bodyDescription = grapeDeepdive.bodyDescription;
            flavorProfile = grapeDeepdive.flavorProfile;
            originatingGrapes = grapeDeepdive.originatingGrapes;
            aliases = grapeDeepdive.aliases;
            topCountriesOfUse = grapeDeepdive.topCountriesOfUse;
            topTypes = grapeDeepdive.topTypes;
            mainRegion = grapeDeepdive.mainRegion;
            // foods is built only for a non-empty list; otherwise it stays null and the food card
            // is not updated.
            if (grapeDeepdive.food != null && !grapeDeepdive.food.isEmpty()) {
                foods = new ArrayList<>();
                for (FoodBackend foodBackend : grapeDeepdive.food) {
                    foods.add((Food) AppDatabase.getFoodDao().load(foodBackend.getId()));
                }
            }
        }

        // The fallback text is used only when the grape lacks detailed info and the description is
        // null or empty.
        if (!activity.grape.getHas_detailed_info() && TextUtils.isEmpty(description)) {
            description = activity.getString(R.string.we_dont_know_much_about_this_grape_yet);
        }

        BubblesTextureView.Scheme scheme;
        // The scheme follows the same codes as getBackdropColor: 3 and 4 both give RUBY, and null
        // or unknown codes fall back to RUBY. For example, colour 4 gives RUBY with the ruby_247
        // backdrop.
        if (color != null) {
            if (color == 1) {
                scheme = BubblesTextureView.Scheme.GOLDEN;
            } else if (color == 2) {
                scheme = BubblesTextureView.Scheme.CASH;
            } else if (color == 3 || color == 4) {
                scheme = BubblesTextureView.Scheme.RUBY;
            } else if (color == 5) {
                scheme = BubblesTextureView.Scheme.CASETTA;
            } else {
                scheme = BubblesTextureView.Scheme.RUBY;
            }
        } else {
            scheme = BubblesTextureView.Scheme.RUBY;
        }

        activity.bubblesView.setScheme(scheme, activity.getBackdropColor(color));
        // postInvalidate asks for a redraw from whatever thread this runs on.
        activity.bubblesView.postInvalidate();

        activity.setHeaderTitles(activity.grape.getName(), flavorProfile, null);

        // The body icon is null unless both body and colour are known; colours 1 and 2 use the
        // white icon, others the red one. The next-to-last argument is 2 for colours 1 or 2, and 1
        // otherwise or when colour is null. For example, colour 2 with body 3 gives
        // getWhiteBodyIcon(3) and 2.
        activity.headerSection.bind(
                activity.expandListener,
                description,
                acidity,
                body == null || color == null
                        ? null
                        : color == 1 || color == 2
                        ? PageDetailBaseActivity.getWhiteBodyIcon(body)
                        : PageDetailBaseActivity.getRedBodyIcon(body),
                bodyDescription,
                color == null ? 1 : color == 1 || color == 2 ? 2 : 1,
                new GrapeDetailClickListener(activity)
        );

        // Each card is filled and updated only when its data is present and non-empty; otherwise
        // it keeps its state from setupContent.
        if (mainRegion != null) {
            RegionSection regionCard = activity.regionCard;
            regionCard.activity = activity;
            regionCard.titleRes = R.string.grape_origin;
            regionCard.region = mainRegion;
            regionCard.update();
        }

        if (originatingGrapes != null && !originatingGrapes.isEmpty()) {
            GrapeListSection originatesFromCard = activity.originatesFromCard;
            originatesFromCard.activity = activity;
            originatesFromCard.titleRes = R.string.originates_from;
            originatesFromCard.grapes = originatingGrapes;
            originatesFromCard.update();
        }

        if (aliases != null && !aliases.isEmpty()) {
            GrapeListSection aliasesCard = activity.aliasesCard;
            aliasesCard.activity = activity;
            aliasesCard.titleRes = R.string.also_known_as;
            aliasesCard.grapes = aliases;
            aliasesCard.update();
        }

        if (topCountriesOfUse != null && !topCountriesOfUse.isEmpty()) {
            CountriesSection countriesCard = activity.countriesCard;
            countriesCard.activity = activity;
            countriesCard.countries = topCountriesOfUse;
            countriesCard.update();
        }

        if (topTypes != null && !topTypes.isEmpty()) {
            WineTypesSection typesCard = activity.typesCard;
            typesCard.activity = activity;
            typesCard.wineTypes = topTypes;
            typesCard.update();
        }

        // Unlike the other cards, the food card gets only its list here, with no activity
        // reference set.
        if (foods != null && !foods.isEmpty()) {
            FoodSection foodCard = activity.foodCard;
            foodCard.foods = foods;
            foodCard.update();
        }
        // The action section gets the same scheme and backdrop colour as the bubbles view.
        SchemeSection ca = activity.actionSection;
        int backdropColor = activity.getBackdropColor(color);
        ca.scheme = scheme;
        ca.backdropColor = backdropColor;
    }
}
