package net.dorvitia.obfuscated;

/**
 * String resource ids of the development settings dialog: its title, the OK and Cancel buttons, the
 * hint of the host field, the heading, and the note under the presets (with one argument, the
 * device name). The host app sets them to its own strings; OK and Cancel start at
 * the framework's.
 */
public final class DevSettingsStrings {
    public static int title;
    public static int okButton = android.R.string.ok;
    public static int cancelButton = android.R.string.cancel;
    public static int hostHint;
    public static int heading;
    public static int presetsNote;

    private DevSettingsStrings() {
    }
}
