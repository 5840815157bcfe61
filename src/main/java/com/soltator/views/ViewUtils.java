package com.soltator.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.util.Locale;

/**
 * Static helpers for sizes, the action bar title font, country flags and the full-screen image.
 */
public final class ViewUtils {
    public static final String EXTRA_IMAGE_URL = "image_url";

    private ViewUtils() {
    }

    public static float dipToPixel(Context context, float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    // Same conversion as dipToPixel, kept under the name the scan screen calls.
    public static float dipToPixelNew(Context context, float dip) {
        return dipToPixel(context, dip);
    }

    public static float cmToPixels(Context context, float cm) {
        // 10 mm to the cm.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, cm * 10.0f, context.getResources().getDisplayMetrics());
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Draws a vector (or any) drawable resource into a bitmap, e.g. for map markers. */
    public static BitmapDrawable getBitmapDrawableFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * The flag of a country code ("us", "FR"): the drawable flag_xx when the app has one, else a
     * plain flag-sized placeholder.
     */
    public static Drawable getCountryFlagDrawable(Context context, String countryCode) {
        String code = countryCode == null ? "" : countryCode.toLowerCase(Locale.US);
        int id = code.isEmpty() ? 0 : context.getResources().getIdentifier("flag_" + code, "drawable", context.getPackageName());
        if (id != 0) {
            return ContextCompat.getDrawable(context, id);
        }
        GradientDrawable placeholder = new GradientDrawable();
        placeholder.setColor(Color.LTGRAY);
        placeholder.setStroke(1, Color.GRAY);
        placeholder.setSize((int) dipToPixel(context, 24.0f), (int) dipToPixel(context, 16.0f));
        return placeholder;
    }

    /** Sets the action bar title of the activity in the app's medium font. */
    public static void setActionBarTypeface(Activity activity) {
        if (!(activity instanceof AppCompatActivity)) {
            return;
        }
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null && actionBar.getTitle() != null) {
            actionBar.setTitle(withTypeface(activity, actionBar.getTitle()));
        }
    }

    /** Sets the title of the given toolbar in the app's medium font. */
    public static void setActionBarTypeface(Activity activity, Toolbar toolbar) {
        if (toolbar == null) {
            setActionBarTypeface(activity);
            return;
        }
        if (toolbar.getTitle() != null) {
            toolbar.setTitle(withTypeface(activity, toolbar.getTitle()));
        }
    }

    private static CharSequence withTypeface(Context context, CharSequence title) {
        Typeface typeface = ResourcesCompat.getFont(context, R.font.graphik_medium);
        if (typeface == null) {
            return title;
        }
        SpannableString spannable = new SpannableString(title);
        spannable.setSpan(new SpannableTextView.CustomTypefaceSpan(typeface), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Opens the full-screen image screen for an image url; with a shared view the image grows out
     * of it (transitionName, when given, names the shared element).
     */
    public static void startShowImageActivity(Activity activity, String imageUrl, View sharedView, String transitionName) {
        Intent intent = new Intent().setClassName(activity, "com.soltator.activities.ShowImageActivity");
        intent.putExtra(EXTRA_IMAGE_URL, imageUrl);
        if (sharedView != null) {
            String name = transitionName != null ? transitionName : "image";
            sharedView.setTransitionName(name);
            activity.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedView, name).toBundle());
        } else {
            activity.startActivity(intent);
        }
    }
}
