/*
 * Builds the personal log section for one vintage: a header plus a nested RecyclerView whose
 * adapter is a private AdapterManager holding two sections, the log rows in DrinkingWindowHost and
 * the user's reviews in CurrentUserReviewAdapter. setDrinkingWindow and the underscore methods
 * each add at most one ListItemModel to the host's items. Most insert at index 0, so later calls
 * end up above earlier ones, while _place and _priceEntry append at the end. None of these
 * methods, nor setReviews, notifies anything; callers fill rows and reviews, then call refreshAll.
 * onBindViewHolder shows the header only when the nested manager reports items.
 */
package app.cards;

import app.ui2.PriceUtils;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.TextUtils;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.database.AppDatabase;
import app.feed.AdapterManager;
import app.feed.ActionClickListener;
import app.base.ActivityHost;
import app.listeners2.ActionClickListener3;
import app.settings.AppSettings;
import app.snackbar.ClickActionListener;
import app.ui2.AccountNavigator;
import app.ui2.UserVintageUtils;
import app.util.EnumHelpers;

import soltator.web.app.R;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.Property;

public final class VintageLogAdapter extends BaseItemAdapter {

    /**
     * The review section of the nested list; its vintage is set in the constructor.
     */
    public final CurrentUserReviewAdapter reviewAdapter;

    /**
     * Holds the log rows in its items list, which every builder method below adds to.
     */
    public final DrinkingWindowHost itemBuilder;

    /**
     * Nested adapter holding both sections, set on the inner RecyclerView of each holder this
     * adapter creates.
     */
    public final AdapterManager adapterManager = new AdapterManager();

    public VintageLogAdapter(
            ActivityHost delegator,
            AppCompatActivity activity,
            Vintage vintage) {
        super(delegator);

        // The rows section is added to the manager first and the review section second.
        this.itemBuilder = new DrinkingWindowHost(this.adapterManager, activity);
        this.adapterManager.addAdapter(this.itemBuilder);
        reviewAdapter = new CurrentUserReviewAdapter(activity, this.adapterManager);
        this.adapterManager.addAdapter(reviewAdapter);
        reviewAdapter.vintage = vintage;
    }

    /**
     * Sets the drinking window item to show for the current model.
     */
    public final void setDrinkingWindow(UserVintage userVintage) {
        /**
         * {@link #itemBuilder}
         */
        DrinkingWindowHost widgetWineLogListItemModelBuilder = this.itemBuilder;
        final DrinkingWindow drinkingWindow;
        // A null user vintage, or one without a drinking window, adds nothing.
        if (userVintage != null) {
            drinkingWindow = userVintage.getDrinkingWindow();
        } // end if
        else {
            drinkingWindow = null;
        } // end else

        if (drinkingWindow != null) {
            // requestCode holds the window's start year; it is used in the label and also passed
            // to the click listener.
            final int requestCode = drinkingWindow.getStart_year();
            int end_year = drinkingWindow.getEnd_year();
            // The years are joined with a spaced dash, so a start of 2020 and an end of 2030 give
            // "2020 - 2030".
            final String chain = requestCode + " - " + end_year;
            final DrinkingWindowClickListener onClickAction =
                    new DrinkingWindowClickListener(widgetWineLogListItemModelBuilder, requestCode, end_year);
            final List<ListItemModel> itemModels = widgetWineLogListItemModelBuilder.items;

            // Inserted at the front. The last three arguments, which carry an icon, label and
            // action in _wishlistItem, are null here.
            itemModels.add(0, new ListItemModel(
                    11, R.drawable.ic_date_24,
                    chain, onClickAction, null, null, null
            ));
        } // end if
    }

    public final void setPresenter() {
        this.itemBuilder.setMode(2);
    }

    /**
     * Refreshes the adapters.
     */
    public final void refreshAll() {
        // The only method here that notifies; call it after the builder methods and setReviews.
        this.itemBuilder.notifyChanged();
        reviewAdapter.notifyChanged();
    }

    @Override
    public final void onStop() {
    }

    /**
     * Sets the reviews.
     */
    public final void setReviews(List<Review> list) {
        // Locked on the review adapter, the monitor its getItemCount and onBindViewHolder use, so
        // a bind never sees the list between clear and addAll. A null list throws at addAll after
        // the old reviews are already cleared.
        synchronized (reviewAdapter) {
            reviewAdapter.reviews.clear();
            reviewAdapter.reviews.addAll(list);
        } // end synchronized block
    }

