/*
 * Wraps an input connection so content committed by an input method, such as an image URI, is
 * offered to the receiver's view first. commitContent builds a ContentInfoCompat from the
 * InputContentInfo and calls ViewCompat.performReceiveContent. If the view takes all of it the
 * call returns true; otherwise the wrapped connection handles the original commit.
 */
package app.ixvenix;

import app.camera.CanvasTransform;
import camera.ContentReceiver;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

public final class ContentCommitConnection extends InputConnectionWrapper {
   public final ContentReceiver receiver;

   public ContentCommitConnection(InputConnection connection, ContentReceiver receiver) {
      super(connection, false);
      this.receiver = receiver;
   }

   @Override
   public final boolean commitContent(InputContentInfo info, int flags, Bundle opts) {
      ContentPayload payload;
      if (info == null) {
         payload = null;
      } else {
         payload = new ContentPayload(new CanvasTransform(info));
      }

      ContentReceiver receiver = this.receiver;
      Bundle extras;
      // the IME asks for read permission on the content URI
      if ((flags & 1) != 0) {
         // If granting read access fails, the failure is logged and the commit goes unchanged to
         // the wrapped connection.
         try {
            payload.info.requestPermission();
         } catch (Exception e) {
            Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
            return super.commitContent(info, flags, opts);
         }

         InputContentInfo contentInfo = (InputContentInfo) payload.info.contentInfo;
         // Copies opts rather than writing into the caller's Bundle, then adds the
         // InputContentInfo under the androidx extra key.
         extras = opts == null ? new Bundle() : new Bundle(opts);
         extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
      } else {
         extras = opts;
      }

      CanvasTransform transform = payload.info;
      ClipData data = new ClipData(((InputContentInfo) transform.contentInfo).getDescription(),
            new ClipData.Item(((InputContentInfo) transform.contentInfo).getContentUri()));
      // Source 2 is ContentInfoCompat.SOURCE_INPUT_METHOD.
      ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(data, 2);
      Uri linkUri = ((InputContentInfo) transform.contentInfo).getLinkUri();
      builder.setLinkUri(linkUri);
      builder.setExtras(extras);
      ContentInfoCompat content = builder.build();
      // performReceiveContent returns the part that was not consumed; null means the view took
      // everything, so the commit counts as done.
      if (ViewCompat.performReceiveContent((View) receiver.view, content) == null) {
         return true;
      }

      return super.commitContent(info, flags, opts);
   }
}
