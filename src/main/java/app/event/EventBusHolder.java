/*
 * Holds one EventBus, created when the class loads and separate from EventBus.getDefault(), shared
 * by all callers.
 */
package app.event;

import de.greenrobot.event.EventBus;

public class EventBusHolder {
    private EventBusHolder() {
    }

    private static final EventBus bus = new EventBus();

    public static final EventBus getBus() {
        return bus;
    }
}
