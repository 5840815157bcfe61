/*
 * Observes two kinds of values for a RankActivity, with the branch chosen by mode. Mode 0 takes a
 * LoadState and shows a load error only on FAILED. Any other mode takes Rankings and, when the
 * ranked user's id is positive, inflates a header row with rank, photo, name, description,
 * featured badge and rank-change icon, then adds it to the activity's ListView. The header's child
 * views are looked up in a fixed order, and the first missing one causes a NullPointerException
 * naming its ID. The activity's binding, user, rankedUserId and currentUserId are read here, so
 * they must be set before a Rankings value arrives.
 */
package app.listeners2;

import androidx.viewbinding.ViewBindings;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.soltator.activities.RankActivity;
import com.soltator.jsonModels.Rankings;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.PicassoHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import com.squareup.picasso.Picasso;
import app.ui2.AccountNavigator;
import app.ui2.VintageUtils;
import app.userlist.LoadState;
import soltator.web.app.R;
import com.squareup.picasso.RequestCreator;

public final class RankingsObserver implements Observer {
    /**
     * Selects the branch in onChanged. The observed value's type must match it, or the cast throws
     * ClassCastException.
     */
    public final int mode;
    public final RankActivity activity;

    public RankingsObserver(RankActivity rankActivity, int mode) {
        this.mode = mode;
        this.activity = rankActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (mode) {
            case 0:
                LoadState loadState = (LoadState) obj;
                // Calling equals on the constant means a null loadState does not throw. Every
                // state other than FAILED is ignored.
                if (LoadState.FAILED.equals(loadState)) {
                    activity.showLoadError();
                }
                return;
            default:
                RankActivity rankActivity = activity;
                Rankings rankings = (Rankings) obj;
                // A user id of zero or below adds no header, and the method just returns.
                if (rankings.getRanking().user.getId() > 0) {
                    // Stays null when the user has no image or getImageUri finds nothing, and is
                    // then passed to Picasso.load as null.
                    Uri uriO = null;
                    if (rankings.getRanking().user.image != null) {
                        WineImageBackend image2 = rankings.getRanking().user.image;
                        // getImageUri is called twice, once to test the result and once to keep
                        // it.
                        if (VintageUtils.getImageUri(image2.variations) != null) {
                            uriO = VintageUtils.getImageUri(image2.variations);
                        }
                    }
                    // True when the ranked user is the current user. It chooses the your_rank
                    // label over the plain rank label.
                    boolean z = rankActivity.rankedUserId == rankActivity.currentUserId;
                    // The ListView is passed as parent for layout parameters, but attachToRoot is
                    // false because addHeaderView attaches the row later.
                    View viewInflate = rankActivity.getLayoutInflater().inflate(R.layout.rankings_own_rank_layout, (ListView)rankActivity.binding.listView, false);
                    // i2 holds the ID being looked up, and i3 holds the ID reported if a lookup
                    // fails. The nested checks stop at the first null.
                    int i2 = R.id.image_layout;
                    RelativeLayout r = (RelativeLayout) ViewBindings.findChildViewById(viewInflate, i2);
                    // i3 starts as txtRank because a null txtRank has no else branch of its own.
                    // It falls through to the throw with this value.
                    int i3 = R.id.txtRank;
                    if (r != null) {
                        i2 = R.id.imgForRank_1;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(viewInflate, i2);
                        if (imageView != null) {
                            i2 = R.id.imgUserPhoto;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(viewInflate, i2);
                            if (imageView2 != null) {
                                i2 = R.id.rightLayout;
                                // rightLayout is only checked for presence, and its reference is
                                // not kept.
                                if (((RelativeLayout) ViewBindings.findChildViewById(viewInflate, i2)) != null) {
                                    i2 = R.id.txtRank;
                                    TextView textView = (TextView)ViewBindings.findChildViewById(viewInflate, i2);
                                    if (textView != null) {
                                        i2 = R.id.txtReviews;
                                        TextView textView2 = (TextView)ViewBindings.findChildViewById(viewInflate, i2);
                                        if (textView2 != null) {
                                            i2 = R.id.txtUserName;
                                            TextView textView3 = (TextView)ViewBindings.findChildViewById(viewInflate, i2);
                                            if (textView3 != null) {
                                                i2 = R.id.txtYourRank;
                                                TextView textView4 = (TextView)ViewBindings.findChildViewById(viewInflate, i2);
                                                if (textView4 != null) {
                                                    i2 = R.id.userType_ImageView;
                                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(viewInflate, i2);
                                                    if (imageView3 != null) {
                                                        // The inflated root itself is the header view. The
                                                        // touch listener is set on the whole row.
                                                        RelativeLayout relativeLayout = (RelativeLayout) viewInflate;
                                                        relativeLayout.setOnTouchListener(new RankTouchListener(0));
                                                        if (z) {
                                                            textView4.setText(rankActivity.getString(R.string.your_rank));
                                                        } else {
                                                            textView4.setText(rankActivity.getString(R.string.rank));
                                                        }
                                                        ((ListView)rankActivity.binding.listView).addHeaderView(relativeLayout);
                                                        // The photo is fitted to imgUserPhoto,
                                                        // center-cropped and passed through the profile
                                                        // transformation, then loaded with no callback.
                                                        RequestCreator imageRequestF = Picasso.get().load(uriO);
                                                        imageRequestF.fit();
                                                        imageRequestF.centerCrop();
                                                        imageRequestF.transform(PicassoHelper.profileImageTransformation);
                                                        imageRequestF.into(imageView2, null);
                                                        // The badge starts GONE and becomes VISIBLE
                                                        // only for a featured user; note this reads
                                                        // rankActivity.user, not the ranking's user.
                                                        imageView3.setVisibility(View.GONE);
                                                        if (rankActivity.user.getIs_featured()) {
                                                            imageView3.setVisibility(View.VISIBLE);
                                                            imageView3.setBackgroundResource(R.drawable.badge_small_featured);
                                                        }
                                                        // The name comes from rankActivity.user, while the
                                                        // description and both rank values come from the
                                                        // ranking.
                                                        textView3.setText(rankActivity.user.getAlias());
                                                        textView2.setText(rankings.getRanking().description);
                                                        try {
                                                            // A rank of zero is shown as a dash instead of a
                                                            // number.
                                                            if (rankings.getRanking().rank == 0) {
                                                                textView.setText("-");
                                                            } else {
                                                                // Groups digits in threes with no decimals. English
                                                                // symbols fix the separator as a comma on any device
                                                                // locale, so 1234567 renders as 1,234,567.
                                                                DecimalFormat decimalFormat = new DecimalFormat("###,###,###,###");
                                                                decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
                                                                textView.setText(decimalFormat.format(rankings.getRanking().rank));
                                                            }
                                                        } catch (Exception e) {
                                                            // If formatting fails, the rank text is cleared and
                                                            // the error logged. Execution still goes on to the
                                                            // rank-change icon.
                                                            textView.setText("");
                                                            Log.e(rankActivity.TAG, "Exception: ", e);
                                                        }
                                                        try {
                                                            // Both ranks are turned into text and parsed back as
                                                            // int. Text that is not a valid int throws
                                                            // NumberFormatException, which is logged, and
                                                            // setRankChangeIcon is then not called.
                                                            AccountNavigator.setRankChangeIcon(imageView, Integer.parseInt(rankings.getRanking().rank + ""), Integer.parseInt(rankings.getRanking().previous_rank + ""));
                                                        } catch (NumberFormatException e2) {
                                                            Log.e(rankActivity.TAG, "Exception: ", e2);
                                                        }
                                                        // Returning after a complete header means the throw
                                                        // below is reached only through a missing view.
                                                        return;
                                                    }
                                                    i3 = R.id.userType_ImageView;
                                                } else {
                                                    i3 = R.id.txtYourRank;
                                                }
                                            } else {
                                                i3 = R.id.txtUserName;
                                            }
                                        } else {
                                            i3 = R.id.txtReviews;
                                        }
                                    }
                                } else {
                                    i3 = R.id.rightLayout;
                                }
                            } else {
                                i3 = R.id.imgUserPhoto;
                            }
                        } else {
                            i3 = R.id.imgForRank_1;
                        }
                    } else {
                        i3 = R.id.image_layout;
                    }
                    // i3 holds the first missing view's ID, and getResourceName turns it into a
                    // readable name for the message.
                    throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i3)));
                }
                return;
        }
    }
}
