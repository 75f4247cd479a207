/*
 * Parcelable pair of an int code and a string label, written as a sized object with the code under
 * id 2 and the label under id 3. Reading goes through the LabelCreator held in CREATOR.
 */
package app.flow.ops;

import android.os.Parcel;
import android.os.Parcelable;
import auth.SafeWriter;
import parcel.ParcelBase;

public final class Label extends ParcelBase {
    public static final Parcelable.Creator<Label> CREATOR;
    public String label;
    public int code;

    static {
        CREATOR = new LabelCreator();
    }

    public Label() {
    }

    public Label(int code, String label) {
        this.code = code;
        this.label = label;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int header = SafeWriter.beginObjectHeader(out, 20293);
        // The int needs its own header of size 4 before the raw value.
        SafeWriter.writeHeader(out, 2, 4);
        out.writeInt(this.code);
        SafeWriter.writeString(out, 3, this.label);
        SafeWriter.finishObjectHeader(out, header);
    }
}
