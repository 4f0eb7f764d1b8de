/*
 * Abstract base for the activity-level Hilt component. It combines the activity component, the
 * default view-model factory entry point, the fragment-builder entry point and the injector
 * interfaces of four CoDi activities. One implementation can therefore inject each of those
 * activities and create fragment components beneath them. It declares no members.
 */
package mx.com.dradatro.bancadigital.application;

import dagger.hilt.android.components.ActivityComponent;

import mx.com.dradatro.bancadigital.codi.presentation.paybyqr.CoDiPayActivityInjector;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.activity.ConsultCoDiMessageActivityInjector;
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.activity.CoDiRegisterActivityInjector;
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.ui.activity.ProcessingNotificationsActivityInjector;

public abstract class BaseAppComponent implements
    ActivityComponent,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
    dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    dagger.hilt.internal.GeneratedComponent,
    CoDiPayActivityInjector,
    ConsultCoDiMessageActivityInjector,
    CoDiRegisterActivityInjector,
    ProcessingNotificationsActivityInjector
{
}
