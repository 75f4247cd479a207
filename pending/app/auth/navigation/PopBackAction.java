package app.auth.navigation;

import J4.P_2;
import W4.a_2;
import app.dorteto.setup.SetupActions;
import app.ui.nav.X_2;

/**
 * Same index dispatch as NavigationAction, but with its own table of six cases plus default.
 */
public final class PopBackAction implements a_2 {
    public final int routeIndex;
    public final X_2 navigator;

    public PopBackAction(X_2 appNavigator, int i) {
        this.routeIndex = i;
        this.navigator = appNavigator;
    }

    @Override
    public final Object invoke() {
        // Only indices 1 and 4 reach "main", with SetupActions 9 and 10. Every other index,
        // out-of-range ones included, makes the same n() call as case 0.
        switch (this.routeIndex) {
            case 0:
                this.navigator.n();
                return P_2.a;
            case 1:
                this.navigator.k("main", new SetupActions(9));
                return P_2.a;
            case 2:
                this.navigator.n();
                return P_2.a;
            case 3:
                this.navigator.n();
                return P_2.a;
            case 4:
                this.navigator.k("main", new SetupActions(10));
                return P_2.a;
            case 5:
                this.navigator.n();
                return P_2.a;
            default:
                this.navigator.n();
                return P_2.a;
        }
    }
}
