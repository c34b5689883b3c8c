package app.event;

/**
 * Posted after the user's profile is saved; the user tab shows the saved info. No payload.
 */
public class RefreshEvent {
}
