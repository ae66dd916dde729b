// Stand-in for RxHttp's request base (the library is not served here): the called members only.
package rxhttp.wrapper.param;

import io.reactivex.Observable;

public abstract class BaseRxHttp {

    /** Sends the request when subscribed and parses the JSON answer into type. */
    public abstract <T> Observable<T> asClass(Class<T> type);
}
