/*
 * Builds two ComposeLambda holders at class load: PasswordChangeLambda wraps kind 8, the literal
 * password-change title, and PasswordBackLambda wraps kind 9, the arrowBack icon.
 */
package app.dorteto.auth;

import composable.ComposeLambda;

public final class PasswordLambdas {
    public static final PasswordLambdas INSTANCE = new PasswordLambdas();
    public static final ComposeLambda PasswordBackLambda;
    public static final ComposeLambda PasswordChangeLambda;

    static {
        PasswordChangeLambda = new ComposeLambda(102580860, false, AuthScreenLambda.PasswordChangeText);
        PasswordBackLambda = new ComposeLambda(1700231805, false, AuthScreenLambda.BackLabel);
    }
}
