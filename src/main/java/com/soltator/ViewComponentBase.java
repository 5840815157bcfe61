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

import hilt.component.GeneratedComponent;
import hilt.fix.FragmentContextFix;

import widgets.WidgetProviderInjector;
import widgets.WidgetUpdateInjector;

/**
 * <p>Component base that lists the application-wide injection targets and the entry points it exposes.</p>
 */
public abstract class ViewComponentBase implements ApplicationInjector, AccountReceiverInjector, BootReceiverInjector, ConnectivityReceiverInjector, DownloadReceiverInjector, InstallReferrerInjector, LocaleReceiverInjector, NotificationReceiverInjector, PackageReceiverInjector, PushReceiverInjector, ShareReceiverInjector, TimezoneReceiverInjector, WidgetProviderInjector, WidgetUpdateInjector, FragmentContextFix.ContextFixEntryPoint, dagger.hilt.android.internal.managers.c_2.a_2, dagger.hilt.android.internal.managers.g_2.a_2, GeneratedComponent {
}
