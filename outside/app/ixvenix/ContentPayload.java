/*
 * Wraps a CanvasTransform; the second constructor builds one from a content URI, a clip
 * description and a link URI.
 */
package app.ixvenix;

import app.camera.CanvasTransform;

import android.content.ClipDescription;
import android.net.Uri;

public final class ContentPayload {
   public final CanvasTransform info;

   public ContentPayload(CanvasTransform info) {
      this.info = info;
   }

   public ContentPayload(Uri contentUri, ClipDescription description, Uri linkUri) {
      this.info = new CanvasTransform(contentUri, description, linkUri);
   }
}
