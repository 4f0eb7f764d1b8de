package ObmeVia.validation2

import android.util.Patterns
import mx.com.dradatro.bazdigitalmovil.R
import java.util.regex.Pattern

/**
 * Validates an email.
 *
 * @receiver    the email to consider.
 * @return      an [EmptyField] when the email is blank, a [ValidationState.Invalid] when the email is in wrong format,
 *              else [ValidationState.Valid].
 */
fun String.validateEmail(): ValidationState {
    // The pattern is compiled again on each call; the matcher runs even for blank input, but the
    // blank check comes first.
    val pattern = Pattern.compile(Patterns.EMAIL_ADDRESS.pattern())
    val matcher = pattern.matcher(this)
    return when {
        this.isBlank() -> EmptyField(R.string.error_empty_field)
        !matcher.matches() -> ValidationState.Invalid(R.string.error_invalid_email)
        else -> ValidationState.Valid
    }
}

/**
 * Validates a Password.
 *
 * @receiver    the password to consider.
 * @return      an [EmptyField] when the password is blank, an [InvalidInput] when it is shorter than 3 characters,
 *              else [ValidationState.Valid].
 */
fun String.validatePassword(): ValidationState {
    return when {
        this.isBlank() -> EmptyField(R.string.error_empty_password)
        // The length is counted on the raw string, so padding spaces count toward the 3-character
        // minimum.
        this.length < 3 -> InvalidInput(R.string.error_invalid_password)
        else -> ValidationState.Valid
    }
}

fun String.validatePhoneNumber(): ValidationState {
    return when {
        this.isBlank() -> EmptyField(R.string.error_empty_field)
        // Checks length only: "12345abcde" passes with 10 characters, and there is no upper limit.
        this.length < 10 -> InvalidInput(R.string.error_invalid_phone_number)
        else -> ValidationState.Valid
    }
}

/** [String.validateEmail] with the email passed as the argument. */
@JvmName("validateEmailOf")
fun validateEmail(email: String): ValidationState = email.validateEmail()

/** [String.validatePhoneNumber] with the number passed as the argument. */
@JvmName("validatePhoneNumberOf")
fun validatePhoneNumber(phoneNumber: String): ValidationState = phoneNumber.validatePhoneNumber()
