package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

/** The vaquita screens reach their hosting activity through VaquitaView under this name. */
typealias VaquitaInterface = VaquitaView
