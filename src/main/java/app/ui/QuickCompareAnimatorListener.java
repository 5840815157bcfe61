/*
 * Moves a quick-compare image into the compare list around an animation. At start it shows the
 * image view and renders a scaled, rounded thumbnail on a worker thread; at end it waits for that
 * thread, swaps the list's trailing item for the compare stored in the view's tag, caches the
 * thumbnail and resets the view. The thumbnail field is the state shared between the two threads,
 * and both steps stop early when the fragment is no longer added.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.soltator.android.camera.R;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.fragments.QuickCompareFragment;

public final class QuickCompareAnimatorListener extends AnimatorListenerAdapter {

        public final QuickCompareFragment fragment;
        public final ImageView view;
        /**
         * Written by the worker under the fragment lock and read in onAnimationEnd after join,
         * which makes the write visible there.
         */
        public Bitmap thumbnail;
        private Thread worker;

        public QuickCompareAnimatorListener(QuickCompareFragment fragment, ImageView view) {
            this.fragment = fragment;
            this.view = view;
        }

        @Override
        public final void onAnimationStart(Animator animation) {
            if (!fragment.isAdded()) {
                return;
            }

            view.setVisibility(View.VISIBLE);
            Runnable task =  new Runnable() {
                @Override
                public void run() {
                    synchronized (fragment) {
                        // The view's drawable must be a BitmapDrawable; the scaled copy is an
                        // intermediate, recycled once the rounded version has been made from it.
                        Bitmap bmp = Bitmap.createScaledBitmap(
                                ((BitmapDrawable) view.getDrawable()).getBitmap(),
                                (int) fragment.getResources().getDimension(R.dimen.quick_compare_thumb_width),
                                (int) fragment.getResources().getDimension(R.dimen.quick_compare_thumb_height),
                                false);
                        thumbnail = QuickCompareFragment.getRoundedCornerBitmap(bmp,
                                        (int) fragment.getResources().getDimension(R.dimen.quick_compare_thumb_corner));
                        bmp.recycle();
                    }
                }
            };
            worker = new Thread(task);
            worker.start();
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            if (!fragment.isAdded()) {
                return;
            }
            this.view.clearAnimation();
            // Blocks until the thumbnail work finishes; if interrupted, the interrupt flag is
            // restored and the method goes on, possibly with thumbnail still null.
            if (worker != null) {
                try {
                    worker.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            synchronized (fragment) {
                // Waits until the thumbnail thread releases the lock
            }

            // Drops the trailing placeholder; when the tag or thumbnail is missing, nothing is
            // added back.
            if (fragment.adapter.getItemCount() > 0) {
                fragment.adapter.removeItem(fragment.adapter.getItemCount() - 1);
            }
            QuickCompare quickCompare;
            if (((quickCompare = (QuickCompare) view.getTag()) != null)
                    && thumbnail != null) {

                // Cached under "quickcompare" plus the compare id, e.g. id 42 gives the key
                // quickcompare42.
                fragment.adapter.thumbnailCache.put("quickcompare" +
                        quickCompare.getId(), thumbnail);

                fragment.adapter.addItem(quickCompare);
                view.setVisibility(View.GONE);
                // Undoes the animation's scale and translation so the hidden view starts from its
                // normal state next time.
                view.setScaleX(1.0F);
                view.setScaleY(1.0F);
                view.setTranslationX(0.0F);
                view.setTranslationY(0.0F);

                fragment.recyclerView.smoothScrollToPosition(fragment.adapter.getItemCount() - 1);

                // After 200 ms a placeholder with id 0 is appended again, keeping it after the
                // newly added compare.
                fragment.recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Append an empty placeholder item
                        fragment.adapter.addItem(new QuickCompare(Long.valueOf(0)));
                    }
                }, 200);
            }
        }
    }
