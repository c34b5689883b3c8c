// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): the request handler.
package in.srain.cube.request;

public interface RequestHandler<T> {

    /** Turns the reply into the result; runs on the request's worker thread. */
    T processOriginData(JsonData data);

    /** Receives the result on the main thread. */
    void onRequestFinish(T result);

    /** Receives the failure on the main thread. */
    void onRequestFail(FailData fail);
}
