/*
 * Converts an activity to an AppCompatActivity and supplies its support fragment manager and a
 * layout inflater built from it.
 */
package ObmeVia.activity

import android.app.Activity
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

class ActivityHelper {
    fun toAppCompatActivity(activity: Activity): AppCompatActivity {
        // The cast throws ClassCastException when the activity does not extend AppCompatActivity.
        return activity as AppCompatActivity
    }

    fun provideFragmentManager(activity: AppCompatActivity): FragmentManager {
        return activity.supportFragmentManager
    }

    fun provideLayoutInflater(activity: Activity): LayoutInflater {
        return LayoutInflater.from(activity)
    }
}
