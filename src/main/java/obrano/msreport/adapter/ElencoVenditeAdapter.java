/*
 * Shows one row per sale with up to six "feature: value" lines, then the sale time, the quantity
 * and the price. The active feature names decide which lines appear.
 * CaratteristicheController.getCodice turns each name into the property key that is read from the
 * VenditaDto. Row views are reused and the TextViews are looked up again on each call, so every
 * field is rewritten for the current sale.
 */
package obrano.msreport.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import obrano.msreport.CaratteristicheController;
import obrano.msreport.R;
import obrano.msreport.dto.VenditaDto;

public class ElencoVenditeAdapter extends BaseAdapter {
    TextView elemento1;
    TextView elemento2;
    TextView elemento3;
    TextView elemento4;
    TextView elemento5;
    TextView elemento6;
    TextView time;
    TextView qta;
    TextView val;
    /**
     * No decimals: 3.0 becomes "3". With the default half-even rounding, 2.5 becomes "2".
     */
    DecimalFormat dformat1 = new DecimalFormat("####");
    /**
     * Two decimals with groups of three: 1234.5 becomes "1,234.50", with separators from the
     * default locale.
     */
    DecimalFormat dformat2 = new DecimalFormat("##,##0.00");
    VenditaDto tempVendita;
    String nomeProprietaDescrizione;
    /**
     * The order of this list decides which of the six slots each feature fills.
     */
    private final ArrayList<String> caratteristicheAttive;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<VenditaDto> items;

    public ElencoVenditeAdapter(Context context, ArrayList<VenditaDto> objects, Activity mainActivity,ArrayList<String> caratteristicheAttive) {
        this.context = context;
        this.items = objects;
        inflater = LayoutInflater.from(context);
        this.caratteristicheAttive= caratteristicheAttive;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        // The item is the sale's toString text, not the row's displayed content.
        return items.get(position).toString();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_elenco_vendite_vertical, null);
        }
        tempVendita = items.get(position);
        elemento1 = (TextView) convertView.findViewById(R.id.item_elenco_vendite_verticale_1_elemento_1_sottoelemento);
        elemento2 = (TextView) convertView.findViewById(R.id.item_elenco_vendite_verticale_1_elemento_2_sottoelemento);
        elemento3 = (TextView) convertView.findViewById(R.id.item_elenco_vendite_verticale_1_elemento_3_sottoelemento);
        elemento4 = (TextView) convertView.findViewById(R.id.item_elenco_vendite_verticale_1_elemento_4_sottoelemento);
        elemento5 = (TextView) convertView.findViewById(R.id.item_elenco_vendite_verticale_1_elemento_5_sottoelemento);
        elemento6 = (TextView) convertView.findViewById(R.id.item_elenco_vendite_verticale_1_elemento_6_sottoelemento);

        // All six lines are hidden first because a recycled row may still show lines from a sale
        // that had more features.
        elemento1.setVisibility(View.GONE);
        elemento2.setVisibility(View.GONE);
        elemento3.setVisibility(View.GONE);
        elemento4.setVisibility(View.GONE);
        elemento5.setVisibility(View.GONE);
        elemento6.setVisibility(View.GONE);
        int i=1;
        // Features after the sixth match no branch and are not shown.
        for(String caratteristica:caratteristicheAttive){
            // Converts the displayed feature name into the key that getProprieta expects.
            nomeProprietaDescrizione =CaratteristicheController.getCodice(caratteristica);
            if(i==1){
                elemento1.setVisibility(View.VISIBLE);
                elemento1.setText(caratteristica + ": " + tempVendita.getProprieta(nomeProprietaDescrizione));
            }else if(i==2){
                elemento2.setVisibility(View.VISIBLE);
                elemento2.setText(caratteristica + ": " + tempVendita.getProprieta(nomeProprietaDescrizione));
            }else if(i==3){
                elemento3.setVisibility(View.VISIBLE);
                elemento3.setText(caratteristica + ": " + tempVendita.getProprieta(nomeProprietaDescrizione));
            }else if(i==4){
                elemento4.setVisibility(View.VISIBLE);
                elemento4.setText(caratteristica + ": " + tempVendita.getProprieta(nomeProprietaDescrizione));
            }else if(i==5){
                elemento5.setVisibility(View.VISIBLE);
                elemento5.setText(caratteristica + ": " + tempVendita.getProprieta(nomeProprietaDescrizione));
            }else if(i==6){
                elemento6.setVisibility(View.VISIBLE);
                elemento6.setText(caratteristica + ": " + tempVendita.getProprieta(nomeProprietaDescrizione));
            }
            i++;
        }

        time = (TextView) convertView.findViewById(R.id.item_elenco_vendite_verticale_time);
        time.setText(tempVendita.getOraVendita());
        qta = (TextView) convertView.findViewById(R.id.item_elenco_vendite_verticale_quantita);
        qta.setText(dformat1.format(tempVendita.getQuantita()));
        val = (TextView) convertView.findViewById(R.id.item_elenco_vendite_verticale_valore);
        val.setText(dformat2.format(tempVendita.getPrezzoVenditaIE()));
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
