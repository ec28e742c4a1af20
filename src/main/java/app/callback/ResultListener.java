/*
 * Callback contract mirroring the four signals of a Reactive Streams subscriber.
 */
package app.callback;

import org.reactivestreams.Subscription;

public interface ResultListener <T>{
    void onSubscribe(Subscription s);
    void onResult(T result);
    void onError(Throwable e);
    void onComplete();
}
