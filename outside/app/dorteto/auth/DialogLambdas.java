/*
 * Wraps three AuthScreenLambda constants in ComposeLambda holders once, in the static initializer,
 * each with its own int key and false. Names differ from the output: DeviceDialogLambda wraps kind
 * 5, a resource text.
 */
package app.dorteto.auth;

import composable.ComposeLambda;

public final class DialogLambdas {
    public static final DialogLambdas INSTANCE = new DialogLambdas();
    public static final ComposeLambda DeviceDialogButtonLambda;
    public static final ComposeLambda DeviceDialogLambda;
    public static final ComposeLambda DeviceDialogTextLambda;

    static {
        DeviceDialogLambda = new ComposeLambda(-2039563043, false, AuthScreenLambda.ErrorIcon);
        DeviceDialogButtonLambda = new ComposeLambda(2020975356, false, AuthScreenLambda.LoadingTitle);
        DeviceDialogTextLambda = new ComposeLambda(-234092407, false, AuthScreenLambda.ExitTitle);
    }
}
