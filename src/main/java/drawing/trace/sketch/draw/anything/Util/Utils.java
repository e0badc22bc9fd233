/*
 * Holds one static Dialog reference that any class can read or replace.
 */
package drawing.trace.sketch.draw.anything.Util;

import android.app.Dialog;

public class Utils {

    public static Dialog dialog;

}
