/*
 * Shares a post built from a picture, name, caption, description and link.
 */
package com.brinorel.hammer.interfaces;

public interface IFacebook {
    void share(String picture, String name, String caption, String description, String link);
}
