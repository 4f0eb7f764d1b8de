package mx.com.dradatro.bancadigital.seguros.presentation.view

/** The insured-data screen as its child forms name it. */
typealias DatosAseguradoView = SegurosView
