// Stand-in for osmdroid's Configuration (org.osmdroid.config.Configuration): holds the single map
// configuration.
package settings;

public final class ConfigurationHolder {
    private static MapConfiguration instance;

    private ConfigurationHolder() {
    }

    public static synchronized MapConfiguration getInstance() {
        if (instance == null) {
            instance = new MapConfiguration();
        }
        return instance;
    }
}
