package net.dorvitia.obfuscated;

/**
 * String resource ids of the development settings dialog: b its title, c and d the OK and Cancel
 * buttons, e the hint of the host field, f the heading, g the note under the presets (with one
 * argument, the device name). The host app sets them to its own strings; OK and Cancel start at
 * the framework's.
 */
public final class xm1 {
    public static int b;
    public static int c = android.R.string.ok;
    public static int d = android.R.string.cancel;
    public static int e;
    public static int f;
    public static int g;

    private xm1() {
    }
}
