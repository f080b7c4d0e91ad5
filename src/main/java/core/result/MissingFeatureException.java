package core.result;

import features.FeatureFlag;

public final class MissingFeatureException extends UnsupportedOperationException {
    public final FeatureFlag feature;

    /**
     * The feature is kept so getMessage can name it on demand.
     */
    public MissingFeatureException(FeatureFlag featureFlag) {
        this.feature = featureFlag;
    }

    @Override
    public final String getMessage() {
        // A null feature yields "Missing null" rather than an exception.
        return "Missing ".concat(String.valueOf(this.feature));
    }
}
