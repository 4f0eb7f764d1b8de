/*
 * A ThirtyInch view contract whose default methods let a screen show result dialogs and prizes,
 * send campaign analytics, and capture and share a picture of its ticket. Most members are aliases
 * that forward to a few implemented defaults: dialogs go to showCaptureDialog, loading dialogs to
 * dismissAndShowDialog or dismissResultDialog, and prizes to the empty successPrize. Sharing runs
 * through captureHeaderBitmap, saveAndShareScreenshot and shareImageFile. Overriding an inner
 * default changes every alias that reaches it, and only onShare and onClose must be written by
 * each implementer.
 */
package ObmeVia.ticket

import ObmeVia.adapter3.ProductItem
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Environment
import android.view.View
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager

import java.io.File
import java.io.FileOutputStream

import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.digitalcampaings.data.analitics.DigitaCampaingsAnalyticsTracker
import mx.com.dradatro.bancadigital.digitalcampaings.data.analitics.DigitaCampaingsTracker

import net.grandcentrix.thirtyinch.TiView

interface TicketShareView : TiView {
    /**
     * Empty defaults, like showMessage and showError below; they do nothing unless a screen
     * overrides them.
     */
    fun onEmpty() {}

    fun showMessage(message: String?) {}

    fun showError(message: String?, company: String?, typeError: String?, isoDate: String?) {}

    /** The result dialog of a request; the screens show it through showAlertDialog. */
    fun showConfirmDialog(
            dismissOnTouchOutside: Boolean,
            title: String?,
            message: String?,
            actionsLabel: String?,
            showAcceptButton: Boolean?,
            acceptButtonText: String?,
            showCancelButton: Boolean?,
            cancelButtonText: String?
    ) = showDialogMessage(dismissOnTouchOutside, title, message, actionsLabel, showAcceptButton,
            acceptButtonText, showCancelButton, cancelButtonText)

    /** The same dialog under the name the wallet screen overrides. */
    fun showDialogMessage(showIcon: Boolean, title: String?, message: String?, acceptText: String?,
                          showCancel: Boolean?, cancelText: String?, cancelable: Boolean?, action: String?) {
    }

    /**
     * The prizes of the request with their folio and dates; the screens that list them override
     * this or onShowPrizes.
     */
    fun showPrizes(title: String? = "", message: String? = "", footer: String? = "", list: ArrayList<ProductItem>) =
            onShowPrizes(title, message, footer, list)

    /**
     * Receives showPrizes' title, message and footer by position as unid, folio and validDate, and
     * passes them the same way to successPrize. The chain therefore ends in a no-op unless a
     * screen overrides one of its steps.
     */
    fun onShowPrizes(unid: String?, folio: String?, validDate: String?, arrayList: ArrayList<ProductItem>) =
            successPrize(unid, folio, validDate, arrayList)

    /** The request ended; screens that show stored data refresh it here. */
    fun dismissLoading() {}

    /** Sends a campaign event for a vault prize (only while its status is 0). */
    fun trackEvent(context: Context, status: Int, description: String, event: DigitaCampaingsTracker.DigitaCampaingsEvent) =
            trackCampaignEvent(context, status, description, event)

    fun finishResult(activity: Activity) = finishWithResult(activity)

    /**
     * Shows a request's result dialog; action names the product for the analytics events. The
     * other names are the same call as the vault screens write it.
     */
    fun showAlertDialog(activity: Activity, action: String?, fm: FragmentManager, negative: Boolean,
                        title: String?, message: String?, footer: String?, isCancel: Boolean?,
                        cancel: String?, isClose: Boolean?, close: String?) =
            showCaptureDialog(activity, action, fm, negative, title, message, footer, isCancel, cancel, isClose, close)

    /**
     * showShareOptions, openConfirmDialog and showProcessDialog all go through showAlertDialog, so
     * overriding it also changes these three.
     */
    fun showShareOptions(activity: Activity, action: String?, fm: FragmentManager, negative: Boolean,
                         title: String?, message: String?, footer: String?, isCancel: Boolean?,
                         cancel: String?, isClose: Boolean?, close: String?) =
            showAlertDialog(activity, action, fm, negative, title, message, footer, isCancel, cancel, isClose, close)

    fun openConfirmDialog(activity: Activity, action: String?, fm: FragmentManager, negative: Boolean,
                          title: String?, message: String?, footer: String?, isCancel: Boolean?,
                          cancel: String?, isClose: Boolean?, close: String?) =
            showAlertDialog(activity, action, fm, negative, title, message, footer, isCancel, cancel, isClose, close)

