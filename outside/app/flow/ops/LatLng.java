/*
 * Parcelable latitude and longitude pair, written as a sized object of two tagged doubles,
 * latitude under id 2 and longitude under id 3. It is read back through the LatLngCreator held in
 * CREATOR.
 */
package app.flow.ops;

import android.os.Parcel;
import android.os.Parcelable;
import auth.SafeWriter;
import parcel.ParcelBase;

public final class LatLng extends ParcelBase {
    public static final Parcelable.Creator<LatLng> CREATOR;
    public double latitude;
    public double longitude;

    static {
        CREATOR = new LatLngCreator();
    }

    public LatLng() {
    }

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int header = SafeWriter.beginObjectHeader(out, 20293);
        // Each double gets a header with size 8 before its raw bytes.
        SafeWriter.writeHeader(out, 2, 8);
        out.writeDouble(this.latitude);
        SafeWriter.writeHeader(out, 3, 8);
        out.writeDouble(this.longitude);
        SafeWriter.finishObjectHeader(out, header);
    }
}
