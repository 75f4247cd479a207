package app.flow.ops;

import app.text.FontConfig;
import app.text.FontLoader;
import app.text.FontLoaderAdapter;

public abstract class DefaultConfigFactory {

    public static final FontConfig createDefaultConfig(final FontLoader loader) {

        // Default-argument mask: parameters two to five take their defaults
        final int defaultsMask = 30;

        // 30 is binary 11110: bits 1 to 4 are set and bit 0 is clear, so only the loader is given
        // explicitly.
        return new FontConfig(new FontLoaderAdapter(loader), null, null, null, null, defaultsMask, null);
    }
}
