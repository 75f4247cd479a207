/*
 * Singleton ObjectEncoder. Class loading chains ProtoTag descriptors for five tags, and encode
 * runs RequestHelpers.checkInput on the object and casts the output to ObjectEncoderContext.
 */
package app.flow.ops;

import app.camera.UrlUtils;
import common.RequestHelpers;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;

public final class MetricEncoder implements ObjectEncoder {
  public static final MetricEncoder INSTANCE;

  // Field descriptors for tags 1 to 5.
  static {
    INSTANCE = new MetricEncoder();
    TagBuilder tag1 = new TagBuilder();
    tag1.tag = 1;
    // The map for each tag is built before the next builder exists, since freezeAndNewTag takes
    // that map and returns the following builder.
    TagBuilder tag2 = UrlUtils.freezeAndNewTag(UrlUtils.annotationMap(ProtoTag.class, tag1.build()));
    tag2.tag = 2;
    TagBuilder tag3 = UrlUtils.freezeAndNewTag(UrlUtils.annotationMap(ProtoTag.class, tag2.build()));
    tag3.tag = 3;
    TagBuilder tag4 = UrlUtils.freezeAndNewTag(UrlUtils.annotationMap(ProtoTag.class, tag3.build()));
    tag4.tag = 4;
    TagBuilder tag5 = UrlUtils.freezeAndNewTag(UrlUtils.annotationMap(ProtoTag.class, tag4.build()));
    tag5.tag = 5;
    // Only the fifth map is passed directly to freeze.
    UrlUtils.freeze(UrlUtils.annotationMap(ProtoTag.class, tag5.build()));
  }

  @Override
  public final void encode(Object object, Object output) {
    RequestHelpers.checkInput(object);
    ObjectEncoderContext context = (ObjectEncoderContext)output;
    throw null;
  }
}
