// Stand-in for com.twitter.sdk.android.core.identity.TwitterLoginButton (Twitter kit, not served):
// a plain button (the stand-in has no sign-in).
package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class TwitterLoginButton extends Button {
    public TwitterLoginButton(Context context) {
        super(context);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
