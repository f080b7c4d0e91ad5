// Stand-in for the library's shared lock guarding activity launches.
package launcher;

public final class LauncherCode {
    public static final Object lock = new Object();

    private LauncherCode() {
    }
}
