package com.elnenex.shortvideo;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The given R.java keeps its ids in the linked apk: each id resolves to its own name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceIdsTest {

    @Test
    public void givenIdsResolveToTheirNames() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // getResourceName gives package:type/entry. An id that no longer points at its own entry
        // fails here instead of loading another resource at runtime.
        assertEquals("com.elnenex.shortvideo:string/app_name", res.getResourceName(R.string.app_name));
        assertEquals("com.elnenex.shortvideo:style/app_Theme", res.getResourceName(R.style.app_Theme));
    }
}
