/*
 * Base screen for a detail page about one style, grape or region: it finds the object's id from a
 * deep-link path or from intent extras, builds a sectioned RecyclerView, and leaves filling it to
 * subclasses. Field initializers create one shared adapter and most sections and presenters on it,
 * so these exist before onCreate runs. onCreate then registers them in a fixed order, attaches the
 * adapter, calls setupContent and starts one price-filtered explore request. That request takes
 * its price bounds from the user's recent data in the local database, falling back to a default
 * range, and its reply goes to ExploreCallback with this activity.
 */
package com.soltator.marketsection.activities;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.f_2;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.GrapeFilter;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.views.BubblesTextureView;
import com.soltator.views.CustomCropImageView;
import com.soltator.views.ViewUtils;

import app.ui2.CurrencyResolver;

import app.database.AppDatabase;

import app.deeplink.ExploreCallback;

import app.filters.TasteProfileFilter;

import app.listeners2.AppBarOffsetListener;

import mr.PriceRangeProvider;

import org.greenrobot.greendao.query.QueryBuilder;

import app.soldalin.PriceRanges;

import app.sections.SectionAdapter;
import app.sections.GrapePresenter;
import app.sections.RegionPresenter;
import app.sections.StatisticsPresenter;

import sections.ActionSection;
import sections.ContentSection;
import sections.DescriptionSection;
import sections.ExpandableCard;
import sections.FooterSection;
import sections.InfoSection;
import sections.LoadingSection;
import presenters.PageDetailPresenter;
import sections.RatingSection;
import sections.SpacerSection;
import sections.TitleSection;

import app.util.TextHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base activity for style, grape and region detail pages. Activities derived from this template set up the content.
 */
public abstract class PageDetailBaseActivity extends BaseActivity
{
    public static final int DEFAULT_OFFSET = 0;

    public Toolbar toolbar;
    public CustomCropImageView backgroundImageView;
    public BubblesTextureView bubblesView;
    public boolean isDescriptionExpanded;
    public TasteProfileFilter.Builder expandListener;
    public RecyclerView recyclerView;
    /**
     * Sentinel -1 means no object; if it is still -1 after the link path and the extras are read,
     * onCreate calls handleMissingObject and closes the page.
     */
    public long objectId = -1;
    public TextView titleView;
    public TextView subTitleView;
    /**
     * Null until onCreate, because the card needs isDescriptionExpanded, which is only known once
     * the intent extras have been read.
     */
    public ExpandableCard headerSection;
    /**
     * Also built in onCreate; unlike the field-initialized sections it takes the activity as well
     * as the adapter.
     */
    public DescriptionSection actionSection;

    /**
     * Every section below is constructed with this adapter, so it must be initialized first, which
     * the source order of the field initializers guarantees.
     */
    public final DetailAdapter adapter = new DetailAdapter();
    /** The page's adapter under the name the explore band reads it by; this page is its activity. */
    public final SectionAdapter sectionAdapter = adapter;
    {
        // Instance initializers run in source order with the field initializers, so the adapter
        // has its activity before any section is built on it.
        adapter.activity = this;
    }
    /** The region page's sections, which the loaded region fills (SwitchRunnable case 25). */
    public final RegionPresenter regionPresenter = new RegionPresenter(adapter);
    public final StatisticsPresenter statisticsPresenter = new StatisticsPresenter(adapter);
    public final GrapePresenter grapePresenter = new GrapePresenter(adapter);
    {
        // Runs after the three presenters are constructed, so their constructors see no activity
        // set by this code.
        regionPresenter.activity = this;
        statisticsPresenter.activity = this;
        grapePresenter.activity = this;
    }
    public TitleSection titleSection = new TitleSection(adapter);
    public InfoSection infoSection = new InfoSection(adapter);
    public RatingSection ratingSection = new RatingSection(adapter);
    public ContentSection contentSection = new ContentSection(adapter);
    public LoadingSection loadingSection = new LoadingSection(adapter);
    public ActionSection actionSection2 = new ActionSection(adapter);
    public SpacerSection spacerSection = new SpacerSection(adapter);
    public ContentSection secondContentSection = new ContentSection(adapter);
    public ContentSection thirdContentSection = new ContentSection(adapter);
    public PageDetailPresenter buttonSection = new PageDetailPresenter(adapter);
    // The same section, under the name the marketing page's update reads
    public PageDetailPresenter presenter = buttonSection;
    public FooterSection footerSection = new FooterSection(adapter);

