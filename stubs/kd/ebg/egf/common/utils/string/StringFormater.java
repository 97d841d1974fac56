// Stand-in for the host framework.
package kd.ebg.egf.common.utils.string;

import java.io.UnsupportedEncodingException;

public class StringFormater {
    /** Pads text with fill to len bytes of encoding: on the right when right is true, else on the left. */
    public static String formatLen(String text, int len, boolean right, char fill, String encoding) throws UnsupportedEncodingException {
        StringBuilder pad = new StringBuilder();
        for (int n = text.getBytes(encoding).length; n < len; n++) {
            pad.append(fill);
        }
        return right ? text + pad : pad + text;
    }
}
