package mx.com.dradatro.bancadigital.receivemoney.presentation.view

import android.os.Bundle

import net.grandcentrix.thirtyinch.TiView

import rx.Observable

/**
 * Interface de la vista para el envío de cobro
 * */
interface SendCollectionView : TiView {
    /**
     * Método que devuelve un objeto Bundle con los argumentos que
     * se usaron en la construcción del Fragment
     * */
    fun getArguments2(): Bundle?;

    /**
     * Método que muestra en pantalla la vista indicada
     * (formulario o loading)
     * */
    fun showDisplay(view: DisplayView);


    /** Método que oculta un modal de loading de ser necesario */
    fun hideLoading()

    /** Método que devuelve un observable en caso
     * de ser seleccionado el botón de continuar
     * */
    fun continueClicks(): Observable<Any>;

    /**
     * Método que indica si el número de
     * teléfono es válido
     * */
    fun isValidMobile(mobile: String?): Boolean;

    /**
     * Clears the form inputs; the interface does not say which fields are reset or whether errors
     * are cleared too.
     */
    fun resetForm();

    /**
     * Método que devuelve un observable con todos los cambios
     * de texto en el campo de teléfono
     * */
    fun mobileInputChanges(): Observable<CharSequence>;


    /**
     * Only one of these states is shown at a time; showDisplay switches between the form and the
     * loading view.
     */
    enum class DisplayView {
        FORM_VIEW,
        LOADING_VIEW
    }

    /**
     * Mobile validation results; MOBILE_ERROR_NONE means the number passed, so callers never need
     * a null check.
     */
    enum class InputError {
        MOBILE_ERROR_EMPTY,
        MOBILE_ERROR_INVALID,
        MOBILE_ERROR_NONE
    }

}
