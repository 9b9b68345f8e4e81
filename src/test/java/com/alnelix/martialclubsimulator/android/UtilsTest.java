/*
 * Checks Utils against Robolectric's application and package manager: the version values from the
 * manifest, signature fingerprints hashed here from the same bytes, and JSON read into a Bundle of
 * strings.
 */
package com.alnelix.martialclubsimulator.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.alnelix.martialclubsimulator.android.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void versionIsTheManifests() {
        // Both values come from the build's manifest, so changing versionCode or versionName
        // breaks this test.
        assertEquals(2, Utils.getCurrentVersion(context));
        assertEquals("1.0.1", Utils.getCurrentVersionName(context));
    }

    @Test
    public void signInfoGivesTheFingerprintsOfTheFirstSignature() throws Exception {
        // Any bytes serve, because the expected fingerprints are hashed below from this same
        // array.
        byte[] certificate = {0x0A, (byte) 0xFF, 0x30, 0x01};
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.signed";
        info.signatures = new Signature[]{new Signature(certificate)};
        shadowOf(context.getPackageManager()).installPackage(info);

        Bundle signInfo = Utils.getSingInfo(context, "com.example.signed");

        for (String algorithm : new String[]{"MD5", "SHA1", "SHA256"}) {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(certificate)) {
                // Uppercase hex, two digits per byte, no separators. (byte) 0xFF is -1 and still
                // formats as FF, since Formatter treats a negative byte as unsigned.
                hex.append(String.format("%02X", b));
            }
            assertEquals(hex.toString(), signInfo.getString(algorithm));
        }
        // An unknown package must give an empty Bundle, not null.
        assertTrue(Utils.getSingInfo(context, "com.example.unknown").isEmpty());
    }

    @Test
    public void jsonStringToBundleGivesEachValueAsItsString() {
        Bundle bundle = Utils.jsonStringToBundle("{\"name\":\"club\",\"level\":3,\"extra\":{\"a\":1}}");

        assertEquals("club", bundle.getString("name"));
        assertEquals("3", bundle.getString("level"));
        assertEquals("{\"a\":1}", bundle.getString("extra"));
        // Each value is kept as text: 3 becomes "3" and the nested object its own JSON. Input that
        // is not JSON gives null.
        assertNull(Utils.jsonStringToBundle("not json"));
    }

}
