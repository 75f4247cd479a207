/*
 * Holds five collaborators copied by reference from a builder once, at construction; later changes
 * to the builder's fields do not reach it.
 */
package app.flow.ops;

public final class ServiceHolder {
    public final SettingsSnapshot context;
    public final Scheduler scheduler;
    public final PendingAuthResult clock;
    public final PendingAuthResult ioClock;
    public final Logger logger;

    public ServiceHolder(ServiceHolderBuilder builder) {
        this.context = builder.context;
        this.scheduler = builder.scheduler;
        this.clock = builder.clock;
        this.ioClock = builder.ioClock;
        this.logger = builder.logger;
    }
}
