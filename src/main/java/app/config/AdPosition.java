/*
 * Holds image file names for the reward coin, bonus claim and coin, two loading images and
 * fullscreen playback, as reassignable static strings.
 */
package app.config;

public class AdPosition {
    public static String rewardsCoinImage = "rewards_coin.png";
    public static String bonusClaimImage = "bonus_claim.png";
    public static String bonusCoinImage = "bonus_coin.png";

    public static String loadingImage = "loading.png";
    public static String loadingImage2 = "loading2.png";

    public static String skitPlayFullscreenImage = "skit_play_fullscreen.png";
}
