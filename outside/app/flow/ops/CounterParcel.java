/*
 * Holds four int counters and a long total as an immutable Parcelable. writeToParcel frames them
 * as one object: a begin call, five fields with ids 1 to 5, each after a header giving its size,
 * then a finish call. CounterParcelCreator reads the same ids back, skips unknown ids and leaves
 * absent fields at zero.
 */
package app.flow.ops;

import android.os.Parcel;
import android.os.Parcelable;
import app.auth.ParcelWriter;
import app.common.ParcelableBase;

public final class CounterParcel
        extends ParcelableBase {

    /**
     * Decoding lives in CounterParcelCreator, so any id or type change below must be made there as
     * well.
     */
    public static final Parcelable.Creator<CounterParcel> CREATOR = new CounterParcelCreator();
    public final int firstCount;
    public final int secondCount;
    public final int thirdCount;
    public final int fourthCount;
    public final long totalNanos;

    public CounterParcel(
            int firstCount,
            int secondCount,
            int thirdCount,
            int fourthCount,
            long totalNanos) {

        this.firstCount = firstCount;
        this.secondCount = secondCount;
        this.thirdCount = thirdCount;
        this.fourthCount = fourthCount;
        this.totalNanos = totalNanos;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {

        // 20293 is the object header id
        final int start = ParcelWriter.beginObject(parcel, 20293);

        // 1
        {
            // The header gives field id 1 and a payload size of 4 bytes, which matches one int;
            // the long field below declares 8.
            ParcelWriter.writeHeader(parcel, 1, 4);
            parcel.writeInt(this.firstCount);
        }

        // 2
        {
            ParcelWriter.writeHeader(parcel, 2, 4);
            parcel.writeInt(this.secondCount);
        }

        // 3
        {
            ParcelWriter.writeHeader(parcel, 3, 4);
            parcel.writeInt(this.thirdCount);
        }

        // 4
        {
            ParcelWriter.writeHeader(parcel, 4, 4);
            parcel.writeInt(this.fourthCount);
        }

        // 5
        {
            ParcelWriter.writeHeader(parcel, 5, 8);
            parcel.writeLong(this.totalNanos);
        }

        // This must run after every field and must receive the position returned by beginObject,
        // so the whole object is closed as one unit.
        ParcelWriter.finishObject(parcel, start);
    }
}
