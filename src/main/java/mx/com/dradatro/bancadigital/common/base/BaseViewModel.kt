package mx.com.dradatro.bancadigital.common.base

import androidx.lifecycle.ViewModel

/**
 * Clase Base que permite obtener la información de una instancia independientemente de la vista que se crea.
 * La logica de los ViewModels NO debe ocupar clases de Android
 */

abstract class BaseViewModel: ViewModel()
