package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

/**
 * Class SelectableOption
 * Clase de apoyo para manejar en el usuario las opciones disponibles.
 * @property idStrDescription Descripción de la opción a mostrar en el usuario.
 * @property id Identificador de la opcion seleccionada.
 * @property selected Opción por defecto.
 * @property order Orden en el cual se mostrará.
 */
class SelectableOption(var idStrDescription: String, var id: Int, var selected: Boolean, var order: Int) {
    val isSelected: Boolean get() = selected
    val description: String get() = idStrDescription
}
