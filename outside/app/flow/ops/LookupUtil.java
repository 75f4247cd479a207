/*
 * Reads the current values of two composition locals, a colour scheme and a typography holder, by
 * casting the Composer to ComposerImpl and resolving each local's key.
 */
package app.flow.ops;

import runtime.Composer;
import runtime.ComposerCompanion;
import runtime.ComposerImpl;
import runtime.EmptyValue;
import runtime.ProvidableCompositionLocal;
import theme.ColorScheme;
import theme.ColorSchemeKeys;
import theme.TypographyHolder;
import theme.TypographyKeys;

public abstract class LookupUtil {
  public static ColorScheme getStyleSet(Composer composer) {
    // Any Composer other than a ComposerImpl fails here with ClassCastException.
    ComposerImpl composerImpl = (ComposerImpl)composer;
    EmptyValue empty = ComposerCompanion.Empty;
    ProvidableCompositionLocal local = ColorSchemeKeys.key;
    return (ColorScheme)composerImpl.resolve(local);
  }

  public static TypographyHolder getStyleSetByKey(Composer composer) {
    ComposerImpl composerImpl = (ComposerImpl)composer;
    EmptyValue empty = ComposerCompanion.Empty;
    ProvidableCompositionLocal local = TypographyKeys.key;
    return (TypographyHolder)composerImpl.resolve(local);
  }
}
