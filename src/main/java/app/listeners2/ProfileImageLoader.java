/*
 * Runs on its own thread to fetch the signed-in Twitter user through a blocking verifyCredentials
 * call, then downloads the HTTPS profile image with Picasso and saves it to the activity's image
 * file. It sets profileImageUri and profileImageLoaded from this background thread. It then posts
 * DispatchRunnable2 action 9 with the user to the UI thread. Start it with start() so that the
 * blocking network calls stay off the main thread.
 */
package app.listeners2;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.dispatch3.DispatchRunnable2;
import app.ui2.BitmapStore;
import com.twitter.sdk.android.core.services.AccountService;
import com.soltator.activities.NewProfileActivity;

import java.io.File;
import java.io.IOException;
import retrofit2.Response;
import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.core.TwitterCore;

public final class ProfileImageLoader extends Thread {
    public static final int ACTION_NONE = 0;
    public final NewProfileActivity activity;

    public ProfileImageLoader(NewProfileActivity newProfileActivity) {
        super();
        this.activity = newProfileActivity;
    }

    @Override
    public final void run() {
        try {
            Response rsp = TwitterCore.getInstance().getApiClient().getService(AccountService.class).verifyCredentials(Boolean.FALSE, Boolean.TRUE, Boolean.FALSE).execute();
            if (rsp.isSuccessful()) {
                com.twitter.sdk.android.core.models.User userProfile = (com.twitter.sdk.android.core.models.User) rsp.body();
                String profileImageUrl = userProfile.profileImageUrlHttps;
                // Skips the download if an image is already loaded or the user has no profile
                // image URL.
                if (!this.activity.profileImageLoaded && !TextUtils.isEmpty(profileImageUrl)) {
                    if (this.activity.profileImageUri == null) {
                        // A new image file is created only when no URI is set yet. Otherwise the
                        // existing file is overwritten.
                        this.activity.profileImageUri = Uri.parse(BitmapStore.createImageFile().toString());
                    }
                    BitmapStore.saveBitmap(Picasso.get().load(userProfile.profileImageUrlHttps).get(), new File(this.activity.profileImageUri.getPath()));
                    this.activity.profileImageLoaded = true;
                    this.activity.runOnUiThread(new DispatchRunnable2(9, this, userProfile));
                }
            }
        } catch (IOException e) {
            // Only IOException is caught. A failed request or download is logged and otherwise
            // dropped, and the loaded flag stays false.
            Log.e("NewProfileActivity", "error loading image");
        }
    }
}
