// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): the failure handed to a request handler (network error or non-2xx status).
package in.srain.cube.request;

public class FailData {
    private final String reason;

    public FailData(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return reason;
    }
}
