/*
 * Function object returning a new SessionDataRepositoryImpl on each call, so it never hands out
 * one instance twice.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

import ObmeVia.session.SessionDataRepositoryImpl

object StarRepositorySessionDataFactory: () -> SessionDataRepositoryImpl {
    override fun invoke(): SessionDataRepositoryImpl = SessionDataRepositoryImpl()
}
