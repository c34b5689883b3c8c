/*
 * Wraps a single mutable string, which stays null until set.
 */
package app.event;

public class ValueBean {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
