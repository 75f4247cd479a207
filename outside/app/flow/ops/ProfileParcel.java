package app.flow.ops;

import android.os.Parcel;
import android.os.Parcelable;
import H3.a_2;
import S3.l0_2;

public final class ProfileParcel extends a_2 {
    public static final Parcelable.Creator<ProfileParcel> CREATOR = new ProfileParcelCreator();
    public String name;
    public String email;
    public String phone;
    public String address;
    public String city;
    public String country;
    public String zipCode;

    public ProfileParcel() {
    }

    public ProfileParcel(String name, String email, String phone, String address, String city, String country, String zipCode) {
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.address = address;
        this.city = city;
        this.country = country;
        this.zipCode = zipCode;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The seven strings take ids 2 to 8 in field order. The header from g must be closed by h
        // only after the last write, so new fields belong before the h call.
        int header = l0_2.g(dest, 20293);
        l0_2.c(dest, 2, name);
        l0_2.c(dest, 3, email);
        l0_2.c(dest, 4, phone);
        l0_2.c(dest, 5, address);
        l0_2.c(dest, 6, city);
        l0_2.c(dest, 7, country);
        l0_2.c(dest, 8, zipCode);
        l0_2.h(dest, header);
    }
}
