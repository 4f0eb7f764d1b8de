/*
 * Holds the TokenEvent values that TokenEventTracker maps to analytics calls.
 */
package mx.com.dradatro.bancadigital.login.data.analitics

object TokenTracker {

    enum class TokenEvent { ON_TOKEN_TAG, ON_TOKEN_TAG_1, ON_TOKEN_TAG_2, ON_TOKEN_TAG_3, ON_TOKEN_TAG_4, ON_TOKEN_TAG_5, ON_TOKEN_TAG_6, ON_TOKEN_TAG_7 }

}
