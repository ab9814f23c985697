// Stand-in for Glide's Transition: a marker passed alongside a loaded resource.
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
