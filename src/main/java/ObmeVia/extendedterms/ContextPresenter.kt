/*
 * A presenter for ExtendedOptionsView with no members; its context parameter is neither stored nor
 * used.
 */
package ObmeVia.extendedterms

import android.content.Context

import mx.com.dradatro.bancadigital.credit.extendedterms.presentation.view.ExtendedOptionsView

import net.grandcentrix.thirtyinch.TiPresenter

class ContextPresenter(context: Context) : TiPresenter<ExtendedOptionsView>()
