/*
 * Puts a user name and a password into a new mutable map, each under the key given at
 * construction.
 */
package mx.com.dradatro.bancadigital.paypal.presentation.presenter

import rx.functions.Func2 as PairMapper

internal class CredentialsMapper constructor(private val userKey : String, private val passwordKey: String): PairMapper<String, String, MutableMap<String, String>> {
    override fun call(usuario: String, password: String): MutableMap<String, String> {
        val result : HashMap<String, String> = HashMap<String, String>()
        result.put(userKey,usuario)
        // If both keys are equal, the password overwrites the name and the map holds one entry.
        result.put(passwordKey,password)
        return result
    }
}
