/*
 * RxJava map function turning each CharSequence from a text stream into a String.
 */
package mx.com.dradatro.bancadigital.migration.preactivation.presenter

import rx.functions.Func1

internal object CharSequenceMapper : Func1<CharSequence, String> {

    override fun call(p0: CharSequence): String {
            return p0.toString()
    }
}
