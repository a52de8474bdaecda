/*
 * Shows a list of contacts, each row with a legal name, a URL and a service number that dials when
 * tapped. getView inflates "buycontactitem_layout" once per recycled row, keeps its TextViews in a
 * ViewHolder, fills them from the EntityData entry and hands the row to the base getView. Tapping
 * the service view reads the number back from the view's tag and passes it to callTel, which dials
 * through the owning activity.
 */
package com.talrilia.mobile.licaike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.XBuyContactActivity;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicAdapter;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;
import com.talrilia.mobile.licaike.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class BuyContactAdapter extends SystemBasicAdapter {
	private XBuyContactActivity activity;
	public ArrayList<EntityData> listdata;
	/**
	 * The context must be an XBuyContactActivity, since this cast would otherwise throw and
	 * callTel dials through that activity.
	 */
	public BuyContactAdapter(Context context, List<?> it,ListView lv) {
		super(context, it,lv);
		this.activity = (XBuyContactActivity)context;
		this.listdata = (ArrayList<EntityData>)it;
	}	

	@Override
	public String setLayoutName() {
		return "buycontactitem_layout";
	}
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup par) {
			try{
				int mlayoutId = getResourceId("layout", getLayoutRoot(setLayoutName()));
				
				if(convertView==null){
					convertView =mInflater.inflate(mlayoutId,null);
					this.viewHashMapObj = getViewInLayout(convertView);
					holder = new ViewHolder();
					holder.legalname=(TextView) viewHashMapObj.get("legalname");
					holder.url=(TextView) viewHashMapObj.get("url");
					holder.service=(TextView) viewHashMapObj.get("service");
					convertView.setTag(holder);
				}else{
					holder=(ViewHolder) convertView.getTag();
				}
				EntityData entry = listdata.get(position);
				holder.legalname.setText(entry.getLegalname());
				holder.url.setText(entry.getUrl());
				holder.service.setText(entry.getService());
				// The number is kept as the view's tag so the click listener reads whatever number
				// the row shows now; a missing or empty tag dials nothing.
				holder.service.setTag(entry.getService());
				holder.service.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//call service here
						final String phone1String=v.getTag()!=null?v.getTag().toString():null;
						if(phone1String!=null&&!phone1String.equals("")){
							callTel(phone1String);
						}
					}
				});
				
			}catch(Exception e){
				e.printStackTrace();
			}
		return super.getView(position, convertView, par);
	}
		
	public void callTel(String phone) {
		if(activity!=null){
			Utility.dial(activity, phone);
		}
	}
	class ViewHolder {
		TextView legalname;
		TextView url;
		TextView service;
	}
	private ViewHolder holder = null;

	@Override
	public void setViewsProperty() {
	
	}

}
