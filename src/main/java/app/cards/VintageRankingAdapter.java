/*
 * Binds the ranking card on a wine page. updateRankings chooses world and region rankings from the
 * vintage itself or from its wine, and sets the card's visibility from them. onBindViewHolder
 * turns the ranks it has on in the stats card. For a user's vintage it also asks findRatingPlace
 * for the vintage's place among stored vintages of the same style, or of the same region when
 * there is no style. It writes that place as a formatted sentence. getRankPercentile separately
 * turns a ranking into a clamped fraction.
 */
package app.cards;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.RankingItem;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.VintageStatisticsDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.views.WineRankingStatsCard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.database.AppDatabase;
import app.feed.SectionedAdapter;
import app.scan.ui.WineTypeNames;
import app.ui2.ListUtils;
import app.util.EnumHelpers;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import soltator.web.app.R;

public final class VintageRankingAdapter extends BaseItemAdapter {
    public static final int DEFAULT_RANK;
    public final Context context;
    /**
     * Format strings are read once here. The nth forms take a place first, then names; the best
     * forms take only names.
     */
    public final String nthStyleFormat;
    public final String bestStyleFormat;
    public final String nthRegionFormat;
    public final String bestRegionFormat;
    public Vintage vintage;
    /**
     * Both ranks stay null until updateRankings sets them, and onBindViewHolder only turns on a
     * rank that is non-null.
     */
    public RankingItem worldRank;
    public RankingItem regionRank;
    public final UserVintage userVintage;

    public VintageRankingAdapter(SectionedAdapter adapter, Context context, UserVintage userVintage, Vintage vintage) {
        super(adapter);
        this.userVintage = userVintage;
        this.context = context;
        this.vintage = vintage;
        this.nthStyleFormat = context.getString(R.string.this_is_the_nth_best_style_in_your_history);
        this.bestStyleFormat = context.getString(R.string.this_is_the_best_style_in_your_history);
        this.nthRegionFormat = context.getString(R.string.this_is_the_nth_best_wine_type_region_name_in_your_history);
        this.bestRegionFormat = context.getString(R.string.this_is_the_best_wine_type_region_name_in_your_history);
    }

    /* Rank as a fraction of the total, kept between 0.01 and 0.99; -1 when the ranking is not valid. */
    public static float getRankPercentile(RankingItem item) {
        long total = item.total;
        long rank = item.rank;
        float percentile;
        // A rank above the total, or a total of zero or less, gives -1 without dividing.
        if (rank > total || total <= 0L) {
            percentile = -1.0F;
        } else {
            // Example: rank 3 of 200 is 1.5 percent, ceil 2, kept as 0.015. Rank 1 of 200 is 0.5
            // percent, ceil 1, so it becomes 0.01. Rank 199 of 200 is 99.5 percent, ceil 100, so
            // it becomes 0.99. Rank 0 gives 0 and also becomes 0.01.
            percentile = (float) rank / total;
            double percent = 100.0F * percentile;
            if (Math.ceil(percent) <= 1.0) {
                percentile = 0.01F;
            } else if (Math.ceil(percent) >= 99.0) {
                percentile = 0.99F;
            }
        }
        return percentile;
    }

    /**
     * Wraps text in a font tag carrying the smoke color's hex value, so it shows in that color
     * once onBindViewHolder passes the formatted string through Html.fromHtml.
     */
    public final String wrapInSmokeColor(final String text) {
        return "<font color=\"" + ListUtils.getHexString(this.context, R.color.smoke) + "\">" + text + "</font>";
    }

    public final synchronized void updateRankings(final Vintage vintage) {
        try {
            // The vintage's own ranking is used only when its statistics status is NORMAL, its
            // year is not empty and it has a ranking. Otherwise the wine's ranking is used, if
            // present.
            if (vintage.getLocal_statistics().getStatus() == StatisticsStatus.NORMAL && !"".equals(vintage.getYear()) && vintage.getVintageRanking() != null) {
                this.worldRank = vintage.getVintageRanking().getGlobal();
                this.regionRank = vintage.getVintageRanking().getRegion();
            } else if (vintage.getLocal_wine().getWineRanking() != null) {
                this.worldRank = vintage.getLocal_wine().getWineRanking().getGlobal();
                this.regionRank = vintage.getLocal_wine().getWineRanking().getRegion();
            }
        } catch (final Exception e) {
            Log.e("s", "Exception", e);
        }
        // The card is visible when at least one rank is set, including a rank kept from an earlier
        // call.
        this.visible = (this.worldRank != null || this.regionRank != null);
    }

