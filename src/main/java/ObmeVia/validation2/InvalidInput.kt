package ObmeVia.validation2

/**
 * Represents the input field is invalid [ValidationState].
 *
 */
class InvalidInput(errorMessageResId: Int) : ValidationState.Invalid(errorMessageResId)
