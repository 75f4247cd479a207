/*
 * Defers building a transport until get is called. It then asks the factory for one that uses the
 * "json" encoding and an EventBytesTransformer.
 */
package app.flow.ops;

import app.camera.TransportProvider;
import app.inject.LazyValue;
import app.transport.PayloadEncoding;
import app.transport.TransportSource;

public final class LazyJsonProvider
        implements LazyValue {

    public final TransportSource factory;

    public LazyJsonProvider(final TransportSource factory) {
        this.factory = factory;
    }

    @Override
    public final Object get() {

        final PayloadEncoding encoding = new PayloadEncoding("json");
        final EventBytesTransformer transformer = new EventBytesTransformer();

        // A new encoding and transformer are made on every call and nothing is cached, so repeated
        // get calls return whatever create returns each time.
        return ((TransportProvider) this.factory).create(encoding, transformer);
    }
}
