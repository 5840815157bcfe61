/*
 * Shows a bottom sheet where the user rates a wine's taste structure with one slider row per
 * dimension. onCreate reads the vintage id, wine type and the general and user structures from the
 * arguments. setupDialog then picks headings from the user's saved style for that vintage and
 * builds one DimensionValue per dimension that suits the wine type. It passes that list both to
 * FeedbackAdapter, which draws the rows, and to the done button's listener, so a change to an
 * item's value made from a row is seen by that listener. onCreate has to run before setupDialog,
 * because the dimension list depends on the fields it fills.
 */
package com.soltator.marketsection.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.f_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.databasemanager.othermodels.StructureDimension;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleLevel;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.marketsection.R;

import org.greenrobot.greendao.query.QueryBuilder;

import app.database.AppDatabase;

import app.listeners2.DispatchingClickListener;

import app.deeplink.MultiTaskRunnable;

import java.util.ArrayList;
import java.util.List;

public class TasteCharacteristicsStructureFeedbackFragment extends BottomSheetDialogFragment {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Set only when the arguments carry LOCAL_USER_VINTAGE_ID and left null otherwise, so null
     * separates an absent id from an id of 0.
     */
    public Long localUserVintageId;
    /**
     * Read from VINTAGE_ID, where Bundle.getLong gives 0 if the key is missing; setupDialog loads
     * the vintage with this id.
     */
    public long vintageId;
    /**
     * The wine's general structure, which getDimensionValue uses when the user has no value of
     * their own for a dimension.
     */
    public TasteCharacteristics.Structure structure;
    /**
     * The user's own structure; any non-null value here wins over structure in getDimensionValue.
     */
    public TasteCharacteristics.Structure userStructure;
    public FeedbackListener feedbackListener;
    /**
     * Decides which dimension rows are shown; a null or unlisted type leaves the list empty and
     * the sheet is dismissed.
     */
    public WineType wineType;

    // Whether the sheet was opened right after adding a review;
    // the headings shown depend on this.
    public boolean openedAfterAddingReview;

    public interface FeedbackListener {
    }

