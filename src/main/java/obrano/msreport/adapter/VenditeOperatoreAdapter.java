/*
 * Binds an array of operator sales records to list rows and renders one operator per row. `values`
 * only sets the row count through ArrayAdapter, while `getView` reads the data for each position
 * from `elementi` at the same index. Rows are reused through a view holder stored in the view tag.
 * The VO flag picks the vertical or horizontal row layout, and `valore` picks which money figure
 * fills the third column.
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

import obrano.msreport.R;
import obrano.msreport.dto.ElementoOperatore;

public class VenditeOperatoreAdapter extends ArrayAdapter<String>{
	static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	static SimpleDateFormat sdfAnno = new SimpleDateFormat("yyyy");
	static SimpleDateFormat sdfSettimanale = new SimpleDateFormat("E dd/MM");
	static SimpleDateFormat sdfMese = new SimpleDateFormat("MMMM", Locale.ITALIAN);
	static SimpleDateFormat sdfRaggrSettimanale = new SimpleDateFormat("dd/MM");
	MyViewHolder holder;
	View rowView;
	private final Context context;
	private final String[] values;
	ElementoOperatore[] elementi;
	ElementoOperatore tempElement;
	TextView textView1;
	TextView textView2;
	TextView textView3;
	boolean firstTime = true;
	int nElements;
	String intervallo;
	String valore;
	private String VO;
  	DecimalFormat dformat1 = new DecimalFormat("####");
  	DecimalFormat dformat2 = new DecimalFormat("##,##0.00");
  	
	 
	LayoutInflater inflater;


	/**
	 * `values` and `elementi` must line up by index and `elementi` must be at least as long as
	 * `values`, because `getView` reads `elementi[position]` for every position the adapter
	 * derives from `values`. The inflater is fetched once here and reused for every row.
	 */
	public VenditeOperatoreAdapter(Context context, String[] values, ElementoOperatore[] elementi, String intervallo, String valore, String vo,
			int textViewResourceId) {
		super(context, textViewResourceId, values);
		this.elementi = elementi;  
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.values = values;
		nElements = values.length;
		this.intervallo = intervallo;
		this.valore = valore;
		this.VO = vo;


		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		
		// Only a freshly inflated row gets a new holder, and a recycled row already carries one in
		// its tag. The VO check runs only at inflation, so a reused row keeps the layout it was
		// created with.
		if (convertView == null) {
			//se VO e' in modalita' Vertical inflo il layout verticale
			if(VO.equals("V")) 
				convertView = inflater.inflate(R.layout.row_list_vertical_layout_three_columns, parent, false);
			else
				convertView = inflater.inflate(R.layout.row_list_horizontal_layout, parent, false);
			
			holder = new MyViewHolder(convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (MyViewHolder) convertView.getTag();
		}
		
		
		tempElement = elementi[position];
		holder.textView1.setText(tempElement.getOperatore());
		
		//se l'oggetto padre chiamante e' la CompareActivity setto la size a 10 per tutte le TextView altrimenti 12
		if(context.getClass().getSimpleName().equals("CompareActivity")) {
			
			holder.textView1.setTextSize(10);
			holder.textView2.setTextSize(10);
			holder.textView3.setTextSize(10);
		}
		else {
			holder.textView1.setTextSize(12);
			holder.textView2.setTextSize(12);
			holder.textView3.setTextSize(12);
		}
			
			
		// `dformat1` (`####`) prints no decimals and no grouping, so 1234.6 becomes 1235.
		// `dformat2` keeps two decimals with grouping, so 1234.5 becomes 1,234.50, with separators
		// taken from the default locale.
		holder.textView2.setText(""+dformat1.format(tempElement.getQuantita()));
		// `valore` "U", "V" or "C" selects `getUtile`, `getVenduto` or `getCosto`. For any other
		// value this method never sets `textView3`.
		if(valore.equals("U"))
			holder.textView3.setText(""+dformat2.format(tempElement.getUtile()));
		else if(valore.equals("V"))
			holder.textView3.setText(""+dformat2.format(tempElement.getVenduto()));
		else if(valore.equals("C"))
			holder.textView3.setText(""+dformat2.format(tempElement.getCosto()));
		




		return convertView;
	}

	/**
	 * Caches the three column TextViews by id. Both row layouts must define all three ids,
	 * otherwise a field is null and `setText` in `getView` throws.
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
