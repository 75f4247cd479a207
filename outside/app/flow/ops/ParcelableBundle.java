/*
 * A parcelable record of a header parcel, a title, a subtitle and arrays of labels, device
 * records, tag strings and links, written as fields 2 to 8 inside one header block.
 */
package app.flow.ops;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableBundle extends app.parcel.ParcelableBase {
    public static final Parcelable.Creator<ParcelableBundle> CREATOR = new ParcelableBundleCreator();
    public ProfileParcel header;
    public String title;
    public String subtitle;
    public Label[] labels;
    public DeviceInfo[] records;
    public String[] tags;
    public LinkParcel[] links;

    public ParcelableBundle() {
    }

    /**
     * The arguments are assigned in field order: header, title, subtitle, labels, records, tags,
     * links.
     */
    public ParcelableBundle(ProfileParcel profileParcel, String str, String str2, Label[] labelArr, DeviceInfo[] deviceInfoArr, String[] strArr, LinkParcel[] linkArr) {
        this.header = profileParcel;
        this.title = str;
        this.subtitle = str2;
        this.labels = labelArr;
        this.records = deviceInfoArr;
        this.tags = strArr;
        this.links = linkArr;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned position must be passed to finishHeader after the last field has been
        // written.
        int headerPosition = app.auth.ParcelWriter.beginHeader(parcel, 20293);
        // The write flags i are passed on to the nested parcelable and to each typed array.
        app.auth.ParcelWriter.writeParcelable(parcel, 2, this.header, i);
        app.auth.ParcelWriter.writeString(parcel, 3, this.title);
        app.auth.ParcelWriter.writeString(parcel, 4, this.subtitle);
        // Fields 5, 6 and 8 are typed arrays and field 7 is a string array; the reading side must
        // use the same ids.
        app.auth.ParcelWriter.writeTypedArray(parcel, 5, this.labels, i);
        app.auth.ParcelWriter.writeTypedArray(parcel, 6, this.records, i);
        app.auth.ParcelWriter.writeStringArray(parcel, 7, this.tags);
        app.auth.ParcelWriter.writeTypedArray(parcel, 8, this.links, i);
        app.auth.ParcelWriter.finishHeader(parcel, headerPosition);
    }
}
