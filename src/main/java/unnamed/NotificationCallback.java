package unnamed;

/**
 * Callback a NotificationHelper may hold; every caller passes null.
 */
public interface NotificationCallback {
}
