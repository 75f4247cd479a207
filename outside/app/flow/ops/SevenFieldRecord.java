/*
 * Parcelable record of seven strings, written as a framed object with field ids 1 to 7 in
 * declaration order.
 */
package app.flow.ops;

import android.os.Parcel;
import android.os.Parcelable;
import app.auth.ParcelWriter;
import parcel.ParcelableBase;

public final class SevenFieldRecord extends ParcelableBase {
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final String fifth;
    public final String sixth;
    public final String seventh;
    public static final Parcelable.Creator<SevenFieldRecord> CREATOR = new SevenFieldRecordCreator();

    /**
     * Stores the seven strings as given, in parameter order; null values are kept as they are.
     */
    public SevenFieldRecord(String first, String second, String third, String fourth, String fifth, String sixth, String seventh) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here closes the frame once all seven strings have been written.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Each string is tagged with its position as its id, first as 1 through seventh as 7;
        // changing a number changes the written data.
        ParcelWriter.writeString(parcel, 1, this.first);
        ParcelWriter.writeString(parcel, 2, this.second);
        ParcelWriter.writeString(parcel, 3, this.third);
        ParcelWriter.writeString(parcel, 4, this.fourth);
        ParcelWriter.writeString(parcel, 5, this.fifth);
        ParcelWriter.writeString(parcel, 6, this.sixth);
        ParcelWriter.writeString(parcel, 7, this.seventh);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
