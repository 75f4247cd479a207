package app.auth.navigation;

import J4.P_2;
import W4.p_2;
import app.auth.AuthContentKt;
import v0.o_2;
import v0.y_2;

public final class ContentLambda implements p_2 {
    public final boolean visible;
    public final int flags;

    public ContentLambda(boolean z, int i) {
        this.visible = z;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Integer argument is unboxed but ignored. Only the stored flags matter.
        o_2 composer = (o_2) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is set on the stored flags before they are passed to y_2.L.
        int updateChangedFlags = y_2.L(this.flags | 1);
        AuthContentKt.AuthContent(this.visible, composer, updateChangedFlags);
        return P_2.a;
    }
}
