/*
 * Shows a titled dialog listing apps that accept a shared image and reports which one the user
 * taps. The constructor loads the sorted list from ShareDataProvider, builds the dialog around
 * AppListAdapter and shows it at once. A tap dismisses the dialog and passes the ResolveInfo at
 * that position to the listener, if one is set. Because the dialog is already visible when the
 * constructor returns, the listener has to be set before the user taps.
 */
package com.zb.unityandroidtoolkit.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zb.unityandroidtoolkit.R;

import java.util.List;

public class ShareGridDialog {
    Activity activity;
    List<ResolveInfo> list;
    ShareDataProvider shareDataProvider;
    AlertDialog dialog;
    OnGridItemClickListener onGridItemClickListener;

    public ShareGridDialog(Activity context) {
        this.activity = context;
        shareDataProvider = new ShareDataProvider(context);
        list = shareDataProvider.getList();
        // The adapter and the click handler both index the same list field, so position which is
        // the row the user saw.
        dialog = new AlertDialog.Builder(context).setTitle("Share").setAdapter(new AppListAdapter(), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // With no listener set, a tap only closes the dialog.
                if (onGridItemClickListener != null) {
                    onGridItemClickListener.onGridItemClick(list.get(which));
                }
            }
        })
                .show();
    }

    public void setOnGridItemClickListener(
            OnGridItemClickListener onGridItemClickListener) {
        this.onGridItemClickListener = onGridItemClickListener;
    }

    private class AppListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            if (list.size() > 0) {
                return list.get(position);
            } else {
                return null;
            }

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridHolder gridHolder = null;
            // Reuses a recycled row and its cached GridHolder, inflating share_item only when no
            // view is offered, so findViewById runs once per row view.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.share_item, parent, false);
                gridHolder = new GridHolder(convertView);
                convertView.setTag(gridHolder);
            } else {
                gridHolder = (GridHolder) convertView.getTag();
            }

            ResolveInfo info = list.get(position);
            // Icon and label are loaded from the package manager on every bind, recycled rows
            // included.
            gridHolder.iconIv.setImageDrawable(info.loadIcon(activity.getPackageManager()));
            gridHolder.nameTv.setText(info.loadLabel(activity.getPackageManager()));
            return convertView;
        }

    }

    static class GridHolder {
        ImageView iconIv;
        TextView nameTv;

        public GridHolder(View view) {
            iconIv = view.findViewById(R.id.iconIv);
            nameTv = view.findViewById(R.id.nameTv);
        }
    }

    public interface OnGridItemClickListener {
        void onGridItemClick(ResolveInfo info);
    }
}
