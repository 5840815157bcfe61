package com.soltator.viewModels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import app.userlist.LoadState;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.session.TestBackend;

/** Job H11: an article link loads the CMS article for its country, section and language. */
@RunWith(RobolectricTestRunner.class)
public class EditorialArticleLoadTest {

    @Test
    public void anArticleLinkLoadsTheArticle() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-full-content?slug=best-reds&country_code=us&section=guides&language=en\":"
                + " {\"id\": 9401, \"slug\": \"best-reds\", \"type\": \"article\","
                + " \"items\": [{\"name\": \"headline\", \"value\": \"Best reds\"}, {\"name\": \"cta_copy\", \"value\": \"Shop\"}]}}").getAsJsonObject());
        EditorialArticleViewModel model = open("/us-en/guides/articles/best-reds");
        waitFor(() -> model.campaignData.getValue() != null);

        MerchandizingCampaign article = model.campaignData.getValue();
        assertNotNull(article);
        assertEquals("9401", article.cmsContentId);
        assertEquals("Best reds", article.headline);
        assertEquals("Shop", article.actionButton);
        assertEquals(LoadState.SUCCESSFUL, model.loadState.getValue());
    }

    @Test
    public void anArticleTheServerLacksEndsFailed() throws Exception {
        EditorialArticleViewModel model = open("/articles/no-such-article");
        waitFor(() -> model.loadState.getValue() == LoadState.FAILED);
        assertEquals(LoadState.FAILED, model.loadState.getValue());
    }

    // As the app's view-model factory builds it, from the screen's saved state
    private static EditorialArticleViewModel open(String path) {
        TestBackend.get();
        return new EditorialArticleViewModel(new SavedStateHandle(Collections.singletonMap("arg_uri_path", path)),
                null, CoreApplication.instance.getWinePreferences());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
