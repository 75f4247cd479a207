/*
 * Rebuilds a DeviceInfo from a sized object of tagged fields, where id 2 is an int version and ids
 * 3 to 5 are three strings. Headers are read until the object's end position and other ids are
 * skipped. validate is called on that end position before construction.
 */
package app.flow.ops;

import android.os.Parcel;
import android.os.Parcelable;
import auth.SafeReader;

public final class TripleStringCreator implements Parcelable.Creator {
    @Override  // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel in) {
        String lang = null;
        String country = null;
        String variant = null;

        int parcelSize = SafeReader.readObjectHeader(in);
        int version = 0;
        while(in.dataPosition() < parcelSize) {
            int header = in.readInt();
            // The id is the low 16 bits of the header; an absent id leaves the version at 0 or the
            // string null.
            switch(((char)header)) {
                case 2: {
                    version = SafeReader.readInt(in, header);
                    break;
                }
                case 3: {
                    lang = SafeReader.readString(in, header);
                    break;
                }
                case 4: {
                    country = SafeReader.readString(in, header);
                    break;
                }
                case 5: {
                    variant = SafeReader.readString(in, header);
                    break;
                }
                default: {
                    SafeReader.skipField(in, header);
                }
            }
        }

        SafeReader.validate(in, parcelSize);
        // The arguments follow ids 2 to 5 in order.
        return new DeviceInfo(version, lang, country, variant);
    }

    @Override  // android.os.Parcelable$Creator
    public final Object[] newArray(int size) {
        return new DeviceInfo[size];
    }
}
