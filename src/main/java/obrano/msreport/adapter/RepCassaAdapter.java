/*
 * Shows cash-register report rows as a description and an amount in a two-column layout. The row
 * count comes from the values array, while the content comes from elementi at the same position.
 * Rows are recycled through a view holder kept in the view's tag.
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
import java.util.ArrayList;

import obrano.msreport.R;
import obrano.msreport.dto.ElementoRepCassa;

public class RepCassaAdapter extends ArrayAdapter<String> {
	ElementoRepCassa tempElement;
	ArrayList<ElementoRepCassa> elementi;
	TextView textView1, textView2,textView3;
	DecimalFormat dformat1 = new DecimalFormat("####");
	DecimalFormat dformat2 = new DecimalFormat("##,##0.00");
	private final Context context;
	private final int ordinamento;
	private final String[] values;
	LayoutInflater inflater;
	private String VO;
	static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	static SimpleDateFormat sdfRaggrSettimanale = new SimpleDateFormat("dd/MM");
	MyViewHolder holder;
	String valore;
	int nElements;
	
	public RepCassaAdapter(Context context, String[] values,ArrayList<ElementoRepCassa> elementi, int ordinamento, int textViewResourceId, String vo) {
		super(context, textViewResourceId, values);
		this.VO=vo;
		this.elementi=elementi;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.values = values;
		this.ordinamento = ordinamento;
		this.nElements=values.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		// A newly inflated row gets a holder stored in its tag; a recycled row brings it back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_list_vertical_layout_two_columns, parent, false);
			holder = new MyViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder) convertView.getTag();
		}
		tempElement = elementi.get(position);
		holder.textView1.setText(tempElement.getDescrizione());
		// The amount is shown with two decimals and grouping, for example 1234.5 becomes
		// "1,234.50" in the default locale.
		holder.textView3.setText(""+dformat2.format(tempElement.getImporto()));
		return convertView;
	}
	/**
	 * Only the first and third column views are looked up here, and only those two are written.
	 */
	public class MyViewHolder {
		public TextView textView1;
		public TextView textView2;
		public TextView textView3;
		public MyViewHolder(View row) {
				textView1 = (TextView) row.findViewById(R.id.textViewList_val1);
				textView3 = (TextView) row.findViewById(R.id.textViewList_val3);
		}
	}
}
