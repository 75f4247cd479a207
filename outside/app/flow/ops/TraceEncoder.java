/*
 * Singleton ObjectEncoder for six ProtoTag descriptors, built in sequence when the class loads.
 * encode applies RequestHelpers.checkInput to the object and casts the output to
 * ObjectEncoderContext.
 */
package app.flow.ops;

import app.camera.UrlUtils;
import common.RequestHelpers;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;

public final class TraceEncoder implements ObjectEncoder {
  public static final TraceEncoder INSTANCE;

  // Field descriptors for tags 1 to 6.
  static {
    INSTANCE = new TraceEncoder();
    TagBuilder tag1 = new TagBuilder();
    tag1.tag = 1;
    // Each freezeAndNewTag call takes the preceding tag's map and returns the builder whose tag is
    // set next.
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
    // The sixth map closes the chain through freeze.
    UrlUtils.freeze(UrlUtils.annotationMap(ProtoTag.class, tag6.build()));
  }

  @Override
  public final void encode(Object object, Object output) {
    RequestHelpers.checkInput(object);
    ObjectEncoderContext context = (ObjectEncoderContext)output;
    throw null;
  }
}
