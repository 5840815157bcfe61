/*
 * Builds a thumbnail ImageView for each image, sized from the parent's width, and loads the
 * image's content URL into it with Picasso when it is bound. Taps go through a ClickActionListener
 * that each holder gets when it is created.
 */
package app.feed;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.Img;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.snackbar.ClickActionListener;

/**
 * The gallery's images as a grid of square thumbnails; a tap hands the image to the host activity
 * when it listens for gallery picks (ClickActionListener, type 3).
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {
    public final FragmentActivity activity;
    public final List<Img> images;

    public ImageGridAdapter(FragmentActivity activity, List<Img> images) {
        this.activity = activity;
        this.images = images;
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ImageViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // The height is a third of the parent's width, so 1080 px wide gives 360 px rows; before
        // the parent is laid out its width is 0, so the row wraps its content instead.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageViewHolder holder = new ImageViewHolder(image);
        // Set once per holder rather than on each bind, so a recycled row keeps the same listener.
        image.setOnClickListener(new ClickActionListener(3, this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        // fit() makes Picasso wait until the view is measured and resize the image to it;
        // centerCrop fills the cell without stretching.
        Picasso.get().load(Uri.parse(images.get(position).getContentUrl())).fit().centerCrop().into(holder.image);
    }
}
