/*
 * Shows a bottom sheet of reasons why the user doesn't want a wine and turns the chosen reason
 * into a signal. onCreate reads the wine, vintage, price and card data from the launching intent.
 * It finishes at once when no wine can be found, then sets a SignalListAdapter that stacks a
 * header, the options and a footer. OptionsAdapter builds its options once, from the wine's type,
 * style, single grape and price. Tapping an option either submits it directly or, for the price
 * option, opens a price screen and keeps the option in pendingSignal until onActivityResult fills
 * in its metadata. submitSignal then logs analytics, queues the signal, posts a cart event and
 * closes with RESULT_OK.
 */
package com.soltator.marketsection.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.workers.SendSignalWorker;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;
import app.sections.SectionAdapter;

import app.analytics.Analytics;

import app.database.AppDatabase;

import app.events.CartChangedEvent;

import app.ui2.PriceAvailabilityRepository;

import app.market.cards.SuperCardBase;

public class NegativeSignalActivity extends BaseActivity {

    /**
     * Launch data, read in onCreate and handed to OptionsAdapter through SignalListAdapter. Once
     * onCreate gets past its early returns, wine is never null.
     */
    public CheckoutPrice checkoutPrice;
    public SuperCardBase.SuperCardData superCardModel;
    /**
     * Fallback id for the CartChangedEvent, used when the card model has no uuid of its own.
     */
    public String uuid;
    /**
     * Holds -1 when the intent has no "price_id"; OptionsAdapter treats -1 as "no stored price to
     * try".
     */
    public long priceId;
    public long vintageId;
    public Wine wine;
    /**
     * Passed on as matchForYou, which swaps the header texts and drops the "other reason" option.
     */
    public boolean alternateVersion;
    public String bandType;

    /**
     * Set only when the price option is tapped, and read back in onActivityResult; it is not
     * cleared after submitting.
     */
    public OptionsAdapter.SignalOption pendingSignal;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is handled only while a price option is pending and request 9002 came back OK
        // with data; every other result goes straight to super.
        if(pendingSignal != null && requestCode == 9002 && resultCode == RESULT_OK && data != null){
            // A missing currency becomes an empty code, and missing limits default to 0f.
            Currency currencyCode = (Currency) data.getSerializableExtra("CurrencyCode");
            float minPrice = data.getFloatExtra("ARG_MIN_PRICE", 0f);
            float maxPrice = data.getFloatExtra("ARG_MAX_PRICE", 0f);

            HashMap<String, Object> metadata = new HashMap<>();
            metadata.put("currency_code", currencyCode != null ? currencyCode.getCurrencyCode() : "");
            metadata.put("lower_limit", minPrice);
            metadata.put("upper_limit", maxPrice);

            SignalInput signalInput = pendingSignal.signalInput;
            // Replaces any metadata the option's SignalInput already had; the SignalInput object
            // held by the option itself is changed.
            signalInput.metadata = metadata;

            submitSignal(signalInput);
        }

        // Runs even after submitSignal has started finishing the activity.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_negative_signal);

        superCardModel = (SuperCardBase.SuperCardData) getIntent().getSerializableExtra("super_card_model");
        // A missing id defaults to 0, and the check below treats 0 for both ids as nothing to
        // show.
        vintageId = getIntent().getLongExtra("VINTAGE_ID", 0);

        long wineId = getIntent().getLongExtra("wine_id", 0);
        checkoutPrice = (CheckoutPrice) getIntent().getSerializableExtra("checkout_price");
        priceId = getIntent().getLongExtra("price_id", -1);
        uuid = getIntent().getStringExtra("UUID");
        alternateVersion = getIntent().getBooleanExtra("alternate version", false);
        bandType =  getIntent().getStringExtra("BAND_TYPE");

        if(vintageId == 0 && wineId == 0){
            supportFinishAfterTransition();
            return;
        }

        // The card's own wine is preferred; the database is asked by wineId only when the card
        // lacks a vintage or wine, and a null load ends the activity.
        if(superCardModel != null && superCardModel.vintage != null && superCardModel.vintage.wine != null){
            wine = superCardModel.vintage.wine;
        } else {
            wine = AppDatabase.getWineDao().load(wineId);
            if (wine == null) {
                supportFinishAfterTransition();
                return;
            }
        }

        getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), android.R.color.transparent));

        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        // Swiping the sheet hidden finishes without calling setResult, so the caller gets the
        // activity's default RESULT_CANCELED.
        BottomSheetBehavior.from(recyclerView).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if(newState == BottomSheetBehavior.STATE_HIDDEN){
                    supportFinishAfterTransition();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });

        // SignalListAdapter reads the activity fields set above, so it must be created after them.
        recyclerView.setAdapter(new SignalListAdapter(this));
    }

    public final void submitSignal(SignalInput signalInput) {
        // Analytics properties listed as alternating names and values: band type, the fixed action
        // "Signal-given", and the signal type.
        Serializable[] properties = {"Band type", bandType, "Action", "Signal-given", "Signal", signalInput.type_name};
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, properties);

        SendSignalWorker.enqueueSignal(signalInput);

        // The card's uuid wins over the intent's "UUID"; when both are null, no CartChangedEvent
        // is posted.
        String soltatorId = superCardModel != null && superCardModel.uuid != null ? superCardModel.uuid : uuid;
        if (soltatorId != null) {
            EventBus.getDefault().post(new CartChangedEvent(soltatorId, signalInput.type_name));
        }

        // The result is set before finishing so the caller learns that a signal was given.
        setResult(RESULT_OK);
        supportFinishAfterTransition();
    }

    /**
     * Inner class: its click handler uses the activity's submitSignal and pendingSignal, so it
     * needs an outer NegativeSignalActivity instance.
     */
    public final class OptionsAdapter extends BaseBandAdapter {

        /**
         * Raw list of SignalOption, in the order they are added: type, style, grape, price, other.
         * Each kind appears at most once.
         */
        public final ArrayList options;
        public final Activity activity;

        /**
         * Builds every option here; the list does not change afterwards. The wine-based options
         * are skipped when wine is null, while the price and other-reason options still depend on
         * the remaining arguments.
         */
        public OptionsAdapter(ActivityHost activityHost, Activity activity, SuperCardBase.SuperCardData superCard, Wine wine, long vintageId, CheckoutPrice checkoutPrice, long priceId, boolean matchForYou) {
            super(activityHost);
            this.activity = activity;
            options = new ArrayList();

            if(wine != null){
                // Wine Type
                if(wine.getType_id() != null && !WineType.UNKNOWN.equals(wine.getType_id())){
                    HashMap<String, Object> metadata = new HashMap<>();
                    metadata.put("ratio", 0);
                    // The signal carries the type's number() and metadata with ratio 0.
                    SignalInput signalInput = new SignalInput(SignalType.Name.UWP_WINE_TYPE, wine.getType_id().number(), metadata);
                    WineType type = wine.getType_id() != null ? wine.getType_id() : WineType.UNKNOWN;
                    String wineType;
                    // Maps the type to a localized label, which is lowercased before it is put
                    // into the "i_dont_drink_x" text.
                    switch (type) {
                        case RED:
                            wineType = activity.getString(com.soltator.database.R.string.localized_red_wine);
                            break;
                        case WHITE:
                            wineType = activity.getString(com.soltator.database.R.string.localized_white_wine);
                            break;
                        case SPARKLING:
                            wineType = activity.getString(com.soltator.database.R.string.localized_sparkling_wine);
                            break;
                        case ROSE:
                            wineType = activity.getString(com.soltator.database.R.string.localized_rose_wine);
                            break;
                        case DESSERT:
                            wineType = activity.getString(com.soltator.database.R.string.localized_dessert_wine);
                            break;
                        case FORTIFIED:
                            wineType = activity.getString(com.soltator.database.R.string.localized_fortified_wine);
                            break;
                        case UNKNOWN:
                        default:
                            wineType = activity.getString(com.soltator.database.R.string.localized_unknown);
                            break;
                    }

                    options.add(new SignalOption(signalInput, activity.getString(R.string.i_dont_drink_x, wineType.toLowerCase())));
                }

                // Wine Style
                if(wine.getStyle_id() != null){
                    WineStyle wineStyle = AppDatabase.getWineStyleDao().load(wine.getStyle_id());
                    // The style option appears only when the style row exists locally; the signal
                    // carries the style id.
                    if (wineStyle != null) {
                        SignalInput signalInput = new SignalInput(SignalType.Name.UWP_REGIONAL_STYLE_NEG, wine.getStyle_id());
                        options.add(new SignalOption(signalInput, activity.getString(R.string.i_dont_drink_x, wineStyle.getName())));
                    }
                }

                // Grape
                Vintage vintage = AppDatabase.getVintageDao().load(vintageId);
                if (vintage != null && vintage.getLocal_wine() != null) {
                    List<Grape> grapeList = vintage.getLocal_wine().getGrapeList();
                    // A grape option is offered only when the local wine lists exactly one grape;
                    // empty lists and blends of two or more give none.
                    if (grapeList != null && grapeList.size() == 1) {
                        Grape firstGrape = grapeList.get(0);

                        Long id = firstGrape.getId();
                        if(id != null){
                            // The grape is loaded again by id so its stored name can be shown; a
                            // missing row gives no option.
                            Grape grape = AppDatabase.getGrapeDao().load(id);
                            if (grape != null) {
                                SignalInput signalInput = new SignalInput(SignalType.Name.UWP_GRAPE_TYPE_NEG, id);
                                options.add(new SignalOption(signalInput, activity.getString(R.string.i_dont_drink_x, grape.getName())));
                            }
                        }
                    }
                }

            }

            // Price
            PriceAvailabilityResponse priceAvailabilityResponse;
            Map<Long, PriceAvailabilityBackend> vintages;
            // Picks one price source, in order: the card's price availability (it needs a market
            // currency and a non-empty vintage map), then checkoutPrice, then a stored price when
            // priceId is not -1. When the card branch is taken but its price is unusable, the
            // later sources are not tried.
            if (superCard != null && (priceAvailabilityResponse = superCard.priceAvailability) != null
                    && priceAvailabilityResponse.market != null
                    && priceAvailabilityResponse.market.currency != null
                    && (vintages = priceAvailabilityResponse.vintages) != null && !vintages.isEmpty()) {
                PriceAvailabilityBackend priceAvailabilityBackend = null;
                // Uses the entry for vintageId when present, otherwise the first key the map
                // yields; for example, with vintages {555: p} and vintageId 123, p from 555 is
                // used.
                if (superCard.priceAvailability.vintages.containsKey(vintageId)) {
	                priceAvailabilityBackend = superCard.priceAvailability.vintages.get(vintageId);
                } else {
                    Map<Long, PriceAvailabilityBackend> vintages1 = superCard.priceAvailability.vintages;
                    priceAvailabilityBackend = vintages.get(vintages1.keySet().iterator().next());
                }

                if(priceAvailabilityBackend != null){
	                PriceAvailabilityResponse.Price price = priceAvailabilityBackend.price;
	                // Only price types listed in VALID_PRICE_TYPES produce an option.
	                if (price != null && PriceAvailabilityRepository.VALID_PRICE_TYPES.contains(price.type)) {
		                String value = android.support.v4.media.b_2.e(priceAvailabilityBackend.price.amount, Currency.getInstance(superCard.priceAvailability.market.currency));
		                // The price signal is keyed by the current user id; its bounds are added
		                // later in onActivityResult.
		                SignalInput signalInput = new SignalInput(SignalType.Name.UWP_WINE_PRICE, CoreApplication.getCurrentUserId());
		                options.add(new SignalOption(signalInput, activity.getString(R.string.i_wont_spend_x, value)));
	                }
                }
            }
            else if (checkoutPrice != null) {
                String value = android.support.v4.media.b_2.e(checkoutPrice.amount, checkoutPrice.currency);
                SignalInput signalInput = new SignalInput(SignalType.Name.UWP_WINE_PRICE, CoreApplication.getCurrentUserId());
                options.add(new SignalOption(signalInput, activity.getString(R.string.i_wont_spend_x, value)));
            }
            else if (priceId != -1) {
                PriceAvailability priceAvailability = AppDatabase.getPriceAvailabilityDao().load(vintageId);
                if (priceAvailability != null && priceAvailability.getMarketPrice() != null && priceAvailability.getCurrency() != null) {
                    String value = android.support.v4.media.b_2.e(priceAvailability.getMarketPrice().getAmount(), priceAvailability.getCurrency());
                    SignalInput signalInput = new SignalInput(SignalType.Name.UWP_WINE_PRICE, CoreApplication.getCurrentUserId());
                    options.add(new SignalOption(signalInput, activity.getString(R.string.i_wont_spend_x, value)));
                }
            }

            // Other
            if(!matchForYou){
                SignalInput signalInput = new SignalInput(SignalType.Name.UWP_WINE_NEG, wine.getId());
	            options.add(new SignalOption(signalInput, activity.getString(R.string.other_reason)));
            }
        }

	    @Override
	    public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Picks the icon from the signal type; any type not listed keeps resId 0, which draws
            // no start icon.
            OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
            SignalOption signalOption = (SignalOption) options.get(position);
            optionViewHolder.optionText.setText(signalOption.label);
            int resId = 0;
            SignalType.Name type_name = signalOption.signalInput.type_name;
            switch(type_name){
                case UWP_WINE_TYPE:
                    resId = R.drawable.not_my_type;
                    break;
                case UWP_WINE_NEG:
                    resId = R.drawable.not_my_thing;
                    break;
                case UWP_REGIONAL_STYLE_NEG:
                    resId = R.drawable.not_my_style;
                    break;
                case UWP_GRAPE_TYPE_NEG:
                    resId = R.drawable.not_my_grape;
                    break;
                case UWP_WINE_PRICE:
                    resId = R.drawable.not_my_price;
                    break;
            }

            optionViewHolder.optionText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            // The price option opens the price screen and defers its signal; every other option is
            // submitted at once and closes the activity.
            optionViewHolder.itemView.setOnClickListener(v -> {
                if(signalOption.signalInput.type_name == SignalType.Name.UWP_WINE_PRICE){
                    Long currentPrice = null;
                    String targetPrice = null;
                    // Starts the screen with null prices and an empty string; its result comes
                    // back through onActivityResult, which reads pendingSignal set on the next
                    // line.
                    LordPriceActivity.startForResult((Activity) v.getContext(), currentPrice, targetPrice, "");
                    pendingSignal = signalOption;
                } else {
                    submitSignal(signalOption.signalInput);
                }
            });
	    }

	    @Override
	    public final int getItemCount() {
		    return options.size();
	    }

	    @Override
	    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
				    .inflate(R.layout.negative_signal_list_item, parent, false);
		    return new OptionViewHolder(view);
	    }

        public final class OptionViewHolder extends RecyclerView.ViewHolder {

            public TextView optionText;

            public OptionViewHolder(View view) {
                super(view);
                optionText = view.findViewById(R.id.option);
            }
        }

        /**
         * Pairs a SignalInput with its display label; the input's type_name decides both the icon
         * and the click path.
         */
        public final class SignalOption {

            public SignalInput signalInput;
            public String label;

            public SignalOption(SignalInput signalInput, String label) {
                this.signalInput = signalInput;
                this.label = label;
            }
        }
    }

    /**
     * A single header row. The layout's default texts are kept unless matchForYou replaces them,
     * which happens at creation, not at bind.
     */
    public static final class HeaderAdapter extends BaseBandAdapter {

        public final boolean matchForYou;

        public HeaderAdapter(ActivityHost host, boolean matchForYou){
            super(host);
            this.matchForYou = matchForYou;
        }

	    @Override
	    public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
		    HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
	    }

	    @Override
	    public final int getItemCount() {
		    return 1;
	    }

	    @Override
	    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.negative_signal_list_header_item, parent, false);
            HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);
            if (matchForYou) {
                headerViewHolder.header.setText(R.string.match_for_you_negative_header);
                headerViewHolder.subHeader.setText(R.string.match_for_you_negative_sub_header);
            }
            return headerViewHolder;
	    }

        public static final class HeaderViewHolder extends RecyclerView.ViewHolder {

            public final TextView header;
            public final TextView subHeader;

            public HeaderViewHolder(View view) {
                super(view);
                header = view.findViewById(R.id.header);
                subHeader = view.findViewById(R.id.sub_header);
            }
        }
    }

    /**
     * A single footer row with fixed content from its layout.
     */
    public static final class FooterAdapter extends BaseBandAdapter {

        public FooterAdapter(ActivityHost host){
            super(host);
        }

	    @Override
	    public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
		    FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
	    }

	    @Override
	    public final int getItemCount() {
		    return 1;
	    }

	    @Override
	    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
		    View view = LayoutInflater.from(parent.getContext())
				    .inflate(R.layout.negative_signal_footer_item, parent, false);
		    return new FooterViewHolder(view);
	    }

	    public static final class FooterViewHolder extends RecyclerView.ViewHolder {

		    public FooterViewHolder(View view) {
			    super(view);
		    }
	    }
    }

    /**
     * The order of the add calls is the on-screen order: header, options, footer.
     */
    public final class SignalListAdapter extends SectionAdapter {

        public SignalListAdapter(Activity activity) {
            super();
            final boolean matchForYou = alternateVersion;
            add(new HeaderAdapter(this, matchForYou));
            // The card's vintage id is preferred over the intent's "VINTAGE_ID"; the grape and
            // price lookups use this value.
            long vintageId = superCardModel != null && superCardModel.vintage != null
                    ? superCardModel.vintage.getId()
                    : NegativeSignalActivity.this.vintageId;
            add(new OptionsAdapter(this, activity, superCardModel, wine, vintageId, checkoutPrice, priceId, matchForYou));
            add(new FooterAdapter(this));
        }
    }
}
