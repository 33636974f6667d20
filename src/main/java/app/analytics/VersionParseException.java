package app.analytics;

/**
 * Logged when an app version has no x.y.z part to compare.
 */
final class VersionParseException extends RuntimeException {
    public VersionParseException(String message) {
        super(message);
    }
}
