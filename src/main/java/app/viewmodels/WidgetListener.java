/*
 * Decides the content widget for app launch. An accepted widget is posted to MainViewModel.widgets
 * as a Success; every other outcome goes through PicassoRequestHandler.postResult with null
 * arguments.
 */
package app.viewmodels;

import com.squareup.picasso.Picasso;
import app.livedata.PicassoRequestHandler;
import app.ui2.FetchFailureListener;
import app.ui2.NetworkResult;

import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.viewModels.MainViewModel;

public final class WidgetListener implements FetchFailureListener
{
	public final MainViewModel mainModel;

	public WidgetListener(final MainViewModel mainModel) {
		this.mainModel = mainModel;
	}

	@Override
	public final void onEmpty() {
		PicassoRequestHandler.postResult(null, null, this.mainModel.widgets);
	}

	@Override
	public final void onWidget(final ContentWidget contentWidget) {
		// The page match ignores case, so "APP_LAUNCH" also qualifies.
		if ("app_launch".equalsIgnoreCase(contentWidget.page)) {
			final MainViewModel mainViewModel = this.mainModel;
			if (contentWidget.conditionCheck(mainViewModel.appConfig, mainViewModel.preferences)) {
				this.mainModel.getClass();
				final String imageUrl = contentWidget.getImageUrl();
				if (imageUrl != null && !imageUrl.isEmpty()) {
					// fetch downloads the image into Picasso's cache without a target, so it is
					// already cached when the widget later loads it.
					Picasso.get().load(imageUrl).fetch();
				}
				this.mainModel.widgets.postValue(new NetworkResult.Success<>(contentWidget));
				return;
			}
		}
		// Widgets for other pages, or ones that fail conditionCheck, are handled the same way as
		// an empty result.
		PicassoRequestHandler.postResult(null, null, this.mainModel.widgets);
	}
}
