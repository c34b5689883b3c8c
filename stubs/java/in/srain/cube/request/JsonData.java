// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): the reply data handed to a request handler, holding the raw reply text.
package in.srain.cube.request;

public class JsonData extends k_2 {

    public JsonData(String text) {
        super(text);
    }
}
