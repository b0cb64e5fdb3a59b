/*
 * Shows one row per period with the date, the number of receipts, the average quantity and the
 * average value. The superclass counts rows from the values array, while the content comes from
 * elementi at the same position, so elementi needs an entry for every index of values. Rows are
 * recycled through a view holder kept in the view's tag.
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
import obrano.msreport.dto.ElementoMediaScontrini;

public class MediaScontriniAdapter extends ArrayAdapter<String> {
	ElementoMediaScontrini tempElement;
	ArrayList<ElementoMediaScontrini> elementi;
	DecimalFormat dformat1 = new DecimalFormat("####");
	DecimalFormat dformat2 = new DecimalFormat("##,##0.00");
	private final Context context;
	private final int ordinamento;
	private final String[] values;
	LayoutInflater inflater;
	/**
	 * Static, so one date formatter is shared by every instance.
	 */
	static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	MyViewHolder holder;
	int nElements;
	
	public MediaScontriniAdapter(Context context, String[] values,ArrayList<ElementoMediaScontrini> elementi, int ordinamento, int textViewResourceId, String orientamento) {
		super(context, textViewResourceId, values);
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
		// Only a newly inflated row gets a holder; a recycled row brings its holder back from its
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_list_vertical_layout_four_columns, parent, false);
			holder = new MyViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder) convertView.getTag();
		}
		tempElement = elementi.get(position);
		holder.textView1.setText(sdf.format(tempElement.getDataPeriodo()));
		// The receipt count is concatenated as plain text, with no grouping.
		holder.textView2.setText(""+tempElement.getNumScontrini());
		// The average quantity is shown without decimals, for example 2.6 becomes "3".
		holder.textView3.setText(dformat1.format(tempElement.getMediaQtaScontrini()));
		holder.textView4.setText(dformat2.format(tempElement.getMediaValoreScontrini()));
		return convertView;
	}
	/**
	 * Holds the four column views so they are looked up once per inflated row.
	 */
	public class MyViewHolder {
		public TextView textView1;
		public TextView textView2;
		public TextView textView3;
		public TextView textView4;
		public MyViewHolder(View row) {
			textView1 = (TextView) row.findViewById(R.id.textViewList_val1);
			textView2 = (TextView) row.findViewById(R.id.textViewList_val2);
			textView3 = (TextView) row.findViewById(R.id.textViewList_val3);
			textView4 = (TextView) row.findViewById(R.id.textViewList_val4);
		}
	}
}
