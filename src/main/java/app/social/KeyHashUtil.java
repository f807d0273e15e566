/*
 * Logs at debug level one Base64 SHA digest per signing certificate of the running package. Any
 * failure is printed and swallowed.
 */
package app.social;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;

public class KeyHashUtil {
    public static void printKeyHash(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);

            Log.d("KeyHash:", " getPackageName" + context.getPackageName());

            for (Signature signature : info.signatures) {
                // A new digest is made for each signature, so each hash covers one certificate
                // only. The name "SHA" selects SHA-1 in the standard Java security providers.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());

                Log.d("KeyHash:",
                        "PackageName:" + context.getPackageName()
                                + "   key-hash:  "
                                + Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }

    }
}
