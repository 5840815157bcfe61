package com.soltator;

import app.jobs.SyncJobInjector;
import app.jobs.UploadJobInjector;
import app.services.ServiceInjector;

import dagger.hilt.internal.GeneratedComponent;

/**
 * <p>Component base that lists the service injection targets.</p>
 */
public abstract class ServiceComponentBase implements ServiceInjector, SyncJobInjector, UploadJobInjector, GeneratedComponent {
}
