/*
 * Rebuilds a ParcelableFlagsLabel from a parcel holding one sized object of tagged fields.
 * readObjectHeader yields the position where the object ends, and the loop reads field headers
 * until it reaches that position. Each known id fills one local. validate is then called with the
 * end position, and the locals go to the constructor. Fields absent from the parcel keep their
 * defaults of 0, false or null.
 */
package app.flow.ops;

import android.os.Parcel;
import android.os.Parcelable;
import auth.SafeReader;

public final class ConfigCreator implements Parcelable.Creator {
    @Override  // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel in) {
        int maj = 0;
        int min = 0;
        int pat = 0;
        String id = null;
        int val = 0;
        int retries = 0;
        boolean flag = false;

        int parcelSize = SafeReader.readObjectHeader(in);
        int minHash = 0;
        while(in.dataPosition() < parcelSize) {
            int header = in.readInt();
            // The char cast keeps the low 16 bits of the header as the field id, while the readers
            // still receive the whole header.
            switch((char)header) {
                case 1: {
                    maj = SafeReader.readInt(in, header);
                    break;
                }
                case 2: {
                    min = SafeReader.readInt(in, header);
                    break;
                }
                case 3: {
                    pat = SafeReader.readInt(in, header);
                    break;
                }
                case 4: {
                    minHash = SafeReader.readInt(in, header);
                    break;
                }
                case 5: {
                    val = SafeReader.readInt(in, header);
                    break;
                }
                case 6: {
                    retries = SafeReader.readInt(in, header);
                    break;
                }
                case 7: {
                    flag = SafeReader.readBoolean(in, header);
                    break;
                }
                case 8: {
                    id = SafeReader.readString(in, header);
                    break;
                }
                // Unknown ids are skipped rather than rejected, and a repeated id simply
                // overwrites the earlier value.
                default: {
                    SafeReader.skipField(in, header);
                }
            }
        }

        SafeReader.validate(in, parcelSize);
        // The arguments follow field ids 1 through 8 in order, so id 4 lands fourth as minHash.
        return new ParcelableFlagsLabel(maj, min, pat, minHash, val, retries, flag, id);
    }

    @Override  // android.os.Parcelable$Creator
    public final Object[] newArray(int size) {
        return new ParcelableFlagsLabel[size];
    }
}
