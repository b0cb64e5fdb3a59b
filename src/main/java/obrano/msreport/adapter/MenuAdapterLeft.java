package obrano.msreport.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import obrano.msreport.R;

/**
 * Left-hand menu: one row per report name.
 */
public class MenuAdapterLeft extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<String> items;

    public MenuAdapterLeft(Context context, ArrayList<String> objects, Activity mainActivity) {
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
        View row = inflater.inflate(R.layout.item_menu_left, null);
        TextView txtTitle = (TextView) row.findViewById(R.id.menu_title);
        txtTitle.setText(getItem(position));
        return row;
    }

}
