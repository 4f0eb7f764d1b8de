package mx.com.dradatro.bancadigital.application;

import ObmeVia.c8.a_2;

import mx.com.dradatro.bancadigital.codi.presentation.paybyqr.CoDiPayActivityInjector;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.activity.ConsultCoDiMessageActivityInjector;
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.activity.CoDiRegisterActivityInjector;
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.ui.activity.ProcessingNotificationsActivityInjector;

/**
 * Aggregates the per-activity injector interfaces so the generated component can inject each CoDi
 * activity.
 */
public abstract class BaseAppComponent implements
    a_2,
    ObmeVia.f8.a_2.a_3,
    dagger.hilt.android.internal.managers.f.a_2,
    ObmeVia.h8.a_2,
    CoDiPayActivityInjector,
    ConsultCoDiMessageActivityInjector,
    CoDiRegisterActivityInjector,
    ProcessingNotificationsActivityInjector
{
}