    /**
     * The user's value or the structure value for the dimension or a default of 3
     * @param dimension for which to get a value
     * @return a value for the dimension
     */
    public final float getDimensionValue(StructureDimension dimension) {
        // Each dimension checks userStructure, then structure, then falls back to 3. For example,
        // TANNIN with userStructure.tannin null and structure.tannin 4.5 returns 4.5, and with
        // both null it returns 3.
        float defaultValue = 3F;
        switch (dimension) {
            case INTENSITY:
                if (userStructure != null && userStructure.intensity != null) {
                    return userStructure.intensity;
                }
                if (structure != null && structure.intensity != null) {
                    return structure.intensity;
                }
                return defaultValue;
            case TANNIN:
                if (userStructure != null && userStructure.tannin != null) {
                    return userStructure.tannin;
                }
                if (structure != null && structure.tannin != null) {
                    return structure.tannin;
                }
                return defaultValue;
            case SWEETNESS:
                if (userStructure != null && userStructure.sweetness != null) {
                    return userStructure.sweetness;
                }
                if (structure != null && structure.sweetness != null) {
                    return structure.sweetness;
                }
                return defaultValue;
            case ACIDITY:
                if (userStructure != null && userStructure.acidity != null) {
                    return userStructure.acidity;
                }
                if (structure != null && structure.acidity != null) {
                    return structure.acidity;
                }
                return defaultValue;
            case FIZZINESS:
                if (userStructure != null && userStructure.fizziness != null) {
                    return userStructure.fizziness;
                }
                if (structure != null && structure.fizziness != null) {
                    return structure.fizziness;
                }
                return defaultValue;
        }
        // Reached only when the switch matches none of the five handled dimensions.
        return defaultValue;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground);
        Bundle arguments = getArguments();
        // Without arguments nothing can be loaded, so the sheet closes and every field keeps its
        // default.
        if (arguments == null) {
            dismiss();
            return;
        }
        vintageId = getArguments().getLong("VINTAGE_ID");
        if (arguments.containsKey("LOCAL_USER_VINTAGE_ID")) {
            localUserVintageId = arguments.getLong("LOCAL_USER_VINTAGE_ID");
        }
        // The flag is false when it is absent from the arguments.
        openedAfterAddingReview = arguments.getBoolean("ARG_OPENED_AFTER_ADDING_REVIEW", false);
        // Each of these reads yields null when its key is missing. A null wine type later empties
        // the dimension list, and null structures fall through to the default in
        // getDimensionValue.
        wineType = (WineType) arguments.getSerializable("ARG_WINE_TYPE");
        structure = (TasteCharacteristics.Structure) arguments.getSerializable("ARG_TASTE_CHARACTERISTICS_STRUCTURE");
        userStructure = (TasteCharacteristics.Structure) arguments.getSerializable("ARG_USER_TASTE_CHARACTERISTICS_STRUCTURE");
    }

    @SuppressLint("RestrictedApi")
    @Override
    public final void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // Inflated with no parent and then set as the dialog content, so every findViewById below
        // searches this view.
        View contentView = View.inflate(getContext(), R.layout.taste_characteristics_structure_feedback, null);
        dialog.setContentView(contentView);

        // Stops the sheet from being hidden by dragging. If the window, the bottom sheet view or
        // its behavior can't be obtained, the exception is swallowed and the sheet keeps its
        // default hide behaviour.
        try {
            View self = getDialog().getWindow().getDecorView().findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(self);
            behavior.setHideable(false);
        } catch (Exception ignore) {
            // Ignore for now
        }
        TextView heading = contentView.findViewById(R.id.heading);
        TextView subHeading = contentView.findViewById(R.id.sub_heading);
        // A null vintage leaves all three style names null.
        Vintage vintage = AppDatabase.getVintageDao().load(vintageId);

        String levelName = null;
        String regionalName = null;
        String varietalName = null;
        if (vintage != null) {
            if (vintage.getLocal_wine() != null && vintage.getLocal_wine().getStyle_id() != null) {
                // Looks for a UserWineStyle whose Style_id equals the local wine's style id,
                // alongside the first condition passed to where. The limit caps the result at one
                // row, and unique() returns null when nothing matches.
                QueryBuilder queryBuilder = AppDatabase.getUserWineStyleDao().queryBuilder();
                queryBuilder.where(
                        f_2.g(UserWineStyleDao.Properties.User_id),
                        UserWineStyleDao.Properties.Style_id.eq(vintage.getLocal_wine().getStyle_id()));
                queryBuilder.limit(1);
                UserWineStyle userWineStyle = (UserWineStyle) queryBuilder.unique();

                // Each name is filled only when its own object exists, so any of the three can
                // stay null.
                if (userWineStyle != null) {
                    WineStyleLevel wineStyleLevel = userWineStyle.getWineStyleLevel();
                    if (wineStyleLevel != null) {
                        levelName = wineStyleLevel.getName();
                    }
                    WineStyle wineStyle = userWineStyle.getWineStyle();
                    if (wineStyle != null) {
                        regionalName = wineStyle.getRegional_name();
                        varietalName =wineStyle.getVarietal_name();
                    }
                }
            }
        }

        // After a review the subheading needs all three names; otherwise it needs only the
        // regional and varietal names. When a needed name is null, the subheading keeps the text
        // the layout gave it.
        if (openedAfterAddingReview) {
            heading.setText(R.string.help_us_describe_the_taste);
            if (levelName != null && regionalName != null && varietalName != null) {
                subHeading.setText(getString(R.string.as_an_level_of_regional_varietal_we_would_love_your_help_describing_this_wine_to_other_soltator_users,
                        levelName, regionalName, varietalName));
            }
        }
        else {
            heading.setText(R.string.taste_characteristics);
            if (regionalName != null && varietalName != null) {
                subHeading.setText(getString(R.string.based_on_a_typical_regional_varietal, regionalName, varietalName));
            }
        }

        ArrayList<DimensionValue> dimensions = new ArrayList<>();
        // Add the dimensions depending on wine type.
        if (wineType != null) {
            // RED gets four rows: intensity, tannin, sweetness and acidity. WHITE, ROSE, FORTIFIED
            // and DESSERT get intensity, sweetness and acidity. SPARKLING gets intensity, acidity
            // and fizziness. Every starting value comes from getDimensionValue.
            switch (wineType) {
                case RED:
                    dimensions.add(new DimensionValue(StructureDimension.INTENSITY, getDimensionValue(StructureDimension.INTENSITY)));
                    dimensions.add(new DimensionValue(StructureDimension.TANNIN, getDimensionValue(StructureDimension.TANNIN)));
                    dimensions.add(new DimensionValue(StructureDimension.SWEETNESS, getDimensionValue(StructureDimension.SWEETNESS)));
                    dimensions.add(new DimensionValue(StructureDimension.ACIDITY, getDimensionValue(StructureDimension.ACIDITY)));
                    break;
                case WHITE:
                    dimensions.add(new DimensionValue(StructureDimension.INTENSITY, getDimensionValue(StructureDimension.INTENSITY)));
                    dimensions.add(new DimensionValue(StructureDimension.SWEETNESS, getDimensionValue(StructureDimension.SWEETNESS)));
                    dimensions.add(new DimensionValue(StructureDimension.ACIDITY, getDimensionValue(StructureDimension.ACIDITY)));
                    break;
                case ROSE:
                case FORTIFIED:
                case DESSERT:
                    dimensions.add(new DimensionValue(StructureDimension.INTENSITY, getDimensionValue(StructureDimension.INTENSITY)));
                    dimensions.add(new DimensionValue(StructureDimension.SWEETNESS, getDimensionValue(StructureDimension.SWEETNESS)));
                    dimensions.add(new DimensionValue(StructureDimension.ACIDITY, getDimensionValue(StructureDimension.ACIDITY)));
                    break;
                case SPARKLING:
                    dimensions.add(new DimensionValue(StructureDimension.INTENSITY, getDimensionValue(StructureDimension.INTENSITY)));
                    dimensions.add(new DimensionValue(StructureDimension.ACIDITY, getDimensionValue(StructureDimension.ACIDITY)));
                    dimensions.add(new DimensionValue(StructureDimension.FIZZINESS, getDimensionValue(StructureDimension.FIZZINESS)));
                    break;
            }
        }

        // Happens with a null wine type or a type missing from the switch; with no rows to show,
        // the sheet closes instead of opening empty.
        if (dimensions.isEmpty()) {
            dismiss();
            return;
        }

        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view_structure);

        // The adapter keeps this same list rather than a copy, so the rows and the done listener
        // share the same DimensionValue objects.
        recyclerView.setAdapter(new FeedbackAdapter(getContext(), dimensions));

        // Register event listener
        contentView.findViewById(R.id.done).setOnClickListener(new DispatchingClickListener(5, this, dimensions, vintage));
    }

    /**
     * Pairs a dimension with its current value. The dimension is fixed, but value is not final, so
     * it can change after the row is built.
     */
    public static final class DimensionValue {
        public final StructureDimension dimension;
        public float value;

        public DimensionValue(StructureDimension dimension, float value) {
            this.dimension = dimension;
            this.value = value;
        }
    }

    public static final class FeedbackAdapter extends RecyclerView.Adapter {
        public final Context context;
        public final List<DimensionValue> items;

        /**
         * The raw ArrayList is stored as List<DimensionValue>, so an element of any other type
         * would fail with a ClassCastException in onBindViewHolder.
         */
        public FeedbackAdapter(Context context, ArrayList items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // This cast holds because onCreateViewHolder only ever creates DimensionViewHolder.
            FeedbackAdapter.DimensionViewHolder dimensionViewHolder = (FeedbackAdapter.DimensionViewHolder) holder;

            DimensionValue item = items.get(position);
            dimensionViewHolder.titleView.setText(item.dimension.getStringResourceId1());
            dimensionViewHolder.subtitleView.setText(item.dimension.getStringResourceId2());
            // Progress is value*100-100: 1.0 gives 0, 2.5 gives 150 and 3.0 gives 200, and the int
            // cast drops any fraction.
            dimensionViewHolder.seekBar.setProgress((int)(item.value * 100f - 100f));

            // Each bind attaches a new listener that replaces the one from the row's previous
            // item, so a recycled row's slider stays tied to the item it now shows.
            dimensionViewHolder.seekBar.setOnSeekBarChangeListener(new DimensionSeekBarListener(item));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row to the parent itself.
            return new DimensionViewHolder(
                    LayoutInflater.from(context).inflate(
                            R.layout.structure_dimension_feedback_item, parent, false));
        }



        public final class DimensionViewHolder extends RecyclerView.ViewHolder {
            // The adapter that made the row, as the seek bar's styling task reads it
            public final FeedbackAdapter adapter = FeedbackAdapter.this;
            public final TextView titleView;
            public final TextView subtitleView;
            public final SeekBar seekBar;

            public DimensionViewHolder(View contentView) {
                super(contentView);

                titleView = contentView.findViewById(R.id.text1);
                subtitleView = contentView.findViewById(R.id.text2);
                seekBar = contentView.findViewById(R.id.seek_bar);

                // post queues the task on the UI thread, so it runs after construction rather than
                // inside it.
                seekBar.post(new MultiTaskRunnable(this, 0));
            }
        }
    }
}
