package com.soltator;

import app.listeners2.AboutActivityInjector;
import app.listeners2.AddressActivityInjector;
import app.listeners2.BaseActivityCallback;
import app.listeners2.CompareWinesActivityInjector;
import app.listeners2.DecimalReviewInjector;
import app.listeners2.EngagementReadyCallback;
import app.listeners2.LikesActivityCallback;
import app.listeners2.MagicLinkCallback;
import app.listeners2.MainActivityBinder;
import app.listeners2.NotificationsReadyCallback;
import app.listeners2.OverrideTweaksCallback;
import app.listeners2.ScanResultCallback;
import app.listeners2.ShippingDestinationInjector;
import app.listeners2.SiSuActivityBinder;
import app.listeners2.TranslationCallback;
import app.listeners2.VintageDetailsInjector;

import app.checkout.flow.OrderSummaryInjector;
import app.checkout.flow.ShippingOptionsInjector;

import app.activities.EditorialActivityInjector;
import app.activities.ProfileActivityInjector;
import app.activities.RankActivityInjector;
import app.activities.StoriesActivityInjector;

import app.deeplink.GrapePageDetailListener;
import app.deeplink.PreferenceProfileListener;
import app.deeplink.RegionBrowserInjector;
import app.deeplink.RegionPageDetailInjector;
import app.deeplink.ShoppingCartInjector;
import app.deeplink.StylePageInjector;
import app.deeplink.TopListInjector;
import app.deeplink.VintageInfoListener;
import app.deeplink.IxdaTixInjector;

import app.explorer.ExplorerActivityInjector;
import app.explorer.FilterActivityInjector;

import app.shared.SharedActivityInjector;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * <p>Component base that lists the activity injection targets and the entry points it exposes.</p>
 */
public abstract class ComponentMarkerBase implements AboutActivityInjector, AddressActivityInjector, BaseActivityCallback, CompareWinesActivityInjector, DecimalReviewInjector, EngagementReadyCallback, LikesActivityCallback, MagicLinkCallback, MainActivityBinder, NotificationsReadyCallback, OverrideTweaksCallback, ScanResultCallback, ShippingDestinationInjector, SiSuActivityBinder, TranslationCallback, VintageDetailsInjector, ShippingOptionsInjector, OrderSummaryInjector, EditorialActivityInjector, ProfileActivityInjector, RankActivityInjector, StoriesActivityInjector, VintageInfoListener, GrapePageDetailListener, PreferenceProfileListener, RegionBrowserInjector, RegionPageDetailInjector, ShoppingCartInjector, StylePageInjector, TopListInjector, IxdaTixInjector, SharedActivityInjector, ExplorerActivityInjector, FilterActivityInjector, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
