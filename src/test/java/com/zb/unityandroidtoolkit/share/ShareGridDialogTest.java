/*
 * Exercises ShareGridDialog under Robolectric. Its constructor builds an AlertDialog titled
 * "Share" whose adapter shows one row per ResolveInfo, with that app's label and icon. A tap
 * dismisses the dialog and, if a listener is set, passes that row's ResolveInfo to it. Each test
 * reads the dialog back through ShadowAlertDialog.getLatestAlertDialog, so the dialog must be
 * constructed before that call. Apps are registered with ShareDataProviderTest.installShareApps
 * before the dialog is built.
 */
package com.zb.unityandroidtoolkit.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zb.unityandroidtoolkit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareGridDialogTest {
    /**
     * emptyListGivesNoItem relies on no app registered by another test being visible to this
     * activity's package manager.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void showsEachAppAndHandsTheTappedOneToTheListener() {
        ShareDataProviderTest.installShareApps(activity, "org.example.gallery", "com.whatsapp", "org.example.notes");
        // The expected order comes from the provider itself, so this test checks that the dialog
        // shows the list as given rather than a particular sort.
        List<ResolveInfo> expected = new ShareDataProvider(activity).getList();
        ResolveInfo[] chosen = new ResolveInfo[1];

        ShareGridDialog shareDialog = new ShareGridDialog(activity);
        shareDialog.setOnGridItemClickListener(info -> chosen[0] = info);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Share", shadowOf(dialog).getTitle().toString());
        ListView listView = dialog.getListView();
        ListAdapter adapter = listView.getAdapter();
        assertEquals(expected.size(), adapter.getCount());
        for (int i = 0; i < expected.size(); i++) {
            View row = adapter.getView(i, null, listView);
            assertEquals(expected.get(i).loadLabel(activity.getPackageManager()).toString(),
                    ((TextView) row.findViewById(R.id.nameTv)).getText().toString());
            // Only presence is checked, because the drawable is whatever the package manager loads
            // for a registered app.
            assertNotNull(((ImageView) row.findViewById(R.id.iconIv)).getDrawable());
        }

        // With gallery, whatsapp and notes registered, whatsapp moves to the front, so position 2
        // holds org.example.notes.
        shadowOf(dialog).clickOnItem(2);
        assertFalse(dialog.isShowing());
        // assertSame shows that the listener receives the adapter's own object, the same
        // ResolveInfo the row was built from.
        assertSame(adapter.getItem(2), chosen[0]);
        assertEquals("org.example.notes", chosen[0].activityInfo.packageName);
    }

    @Test
    public void tapWithoutListenerOnlyDismisses() {
        ShareDataProviderTest.installShareApps(activity, "org.example.gallery");
        // No listener is set, so the tap must dismiss the dialog without failing on the missing
        // callback.
        new ShareGridDialog(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        shadowOf(dialog).clickOnItem(0);

        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyListGivesNoItem() {
        new ShareGridDialog(activity);
        ListAdapter adapter = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();

        assertEquals(0, adapter.getCount());
        // An index past the end yields null instead of throwing, so the adapter's getItem checks
        // its bounds.
        assertNull(adapter.getItem(0));
    }
}
