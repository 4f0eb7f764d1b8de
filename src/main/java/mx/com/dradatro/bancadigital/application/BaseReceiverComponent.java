package mx.com.dradatro.bancadigital.application;

import ObmeVia.c8.d;
import ObmeVia.f8.c;

/**
 * Receiver-scope counterpart of the other component bases.
 */
public abstract class BaseReceiverComponent
    implements d, c.b, ObmeVia.h8.a_2
{}