    /**
     * Adds the latest cellar history entry of the wine to the log.
     */
    public final void _cellarHistory(UserVintage localModel, Vintage remoteModel) {
        /**
         * {@link #itemBuilder}
         */
        DrinkingWindowHost itemModelBuilder = this.itemBuilder;

        // Without a remote vintage there is no id to query, so nothing is added.
        if (remoteModel == null) {
            return;
        } // end if

        // Setup click listener.
        final ActionClickListener clickListener =
                new ActionClickListener(1, itemModelBuilder, localModel, remoteModel);

        // Get the text to show in log item.

        /* Get ID of vintage from remote model to reference. */
        final long id = remoteModel.getId();

        /* Retrieve entry based on ID and user ID. */
        QueryBuilder query = AppDatabase.getUserVintageDao().queryBuilder();

        // The cellar count must be above 0; this is combined with the two further conditions
        // below, one of them the vintage id.
        final WhereCondition condition =
                UserVintageDao.Properties.Cellar_count.gt(0);
        final WhereCondition[] conditions = new WhereCondition[]{
                android.support.v4.media.f_2.g(UserVintageDao.Properties.User_id),
                UserVintageDao.Properties.Vintage_id.eq(id)
        };
        query.where(condition, conditions);

        // Limiting to one row keeps unique() from failing when several rows match.
        query.limit(1);

        /* Get the one and only user vintage record. */
        UserVintage userVintageModel = (UserVintage) query.unique();

        final String text;
        if (userVintageModel != null) {
            /* Get how many bottles the user has left of this wine. */
            final int quantity = userVintageModel.getCellar_count();
            final String s = itemModelBuilder.context.getResources()
                    .getQuantityString(R.plurals.bottle_plural, quantity, quantity);

            /**
             * Get the latest local cellar entry for the current wine.
             *
             * @see UserCellarDao
             */
            query = AppDatabase.getUserCellarDao().queryBuilder();

            // Cellar history entries are matched on Local_cellar_id against the remote vintage id.
            final WhereCondition localIdCondition =
                    UserCellarDao.Properties.Local_cellar_id.eq(id);
            query.where(localIdCondition, new WhereCondition[0]);

            final Object object = android.support.v4.media.d_2.k(query, " DESC",
                    new Property[]{UserCellarDao.Properties.Created_at}, 1);
            final UserCellar userCellar = (UserCellar) object;

            // A null result means there is no history entry, so no row is added.
            if (userCellar != null) {
                final int oldCellarQuantity = userCellar.getCount();
                Date time = userCellar.getCreated_at();
                // Only add and consume entries produce text. For example, an add entry of 2 picks
                // the cellar_history_added form for 2, filled with the bottles text, the 2 and the
                // formatted date; any other type leaves text null.
                if (CellarHistoryType.add.equals(userCellar.getType())) {
                    text = itemModelBuilder.context.getResources()
                            .getQuantityString(R.plurals.cellar_history_added, oldCellarQuantity,
                                    s, oldCellarQuantity, AccountNavigator.DATE_FORMAT.format(time));
                } // end if
                else if (CellarHistoryType.consume.equals(userCellar.getType())) {
                    text =
                            itemModelBuilder.context.getResources()
                                    .getQuantityString(R.plurals.cellar_history_drank, oldCellarQuantity,
                                            s, oldCellarQuantity, AccountNavigator.DATE_FORMAT.format(time));
                } // end else if
                else {
                    // Default empty text.
                    text = null;
                } // end else
            } // end if
            else {
                text = null;
            }
        } // end if
        else {
            // Nohing found for this wine.
            text = null;
        } // end else

        // Update the log item.
        if (text != null) {
            // Inserted at the front, like most rows.
            List<app.cards.ListItemModel> itemModels = itemModelBuilder.items;
            itemModels.add(0, new ListItemModel(
                    5,
                    R.drawable.ic_cellar_front_16dp,
                    text,
                    clickListener,
                    null,
                    null,
                    null
            ));
        } // end if
    }

    public final void _emptyCellarNote(UserVintage userVintage) {
        /**
         * {@link #itemBuilder}
         */
        DrinkingWindowHost itemModelBuilder = this.itemBuilder;

        // Only for a vintage that was cellared at some point and now has exactly zero bottles; a
        // count of 1 or more, or no cellared date, adds nothing.
        if (userVintage != null &&
                userVintage.getCellared_at() != null
                && userVintage.getCellar_count() == 0) {
            final CellarNoteAction action =
                    new CellarNoteAction(itemModelBuilder, userVintage, 0);
            final List<app.cards.ListItemModel> itemModels = itemModelBuilder.items;
            String header = itemModelBuilder.context.getString(R.string.none_left_in_you_cellar);
            // The row text carries HTML markup: a grey font colour on the hint and a line break
            // between header and hint.
            String noneLeftInCellarHint = "<font color=\"#a8a5a3\">" + itemModelBuilder.context.getString(R.string.you_had_this_before) + "</font>";
            String text = header + "<br/>" + noneLeftInCellarHint;
            app.cards.ListItemModel listItemModel =
                    new ListItemModel(
                            6,
                            R.drawable.ic_cellar_front_16dp,
                            text, action,
                            null,
                            null,
                            null
                    );
            itemModels.add(0, listItemModel);
        } // end if
    }

