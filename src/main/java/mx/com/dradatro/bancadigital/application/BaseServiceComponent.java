/*
 * Abstract base combining the entry point that builds activity-retained components with
 * ApplicationComponent. Its implementation must also provide the inject method for BadApplication.
 */
package mx.com.dradatro.bancadigital.application;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;

public abstract class BaseServiceComponent
    implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent, ApplicationComponent
{}
