/*
 * Screen contract that exposes two text inputs as observable change streams. It can also show a
 * hint or an error from string resources and enable or disable its button.
 */
package mx.com.dradatro.bancadigital.profile.profileuser.view

import androidx.annotation.StringRes
import net.grandcentrix.thirtyinch.TiView
import rx.Observable

interface InputFieldsView : TiView {

    fun getFirstInputChanges(): Observable<CharSequence>
    fun getSecondInputChanges(): Observable<CharSequence>

    fun showHint(@StringRes stringRes: Int)

    fun showErrorResource(@StringRes stringRes: Int)

    fun setButtonEnabled(shouldEnable: Boolean)
}
