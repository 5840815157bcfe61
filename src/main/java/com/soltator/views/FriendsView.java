/*
 * Keeps moreView as the last child of a horizontal row: the constructor and clear add it, and
 * addFriendImage inserts each avatar just before it. friendsCount counts avatars added since the
 * last clear. The "+N" text comes only from setMoreCount, so callers work out N themselves.
 */
package com.soltator.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * A row of friends' round avatars, followed by "+N" when there are more friends than faces.
 */
public class FriendsView extends LinearLayout {
    private final TextView moreView;
    private int friendsCount;

    public FriendsView(Context context) {
        this(context, null);
    }

    public FriendsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        moreView = new TextView(context);
        moreView.setVisibility(GONE);
        addView(moreView);
    }

    /** Removes all avatars and the "+N" count. */
    public void clear() {
        // removeAllViews also drops moreView, so it is hidden and added again to stay the last
        // child that addFriendImage inserts before.
        removeAllViews();
        friendsCount = 0;
        moreView.setVisibility(GONE);
        addView(moreView);
    }

    public void addFriendImage(Uri imageUri) {
        int size = Util.dpToPx(getContext(), 24.0f);
        ImageView avatar = new ImageView(getContext());
        LayoutParams params = new LayoutParams(size, size);
        params.setMarginEnd(Util.dpToPx(getContext(), 4.0f));
        // Avatars go before the "+N" count.
        addView(avatar, getChildCount() - 1, params);
        friendsCount++;
        // The placeholder shows while Picasso loads, and the loaded picture is cut to a circle by
        // profileImageTransformation.
        Picasso.get().load(imageUri).placeholder(R.drawable.ic_user_placeholder_round)
                .transform(PicassoHelper.profileImageTransformation).into(avatar);
    }

    public int getFriendsCount() {
        return friendsCount;
    }

    public void setMoreCount(int moreCount) {
        moreView.setText("+" + moreCount);
        // A count of 0 or less hides the label even though its text is still set; setMoreCount(3)
        // shows "+3".
        moreView.setVisibility(moreCount > 0 ? VISIBLE : GONE);
    }
}
