/*
 * Binds one NavHostController to a fixed route index. Each invoke performs one navigation step for
 * that index and returns Unit.INSTANCE.
 */
package app.auth.navigation;

import androidx.navigation.NavHostController;
import app.dorteto.setup.SetupActions;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ExtraNavigationAction implements Function0 {
    public final int routeIndex;
    public final NavHostController navigator;

    /**
     * The controller comes first and the index second, the reverse of the field order. The index
     * is not range checked, so negative values run the default branch.
     */
    public ExtraNavigationAction(NavHostController appNavigator, int i) {
        this.routeIndex = i;
        this.navigator = appNavigator;
    }

    @Override
    public final Object invoke() {
        // Only indices 1 and 4 reach "main", with SetupActions 9 and 10. Every other index,
        // out-of-range ones included, makes the same popBackStack() call as case 0.
        switch (this.routeIndex) {
            case 0:
                // The boolean from popBackStack is ignored, so invoke returns Unit.INSTANCE even
                // when nothing was popped.
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 1:
                // For routeIndex 4 the same call uses SetupActions(10) instead; for routeIndex 7
                // invoke only pops.
                this.navigator.navigate("main", (Function1) new SetupActions(9));
                return Unit.INSTANCE;
            case 2:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 3:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 4:
                this.navigator.navigate("main", (Function1) new SetupActions(10));
                return Unit.INSTANCE;
            case 5:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            default:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
        }
    }
}
