/*
 * Reads, applies and saves the app's display locale. setAppLocale writes a language and region
 * into the Resources configuration and stores both parts through SpUtils. restoreLocale later
 * reapplies the stored pair when the current configuration differs. getLanguageCode turns the
 * stored or current locale into an uppercase code, with Chinese mapped to "CN" or "TCN". The
 * system-locale getters take the API 24+ LocaleList path or the older single-locale API.
 */
package app.playback;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

import app.config.AppConstants;

public class ContextUtil {
    /**
     * 国际化应用语言
     * @param context
     * @param lang 语言
     * @param region 地区
     */
    public static void setAppLocale(Context context, String lang, String region) {
        // When both are empty, only the stored pair is cleared; the current Resources
        // configuration is not changed here. If just one part is empty, the else branch builds a
        // locale with that part empty.
        if (TextUtils.isEmpty(lang) && TextUtils.isEmpty(region)) {
            SpUtils.putString(AppConstants.spLanguage, "");
            SpUtils.putString(AppConstants.spCountry, "");
        } else {
            Locale locale = null;
            locale = new Locale(lang, region);
            applyLocale(context, locale);
            saveLocale(context, locale);
        }
    }

    /**
     * 获取当前语言
     *
     * @param context context
     * @return 当前语言
     */
    public static Locale getCurrentLocale(Context context) {
        // API 24+ reads the first entry of the configured locale list; older versions read the
        // single locale field.
        return Build.VERSION.SDK_INT >= 24 ?
                context.getResources().getConfiguration().getLocales().get(0)
                : context.getResources().getConfiguration().locale;
    }

    /**
     * The locale the app shows now; posted after a logout so the main screen re-applies it.
     */
    public static Locale getContextInfo(Context context) {
        return getCurrentLocale(context);
    }

    /**
     * 获取App语言
     *
     * @param context
     */
    public static String getLanguageCode(Context context) {
        // A stored language takes priority. Any stored code starting with "zh" becomes "TCN"
        // whatever the region, e.g. "zh" gives "TCN", and others are uppercased, e.g. "en" gives
        // "EN".
        String spLan = SpUtils.getString(AppConstants.spLanguage, "");
        if (!TextUtils.isEmpty(spLan)) {
            if (spLan.startsWith("zh")) {
                spLan = "TCN";
            }
            return spLan.toUpperCase();
        }
        Locale locale = null;
        locale = Build.VERSION.SDK_INT >= 24
                ? context.getResources().getConfiguration().getLocales().get(0)
                : context.getResources().getConfiguration().locale;
        String language = locale.toString();
        Logger.logTagged("locale.toString()", locale.toString());
        // With nothing stored, the locale string decides: "zh_CN" and longer forms such as
        // "zh_CN_#Hans" give "CN", and other "zh_" forms such as "zh_TW" give "TCN". Everything
        // else gives the language alone, so "en_US" gives "EN" and a bare "zh" gives "ZH".
        if (language.startsWith("zh_")) {
            if (language.startsWith("zh_CN")) {
                language = "CN";
            } else {
                language = "TCN";
            }
        } else {
            language = locale.getLanguage();
        }

        return language.toUpperCase();
    }

    /**
     * 获取默认国家与地区
     *
     * @return Locale
     */
    public static Locale getDefaultLocale() {
        return new Locale("en", "US");
    }

    /**
     * 获取默认系统语言
     *
     * @return Locale
     */
    public static Locale getSystemLocale() {
        Locale locale;
        // Reads the device default locale, not the app's Resources configuration, so an app-level
        // locale set by applyLocale does not show here.
        if (Build.VERSION.SDK_INT < 24) {
            locale = Locale.getDefault();
        } else {
            locale = LocaleList.getDefault().get(0);
        }
        Logger.logTagged("local", "local:" + locale.getLanguage() + "   Country:" + locale.getCountry() + "   defalut:" + locale);

        return locale;
    }

    /**
     * 获取默认系统语言
     *
     * @return 语言代码（大写）
     */
    public static String getSystemLanguage() {
        Locale locale;
        if (Build.VERSION.SDK_INT < 24) {
            locale = Locale.getDefault();
        } else {
            locale = LocaleList.getDefault().get(0);
        }
        Logger.logTagged("local", "local:" + locale.getLanguage() + "   Country:" + locale.getCountry() + "   defalut:" + locale);

        return locale.getLanguage().toUpperCase();
    }

    /**
     * 获取默认系统语言
     *
     * @return Locale
     */
    public static Locale getSystemLocaleInfo() {
        Locale locale;
        if (Build.VERSION.SDK_INT < 24) {
            locale = Locale.getDefault();
        } else {
            locale = LocaleList.getDefault().get(0);
        }
        Logger.logTagged("local", "local:" + locale.getLanguage() + "   Country:" + locale.getCountry() + "   defalut:" + locale);

        return locale;
    }

    /**
     * 获取香港地区的Locale
     *
     * @return 返回香港.
     */
    public static Locale getHongKongLocale() {
        return new Locale("zh", "HK");
    }

    /**
     * 设置的语言跟之前的MMKV里的是否一样
     *
     * @param context context
     * @return boolean 是否匹配
     */
    public static boolean isLocaleSaved(Context context) {
        Locale currentLocale = getCurrentLocale(context);
        String currentLanguage = currentLocale.getLanguage();
        String currentCountry = currentLocale.getCountry();

        String savedLanguage = SpUtils.getString(AppConstants.spLanguage, "");
        String savedCountry = SpUtils.getString(AppConstants.spCountry, "");

        // Compares the Resources configuration, not the system locale, with the stored pair. Both
        // language and country must match exactly.
        return currentLanguage.equals(savedLanguage) && currentCountry.equals(savedCountry);
    }

    /**
     * 保存语言和地区
     *
     * @param context context
     * @param locale  语言与地区
     */
    public static void saveLocale(Context context, Locale locale) {
        // Stores language and country separately; restoreLocale needs both non-empty to reapply
        // them.
        SpUtils.putString(AppConstants.spLanguage, locale.getLanguage());
        SpUtils.putString(AppConstants.spCountry, locale.getCountry());
        Logger.logTagged("locale.toString()ss", locale.toString());
    }

    /**
     * 将设置的语言应用到App
     *
     * @param locale  设置的语言
     * @param context context
     */
    public static void applyLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // Both branches end with updateConfiguration, which changes the given context's Resources
        // in place. On API 24+ the locale list is also reduced to this single locale.
        if (Build.VERSION.SDK_INT >= 24) {//适配Android 7.0
            config.setLocale(locale);
            config.setLocales(new LocaleList(locale));
            context.createConfigurationContext(config);
            resources.updateConfiguration(config, dm);
        } else {
            config.setLocale(locale);
            resources.updateConfiguration(config, dm);
        }
    }

    /**
     * 恢复成已保存的语言
     *
     * @param context context
     */
    public static void restoreLocale(Activity context) {
        String language = SpUtils.getString(AppConstants.spLanguage, "");
        String country = SpUtils.getString(AppConstants.spCountry, "");
        // A stored language without a country is not restored. The locale is applied only when the
        // configuration differs from the stored pair, so repeated calls do not update Resources
        // again.
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(country) && !ContextUtil.isLocaleSaved(context)) {
            ContextUtil.applyLocale(context, new Locale(language, country));
        }
    }
}
