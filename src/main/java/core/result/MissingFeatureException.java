/*
 * Unchecked exception that names the Feature a call needed but did not get.
 */
package core.result;

import com.google.android.gms.common.Feature;


public final class MissingFeatureException extends UnsupportedOperationException {
    public final Feature feature;

    public MissingFeatureException(Feature featureFlag) {
        this.feature = featureFlag;
    }

    @Override
    public final String getMessage() {
        // A null feature gives "Missing null", because String.valueOf turns null into "null".
        return "Missing ".concat(String.valueOf(this.feature));
    }
}
