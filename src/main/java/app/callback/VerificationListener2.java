package app.callback;

/**
 * Carries no members; ExpiryCleanupTask casts it to OtpConfig, so the object passed there
 * must be that type.
 */
public interface VerificationListener2 {
}
