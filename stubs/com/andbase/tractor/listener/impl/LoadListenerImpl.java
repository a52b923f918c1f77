// Stand-in for tractor's LoadListenerImpl (com.andbase.tractor.listener.impl): a LoadListener that does nothing.
package com.andbase.tractor.listener.impl;

import com.andbase.tractor.listener.LoadListener;

public class LoadListenerImpl implements LoadListener {

    @Override
    public void onLoading(Object result) {
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFail(Object result) {
    }

    @Override
    public void onTimeout(Object result) {
    }
}
