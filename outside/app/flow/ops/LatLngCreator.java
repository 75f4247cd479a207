/*
 * Reads a LatLng back from the layout that LatLng.writeToParcel produces. Field headers are read
 * until the object's end position, ids 2 and 3 fill latitude and longitude, and anything else is
 * skipped.
 */
package app.flow.ops;

import android.os.Parcel;
import android.os.Parcelable;
import auth.SafeReader;

public final class LatLngCreator implements Parcelable.Creator {
    @Override  // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel in) {
        double lat = 0;
        double lng = 0;

        int parcelSize = SafeReader.readObjectHeader(in);
        while(in.dataPosition() < parcelSize) {
            int header = in.readInt();
            // Only the low 16 bits of the header serve as the id.
            switch(((char)header)) {
                case 2: {
                    lat = SafeReader.readDouble(in, header);
                    break;
                }
                case 3: {
                    lng = SafeReader.readDouble(in, header);
                    break;
                }
                default: {
                    SafeReader.skipField(in, header);
                }
            }
        }

        SafeReader.validate(in, parcelSize);
        // A missing id leaves that coordinate at 0.0.
        return new LatLng(lat, lng);
    }

    @Override  // android.os.Parcelable$Creator
    public final Object[] newArray(int size) {
        return new LatLng[size];
    }
}