    /**
     * Final, so subclasses change behaviour only through the abstract hooks; the steps run as id
     * resolution, card creation, early exit, view lookup, adapter setup, then content and price
     * loading.
     */
    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_page_detail_base);

        Uri uri = getIntent().getData();
        if (uri != null) {
            String value = uri.getPath();
            String pattern = getUrlPattern();
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(value);

            if (m.matches()) {
                // The subclass pattern must match the whole path, since matches is used rather
                // than find, and must hold the id or slug in capture group 1; a pattern with no
                // group 1 makes group(1) throw IndexOutOfBoundsException.
                String idSlug = m.group(1);
                Long objectId = null;
                try {
                    // A numeric group becomes the id; anything else, including a null group when
                    // group 1 took no part in the match, throws NumberFormatException and reaches
                    // the slug branch. Example: group "842" sets objectId to 842, while group
                    // "bordeaux" calls loadBySlug("bordeaux") and leaves objectId unchanged.
                    objectId = Long.parseLong(idSlug);
                } catch (NumberFormatException nfe) {
                    //Object ID does not exist. Treat as slug.
                    if (!TextUtils.isEmpty(idSlug)) {
                        loadBySlug(idSlug);
                    }
                }

                // The local Long shadows the field and is copied to it only when parsing
                // succeeded.
                if (objectId != null) {
                    this.objectId = objectId;
                }
            }
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Read after the path, so an object_id extra overrides an id from the link: path id 12
            // with extra 40 gives 40.
            if (extras.containsKey("object_id")) {
                this.objectId = extras.getLong("object_id");
            }

            if (extras.containsKey("IS_DESCRIPTION_EXPANDED")) {
                this.isDescriptionExpanded = extras.getBoolean("IS_DESCRIPTION_EXPANDED");
            }
        }

        // Built after the extras so the expanded flag reaches the card; both sections exist even
        // when the page closes below.
        headerSection = new ExpandableCard(adapter, isDescriptionExpanded);
        actionSection = new DescriptionSection(this, adapter);

        // Everything after this needs a valid id. A slug-only link still has -1 here unless
        // loadBySlug or an extra has already set objectId, so the page exits before any view is
        // looked up.
        if (objectId == -1) {
            handleMissingObject();
            supportFinishAfterTransition();
            return;
        }

        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.title);
        subTitleView = findViewById(R.id.sub_title);

        // Must follow the three lookups because it writes to those views, and it installs the
        // toolbar as the support action bar, which getSupportActionBar just below relies on.
        setHeaderTitles("", "", null);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        Window window = getWindow();
        // The transparent status bar lets the header image show behind it.
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), android.R.color.transparent));
        AppBarLayout appBarLayout = this.findViewById(R.id.app_bar);

        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, 1));

        backgroundImageView = findViewById(R.id.background_image_view);
        bubblesView = findViewById(R.id.bubbles);
        recyclerView = findViewById(R.id.recycler_view);

        // All sections are registered before the adapter is attached, so the RecyclerView receives
        // the complete set at once.
        adapter.addSection(headerSection);
        adapter.addSection(titleSection);
        adapter.addSection(infoSection);
        adapter.addSection(ratingSection);
        adapter.addSection(contentSection);
        adapter.addSection(loadingSection);
        adapter.addSection(actionSection2);
        adapter.addSection(spacerSection);
        adapter.addSection(secondContentSection);
        adapter.addSection(thirdContentSection);
        adapter.addSection(regionPresenter);
        adapter.addSection(statisticsPresenter);
        adapter.addSection(grapePresenter);
        adapter.addSection(buttonSection);
        adapter.addSection(actionSection);
        adapter.addSection(footerSection);
        recyclerView.setAdapter(adapter);

        // Both run only when objectId is valid; loadReviewsForPrice uses the id as the explore
        // filter.
        setupContent();
        loadReviewsForPrice();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The toolbar's up button finishes the activity after its exit transition; every other
        // item goes to the superclass.
        if (i == android.R.id.home) {

            supportFinishAfterTransition();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Picks a price range in three tiers: vintages tied to recent reviews, then vintages from
     * matched label scans, then a default. When any tier yields a range, it sends one explore
     * request filtered by this page's object and that range.
     */
    private void loadReviewsForPrice() {
        PriceRange priceRange = null;

        int family = PriceRanges.ZERO_VALUE;

        // Fetch price range for user based on the vintages of their latest reviews
        QueryBuilder<Review> reviewQuery = AppDatabase.getReviewDao().queryBuilder();
        // Takes the five most recent reviews by creation time; their local ids link them to the
        // user's vintages.
        reviewQuery.where(f_2.g(ReviewDao.Properties.UserId));
        reviewQuery.orderDesc(ReviewDao.Properties.Created_at);
        reviewQuery.limit(5);
        List<Review> reviews = reviewQuery.list();
        ArrayList<Object> reviewIds = new ArrayList<>();
        if (reviews != null && !reviews.isEmpty()) {
            for (Review review : reviews) {
                reviewIds.add(review.getLocal_id());
            }
        }

        QueryBuilder<UserVintage> vintageQuery = AppDatabase.getUserVintageDao().queryBuilder();
        // Uses the vintages belonging to those reviews; their average becomes the range if
        // getAveragePriceRange returns non-null.
        vintageQuery.where(f_2.g(UserVintageDao.Properties.User_id),
                UserVintageDao.Properties.Review_id.in(reviewIds.toArray()));
        priceRange = PriceRanges.getAveragePriceRange(vintageQuery.list());

        if (priceRange == null) {
            // Get price ranges from matched label scans.
            QueryBuilder<UserVintage> scanQuery = AppDatabase.getUserVintageDao().queryBuilder();
            // Second tier: the five newest vintages by Id whose joined label scan has Match_status
            // equal to Matched.
            scanQuery.where(f_2.g(UserVintageDao.Properties.User_id));
            scanQuery.join(UserVintageDao.Properties.Local_label_id, LabelScan.class)
                    .where(LabelScanDao.Properties.Match_status.eq(MatchStatus.Matched));
            scanQuery.orderDesc(UserVintageDao.Properties.Id);
            scanQuery.limit(5);
            priceRange = PriceRanges.getAveragePriceRange(scanQuery.list());
        }

        if (priceRange == null) {
            // Fetch default price range
            priceRange = PriceRangeProvider.getDefaultRange(true);
        }

        // If even the default range is null, no explore request is sent.
        if (priceRange != null) {

            // The object id goes only into the style, grape or region slot that matches
            // getObjectType, and the other slots stay null; grape pages also pass
            // GrapeFilter.VARIETAL. Example: a grape page with objectId 7 sends [7] in the grape
            // slot and null in the style and region slots. The minimum and maximum come from
            // priceRange.defaults.
            TextHelpers.getSoltatorGoRestInterface().explore(0, 50,
                    ObjectTypeId.STYLE.equals(getObjectType()) ? Collections.singletonList(objectId) : null,
                    null,
                    null,
                    ObjectTypeId.GRAPE.equals(getObjectType()) ? Collections.singletonList(objectId) : null,
                    null,
                    ObjectTypeId.REGION.equals(getObjectType()) ? Collections.singletonList(objectId) : null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    priceRange.defaults.minimum,
                    priceRange.defaults.maximum,
                    CurrencyResolver.resolveCurrency(),
                    PreferenceStore.getString("pref_key_state", null),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0,
                    PriceAvailabilityType.vc,
                    null,
                    null,
                    ObjectTypeId.GRAPE.equals(getObjectType()) ? GrapeFilter.VARIETAL : null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    false,
                    null,
                    CoreApplication.getMinRatingsCountVintages()
            ).enqueue(new ExploreCallback(this));

        }
    }

    /**
     * Maps body levels 1 to 5 to the red body drawables; any other value returns null. bodyId must
     * not be null, since each comparison unboxes it.
     */
    public static Integer getRedBodyIcon(Integer bodyId) {
        Integer icon = null;
        if (bodyId == 1) {
            icon = R.drawable.ic_body_red_1;
        }
        else if (bodyId == 2) {
            icon = R.drawable.ic_body_red_2;
        }
        else if (bodyId == 3) {
            icon = R.drawable.ic_body_red_3;
        }
        else if (bodyId == 4) {
            icon = R.drawable.ic_body_red_4;
        }
        else if (bodyId == 5) {
            icon = R.drawable.ic_body_red_5;
        }
        return icon;
    }

    /**
     * Same mapping as getRedBodyIcon but with the white drawables, null for values outside 1 to 5,
     * and the same non-null requirement.
     */
    public static Integer getWhiteBodyIcon(Integer bodyId) {
        Integer icon = null;
        if (bodyId == 1) {
            icon = R.drawable.ic_body_white_1;
        }
        else if (bodyId == 2) {
            icon = R.drawable.ic_body_white_2;
        }
        else if (bodyId == 3) {
            icon = R.drawable.ic_body_white_3;
        }
        else if (bodyId == 4) {
            icon = R.drawable.ic_body_white_4;
        }
        else if (bodyId == 5) {
            icon = R.drawable.ic_body_white_5;
        }
        return icon;
    }

    /**
     * The toolbar gets "" for a null or empty title or subtitle, while titleView gets the raw
     * title. The subtitle view is hidden unless subTitle is non-empty. A non-null icon becomes the
     * subtitle view's left drawable even when that view stays hidden, and a null icon leaves any
     * earlier drawable in place. Each call re-installs the toolbar as the support action bar, so
     * onCreate's view lookups must come first.
     */
    public final void setHeaderTitles(String title, String subTitle, Drawable icon) {
        toolbar.setTitle(TextUtils.isEmpty(title) ? "" : title);
        toolbar.setSubtitle(TextUtils.isEmpty(subTitle) ? "" : subTitle);
        ViewUtils.setActionBarTypeface(this, toolbar);
        setSupportActionBar(toolbar);

        titleView.setText(title);
        subTitleView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(subTitle)) {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(subTitle);
        }
        if (icon != null) {
            subTitleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
    }

    /**
     * Regex for the deep-link path; it must match the whole path and put the id or slug in group
     * 1.
     */
    public abstract String getUrlPattern();

    /**
     * Decides which explore filter slot receives objectId; a value other than STYLE, GRAPE or
     * REGION leaves all three slots null.
     */
    public abstract ObjectTypeId getObjectType();

    public abstract String getDefaultTitle();

    /**
     * Called once when no id was found, just before the activity finishes itself.
     */
    public abstract void handleMissingObject();

    /**
     * Called at the end of onCreate, after every section is registered and the adapter is
     * attached.
     */
    public abstract void setupContent();

    /**
     * Receives the non-empty, non-numeric group 1 of the link, and runs before the objectId check
     * in onCreate.
     */
    public abstract void loadBySlug(String idSlug);

    public static final class DetailAdapter extends SectionAdapter { }
}
