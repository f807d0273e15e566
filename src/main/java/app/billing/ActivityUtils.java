package app.billing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * Reads the fields BillingManager packs into a purchase's obfuscated account id
 * ("userid#money#is_report#currency#s|a", money in minor units) and opens the store page.
 */
public class ActivityUtils {

    public static String[] splitAccountId(String accountId) {
        // A null id yields no fields. Every getter then returns "", and getMoney returns 0.
        return accountId == null ? new String[0] : accountId.split("#");
    }

    private static String field(String accountId, int index) {
        String[] fields = splitAccountId(accountId);
        // A missing field gives "" rather than an exception. For example, "12#1999" has no
        // currency.
        return index < fields.length ? fields[index] : "";
    }

    public static String getUserId(String accountId) {
        return field(accountId, 0);
    }

    /**
     * The paid amount in major units (1999 gives 19.99); 0 when absent or not a number.
     */
    public static double getMoney(String accountId) {
        try {
            // BigDecimal moves the decimal point exactly, with no binary division by 100. An empty
            // or non-numeric field throws here and gives 0.
            return new BigDecimal(field(accountId, 1)).movePointLeft(2).doubleValue();
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getCurrency(String accountId) {
        return field(accountId, 3);
    }

    /**
     * "s" for a subscription, "a" for an in-app product.
     */
    public static String getBuyType(String accountId) {
        return field(accountId, 4);
    }

    /**
     * The content of a purchase event, as JSON.
     */
    public static String buildContent(String orderId, String profileId, String userId, String itemId, int quantity, String source) {
        try {
            JSONObject json = new JSONObject();
            json.put("order_id", orderId);
            json.put("profile_id", profileId);
            json.put("user_id", userId);
            json.put("item_id", itemId);
            json.put("quantity", quantity);
            json.put("source", source);
            return json.toString();
        } catch (Exception e) {
            // A failure gives an empty string, never null.
            return "";
        }
    }

    /**
     * Opens the store page of appPackage, in the store app marketPackage when one is named; the web
     * page when no store app can open it.
     */
    public static void openMarket(Activity activity, String marketPackage, String appPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
        if (!TextUtils.isEmpty(marketPackage)) {
            // This limits the intent to that store app. If the app is not installed, the catch
            // opens the web page instead.
            intent.setPackage(marketPackage);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)));
        }
    }

    /**
     * The newbie task is rating the app: opens its store page.
     */
    public static void launchNewbieTask(Activity activity) {
        // An empty market package lets any app that handles market links open the page.
        openMarket(activity, "", activity.getPackageName());
    }
}
