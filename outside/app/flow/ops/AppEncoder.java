/*
 * Singleton ObjectEncoder. Loading the class builds a ProtoTag annotation map for tag 1 and passes
 * it to UrlUtils.freeze. encode runs RequestHelpers.checkInput on the object before casting the
 * output to ObjectEncoderContext.
 */
package app.flow.ops;

import app.camera.UrlUtils;
import common.RequestHelpers;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;

public final class AppEncoder implements ObjectEncoder {
  public static final AppEncoder INSTANCE;

  // Field descriptor for tag 1.
  static {
    INSTANCE = new AppEncoder();
    TagBuilder tag1 = new TagBuilder();
    tag1.tag = 1;
    UrlUtils.freeze(UrlUtils.annotationMap(ProtoTag.class, tag1.build()));
  }

  @Override
  public final void encode(Object object, Object output) {
    RequestHelpers.checkInput(object);
    ObjectEncoderContext context = (ObjectEncoderContext)output;
    throw null;
  }
}
