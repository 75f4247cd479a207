/*
 * Ties an ExecutorService to a Compose DisposableEffect, so disposal calls shutdown. The executor
 * then accepts no new tasks, while tasks already submitted still run.
 */
package app.auth;

import java.util.concurrent.ExecutorService;

import androidx.compose.runtime.DisposableEffectResult;

public final class ExecutorDisposable implements DisposableEffectResult {
   public final ExecutorService executor;

   public ExecutorDisposable(ExecutorService executor) {
      this.executor = executor;
   }

   @Override
   public final void dispose() {
      this.executor.shutdown();
   }
}
