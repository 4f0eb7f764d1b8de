package mx.com.dradatro.bancadigital.common.util

/**
 * Rules for user names, passwords (hotwords) and NIPs. The has... rules return true when the text
 * has the feature (so hasRepeatedChars is true for a password that breaks the rule).
 */
object NipValidator {

    private const val MIN_LENGTH = 8
    private const val MAX_LENGTH = 16
    private const val BANK_NAME = "azteca"
    private val STATES = listOf("aguascalientes", "bajacalifornia", "campeche", "chiapas", "chihuahua",
            "coahuila", "colima", "durango", "guanajuato", "guerrero", "hidalgo", "jalisco", "mexico",
            "michoacan", "morelos", "nayarit", "nuevoleon", "oaxaca", "puebla", "queretaro", "quintanaroo",
            "sanluispotosi", "sinaloa", "sonora", "tabasco", "tamaulipas", "tlaxcala", "veracruz",
            "yucatan", "zacatecas", "cdmx")

    /** A password that meets every rule. */
    fun isValid(text: String?): Boolean = text != null && hasValidLength(text) && hasValidCharacters(text) &&
            !hasRepeatedChars(text) && !hasConsecutiveChars(text) && !containsBankName(text)

    fun isValidUsername(text: String): Boolean = hasValidLength(text) && hasValidCharacters(text)

    fun isValidPassword(text: String): Boolean = isValid(text)

    fun hasValidLength(text: String): Boolean = text.length in MIN_LENGTH..MAX_LENGTH

    /** Only letters and digits, with at least one of each. */
    fun hasValidCharacters(text: String): Boolean =
            text.isNotEmpty() && text.all { it.isLetterOrDigit() } && hasLetter(text) && hasNumber(text)

    fun hasNumber(text: String): Boolean = text.any { it.isDigit() }

    fun hasLetter(text: String): Boolean = text.any { it.isLetter() }

    fun hasUpperCase(text: String): Boolean = text.any { it.isUpperCase() }

    fun hasLowerCase(text: String): Boolean = text.any { it.isLowerCase() }

    fun hasSpecialChar(text: String): Boolean = text.any { !it.isLetterOrDigit() && !it.isWhitespace() }

    fun hasNoSpaces(text: String): Boolean = text.none { it.isWhitespace() }

    /** Three equal characters in a row, e.g. "aaa" or "111". */
    fun hasRepeatedChars(text: String): Boolean =
            (2 until text.length).any { text[it].equals(text[it - 1], true) && text[it].equals(text[it - 2], true) }

    fun hasNoRepeats(text: String): Boolean = !hasRepeatedChars(text)

    /** Three consecutive characters going up or down, e.g. "123", "cba". */
    fun hasConsecutiveChars(text: String): Boolean {
        val lower = text.toLowerCase()
        return (2 until lower.length).any {
            val step = lower[it - 1] - lower[it - 2]
            (step == 1 || step == -1) && lower[it] - lower[it - 1] == step
        }
    }

    /** A NIP whose digits are all the same, e.g. "1111". */
    fun hasRepeatedDigits(nip: String?): Boolean = !nip.isNullOrEmpty() && nip.all { it == nip[0] }

    /** A NIP whose digits go up or down one by one, e.g. "1234", "4321". */
    fun hasConsecutiveDigits(nip: String?): Boolean {
        if (nip == null || nip.length < 2) return false
        val step = nip[1] - nip[0]
        return (step == 1 || step == -1) && (1 until nip.length).all { nip[it] - nip[it - 1] == step }
    }

    fun containsBankName(text: String): Boolean = text.toLowerCase().contains(BANK_NAME)

    /** The birth date as given (e.g. "15031990"), or its year. */
    fun containsBirthDate(text: String, birthDate: String): Boolean {
        val digits = birthDate.filter { it.isDigit() }
        if (digits.isEmpty()) return false
        return text.contains(digits) || (digits.length >= 4 && text.contains(digits.takeLast(4)))
    }

    fun containsUserName(text: String, userName: String?): Boolean =
            !userName.isNullOrEmpty() && text.toLowerCase().contains(userName.toLowerCase())

    fun matchesCurrentHotword(text: String, currentHotword: String?): Boolean = text == currentHotword

    /** Contains the name of a Mexican state (spaces and case ignored). */
    fun isGeography(text: String): Boolean {
        val lower = text.toLowerCase().filter { it.isLetter() }
        return STATES.any { lower.contains(it) }
    }

    /** An 18-digit CLABE whose last digit is its check digit (weights 3, 7, 1, sums mod 10). */
    fun isClabe(text: String): Boolean {
        if (text.length != 18 || !text.all { it.isDigit() }) return false
        val weights = intArrayOf(3, 7, 1)
        val sum = (0 until 17).sumOf { (text[it] - '0') * weights[it % 3] % 10 }
        return (10 - sum % 10) % 10 == text[17] - '0'
    }

    /**
     * [isValidPassword], and [text] holds none of the customer's own data: [customerData] are the
     * names, birth date and mobile number (as WelfareUser.customerData gives them); a name counts
     * when it appears in any case, a date or number when its digits (or their last four) do.
     */
    fun isPasswordValidFor(text: String, customerData: List<String?>): Boolean =
            isValidPassword(text) && customerData.none { value ->
                !value.isNullOrBlank() && (containsUserName(text, value) || containsBirthDate(text, value))
            }

    object NipRules {

        private const val NIP_LENGTH = 6

        /** A NIP of six digits (the six boxes of the NIP screens), neither all the same nor consecutive. */
        @JvmStatic
        fun isValid(nip: String?): Boolean = nip != null && nip.length == NIP_LENGTH && nip.all { it.isDigit() } &&
                !hasRepeatedDigits(nip) && !hasConsecutiveDigits(nip)

        @JvmStatic
        fun isValidMobile(mobile: String?): Boolean = mobile != null && mobile.length == 10 && mobile.all { it.isDigit() }

        @JvmStatic
        fun isValidEmail(email: String?): Boolean = email != null &&
                Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$").matches(email.trim())

        @JvmStatic
        fun isValidPostalCode(postalCode: String?): Boolean = postalCode != null && postalCode.length == 5 && postalCode.all { it.isDigit() }
    }
}
