/*
 * A callback taking any number of untyped parameters, as IVungle.setCallback expects.
 */
package com.brinorel.hammer.interfaces;

public interface ICallback {
    void callback(Object... params);
}
