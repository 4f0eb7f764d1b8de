package mx.com.dradatro.bancadigital.settings.presentation.view.custom

/**
 * #### Propósito
 * Define el contrato para notificar cuando cambia el tema personalizado de la aplicación.
 */
interface CustomThemeListener {
    /**
     * Called after the custom theme changes so the implementer can refresh its appearance.
     */
    fun onThemeChanged()
}
