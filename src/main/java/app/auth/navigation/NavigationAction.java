/*
 * Runs one fixed navigation step on a NavHostController, chosen by the route index given at
 * construction: a navigate call to a named route, with or without a SetupActions builder, or a
 * popBackStack call. Cases cover indices 0 to 28. Any other value, negatives included, reaches the
 * default branch, which navigates to "main" with SetupActions(8) rather than popping.
 */
package app.auth.navigation;

import androidx.navigation.NavHostController;
import app.dorteto.setup.SetupActions;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Both fields are final, so the step an instance performs is fixed once it is built.
 */
public final class NavigationAction implements Function0 {
    public final int routeIndex;
    public final NavHostController navigator;

    /**
     * The controller comes first and the index second, the reverse of the field order, and the
     * index is not range checked.
     */
    public NavigationAction(NavHostController appNavigator, int i) {
        this.routeIndex = i;
        this.navigator = appNavigator;
    }

    @Override
    public final Object invoke() {
        switch (this.routeIndex) {
            // Login routes: index 0 uses code 1, 9 uses 5, 13 uses 4 and 15 uses 6. Main routes: 1
            // uses 2, 2 uses 3, 17 uses 7, and the default uses 8.
            case 0:
                // Calls to navigate pair "login" or "main" with a SetupActions code. Codes 1 to 8 each
                // appear once across these cases.
                this.navigator.navigate("login", (Function1) new SetupActions(1));
                return Unit.INSTANCE;
            case 1:
                this.navigator.navigate("main", (Function1) new SetupActions(2));
                return Unit.INSTANCE;
            case 2:
                this.navigator.navigate("main", (Function1) new SetupActions(3));
                return Unit.INSTANCE;
            case 3:
                // Every plain string route is navigated to with no options. Only the route name
                // differs.
                this.navigator.navigate("servers");
                return Unit.INSTANCE;
            // Plain routes are indices 3, 4, 5, 8, 10, 11, 12, 18 to 22 and 26, thirteen in all.
            case 4:
                this.navigator.navigate("account");
                return Unit.INSTANCE;
            case 5:
                this.navigator.navigate("settings");
                return Unit.INSTANCE;
            // Indices 6, 7, 14, 16, 23, 24, 25, 27 and 28 all pop the back stack, so reordering
            // these cases among themselves changes nothing.
            case 6:
                // The boolean from popBackStack is ignored, so invoke returns Unit.INSTANCE even
                // when nothing was popped.
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 7:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 8:
                this.navigator.navigate("plans");
                return Unit.INSTANCE;
            case 9:
                this.navigator.navigate("login", (Function1) new SetupActions(5));
                return Unit.INSTANCE;
            case 10:
                this.navigator.navigate("change_password");
                return Unit.INSTANCE;
            case 11:
                this.navigator.navigate("qr_display");
                return Unit.INSTANCE;
            case 12:
                this.navigator.navigate("approve_device");
                return Unit.INSTANCE;
            case 13:
                this.navigator.navigate("login", (Function1) new SetupActions(4));
                return Unit.INSTANCE;
            case 14:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 15:
                this.navigator.navigate("login", (Function1) new SetupActions(6));
                return Unit.INSTANCE;
            case 16:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 17:
                this.navigator.navigate("main", (Function1) new SetupActions(7));
                return Unit.INSTANCE;
            case 18:
                this.navigator.navigate("register");
                return Unit.INSTANCE;
            case 19:
                this.navigator.navigate("forgot_password");
                return Unit.INSTANCE;
            case 20:
                this.navigator.navigate("telegram_login");
                return Unit.INSTANCE;
            case 21:
                this.navigator.navigate("qr_scan");
                return Unit.INSTANCE;
            case 22:
                this.navigator.navigate("device_code_login");
                return Unit.INSTANCE;
            case 23:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 24:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 25:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 26:
                this.navigator.navigate("dns");
                return Unit.INSTANCE;
            case 27:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 28:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            // For routeIndex 29 or -1, invoke navigates to "main" with SetupActions(8). An index
            // with no case here lands on main instead of popping.
            default:
                this.navigator.navigate("main", (Function1) new SetupActions(8));
                return Unit.INSTANCE;
        }
    }
}
