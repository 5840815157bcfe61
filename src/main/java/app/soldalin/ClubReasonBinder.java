/*
 * Binds a list of IxdaTixReason entries into RecyclerView rows, one row per list entry, each
 * showing the reason's text. onCreateViewHolder inflates reason_item and attaches a click listener
 * once per holder. onBindViewHolder then sets the text, an optional left icon and, when
 * highlightHeader is set, a background that differs for position 0. A null list counts as empty.
 */
package app.soldalin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ReasonAdapter;
import app.base.ActivityHost;
import app.base.BaseBandAdapter;

import com.soltator.jsonModels.IxdaTixReason;
import com.soltator.marketsection.R;

import java.util.List;
import androidx.core.content.ContextCompat;

/**
 * Lists IxdaTixReason rows, one per entry. Icons are optional, and the first row can be
 * highlighted.
 */
public final class ClubReasonBinder extends BaseBandAdapter {

  public final ActivityHost adapterContext;
  /**
   * Indexed directly by adapter position. May be null, in which case getItemCount returns 0 and no
   * row is ever bound.
   */
  public final List<IxdaTixReason> reasons;
  public final ReasonAdapter.ReasonClickListener reasonClickListener;
  /**
   * When false, every row has its compound drawables cleared, even rows whose reason has an
   * iconType.
   */
  public final boolean showIcons;
  /**
   * Fixed for the binder's lifetime. When false, onBindViewHolder never touches row backgrounds,
   * so they keep the layout's background.
   */
  public final boolean highlightHeader;
  public final AppCompatActivity activity;

  public ClubReasonBinder(ActivityHost adapterContext, AppCompatActivity activity, List<IxdaTixReason> reasons, ReasonAdapter.ReasonClickListener reasonClickListener, boolean showIcons, boolean highlightHeader) {
    super(adapterContext);
    this.adapterContext = adapterContext;
    this.activity = activity;
    this.reasons = reasons;
    this.reasonClickListener = reasonClickListener;
    this.showIcons = showIcons;
    this.highlightHeader = highlightHeader;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ReasonViewHolder reasonHolder = (ReasonViewHolder) holder;
    IxdaTixReason reason = reasons.get(position);
    reasonHolder.valueText.setText(reason.text);

    // A reason without iconType gets all drawable slots cleared.
    if (showIcons && reason.iconType != null) {
      // The drawable goes in the left slot at its intrinsic size; the three zeros remove any top,
      // right or bottom drawable.
      reasonHolder.valueText.setCompoundDrawablesWithIntrinsicBounds(reason.iconType.drawableId, 0, 0, 0);
    } else {
      // Needed because holders are recycled: a row that once showed an icon would otherwise keep
      // it when rebound to a reason without one.
      reasonHolder.valueText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
    if (highlightHeader) {
      // Both branches set a background, so a holder that was row 0 loses the header background
      // when it is rebound at, say, position 3.
      if (position == 0) {
        reasonHolder.itemView.setBackgroundResource(R.drawable.field_type_list_header_item_background);
      } else {
        reasonHolder.itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.glass_bright));
      }
    }
  }

  @Override
  public final int getItemCount() {
    return reasons != null ? reasons.size() : 0;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    // attachToRoot is false because RecyclerView attaches the view itself; parent is still passed
    // so the layout params are resolved against it.
    ReasonViewHolder viewHolder = new ReasonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.reason_item, parent, false));
    viewHolder.itemView.setOnClickListener(new com.stripe.android.view.a_2(18, this, viewHolder));
    return viewHolder;
  }

  public final static class ReasonViewHolder extends RecyclerView.ViewHolder {
    public TextView valueText;

    public ReasonViewHolder(View itemView) {
      super(itemView);
      valueText = itemView.findViewById(R.id.value);
    }
  }
}
