/*
 * Holds a username and password pair and writes them as a safe parcel under ids 2 and 3, with a
 * PaymentRequest instance serving as the Parcelable.Creator.
 */
package app.flow.ops;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class PairParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PairParcel> CREATOR = new PaymentRequest();
    public String username;
    public String password;

    /**
     * The no-arg constructor leaves both strings null.
     */
    public PairParcel() {
    }

    public PairParcel(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The header from beginObjectHeader must be passed to finishObjectHeader after both strings
        // are written. Ids 2 and 3 fix the layout.
        int header = SafeParcelWriter.beginObjectHeader(dest);
        // With the last argument false, a null string writes no field, so a reader finds that id
        // absent rather than set to null.
        SafeParcelWriter.writeString(dest, 2, username, false);
        SafeParcelWriter.writeString(dest, 3, password, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
