/*
 * Decides, after a failed integrity request, whether to try again. A non-zero code on the retry
 * list, while attempt is below MAX_ATTEMPTS, schedules a RetryTask after a delay computed from the
 * attempt. Any other failure goes to the session's onFailure, which notifies its listeners.
 */
package com.garrobex.attestation.impl.session;

import com.garrobex.attestation.AttestationFailureListenerV2;
import com.garrobex.attestation.impl.AttestationContext;
import com.garrobex.attestation.impl.DelayedExecutor;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

public final class FailureHandler implements AttestationFailureListenerV2 {
  // Integrity error codes after which the request is retried.
  private static final List RETRYABLE_CODES =
      Arrays.asList(-3, -8, -12, -17, -100);

  private final DelayedExecutor retryScheduler;
  final AttestationSession session;

  /**
   * Holds the project number last passed to start; RetryTask hands it back to start.
   */
  public long retryDelay;
  final AttestationContext config;
  public FailureHandler(
      AttestationSession session, AttestationContext config) {
    this.session = session;
    this.config = config;
    this.retryScheduler = new DelayedExecutor(config);
  }

  @Override
  public final void onFailure(
      byte[] data, Exception error, int errorCode) {
    String logTag = config.getLogPrefix();
    Level infoLevel = Level.INFO;
    config.getLogger().log(infoLevel, logTag + "PIEEH");

    // Code 0, as from an exception that is not an IntegrityServiceException, skips the retry check
    // and goes straight to the session.
    if (errorCode != 0) {
      config.getLogger().log(infoLevel, logTag + "PIEEH EC " + errorCode);
      final int maxAttempts = AttestationSession.MAX_ATTEMPTS;
      final int attempt = this.session.attempt;
      // Example: attempt 5 fails with -3, done is true, so the failure is reported instead of
      // retried.
      final boolean done = (attempt == maxAttempts);
      config.getLogger().log(infoLevel, logTag + "FFDO " + attempt);

      // contains boxes errorCode to an Integer, which matches the listed values by equality.
      if (RETRYABLE_CODES.contains(errorCode)
          && !done) {
        final Runnable retryTask = new RetryTask(this, data);
        // The delay is computed from the attempt before the attempt is advanced.
        final long delay = DelayedExecutor.computeDelayMillis(session.attempt, config);
        session.attempt = this.session.attempt + 1;
        this.retryScheduler.schedule(retryTask, delay);
        this.retryScheduler.run();
        config.getLogger().log(infoLevel, logTag + "LEMD");
        return;
      }
    }

    config.getLogger().log(infoLevel, logTag + "PIEEH H");
    this.session.onFailure(data, error, errorCode);
  }
}
