// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): the reply data (obfuscated name of JsonData); toString() is the raw reply text.
package in.srain.cube.request;

public class k_2 {

    private final String text;

    protected k_2(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
