/*
 * Example of the game's part, run under Robolectric as the Android host (mvn test -Pexample).
 * The device is a stand-in: the apps that accept an image share are registered on Robolectric's
 * package manager, and a plain Activity stands in for the game's own (Unity is not rebuilt).
 */
package com.zb.unityandroidtoolkit.share;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.zb.unityandroidtoolkit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The Robolectric runner supplies the Android framework, so the dialog can be built, listed and
 * clicked in a plain JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareExample {

    @Test
    public void run() {
        // setup() takes the activity through create, start and resume so it can host a dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each pair is a package name and the label its chooser row should show.
        String[][] apps = {{"org.example.gallery", "Gallery"}, {"com.instagram.android", "Instagram"},
                {"org.example.mail", "Mail"}, {"com.twitter.android", "Twitter"}};
        for (String[] app : apps) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = app[0];
            info.activityInfo.name = app[0] + ".ShareActivity";
            info.nonLocalizedLabel = app[1];
            shadowOf(activity.getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), info);
        }

        // The constructor alone creates the AlertDialog. The listener attached afterwards still
        // receives taps.
        ShareGridDialog shareDialog = new ShareGridDialog(activity);
        shareDialog.setOnGridItemClickListener(info -> System.out.println(
                "chosen: " + info.activityInfo.packageName + "/" + info.activityInfo.name));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView rows = dialog.getListView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row, whose nameTv holds the
            // app's label.
            TextView nameTv = rows.getAdapter().getView(i, null, rows).findViewById(R.id.nameTv);
            System.out.println("row " + i + ": " + nameTv.getText());
        }
        // Position 1 is the second row in adapter order, which follows the provider's sorting
        // rather than the registration order above. The tap prints that app and dismisses the
        // dialog.
        shadowOf(dialog).clickOnItem(1);
    }
}
