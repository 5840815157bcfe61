package androidx.compose.ui.platform;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import app.database.AppDatabase;
import app.listeners2.ActivityTask2;
import app.listeners2.BaseNavigationActivity;
import app.listeners2.TranslationActivity2;
import app.soldalin.WishlistBandBinder;
import app.ui2.LanguageUtils;
import app.ui.WineListBaseFragment;

import com.soltator.activities.PostUserStoryActivity;
import com.soltator.activities.WineListResultActivity;
import com.soltator.activities.WineListScanActivity;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.CheckoutActivity;
import com.soltator.fragments.ProfileOnboardingFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * R8 lambda group of the app's posted and background runnables: the int picks the case, target is its
 * capture.
 */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DispatchRunnable(Object target, int i) {
        this.target = target;
        this.kind = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 11: {
                // Debug kill switch: the user's data is restored the way the server's instruct
                // answer does it (inferred from RestoreDataCallback); runs off the main thread.
                long userId = AppDatabase.getCurrentUser().id;
                AppDatabase.deleteUserData(userId);
                AppDatabase.clearData();
                AppDatabase.restoreUserData(userId);
                return;
            }
            case 14:
                // The content is revealed: the postponed enter transition may start.
                ((PostUserStoryActivity) this.target).supportStartPostponedEnterTransition();
                return;
            case 15: {
                // Without ML Kit the photo is stored as the cached WebP file that the upload task
                // sends, then the upload is queued (runs on its own thread).
                WineListScanActivity activity = (WineListScanActivity) this.target;
                File cached = new File(activity.getCacheDir(), "menu_scan.webp");
                Bitmap bitmap = BitmapFactory.decodeFile(activity.imageFile.getAbsolutePath());
                if (bitmap == null) {
                    return;
                }
                try (FileOutputStream out = new FileOutputStream(cached)) {
                    bitmap.compress(Bitmap.CompressFormat.WEBP, 80, out);
                } catch (IOException e) {
                    Log.w("WineListScanActivity", "Scan image not cached", e);
                    return;
                }
                activity.cachedFile = cached;
                new ActivityTask2(activity, 1).run();
                return;
            }
            case 16: {
                // The text goes into the user's language with a token from the token service; when
                // either call fails, the text is shown as given.
                final TranslationActivity2 activity = (TranslationActivity2) this.target;
                final String from = activity.getIntent().getStringExtra("BUNDLE_KEY_FROM");
                String translated = activity.getIntent().getStringExtra("BUNDLE_KEY_TEXT_TO_TRANSLATE");
                try {
                    String token = activity.tokenRestInterface.getTranslationToken().execute().body();
                    String answer = token == null ? null : activity.translateRestInterface.translate("Bearer " + token, translated, from,
                            LanguageUtils.pickBestLanguage(LanguageUtils.getBingSupportedLanguages())).execute().body();
                    translated = answer != null ? answer : translated;
                } catch (IOException e) {
                    Log.w("TranslationActivity", "Not translated", e);
                }
                final String text = translated;
                activity.runOnUiThread(() -> {
                    activity.translatedTextView.setText(text);
                    activity.translatedFromView.setText(from);
                });
                return;
            }
            case 19: {
                // Half a second after the loading view was shown, it is hidden again (inferred).
                WineListResultActivity activity = (WineListResultActivity) this.target;
                activity.loadingView.setVisibility(View.GONE);
                activity.setLoading(false);
                return;
            }
            case 20:
                // Pickup-location mode offers no location footer (inferred from the caller).
                ((View) ((AddressFinderActivity) this.target).binding.footerView).setVisibility(View.GONE);
                return;
            case 21: {
                // Scrolls to the delivery instructions field that was just marked.
                CheckoutActivity checkout = (CheckoutActivity) this.target;
                checkout.scrollView.smoothScrollTo(0, ((View) checkout.deliveryInstructions).getTop());
                return;
            }
            case 23:
                ((WineListBaseFragment) this.target).refreshDecorations();
                return;
            case 25:
                ((WishlistBandBinder) this.target).onBandLoaded();
                return;
            case 26:
                // Every onboarding item is done: the card is hidden (inferred).
                ((ProfileOnboardingFragment) this.target).rootView.setVisibility(View.GONE);
                return;
            case 27:
                // The review request has ended: its loading row is hidden.
                ((View) this.target).setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
