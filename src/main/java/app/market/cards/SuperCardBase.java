package app.market.cards;

import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineStyleBackend;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import app.bands.BandType;
import app.callbacks.ResultCallback;
import app.context.BandContext;
import app.soldalin.BandAdapter;
import app.ui2.RemoteConfigHelper;
import app.ui2.SupercardStyle;

/**
 * A supercard of the market feed: one wine picked for the user under a title and headline. The
 * cards of each kind are kept in cardCache by whoever fetched them; a kind without cards is not
 * shown.
 */
public abstract class SuperCardBase extends BandAdapter<SuperCardBase.SuperCardData, RecyclerView.ViewHolder> {
    // Placeholders in a card's texts, as {name}
    public static final Pattern PATTERN = Pattern.compile("\\{(\\w+)\\}");
    // Shared by every supercard of the feed; the market feed empties them when it is built
    public static SuperCardBase currentBand;
    public static SuperCardData selectedCard;
    public static final Map<BandType, List<SuperCardData>> cardCache = new HashMap<>();
    public static final List<SuperCardData> cardList = new ArrayList<>();
    public static final Set<String> seenCards = new HashSet<>();
    public static final Set<String> trackedCards = new HashSet<>();

    public final FragmentActivity activity;
    public final FragmentActivity hostActivity;
    public final BandContext bandContext;
    public final boolean startedByUser;
    public Serializable trackingInfo;
    // The base band's items, typed as the list of cards
    @SuppressWarnings("unchecked")
    public final ArrayList<Object> items = (ArrayList<Object>) super.items;

    public SuperCardBase(BandContext bandContext, FragmentActivity activity, boolean startedByUser) {
        super(bandContext);
        this.bandContext = bandContext;
        this.activity = activity;
        this.hostActivity = activity;
        this.startedByUser = startedByUser;
    }

    public String getTitle() {
        return null;
    }

    public String getHeadline() {
        return null;
    }

    public String getSubtitle() {
        return null;
    }

    @Override
    public String getBandType() {
        return "Today-supercard";
    }

    /** A style of supercard is on when the remote configuration turns it on. */
    public static boolean isStyleActive(SupercardStyle style) {
        return RemoteConfigHelper.getInstance().getRemoteLong(style.name()) == style.optionType;
    }

    public static boolean isStyleAvailable(SupercardStyle style) {
        return isStyleActive(style);
    }

    public static boolean isStyleEnabled(SupercardStyle style) {
        return isStyleActive(style);
    }

    /** The time left until an offer ends, as hours and minutes (days first when over a day). */
    public static String formatCountdown(Resources resources, long endMillis) {
        long left = Math.max(0L, endMillis - System.currentTimeMillis());
        long days = TimeUnit.MILLISECONDS.toDays(left);
        long hours = TimeUnit.MILLISECONDS.toHours(left) % 24;
        long minutes = TimeUnit.MILLISECONDS.toMinutes(left) % 60;
        return days > 0 ? String.format("%dd %02dh %02dm", days, hours, minutes) : String.format("%02dh %02dm", hours, minutes);
    }

    @Override
    public void loadData(ResultCallback callback) throws IOException {
        List<SuperCardData> cards = cardCache.get(getBandCategory());
        if (cards == null || cards.isEmpty()) {
            callback.onError();
            return;
        }
        currentBand = this;
        cardList.addAll(cards);
        callback.onSuccess(cards.toArray());
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        LinearLayout card = new LinearLayout(parent.getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        card.addView(new TextView(parent.getContext()));
        card.addView(new TextView(parent.getContext()));
        card.addView(new TextView(parent.getContext()));
        return new RecyclerView.ViewHolder(card) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SuperCardData data = getItem(position);
        LinearLayout card = (LinearLayout) holder.itemView;
        ((TextView) card.getChildAt(0)).setText(getTitle());
        ((TextView) card.getChildAt(1)).setText(getHeadline() != null ? getHeadline() : getSubtitle());
        ((TextView) card.getChildAt(2)).setText(data.vintage != null ? data.vintage.getName() : null);
        holder.itemView.setOnClickListener(data.vintage != null ? new OpenVintageClickListener(this, data, null, null) : null);
        if (data.cardId != null && trackedCards.add(data.cardId)) {
            trackBandShown(getBandPosition(), "Card type", getBandCategory());
        }
        if (data.cardId != null) {
            seenCards.add(data.cardId);
        }
    }

    /** One card: its wine, prices and what it was picked for. */
    public static class SuperCardData implements Serializable {
        public String cardId;
        public String key;
        public String uuid;
        public BandType bandType;
        public VintageBackend vintage;
        public VintageBackend vintageBackend;
        public PriceAvailabilityResponse priceAvailability;
        public Availability availability;
        public Metadata metadata;
    }

    /** The wine's checkout price, with its deal. */
    public static class Availability implements Serializable {
        public CheckoutPriceBackend checkout_price;
    }

    /** What the card was picked for. */
    public static class Metadata implements Serializable {
        public WineStyleBackend wine_style;
    }
}
