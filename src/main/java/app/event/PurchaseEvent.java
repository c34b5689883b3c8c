package app.event;

/**
 * Tells the star-coin purchase screen that a payment succeeded, so it reloads. No payload.
 */
public class PurchaseEvent {
}
