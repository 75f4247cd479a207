/*
 * A parcelable record of a width, a height, four edge offsets, a visibility flag and a label,
 * written to a Parcel as numbered fields inside a single header block.
 */
package app.flow.ops;

import android.os.Parcel;
import android.os.Parcelable;

public final class Dimensions extends app.parcel.ParcelableBase {
    public static final Parcelable.Creator<Dimensions> CREATOR = new DimensionsCreator();
    public int width;
    public int height;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public boolean visible;
    public String label;

    public Dimensions() {
    }

    /**
     * The arguments are assigned in field order: width, height, left, top, right, bottom, visible,
     * label.
     */
    public Dimensions(int i, int i2, int i3, int i4, int i5, int i6, boolean z, String str) {
        this.width = i;
        this.height = i2;
        this.left = i3;
        this.top = i4;
        this.right = i5;
        this.bottom = i6;
        this.visible = z;
        this.label = str;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginHeader returns a position that must be passed to finishHeader once every field has
        // been written.
        int headerPosition = app.auth.ParcelWriter.beginHeader(parcel, 20293);
        // Each int field is written as a field header carrying its id and the size 4, followed by
        // the value; ids 2 to 8 must match what the reading side expects.
        app.auth.ParcelWriter.writeFieldHeader(parcel, 2, 4);
        parcel.writeInt(this.width);
        app.auth.ParcelWriter.writeFieldHeader(parcel, 3, 4);
        parcel.writeInt(this.height);
        app.auth.ParcelWriter.writeFieldHeader(parcel, 4, 4);
        parcel.writeInt(this.left);
        app.auth.ParcelWriter.writeFieldHeader(parcel, 5, 4);
        parcel.writeInt(this.top);
        app.auth.ParcelWriter.writeFieldHeader(parcel, 6, 4);
        parcel.writeInt(this.right);
        app.auth.ParcelWriter.writeFieldHeader(parcel, 7, 4);
        parcel.writeInt(this.bottom);
        app.auth.ParcelWriter.writeFieldHeader(parcel, 8, 4);
        // The boolean is stored as the int 1 or 0.
        parcel.writeInt(this.visible ? 1 : 0);
        // The label is field 9 and is written with no separate writeFieldHeader call.
        app.auth.ParcelWriter.writeString(parcel, 9, this.label);
        app.auth.ParcelWriter.finishHeader(parcel, headerPosition);
    }
}
