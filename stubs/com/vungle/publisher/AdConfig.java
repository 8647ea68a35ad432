// Stands in for the Vungle SDK's ad configuration: keeps the sound and orientation it is given.
package com.vungle.publisher;

public class AdConfig {

    boolean soundEnabled;
    Orientation orientation;

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }
}
