/*
 * Binds the wine_list_item layout, a CardView root with forty-one named descendant views, to
 * public final fields, so callers reach each widget without searching for it themselves. inflate
 * builds the view tree and hands its root to bind. bind searches for every view in the order the
 * fields are declared and stops at the first one absent, reporting its resource name. The
 * constructor only stores what bind found, so a WineListItemBinding exists only when every lookup
 * succeeded, and all its fields are then non-null. The CardView root is reached through getRoot,
 * not through a public field.
 */
package com.soltator.views.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.soltator.views.R;
import com.soltator.views.SpannableTextView;
import androidx.viewbinding.ViewBinding;


public final class WineListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView action;

  /**
   * Typed as a plain View, like infoDivider, personalNoteDivider and spacer. Any view class placed
   * under these ids satisfies the binding, but only View methods are available on them.
   */
  @NonNull
  public final View actionDivider;

  @NonNull
  public final SpannableTextView actionTime;

  @NonNull
  public final TextView actionType;

  @NonNull
  public final TextView alias;

  @NonNull
  public final ImageView badge;

  /**
   * A ConstraintLayout Barrier positions itself against the edge of the views it references and
   * draws nothing of its own. bind still requires it to exist, or the whole binding fails.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView cellar;

  @NonNull
  public final ImageView cellarAdd;

  @NonNull
  public final TextView cellarCount;

  @NonNull
  public final ImageView cellarRemove;

  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView extra;

  /**
   * A ConstraintLayout Guideline is an invisible anchor for constraints. Like the barriers, it
   * must be present under its id, or bind throws.
   */
  @NonNull
  public final Guideline guidelineStar;

  @NonNull
  public final View infoDivider;

  @NonNull
  public final LinearLayout llRatingPrice;

  @NonNull
  public final TextView matchStatusDescription;

  @NonNull
  public final TextView matchStatusTitle;

  @NonNull
  public final ImageView ownBadge;

  @NonNull
  public final ImageView ownProfileImage;

  @NonNull
  public final ConstraintLayout personalInfoSection;

  @NonNull
  public final SpannableTextView personalNote;

  @NonNull
  public final View personalNoteDivider;

  @NonNull
  public final TextView personalNoteFooter;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references. Changing it
   * therefore changes those views, which may also be held in other fields.
   */
  @NonNull
  public final Group personalNoteGroup;

  @NonNull
  public final Barrier personalNoteTopBarrier;

  @NonNull
  public final SpannableTextView price;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView rating;

  @NonNull
  public final TextView ratingCount;

  @NonNull
  public final TextView regionCountry;

  @NonNull
  public final TextView reviewComment;

  /**
   * reviewLike is a CheckBox and wishlist a ToggleButton. Both are CompoundButtons, which keep a
   * checked state that toggles on click.
   */
  @NonNull
  public final CheckBox reviewLike;

  @NonNull
  public final TextView reviewNote;

  @NonNull
  public final TextView reviewRating;

  /**
   * Found by R.id.root among the descendants of rootView. It is a separate RelativeLayout, not the
   * CardView that getRoot returns.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final View spacer;

  @NonNull
  public final ImageView wineImage;

  @NonNull
  public final TextView wineName;

  @NonNull
  public final TextView wineryName;

  @NonNull
  public final ToggleButton wishlist;

  /**
   * Only stores the views, in the same order in which bind finds and passes them. Many
   * neighbouring parameters share a type, for example runs of TextView and ImageView. Swapping two
   * of them in the call would still compile but would bind the wrong widget to a field.
   */
  private WineListItemBinding(@NonNull CardView rootView, @NonNull ImageView action,
      @NonNull View actionDivider, @NonNull SpannableTextView actionTime,
      @NonNull TextView actionType, @NonNull TextView alias, @NonNull ImageView badge,
      @NonNull Barrier barrier, @NonNull ImageView cellar, @NonNull ImageView cellarAdd,
      @NonNull TextView cellarCount, @NonNull ImageView cellarRemove, @NonNull TextView edit,
      @NonNull TextView extra, @NonNull Guideline guidelineStar, @NonNull View infoDivider,
      @NonNull LinearLayout llRatingPrice, @NonNull TextView matchStatusDescription,
      @NonNull TextView matchStatusTitle, @NonNull ImageView ownBadge,
      @NonNull ImageView ownProfileImage, @NonNull ConstraintLayout personalInfoSection,
      @NonNull SpannableTextView personalNote, @NonNull View personalNoteDivider,
      @NonNull TextView personalNoteFooter, @NonNull Group personalNoteGroup,
      @NonNull Barrier personalNoteTopBarrier, @NonNull SpannableTextView price,
      @NonNull ImageView profileImage, @NonNull TextView rating, @NonNull TextView ratingCount,
      @NonNull TextView regionCountry, @NonNull TextView reviewComment,
      @NonNull CheckBox reviewLike, @NonNull TextView reviewNote, @NonNull TextView reviewRating,
      @NonNull RelativeLayout root, @NonNull View spacer, @NonNull ImageView wineImage,
      @NonNull TextView wineName, @NonNull TextView wineryName, @NonNull ToggleButton wishlist) {
    this.rootView = rootView;
    this.action = action;
    this.actionDivider = actionDivider;
    this.actionTime = actionTime;
    this.actionType = actionType;
    this.alias = alias;
    this.badge = badge;
    this.barrier = barrier;
    this.cellar = cellar;
    this.cellarAdd = cellarAdd;
    this.cellarCount = cellarCount;
    this.cellarRemove = cellarRemove;
    this.edit = edit;
    this.extra = extra;
    this.guidelineStar = guidelineStar;
    this.infoDivider = infoDivider;
    this.llRatingPrice = llRatingPrice;
    this.matchStatusDescription = matchStatusDescription;
    this.matchStatusTitle = matchStatusTitle;
    this.ownBadge = ownBadge;
    this.ownProfileImage = ownProfileImage;
    this.personalInfoSection = personalInfoSection;
    this.personalNote = personalNote;
    this.personalNoteDivider = personalNoteDivider;
    this.personalNoteFooter = personalNoteFooter;
    this.personalNoteGroup = personalNoteGroup;
    this.personalNoteTopBarrier = personalNoteTopBarrier;
    this.price = price;
    this.profileImage = profileImage;
    this.rating = rating;
    this.ratingCount = ratingCount;
    this.regionCountry = regionCountry;
    this.reviewComment = reviewComment;
    this.reviewLike = reviewLike;
    this.reviewNote = reviewNote;
    this.reviewRating = reviewRating;
    this.root = root;
    this.spacer = spacer;
    this.wineImage = wineImage;
    this.wineName = wineName;
    this.wineryName = wineryName;
    this.wishlist = wishlist;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WineListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach. The caller must add getRoot() to a hierarchy itself,
    // and the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WineListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false is always passed to the inflater, and attaching is done below with
    // addView. Passing true with a null parent fails at that call, while parent alone still lets
    // the root's layout params be resolved.
    View root = inflater.inflate(R.layout.wine_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WineListItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    // Example: if cellar_count were absent, the first ten lookups succeed, id is left as
    // R.id.cellar_count, and the break skips the constructor. The message then ends in
    // package:id/cellar_count, and the views after it are never searched, so only the first
    // missing view is reported.
    missingId: {
      id = R.id.action;
      // ViewBindings.findChildViewById searches the children of rootView and their subtrees, not
      // rootView itself. It returns null when rootView has no view with this id below it.
      ImageView action = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.action_divider;
      View actionDivider = ViewBindings.findChildViewById(rootView, id);
      if (actionDivider == null) {
        break missingId;
      }

      id = R.id.action_time;
      SpannableTextView actionTime = (SpannableTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionTime == null) {
        break missingId;
      }

      id = R.id.action_type;
      TextView actionType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionType == null) {
        break missingId;
      }

      id = R.id.alias;
      TextView alias = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alias == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.barrier;
      // Each cast assumes the layout uses that class or a subclass under the id. A different
      // widget class throws ClassCastException at the cast rather than the missing-view exception.
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cellar;
      ImageView cellar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cellar == null) {
        break missingId;
      }

      id = R.id.cellar_add;
      ImageView cellarAdd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cellarAdd == null) {
        break missingId;
      }

      id = R.id.cellar_count;
      TextView cellarCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cellarCount == null) {
        break missingId;
      }

      id = R.id.cellar_remove;
      ImageView cellarRemove = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cellarRemove == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.extra;
      TextView extra = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (extra == null) {
        break missingId;
      }

      id = R.id.guideline_star;
      Guideline guidelineStar = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineStar == null) {
        break missingId;
      }

      id = R.id.info_divider;
      View infoDivider = ViewBindings.findChildViewById(rootView, id);
      if (infoDivider == null) {
        break missingId;
      }

      id = R.id.ll_rating_price;
      LinearLayout llRatingPrice = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRatingPrice == null) {
        break missingId;
      }

      id = R.id.match_status_description;
      TextView matchStatusDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (matchStatusDescription == null) {
        break missingId;
      }

      id = R.id.match_status_title;
      TextView matchStatusTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (matchStatusTitle == null) {
        break missingId;
      }

      id = R.id.own_badge;
      ImageView ownBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ownBadge == null) {
        break missingId;
      }

      id = R.id.own_profile_image;
      ImageView ownProfileImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ownProfileImage == null) {
        break missingId;
      }

      id = R.id.personal_info_section;
      // Every lookup starts at rootView and covers its whole subtree. Whether another view sits
      // inside personalInfoSection or root does not change how it is found.
      ConstraintLayout personalInfoSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (personalInfoSection == null) {
        break missingId;
      }

      id = R.id.personal_note;
      SpannableTextView personalNote = (SpannableTextView) ViewBindings.findChildViewById(rootView, id);
      if (personalNote == null) {
        break missingId;
      }

      id = R.id.personal_note_divider;
      View personalNoteDivider = ViewBindings.findChildViewById(rootView, id);
      if (personalNoteDivider == null) {
        break missingId;
      }

      id = R.id.personal_note_footer;
      TextView personalNoteFooter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (personalNoteFooter == null) {
        break missingId;
      }

      id = R.id.personal_note_group;
      Group personalNoteGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (personalNoteGroup == null) {
        break missingId;
      }

      // This id, like ratingCount, is written in camelCase in the layout, unlike the snake_case
      // ids around it. Renaming it in the layout changes R.id here as well.
      id = R.id.personalNoteTopBarrier;
      Barrier personalNoteTopBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (personalNoteTopBarrier == null) {
        break missingId;
      }

      id = R.id.price;
      SpannableTextView price = (SpannableTextView) ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView profileImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.ratingCount;
      TextView ratingCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ratingCount == null) {
        break missingId;
      }

      id = R.id.region_country;
      TextView regionCountry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (regionCountry == null) {
        break missingId;
      }

      id = R.id.review_comment;
      TextView reviewComment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reviewComment == null) {
        break missingId;
      }

      id = R.id.review_like;
      CheckBox reviewLike = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (reviewLike == null) {
        break missingId;
      }

      id = R.id.review_note;
      TextView reviewNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reviewNote == null) {
        break missingId;
      }

      id = R.id.review_rating;
      TextView reviewRating = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reviewRating == null) {
        break missingId;
      }

      id = R.id.root;
      // Named root but held separately from rootView. Code that needs the outer card should call
      // getRoot() instead.
      RelativeLayout root = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.wine_image;
      ImageView wineImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (wineImage == null) {
        break missingId;
      }

      id = R.id.wine_name;
      TextView wineName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wineName == null) {
        break missingId;
      }

      id = R.id.winery_name;
      TextView wineryName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wineryName == null) {
        break missingId;
      }

      id = R.id.wishlist;
      ToggleButton wishlist = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
      if (wishlist == null) {
        break missingId;
      }

      // The cast of rootView to CardView comes only after all forty-one lookups succeed. A root of
      // the wrong class therefore shows up only when every child is present.
      return new WineListItemBinding((CardView) rootView, action, actionDivider, actionTime,
          actionType, alias, badge, barrier, cellar, cellarAdd, cellarCount, cellarRemove, edit,
          extra, guidelineStar, infoDivider, llRatingPrice, matchStatusDescription, matchStatusTitle,
          ownBadge, ownProfileImage, personalInfoSection, personalNote, personalNoteDivider,
          personalNoteFooter, personalNoteGroup, personalNoteTopBarrier, price, profileImage, rating,
          ratingCount, regionCountry, reviewComment, reviewLike, reviewNote, reviewRating, root,
          spacer, wineImage, wineName, wineryName, wishlist);
    }
    // Reached only through a break. getResourceName needs id to be a known resource, and it
    // returns the full name, such as package:id/wishlist, that ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
