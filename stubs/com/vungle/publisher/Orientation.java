// Stands in for the Vungle SDK's ad orientation.
package com.vungle.publisher;

public enum Orientation {
    matchVideo
}
