package mx.com.dradatro.bancadigital.customization.shortcuts.presentation.fragment

import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.shortcuts2.ShortcutsPresenter
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.customization.shortcuts.adapter.AdapterShortCuts
import mx.com.dradatro.bancadigital.customization.shortcuts.adapter.ShortcutActionListener
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.ClsShortcutsList
import mx.com.dradatro.bancadigital.customization.shortcuts.presentation.presenter.ShortcutsPresenterView
import mx.com.dradatro.bancadigital.customization.shortcuts.utils.ShorcutsStated
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds

/**
 * The user's shortcuts: loads them with the frequent operations through ShortcutsPresenter, lists
 * the shortcuts, lets a row be deleted from its menu, and hands the frequent operations to the host
 * (OnClickButtonFrequents) when their row is tapped. Arguments: "TITLE_TOLBAR",
 * "SUBTITLE_QUESTION", and the status and toolbar colors "COLOR_SB" and "COLOR_TB".
 */
class ShortcutsFragment : Fragment(), ShortcutsPresenterView, ShortcutActionListener {

    /** The host opens the frequent operations screen with the list this screen loaded. */
    interface OnClickButtonFrequents {
        fun onFrequentsSelected(frequentList: List<ClsShortcutsList>)
    }

    companion object {
        val tag: String = ShortcutsFragment::class.java.canonicalName!!

        fun newInstance(): ShortcutsFragment = ShortcutsFragment()
    }

    private var listener: OnClickButtonFrequents? = null
    private var presenter: ShortcutsPresenter? = null
    private var loaderDialog: LoadingDialogFragment? = null
    private var frequents: ArrayList<ClsShortcutsList> = ArrayList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? OnClickButtonFrequents
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_shortcuts, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            Utils.setStatusBarColor(requireActivity(), it.getInt("COLOR_SB"), 0)
            view.findViewById<View>(ViewIds.includeToolbarPerson).setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (BadApplication.themePosition == 0) it.getInt("COLOR_TB") else R.color.sds_color_navbar_dark
                )
            )
            view.findViewById<TextView>(ViewIds.tvTitleBar).text = it.getString("TITLE_TOLBAR")
            view.findViewById<TextView>(ViewIds.tvSubtitleBar).text = it.getString("SUBTITLE_QUESTION")
        }
        view.findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            requireActivity().finish()
        }
        view.findViewById<TextView>(ViewIds.tvFrequentOperations).apply {
            visibility = View.GONE
            setOnClickListener {
                Utils.onSafeClick(requireContext()) { listener?.onFrequentsSelected(frequents) }
            }
        }
        presenter = ShortcutsPresenter(this)
        loadShortcuts()
    }

    private fun loadShortcuts() {
        showLoading()
        presenter?.loadShortcuts()
    }

    override fun showShortcuts(shortcuts: ArrayList<ClsShortcutsList>) {
        hideLoading()
        view?.findViewById<RecyclerView>(ViewIds.rvShortcuts)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = AdapterShortCuts(requireContext(), shortcuts, "", this@ShortcutsFragment)
        }
    }

    override fun showFrequents(frequents: ArrayList<ClsShortcutsList>) {
        this.frequents = frequents
        view?.findViewById<TextView>(ViewIds.tvFrequentOperations)?.visibility =
            if (frequents.isEmpty()) View.GONE else View.VISIBLE
    }

    /** A favorite was saved; the list is loaded again so it shows. */
    override fun setFlow(id: ShorcutsStated.ShorcutsFlows) {
        loadShortcuts()
    }

    override fun onDeleteShortcut(shortCut: ClsShortcutsList) {
        val id = shortCut.id ?: return
        showLoading()
        presenter?.updateShortcut(id, shortCut.operationType?.toIntOrNull() ?: 0)
    }

    private fun showLoading() {
        loaderDialog?.dismiss()
        loaderDialog = LoadingDialogFragment.show2(requireActivity().supportFragmentManager)
    }

    override fun hideLoading() {
        loaderDialog?.dismiss()
        loaderDialog = null
    }

    override fun showError(error: String) {
        showMessageDialog("", getString(R.string.general_error_service))
    }

    /** A failed request: the service's description and folio. */
    override fun showDialog(title: String, message: String) {
        showMessageDialog(message, title)
    }

    private fun showMessageDialog(folio: String, description: String) {
        hideLoading()
        Utils.showServiceErrorFragment(
            parentFragmentManager, "Operación no realizada", description, folio,
            true, getString(R.string.ACEPTAR), false, "",
            object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                }

                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                }
            })
    }
}
