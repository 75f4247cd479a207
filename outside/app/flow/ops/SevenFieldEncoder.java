/*
 * Singleton ObjectEncoder with a descriptor chain for seven tags. Each map is built from the
 * current builder and passed to freezeAndNewTag, and the builder it returns gets the next tag.
 * encode runs RequestHelpers.checkInput on the object before casting the output to
 * ObjectEncoderContext.
 */
package app.flow.ops;

import app.camera.UrlUtils;
import common.RequestHelpers;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;

public final class SevenFieldEncoder implements ObjectEncoder {
  public static final SevenFieldEncoder INSTANCE;

  // Field descriptors for tags 1 to 7.
  static {
    INSTANCE = new SevenFieldEncoder();
    TagBuilder tag1 = new TagBuilder();
    tag1.tag = 1;
    TagBuilder tag2 = UrlUtils.freezeAndNewTag(UrlUtils.annotationMap(ProtoTag.class, tag1.build()));
    tag2.tag = 2;
    TagBuilder tag3 = UrlUtils.freezeAndNewTag(UrlUtils.annotationMap(ProtoTag.class, tag2.build()));
    tag3.tag = 3;
    TagBuilder tag4 = UrlUtils.freezeAndNewTag(UrlUtils.annotationMap(ProtoTag.class, tag3.build()));
    tag4.tag = 4;
    TagBuilder tag5 = UrlUtils.freezeAndNewTag(UrlUtils.annotationMap(ProtoTag.class, tag4.build()));
    tag5.tag = 5;
    TagBuilder tag6 = UrlUtils.freezeAndNewTag(UrlUtils.annotationMap(ProtoTag.class, tag5.build()));
    tag6.tag = 6;
    TagBuilder tag7 = UrlUtils.freezeAndNewTag(UrlUtils.annotationMap(ProtoTag.class, tag6.build()));
    tag7.tag = 7;
    // The seventh map ends the chain and goes to freeze.
    UrlUtils.freeze(UrlUtils.annotationMap(ProtoTag.class, tag7.build()));
  }

  @Override
  public final void encode(Object object, Object output) {
    // checkInput runs before the cast, so the object is checked even when the output has the wrong
    // type.
    RequestHelpers.checkInput(object);
    ObjectEncoderContext context = (ObjectEncoderContext)output;
    throw null;
  }
}
