// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): the request handler (obfuscated name of RequestHandler).
package in.srain.cube.request;

public interface q_2<T> {

    /** Turns the reply into the result; runs on the request's worker thread. */
    T a(k_2 data);

    /** Receives the result on the main thread. */
    void a(T result);

    /** Receives the failure on the main thread. */
    void a(g_2 fail);
}
