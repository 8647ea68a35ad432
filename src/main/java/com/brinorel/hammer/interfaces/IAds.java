/*
 * One call through which the game asks for a banner, chosen by an int.
 */
package com.brinorel.hammer.interfaces;

public interface IAds {
    void showBanner(int banner);
}
