package do_;

import android.view.View;

import app.market.cards.LastCardBinder;
import app.ui2.ExploreSearchParams;

/**
 * A click listener that runs one of several cases on the object it was built with. Case 28: the
 * "show me" button of the market's last card opens the wine explorer's results.
 */
public final class ExploreResultsClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ExploreResultsClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 28:
                LastCardBinder.LastCardHolder holder = (LastCardBinder.LastCardHolder) target;
                new ExploreSearchParams(holder.itemView.getContext()).launchResults();
                break;
            default:
                break;
        }
    }
}
