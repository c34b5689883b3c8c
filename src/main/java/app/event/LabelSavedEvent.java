package app.event;

/**
 * Posted after the user's labels are saved; the home screen reloads. No payload.
 */
public class LabelSavedEvent {
}
