/*
 * Loads the mixed cases that fit one style, region or grape and shows each as a card with its
 * bottles, bottle count and total price. Binder fixes which object is asked for. loadData turns
 * that object into one of three filters in a blocking request, and each non-empty group in the
 * response becomes an ItemHolder row. Each card gets its click listener once, at creation, and
 * Config exposes the mapping from adapter position to item index. The static helpers give the
 * tracking names for the object's kind.
 */
package app.market.cards;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.views.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.bands.BandType;
import app.callbacks.ResultCallback;
import app.context.BandContext;
import app.promo.MixedCaseMapper;
import app.promo.MixedCaseSection;
import app.session.UserSession;
import app.soldalin.BandAdapter;
import retrofit2.Response;

/**
 * The mixed cases band of a style, region or grape page: the cases the backend puts together for
 * it, one card each; a tapped card opens its case (MixedCaseItemClickListener).
 */
public final class MixedCaseAdapter extends BandAdapter<MixedCaseAdapter.ItemHolder, MixedCaseSection.MixedCaseHolder> {
    public final FragmentActivity activity;
    public final Binder binder;
    /**
     * An inner instance, so it reaches this band's own toItemIndex.
     */
    public final Config config = new Config();

    public MixedCaseAdapter(BandContext bandContext, FragmentActivity activity, ObjectTypeId objectTypeId, long objectId) {
        super(bandContext);
        this.activity = activity;
        this.binder = new Binder(objectTypeId, objectId);
    }

    /** The label of the page's kind in the tracking, e.g. "Style". */
    public static String getTypeLabel(ObjectTypeId objectTypeId) {
        // A null kind gives an empty label, and any kind other than STYLE or REGION, GRAPE
        // included, falls to "Grape".
        if (objectTypeId == null) {
            return "";
        }
        switch (objectTypeId) {
            case STYLE:
                return "Style";
            case REGION:
                return "Region";
            default:
                return "Grape";
        }
    }

    /** The tracking key of the page's object id, e.g. "style_id". */
    public static String getTypeValue(ObjectTypeId objectTypeId) {
        // Null gives the generic key; as with the label, every kind besides STYLE and REGION maps
        // to "grape_id".
        if (objectTypeId == null) {
            return "object_id";
        }
        switch (objectTypeId) {
            case STYLE:
                return "style_id";
            case REGION:
                return "region_id";
            default:
                return "grape_id";
        }
    }

    @Override
    public BandType getBandCategory() {
        return BandType.MIXED_CASES;
    }

    @Override
    public String getBandType() {
        return "Mixed cases";
    }

    /** One case per merchant that the backend offers for the page's object; none on failure. */
    @Override
    public synchronized void loadData(ResultCallback callback) throws IOException {
        // Only the filter that matches the object's kind is set; for a kind outside these three,
        // all three stay null in the request.
        Long styleId = ObjectTypeId.STYLE.equals(binder.objectTypeId) ? binder.objectId : null;
        List<Long> regionIds = ObjectTypeId.REGION.equals(binder.objectTypeId) ? java.util.Collections.singletonList(binder.objectId) : null;
        List<Long> grapeIds = ObjectTypeId.GRAPE.equals(binder.objectTypeId) ? java.util.Collections.singletonList(binder.objectId) : null;
        Response<MixedCases> response = UserSession.getRestInterface().getUserMixedCases(CoreApplication.getCurrentUserId(),
                styleId, null, null, null, null, null, null, null, null, null, null, grapeIds, null, regionIds,
                UserSession.getCountry3(), UserSession.getStateCode()).execute();
        List<ItemHolder> cases = new ArrayList<>();
        if (response.isSuccessful() && response.body() != null) {
            for (Map.Entry<String, List<MixedContent>> entry : response.body().entrySet()) {
                // Groups with null or empty contents are dropped, so a response of three groups
                // where one is empty gives two cards.
                if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                    cases.add(new ItemHolder(MixedCase.fromEntry(entry)));
                }
            }
        }
        // With no card left the band reports an error instead of delivering an empty item array.
        if (cases.isEmpty()) {
            callback.onError();
        } else {
            callback.onSuccess(cases.toArray());
        }
    }

    @Override
    public MixedCaseSection.MixedCaseHolder createViewHolder(ViewGroup parent) {
        LinearLayout card = new LinearLayout(parent.getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        MixedCaseSection.MixedCaseHolder holder = new MixedCaseSection.MixedCaseHolder(card);
        // The listener is set once per holder, not at each bind, and gets the holder itself to
        // work with.
        holder.itemView.setOnClickListener(new MixedCaseItemClickListener(this, holder));
        return holder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MixedCaseSection.MixedCaseHolder holder = (MixedCaseSection.MixedCaseHolder) viewHolder;
        MixedCase mixedCase = getItem(position).mixedCase;
        holder.bottlesView.setBottles(MixedCaseMapper.toBottles(mixedCase));
        int bottles = 0;
        // The bottle count is the sum of the quantities: contents of 6 and 3 give 9, and the
        // plural string picks its form for 9.
        for (MixedContent content : mixedCase.contents) {
            bottles += content.quantity;
        }
        holder.titleView.setText(activity.getResources().getQuantityString(soltator.web.app.R.plurals.mixed_case_x_bottles, bottles, bottles));
        // The currency comes from the first content's price only; without an item or a price it is
        // null for the formatter.
        String currency = mixedCase.contents.get(0).item != null && mixedCase.contents.get(0).item.price != null
                ? mixedCase.contents.get(0).item.price.currency : null;
        holder.priceView.setText(TextUtils.avgPriceFormatterWithZeroes(mixedCase.totalPrice, currency, null));
    }

    /** The object whose cases the band shows. */
    public static final class Binder {
        public final ObjectTypeId objectTypeId;
        public final long objectId;

        public Binder(ObjectTypeId objectTypeId, long objectId) {
            this.objectTypeId = objectTypeId;
            this.objectId = objectId;
        }
    }

    /** Maps a card's adapter position to the band's item index. */
    public final class Config {
        public int toItemPosition(int adapterPosition) {
            return toItemIndex(adapterPosition);
        }
    }

    /** One case of the band. */
    public static final class ItemHolder {
        public final MixedCase mixedCase;

        public ItemHolder(MixedCase mixedCase) {
            this.mixedCase = mixedCase;
        }
    }
}
