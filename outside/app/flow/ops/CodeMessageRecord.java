/*
 * Parcelable pair of an int code and a string message, written as a framed object whose fields
 * carry ids 1 and 2.
 */
package app.flow.ops;

import android.os.Parcel;
import android.os.Parcelable;
import app.auth.ParcelWriter;
import parcel.ParcelableBase;

public final class CodeMessageRecord extends ParcelableBase {
    public final int code;
    public final String message;
    public static final Parcelable.Creator<CodeMessageRecord> CREATOR = new CodeMessageRecordCreator();

    public CodeMessageRecord(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here must be passed to finishObjectHeader after the last field is
        // written.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.code);
        ParcelWriter.writeString(parcel, 2, this.message);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
