// Stand-in for org.json's JSONException under the name the app catches.
package X1;

public class b_2 extends Exception {
    public b_2(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
