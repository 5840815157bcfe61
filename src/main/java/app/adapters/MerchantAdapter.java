/*
 * Shows a single merchant as a band row. onCreateViewHolder inflates the merchant item layout and
 * keeps its image and name views in a MerchantViewHolder. onBindViewHolder then fills those views
 * from the merchant given to the constructor. The image is the merchant's medium square variation,
 * loaded through Picasso, and a square placeholder is shown both while it loads and when any link
 * of that variation chain is missing.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.ui2.ImageColorHelper;

import com.squareup.picasso.Transformation;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;

public final class MerchantAdapter extends BaseBandAdapter {
   /**
    * Set once at construction; when it is null, binding writes nothing.
    */
   public final MerchantBackend merchant;

   public MerchantAdapter(ActivityHost parent, MerchantBackend merchant) {
      super(parent);
      this.merchant = merchant;
   }

   @Override
   public final int getItemViewType() {
      return 1;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      MerchantAdapter.MerchantViewHolder holder = (MerchantAdapter.MerchantViewHolder)viewHolder;
      // With a null merchant nothing is written, so a recycled holder keeps whatever it showed
      // before.
      if(this.merchant != null) {
         if(this.merchant.image != null && this.merchant.image.variations != null && this.merchant.image.variations.medium_square != null) {
            RequestCreator request = Picasso.get().load(this.merchant.image.variations.medium_square);
            request.placeholder(R.drawable.thumbnail_placeholder_square);
            request.noFade();
            // fit waits until the view is measured and resizes the image to it, and centerCrop
            // then fills the square by cropping the longer side; the greyBackground transformation
            // runs on that result.
            request.fit();
            request.centerCrop();
            Transformation transformation = ImageColorHelper.greyBackground;
            request.transform(transformation);
            request.into(holder.image, null);
         } else {
            holder.image.setImageResource(R.drawable.thumbnail_placeholder_square);
         }

         holder.name.setText(this.merchant.getName());
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
      return new MerchantAdapter.MerchantViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_history_merchant_item, parent, false));
   }

   public final class MerchantViewHolder extends RecyclerView.ViewHolder {
      public final ImageView image;
      public final TextView name;

      public MerchantViewHolder(View view) {
         super(view);
         this.image = (ImageView)view.findViewById(R.id.merchant_image);
         this.name = (TextView)view.findViewById(R.id.merchant_name);
      }
   }
}
