/*
 * The callbacks a request caller implements: a start signal, a success with a code and a response,
 * and a failure with a code and a message.
 */
package callback;

/**
 * Answer of a ClientSession request. The type parameter names the expected response class for
 * the reader; onResult receives it as Object, because ClientSession passes a BaseResponse to a
 * ResultCallback<?>.
 */
public interface ResultCallback<T> {

    void onStart();

    void onResult(String code, Object data);

    void onError(String code, String msg);
}
