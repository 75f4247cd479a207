/*
 * Parcelable pair of key and value strings, written as a framed object under field ids 1 and 2.
 */
package app.flow.ops;

import android.os.Parcel;
import android.os.Parcelable;
import app.auth.ParcelWriter;
import parcel.ParcelableBase;

public final class KeyValueRecord extends ParcelableBase {
    public final String key;
    public final String value;
    public static final Parcelable.Creator<KeyValueRecord> CREATOR = new KeyValueRecordCreator();

    public KeyValueRecord(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned position is handed to finishObjectHeader once both strings have been
        // written.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.key);
        ParcelWriter.writeString(parcel, 2, this.value);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
