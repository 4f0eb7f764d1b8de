package ObmeVia.branch

import com.google.android.gms.maps.model.LatLng

class BranchInfo(
        val branchId:Int,
        val code:Int,
        val name:String,
        val location:String,
        val coordinates:LatLng,
        val number:String,
        var active:Boolean,
        private val branchName:String
) {
    /**
     * Returns only the location, so any list or adapter that renders items by toString shows the
     * location rather than the name or code.
     */
    override fun toString(): String {
        return location
    }

    /** Whether the row is expanded to show its options ([active]), as the ATM list reads it. */
    fun isActive(): Boolean = active
}
