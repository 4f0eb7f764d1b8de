package mx.com.dradatro.bancadigital.application;

import dagger.hilt.android.internal.managers.b;

/**
 * Also extends ApplicationComponent, so service components expose the app-level inject method.
 */
public abstract class BaseServiceComponent
    implements b.b_2, ObmeVia.h8.a_2, ApplicationComponent
{}
