/*
 * Builds seven ComposeLambda holders once, in the static initializer. Each pairs a distinct int
 * key and false with a shared Function2: five are AuthScreenLambda constants and two are
 * DialogButtonContent constants.
 */
package app.dorteto.auth;

import composable.ComposeLambda;

public final class AuthLambdas {
    public static final AuthLambdas INSTANCE = new AuthLambdas();
    public static final ComposeLambda ExitLambda;
    public static final ComposeLambda LoginButtonLambda;
    public static final ComposeLambda LoginContentLambda;
    public static final ComposeLambda LoginFooterLambda;
    public static final ComposeLambda LoginTextFieldLambda;
    public static final ComposeLambda LoginTopBarLambda;
    public static final ComposeLambda SettingsLambda;

    static {
        // Holder names do not match what is drawn: LoginTopBarLambda wraps kind 0, a resource
        // text, and LoginFooterLambda wraps the progress indicator of kind 2.
        LoginTopBarLambda = new ComposeLambda(-1712286192, false, AuthScreenLambda.SplashIcon);
        LoginContentLambda = new ComposeLambda(773235089, false, AuthScreenLambda.ProgressIndicator);
        LoginFooterLambda = new ComposeLambda(710782542, false, AuthScreenLambda.Spacer);
        LoginTextFieldLambda = new ComposeLambda(-1865821932, false, DialogButtonContent.CancelButton);
        LoginButtonLambda = new ComposeLambda(1561218002, false, DialogButtonContent.SaveButton);
        SettingsLambda = new ComposeLambda(1829061165, false, AuthScreenLambda.IconSmall);
        ExitLambda = new ComposeLambda(1395097484, false, AuthScreenLambda.IconLarge);
    }
}
