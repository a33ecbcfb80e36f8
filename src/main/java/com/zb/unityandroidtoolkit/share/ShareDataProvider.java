/*
 * Builds the list of activities that can receive a shared image, with known sharing apps placed
 * first. getList queries the package manager for ACTION_SEND with an image type and passes the
 * result to sortList, which uses isIn to pull out matching entries. getList also stores the sorted
 * result in the list field before returning it.
 */
package com.zb.unityandroidtoolkit.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

public class ShareDataProvider {
    private Context context;
    private List<ResolveInfo> list;
    /**
     * Substrings matched against package names; their order here does not affect the result, which
     * keeps the order of the query.
     */
    private static String[] platforms = {"jp.naver.line.android", "com.tencent.mobileqq", "com.twitter.android",
            "facebook", "com.keek", "com.tumblr", "com.google.android.apps.plus", "com.path",
            "com.dropbox.android", "com.google.android.gm", "com.whatsapp", "com.bbm",
            "com.snapchat.android", "com.tencent.mm", "com.evernote", "com.microsoft.skydrive", "com.sina.weibo",
            "com.joelapenna.foursquared", "com.instagram.android"};

    public ShareDataProvider(Context cx) {
        context = cx;
    }

    public List<ResolveInfo> getList() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManager pm = context.getPackageManager();
        // MATCH_ALL asks for every matching activity rather than only those with the default
        // category; an empty result gives an empty list.
        List<ResolveInfo> appList = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
        list = sortList(appList);
        return list;
    }

    // Moves known sharing platforms to the front, keeping the rest in their original order.
    private List<ResolveInfo> sortList(List<ResolveInfo> list) {
        List<ResolveInfo> sortedList = new ArrayList<ResolveInfo>();
        for (int i = 0; i < list.size(); i++) {
            if (isIn(list.get(i).activityInfo.packageName)) {
                sortedList.add(list.get(i));
                // Removes the match from the query result so the later addAll skips it, and steps
                // i back so the element shifted into this slot is still checked.
                list.remove(i--);
            }
        }
        sortedList.addAll(list);
        return sortedList;
    }

    /**
     * Case-sensitive check whether the package name contains a listed entry, so a bare brand such
     * as "facebook" matches its apps.
     */
    boolean isIn(String packageName) {
        for (String s : platforms) {
            if (packageName.contains(s)) {
                return true;
            }

        }

        return false;
    }

}
