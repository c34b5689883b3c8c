// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): the request handler under its real names, bridged to q_2 so it can be passed wherever q_2 is expected.
package in.srain.cube.request;

public interface RequestHandler<T> extends q_2<T> {

    T processOriginData(JsonData data);

    void onRequestFinish(T result);

    void onRequestFail(FailData fail);

    @Override
    default T a(k_2 data) {
        return processOriginData((JsonData) data);
    }

    @Override
    default void a(T result) {
        onRequestFinish(result);
    }

    @Override
    default void a(g_2 fail) {
        onRequestFail((FailData) fail);
    }
}
