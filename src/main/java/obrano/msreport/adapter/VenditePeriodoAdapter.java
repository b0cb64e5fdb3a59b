/*
 * Binds sales records keyed by period to list rows. Each string in `values` is parsed as an
 * Integer and used as the key into a sorted map to find that row's ElementoPeriodo. The first
 * column's label is built from the record's date, formatted according to `isSettimanale`,
 * `raggruppamento` and `intervallo`. The second column shows the quantity, and the third shows the
 * money figure chosen by `valore`. Rows are recycled through a view holder kept in the view tag,
 * and the VO flag picks the row layout at inflation.
 */
package obrano.msreport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.SortedMap;

import obrano.msreport.R;
import obrano.msreport.dto.ElementoPeriodo;

public class VenditePeriodoAdapter extends ArrayAdapter<String>{
	static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	static SimpleDateFormat sdfAnno = new SimpleDateFormat("yyyy");
	static SimpleDateFormat sdfSettimanale = new SimpleDateFormat("E dd/MM");
	static SimpleDateFormat sdfMese = new SimpleDateFormat("MMMM", Locale.ITALIAN);
	static SimpleDateFormat sdfRaggrSettimanale = new SimpleDateFormat("dd/MM");
	MyViewHolder holder;
	View rowView;
	private final Context context;
	private final String[] values;
	SortedMap<Integer, ElementoPeriodo> elementi;
	ElementoPeriodo tempElement;
	TextView textView1;
	TextView textView2;
	TextView textView3;
	boolean firstTime = true;
	boolean isSettimanale=false;
	int nElements;
	String raggruppamento;
	String intervallo;
	String valore;
	private String VO; //vertical o orizontal
	
	DecimalFormat dformat1 = new DecimalFormat("####");
  	DecimalFormat dformat2 = new DecimalFormat("##,##0.00");
  	
  	
	 
	LayoutInflater inflater;



	/**
	 * Every entry of `values` must parse as an int and be a key of `elementi`. Otherwise
	 * `Integer.valueOf` throws NumberFormatException, or `get` returns null and `getView` fails on
	 * `getData`.
	 */
	public VenditePeriodoAdapter(Context context, String[] values, SortedMap<Integer, ElementoPeriodo>  elementi, boolean isSettimanale,String raggruppamento, String intervallo, String valore, String vo,
			int textViewResourceId) {
		super(context, textViewResourceId, values);
		this.elementi = elementi;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.values = values;

		nElements = values.length;
		this.isSettimanale = isSettimanale;
		this.raggruppamento = raggruppamento;
		this.intervallo = intervallo;
		this.valore = valore;
		this.VO = vo;


		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		
		if (convertView == null) {
			//se VO e' in modalita' Vertical inflo il layout verticale
			if(VO.equals("V")) 
				convertView = inflater.inflate(R.layout.row_list_vertical_layout_three_columns, parent, false);
			else
				convertView = inflater.inflate(R.layout.row_list_horizontal_layout, parent, false);
			
				//recupero le viste
				holder = new MyViewHolder(convertView);
				//assegno all'oggetto la viste recuperate
				convertView.setTag(holder);
		}
		else {
			//se non e' null lo stiamo riutilizzando
			holder = (MyViewHolder) convertView.getTag();
		}
		
		
		// The lookup goes by key, not by index. For example, `values[position]` = "3" reads
		// `elementi.get(3)`, whatever the map's iteration order.
		tempElement = elementi.get(Integer.valueOf(values[position]));
		// This is the default label, a day-of-week date or a full `dd/MM/yyyy` date. The grouping
		// checks below may overwrite it.
		if (isSettimanale) {
			holder.textView1.setText(sdfSettimanale.format(tempElement.getData()));
		} else {
			holder.textView1.setText(sdf.format(tempElement.getData()));
		}
		
		// The four checks are separate ifs and each one overwrites `textView1` when it matches.
		// The two "S" grouping checks need different `intervallo` values and the others need a
		// different `raggruppamento`, so at most one matches for a given pair. Any other pair
		// keeps the default date label.
		if (raggruppamento.equals("S") && intervallo.equals("S")) {//setto l'id della Settimana come:
			holder.textView1.setText("Sett. " + sdfRaggrSettimanale.format(tempElement.getData())); //Sett. 28/04

		}
		if (raggruppamento.equals("S") && (intervallo.equals("M") || intervallo.equals("A"))) {//e' raggruppato per settimana in un intervallo di tempo mensile oppure annuale, metto il riferimento con
			// The period number comes straight from `getDataPeriodoDettaglio` and is not derived
			// from the date.
			holder.textView1.setText(tempElement.getDataPeriodoDettaglio()+ " Sett."); //1Sett. oppure 52Sett.

		}

		if (raggruppamento.equals("A") && intervallo.equals("A")) {
			// `sdfAnno` yields only the year and is appended with no space after "Tot.".
			holder.textView1.setText("Tot." + sdfAnno.format(tempElement.getData()));

		}
		
		if (raggruppamento.equals("M") && (intervallo.equals("A") || intervallo.equals("M"))) {
			// The month name comes from sdfMese, in Italian, then upper-cased.
			holder.textView1.setText(sdfMese.format(tempElement.getData()).toUpperCase());

		}

			
		// Quantity is printed without decimals or grouping, while the third column uses two
		// decimals with grouping from the default locale. A `valore` other than U, V or C never
		// sets the third column here.
		holder.textView2.setText(""+dformat1.format(tempElement.getQuantita()));
		if(valore.equals("U"))
			holder.textView3.setText(""+dformat2.format(tempElement.getUtile()));
		else if(valore.equals("V"))
			holder.textView3.setText(""+dformat2.format(tempElement.getVenduto()));
		else if(valore.equals("C")) 
			holder.textView3.setText(""+dformat2.format(tempElement.getCosto()));
		




		return convertView;
	}


	/**
	 * Holds the three column TextViews looked up once per inflated row. Both row layouts must
	 * contain all three ids.
	 */
	public class MyViewHolder {

		public TextView textView1;
		public TextView textView2;		
		public TextView textView3;

		public MyViewHolder(View viewItem){
			textView1= (TextView) viewItem.findViewById(R.id.textViewList_val1);
			textView2 = (TextView) viewItem.findViewById(R.id.textViewList_val2);
			textView3= (TextView) viewItem.findViewById(R.id.textViewList_val3);


		}

	}
}
