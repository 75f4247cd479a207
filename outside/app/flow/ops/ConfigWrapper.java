/*
 * Captures a holder's config once; later changes to the holder are not seen.
 */
package app.flow.ops;

public final class ConfigWrapper {
    public final Config config;

    public ConfigWrapper(ConfigHolder configHolder) {
        this.config = configHolder.config;
    }
}
