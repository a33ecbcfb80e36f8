/*
 * Checks that ShareDataProvider puts the apps that answer an image share into a fixed order. Known
 * platforms come first, in the provider's own order, and every other app follows in the order the
 * package manager returned it. installShareApps registers fake share targets on Robolectric's
 * package manager. packageNames reduces the result to package names so the order can be compared
 * as a plain list. Both helpers are static and package-visible, so ShareGridDialogTest reuses
 * them.
 */
package com.zb.unityandroidtoolkit.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareDataProviderTest {

    /** Registers apps that accept an image share on Robolectric's package manager, in this order. */
    static void installShareApps(Context context, String... packageNames) {
        // One intent is the key for every registration, and it is the same query a share chooser
        // makes, so the provider's lookup finds all of them.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*");
        for (String packageName : packageNames) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = packageName;
            info.activityInfo.name = packageName + ".ShareActivity";
            // A distinct label lets the dialog tests compare each row's text with loadLabel.
            info.nonLocalizedLabel = "Label of " + packageName;
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(send, info);
        }
    }

    static List<String> packageNames(List<ResolveInfo> infos) {
        List<String> names = new ArrayList<>();
        for (ResolveInfo info : infos) {
            names.add(info.activityInfo.packageName);
        }
        return names;
    }

    @Test
    public void getListPutsKnownPlatformsFirstInTheirOrder() {
        Context context = RuntimeEnvironment.getApplication();
        // Two adjacent known platforms (line, twitter) and an app whose name contains the entry "facebook".
        installShareApps(context, "org.example.gallery", "jp.naver.line.android", "com.twitter.android",
                "org.example.notes", "com.facebook.katana", "com.whatsapp");

        List<ResolveInfo> list = new ShareDataProvider(context).getList();

        // Registered as gallery, line, twitter, notes, facebook, whatsapp, the four known
        // platforms move to the front in the order line, twitter, facebook, whatsapp. Gallery and
        // notes keep their relative order behind them.
        assertEquals(Arrays.asList("jp.naver.line.android", "com.twitter.android", "com.facebook.katana",
                "com.whatsapp", "org.example.gallery", "org.example.notes"), packageNames(list));
    }
}
