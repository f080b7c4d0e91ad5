// Stand-in for a library Feature value type: a named feature at a given version.
package features;

import java.util.Objects;

public final class FeatureFlag {
    public final String name;
    public final long version;

    public FeatureFlag(String name, long version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FeatureFlag)) {
            return false;
        }
        FeatureFlag other = (FeatureFlag) o;
        return version == other.version && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, version);
    }

    @Override
    public String toString() {
        return "Feature{name=" + name + ", version=" + version + "}";
    }
}
