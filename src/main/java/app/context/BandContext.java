package app.context;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import app.bands.BandType;
import app.base.ActivityHost;
import app.base.BaseBandAdapter;
import callbacks.LoadingListener;

/**
 * A feed whose rows are sections: each row has a section type, and the band registered for that
 * type creates and binds it. A row's view type is its type's ordinal, and its offset is its index
 * among the rows of the same type, which is the index of its data in the band's items.
 */
public abstract class BandContext extends ActivityHost implements LoadingListener {

    public final Map<BandType, BaseBandAdapter> bands = new HashMap<>();

    public void registerSection(BandType type, BaseBandAdapter band) {
        bands.put(type, band);
    }

    public BaseBandAdapter getBand(BandType type) {
        return bands.get(type);
    }

    /** The section type of the row at the given position. */
    public abstract Enum getSectionAt(int position);

    /** The section type that a view type stands for. */
    public abstract Enum getEnumType(int viewType);

    public void onError() {
    }

    @Override
    public int getItemViewType(int position) {
        return getSectionAt(position).ordinal();
    }

    /** The row's index among the rows of its own type. */
    public int getItemOffset(int position) {
        Enum type = getSectionAt(position);
        int offset = 0;
        for (int i = 0; i < position; i++) {
            if (type.equals(getSectionAt(i))) {
                offset++;
            }
        }
        return offset;
    }

    /** The adapter position of a band's row at the given offset, or -1 if it is not shown. */
    public int positionInAdapter(BaseBandAdapter band, int offset) {
        BandType type = typeOf(band);
        if (type == null) {
            return -1;
        }
        int count = getItemCount();
        int seen = 0;
        for (int i = 0; i < count; i++) {
            if (type.equals(getSectionAt(i))) {
                if (seen == offset) {
                    return i;
                }
                seen++;
            }
        }
        return -1;
    }

    @Override
    public int offsetOf(BaseBandAdapter band) {
        return positionInAdapter(band, 0);
    }

    @Override
    public int bandIndexAt(int position) {
        return position >= 0 && position < getItemCount() ? getItemViewType(position) : -1;
    }

    @Override
    public int toDataPosition(int position) {
        return getItemOffset(position);
    }

    private BandType typeOf(BaseBandAdapter band) {
        for (Map.Entry<BandType, BaseBandAdapter> entry : bands.entrySet()) {
            if (entry.getValue() == band) {
                return entry.getKey();
            }
        }
        return null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getBand((BandType) getEnumType(viewType)).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        getBand((BandType) getSectionAt(position)).onBindViewHolder(holder, getItemOffset(position));
    }
}
