package app.flow.ops;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class DeviceInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<DeviceInfo> CREATOR = new TripleStringCreator();
    public int version;
    public String name;
    public String email;
    public String address;

    public DeviceInfo() {
    }

    public DeviceInfo(int version, String name, String email, String address) {
        this.version = version;
        this.name = name;
        this.email = email;
        this.address = address;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Fields are written between beginObjectHeader and the finishObjectHeader call, which
        // takes its header value. Ids 2 to 5 define the written layout.
        int header = SafeParcelWriter.beginObjectHeader(dest);
        // version is written under id 2 as an int, the strings as strings.
        SafeParcelWriter.writeInt(dest, 2, version);
        SafeParcelWriter.writeString(dest, 3, name, false);
        SafeParcelWriter.writeString(dest, 4, email, false);
        SafeParcelWriter.writeString(dest, 5, address, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
