/*
 * Checks that the app's launcher entry resolves to the login activity, and that this activity,
 * started from the same launcher intent, shows its login button and username field.
 */
package com.taldarix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherActivityOpensTheLoginScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Limiting the intent to the app's own package keeps resolution to this app's launcher
        // entry.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        assertEquals(Login.class.getName(), launcher.activityInfo.name);

        // setup() runs create, start and resume, so the layout is inflated before the views are
        // looked up.
        Activity activity = Robolectric.buildActivity(Login.class, launch).setup().get();
        assertNotNull(activity.findViewById(R.id.btn_login));
        assertNotNull(activity.findViewById(R.id.et_username_login));
    }
}
