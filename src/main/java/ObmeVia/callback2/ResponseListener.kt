/*
 * Callback contract that receives a result string together with its tag.
 */
package ObmeVia.callback2

interface ResponseListener {

    fun notifyResult(tag: String, result: String)

}
