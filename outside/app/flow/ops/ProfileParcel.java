/*
 * Carries seven profile strings and writes them as a safe parcel, one string per id from 2 to 8,
 * with a ProfileParcelCreator instance as CREATOR. Either constructor fills the public fields, and
 * writeToParcel reads them directly.
 */
package app.flow.ops;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ProfileParcel extends AbstractSafeParcelable {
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

    /**
     * Arguments come in the same order as the ids, so the id is the argument position plus one;
     * for example, city is the fifth argument and is written under id 6.
     */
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
        // The seven strings take ids 2 to 8 in field order. The header from beginObjectHeader must
        // be closed by finishObjectHeader only after the last write, so new fields belong before
        // it.
        int header = SafeParcelWriter.beginObjectHeader(dest);
        // Each write passes false, so a null field, as left by the no-arg constructor, is omitted
        // from the parcel instead of being written as null.
        SafeParcelWriter.writeString(dest, 2, name, false);
        SafeParcelWriter.writeString(dest, 3, email, false);
        SafeParcelWriter.writeString(dest, 4, phone, false);
        SafeParcelWriter.writeString(dest, 5, address, false);
        SafeParcelWriter.writeString(dest, 6, city, false);
        SafeParcelWriter.writeString(dest, 7, country, false);
        SafeParcelWriter.writeString(dest, 8, zipCode, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
