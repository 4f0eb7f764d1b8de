/*
 * Loading-indicator contract; setLoading maps a boolean onto showLoading or hideLoading, so
 * implementers write only those two.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation.view

import net.grandcentrix.thirtyinch.TiView

interface LoadingView : TiView {
    fun showLoading()
    fun hideLoading()
    fun setLoading(loading: Boolean) {
        if (loading) showLoading() else hideLoading()
    }
}
