package net.dorvitia.obfuscated;

public abstract class JavaVersion {
    /**
     * The major version of the running Java, from java.version: 8 for "1.8.0_392", 17 for
     * "17.0.9". -1 when the property has none, as on Android.
     */
    public static int getMajorJavaVersion() {
        String version = System.getProperty("java.version", "");
        if (version.startsWith("1.")) {
            version = version.substring(2);
        }
        int end = 0;
        while (end < version.length() && Character.isDigit(version.charAt(end))) {
            end++;
        }
        int major = end == 0 ? 0 : Integer.parseInt(version.substring(0, end));
        return major > 0 ? major : -1;
    }
}
