// Stand-in for the JaydenXiao common library (not served by Maven Central): only the members this app calls.
package com.jaydenxiao.common.baserx;

import android.util.Log;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/** One per screen: holds its requests and bus listeners and drops them all in clear(). */
public class RxManager {
    public RxBus mRxBus = RxBus.getInstance();
    private final List<Map.Entry<String, Observable<?>>> mObservables = new ArrayList<>();
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /** Listens to bus events of this tag on the main thread. */
    public <T> void on(String eventName, Action1<T> action1) {
        Observable<T> observable = mRxBus.register(eventName);
        mObservables.add(new AbstractMap.SimpleEntry<String, Observable<?>>(eventName, observable));
        mCompositeSubscription.add(observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("RxManager", "bus listener failed", throwable);
                    }
                }));
    }

    public void add(Subscription m) {
        mCompositeSubscription.add(m);
    }

    public void clear() {
        mCompositeSubscription.clear();
        for (Map.Entry<String, Observable<?>> e : mObservables) {
            mRxBus.unregister(e.getKey(), e.getValue());
        }
        mObservables.clear();
    }

    public void post(String tag, Object content) {
        mRxBus.post(tag, content);
    }
}
