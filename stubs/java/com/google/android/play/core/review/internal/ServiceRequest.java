// Stand-in for Play Core's service-request runnable. Code 0 "binds" the connection and then runs
// the request; code 2 is the review request, which fails because no review service is bound.
package e1;

public final class i_2 implements Runnable {
    public final Object a;
    public final A0.f_2 b;
    public final Object c;
    public final int d;

    public i_2(Object target, A0.f_2 source, Object arg, int code) {
        this.a = target;
        this.b = source;
        this.c = arg;
        this.d = code;
    }

    @Override
    public void run() {
        switch (d) {
            case 0: {
                l_2 connection = (l_2) a;
                connection.b.a("Initiate binding to the service.");
                ((Runnable) c).run();
                break;
            }
            case 2: {
                d1.f_2.c.a("Review service is not bound; failing the request.");
                int code = -100;
                com.google.android.gms.common.api.Status status =
                        new com.google.android.gms.common.api.Status(code, f1.a_2.c(code), null, null);
                b.c(new d1.a_2(status));
                break;
            }
            default:
                throw new IllegalStateException("Unknown request code " + d);
        }
    }
}
