/*
 * Builds six shared ComposeLambda holders once, when the class loads, each from a fixed number,
 * false, and a content lambda taken from AuthScreenLambda or DialogButtonContent.
 */
package app.dorteto.auth;

import composable.ComposeLambda;

public final class LoginDialogLambdas {
    public static final LoginDialogLambdas INSTANCE = new LoginDialogLambdas();
    public static final ComposeLambda AnotherDeviceBackLambda;
    public static final ComposeLambda AnotherDeviceLambda;
    public static final ComposeLambda ConfirmLoginButtonLambda;
    public static final ComposeLambda ConfirmLoginLambda;
    public static final ComposeLambda OtherDeviceAttemptLambda;
    public static final ComposeLambda OtherDeviceLambda;

    static {
        // AuthScreenLambda kinds 10 to 13 are mixed with DialogButtonContent entries here.
        // OtherDeviceLambda holds the confirm-login question, kind 12, while ConfirmLoginLambda
        // holds DialogButtonContent.confirmLabel.
        AnotherDeviceLambda = new ComposeLambda(1971808856, false, AuthScreenLambda.AnotherDeviceText);
        // BackLabelSecond is kind 11, a back arrow with a literal description, the same drawing as
        // kind 9.
        AnotherDeviceBackLambda = new ComposeLambda(444787929, false, AuthScreenLambda.BackLabelSecond);
        ConfirmLoginLambda = new ComposeLambda(-12484260, false, DialogButtonContent.INSTANCE.getConfirmLabel());
        // Despite its name, this field holds the reject label, not the confirm label.
        ConfirmLoginButtonLambda = new ComposeLambda(-277131750, false, DialogButtonContent.INSTANCE.getRejectLabel());
        OtherDeviceLambda = new ComposeLambda(-2064117387, false, AuthScreenLambda.ConfirmLoginText);
        // Kind 13 has no case of its own and draws through the default branch, which shows the
        // other-device warning text.
        OtherDeviceAttemptLambda = new ComposeLambda(2098526164, false, AuthScreenLambda.AnotherDeviceAttemptText);
    }
}
