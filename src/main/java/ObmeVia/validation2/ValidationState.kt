package ObmeVia.validation2

/**
 * Represents the different states of validation as a sealed class.
 * 2 subclasses are defined: [Valid] and [Invalid].
 */
sealed class ValidationState {

    /**
     * Represents a valid state.
     */
    object Valid : ValidationState()

    /**
     * Represents the different kind of invalid states by their error resource.
     *
     * @param errorMessageResId the resource id of the error message.
     */
    open class Invalid(val errorMessageResId: Int) : ValidationState()
}
