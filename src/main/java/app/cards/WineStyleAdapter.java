/*
 * Binds a card for the style of the vintage's wine, showing its names, blurb, description and
 * facts, the user's rating progress toward style levels, and country and friends rankings.
 * onBindItemViewHolder loads the style and the current user's per-style record, picks one of three
 * flipper pages by ratings count, and calls updateLevel. updateLevel chooses between an
 * instruction, a level-up message or a next-level hint, using showNextLevelHint and
 * showLevelInstructions, and sets the progress view. A WineStyleLevelUp row per style and level
 * records a shown level-up, and the levelUpShown field limits inserting that row to one attempt
 * per adapter.
 */
package app.cards;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.feed.SectionedAdapter;
import app.util.EnumHelpers;
import api.AppComponent;
import api.Tracker;
import com.viewpagerindicator.CirclePageIndicator;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Ranking;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleFacts;
import com.soltator.databasemanager.vivinomodels.WineStyleLevel;
import com.soltator.databasemanager.vivinomodels.WineStyleLevelDao;
import com.soltator.databasemanager.vivinomodels.WineStyleLevelUp;
import com.soltator.marketsection.activities.StylePageDetailActivity;
import com.soltator.views.ExplorerProgress;
import com.soltator.views.SpannableTextView;

import app.analytics.Analytics;
import app.analytics.Analytics.AnalyticsEvent;
import app.database.AppDatabase;
import format.OrdinalFormatter;

import java.util.List;

import soltator.web.app.R;
import dagger.hilt.EntryPoints;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatDrawableManager;

public final class WineStyleAdapter extends BaseItemAdapter {
    /**
     * Set true before a level-up row is inserted and reset to false if the insert throws, so a
     * failed insert can be retried on a later bind but a successful one is not repeated by this
     * adapter.
     */
    public boolean levelUpShown;
    public Vintage vintage;
    public final FragmentActivity activity;

    /**
     * Replaced on every bind that has a style id: userStyle by the query result, level by that
     * record's level or null.
     */
    public UserWineStyle userStyle;

    public WineStyleLevel level;

    public WineStyleAdapter(SectionedAdapter sectionedAdapter, FragmentActivity activity, Vintage vintage) {
        super(sectionedAdapter);
        levelUpShown = false;
        this.activity = activity;
        this.vintage = vintage;
    }

