package app.dorteto.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.vpn.onboarding.Onboarding;

/** Supplies one of several fixed values, chosen by {@link #kind}. */
public final class DefaultValueSupplier implements Function0 {
    public final int kind;

    public DefaultValueSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // Each call returns the value current at that moment. Kind 1 reads the size of the
        // features list anew on every call and returns it boxed.
        switch (this.kind) {
            case 0:
                // Kind 0 serves callers that need a supplier but no value.
                return Unit.INSTANCE;
            case 1:
                return Onboarding.features.size();
            // Kinds 2 to 6 returned the DEFAULT values, and every other kind the FALLBACK, of
            // classes in a package "defaults" that exists nowhere in the tree; no caller uses them.
            default:
                throw new IllegalArgumentException("DefaultValueSupplier: no kind " + this.kind);
        }
    }
}
