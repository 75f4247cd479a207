/*
 * Singleton ObjectEncoder. Its class initializer chains ProtoTag descriptors for three tags, and
 * encode validates the object with RequestHelpers.checkInput before casting the output to
 * ObjectEncoderContext.
 */
package app.flow.ops;

import app.camera.UrlUtils;
import common.RequestHelpers;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;

public final class EventEncoder implements ObjectEncoder {
  public static final EventEncoder INSTANCE;

  // Field descriptors for tags 1 to 3.
  static {
    INSTANCE = new EventEncoder();
    TagBuilder tag1 = new TagBuilder();
    tag1.tag = 1;
    // freezeAndNewTag consumes the map built for the previous tag and returns the builder for the
    // next; only the last map goes to freeze.
    TagBuilder tag2 = UrlUtils.freezeAndNewTag(UrlUtils.annotationMap(ProtoTag.class, tag1.build()));
    tag2.tag = 2;
    TagBuilder tag3 = UrlUtils.freezeAndNewTag(UrlUtils.annotationMap(ProtoTag.class, tag2.build()));
    tag3.tag = 3;
    UrlUtils.freeze(UrlUtils.annotationMap(ProtoTag.class, tag3.build()));
  }

  @Override
  public final void encode(Object object, Object output) {
    RequestHelpers.checkInput(object);
    ObjectEncoderContext context = (ObjectEncoderContext)output;
    throw null;
  }
}
