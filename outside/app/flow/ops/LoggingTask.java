/*
 * Does one of two jobs, chosen by constructor. With a ProfileEnvelope, it turns a ProfileDraft
 * into ProfileData on each serialize call and encodes the event using the current EncoderConfig,
 * as protobuf or JSON. With an UploadCoordinator, it stores a DeliveryContext and, when executed,
 * hands it to the scheduler with index plus one.
 */
package app.flow.ops;

import app.auth.MessageEncoder;
import app.delivery.DeliveryContext;
import app.json.JsonEncoderBuilder;
import app.json.JsonEncodingContext;
import app.scheduling.UploadCoordinator;
import app.sync.GuardedWork;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public final class LoggingTask implements Marker, GuardedWork {

    /**
     * Holds a DeliveryContext or a ProfileDraft, depending on the constructor. Each method casts
     * it to one of these, so calling the method meant for the other form throws
     * ClassCastException.
     */
    public Object state;

    public final Object target;

    public final int index;

    public LoggingTask(UploadCoordinator coordinator, DeliveryContext context, int i10) {
        this.target = coordinator;
        this.state = context;
        this.index = i10;
    }

    public LoggingTask(ProfileEnvelope envelope, int i10) {
        this.state = new ProfileDraft();
        this.target = envelope;
        EncoderConfig.initialize();
        this.index = i10;
    }

    // A mode of 0 encodes as JSON, any other mode as protobuf
    public byte[] serializeToUtf8(int mode) {
        ((ProfileDraft) this.state).hidden = 1 == (mode ^ 1);
        // hidden was just set from mode ^ 1 == 1, which holds only for mode 0. So JSON mode marks
        // the draft hidden, while mode 1 or 2 gives false.
        ProfileDraft profileDraft = (ProfileDraft) this.state;
        profileDraft.enabled = Boolean.FALSE;
        // A fresh ProfileData is built from the draft on every call, so the envelope always
        // carries the draft's current values, with enabled forced to false.
        ProfileData profile = new ProfileData(profileDraft);
        ProfileEnvelope envelope = (ProfileEnvelope) this.target;
        envelope.profile = profile;
        try {
            EncoderConfig.initialize();
            EncoderConfig config = EncoderConfig.current;
            if (mode != 0) {
                ProfileEvent protoEvent = new ProfileEvent(envelope);
                ProtoEncoderBuilder protoBuilder = new ProtoEncoderBuilder();
                config.configure(protoBuilder);
                // The builder's encoder maps are copied into new HashMaps before the
                // MessageEncoder gets them, so later changes to the builder do not affect it.
                return new MessageEncoder(new HashMap<>(protoBuilder.objectEncoders), new HashMap<>(protoBuilder.valueEncoders), protoBuilder.fallbackEncoder).toBytes(protoEvent);
            }
            ProfileEvent jsonEvent = new ProfileEvent(envelope);
            JsonEncoderBuilder jsonBuilder = new JsonEncoderBuilder();
            config.configure(jsonBuilder);
            // Set after configure, so JSON output skips nulls whatever the config chose.
            jsonBuilder.skipNulls = true;
            StringWriter out = new StringWriter();
            try {
                JsonEncodingContext context = new JsonEncodingContext(out, jsonBuilder.objectEncoders, jsonBuilder.valueEncoders, jsonBuilder.fallbackEncoder, jsonBuilder.skipNulls);
                context.writeRoot(jsonEvent);
                context.close();
                context.writer.flush();
            } catch (IOException unused) {
            }
            String out2 = out.toString();
            // getBytes with a charset name throws the checked UnsupportedEncodingException, which
            // is rethrown below as an unchecked UnsupportedOperationException.
            return out2.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e);
        }
    }

    /**
     * Valid only for the coordinator form: it passes the stored context with index + 1 to the
     * scheduler, so index 2 schedules with 3.
     */
    @Override
    public Object execute() {
        ((UploadCoordinator) this.target).scheduler.schedule((DeliveryContext) this.state, this.index + 1);
        return null;
    }
}
