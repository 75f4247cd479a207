/*
 * Draws one small fixed piece of auth UI per instance, picked by kind: a Text, an
 * Icons.arrowBack() icon or a CircularProgressIndicator. The static initializer builds fourteen
 * shared instances, one for each kind from 0 to 13, and the constructor stays public, so other
 * values can also be made. invoke takes the Composer and the changed bits; every branch first
 * offers to skip and otherwise emits exactly one composable. No branch keeps state or calls back
 * into its caller, so one instance can be wrapped by several holders, as the ComposeLambda
 * wrappers in this package do.
 */
package app.dorteto.auth;

import androidx.compose.ui.Alignment;
import alignment.Alignments;

import kotlin.jvm.functions.Function2;

import androidx.compose.material.icons.Icons;

import kotlin.Unit;

import material.CircularProgressIndicatorKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import runtime.CompositionLocalHolder;
import runtime.CompositionLocals;

import screens.StringResourcesKt;

import androidx.compose.ui.Modifier;

/** Stateless composable lambdas for the auth screens, chosen by {@link #kind}. */
public final class AuthScreenLambda implements Function2 {
    public static final AuthScreenLambda AnotherDeviceAttemptText;
    public static final AuthScreenLambda AnotherDeviceText;
    public static final AuthScreenLambda BackLabel;
    public static final AuthScreenLambda BackLabelSecond;
    public static final AuthScreenLambda ConfirmLoginText;
    public static final AuthScreenLambda ErrorIcon;
    public static final AuthScreenLambda ExitTitle;
    public static final AuthScreenLambda IconLarge;
    public static final AuthScreenLambda IconSmall;
    public static final AuthScreenLambda LoadingTitle;
    public static final AuthScreenLambda PasswordChangeText;
    public static final AuthScreenLambda ProgressIndicator;
    public static final AuthScreenLambda SplashIcon;
    public static final AuthScreenLambda Spacer;
    /**
     * Branch selector. The constants use 0 to 13, and any value outside 0 to 12, negatives
     * included, falls to the default branch and shows the long warning text.
     */
    public final int kind;

    static {
        // Field names do not describe the output: SplashIcon draws a text, ProgressIndicator draws
        // the arrowBack icon and Spacer draws the progress indicator. Check the case for a kind
        // before reusing a constant.
        SplashIcon = new AuthScreenLambda(0);
        ProgressIndicator = new AuthScreenLambda(1);
        Spacer = new AuthScreenLambda(2);
        IconSmall = new AuthScreenLambda(3);
        IconLarge = new AuthScreenLambda(4);
        ErrorIcon = new AuthScreenLambda(5);
        // LoadingTitle (kind 6) emits the same icon call as ProgressIndicator (kind 1), and
        // BackLabelSecond (kind 11) repeats BackLabel (kind 9), yet each is a separate object.
        LoadingTitle = new AuthScreenLambda(6);
        ExitTitle = new AuthScreenLambda(7);
        PasswordChangeText = new AuthScreenLambda(8);
        BackLabel = new AuthScreenLambda(9);
        AnotherDeviceText = new AuthScreenLambda(10);
        BackLabelSecond = new AuthScreenLambda(11);
        ConfirmLoginText = new AuthScreenLambda(12);
        AnotherDeviceAttemptText = new AuthScreenLambda(13);
    }

    /**
     * Stores only the kind. Nothing checks its range, and out-of-range values end in the default
     * branch.
     */
    public AuthScreenLambda(int i) {
        this.kind = i;
    }

