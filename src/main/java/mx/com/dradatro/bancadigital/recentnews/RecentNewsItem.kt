/*
 * Holds one news or tutorial card and lets it cross Android component boundaries as a Parcelable.
 * The secondary constructor stores tutorial-page values in the primary fields, and the is-style
 * getters read them back. writeToParcel writes every field in declaration order, and
 * createFromParcel reads them back in that same order. The two must stay in lockstep, because
 * Parcel carries no field names.
 */
package mx.com.dradatro.bancadigital.recentnews

import android.os.Parcel
import android.os.Parcelable
import mx.com.dradatro.bancadigital.recentnews.analytics.TutorialTracker.TutorialOrigins
import mx.com.dradatro.bazdigitalmovil.R

class RecentNewsItem(
    val title: String? = "",
    val subtitle: String? = "",
    val description: String? = "",
    val backgroundColor: Int = R.color.transparent,
    val visible: Boolean = true,
    val priority: Int = 0,
    val read: Boolean = false,
    val link: String? = null,
    val tutorialOrigins: TutorialOrigins = TutorialOrigins.DEFAULT,
    val enabled: Boolean = true,
    val highlighted: Boolean = false,
    val tracked: Boolean = false,
    val custonSubtitle1: String = "",
    val badgeCount: Int = 0,
    val custonSubtitle2: String = "",
    val custonSubtitle3: String = "",
    val expanded: Boolean = true,
    val sticky: Boolean = false,
    val category: Int = 0,
    val archived: Boolean = false,
    val pinned: Boolean = true
) : Parcelable {

    /**
     * A tutorial page as PagesTutorial builds it: [url] names the animation (shown only when
     * given), [showButton] shows the "read more" button, [labelBtnNext] labels the buttons and
     * [buttonSimulator] makes it the welcome page.
     */
    constructor(
        title: String? = "",
        subtitle: String? = "",
        url: String? = null,
        showButton: Boolean = false,
        labelBtnNext: String? = null,
        tutorialOrigin: TutorialOrigins = TutorialOrigins.DEFAULT,
        buttonSimulator: Boolean = false
    ) : this(
        title = title, subtitle = subtitle, description = url, visible = !url.isNullOrEmpty(),
        read = showButton, link = labelBtnNext, tutorialOrigins = tutorialOrigin, archived = buttonSimulator
    )

    /** Names the news screens read the flags and texts by. */
    val isArchived: Boolean get() = archived
    /**
     * For an item built by the tutorial constructor, these getters return its inputs under other
     * names. isRead gives showButton, isArchived gives buttonSimulator, and isVisible is true only
     * when url was non-empty, so url "" gives false.
     */
    val isVisible: Boolean get() = visible
    val isRead: Boolean get() = read
    val isTracked: Boolean get() = tracked
    val isPinned: Boolean get() = pinned
    val isHighlighted: Boolean get() = highlighted
    val origin: TutorialOrigins get() = tutorialOrigins
    val customSubtitle1: String get() = custonSubtitle1
    val customSubtitle2: String get() = custonSubtitle2
    val customSubtitle3: String get() = custonSubtitle3

    /**
     * Zero declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The sequence of writes below is the parcel layout. Adding, removing or moving a field needs
     * the same change to the reads in createFromParcel, or every later value shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(description)
        parcel.writeInt(backgroundColor)
        // Booleans travel as ints, and the reader treats any nonzero value as true.
        parcel.writeInt(if (visible) 1 else 0)
        parcel.writeInt(priority)
        parcel.writeInt(if (read) 1 else 0)
        parcel.writeString(link)
        // The enum travels by constant name, and valueOf throws IllegalArgumentException if the
        // name matches no TutorialOrigins constant.
        parcel.writeString(tutorialOrigins.name)
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeInt(if (highlighted) 1 else 0)
        parcel.writeInt(if (tracked) 1 else 0)
        // These three fields are non-null Strings, so a non-null value is always written, which is
        // what the reader's !! relies on.
        parcel.writeString(custonSubtitle1)
        parcel.writeInt(badgeCount)
        parcel.writeString(custonSubtitle2)
        parcel.writeString(custonSubtitle3)
        parcel.writeInt(if (expanded) 1 else 0)
        parcel.writeInt(if (sticky) 1 else 0)
        parcel.writeInt(category)
        parcel.writeInt(if (archived) 1 else 0)
        parcel.writeInt(if (pinned) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<RecentNewsItem> {
        override fun createFromParcel(parcel: Parcel): RecentNewsItem {
            // The arguments are positional and follow the primary constructor's parameter order,
            // which matches the write order. A field inserted in the constructor must also go in
            // at the same position here.
            val item = RecentNewsItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                TutorialOrigins.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
            return item
        }

        override fun newArray(size: Int): Array<RecentNewsItem?> {
            // The array starts filled with nulls, sized as the framework asks when it unparcels an
            // array of items.
            return arrayOfNulls(size)
        }
    }
}
