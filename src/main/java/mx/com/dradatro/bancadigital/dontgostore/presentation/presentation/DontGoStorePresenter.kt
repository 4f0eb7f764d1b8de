/*
 * Presenter for a plain view that holds a store interactor, created only on first access, and an
 * Rx subscription handler bound to this presenter instance.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation.presentation

import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager

import mx.com.dradatro.bancadigital.dontgostore.domain.DontGoStoreInteractorImpl

import net.grandcentrix.thirtyinch.TiPresenter
import net.grandcentrix.thirtyinch.TiView

class DontGoStorePresenter: TiPresenter<TiView>() {

    private val dontGoImplement by lazy {
        DontGoStoreInteractorImpl()
    }
    private val dontGoHelper = SubscriptionManager(
            this@DontGoStorePresenter
    )
}