    /**
     * Returns Unit.INSTANCE on every path, whether it skipped or drew, so the result never tells
     * the caller which happened.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The cast assumes a Composer comes first, and the skip path in every branch further
        // assumes it is a ComposerImpl.
        Composer composer = (Composer) composerArg;
        switch (this.kind) {
            case 0: {
                // Skip when nothing changed and the composer allows skipping
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    // Worked example: changed 6 gives 6 & 3 = 2, so skipping is possible, while
                    // changed 1 or 0 gives 1 or 0 and the text is always emitted. skipToGroupEnd
                    // moves the composer past this group's contents, which lets the branch return
                    // without emitting anything.
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                CompositionLocalHolder localContext = CompositionLocals.localContext;
                // Kind 0 shows a Text whose string comes from stringResource with a fixed resource
                // id, so the text follows the app's resources. Every other Text argument is passed
                // as zero, null or false.
                TextKt.Text(StringResourcesKt.stringResource(composer, 2131623977), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return Unit.INSTANCE;
            }
            case 1: {
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                CompositionLocalHolder localContext = CompositionLocals.localContext;
                // Kind 1 shows the Icons.arrowBack() icon with a content description looked up
                // from a string resource; kind 6 makes exactly the same call.
                IconKt.Icon(Icons.arrowBack(), StringResourcesKt.stringResource(composer, 2131624003), null, 0L, composer, 0, 12);
                return Unit.INSTANCE;
            }
            case 2: {
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                CompositionLocalHolder localContext = CompositionLocals.localContext;
                Modifier companion = Modifier.Companion;
                Alignment center = Alignments.center;
                // Kind 2 is the only branch that shows neither text nor icon. It hands
                // CircularProgressIndicator the result of c_2.j on Modifier.Companion and 16, with
                // 2 as its third argument.
                CircularProgressIndicatorKt.CircularProgressIndicator(androidx.compose.foundation.layout.c_2.j(companion, 16), 0L, 2, 0L, 0, composer, 390, 26);
                return Unit.INSTANCE;
            }
            case 3: {
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                CompositionLocalHolder localContext = CompositionLocals.localContext;
                // Kinds 3, 4, 5 and 7 repeat the kind 0 call with other resource ids, so they
                // differ only in the string shown.
                TextKt.Text(StringResourcesKt.stringResource(composer, 2131623966), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return Unit.INSTANCE;
            }
            case 4: {
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                CompositionLocalHolder localContext = CompositionLocals.localContext;
                // Kind 4 uses the same Text call as kind 3, one resource id lower.
                TextKt.Text(StringResourcesKt.stringResource(composer, 2131623965), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return Unit.INSTANCE;
            }
            case 5: {
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                CompositionLocalHolder localContext = CompositionLocals.localContext;
                // Kind 5 is the text that DialogLambdas wraps as DeviceDialogLambda.
                TextKt.Text(StringResourcesKt.stringResource(composer, 2131623994), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return Unit.INSTANCE;
            }
            case 6: {
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                CompositionLocalHolder localContext = CompositionLocals.localContext;
                // Kind 6 duplicates kind 1, with the same resource id for the description.
                IconKt.Icon(Icons.arrowBack(), StringResourcesKt.stringResource(composer, 2131624003), null, 0L, composer, 0, 12);
                return Unit.INSTANCE;
            }
            case 7: {
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                CompositionLocalHolder localContext = CompositionLocals.localContext;
                // Kind 7 shows a resource text, wrapped by DialogLambdas as
                // DeviceDialogTextLambda.
                TextKt.Text(StringResourcesKt.stringResource(composer, 2131623992), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return Unit.INSTANCE;
            }
            case 8: {
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                CompositionLocalHolder localContext = CompositionLocals.localContext;
                // Kind 8 shows the fixed Russian literal for "Password change". From here on the
                // strings are literals rather than resources, so they stay in Russian whatever the
                // device language, and Text gets 6 instead of 0 as its changed argument.
                TextKt.Text("Смена пароля", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                return Unit.INSTANCE;
            }
            case 9: {
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                CompositionLocalHolder localContext = CompositionLocals.localContext;
                // Kind 9 shows the Icons.arrowBack() icon with the literal Russian description
                // "Back". The changed argument is 48 here, where the resource-based icon branches
                // pass 0.
                IconKt.Icon(Icons.arrowBack(), "Назад", null, 0L, composer, 48, 12);
                return Unit.INSTANCE;
            }
            case 10: {
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                CompositionLocalHolder localContext = CompositionLocals.localContext;
                // Kind 10 shows the literal "Sign-in on another device".
                TextKt.Text("Вход на другом устройстве", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                return Unit.INSTANCE;
            }
            case 11: {
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                CompositionLocalHolder localContext = CompositionLocals.localContext;
                // Kind 11 makes the same call as kind 9.
                IconKt.Icon(Icons.arrowBack(), "Назад", null, 0L, composer, 48, 12);
                return Unit.INSTANCE;
            }
            case 12: {
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                CompositionLocalHolder localContext = CompositionLocals.localContext;
                // Kind 12 shows the literal question "Confirm sign-in?".
                TextKt.Text("Подтвердить вход?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                return Unit.INSTANCE;
            }
            // Reached by kind 13 and by any kind outside 0 to 12.
            default: {
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                CompositionLocalHolder localContext = CompositionLocals.localContext;
                // Shows the literal "Another device is trying to sign in to your account with this
                // code."
                TextKt.Text("Другое устройство пытается войти в ваш аккаунт по этому коду.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                return Unit.INSTANCE;
            }
        }
    }
}
