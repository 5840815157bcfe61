package com.soltator;

import api.AccountReceiverInjector;
import api.BootReceiverInjector;
import api.ConnectivityReceiverInjector;
import api.DownloadReceiverInjector;
import api.InstallReferrerInjector;
import api.LocaleReceiverInjector;
import api.NotificationReceiverInjector;
import api.PackageReceiverInjector;
import api.PushReceiverInjector;
import api.ShareReceiverInjector;
import api.TimezoneReceiverInjector;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;

import widgets.WidgetProviderInjector;
import widgets.WidgetUpdateInjector;

/**
 * <p>Component base that lists the application-wide injection targets and the entry points it exposes.</p>
 */
public abstract class ViewComponentBase implements ListItemModel, AccountReceiverInjector, BootReceiverInjector, ConnectivityReceiverInjector, DownloadReceiverInjector, InstallReferrerInjector, LocaleReceiverInjector, NotificationReceiverInjector, PackageReceiverInjector, PushReceiverInjector, ShareReceiverInjector, TimezoneReceiverInjector, WidgetProviderInjector, WidgetUpdateInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
}
