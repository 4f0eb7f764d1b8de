/*
 * Callbacks a host implements to show fragments, retry, finish and receive a loaded WelfareUser.
 */
package ObmeVia.welfare2

import androidx.fragment.app.Fragment

import mx.com.dradatro.bancadigital.welfare.domain.entity.WelfareUser

interface WelfareListener {
    fun showFragment(fragment: Fragment, tag: String)

    fun onRetry()
    fun onFinish()

    fun onUserLoaded(user: WelfareUser)
}
