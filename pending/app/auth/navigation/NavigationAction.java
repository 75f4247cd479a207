package app.auth.navigation;

import J4.P_2;
import W4.a_2;
import app.dorteto.setup.SetupActions;
import app.ui.nav.X_2;
import app.ui.nav.z_2;

/**
 * Maps a fixed routeIndex to one navigation call. Callers hold these indices, so removing or
 * reordering cases retargets existing actions, even where several cases share a body.
 */
public final class NavigationAction implements a_2 {
    public final int routeIndex;
    public final X_2 navigator;

    public NavigationAction(X_2 appNavigator, int i) {
        this.routeIndex = i;
        this.navigator = appNavigator;
    }

    @Override
    public final Object invoke() {
        // Any index outside 0 to 28, negatives included, reaches default and goes to "main" with
        // SetupActions(8).
        switch (this.routeIndex) {
            case 0:
                // Calls to k pair "login" or "main" with a SetupActions code. Codes 1 to 8 each
                // appear once across these cases.
                this.navigator.k("login", new SetupActions(1));
                return P_2.a;
            case 1:
                this.navigator.k("main", new SetupActions(2));
                return P_2.a;
            case 2:
                this.navigator.k("main", new SetupActions(3));
                return P_2.a;
            case 3:
                // Every string route passed to z_2.m uses null and 6 unchanged. Only the route
                // name differs.
                z_2.m(this.navigator, "servers", null, 6);
                return P_2.a;
            case 4:
                z_2.m(this.navigator, "account", null, 6);
                return P_2.a;
            case 5:
                z_2.m(this.navigator, "settings", null, 6);
                return P_2.a;
            case 6:
                this.navigator.n();
                return P_2.a;
            case 7:
                this.navigator.n();
                return P_2.a;
            case 8:
                z_2.m(this.navigator, "plans", null, 6);
                return P_2.a;
            case 9:
                this.navigator.k("login", new SetupActions(5));
                return P_2.a;
            case 10:
                z_2.m(this.navigator, "change_password", null, 6);
                return P_2.a;
            case 11:
                z_2.m(this.navigator, "qr_display", null, 6);
                return P_2.a;
            case 12:
                z_2.m(this.navigator, "approve_device", null, 6);
                return P_2.a;
            case 13:
                this.navigator.k("login", new SetupActions(4));
                return P_2.a;
            case 14:
                this.navigator.n();
                return P_2.a;
            case 15:
                this.navigator.k("login", new SetupActions(6));
                return P_2.a;
            case 16:
                this.navigator.n();
                return P_2.a;
            case 17:
                this.navigator.k("main", new SetupActions(7));
                return P_2.a;
            case 18:
                z_2.m(this.navigator, "register", null, 6);
                return P_2.a;
            case 19:
                z_2.m(this.navigator, "forgot_password", null, 6);
                return P_2.a;
            case 20:
                z_2.m(this.navigator, "telegram_login", null, 6);
                return P_2.a;
            case 21:
                z_2.m(this.navigator, "qr_scan", null, 6);
                return P_2.a;
            case 22:
                z_2.m(this.navigator, "device_code_login", null, 6);
                return P_2.a;
            case 23:
                this.navigator.n();
                return P_2.a;
            case 24:
                this.navigator.n();
                return P_2.a;
            case 25:
                this.navigator.n();
                return P_2.a;
            case 26:
                z_2.m(this.navigator, "dns", null, 6);
                return P_2.a;
            case 27:
                this.navigator.n();
                return P_2.a;
            case 28:
                this.navigator.n();
                return P_2.a;
            default:
                this.navigator.k("main", new SetupActions(8));
                return P_2.a;
        }
    }
}
