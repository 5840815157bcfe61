package com.soltator;

import hilt.component.GeneratedComponent;
import hilt.component.RetainedComponent;

/**
 * <p>Component base that exposes the entry points of the retained component.</p>
 */
public abstract class EntryPointBase implements RetainedComponent, dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.c_2.c_3, GeneratedComponent {
}
