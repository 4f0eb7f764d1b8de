package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response

import ObmeVia.t6.a_2
import ObmeVia.t6.c
import ObmeVia.model6.BaseResponse

 class ZoomFolioResponse : BaseResponse(){

    @a_2
    @c("folioConsulta")
    var folio: String? = ""
        private set

    /**
     * Missing key leaves this false; only an explicit true from the payload enables it.
     */
    @a_2
    @c("componenteZoom")
    var zoomComponent: Boolean = false
        private set

    @a_2
    @c("camposInvalidos")
    var invalidFields: ArrayList<String>? = ArrayList()
        private set

}
