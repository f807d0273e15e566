// Stand-in for the Facebook SDK (com.facebook.CallbackManager). The stand-in login opens no
// activity, so no activity result is ever its own: onActivityResult always answers false.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() { return (requestCode, resultCode, data) -> false; }
    }
}
