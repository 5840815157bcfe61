/*
 * Keeps a horizontal strip of quick-compare thumbnails and reports its size to the host activity.
 * onAttach picks up the host as Presenter only when the activity implements it. onCreateView
 * builds the list and seeds it with a placeholder row whose id is 0. addQuickCompare starts the
 * fly-in animation and then reports the adapter's count. The adapter draws each row from a shared
 * bitmap cache, and the swipe callback and animator listener both get the fragment itself to work
 * on.
 */
package com.soltator.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.QuickCompare;

import java.util.ArrayList;
import java.util.List;

import app.ui.QuickCompareAnimatorListener;
import app.ui.QuickCompareSwipeCallback;

/**
 * The strip of wines taken for a quick compare, shown over the camera: each new photo flies into
 * the strip (QuickCompareAnimatorListener), a swipe removes a wine (QuickCompareSwipeCallback), and
 * the last row is an empty place for the next one. The host hears of the count (Presenter).
 */
public class QuickCompareFragment extends Fragment {

    /** The host of the strip: told how many wines it holds, and when the last one is removed. */
    public interface Presenter {
        void onItemCountChanged(int count);

        void onAllItemsRemoved();
    }

    public QuickCompareAdapter adapter;
    public RecyclerView recyclerView;
    public Presenter presenter;
    public boolean visible;

    /** The bitmap with its corners rounded to the given radius. */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius) {
        // The output is ARGB_8888 so the cut-off corners can be transparent. It keeps the source's
        // width and height.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        // SRC_IN keeps the bitmap's pixels only where the rounded rectangle drawn just before left
        // alpha, so the pixels outside the corners stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement Presenter leaves presenter null, which is why every call
        // through it is null-checked.
        if (context instanceof Presenter) {
            presenter = (Presenter) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new QuickCompareAdapter();
        // The empty place for the next wine.
        adapter.addItem(new QuickCompare(Long.valueOf(0)));
        recyclerView.setAdapter(adapter);
        new ItemTouchHelper(new QuickCompareSwipeCallback(this)).attachToRecyclerView(recyclerView);
        return recyclerView;
    }

    /** Flies the photo of a new wine (its tag) into the strip. */
    public void addQuickCompare(ImageView photo, QuickCompare quickCompare) {
        visible = true;
        photo.setTag(quickCompare);
        // Shrinks the photo to a fifth of its size and moves it down by half its height; a 400 px
        // tall photo ends up 200 px lower. The listener receives the photo, whose tag now holds
        // the wine.
        photo.animate().scaleX(0.2f).scaleY(0.2f).translationY(photo.getHeight() / 2f)
                .setListener(new QuickCompareAnimatorListener(this, photo)).start();
        if (presenter != null) {
            // The count is read when the animation starts, and it includes the placeholder row.
            presenter.onItemCountChanged(adapter.getItemCount());
        }
    }

    public static class QuickCompareAdapter extends RecyclerView.Adapter<QuickCompareAdapter.ThumbnailHolder> {
        public final List<QuickCompare> items = new ArrayList<>();
        /**
         * LruCache's default sizeOf counts every entry as 1, so this holds up to 32 bitmaps and
         * evicts the least recently used one after that.
         */
        public final LruCache<String, Bitmap> thumbnailCache = new LruCache<>(32);

        public void addItem(QuickCompare quickCompare) {
            items.add(quickCompare);
            notifyItemInserted(items.size() - 1);
        }

        public void removeItem(int position) {
            // Positions outside the list are ignored, including -1 (RecyclerView.NO_POSITION), so
            // a stale swipe does not throw.
            if (position >= 0 && position < items.size()) {
                items.remove(position);
                notifyItemRemoved(position);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public ThumbnailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView thumbnail = new ImageView(parent.getContext());
            // 64 dp in pixels; at density 2.0 this gives a 128 px square.
            int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
            thumbnail.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            return new ThumbnailHolder(thumbnail);
        }

        @Override
        public void onBindViewHolder(@NonNull ThumbnailHolder holder, int position) {
            QuickCompare quickCompare = items.get(position);
            // The key is "quickcompare" plus the id, so the placeholder looks up "quickcompare0".
            // A cache miss returns null, which leaves the thumbnail empty.
            holder.thumbnail.setImageBitmap(thumbnailCache.get("quickcompare" + quickCompare.getId()));
        }

        public static class ThumbnailHolder extends RecyclerView.ViewHolder {
            public final ImageView thumbnail;

            public ThumbnailHolder(ImageView thumbnail) {
                super(thumbnail);
                this.thumbnail = thumbnail;
            }
        }
    }
}
