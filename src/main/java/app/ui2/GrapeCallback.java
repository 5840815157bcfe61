package app.ui2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import io.noties.markwon.LinkResolver;

/**
 * Opens a link tapped in rendered rich text; the app's own links (grape, style and region pages)
 * are taken by its deep-link entry.
 */
public final class GrapeCallback implements LinkResolver {
    @Override
    public void resolve(@NonNull View view, @NonNull String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("GrapeCallback", "No screen for " + link);
        }
    }
}