    /**
     * Add wishlist info.
     */
    public final void _wishlistItem(UserVintage userVintage, Vintage vintage) {
        DrinkingWindowHost itemModelBuilder = this.itemBuilder;

        // A row is added only when UserVintageUtils reports the pair as wishlisted.
        if (!UserVintageUtils.isWishlisted(userVintage, vintage)) {
            return;
        }

        final ClickActionListener removeAction =
                new ClickActionListener(11, userVintage, vintage);
        // No main click action, only a trash button labelled remove that runs removeAction.
        itemModelBuilder.items.add(0, new ListItemModel(
                1, R.drawable.ic_wishlist_16dp,
                itemModelBuilder.context.getString(R.string.wish_listed),
                null,
                R.drawable.btn_trash_small,
                R.string.remove,
                removeAction
        ));
    }

    /**
     * Adds the count of other user vintages of this wine, if there are at least two.
     */
    public final void _otherUserVintageInYourWines(Vintage vintage, int otherUserVinageCount) {
        /**
         * {@link #itemBuilder}
         */
        DrinkingWindowHost itemModelBuilder = this.itemBuilder;

        // A count of 0 or 1 adds nothing; a count of 3 yields the plural text filled with 3.
        if (otherUserVinageCount < 2) {
            return;
        } // end if

        // Show that we have others.
        final String text = itemModelBuilder.context.getResources()
                .getQuantityString(R.plurals.x_other_user_vintage_in_my_wines,
                        otherUserVinageCount, otherUserVinageCount);
        final ActionClickListener3 otherUsersClickAction = new ActionClickListener3(11,
                itemModelBuilder,
                vintage
        );
        List<ListItemModel> itemModels = itemModelBuilder.items;
        itemModels.add(0, new ListItemModel(
                7,
                R.drawable.ic_bottles_16dp,
                text,
                otherUsersClickAction,
                null,
                null,
                null
        ));
    }

    /**
     * Shows the personal note for a vintage.
     */
    public final void _personalNote(UserVintage userVintage) {
        /**
         * {@link #itemBuilder}
         */
        DrinkingWindowHost itemModelBuilder = this.itemBuilder;

        // userVintage must not be null, and a row is added even when the note is null or empty.
        String series = userVintage.getPersonal_note();

        final CellarNoteAction action = new CellarNoteAction(itemModelBuilder, userVintage, 1);
        // The same action serves both the row click and the edit button.
        itemModelBuilder.items.add(0, new ListItemModel(
                4,
                R.drawable.ic_paperclip_16dp,
                series,
                action, R.drawable.ic_edit,
                R.string.edit,
                action));
    }

    /**
     * Adds the place to the log.
     *
     * @param userVintage The user vintage object.
     */
    public final void _place(final UserVintage userVintage) {
        /**
         * {@link #itemBuilder}
         */
        DrinkingWindowHost itemModelBuilder = this.itemBuilder;
        // userVintage must not be null; without a place nothing is added.
        Place place = userVintage.getPlace();

        if (place != null) {
            String fragmentTitle = place.getName();
            final PlaceAction itemClickListener = new PlaceAction(itemModelBuilder, userVintage, 0);

            // Appended at the end, unlike most rows, which go to the front.
            itemModelBuilder.items.add(new ListItemModel(
                    3,
                    R.drawable.ic_location_16dp,
                    fragmentTitle,
                    itemClickListener,
                    null,
                    null,
                    null
            ));
        } // end if
    }

