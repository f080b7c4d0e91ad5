// Stand-in for a library Feature value type: a named feature at a given version.
package features;

public final class FeatureFlag {
    public final String name;
    public final long version;

    public FeatureFlag(String name, long version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public String toString() {
        return "Feature{name=" + name + ", version=" + version + "}";
    }
}