    /**
     * Returns the place of vintageId among vintages that have a user vintage row and whose wine
     * matches whereCondition, ordered by ratings average. First place is returned as "1"; other
     * places get an ordinal suffix from string resources. The result is null when the id is null,
     * nothing matches, or no place is found.
     */
    public final String findRatingPlace(Long vintageId, WhereCondition whereCondition) {
        if (vintageId == null)
            return null;

        QueryBuilder<Wine> query = AppDatabase.getWineDao()
                .queryBuilder();
        query.where(whereCondition, new WhereCondition[0]);
        List<Wine> listWine = query
                .list();
        if (listWine == null)
            return null;

        // Records how many wines matched as a Crashlytics custom key, so crash reports carry it.
        FirebaseCrashlytics.getInstance().setCustomKey("listWineSize", Integer.toString(listWine.size()));

        if (listWine.size() <= 0)
            return null;

        List<Long> wineIdentifierList = new ArrayList<>(listWine.size());
        for (Wine wine : listWine) {
            wineIdentifierList.add(wine.getId());
        }

        QueryBuilder<Vintage> vintageQuery = AppDatabase.getVintageDao().queryBuilder();
        vintageQuery.join(UserVintage.class, UserVintageDao.Properties.Vintage_id);
        // Only the first 999 wine ids go into the IN clause, and the join keeps only vintages with
        // a matching user vintage.
        vintageQuery.where(VintageDao.Properties.Wine_id.in(wineIdentifierList.subList(0, Math.min(wineIdentifierList.size(), 999))));
        List<Vintage> listVintage = vintageQuery.list();

        if (listVintage == null || listVintage.size() <= 0)
            return null;

        List<Long> vintageIdentifierList;
        List<VintageStatistics> listVintageStatistics = new ArrayList<>(listVintage.size());

        // Statistics are queried in chunks of at most 999 ids
        int index = 0;
        while (listVintage.size() > index) {

            int itemsCount = Math.min(listVintage.size() - index, 999);
            List<Vintage> subVintage = listVintage.subList(index, index + itemsCount);
            index += itemsCount;

            vintageIdentifierList = new ArrayList<>(subVintage.size());
            for (final Vintage item : subVintage) {
                vintageIdentifierList.add(item.getId());
            }

            QueryBuilder<VintageStatistics> queryStats = AppDatabase.getDaoSession().getVintageStatisticsDao()
                    .queryBuilder();
            queryStats.where(VintageStatisticsDao.Properties.Id.in(vintageIdentifierList.toArray()));
            // Each chunk is sorted by descending average, and chunks are appended one after
            // another, so the order holds within each chunk of up to 999 ids.
            queryStats.orderDesc(VintageStatisticsDao.Properties.Ratings_average);


            listVintageStatistics.addAll(queryStats.list());
        }


        Iterator<VintageStatistics> vintageIterator = listVintageStatistics.iterator();

        VintageStatistics vs;
        Float rank;
        Integer previousRank, ranking = null;
        // Places are dense: equal averages share a place and the next distinct average takes the
        // next number. Example: averages 4.5, 4.5 and 4.2 give places 1, 1 and 2.
        int currentRank = 1;
        boolean found;

        while (vintageIterator.hasNext()) {
            vs = vintageIterator.next();
            rank = vs.getRatings_average();
            previousRank = ranking;
            if (rank != null) {
                // Averages are cut to hundredths before comparing, so 4.256 and 4.25 both give 425
                // and share a place. A null average leaves both ranking and place unchanged.
                ranking = (int) (rank * 100);
                if (previousRank == null) {
                    previousRank = ranking;
                } else {
                    if (previousRank.intValue() != ranking) {
                        previousRank = ranking;
                        currentRank++;
                    }
                }
            }
            found = vintageId == vs.getId();
            if (found) {
                // A matched vintage with no average returns null, so no sentence is shown for it.
                if (previousRank != null && rank != null) {
                    String currentRankStr;
                    if (currentRank == 1) {
                        return Long.toString(currentRank);
                    } else {
                        currentRankStr = context.getString(R.string.th);
                        if (currentRank == 1) {
                            currentRankStr = currentRank + context.getString(R.string.st);
                        } else if (currentRank == 11 || currentRank % 100 == 11 || currentRank == 12 || currentRank % 100 == 12 || currentRank == 13 || currentRank % 100 == 13) {
                            currentRankStr = currentRank + context.getString(R.string.th);
                        } else if (currentRank != 0) {
                            if (currentRank % 10 == 1)
                                currentRankStr = currentRank + context.getString(R.string.st);
                            else if (currentRank % 10 == 2)
                                currentRankStr = currentRank + context.getString(R.string.nd);
                            else if (currentRank % 10 == 3)
                                currentRankStr = currentRank + context.getString(R.string.rd);
                            else
                                currentRankStr = currentRank + context.getString(R.string.th);
                        }
                        return currentRankStr;
                    }
                }
                // The search stops at the matched vintage even when it produced no place.
                break;
            }
        }

        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RankingViewHolder item = (RankingViewHolder) holder;

        // Get region and style
        Region reg = null;
        WineType wineType = null;
        if (vintage != null && vintage.getLocal_wine() != null) {
            Wine localWine = vintage.getLocal_wine();
            wineType = localWine != null ? localWine.getType_id() : null;
        }
        Wine wine = (vintage != null && vintage.getLocal_wine() != null ? vintage.getLocal_wine() : null);
        if (wine != null && wine.getLocal_region() != null) {
            reg = wine.getLocal_region();
        }
        WineStyle style = null;
        if (wine != null && wine.getWineStyle() != null) {
            style = (vintage.getLocal_wine().getWineStyle());
        }

        if (worldRank != null) {
            item.statsCard.showWorldRank(true);
        }

        if (regionRank != null) {
            String regionName = "";
            if (reg != null && reg.getName() != null) {
                regionName = reg.getName();
            }
            item.statsCard.showRegionRank(true, regionName);
        }

        // The style line is hidden first so a recycled view does not keep an older sentence. It is
        // shown again only when a place is found.
        item.styleContainer.setVisibility(View.GONE);
        if (userVintage != null) {
            // Style comes first. The region sentence is tried only when the wine has no style, the
            // region and wine type are known, the type is not UNKNOWN and the user vintage has no
            // local corrections.
            if (style != null) {
                if (style.getName() != null) {
                    // findRatingPlace runs its database queries synchronously during this bind.
                    String currentRank = findRatingPlace(userVintage.getVintage_id(), WineDao.Properties.Style_id.eq(style.getId()));
                    if(currentRank != null) {
                        Spanned serverMessageSpanned;
                        // Place "1" uses the best format, which takes only the style name; any
                        // other place also passes the place string.
                        if (currentRank.equals("1")) {
                            serverMessageSpanned = Html.fromHtml(String.format(bestStyleFormat, wrapInSmokeColor(style.getName())));
                            item.styleText.setText(serverMessageSpanned);
                            item.styleContainer.setVisibility(View.VISIBLE);
                        } else {
                            serverMessageSpanned = Html.fromHtml(String.format(nthStyleFormat, wrapInSmokeColor(currentRank), wrapInSmokeColor(style.getName())));
                            item.styleText.setText(serverMessageSpanned);
                            item.styleContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (reg != null && wineType != null && wineType != WineType.UNKNOWN && userVintage.getLocal_corrections() == null) {
                String currentRank = findRatingPlace(userVintage.getVintage_id(), WineDao.Properties.Region_id.eq(reg.getId()));
                if(currentRank != null) {
                    Spanned serverMessageSpanned;
                    if (currentRank.equals("1")) {
                        // The region name, when present, is wrapped with a leading space;
                        // otherwise an empty string fills that slot.
                        serverMessageSpanned = Html.fromHtml(String.format(bestRegionFormat, wrapInSmokeColor(WineTypeNames.getDisplayName(wineType, context.getResources())), reg.getName() != null ? wrapInSmokeColor(" " + reg.getName()) : ""));
                        item.styleText.setText(serverMessageSpanned);
                        item.styleContainer.setVisibility(View.VISIBLE);
                    } else {
                        serverMessageSpanned = Html.fromHtml(String.format(nthRegionFormat, wrapInSmokeColor(currentRank), wrapInSmokeColor(WineTypeNames.getDisplayName(wineType, context.getResources())), reg.getName() != null ? wrapInSmokeColor(" " + reg.getName()) : ""));
                        item.styleText.setText(serverMessageSpanned);
                        item.styleContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        }


        // The Handler is bound to the looper of the thread running the bind. It runs a
        // DispatchRunnable with this adapter and holder after 2000 ms.
        final Handler handler = new Handler();
        handler.postDelayed(new app.dispatch2.DispatchRunnable(12, this, item), 2000);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RankingViewHolder(EnumHelpers.inflateView(parent, R.layout.wineranking, parent, false));
    }



    /**
     * Holds the stats card, style container and style text found in the wineranking layout.
     */
    public static final class RankingViewHolder extends RecyclerView.ViewHolder {
        public final TextView styleText;
        public final LinearLayout styleContainer;
        public final WineRankingStatsCard statsCard;
        public RankingViewHolder(View itemView) {
            super(itemView);
            statsCard = (WineRankingStatsCard) itemView.findViewById(R.id.wineRankingNewStatsCard);
            styleContainer = (LinearLayout) itemView.findViewById(R.id.containerStyle);
            styleText = (TextView) itemView.findViewById(R.id.textViewStyle);
        }
    }

    static {
        DEFAULT_RANK = 0;
    }
}
