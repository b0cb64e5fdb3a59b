/*
 * Shows a list of feature names with checkboxes, lets the user tick at most six, and moves each
 * toggled name so that ticked names stay together at the top. checkedMap holds the tick state by
 * name. listaItem is the list given to the superclass, so reordering it changes what getItem
 * returns. mIdMap maps each name to its current index for getItemId. After a click, the click
 * listener updates checkedMap, calls setFirstElement to reorder, then notifyDataSetChanged so the
 * rows are rebuilt. getListaCaratteristiche exports the current order with each tick state.
 */
package obrano.msreport.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import obrano.msreport.R;
import obrano.msreport.dto.Caratteristica;

public class CaratteristicheArrayAdapter extends ArrayAdapter<String> {
    /**
     * =========================================
     * Variabili di classe
     * =========================================
     */
    //Oggetto per il passaggio da Inflater
    private LayoutInflater inflater;
    int resourceId;
    List<String> listaItem;
    HashMap<String, Boolean> checkedMap;
    /**
     * Name to current index; rebuilt after every reorder so that an item's id equals its position.
     */
    HashMap<String, Integer> mIdMap = new HashMap<String, Integer>();
    final int INVALID_ID = -1;


    public CaratteristicheArrayAdapter(Context context, int cellLayout, int textViewResourceId, List<String> objects, ArrayList<Caratteristica>caratteristiche) {
        super(context, cellLayout, textViewResourceId, objects);
        // Only selected features are put in the map; a name with no entry counts as unticked
        // everywhere in this class.
        checkedMap = new HashMap<String, Boolean>();
        for (int i = 0; i < objects.size(); ++i) {
            mIdMap.put(objects.get(i), i);
        }
        for (int i = 0; i < caratteristiche.size(); ++i) {
            if (caratteristiche.get(i).isSelected())
                checkedMap.put(caratteristiche.get(i).getName(), caratteristiche.get(i).isSelected());
        }
        listaItem = objects;
        inflater = LayoutInflater.from(context);
        this.resourceId = cellLayout;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(inflater, position, convertView, parent, this.resourceId);
    }

    private View createViewFromResource(LayoutInflater inflater, int position, View convertView, ViewGroup parent, int resource) {
        View view;
        try {
            // A fresh view per call, so the checkbox state set below never comes from a recycled
            // row.
            view = inflater.inflate(resource, parent, false);
            final TextView textView = (TextView) view.findViewById(R.id.text_view);
            final Object item = this.getItem(position);
            if(item instanceof CharSequence) {
                textView.setText((CharSequence)item);
            } else {
                textView.setText(item.toString());
            }
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.id_checkbox);
            // The listener reads the name from the row's TextView, so tick state is keyed by the
            // displayed text.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox chk = (CheckBox) v;
                    if (chk.isChecked()) {
                        int selezionati=contaOggettiSelezionati();
                        // The count is taken before this tick is recorded: with six already ticked
                        // the seventh is undone, so at most six names stay ticked.
                        if (selezionati>=6)
                            chk.setChecked(false);
                        else{
                            checkedMap.put(textView.getText().toString(), true);
                            setFirstElement(textView.getText().toString());
                        }
                        notifyDataSetChanged();
                    } else {
                        checkedMap.put(textView.getText().toString(), false);
                        setFirstElement(textView.getText().toString());
                        notifyDataSetChanged();
                    }
                }
            });
            // A missing entry and a false entry both leave the box unticked.
            if (checkedMap.get(textView.getText()) != null && checkedMap.get(textView.getText()) == true) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } catch (ClassCastException e) {
            Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException("ArrayAdapter requires the resource ID to be a TextView", e);
        }
        return view;
    }

    /**
     * Moves the name just before the first unticked item. With [A✓, B✓, C, D], ticking D gives [A,
     * B, D, C]; unticking A then removes it and inserts it before C, giving [B, D, A, C].
     */
    private void setFirstElement(String elemento) {
        listaItem.remove(elemento);
        boolean inserito = false;
        for (int i=0;i<listaItem.size();i++){
            if (checkedMap.get(listaItem.get(i))==null || checkedMap.get(listaItem.get(i))==false){
                listaItem.add(i,elemento);
                inserito = true;
                break;
            }
        }
        // nessun elemento non selezionato: l'elemento va in coda
        if (!inserito) {
            listaItem.add(elemento);
        }
        // Every name is already a key, so overwriting the indices is enough to keep ids equal to
        // positions.
        for (int i = 0; i < listaItem.size(); ++i) {
            mIdMap.put(listaItem.get(i), i);
        }

    }
    private void setFirstElementOLD(String elemento) {
        List<String> oldItem = new ArrayList<String>();
        oldItem.add(elemento);
        for (String pv : listaItem) {
            oldItem.add(pv);
        }
        while (!listaItem.isEmpty()) {
            listaItem.remove(0);
        }
        mIdMap.clear();
        for (String pv : oldItem) {
            listaItem.add(pv);
        }
        for (int i = 0; i < listaItem.size(); ++i) {
            mIdMap.put(listaItem.get(i), i);
        }

    }
    @Override
    public long getItemId(int position) {
        // Positions outside the map's range get INVALID_ID instead of failing on the lookup.
        if (position < 0 || position >= mIdMap.size()) {
            return INVALID_ID;
        }
        String item = getItem(position);
        return mIdMap.get(item);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    /**
     * Builds one Caratteristica per name in display order, treating a name without a map entry as
     * unselected.
     */
    public ArrayList<Caratteristica> getListaCaratteristiche(){
        ArrayList<Caratteristica> caratteristiche=new ArrayList<Caratteristica>();
        for (int i=0;i<listaItem.size();i++) {
            String descrizione=listaItem.get(i);
            boolean selected = checkedMap.get(listaItem.get(i)) == null ? false : checkedMap.get(listaItem.get(i));
            caratteristiche.add(new Caratteristica(descrizione,selected));
        }
        return caratteristiche;
    }
    /**
     * Counts only names still in listaItem whose map value is true; this is the value compared
     * against six in the click listener.
     */
    public int contaOggettiSelezionati(){
        int selezionati=0;
        for(int i=0;i<listaItem.size();i++){
            if(checkedMap.get(listaItem.get(i)) != null && checkedMap.get(listaItem.get(i)).equals(true))
                selezionati++;
        }
        return selezionati;
    }
}
