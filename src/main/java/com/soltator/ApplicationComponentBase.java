package com.soltator;

import app.cart.CartFragmentInjector;
import app.discover.DiscoverFragmentInjector;
import app.discover.ExploreFragmentInjector;
import app.discover.FilterFragmentInjector;
import app.discover.ResultsFragmentInjector;
import app.fragments.CellarFragmentInjector;
import app.fragments.FeedFragmentInjector;
import app.fragments.MarketFragmentInjector;
import app.fragments.OffersFragmentInjector;
import app.news.NewsFragmentInjector;
import app.rating.RatingFragmentInjector;
import app.scan.ScanFragmentInjector;
import app.shared.SharedFragmentInjector;
import app.ui.AboutFragmentInjector;
import app.ui.BillingFragmentInjector;
import app.ui.CaptureFragmentInjector;
import app.ui.CountryListAdapter;
import app.ui.ProfileReadyListener;
import app.ui.ReviewFragmentInjector;
import app.ui.SearchFragmentInjector;
import app.ui.SettingsFragmentInjector;
import app.ui.SplashFragmentInjector;
import app.ui.StoriesFragmentInjector;
import app.ui.WineryFragmentInjector;
import app.ui.viewpager.GalleryPagerInjector;
import app.ui.viewpager.IntroPagerInjector;
import app.ui.viewpager.TabsPagerInjector;
import app.ui.viewpager.WizardPagerInjector;
import app.user.UserFragmentInjector;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import location.picker.LocationPickerFragmentInjector;

/**
 * <p>Component base that lists the fragment injection targets and the entry points it exposes.</p>
 */
public abstract class ApplicationComponentBase implements LocationPickerFragmentInjector, GalleryPagerInjector, IntroPagerInjector, TabsPagerInjector, WizardPagerInjector, AboutFragmentInjector, BillingFragmentInjector, CaptureFragmentInjector, CountryListAdapter, ProfileReadyListener, ReviewFragmentInjector, SearchFragmentInjector, SettingsFragmentInjector, SplashFragmentInjector, StoriesFragmentInjector, WineryFragmentInjector, CellarFragmentInjector, FeedFragmentInjector, MarketFragmentInjector, OffersFragmentInjector, DiscoverFragmentInjector, ExploreFragmentInjector, FilterFragmentInjector, ResultsFragmentInjector, NewsFragmentInjector, CartFragmentInjector, SharedFragmentInjector, RatingFragmentInjector, ScanFragmentInjector, UserFragmentInjector, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
