/*
 * Fills each list row with three date/plan text fields taken from EntityData entries, choosing
 * which dates to show by the isOpen mode given at construction. getView inflates the layout named
 * by setLayoutName once per recycled row, keeps its TextViews in a ViewHolder stored as the row's
 * tag, then writes the entry's values, showing "--" for null or empty strings. The filled row is
 * handed to the base adapter's getView, whose result is returned.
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

public class AbonusAdapter extends SystemBasicAdapter {
	private SingleMoreItemsActivity activity;
	public ArrayList<EntityData> listdata;
	private int isOpen;
	/**
	 * The context must be a SingleMoreItemsActivity and the list an ArrayList of EntityData, or
	 * the casts here throw.
	 */
	public AbonusAdapter(Context context, List<?> it,ListView lv,int isOpen) {
		super(context, it,lv);
		this.activity = (SingleMoreItemsActivity)context;
		this.listdata = (ArrayList<EntityData>)it;
		this.isOpen=isOpen;
	}	

	@Override
	public String setLayoutName() {
		return "singleabonus_layout";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup par) {
			try{
				int mlayoutId = getResourceId("layout", getLayoutRoot(this.setLayoutName()));
				
				if(convertView==null){
					convertView =mInflater.inflate(mlayoutId,null);
					this.viewHashMapObj = getViewInLayout(convertView);
					holder = new ViewHolder();
					holder.xrgivedate=(TextView) viewHashMapObj.get("xrgivedate");
					holder.matchdate=(TextView) viewHashMapObj.get("matchdate");
					holder.distplan=(TextView) viewHashMapObj.get("distplan");
					convertView.setTag(holder);
				}else{
					holder=(ViewHolder) convertView.getTag();
				}
				EntityData entry = listdata.get(position);
				if(entry!=null){
					// Mode 0 shows the register date in the xrgivedate view and the xrgivedate
					// value in the matchdate view; any other mode shows xrgivedate and matchdate
					// in their own views.
					if(isOpen==0){
						if(entry.getRegisterdate()!=null&&!entry.getRegisterdate().equals("")){
							holder.xrgivedate.setText(entry.getRegisterdate());
						} else {
							holder.xrgivedate.setText("--");
						}
						if(entry.getXrgivedate()!=null&&!entry.getXrgivedate().equals("")){
							holder.matchdate.setText(entry.getXrgivedate());
						} else {
							holder.matchdate.setText("--");
						}
					}else{
						if(entry.getXrgivedate()!=null&&!entry.getXrgivedate().equals("")){
							holder.xrgivedate.setText(entry.getXrgivedate());
						} else {
							holder.xrgivedate.setText("--");
						}
						if(entry.getMatchdate()!=null&&!entry.getMatchdate().equals("")){
							holder.matchdate.setText(entry.getMatchdate());
						} else {
							holder.matchdate.setText("--");
						}
					}
					if(entry.getDistplan()!=null&&!entry.getDistplan().equals("")){
						holder.distplan.setText(entry.getDistplan());
					} else {
						holder.distplan.setText("--");
					}
				}
				
			}catch(Exception e){
				// Any failure, such as a position past the list or a missing view, is only
				// printed, and the row still goes to the base getView as it stands.
				e.printStackTrace();
			}
		return super.getView(position, convertView, par);
	}
	class ViewHolder {
		TextView xrgivedate;
		TextView matchdate;
		TextView distplan;
	}
	private ViewHolder holder = null;

	@Override
	public void setViewsProperty() {
	
	}

}
