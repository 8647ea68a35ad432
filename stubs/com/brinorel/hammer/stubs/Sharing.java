// Stands in for the social network's sharing: each share completes at once and is handed to the
// launcher for delivery.
package com.brinorel.hammer.stubs;

import com.brinorel.hammer.interfaces.ICallback;
import com.brinorel.hammer.interfaces.IFacebook;

public class Sharing implements IFacebook {

    private final ICallback delivery;

    /** @param delivery called once each share is completed */
    public Sharing(ICallback delivery) {
        this.delivery = delivery;
    }

    @Override
    public void share(String picture, String name, String caption, String description, String link) {
        delivery.callback(picture, name, caption, description, link);
    }
}