    fun showProcessDialog(activity: Activity, action: String?, fm: FragmentManager, negative: Boolean,
                          title: String?, message: String?, footer: String?, isCancel: Boolean?,
                          cancel: String?, isClose: Boolean?, close: String?) =
            showAlertDialog(activity, action, fm, negative, title, message, footer, isCancel, cancel, isClose, close)

    /** Shows the loading dialog while a request runs (onShare). */
    fun showAwardsDialog(loadingDialog: LoadingDialogFragment, fm: FragmentManager) =
            dismissAndShowDialog(loadingDialog, fm)

    /**
     * displayDialog, showDialogIn, showDialog and openDialog work like showAwardsDialog but accept
     * a null dialog.
     */
    fun displayDialog(loadingDialog: LoadingDialogFragment?, fm: FragmentManager) = dismissAndShowDialog(loadingDialog, fm)

    fun showDialogIn(loadingDialog: LoadingDialogFragment?, fm: FragmentManager) = dismissAndShowDialog(loadingDialog, fm)

    fun showDialog(loadingDialog: LoadingDialogFragment?, fm: FragmentManager) = dismissAndShowDialog(loadingDialog, fm)

    fun openDialog(loadingDialog: LoadingDialogFragment?, fm: FragmentManager) = dismissAndShowDialog(loadingDialog, fm)

    /** Closes the loading dialog when the request answers (onClose). */
    fun loadAwards(loadingDialog: LoadingDialogFragment) = dismissResultDialog(loadingDialog)

    /**
     * closeDialog, hideDialog, showPendingDialog and proceedWith all just dismiss, like
     * loadAwards; none of them shows anything.
     */
    fun closeDialog(loadingDialog: LoadingDialogFragment?) = dismissResultDialog(loadingDialog)

    fun hideDialog(loadingDialog: LoadingDialogFragment?) = dismissResultDialog(loadingDialog)

    fun showPendingDialog(loadingDialog: LoadingDialogFragment?) = dismissResultDialog(loadingDialog)

    fun proceedWith(loadingDialog: LoadingDialogFragment?) = dismissResultDialog(loadingDialog)

    /** A picture of the ticket part of the screen, to share. */
    fun captureHeader(header: View): Bitmap = captureHeaderBitmap(header)

    fun captureView(header: View): Bitmap = captureHeaderBitmap(header)

    /**
     * Writes the bitmap to a file and opens the share chooser; any failure shows a toast instead
     * of throwing.
     */
    fun shareBitmap(context: Context, bitmap: Bitmap) = saveAndShareScreenshot(context, bitmap)

