/*
 * Shows a toolbar above a vertical list of notifications, and the toolbar's back button triggers
 * the activity's back navigation.
 */
package mx.com.dradatro.bancadigital.elektra.account.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.elektra.account.viewmodel.AccountSecondaryViewModel
import mx.com.dradatro.bancadigital.elektra.util.base.EKTBindingFragmentWithViewModel
import ObmeVia.binding.ToolbarRecyclerBinding
import ObmeVia.account.NotificationAdapter
import mx.com.dradatro.bazdigitalmovil.R

class NotificationsFragment : EKTBindingFragmentWithViewModel<ToolbarRecyclerBinding, AccountSecondaryViewModel>(R.layout.fragment_notifications) {

    override fun provideViewModelClass() = AccountSecondaryViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setOnBackClickListener { requireActivity().onBackPressed() }

        binding.recyclerView.apply {
            // A new adapter is created each time the view is built, and this fragment hands it no
            // items.
            adapter = NotificationAdapter()
            layoutManager = LinearLayoutManager(
                requireContext(),
                RecyclerView.VERTICAL,
                false
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getVariableId() = R.color.neutral_6
}
