// Stand-in for Play Core's OnCompleteListener: told when a task (A0.j_2) has completed.
package A0;

public interface c_2 {
    void c(j_2 task);
}
