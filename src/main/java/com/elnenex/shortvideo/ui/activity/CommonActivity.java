/*
 * Turns a page key into a fragment and shows it in R.id.fl_content. The static factories put the
 * key and an optional string arg into the intent. onCreate builds the fragment with
 * createFragment, commits it, and then hands arg only to a DramaReserveFragment. The fragment is
 * kept in a field so results that reach the activity can be forwarded to it.
 */
package com.elnenex.shortvideo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.bonus.AboutUsFragment;
import app.bonus.DeleteAccountFragment;
import app.bonus.DramaReserveFragment;
import app.bonus.FeedbackFragment;
import app.bonus.GiftCodeFragment;
import app.bonus.InboxFragment;
import app.bonus.ListFragment;
import app.bonus.SettingsFragment;
import app.bonus.WalletTabsFragment;
import app.config.EventCodes;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.base.BaseActivity;

/**
 * Hosts the one fragment named by the page key (an EventCodes page code); an unknown key closes
 * the page at once.
 */
public class CommonActivity extends BaseActivity {

    /**
     * Set once in onCreate; when it is null the key matched nothing and the page has already
     * finished.
     */
    public Fragment fragment;

    /**
     * Both values travel as string extras; a null arg means the page gets no argument.
     */
    public static Intent createIntentWithArg(Activity activity, String key, String arg) {
        Intent intent = new Intent(activity, CommonActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("arg", arg);
        return intent;
    }

    /**
     * createIntent, buildIntent and newIntent all give the same intent, with a null arg.
     */
    public static Intent createIntent(Activity activity, String key) {
        return createIntentWithArg(activity, key, null);
    }

    public static Intent buildIntent(Activity activity, String key) {
        return createIntent(activity, key);
    }

    public static Intent newIntent(Activity activity, String key) {
        return createIntent(activity, key);
    }

    /**
     * Each test puts the EventCodes constant on the left of equals, so a null key matches nothing
     * and yields null, like any unknown key. Each call builds a new fragment.
     */
    public static Fragment createFragment(String key) {
        if (EventCodes.aboutUsTab.equals(key)) {
            return new AboutUsFragment();
        } else if (EventCodes.contactUsTab.equals(key)) {
            return new FeedbackFragment();
        } else if (EventCodes.languageTab.equals(key)) {
            return new ListFragment();
        } else if (EventCodes.inboxTab.equals(key)) {
            return new InboxFragment();
        } else if (EventCodes.settingsTab.equals(key)) {
            return new SettingsFragment();
        } else if (EventCodes.giftsTab.equals(key)) {
            return new GiftCodeFragment();
        } else if (EventCodes.deleteUserAction.equals(key)) {
            return new DeleteAccountFragment();
        } else if (EventCodes.dramaReserveAction.equals(key)) {
            return new DramaReserveFragment();
        } else if (EventCodes.consumeRecordAction.equals(key)) {
            return new WalletTabsFragment();
        }
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skit_common_activity);
        fragment = createFragment(getIntent().getStringExtra("key"));
        if (fragment == null) {
            finish();
            return;
        }
        // Committed at once so the fragment is attached (its activity set) before it is given the
        // argument.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitNow();
        // arg must be the decimal text of an int, for example "42" becomes fetchReserveInfo(42).
        // An empty or missing arg skips the fetch, and Integer.parseInt throws on any other text.
        String arg = getIntent().getStringExtra("arg");
        if (fragment instanceof DramaReserveFragment && !TextUtils.isEmpty(arg)) {
            ((DramaReserveFragment) fragment).fetchReserveInfo(Integer.parseInt(arg));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The base class sees the result first; after that only a FeedbackFragment is given it.
        super.onActivityResult(requestCode, resultCode, data);
        // FeedbackFragment starts the image picker through this activity.
        if (fragment instanceof FeedbackFragment) {
            ((FeedbackFragment) fragment).handleActivityResult(requestCode, resultCode, data);
        }
    }
}
