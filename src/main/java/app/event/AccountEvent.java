package app.event;

/**
 * Posted when a withdrawal succeeds; the account screen reloads its data. No payload.
 */
public class AccountEvent {
}
