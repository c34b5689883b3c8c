// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): the reply data handed to a request handler; toString() is the raw reply text.
package in.srain.cube.request;

/**
 * The reply text is kept unparsed; the library's JsonData parses it into JSON and offers lookups
 * such as optString and optJson, which this stub lacks.
 */
public class JsonData {
    private final String text;

    public JsonData(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
