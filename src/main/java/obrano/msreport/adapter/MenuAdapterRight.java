/*
 * Shows the right-hand menu, with one row per title string and an icon chosen by position: 0 main,
 * 1 suite, 2 settings, 3 logout. getItem returns the title, and the id is the position itself.
 */
package obrano.msreport.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import obrano.msreport.R;

public class MenuAdapterRight extends BaseAdapter {
        private final int idLogout = R.drawable.logouticon_2x;
        private final int idMain = R.drawable.mainicon_2x;
        private final int idSuite = R.drawable.suiteicon_2x;
        private final int idSettings = R.drawable.settingsicon_2x;
        private LayoutInflater inflater;
        private ArrayList<String> items;

        private Context context;
    public MenuAdapterRight(Context context, ArrayList<String> objects, Activity mainActivity) {
        this.context = context;
        this.items = objects;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated with no parent on each call, so convertView is never reused.
        View row = inflater.inflate(R.layout.item_menu_right, null);
        TextView txtTitle = (TextView) row.findViewById(R.id.menu_title);
        ImageView imageView=(ImageView) row.findViewById(R.id.item_icon);
        // Only positions 0 to 3 are given an icon; any other position keeps 0 as the resource id.
        int idImg=0;
        if (position==0)
            idImg=idMain;
        else if (position==1)
            idImg=idSuite;
        else if (position==2)
            idImg=idSettings;
        else if (position==3)
            idImg=idLogout;
        // Below API 16 the drawable is loaded through Resources.getDrawable; from API 16 on,
        // ContextCompat loads it with the view's context.
        if(Build.VERSION.SDK_INT < 16) {
            imageView.setImageDrawable(row.getResources().getDrawable(idImg));
        } else {
            imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), idImg));
        }
        txtTitle.setText(getItem(position));

        return row;
    }

}
