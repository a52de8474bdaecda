/*
 * Binds each EntityData entry to a list row showing its bond item, market value and net value
 * rate. getView inflates the "bonditems_layout" row once and keeps its three TextViews in a
 * ViewHolder tagged on the row. It reuses that holder when the list recycles the row, then returns
 * the base adapter's getView for the filled row.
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

public class BondAdapter extends SystemBasicAdapter {
	private SingleMoreItemsActivity activity;
	public ArrayList<EntityData> listdata;
	/**
	 * The context must be a SingleMoreItemsActivity and the list an ArrayList of EntityData, or
	 * the constructor's casts throw.
	 */
	public BondAdapter(Context context, List<?> it,ListView lv) {
		super(context, it,lv);
		this.activity = (SingleMoreItemsActivity)context;
		this.listdata = (ArrayList<EntityData>)it;
	}	

	@Override
	public String setLayoutName() {
		return "bonditems_layout";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup par) {
			try{
				int mlayoutId = getResourceId("layout", getLayoutRoot(setLayoutName()));
				
				if(convertView==null){
					convertView =mInflater.inflate(mlayoutId,null);
					this.viewHashMapObj = getViewInLayout(convertView);
					holder = new ViewHolder();
					holder.item=(TextView) viewHashMapObj.get("item");
					holder.marketvalue=(TextView) viewHashMapObj.get("marketvalue");
					holder.netvalrate=(TextView) viewHashMapObj.get("netvalrate");
					convertView.setTag(holder);
				}else{
					holder=(ViewHolder) convertView.getTag();
				}
				EntityData entry = listdata.get(position);
				// Values are set as returned, with no placeholder for null or empty strings; any
				// exception is printed, and the row still goes to the base getView.
				holder.item.setText(entry.getBonditem());
				holder.marketvalue.setText(entry.getBondmarketvalue());
				holder.netvalrate.setText(entry.getNetvalrate());
				
			}catch(Exception e){
				e.printStackTrace();
			}
		return super.getView(position, convertView, par);
	}
	class ViewHolder {
		TextView item;
		TextView marketvalue;
		TextView netvalrate;
	}
	private ViewHolder holder = null;

	@Override
	public void setViewsProperty() {
	
	}

}
