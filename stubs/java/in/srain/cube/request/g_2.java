// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): the failure data (obfuscated name of FailData).
package in.srain.cube.request;

public class g_2 {

    private final String reason;

    protected g_2(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return reason;
    }
}
