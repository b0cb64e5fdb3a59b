/*
 * Shows top-ten rows with the feature, its quantity, and a third value picked by the sort mode. VO
 * decides the layout: "V" gives the vertical three-column layout, and any other value gives the
 * horizontal one. The row count comes from values, while each row's data is read from the sorted
 * map by using its position as the key. Rows are recycled through a holder kept in the view's tag.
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
import java.util.SortedMap;

import obrano.msreport.R;
import obrano.msreport.dto.ElementoTopTen;

public class TopTenAdapter extends ArrayAdapter<String> {
	ElementoTopTen tempElement;
	SortedMap<Integer, ElementoTopTen> elementi;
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
	
	/**
	 * Passing a null vo would fail at the equals check the first time a row is inflated.
	 */
	public TopTenAdapter(Context context, String[] values,SortedMap<Integer, ElementoTopTen> elementi, int ordinamento, int textViewResourceId, String vo) {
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
		if (convertView == null) {
			// The layout is chosen only when a row is inflated; recycled rows keep the layout they
			// were built with.
			if(this.VO.equals("V")){
				convertView = inflater.inflate(R.layout.row_list_vertical_layout_three_columns, parent, false);
			}else{
				convertView = inflater.inflate(R.layout.row_list_horizontal_layout, parent, false);
			}
			holder = new MyViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder) convertView.getTag();
		}
		// The map lookup uses the row position as an Integer key, so every shown position must be
		// a key in the map.
		tempElement = elementi.get(position);
		holder.textView1.setText(tempElement.getCaratteristicaTopTen());
		// The quantity uses the two-decimal format, so 5 is shown as "5.00".
		holder.textView2.setText(""+dformat2.format(tempElement.getQuantita()));
		// Modes 1 and 2 both show the sold amount, 3 shows the profit and 4 the cost. Any other
		// mode leaves the column unchanged, which on a recycled row is the text of an earlier
		// item.
		switch (this.ordinamento){
			case 1:
				holder.textView3.setText(""+dformat2.format(tempElement.getVenduto()));
				break;
			case 2:
				holder.textView3.setText(""+dformat2.format(tempElement.getVenduto()));
				break;
			case 3:
				holder.textView3.setText(""+dformat2.format(tempElement.getUtile()));
				break;
			case 4:
				holder.textView3.setText(""+dformat2.format(tempElement.getCosto()));
				break;
		}
		return convertView;
	}
	/**
	 * All three column views are looked up once per inflated row; both layouts must define the
	 * three ids.
	 */
	public class MyViewHolder {
		public TextView textView1;
		public TextView textView2;
		public TextView textView3;
		
		
		public MyViewHolder(View row) {
				textView1 = (TextView) row.findViewById(R.id.textViewList_val1);
				textView2 = (TextView) row.findViewById(R.id.textViewList_val2);
				textView3 = (TextView) row.findViewById(R.id.textViewList_val3);
		}
	}
}
