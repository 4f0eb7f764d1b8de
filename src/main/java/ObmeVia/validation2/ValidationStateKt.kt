package ObmeVia.validation2

/**
 * Gives the error message resource id of an invalid [ValidationState].
 *
 * @receiver    the [ValidationState] to process.
 * @return      the error message resource id.
 * @throws IllegalStateException when the [ValidationState] is not [ValidationState.Invalid].
 *
 * @see ValidationState
 */
val ValidationState.errorMessageId : Int
    get() = ((this as? ValidationState.Invalid)?.errorMessageResId ?: throw IllegalStateException("$this is not type of ValidationState.Invalid"))

/**
 * Transform a [ValidationState] into whether it is valid or not.
 *
 * @receiver    the [ValidationState] to process.
 * @return      whether the [ValidationState] is valid or not.
 *
 * @see ValidationState
 */
fun ValidationState.isValid(): Boolean {
    // Every Invalid subclass, including EmptyField and InvalidInput, gives false.
    return this is ValidationState.Valid
}
