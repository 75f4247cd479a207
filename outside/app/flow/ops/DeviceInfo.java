package app.flow.ops;

import android.os.Parcel;
import android.os.Parcelable;
import H3.a_2;
import S3.l0_2;

public final class DeviceInfo extends a_2 {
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
        // Fields are written between the header from g and the closing h call, which takes that
        // header value. Ids 2 to 5 define the written layout.
        int header = l0_2.g(dest, 20293);
        // version is written under id 2 as a raw int, while the strings go through c.
        l0_2.i(dest, 2, 4);
        dest.writeInt(version);
        l0_2.c(dest, 3, name);
        l0_2.c(dest, 4, email);
        l0_2.c(dest, 5, address);
        l0_2.h(dest, header);
    }
}
