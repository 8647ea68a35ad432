// Stands in for the Giftiz SDK's button view: a plain view that Giftiz puts on the activity.
package com.purplebrain.giftiz.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GiftizButtonView extends View {

    public GiftizButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
