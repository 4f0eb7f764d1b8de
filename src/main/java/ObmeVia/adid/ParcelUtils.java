package ObmeVia.adid;

import android.os.Parcel;

/**
 * Boolean codec of the service's AIDL transactions: a boolean travels as an int, 1 for true and
 * 0 for false, and any nonzero int reads back as true.
 */
public final class ParcelUtils {

    private ParcelUtils() {
    }

    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
