/*
 * Parcelable holding a count and an array of labels, set once in the constructor and written as
 * field 1, a 4-byte int, and field 2, a string array; CREATOR reads it back.
 */
package app.flow.ops;

import android.os.Parcel;
import android.os.Parcelable;
import app.auth.ParcelWriter;
import parcel.BaseParcelable;

public final class ParcelableCountLabels extends BaseParcelable {
    public static final Parcelable.Creator<ParcelableCountLabels> CREATOR = new CountLabelsCreator();
    public final int count;
    public final String[] labels;

    public ParcelableCountLabels(int i, String[] strArr) {
        this.count = i;
        this.labels = strArr;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The value returned by beginObject is passed to finishObject, so every field write must
        // sit between those two calls.
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.count);
        ParcelWriter.writeStringArray(parcel, 2, this.labels);
        ParcelWriter.finishObject(parcel, header);
    }
}
