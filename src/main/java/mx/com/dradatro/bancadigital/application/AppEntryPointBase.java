package mx.com.dradatro.bancadigital.application;

import ObmeVia.c8.b;

import dagger.hilt.android.internal.managers.a_2;

/**
 * Entry-point base combining the dependency-injection manager contracts.
 */
public abstract class AppEntryPointBase implements b, a_2.a_3, dagger.hilt.android.internal.managers.b.d, ObmeVia.h8.a_2 {}
