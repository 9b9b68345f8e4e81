/*
 * Static helpers for the Android side. Two of them read this app's version code and version name,
 * falling back to defaults when the package is not found. getSingInfo builds uppercase hex
 * fingerprints of a package's first signing certificate: it gets the signatures from getSignatures
 * and hashes them through getSignatureString, once for each of three algorithms. The JSON helpers
 * parse a string into a JSONObject and copy each of its values into a Bundle as a string.
 */
package com.alnelix.martialclubsimulator.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    private static final String TAG = Utils.class.getCanonicalName();

    private static final String SHA256 = "SHA256";
    private static final String SHA1 = "SHA1";
    private static final String MD5 = "MD5";

    /**
     * Looks up a fixed package name rather than the context's own, and returns 1 if that package
     * is not found.
     */
    public static int getCurrentVersion(Context context) {
        int versionCode = 1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.alnelix.martialclubsimulator.android", 0);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The default above is returned.
        }
        return versionCode;
    }

    /**
     * Returns "1.0.0" if the fixed package is not found.
     */
    public static String getCurrentVersionName(Context context) {
        String versionName = "1.0.0";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.alnelix.martialclubsimulator.android", 0);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The default above is returned.
        }
        return versionName;
    }

    public static void jumpTapTapGamePage(Context context, Activity activity, int reqId) {
        Log.e(TAG, "ohayoo android, jumpTapTapGamePage method not implements");
    }

    public static void jumpTapTapReviewPage(Context context, Activity activity) {
        Log.e(TAG, "ohayoo android, jumpTapTapReviewPage method not implements");
    }

    /**
     * Returns null when the package is not found; callers must handle that.
     */
    private static Signature[] getSignatures(Context context, String packageName) {
        Signature[] signs = null;
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            signs = pkgInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getSignatures with error " + e.getMessage());
        }
        return signs;
    }

    /**
     * Hashes the certificate bytes and builds hex with two digits per byte. Example: bytes 0x0A
     * and -1 give "a", which is padded to "0a", and 0xFF & -1 = 255, which gives "ff"; the result
     * is "0AFF". If the algorithm is unavailable, "error!" is returned instead.
     */
    private static String getSignatureString(Signature sig, String type) {
        byte[] signatureBytes = sig.toByteArray();
        String fingerprint = "error!";
        try {
            StringBuffer sb = new StringBuffer();
            MessageDigest digest = MessageDigest.getInstance(type);
            if (digest != null) {
                digest.reset();
                digest.update(signatureBytes);
                byte[] digestBytes = digest.digest();
                for (int i = 0, len = digestBytes.length; i < len; i++) {
                    // Masking with 0xFF turns negative bytes into 0 to 255 before the hex
                    // conversion.
                    if (Integer.toHexString(0xFF & digestBytes[i])
                            .length() == 1) {
                        sb.append("0").append(
                                Integer.toHexString(0xFF & digestBytes[i]));
                    } else {
                        sb.append(Integer.toHexString(0xFF & digestBytes[i]));
                    }
                }
                fingerprint = sb.toString().toUpperCase();
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "getSignatureString with error " + e.getMessage());
        }
        return fingerprint;
    }

    /**
     * The Bundle's keys are the three algorithm constants, and only the first signature is hashed.
     * A null signature array makes the log line throw, and an empty one fails at the index; in
     * both cases the exception is caught and an empty Bundle is returned.
     */
    public static Bundle getSingInfo(Context context, String packageName) {
        Bundle result = new Bundle();
        try {
            Signature[] signs = Utils.getSignatures(context, packageName);
            Log.e(TAG, "signs =  " + Arrays.asList(signs));
            Signature sign = signs[0];

            String md5 = Utils.getSignatureString(sign, MD5);
            String sha1 = Utils.getSignatureString(sign, SHA1);
            String sha256 = Utils.getSignatureString(sign, SHA256);
            result.putString(MD5, md5);
            result.putString(SHA1, sha1);
            result.putString(SHA256, sha256);
            Log.d(TAG, "getSingInfo MD5: " + result.get(MD5));
            Log.d(TAG, "getSingInfo SHA1: " + result.get(SHA1));
            Log.d(TAG, "getSingInfo SHA256: " + result.get(SHA256));
        } catch (Exception e) {
            Log.e(TAG, "getSingInfo with error " + e.getMessage());
        }
        return result;
    }

    /**
     * 调用 jsonToBundle 方法将 JSON 字符串转换为 Bundle，失败时返回 null
     */
    public static Bundle jsonStringToBundle(String jsonString) {
        try {
            JSONObject jsonObject = toJsonObject(jsonString);
            return jsonToBundle(jsonObject);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 将 JSON 字符串转换为 JSONObject
     */
    public static JSONObject toJsonObject(String jsonString) throws JSONException {
        // Throws JSONException on malformed text.
        return new JSONObject(jsonString);
    }

    /**
     * 将 JSONObjec 转换为 Bundle
     *
     * @param jsonObject 需要转换的对象
     * @return Bundle含在jsonObject中的元素
     */
    public static Bundle jsonToBundle(JSONObject jsonObject) throws JSONException {
        // Each value is read with getString, so non-string values are stored in their text form:
        // {"a":1,"b":true} gives "1" and "true".
        Bundle rtnBundle = new Bundle();
        Iterator<String> jsIterator = jsonObject.keys();
        while (jsIterator.hasNext()) {
            String key = jsIterator.next();
            rtnBundle.putString(key, jsonObject.getString(key));
        }
        return rtnBundle;
    }
}
