/*
 * Empty interface with no members; implementing it adds no behavior, only a type.
 */
package mx.com.dradatro.bancadigital.signup.presentation.view

interface SignUpMarkerView
