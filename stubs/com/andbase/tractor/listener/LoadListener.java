// Stand-in for tractor's LoadListener (com.andbase.tractor.listener): what a Task reports, on the main looper.
package com.andbase.tractor.listener;

public interface LoadListener {
    void onLoading(Object result);

    void onSuccess(Object result);

    void onFail(Object result);

    void onTimeout(Object result);
}
