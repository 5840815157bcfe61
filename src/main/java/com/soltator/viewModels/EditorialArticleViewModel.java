/*
 * Loads an editorial article from the content service and publishes it as a merchandizing campaign
 * through campaignData, with loadState tracking the request. The constructor chooses the request
 * from saved state. A URI path is parsed into country, locale, section and slug. A saved campaign
 * with a CMS content id is reloaded in preview mode, and a campaign without one is published
 * unchanged. loadContent sends the asynchronous request, and its callback checks the body against
 * appConfig and preferences, which the constructor assigns before any load starts.
 */
package com.soltator.viewModels;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.session.UserSession;

import app.ui2.AnalysisContext;
import app.ui2.RemoteConfigHelper;

import app.userlist.LoadState;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditorialArticleViewModel extends ViewModel {
    /**
     * On a rejected response, onResponse posts SUCCESSFUL and then FAILED, so observers can
     * receive both values in turn.
     */
    public final MutableLiveData<LoadState> loadState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public MutableLiveData<MerchandizingCampaign> campaignData = new MutableLiveData<>();
    /**
     * Holds the last restored or mapped campaign. A preview load keeps this object and refills its
     * items; a normal load replaces it.
     */
    public MerchandizingCampaign campaign = null;
    public AnalysisContext appConfig;
    public SharedPreferences preferences;

    public interface FailureCallback {
        void onFailure();
    }

    public EditorialArticleViewModel() {
    }

    public final void loadContent(String country, String section, String slug, boolean preview, String locale, final FailureCallback failureCallback) {
        this.loadState.postValue(LoadState.RUNNING);
        SoltatorGoRestInterface service = UserSession.getInstance().getRestInterface();
        RemoteConfigHelper remoteConfigHelper = RemoteConfigHelper.getInstance();

        // The preview query argument comes from the remote config flag, not from the preview
        // parameter. A flag of 1 sends 1, and any other value sends null.
        service.getFullContent(slug, country, section, locale, ((int) remoteConfigHelper.getRemoteLong("soltator_cms_preview_show")) == 1 ? 1 : null).enqueue(new Callback<ContentWidget>() {
            @Override
            public final void onFailure(Call<ContentWidget> call, Throwable t) {
                EditorialArticleViewModel.this.loadState.postValue(LoadState.FAILED);
            }

            @Override
            public final void onResponse(Call<ContentWidget> call, Response<ContentWidget> res) {
                EditorialArticleViewModel.this.loadState.postValue(LoadState.SUCCESSFUL);
                ContentWidget contentWidget;
                // The branch is taken only when all three hold: the HTTP status is successful, the
                // body is non-null and the widget's condition check passes.
                if (res.isSuccessful() && (contentWidget = res.body()) != null && contentWidget.conditionCheck(EditorialArticleViewModel.this.appConfig, EditorialArticleViewModel.this.preferences)) {
                    // In preview mode the existing campaign, restored in the constructor, receives
                    // the fetched items.
                    if (preview) {
                        contentWidget.setItems(EditorialArticleViewModel.this.campaign);
                    } else {
                        EditorialArticleViewModel.this.campaign = contentWidget.mapContentWidgetToMerchandizingCampaign();
                    }
                    EditorialArticleViewModel.this.campaignData.postValue(EditorialArticleViewModel.this.campaign);
                } else if (failureCallback != null) {
                    failureCallback.onFailure();
                } else {
                    EditorialArticleViewModel.this.loadState.postValue(LoadState.FAILED);
                }
            }
        });
    }

    public EditorialArticleViewModel(SavedStateHandle savedState, AnalysisContext appConfig, SharedPreferences preferences) {
        this.appConfig = appConfig;
        this.preferences = preferences;
        if (savedState != null) {
            if (savedState.contains("arg_uri_path")) {
                String path = (String) savedState.get("arg_uri_path");
                if (path != null) {
                    // For "/us-en/guides/articles/best-reds", group 1 is "us-en", group 2 is
                    // "guides" and group 3 is "best-reds". A plain "/articles/x" path fails this
                    // pattern and falls through to matchArticle.
                    Matcher matchGuide = Pattern.compile("\\/(.*)\\/(.*)\\/articles\\/(.*)").matcher(path);
                    Matcher matchArticle = Pattern.compile("\\/articles\\/(.*)").matcher(path);
                    if (matchGuide.matches()) {
                        String prefix = matchGuide.group(1);
                        String country;
                        String locale;
                        // A prefix with "-" carries both the country and the locale
                        if (prefix != null && prefix.contains("-")) {
                            // "us-en" splits into country "us" and locale "en". Any further
                            // hyphen-separated parts are ignored.
                            country = prefix.split("-")[0];
                            locale = prefix.split("-")[1];
                        } else {
                            locale = UserSession.getStateCode();
                            country = prefix;
                        }
                        loadContent(country, matchGuide.group(2), matchGuide.group(3), false, locale, new FailureCallback() {
                            public void onFailure() {
                                EditorialArticleViewModel.this.loadState.postValue(LoadState.FAILED);
                            }
                        });
                    } else if (matchArticle.matches()) {
                        // A bare article path carries only the slug, so country and section are
                        // sent as null.
                        loadContent(null, null, matchArticle.group(1), false, UserSession.getStateCode(), new FailureCallback() {
                            public void onFailure() {
                                EditorialArticleViewModel.this.loadState.postValue(LoadState.FAILED);
                            }
                        });
                    }
                }
            } else {
                // This branch runs only without a URI path. The campaign is read from the
                // "merchandizing campaign" key.
                if (savedState.contains("merchandizing campaign")) {
                    this.campaign = (MerchandizingCampaign) savedState.get("merchandizing campaign");
                }
                if (this.campaign == null) {
                    this.campaignData.postValue(null);
                }
                MerchandizingCampaign merchandizingCampaign = this.campaign;
                // Without a campaign or a content id, the campaign is published as it stands.
                // Otherwise its content id is fetched as a slug in preview mode.
                if (merchandizingCampaign == null || merchandizingCampaign.cmsContentId == null) {
                    this.campaignData.postValue(this.campaign);
                } else {
                    // No failure callback is passed, so a rejected response posts FAILED directly
                    // from onResponse.
                    loadContent(null, null, merchandizingCampaign.cmsContentId.toString(), true, UserSession.getStateCode(), null);
                }
            }
        }
    }
}
