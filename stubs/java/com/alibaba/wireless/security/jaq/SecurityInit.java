// Stand-in for the security guard SDK: its set-up, which has nothing to do here.
package com.alibaba.wireless.security.jaq;

import android.content.Context;

public class SecurityInit {

    public static void Initialize(Context context) throws JAQException {
    }
}