    /**
     * RESULT_OK is set before finish() so that the activity which started this one receives it;
     * every showCaptureDialog callback ends here.
     */
    fun finishWithResult(activity: Activity) {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    /**
     * These defaults apply only to direct callers that omit arguments, because onShowPrizes always
     * passes all four.
     */
    fun successPrize(
            buyDate: String? = "",
            transactionID: String? = "",
            description: String? = "",
            list: ArrayList<ProductItem>
    ) {
    }

    fun showPrizeNames(list: ArrayList<String>) {
    }

    fun onShare()

    fun onClose()

    /**
     * Arguments arrive by position from showAlertDialog: action arrives as isoDateString, negative
     * as dismissOnTouchOutside and footer as actionsLabel, followed by the button flags and texts
     * in order.
     */
    fun showCaptureDialog(activity: Activity,
                          isoDateString: String?, fm: FragmentManager, dismissOnTouchOutside: Boolean,
                          title: String?, message: String?, actionsLabel: String?,
                          showAcceptButton: Boolean?, acceptButtonText: String?, showCancelButton: Boolean?,
                          cancelButtonText: String?) {
        // TAG_6 is sent only when dismissOnTouchOutside is false, before the dialog is built, with
        // actionsLabel, the fixed "4" and isoDateString.
        if (!dismissOnTouchOutside) {
            DigitaCampaingsAnalyticsTracker(activity, "captacion").trackErrorEvent(DigitaCampaingsTracker.DigitaCampaingsEvent.ON_DigitaCampaings_TAG_6, actionsLabel!!, "4", isoDateString)
        }
        // Each !! throws NullPointerException on null, so all seven text and flag arguments must
        // be non-null, whatever dismissOnTouchOutside is.
        Utils.showShareDialog(fm, dismissOnTouchOutside, title!!, message!!, actionsLabel!!, showAcceptButton!!, acceptButtonText!!, showCancelButton!!, cancelButtonText!!, object : DialogCallbacks {
            // All three callbacks finish the activity with RESULT_OK and then dismiss the dialog.
            // Only onCancel and onStart also send TAG_7, and only when dismissOnTouchOutside is
            // false.
            override fun onCancel(dialog: Dialog) {
                if (!dismissOnTouchOutside) {
                    DigitaCampaingsAnalyticsTracker(activity, "captacion").trackErrorEvent(DigitaCampaingsTracker.DigitaCampaingsEvent.ON_DigitaCampaings_TAG_7, actionsLabel, "4", isoDateString)
                }
                finishWithResult(activity)
                dialog.dismiss()
            }

            override fun onStart(dialog: Dialog?) {
                if (!dismissOnTouchOutside) {
                    DigitaCampaingsAnalyticsTracker(activity, "captacion").trackErrorEvent(DigitaCampaingsTracker.DigitaCampaingsEvent.ON_DigitaCampaings_TAG_7, actionsLabel, "4", isoDateString)
                }
                finishWithResult(activity)
                dialog!!.dismiss()
            }

            override fun onShow(dialogInterface: DialogInterface?) {
                finishWithResult(activity)
                dialogInterface!!.dismiss()
            }
        })
    }

    fun trackCampaignEvent(
            context: Context,
            i: Int,
            description: String,
            event: DigitaCampaingsTracker.DigitaCampaingsEvent
    ) {
        // Any status other than 0 sends nothing; the event goes out with an empty second argument.
        if (i == 0) {
            DigitaCampaingsAnalyticsTracker(context, "captacion")
                    .trackDigitaCampaingsEvent(event, "", description)
        }
    }

    fun dismissAndShowDialog(
            loadingDialog: LoadingDialogFragment?,
            fm: FragmentManager
    ) {
        // A null dialog does nothing. Otherwise the dialog is dismissed and then shown again on fm
        // with a null tag, so it cannot be found by tag.
        if (loadingDialog != null) {
            loadingDialog.dismiss()
        }
        loadingDialog?.show(fm, null)
    }

    private fun shareImageFile(context: Context, file: File) {
        // The authority must match a FileProvider declared for this app whose paths cover the
        // external Pictures directory. Otherwise getUriForFile throws, and the caller's catch
        // shows the toast.
        val uri = FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider", file
        )

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/jpeg"
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        context.startActivity(Intent.createChooser(intent, "Guardar Folio"))
    }

    fun saveAndShareScreenshot(context: Context, bitmap: Bitmap) {
        val pictureFile: File
        try {
            // One fixed file name is used, so each share overwrites the previous picture.
            val PATH = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/screenshot.png"
            pictureFile = File(PATH)
            val fos = FileOutputStream(pictureFile)
            fos.use {
                // Saved as JPEG at quality 100, matching the image/jpeg type that shareImageFile
                // declares; use closes the stream even if compress throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                fos.close()
            }
            shareImageFile(context, pictureFile)
        } catch (e: Exception) {
            // Any failure while writing or sharing ends here with a short toast; nothing is
            // rethrown.
            val toast = Toast.makeText(context, "No es posible compartir tu ticket en este momento", Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    fun dismissResultDialog(loadingDialog: LoadingDialogFragment?) {
        loadingDialog?.dismiss()
    }

    fun captureHeaderBitmap(header: View): Bitmap {
        // The view must already be measured, because a zero width or height makes createBitmap
        // throw IllegalArgumentException.
        val bitmap = Bitmap.createBitmap(header.measuredWidth, header.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // White fill, so transparent parts of the view come out white once saved as JPEG, which
        // has no alpha.
        canvas.drawColor(Color.WHITE)
        val paint = Paint()
        // The drawing cache exists only for this capture and is destroyed afterwards, so the view
        // keeps no cached copy.
        header.isDrawingCacheEnabled = true
        header.buildDrawingCache()
        var cacheBitmap = header.drawingCache
        canvas.drawBitmap(cacheBitmap, 0f, 0f, paint)
        header.isDrawingCacheEnabled = false
        header.destroyDrawingCache()
        var height = header.measuredHeight
        return bitmap
    }
}
