/*
 * Singleton ObjectEncoder. Its class initializer builds ProtoTag descriptors for four tags in
 * sequence. encode checks the object with RequestHelpers.checkInput before casting the output to
 * ObjectEncoderContext.
 */
package app.flow.ops;

import app.camera.UrlUtils;
import common.RequestHelpers;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;

public final class CrashEncoder implements ObjectEncoder {
  public static final CrashEncoder INSTANCE;

  // Field descriptors for tags 1 to 4.
  static {
    INSTANCE = new CrashEncoder();
    TagBuilder tag1 = new TagBuilder();
    tag1.tag = 1;
    // freezeAndNewTag takes the map built from the previous builder and returns the builder for
    // the next tag, so each tag is set only after its predecessor's map exists.
    TagBuilder tag2 = UrlUtils.freezeAndNewTag(UrlUtils.annotationMap(ProtoTag.class, tag1.build()));
    tag2.tag = 2;
    TagBuilder tag3 = UrlUtils.freezeAndNewTag(UrlUtils.annotationMap(ProtoTag.class, tag2.build()));
    tag3.tag = 3;
    TagBuilder tag4 = UrlUtils.freezeAndNewTag(UrlUtils.annotationMap(ProtoTag.class, tag3.build()));
    tag4.tag = 4;
    UrlUtils.freeze(UrlUtils.annotationMap(ProtoTag.class, tag4.build()));
  }

  @Override
  public final void encode(Object object, Object output) {
    RequestHelpers.checkInput(object);
    ObjectEncoderContext context = (ObjectEncoderContext)output;
    throw null;
  }
}
