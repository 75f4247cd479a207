/*
 * Mutable holder for one Config reference, read by ConfigWrapper's constructor.
 */
package app.flow.ops;

public final class ConfigHolder {
    public Config config;
}
