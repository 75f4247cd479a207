/*
 * Reads a ResultData back from a Parcel. It validates the header to get the block's end position,
 * then reads one field at a time, choosing a reader by field id, until that end. Ids it does not
 * know are skipped, so any field that is absent stays null. newArray supplies typed result arrays.
 */
package app.flow.ops;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // n is the end position of the field block; the loop reads until dataPosition reaches it.
        int n = app.auth.ParcelReader.validateHeader(parcel);
        Dimensions dimensions = null;
        Dimensions dimensions2 = null;
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        while (parcel.dataPosition() < n) {
            int i = parcel.readInt();
            // The char cast keeps the low 16 bits as the field id, while the full header int i is
            // still passed to every read call.
            char c = (char) i;
            // Ids 2 to 6 are strings in order, 7 is the first Dimensions and 8 ('\b') is the
            // second.
            if (c != 2) {
                if (c != 3) {
                    if (c != 4) {
                        if (c != 5) {
                            if (c != 6) {
                                if (c != 7) {
                                    if (c != '\b') {
                                        // Skipping unknown ids means extra fields in the parcel
                                        // are ignored instead of failing the read.
                                        app.auth.ParcelReader.skipField(parcel, i);
                                    } else {
                                        dimensions2 = (Dimensions) app.auth.ParcelReader.readParcelable(parcel, i, Dimensions.CREATOR);
                                    }
                                } else {
                                    dimensions = (Dimensions) app.auth.ParcelReader.readParcelable(parcel, i, Dimensions.CREATOR);
                                }
                            } else {
                                str5 = app.auth.ParcelReader.readString(parcel, i);
                            }
                        } else {
                            str4 = app.auth.ParcelReader.readString(parcel, i);
                        }
                    } else {
                        str3 = app.auth.ParcelReader.readString(parcel, i);
                    }
                } else {
                    str2 = app.auth.ParcelReader.readString(parcel, i);
                }
            } else {
                str = app.auth.ParcelReader.readString(parcel, i);
            }
        }
        // Called with the same end position after the loop, once every field has been consumed.
        app.auth.ParcelReader.ensureAtEnd(parcel, n);
        // The constructor takes the five strings in id order, then the Dimensions from id 7, then
        // the one from id 8.
        return new ResultData(str, str2, str3, str4, str5, dimensions, dimensions2);
    }

    @Override
    public final Object[] newArray(int i) {
        // Sized to the requested length, with every slot null.
        return new ResultData[i];
    }
}
