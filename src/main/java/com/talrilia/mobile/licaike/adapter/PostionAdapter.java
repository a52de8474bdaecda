/*
 * Binds a list of EntityData items into the layout named "postionitems_layout", and each row shows
 * the stockname, curramount and astnetrate values. The constructor casts the context to
 * SingleMoreItemsActivity and the data to ArrayList<EntityData>, so both must be those types.
 * getView inflates a row once, stores its three text views in a ViewHolder kept as the view tag,
 * refills them on each bind and then hands the row to the superclass.
 */
package com.talrilia.mobile.licaike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.SingleMoreItemsActivity;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicAdapter;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;

import java.util.ArrayList;
import java.util.List;

public class PostionAdapter extends SystemBasicAdapter{

	private SingleMoreItemsActivity activity;
	private ViewHolder holder = null;
	public ArrayList<EntityData> listdata;
	public PostionAdapter(Context context, List<?> data,ListView listView) {
		super(context, data, listView);
		activity  = (SingleMoreItemsActivity)context;
		listdata = (ArrayList<EntityData>)data;
	}
	@Override
	public String setLayoutName() {
		return "postionitems_layout";
	}

	@Override
	public void setViewsProperty() {
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// The layout id is looked up by name on every call, including for recycled rows.
			int id = getResourceId("layout",getLayoutRoot(setLayoutName()));
			if(convertView == null){
				convertView = mInflater.inflate(id, null);
				viewHashMapObj = getViewInLayout(convertView);
				holder = new ViewHolder();
				holder.stockname = (TextView)viewHashMapObj.get("stockname");
				holder.curramount = (TextView)viewHashMapObj.get("curramount");
				holder.astnetrate = (TextView)viewHashMapObj.get("astnetrate");
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			// A null item leaves the recycled row's earlier text in place. Exceptions are printed,
			// and the row still goes to super.getView.
			EntityData tempEd= listdata.get(position);
			 if (tempEd != null) {
				 holder.stockname.setText(tempEd.getStockname());
				 holder.curramount.setText(tempEd.getCurramount());
				 holder.astnetrate.setText(tempEd.getAstnetrate());
			 }
		} catch (Exception e) {
			e.printStackTrace();
		}
			return super.getView(position, convertView, parent);
		
	}
	
	 class ViewHolder {
		TextView stockname;
		TextView curramount;
		TextView astnetrate;
	}

}
