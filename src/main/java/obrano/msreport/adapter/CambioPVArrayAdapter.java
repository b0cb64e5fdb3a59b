/*
 * Shows a list of strings where any entry containing the marker "RotturaGruppoAzienda" is drawn as
 * a gray group header with the marker removed, and every other entry as an indented blue item. The
 * constructor keeps the array and an inflater, and getView styles each row from the array entry at
 * its position.
 */
package obrano.msreport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import obrano.msreport.R;
import obrano.msreport.dto.PuntoVendita;

public class CambioPVArrayAdapter extends ArrayAdapter<String> {
    LayoutInflater inflater;
    String[] array;
    public CambioPVArrayAdapter(Context context, int resource, String[] objects,  ArrayList<PuntoVendita> listaPV) {
        super(context, resource,objects);
        array= objects;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no earlier styling
        // can carry over to another entry.
        View row = inflater.inflate(R.layout.cambio_pv_items, parent, false);
        TextView text=(TextView)row.findViewById(R.id.listViewItem);
        // The marker may sit anywhere in the string, and every occurrence is stripped:
        // "RotturaGruppoAziendaNord" is shown as "Nord".
        if (array[pos].contains("RotturaGruppoAzienda")) {
            text.setPadding(10,30,0,0);
            text.setTextColor(Color.GRAY);
            text.setText(array[pos].replace("RotturaGruppoAzienda",""));
        } else {
            text.setPadding(30, 20, 0, 0);
            text.setTextColor(Color.BLUE);
            text.setText(array[pos]);
        }
        return row;
    }
}
