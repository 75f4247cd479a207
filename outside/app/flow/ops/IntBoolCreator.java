/*
 * Rebuilds an IntBoolHolder from a sized object of tagged fields. Id 1 fills the int and id 2
 * fills the boolean, other ids are skipped, and reading stops at the object's end position.
 */
package app.flow.ops;

import android.os.Parcel;
import android.os.Parcelable;
import auth.SafeReader;

public final class IntBoolCreator implements Parcelable.Creator {
    @Override  // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel in) {
        int val = 0;
        boolean flag = false;

        int size = SafeReader.readObjectHeader(in);
        while(in.dataPosition() < size) {
            int header = in.readInt();
            // The char cast takes the low 16 bits of the header as the id; a missing id leaves 0
            // or false.
            switch((char)header) {
                case 1: {
                    val = SafeReader.readInt(in, header);
                    break;
                }
                case 2: {
                    flag = SafeReader.readBoolean(in, header);
                    break;
                }
                default: {
                    SafeReader.skipField(in, header);
                }
            }
        }

        SafeReader.validate(in, size);
        return new IntBoolHolder(val, flag);
    }

    @Override  // android.os.Parcelable$Creator
    public final Object[] newArray(int size) {
        return new IntBoolHolder[size];
    }
}
