/*
 * Holds one process-wide flag in a companion object, readable through two equivalent getters.
 */
package mx.com.dradatro.bancadigital.common.util

class SessionFlags {
    companion object{
        private var active : Boolean = false
        fun getActive () = active
        fun isActive() = active
    }
}
