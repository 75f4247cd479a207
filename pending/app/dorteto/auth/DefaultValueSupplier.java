package app.dorteto.auth;

import defaults.EntryDefaults;
import defaults.FlagDefaults;
import defaults.ItemDefaults;
import defaults.StateDefaults;
import defaults.ValueDefaults;

import functions.Function0;

import lang.Unit;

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
            case 2:
                return StateDefaults.DEFAULT;
            case 3:
                return FlagDefaults.DEFAULT;
            case 4:
                return ValueDefaults.DEFAULT;
            case 5:
                return EntryDefaults.DEFAULT;
            case 6:
                return ItemDefaults.DEFAULT;
            // Kinds above 6, and negative kinds, return FlagDefaults.FALLBACK instead of throwing.
            default:
                return FlagDefaults.FALLBACK;
        }
    }
}
