// Stand-in for osmdroid's Configuration (org.osmdroid.config.Configuration): holds the single map
// configuration.
package org.osmdroid.config;


public final class Configuration {
    private static DefaultConfigurationProvider instance;

    private Configuration() {
    }

    /**
     * Returns the concrete provider, while osmdroid returns IConfigurationProvider.
     */
    public static synchronized DefaultConfigurationProvider getInstance() {
        if (instance == null) {
            instance = new DefaultConfigurationProvider();
        }
        return instance;
    }
}
