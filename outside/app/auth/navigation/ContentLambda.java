/*
 * ContentLambda calls AuthContentKt.AuthContent again with the stored visible flag and the
 * Composer it is given. The Integer second argument is unboxed but never used.
 */
package app.auth.navigation;

import app.auth.AuthContentKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final boolean visible;
    public final int flags;

    public ContentLambda(boolean z, int i) {
        this.visible = z;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is set on the stored flags before they are passed to updateChangedFlags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        AuthContentKt.AuthContent(this.visible, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
