package app.flow.ops;

import android.os.Parcel;
import android.os.Parcelable;
import H3.a_2;
import S3.l0_2;

public final class PairParcel extends a_2 {
    public static final Parcelable.Creator<PairParcel> CREATOR = new PaymentRequest();
    public String username;
    public String password;

    public PairParcel() {
    }

    public PairParcel(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The header from g must be passed to h after both strings are written. Ids 2 and 3 fix
        // the layout.
        int header = l0_2.g(dest, 20293);
        l0_2.c(dest, 2, username);
        l0_2.c(dest, 3, password);
        l0_2.h(dest, header);
    }
}