    /**
     * Starts the style detail screen for the vintage's wine style, passing whether the description
     * should open expanded and a fixed "from" tag; it reads getLocal_wine() without a check, so
     * the vintage must have a local wine.
     */
    public static void openStylePageDetail(WineStyleAdapter adapter, boolean flag) {
        Intent intent;
        intent = new Intent(adapter.activity, StylePageDetailActivity.class);
        intent.putExtra("object_id", adapter.vintage.getLocal_wine().getStyle_id());
        intent.putExtra("IS_DESCRIPTION_EXPANDED", flag);
        intent.putExtra("from", "AnalyzingActivity");
        adapter.activity.startActivity(intent);
        return;
    }

/**
 * Sets the level message, icon and progress for i ratings against winestylelevel, the user's
 * current level for the style, with j as the ratings still missing. i of 0 shows the first-time
 * instruction; j of 0 with a level means the threshold is met exactly and a level-up is shown
 * unless a row already records it; negative j means the level is passed and the next level's hint
 * is shown; otherwise the remaining count is shown. E.g. a threshold of 10 gives j = 1 at 9
 * ratings, 0 at 10 and -2 at 12.
 */
public final void updateLevel(int i, TextView textview, WineStyleLevel winestylelevel, ImageView imageview, Long winestyleId, ExplorerProgress explorerProgress, View levelInfoContainer) {
    String s = "";
    // Passed to the progress view at the end; only the trophy branch below sets it true.
    boolean flag = false;
    // ratings still missing until the given level is reached
    int j = 0;
    if (winestylelevel != null) {
        // If reading the threshold throws, j stays 0, which with a non-null level leads into the
        // level-up branch below.
        try {
            s = winestylelevel.getName();
            j = winestylelevel.getThresholds_ratings_count().intValue() - i;
        } catch (Exception exception) {
            Log.e("d1", "Exception: " + exception);
        }
    }
    // With no ratings the level is ignored entirely and the generic instructions replace any
    // earlier text.
    if (i == 0) {
        flag = false;
        if (imageview != null)
            imageview.setImageDrawable(AppCompatDrawableManager.get().getDrawable(CoreApplication.instance, R.drawable.small_info));
        if (textview != null) {
            textview.setVisibility(View.VISIBLE);
            textview.setText(activity.getString(R.string.wine_styles_instrctions));
        }
    } else {
        if (winestylelevel != null && j == 0) {
            Vintage vintage1 = vintage;
            // The level id maps to a fixed analytics name; ids outside 1 to 4 give an empty name.
            long l = CoreApplication.getCurrentUserId();
            Long long1 = winestylelevel.getId();
            Long long2 = vintage1.getLocal_wine() != null ? vintage1.getLocal_wine().getStyle_id() : null;
            String s1;
            int k;
            if (long1.longValue() == 1L)
                s1 = "Explorer";
            else if (long1.longValue() == 2L)
                s1 = "Enthusiast";
            else if (long1.longValue() == 3L)
                s1 = "Expert";
            else if (long1.longValue() == 4L)
                s1 = "Ambassador";
            else
                s1 = "";
            // Looks up this user's record for the vintage's style to report its ratings count in
            // the event; a null style id or a missing record reports 0.
            if (long2 != null) {
                QueryBuilder querybuilder = AppDatabase.userWineStyleDao().queryBuilder();
                WhereCondition property = com.soltator.databasemanager.vivinomodels.UserWineStyleDao.Properties.User_id.eq(l);
                WhereCondition[] awherecondition = {
                    com.soltator.databasemanager.vivinomodels.UserWineStyleDao.Properties.Style_id.eq(long2)
                };
                querybuilder.where(property, awherecondition);
                querybuilder.limit(1);
                UserWineStyle userwinestyle = (UserWineStyle)querybuilder.unique();
                if (userwinestyle != null)
                    k = userwinestyle.getRatings_count();
                else
                    k = 0;
            } else {
                k = 0;
            }
            // The tracker's event count is read before tracking, and a failure in track is only
            // logged, so the level display below still runs.
            Tracker tracker = ((AppComponent)EntryPoints.get(CoreApplication.instance, api.AppComponent.class)).getTracker();
            AnalyticsEvent analyticsevent = AnalyticsEvent.WINESTYLE_ACTIVATIONS_LEVELUP;
            Integer integer = tracker.getEventCount(analyticsevent);
            try {
                Analytics.getInstance().track(analyticsevent, "winestyle", "", "winestyle_ratings", k, "new_level", s1, "Event occurences", integer);
            } catch (Exception exception2) {
                Log.e("d1", "error", exception2);
            }
            // A row for this style and level means the level-up was already recorded; if the query
            // throws, this stays null and the trophy path is taken.
            WineStyleLevelUp winestyleleveluplocal = null;
            try {
                QueryBuilder querybuilder1 = AppDatabase.daoSession().getWineStyleLevelUpDao().queryBuilder();
                WhereCondition property1 = com.soltator.databasemanager.vivinomodels.WineStyleLevelUpDao.Properties.Style_id.eq(winestyleId);
                WhereCondition[] awherecondition1 = {
                    com.soltator.databasemanager.vivinomodels.WineStyleLevelUpDao.Properties.Level_id.eq(winestylelevel.getId())
                };
                querybuilder1.where(property1, awherecondition1);
                winestyleleveluplocal = (WineStyleLevelUp)querybuilder1.unique();
            } catch (Exception exception1) {
                Log.e("d1", "Exception: ", exception1);
            }
            if (winestyleleveluplocal == null) {
                if (imageview != null)
                    imageview.setImageDrawable(ContextCompat.getDrawable(CoreApplication.instance, R.drawable.trophy));
                // The congratulation text needs a level name; with an empty name the text view
                // keeps its earlier content.
                if (textview != null && !TextUtils.isEmpty(s)) {
                    textview.setVisibility(View.VISIBLE);
                    textview.setText(String.format(activity.getString(R.string.wine_styles_congratulations), s));
                }
                // Inserts an animated row for this style and level on the first level-up this
                // adapter handles; once the row exists, later binds at the same count find it
                // above and take the next-level hint branch instead.
                if (!levelUpShown) {
                    levelUpShown = true;
                    try {
                        WineStyleLevelUp winestyleleveluplocal2 = new WineStyleLevelUp();
                        winestyleleveluplocal2.setAnimated(true);
                        winestyleleveluplocal2.setLevel_id(winestylelevel.getId());
                        winestyleleveluplocal2.setStyle_id(winestyleId);
                        AppDatabase.daoSession().getWineStyleLevelUpDao().insertOrReplace(winestyleleveluplocal2);
                    } catch (Exception exception3) {
                        levelUpShown = false;
                    }
                }
                // The only place the progress view receives true.
                flag = true;
            } else {
                showNextLevelHint(i, textview, winestylelevel, imageview, levelInfoContainer);
            }
        } else {
            // j goes negative only when a level was read, so showNextLevelHint, which reads the
            // level's id, gets a non-null level here.
            if (j < 0)
                showNextLevelHint(i, textview, winestylelevel, imageview, levelInfoContainer);
            else {
            // Reached when j is positive, or when j is 0 because no level was given; in that case
            // the plural text gets 0 and an empty name.
            if (imageview != null)
                imageview.setImageDrawable(AppCompatDrawableManager.get().getDrawable(CoreApplication.instance, R.drawable.small_info));
            if (textview != null)
                if (j == 1) {
                    showLevelInstructions(textview, i, j, s, R.string.wine_styles_instrctions_more_singular, levelInfoContainer);
                    try {
                        QueryBuilder querybuilder2 = AppDatabase.daoSession().getWineStyleLevelUpDao().queryBuilder();
                        WhereCondition property2 = com.soltator.databasemanager.vivinomodels.WineStyleLevelUpDao.Properties.Style_id.eq(winestyleId);
                        WhereCondition[] awherecondition2 = {
                            com.soltator.databasemanager.vivinomodels.WineStyleLevelUpDao.Properties.Level_id.eq(winestylelevel.getId())
                        };
                        querybuilder2.where(property2, awherecondition2);
                        WineStyleLevelUp winestyleleveluplocal3 = (WineStyleLevelUp)querybuilder2.unique();
                        if (winestyleleveluplocal3 != null) {
                            winestyleleveluplocal3.setAnimated(false);
                            AppDatabase.daoSession().getWineStyleLevelUpDao().delete(winestyleleveluplocal3);
                        }
                    } catch (Exception exception4) {
                        Log.e("d1", "Exception: ", exception4);
                    }
                } else {
                    showLevelInstructions(textview, i, j, s, R.string.wine_styles_instrctions_more, levelInfoContainer);
                }
            }
        }
    }
    // Runs on every path, including the no-ratings case, with the raw count.
    if (explorerProgress != null)
        explorerProgress.setProgress(i, flag);
    return;
}

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewgroup) {
        return new WineStyleViewHolder(EnumHelpers.inflateView(viewgroup, R.layout.wine_style_card, viewgroup, false));
    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder viewholder, int i) {
        WineStyleViewHolder vh = ((WineStyleViewHolder)viewholder);
        Long long1 = vintage.getLocal_wine().getStyle_id();
        WineStyle winestyle = AppDatabase.wineStyleDao().load(long1);
        if (long1 != null) {
            QueryBuilder querybuilder = AppDatabase.userWineStyleDao().queryBuilder();
            querybuilder.where(android.support.v4.media.f_2.g(UserWineStyleDao.Properties.User_id), new WhereCondition[] {
                UserWineStyleDao.Properties.Style_id.eq(long1)
            });
            querybuilder.limit(1);
            userStyle = (UserWineStyle)querybuilder.unique();
            level = null;
            if (userStyle != null)
                level = userStyle.getWineStyleLevel();
             vh.flipper.setVisibility(View.VISIBLE);
        if (winestyle != null) {  vh.flipper.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(winestyle.getRegional_name()))
                 vh.regionText.setText(winestyle.getRegional_name());
            if (!TextUtils.isEmpty(winestyle.getVarietal_name()))
                 vh.varietalText.setText(winestyle.getVarietal_name());
            String s = "";
            if (!TextUtils.isEmpty(winestyle.getName()))
                s = winestyle.getName();
            if (!TextUtils.isEmpty(winestyle.getBlurb()))
                 vh.kickerText.setText(winestyle.getBlurb());
             // The title container gets a new click listener on every bind that finds the style.
             vh.titleContainer.setOnClickListener(new ExpandToggleListener(this,vh));
            // With a record, its count selects the page and feeds updateLevel with the stored
            // level, e.g. 3 ratings show page 1 and 6 show page 2; without one, page 0 and a zero
            // count are used, so updateLevel only shows the instructions.
            if (userStyle != null) {
                int integer = userStyle.getRatings_count();
                // An average of exactly 0 is taken as no average and shows a prompt; otherwise one
                // decimal follows the label, e.g. 3.86 shows as 3.9.
                if (userStyle.getRatings_average() != 0.0F)
                   vh.ratingText.setText((new StringBuilder()).append(activity.getString(R.string.avg_text)).append(" ").append(String.format("%.1f", new Object[] {
                        Float.valueOf(userStyle.getRatings_average())
                    })).toString());
                else
                   vh.ratingText.setText(R.string.wine_styles_yourrating);
                // no ratings, up to five ratings and more each get their own page
                if (integer == 0)
                   vh.flipper.setDisplayedChild(0);
                else if (integer > 0 && integer <= 5)
                   vh.flipper.setDisplayedChild(1);
                else
                   vh.flipper.setDisplayedChild(2);
                updateLevel(integer,  vh.levelText, level,  vh.ratingImage, userStyle.getStyle_id(),  vh.emptyProgress,  vh.levelInfoContainer);
            } else {
               vh.flipper.setDisplayedChild(0);
                updateLevel(0,  vh.levelText, null,  vh.ratingImage, null,  vh.emptyProgress,  vh.levelInfoContainer);
            }
            // The branches below read back the page just chosen, so they must stay after that
            // choice.
            if ( vh.flipper.getDisplayedChild() == 0) {
               // 0xffffffff is -1, which is LayoutParams.MATCH_PARENT, and -2 is WRAP_CONTENT; on
               // this page the description is capped at seven lines.
               vh.descriptionText.setLayoutParams(new RelativeLayout.LayoutParams(0xffffffff, -2));
               vh.descriptionText.setMaxLines(7);
            // Holders are reused, so the previous page listener is removed before a new one is
            // added; without this each bind would stack another listener on the same pager.
            if (vh.pageChangeListener != null)
               vh.pager.removeOnPageChangeListener(vh.pageChangeListener);
            vh.pageChangeListener = new StylePageChangeListener(this);
            vh.pager.addOnPageChangeListener(vh.pageChangeListener);
                if (!TextUtils.isEmpty(winestyle.getDescription())) {
                   vh.descriptionText.setText(winestyle.getDescription());
                   vh.descriptionText.setOnClickListener(new ToggleClickListener(this));
                }
                // With no facts the whole flipper is hidden, even though page 0 is the one
                // displayed.
                if (winestyle.getWineStyleFactsList() != null && winestyle.getWineStyleFactsList().size() > 0) {
                   vh.flipper.setVisibility(View.VISIBLE);
                    List<WineStyleFacts> list1 = winestyle.getWineStyleFactsList();
                   vh.pager.setAdapter(new WineStyleFactsPagerAdapter(this, list1));
                   vh.pageIndicator.setViewPager( vh.pager);
                } else {
                   vh.flipper.setVisibility(View.GONE);
                }
            } else if ( vh.flipper.getDisplayedChild() == 1) {
               // On the one-to-five ratings page the description is capped at three lines, and a
               // style without a description hides both this container and the flipper.
               vh.ratingOneDescriptionText.setLayoutParams(new RelativeLayout.LayoutParams(0xffffffff, -2));
               vh.ratingOneDescriptionText.setMaxLines(3);
                if (!TextUtils.isEmpty(winestyle.getDescription())) {
                   vh.ratingOneContainer.setVisibility(View.VISIBLE);
                   vh.flipper.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(winestyle.getDescription())) {
                       vh.ratingOneDescriptionText.setText(winestyle.getDescription());
                       vh.ratingOneDescriptionText.setOnClickListener(new ToggleTabClickListener(this));
                    }
                } else {
                   vh.ratingOneContainer.setVisibility(View.GONE);
                   vh.flipper.setVisibility(View.GONE);
                }
            } else if ( vh.flipper.getDisplayedChild() == 2) {
                vh.flipper.setVisibility(View.VISIBLE);
                // Page 2 is only chosen when a record exists, so userStyle is non-null on this
                // page.
                if (userStyle != null) {
                    Ranking ranking = userStyle.getCountryRanking();
                    if (ranking != null) {
                         vh.countryRankContainer.setVisibility(View.VISIBLE);
                        int rank = ranking.getCurrent_rank();
                        // A current rank of 0 is treated as unranked and hides the container; a
                        // real rank and the previous rank are saved as strings in the wine
                        // preferences before the text is built from the rank and its ordinal
                        // suffix.
                        if (rank != 0) {
                            CoreApplication.instance.getWinePreferences().edit().putString("ranking_country", String.valueOf(rank)).apply();
                            Integer integer1 = ranking.getPrevious_rank();
                            CoreApplication.instance.getWinePreferences().edit().putString("previous_ranking_country", String.valueOf(integer1)).apply();
                            String s1 = String.format(activity.getString(R.string.wine_style_rank_with_placement), Integer.valueOf(ranking.getCurrent_rank()), OrdinalFormatter.suffix(activity, ranking.getCurrent_rank()));
                             vh.countryRankText.setText(s1);
                             // The country label uses the stored country preference, falling back
                             // to "us", upper-cased.
                             vh.yourCountryRankText.setText(String.format(activity.getString(R.string.winestyle_your_rank_in_country), CoreApplication.instance.getWinePreferences().getString("pref_key_country", "us").toUpperCase()));
                            int ratingsCount = userStyle.getRatings_count() != 0 ? userStyle.getRatings_count() : 0;
                             vh.countryRankContainer.setOnClickListener(new StyleRankClickListener(this, long1, s, ratingsCount));
                        } else {
                             vh.countryRankContainer.setVisibility(View.GONE);
                        }
                    } else {
                         vh.countryRankContainer.setVisibility(View.GONE);
                    }
                    Ranking ranking1 = userStyle.getFriendsRanking();
                    // For friends, a rank of 0 and a missing ranking both show the image with the
                    // add-friends text, but each sets a different click listener.
                    if (ranking1 != null) {
                        int rank = ranking1.getCurrent_rank();
                        if (rank != 0) {
                            CoreApplication.instance.getWinePreferences().edit().putString("ranking_friend", String.valueOf(rank)).apply();
                            Integer integer2 = ranking1.getPrevious_rank();
                            CoreApplication.instance.getWinePreferences().edit().putString("previous_ranking_friend", String.valueOf(integer2)).apply();
                             vh.friendsRankText.setVisibility(View.VISIBLE);
                             vh.friendsRankImage.setVisibility(View.GONE);
                            String s1 = String.format(activity.getString(R.string.wine_style_rank_with_placement), Integer.valueOf(ranking1.getCurrent_rank()), OrdinalFormatter.suffix(activity, ranking1.getCurrent_rank()));
                             vh.friendsRankText.setText(s1);
                             vh.yourFriendsRankText.setText(activity.getString(R.string.winestyle_your_rank_among_your_friends));
                            int ratingsCount = userStyle.getRatings_count() != 0 ? userStyle.getRatings_count() : 0;
                             vh.friendsRankContainer.setOnClickListener(new CursorPreferenceAdapter(this, long1, s, ratingsCount));
                        } else {
                             vh.friendsRankText.setVisibility(View.GONE);
                             vh.friendsRankImage.setVisibility(View.VISIBLE);
                             vh.friendsRankText.setText("");
                             vh.yourFriendsRankText.setText(activity.getString(R.string.add_friends_to_compare_wine_style_experience));
                             vh.friendsRankContainer.setOnClickListener(new AddFriendsClickListener(this));
                        }
                    } else {
                         vh.friendsRankText.setVisibility(View.GONE);
                         vh.friendsRankImage.setVisibility(View.VISIBLE);
                         vh.friendsRankText.setText("");
                         vh.yourFriendsRankText.setText(activity.getString(R.string.add_friends_to_compare_wine_style_experience));
                         vh.friendsRankContainer.setOnClickListener(new ProfileSetupClickListener(this));
                    }
                }
            }
        }
        }
    }



    // Shows how many ratings the next level needs, or hides the hint when there is no next level.
    public final void showNextLevelHint(int i, TextView textview, WineStyleLevel currentlevel, ImageView imageview, View levelInfoContainer) {
        WineStyleLevel winestylelevel1;
        int k;

        // The next level is taken as the row whose id is the current id plus one; e.g. a current
        // level 2, a level 3 threshold of 25 and 12 ratings give 13 remaining. When no such row
        // exists, both icon and text are hidden. currentlevel must be non-null because its id is
        // read before the try.
        long l = 1L + currentlevel.getId();
        QueryBuilder querybuilder = AppDatabase.wineStyleLevelDao().queryBuilder();
        querybuilder.where(WineStyleLevelDao.Properties.Id.eq(l), new WhereCondition[0]);
        winestylelevel1 = (WineStyleLevel) querybuilder.unique();
        try {
            if (winestylelevel1 != null) {
                String s = winestylelevel1.getName();
                // Only the plural text is used here, even when k is 1.
                k = winestylelevel1.getThresholds_ratings_count().intValue() - i;
                if (imageview != null)
                    imageview.setImageDrawable(AppCompatDrawableManager.get().getDrawable(CoreApplication.instance, R.drawable.small_info));
                if (textview != null)
                    showLevelInstructions(textview, i, k, s, R.string.wine_styles_instrctions_more, levelInfoContainer);
            } else {
                if (imageview != null)
                    imageview.setVisibility(View.GONE);
                if (textview != null)
                    textview.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            Log.e("d1", (new StringBuilder()).append("Exception: ").append(
                    exception).toString());
        }
    }

    // The level hint is only shown while the style has at most 25 ratings.
    public final void showLevelInstructions(TextView textview, int i, int j, String s, int k, View levelInfoContainer) {
        // The container is hidden first, so a count above 25 leaves it hidden while the text
        // view's own visibility stays as it was. The string resource k receives the remaining
        // count as text and the level name, e.g. j of 3 and a level named Expert fill in 3 and
        // Expert.
        levelInfoContainer.setVisibility(View.GONE);
        if (i <= 25) {
            levelInfoContainer.setVisibility(View.VISIBLE);
            textview.setVisibility(View.VISIBLE);
            textview.setText(String.format(activity.getString(k), new Object[]{
                    String.valueOf(j),
                    s
            }));
        }
    }

    /**
     * Holds the card's views, looked up once per inflated layout; pageChangeListener is the only
     * mutable field, kept so the next bind can remove it from the pager.
     */
    public static final class WineStyleViewHolder extends RecyclerView.ViewHolder {

        public final TextView descriptionText;
        public final TextView descriptionExpandedText;
        public final ViewFlipper flipper;
        public final TextView regionText;
        public final TextView descriptionRatingOneText;
        public final TextView ratingText;
        public final TextView levelText;
        public final TextView varietalText;
        public final TextView kickerText;
        public final ImageView ratingImage;
        public final View titleContainer;

        public final ViewPager pager;
        public final CirclePageIndicator pageIndicator;
        public ViewPager.OnPageChangeListener pageChangeListener;

        public final LinearLayout ratingOneContainer;
        public final TextView ratingOneDescriptionText;

        public final LinearLayout countryRankContainer;
        public final LinearLayout friendsRankContainer;
        public final SpannableTextView countryRankText;
        public final TextView yourCountryRankText;
        public final SpannableTextView friendsRankText;
        public final ImageView friendsRankImage;
        public final TextView yourFriendsRankText;
        public final ExplorerProgress emptyProgress;
        public final View levelInfoContainer;

        public WineStyleViewHolder(View view) {
            super(view);
            flipper = (ViewFlipper) itemView.findViewById(R.id.viewFlipperWineStyle);
            regionText = (TextView) itemView.findViewById(R.id.winestyleRegion);
            varietalText = (TextView) itemView.findViewById(R.id.winestyletype);
            kickerText = (TextView) itemView.findViewById(R.id.txtKicker);
            titleContainer = itemView.findViewById(R.id.llForTitleDescAndCharacteristics);
            descriptionExpandedText = (TextView) itemView.findViewById(R.id.txtDescriptionExpanded);
            descriptionRatingOneText = (TextView) itemView.findViewById(R.id.txtDescriptionExpandedratingone);
            ratingText = (TextView) itemView.findViewById(R.id.winestyleRatingtxt);
            levelText = (TextView) itemView.findViewById(R.id.winestyleleveltxt);
            ratingImage = (ImageView) itemView.findViewById(R.id.imgrating);
            descriptionText = (TextView) itemView.findViewById(R.id.txtStyleDescription);
            pager = (ViewPager) itemView.findViewById(R.id.viewFlipperWithIndicatorLayout);
            pageIndicator = (CirclePageIndicator) itemView.findViewById(R.id.indicator);


            ratingOneContainer = (LinearLayout) itemView.findViewById(R.id.llwinestyleratingone);
            ratingOneDescriptionText = (TextView) itemView.findViewById(R.id.txtDescriptionratingone);

            countryRankContainer = (LinearLayout) itemView.findViewById(R.id.OverallRankInCountry);
            friendsRankContainer = (LinearLayout) itemView.findViewById(R.id.RankAmongstFriends);
            countryRankText = (SpannableTextView) itemView.findViewById(R.id.txtOverallRankInCountry);
            yourCountryRankText = (TextView) itemView.findViewById(R.id.txtYourRankInCountry);
            friendsRankText = (SpannableTextView) itemView.findViewById(R.id.txtRankAmongstFriends);
            friendsRankImage = (ImageView) itemView.findViewById(R.id.imageforrating);
            yourFriendsRankText = (TextView) itemView.findViewById(R.id.txtYourRankAmongYourFriends);
            emptyProgress = (ExplorerProgress) itemView.findViewById(R.id.expEmptyProgress);
            levelInfoContainer = itemView.findViewById(R.id.level_info_container);
        }
    }
}
