/*
 * Returns the number of processors that the Java runtime currently reports as available.
 */
package app.system;

public final class CpuUtils {

    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
