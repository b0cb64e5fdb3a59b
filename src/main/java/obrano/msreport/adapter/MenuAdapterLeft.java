/*
 * Shows each string of the given list as one row of the left menu.
 */
package obrano.msreport.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import obrano.msreport.R;

/**
 * Left-hand menu: one row per report name.
 */
public class MenuAdapterLeft extends ArrayAdapter<String> {

    public MenuAdapterLeft(Context context, ArrayList<String> objects, Activity mainActivity) {
        // Each row inflates item_menu_left and puts its string in the menu_title view.
        super(context, R.layout.item_menu_left, R.id.menu_title, objects);
    }

}
