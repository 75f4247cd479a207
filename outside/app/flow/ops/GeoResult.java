/*
 * Parcelable record with seventeen public fields: a version, strings, a level, nested parcelables,
 * a point array, a byte payload, a flag and a ratio. writeToParcel emits them as one sized object
 * of tagged fields with ids 2 to 18. Reading goes through the GeoResultCreator held in CREATOR.
 * The no-argument constructor leaves every field at its Java default.
 */
package app.flow.ops;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import auth.SafeWriter;
import parcel.ParcelBase;

public final class GeoResult extends ParcelBase {
    public static final Parcelable.Creator<GeoResult> CREATOR;
    public byte[] payload;
    public boolean enabled;
    public PairParcel meta;
    public Owner owner;
    public Settings settings;
    public DeviceInfo details;
    public Point[] points;
    public LatLng location;
    public Status status;
    public Label extra;
    public String title;
    public int version;
    public ParcelableBundle info;
    public String subtitle;
    public Stamp stamp;
    public int level;
    public double ratio;

    static {
        CREATOR = new GeoResultCreator();
    }

    public GeoResult() {
    }

    /**
     * Parameters come in the same order as the field ids 2 to 18 used by writeToParcel.
     */
    public GeoResult(int version, String title, String subtitle, int level, Point[] points, DeviceInfo details, Label extra, PairParcel meta, Settings settings, Status status, LatLng location, Owner owner, ParcelableBundle info, Stamp stamp, byte[] payload, boolean enabled, double ratio) {
        this.version = version;
        this.title = title;
        this.payload = payload;
        this.subtitle = subtitle;
        this.level = level;
        this.points = points;
        this.enabled = enabled;
        this.ratio = ratio;
        this.details = details;
        this.extra = extra;
        this.meta = meta;
        this.settings = settings;
        this.status = status;
        this.location = location;
        this.owner = owner;
        this.info = info;
        this.stamp = stamp;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Every field write must sit between this call and finishObjectHeader, which is given the
        // value returned here.
        int header = SafeWriter.beginObjectHeader(out, 20293);
        // Primitives get an explicit header carrying their id and byte size, 4 for an int,
        // followed by the raw value. Strings, arrays and parcelables go through SafeWriter helpers
        // that take the id instead.
        SafeWriter.writeHeader(out, 2, 4);
        out.writeInt(this.version);
        SafeWriter.writeString(out, 3, this.title);
        SafeWriter.writeString(out, 4, this.subtitle);
        SafeWriter.writeHeader(out, 5, 4);
        out.writeInt(this.level);
        SafeWriter.writeTypedArray(out, 6, this.points, flags);
        SafeWriter.writeParcelable(out, 7, this.details, flags);
        SafeWriter.writeParcelable(out, 8, this.extra, flags);
        SafeWriter.writeParcelable(out, 9, this.meta, flags);
        SafeWriter.writeParcelable(out, 10, this.settings, flags);
        SafeWriter.writeParcelable(out, 11, this.status, flags);
        SafeWriter.writeParcelable(out, 12, this.location, flags);
        SafeWriter.writeParcelable(out, 13, this.owner, flags);
        SafeWriter.writeParcelable(out, 14, this.info, flags);
        SafeWriter.writeParcelable(out, 15, this.stamp, flags);
        SafeWriter.writeByteArray(out, 16, this.payload);
        SafeWriter.writeHeader(out, 17, 4);
        // The boolean travels as a 4-byte int, 1 for true and 0 for false.
        out.writeInt(this.enabled ? 1 : 0);
        // A double needs the 8-byte size.
        SafeWriter.writeHeader(out, 18, 8);
        out.writeDouble(this.ratio);
        SafeWriter.finishObjectHeader(out, header);
    }
}
