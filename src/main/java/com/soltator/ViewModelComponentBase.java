package com.soltator;

import hilt.component.GeneratedComponent;
import hilt.lifecycle.ViewModelFactory;

/**
 * <p>Component base that exposes the map of view model providers.</p>
 */
public abstract class ViewModelComponentBase implements ViewModelFactory.ViewModelMapEntryPoint, GeneratedComponent {
}
