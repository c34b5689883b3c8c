// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): the failure handed to a request handler (network error or non-2xx status).
package in.srain.cube.request;

public class FailData extends g_2 {

    public FailData(String reason) {
        super(reason);
    }
}
