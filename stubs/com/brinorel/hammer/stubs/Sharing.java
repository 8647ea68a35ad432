// Stands in for the social network's sharing: keeps the last share.
package com.brinorel.hammer.stubs;

import com.brinorel.hammer.interfaces.IFacebook;

public class Sharing implements IFacebook {

    /** picture, name, caption, description and link of the last share; null before any. */
    public String[] lastShare;

    @Override
    public void share(String picture, String name, String caption, String description, String link) {
        lastShare = new String[] {picture, name, caption, description, link};
    }
}
