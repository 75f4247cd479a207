/*
 * Parcelable latitude and longitude pair, written as a framed object with both doubles under field
 * ids 1 and 2.
 */
package app.flow.ops;

import android.os.Parcel;
import android.os.Parcelable;
import app.auth.ParcelWriter;
import parcel.ParcelableBase;

public final class GeoPoint extends ParcelableBase {
    public final double latitude;
    public final double longitude;
    public static final Parcelable.Creator<GeoPoint> CREATOR = new GeoPointCreator();

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Each double is preceded by its own field header, latitude first, then longitude.
        ParcelWriter.writeHeader(parcel, 1, 8);
        parcel.writeDouble(this.latitude);
        ParcelWriter.writeHeader(parcel, 2, 8);
        parcel.writeDouble(this.longitude);
        // Closes the frame opened above using its returned position; this must come after both
        // fields.
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
