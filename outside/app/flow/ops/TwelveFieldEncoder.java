/*
 * Singleton ObjectEncoder. Its class initializer builds ProtoTag descriptors for tags 1 to 12 in
 * two chains, and encode runs RequestHelpers.checkInput on the object and casts the output to
 * ObjectEncoderContext. Within a chain, each freezeAndNewTag call takes the previous tag's map and
 * returns the next builder.
 */
package app.flow.ops;

import app.camera.UrlUtils;
import common.RequestHelpers;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;
import java.util.Collections;
import java.util.HashMap;

public final class TwelveFieldEncoder implements ObjectEncoder {
  public static final TwelveFieldEncoder INSTANCE;

  // Field descriptors for tags 1 to 12.
  static {
    INSTANCE = new TwelveFieldEncoder();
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
    TagBuilder tag8 = UrlUtils.freezeAndNewTag(UrlUtils.annotationMap(ProtoTag.class, tag7.build()));
    tag8.tag = 8;
    TagBuilder tag9 = UrlUtils.freezeAndNewTag(UrlUtils.annotationMap(ProtoTag.class, tag8.build()));
    tag9.tag = 9;
    // Tag 9 ends the first chain: its map is copied into an unmodifiable map through
    // Collections.unmodifiableMap, and that copy is not stored.
    HashMap map = UrlUtils.annotationMap(ProtoTag.class, tag9.build());
    Collections.unmodifiableMap(new HashMap<>(map));
    // Tag 10 starts the second chain with a fresh TagBuilder instead of one returned by
    // freezeAndNewTag.
    TagBuilder tag10 = new TagBuilder();
    tag10.tag = 10;
    TagBuilder tag11 = UrlUtils.freezeAndNewTag(UrlUtils.annotationMap(ProtoTag.class, tag10.build()));
    tag11.tag = 11;
    TagBuilder tag12 = UrlUtils.freezeAndNewTag(UrlUtils.annotationMap(ProtoTag.class, tag11.build()));
    tag12.tag = 12;
    // The map for tag 12 ends the second chain through freeze.
    UrlUtils.freeze(UrlUtils.annotationMap(ProtoTag.class, tag12.build()));
  }

  @Override
  public final void encode(Object object, Object output) {
    RequestHelpers.checkInput(object);
    ObjectEncoderContext context = (ObjectEncoderContext)output;
    throw null;
  }
}
