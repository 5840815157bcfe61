/*
 * Fills an editorial article's screen in two calls. bindLayout sets the action bar title to the
 * headline and loads the header image. bindContent builds the text rows (subheader, pitch, then
 * one row per wine name), sets them on the activity's recycler view, and sets the activity's
 * adapter field to a lookup that maps the one-vintage item type to the index where the wine rows
 * start.
 */
package editorial;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.EditorialArticleActivity;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.ui2.ImageUrlHelper;

/**
 * Lays out an editorial article: its header (title and image) and its body, a list of the
 * subheader, the pitch and the article's wines.
 */
public final class EditorialArticleBinder {

    private EditorialArticleBinder() {
    }

    public static void bindLayout(EditorialArticleActivity activity, View contentView, MerchandizingCampaign article) {
        EditorialArticleActivity.Binding binding = activity.binding;
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(article.headline);
        }
        // The image's location comes first and cardBackgroundImage is the fallback; when both are
        // empty no image is loaded.
        String location = article.image != null ? article.image.getLocation() : article.cardBackgroundImage;
        if (!TextUtils.isEmpty(location)) {
            // fit and centerCrop scale the image to the header view's bounds.
            Picasso.get().load(ImageUrlHelper.buildImageUrl(location)).fit().centerCrop().into(binding.headerImage);
        }
    }

    public static void bindContent(EditorialArticleActivity activity, View contentView, MerchandizingCampaign article) {
        final List<String> rows = new ArrayList<>();
        if (!TextUtils.isEmpty(article.subheader)) {
            rows.add(article.subheader);
        }
        if (!TextUtils.isEmpty(article.pitch)) {
            rows.add(article.pitch);
        }
        // Index where wine rows start: 2 when both subheader and pitch are present, 1 with one of
        // them, 0 with neither.
        final int firstVintage = rows.size();
        if (article.loadedVintages != null) {
            for (Object item : article.loadedVintages) {
                // Entries that are not Vintage objects are skipped and take no row.
                if (item instanceof Vintage) {
                    rows.add(((Vintage) item).getName());
                }
            }
        }
        final boolean hasVintages = rows.size() > firstVintage;
        // The article's wines are its one-vintage items
        activity.adapter = itemType -> itemType == Adventure.ItemType.ONE_VINTAGE && hasVintages ? firstVintage : null;
        activity.binding.recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return rows.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // Converts 16 dp to pixels; at density 2.0 this is 32 px on the sides and 16 px at
                // top and bottom.
                int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
                row.setPadding(padding, padding / 2, padding, padding / 2);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // An empty anonymous subclass is needed because RecyclerView.ViewHolder is
                // abstract.
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(rows.get(position));
            }
        });
    }
}
