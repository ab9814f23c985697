// Stand-in for Glide's CustomTarget: receives a loaded resource.
package com.bumptech.glide.request.target;

import com.bumptech.glide.request.transition.Transition;

public abstract class CustomTarget<T> {
    /**
     * Only this method is abstract here; Glide's CustomTarget also requires onLoadCleared.
     */
    public abstract void onResourceReady(T resource, Transition<? super T> transition);
}
