/*
 * Parcelable carrying three version numbers, a build number, flags, a retry limit, an enabled
 * switch and a label, all fixed in the constructor. writeToParcel emits them as numbered fields 1
 * to 8 between beginObject and finishObject, each int preceded by a header of size 4, and CREATOR
 * reads them back.
 */
package app.flow.ops;

import android.os.Parcel;
import android.os.Parcelable;
import app.auth.ParcelWriter;
import parcel.BaseParcelable;

public final class ParcelableFlagsLabel extends BaseParcelable {
    public static final Parcelable.Creator<ParcelableFlagsLabel> CREATOR = new ConfigCreator();
    public final int build;
    public final int flags;
    public final int majorVersion;
    public final int minorVersion;
    public final int patchVersion;
    public final int maxRetries;
    public final boolean enabled;
    public final String label;

    /**
     * Argument order differs from field declaration order: i becomes majorVersion, i4 becomes
     * build and i5 becomes flags.
     */
    public ParcelableFlagsLabel(int i, int i2, int i3, int i4, int i5, int i6, boolean z, String str) {
        this.majorVersion = i;
        this.minorVersion = i2;
        this.patchVersion = i3;
        this.build = i4;
        this.flags = i5;
        this.maxRetries = i6;
        this.enabled = z;
        this.label = str;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        // Field numbers follow constructor order, not declaration order, so field 4 is build and
        // field 5 is flags; a reader must use the same numbering.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.majorVersion);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.minorVersion);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.patchVersion);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.build);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.flags);
        ParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeInt(this.maxRetries);
        ParcelWriter.writeHeader(parcel, 7, 4);
        // The boolean goes out as an int field, 1 for true and 0 for false.
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.writeString(parcel, 8, this.label);
        ParcelWriter.finishObject(parcel, header);
    }
}
