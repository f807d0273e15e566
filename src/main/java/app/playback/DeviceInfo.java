/*
 * Gathers device facts: whether the device looks like it is outside mainland China, a stable
 * device identifier, the SIM operator, an escaped user agent, network reachability and the
 * advertising ID. isOverseasDevice requires three checks to agree: system language, SIM operator
 * with time zone, and SIM operator alone. getDeviceId derives an MD5 identifier once from the
 * Android ID, the stored advertising ID or a library device ID, and caches it through SpUtils. The
 * advertising ID is fetched on a background thread and stored under the key getStoredGuid reads,
 * and the static simOperator is shared by both SIM readers.
 */
package app.playback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import app.config.AppConstants;

public class DeviceInfo {
    /**
     * Cached operator code, filled by the first successful read in either isNotChinaMobile or
     * getSimOperator; getSimOperator returns it without querying again.
     */
    public static String simOperator;

    /**
     * 系统默认语言是否不是中文简体
     *
     * @return true代表不是， false代表是
     */
    public static boolean isNonChineseLocale() {
        Locale locale = ContextUtil.getSystemLocale();
        // Uses the device default locale, not the app setting. For example "zh_TW" and "en_US"
        // give true, while "zh_CN" gives false.
        if (locale.toString().startsWith("zh_CN")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * SIM卡运营商是否不是中国大陆运营商（460/461），无法获取时视为不是
     *
     * @return true代表不是， false代表是
     */
    public static boolean isNotChinaMobile(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String simOp = tm.getSimOperator();
                if (!TextUtils.isEmpty(simOp)) {
                    simOperator = simOp;
                    Logger.i("simOperator:" + simOp);
                    // "46000" gives false and "310260" gives true. No SIM, an empty operator, a
                    // null TelephonyManager or an exception all count as not mainland.
                    if (simOp.startsWith("460") || simOp.startsWith("461")) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return true;
    }

    /**
     * 根据SIM卡运营商和时区判断是否在中国境外
     *
     * @return true代表是， false代表否
     */
    public static boolean isOutsideChina(Context context) {
        TimeZone tz = TimeZone.getDefault();
        String ID = tz.getID();
        Logger.printTagged("Time Zone", "Current Time Zone ID: " + ID);

        // A SIM outside the four listed prefixes decides the result first. Otherwise, with no SIM
        // or a listed prefix, the time zone decides, and only the five listed zone IDs return
        // false. For example, SIM "45400" with "Asia/Hong_Kong" gives true, and no SIM with
        // "Asia/Shanghai" gives false.
        String simOp = getSimOperator(context);
        if (!TextUtils.isEmpty(simOp) && !simOp.startsWith("460") && !simOp.startsWith("461")
                && !simOp.startsWith("454") && !simOp.startsWith("455")) {
            //非中国大陆及港澳运营商，认为是外国运营商
            return true;
        }
        if (!TextUtils.isEmpty(ID) && (ID.equals("Asia/Shanghai") || ID.equals("Asia/Urumqi")
                || ID.equals("Asia/Chongqing") || ID.equals("Asia/Harbin") || ID.equals("Asia/Kashgar"))) {
            //是中国
            return false;
        }

        // Any other zone ID ends here with true; the raw offset is only logged.
        int rawOffset = TimeZone.getDefault().getRawOffset();
        Logger.printTagged("Time Zone", "Current Time Zone Offset: " + rawOffset);
        return true;
    }

    /**
     * 是否是海外设备（语言、时区、运营商均不是中国）
     *
     * @return true代表是， false代表否
     */
    public static boolean isOverseasDevice(Context context) {
        // The checks run left to right and stop at the first false, so the SIM is read only when
        // the system locale is not zh_CN. isOutsideChina may fill the simOperator cache before
        // isNotChinaMobile runs.
        if (isNonChineseLocale() && isOutsideChina(context) && isNotChinaMobile(context)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Empty, blank, the listed placeholder and "null" or "unknown" in any case all map to "", so
     * callers can test the result with isEmpty alone.
     */
    public static String sanitizeId(String id) {
        if (TextUtils.isEmpty(id) || "0000000000000000".equals(id)
                || "null".equals(id.toLowerCase()) || "unknown".equals(id.toLowerCase())) {
            return "";
        }
        if (TextUtils.isEmpty(id.trim())) {
            return "";
        }
        return id;
    }


    /**
     * Device model, then 32 hex characters of a random UUID, then the current millis. The result
     * differs on every call, so it stays stable only because getDeviceId stores its hash.
     */
    public static String generateRandomId() {
        StringBuffer sb = new StringBuffer();
        UUID uuid = UUID.randomUUID();
        final String str = uuid.toString().replace("-", "");
        sb.append(com.blankj.utilcode.util.DeviceUtils.getModel()).append(str).append(System.currentTimeMillis());
        return sb.toString();
    }

    public static String getStoredGuid() {
        final String storedGuid = SpUtils.getString(AppConstants.prefRealGpid, "");
        // Applies the same rejection rules as sanitizeId, with the placeholder written in UUID
        // form.
        if (TextUtils.isEmpty(storedGuid) || TextUtils.isEmpty(storedGuid.trim())
                || "00000000-0000-0000-0000-000000000000".equals(storedGuid)
                || "null".equals(storedGuid.toLowerCase())
                || "unknown".equals(storedGuid.toLowerCase())) {
            return "";
        }

        return storedGuid;
    }


    public static String getSimOperator(Context context) {
        try {
            // Once cached, the operator is not queried again, so a SIM change during the process
            // is not seen.
            if (!TextUtils.isEmpty(simOperator)) {
                return simOperator;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String simOp = tm.getSimOperator();
                if (!TextUtils.isEmpty(simOp)) {
                    Logger.i("simOperator:" + simOp);
                    simOperator = simOp;
                    return simOp;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Whether the active network can reach the internet.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // Returns true only when the active network reports the internet capability; this does not
        // prove the network is validated.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    // 生成设备唯一标识并缓存，之后直接读取缓存
    public static String getDeviceId(Context ctx) {
        // A stored ID is returned as it is, so the derivation below runs only while nothing is
        // stored under prefUuid.
        String deviceId = SpUtils.getString(AppConstants.prefUuid, "");
        if (!deviceId.equals("")) {
            return deviceId;
        }

        String androidID = com.blankj.utilcode.util.DeviceUtils.getAndroidID();
        androidID = sanitizeId(androidID);
        String localUUID = com.blankj.utilcode.util.DeviceUtils.getUniqueDeviceId();

        StringBuffer sb = new StringBuffer();

        // Source priority: Android ID, then stored advertising ID, then the library's unique
        // device ID, each followed by the build fingerprint UUID. A random ID is used only when
        // all three are empty. The chosen text is MD5-hashed before storing.
        if (TextUtils.isEmpty(androidID)) {
            String guid = getStoredGuid();
            if (TextUtils.isEmpty(guid)) {
                if (TextUtils.isEmpty(localUUID)) {
                    sb.append(generateRandomId());
                } else {
                    sb.append(localUUID);
                    sb.append(getBuildFingerprintId());
                }
            } else {
                sb.append(guid);
                sb.append(getBuildFingerprintId());
            }
        } else {
            sb.append(androidID);
            sb.append(getBuildFingerprintId());
        }
        deviceId = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(sb.toString());
        SpUtils.putString(AppConstants.prefUuid, deviceId);
        return deviceId;
    }

    public static String getBuildFingerprintId() {
        // One digit per Build field, its length mod 10; a BRAND of "google" (6 letters)
        // contributes 6. With the fixed "35" prefix and thirteen digits the string has 15
        // characters, and its hashCode becomes the UUID's high 64 bits.
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10);

        String serial = null;
        try {
            // Reads Build.SERIAL by reflection. If the read or toString throws, the text "serial"
            // is hashed instead, and both paths build the UUID the same way.
            serial = Build.class.getField("SERIAL").get(null).toString();
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            serial = "serial";
        }
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }

    public static String getEscapedUserAgent(Context context) {
        String userAgent;
        try {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            // If WebView settings cannot be read, the JVM http.agent property is used instead.
            userAgent = System.getProperty("http.agent");
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static void fetchAdvertisingIdAsync(Context context) {
        final String gpid = SpUtils.getString(AppConstants.prefRealGpid, "");
        if (TextUtils.isEmpty(gpid)) {
            // Starts a plain thread because fetchAdvertisingId blocks; nothing starts once an ID
            // is stored.
            new Thread(() -> fetchAdvertisingId(context)).start();
        }
    }

    /**
     * 只能在子线程调用
     *
     * @param context
     */
    public static void fetchAdvertisingId(Context context) {
        try {
            final String gpid = SpUtils.getString(AppConstants.prefRealGpid, "");
            if (TextUtils.isEmpty(gpid)) {
                // getAdvertisingIdInfo blocks and refuses to run on the main thread. A failure is
                // only logged, so the stored value stays empty and a later call tries again.
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                Logger.e("GPID:" + adInfo.getId());
                SpUtils.putString(AppConstants.prefRealGpid, adInfo.getId());
            }
        } catch (Exception e) {
            Logger.e("GPID:" + e.toString());
        }

    }

}
