// Stand-in for the obfuscated Universal-Image-Loader rounded displayer (az.d_2): the real UIL RoundedBitmapDisplayer.
package az;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class d_2 extends RoundedBitmapDisplayer {

    public d_2(int cornerRadiusPixels) {
        super(cornerRadiusPixels);
    }
}
