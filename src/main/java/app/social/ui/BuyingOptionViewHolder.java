/*
 * Row holder for one buying option. The constructor inflates the buying_option_vc_item layout into
 * the parent and caches its views in final fields, so binding code never calls findViewById again.
 * It also builds one rounded, outlined Backdrop per holder for the binder to apply.
 */
package app.social.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.views.FancyPriceView;

import graphics.Backdrop;
import graphics.BackdropBuilder;

import app.util.EnumHelpers;

import utils.NetworkUtils;

import soltator.web.app.R;
import androidx.core.content.ContextCompat;

public final class BuyingOptionViewHolder extends RecyclerView.ViewHolder {
  public final View locationContainer;
  public final TextView location;
  public final TextView alternateVintage, priceMessage, soldBy, merchantDescription;
  public final ImageView merchantLogo, blueArrow, percentageBadge;
  public final View shoppingCartContainer, alternateVintageMessageContainer;
  public final TextView soltatorPriceAgent, nowPercentageLower;
  public final View priceAgentContainer;
  public final FancyPriceView buyButton;
  /**
   * Built once in the constructor with a 5 corner radius, the glass_backdrop colour and a stroke
   * one dp wide. Every bind of this holder reuses the same instance.
   */
  public final Backdrop backdropStyle;
  public final View grapevineBright;

  public BuyingOptionViewHolder(ViewGroup parent, Wine wine) {
    // The layout is inflated against the parent with attach set to false. This is required because
    // RecyclerView attaches the item view itself.
    super(EnumHelpers.inflateView(parent, R.layout.buying_option_vc_item, parent, false));

    BackdropBuilder builder2 = new BackdropBuilder();
    builder2.setCornerRadius(5f);
    builder2.setColor(ContextCompat.getColor(itemView.getContext(), R.color.glass_backdrop));
    // The stroke width is given in pixels, so 1 dp is converted first. On a density-2 screen this
    // gives 2 px.
    builder2.strokeWidth = NetworkUtils.dpToPx(1f);
    backdropStyle = new Backdrop(builder2);

    shoppingCartContainer = itemView.findViewById(R.id.wines_from_merchant_exist_in_shopping_cart_container);
    priceAgentContainer = itemView.findViewById(R.id.price_agent_container);
    blueArrow = itemView.findViewById(R.id.blue_arrow);
    nowPercentageLower = itemView.findViewById(R.id.now_percentage_lower);
    merchantLogo = itemView.findViewById(R.id.merchant_logo);
    buyButton = itemView.findViewById(R.id.vc_buy_button);
    alternateVintage = itemView.findViewById(R.id.vc_alternate_vintage);
    priceMessage = itemView.findViewById(R.id.vc_price_message);
    soldBy = itemView.findViewById(R.id.vc_sold_by);
    locationContainer = itemView.findViewById(R.id.vc_location_container);
    location = itemView.findViewById(R.id.vc_location);
    merchantDescription = itemView.findViewById(R.id.vc_merchant_description);
    itemView.findViewById(R.id.cart_wine_count);
    alternateVintageMessageContainer = itemView.findViewById(R.id.alternate_vintage_price_message_container);
    percentageBadge = itemView.findViewById(R.id.percentage_badge);
    soltatorPriceAgent = itemView.findViewById(R.id.soltator_price_agent);
    grapevineBright = itemView.findViewById(R.id.grapevine_bright);
  }
}
