package mx.com.dradatro.bancadigital.elektra.util.custom_views.dotsindicatorview

/** The centre of one dot of the indicator, in the view's pixels; laid out by the view. */
class Dot(var x: Float = 0f, var y: Float = 0f)
