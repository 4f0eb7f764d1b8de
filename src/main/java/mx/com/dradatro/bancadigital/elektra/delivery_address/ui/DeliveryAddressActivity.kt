/*
 * Hosts a navigation graph in nav_host_fragment_ekt and hands it the launching intent's
 * flagAccount boolean as a graph-level default argument. The NavController is looked up in
 * onPostResume, and onBackPressed depends on that lookup having already run.
 */
package mx.com.dradatro.bancadigital.elektra.delivery_address.ui

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavArgument
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.NavType
import mx.com.dradatro.bazdigitalmovil.R

class DeliveryAddressActivity : AppCompatActivity(R.layout.activity_delivery_address){

    private lateinit var navController: NavController

    override fun onBackPressed() {
        val currentDestinationId = navController.currentDestination?.id
        when(currentDestinationId){
            // On the addresses list, back closes the whole activity. On any other destination it
            // falls through to the default back handling.
            R.id.id_nav_graph_delivery_addresses_fragment ->{
                finish()
            }
            else -> {
                super.onBackPressed()
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        setResult(RESULT_CANCELED, Intent())
    }

    override fun onPostResume() {
        navController =  Navigation.findNavController(this, R.id.nav_host_fragment_ekt)
        val graph = navController.graph
        // Passes the "flagAccount" extra to the navigation graph as a default argument
        val flagAccountArgument = NavArgument.Builder()
                .setType(NavType.BoolType)
                .setDefaultValue(intent.extras?.getBoolean("flagAccount") ?: false)
                .setIsNullable(false)
                .build()
        // This runs on every resume. The graph keeps one argument per name, so a repeated call
        // replaces the earlier default.
        graph.addArgument("flagAccount", flagAccountArgument)

        super.onPostResume()
    }

}
