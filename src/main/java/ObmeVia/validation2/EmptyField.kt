package ObmeVia.validation2

/**
 * Represents the field is empty the error invalid [ValidationState].
 *
 */
class EmptyField(errorMessageResId: Int) : ValidationState.Invalid(errorMessageResId)