    /**
     * Adds the price entry.
     */
    public final void _priceEntry(final UserVintage userVintage) {
        /**
         * {@link #itemBuilder}
         */
        DrinkingWindowHost itemModelBuilder = this.itemBuilder;
        // The date is formatted with the application context, while the strings below come from
        // the host's context.
        final Context context = CoreApplication.instance;

        /* Get dated string. */
        final String format = TextUtils.getTime(userVintage.getCreated_at(),
                AppSettings.getInstance().getLocale(), context);

        /* Construct the text to show. */
        final String formattedStr;
        final View.OnClickListener listener;
        // The first matching branch wins. A price whose local location has a name uses that name;
        // otherwise a place with a local location uses the place name. A price without a local
        // location shows only the date and price, and no price shows only the date.
        if (userVintage.getLocal_price() != null &&
                userVintage.getLocal_price().getLocal_location() != null &&
                !android.text.TextUtils.isEmpty(userVintage.getLocal_price().getLocal_location().getName())) {
            final ActionClickListener3 priceClickListener =
                    new ActionClickListener3(12, itemModelBuilder, userVintage);
            listener = priceClickListener;
            // The date is upper-cased with the English locale whatever the app locale is.
            final String format1 = itemModelBuilder.context.getString(R.string.date_location_price_placeholder_for_log_4,
                    format.toUpperCase(Locale.ENGLISH),
                    userVintage.getLocal_price().getLocal_location().getName(), PriceUtils.formatPrice(userVintage));
            formattedStr = format1;
        } // end if
        else if (userVintage.getLocal_price() != null &&
                userVintage.getPlace() != null &&
                userVintage.getLocal_price().getLocal_location() != null) {
            final PlaceAction placeAction = new PlaceAction(itemModelBuilder, userVintage, 1);
            listener = placeAction;
            formattedStr = itemModelBuilder.context.getString(R.string.date_location_price_placeholder_for_log_4,
                    format.toUpperCase(Locale.ENGLISH),
                    userVintage.getPlace().getName(), PriceUtils.formatPrice(userVintage));
        } // end else if
        else if (userVintage.getLocal_price() != null &&
                userVintage.getPlace() != null &&
                userVintage.getLocal_price().getLocal_location() != null) {
            final PlaceAction placeAction = new PlaceAction(itemModelBuilder, userVintage, 1);
            listener = placeAction;
            formattedStr = itemModelBuilder.context.getString(R.string.date_location_price_placeholder_for_log_2,
                    format.toUpperCase(Locale.ENGLISH),
                    userVintage.getPlace().getName());
        } // end else if
        else if (userVintage.getLocal_price() != null) {
            final ActionClickListener3 receiptShareClickListener =
                    new ActionClickListener3(12, itemModelBuilder, userVintage);
            listener = receiptShareClickListener;
            String format2 = itemModelBuilder.context.getString(R.string.date_location_price_placeholder_for_log_3,
                    format.toUpperCase(Locale.ENGLISH),
                    PriceUtils.formatPrice(userVintage));
            formattedStr = format2;
        } // end else if
        else {
            // With no local price the row shows only the date and is not clickable.
            formattedStr = itemModelBuilder.context.getString(R.string.date_location_price_placeholder_for_log_1,
                    format.toUpperCase(Locale.ENGLISH));
            listener = null;
        } // end else

        // Add the listener.
        final List<app.cards.ListItemModel> itemModels = itemModelBuilder.items;
        final app.cards.ListItemModel listItemModel = new ListItemModel(
                2,
                R.drawable.ic_price_16dp,
                formattedStr,
                listener, null, null, null
        );
        // Appended at the end, like the place row.
        itemModels.add(listItemModel);
    }

    /**
     * Item to render the complete log entries.
     */
    public static final class LogSectionViewHolder extends RecyclerView.ViewHolder {

        /**
         * The header text.
         */
        public final TextView headerText;
        /**
         * Inner list that displays the nested AdapterManager.
         */
        public final RecyclerView logEntries;

        /**
         * @param view The root view for the ui.
         */
        public LogSectionViewHolder(View view) {
            super(view);

            // Get references to elements in the layout.
            headerText = view.findViewById(R.id.header_text);
            logEntries = view.findViewById(R.id.log_entries);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LogSectionViewHolder holder = (LogSectionViewHolder) viewHolder;

        final int detail;
        // The header's visibility depends on the nested manager's item count at bind time, so it
        // hides when both sections are empty.
        if (this.adapterManager.getItemCount() > 0) {
            detail = View.VISIBLE;
        } // end if
        else {
            detail = View.GONE;
        } // end else

        holder.headerText.setVisibility(detail);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final LogSectionViewHolder holder = new LogSectionViewHolder(
                EnumHelpers.inflateView(parent, R.layout.log_entry_v2, parent, false)
        );

        // Set adapter.
        holder.logEntries.setAdapter(this.adapterManager);
        // The inner list's size is not fixed, since its content grows as rows and reviews are
        // added.
        holder.logEntries.setHasFixedSize(false);

        return holder;
    }
}
