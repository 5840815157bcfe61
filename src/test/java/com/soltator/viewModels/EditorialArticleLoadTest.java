/*
 * Opens article links the way a tap would, by resolving them to whichever activity's intent filter
 * takes them. One test seeds the backend's full-content answer and checks that the headline
 * becomes the action bar title and the body the first row. The other uses a slug with no seeded
 * answer and expects the screen to finish.
 */
package com.soltator.viewModels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.soltator.activities.EditorialArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.session.AppRun;
import app.session.TestBackend;
import soltator.web.app.R;

/** Job H11: an article link opens the CMS article of its country, section and language; one the server lacks closes. */
@RunWith(RobolectricTestRunner.class)
public class EditorialArticleLoadTest {

    @Test
    public void anArticleLinkShowsTheArticle() {
        // The test expects the link's us-en and guides path parts and the best-reds slug to become
        // these query values.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-full-content?slug=best-reds&country_code=us&section=guides&language=en\":"
                + " {\"id\": 9401, \"slug\": \"best-reds\", \"type\": \"article\","
                + " \"items\": [{\"name\": \"headline\", \"value\": \"Best reds\"}, {\"name\": \"body\", \"value\": \"Ten bottles under 20\"}]}}").getAsJsonObject());
        AppRun.signIn(8101L, "h11@feed.example");

        Activity article = open("https://www.wineapp.example/us-en/guides/articles/best-reds");
        RecyclerView content = article.findViewById(R.id.recycler_view);
        AppRun.await(() -> content.getChildCount() > 0);
        // The headline item is expected as the action bar title and the body item as the first row
        // of the list.
        assertEquals("Best reds", ((EditorialArticleActivity) article).getSupportActionBar().getTitle().toString());
        assertEquals("Ten bottles under 20", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void anArticleTheServerLacksCloses() {
        AppRun.signIn(8102L, "h11b@feed.example");
        // Nothing is seeded for this slug, so the load has no content and the screen is expected
        // to close.
        Activity article = open("https://www.wineapp.example/articles/no-such-article");
        AppRun.await(article::isFinishing);
        assertTrue(article.isFinishing());
    }

    // As a tap on the link: the package manager picks the screen whose filter takes it
    private static Activity open(String link) {
        // resolveActivity picks the activity whose filter matches the link; setting that class
        // explicitly makes the launch start exactly that screen.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        return AppRun.launch(intent);
    }
}
