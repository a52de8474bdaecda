/*
 * Binds a list of EntityData records to rows inflated from a layout found by name, and sizes each
 * row's container from the length of its introduction text. Each row's views are looked up once,
 * kept in a ViewHolder stored as the row's tag, and reused when the row is recycled. The bound
 * view is handed to the superclass getView for the final result. callTel passes a number to
 * Utility.dial only when an Activity was stored.
 */
package com.talrilia.mobile.licaike.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicAdapter;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;
import com.talrilia.mobile.licaike.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class ManagerAdapter extends SystemBasicAdapter {
	private Activity activiy;
	private ArrayList<EntityData> listData;

	public ManagerAdapter(Context context, List <?>list, ListView lv1) {
		super(context, list, lv1);
		activiy = (Activity) context;
		// The cast assumes the caller passes an ArrayList of EntityData; getView reads rows from
		// this same reference by position.
		listData = (ArrayList<EntityData>) list;
		
	}

	/**
	 * Shared field overwritten on every getView call, so it only describes the row currently being
	 * bound.
	 */
	private ViewHolder holder = null;
	class ViewHolder {
		TextView managerName, schoolage,poststartdate,postenddate,introduction;
		LinearLayout managerHight;
	}
	public String setLayoutName() {
		return "manageritems_layout";
	}
	public void setViewsProperty() {
		
	}

	@Override
	public View getView(int position, View view, ViewGroup par) {
		try {
			
		
			// The layout id is resolved on each call: setLayoutName gives the name, getLayoutRoot
			// maps it, and getResourceId turns it into an id.
			int rsId = this.getResourceId("layout", this.getLayoutRoot(this
					.setLayoutName()));
			if (view == null) {
				view = mInflater.inflate(rsId, null);
				// The views come from a lookup map filled by getViewInLayout and keyed by the
				// names used in the lines below.
				viewHashMapObj = getViewInLayout(view);
				holder = new ViewHolder();
				
				holder.managerName = (TextView) viewHashMapObj.get("managerName");
				holder.schoolage = (TextView) viewHashMapObj.get("schoolage");
				holder.poststartdate = (TextView) viewHashMapObj.get("poststartdate");
				holder.postenddate = (TextView) viewHashMapObj.get("postenddate");
				holder.introduction = (TextView) viewHashMapObj.get("introduction");
				holder.managerHight=(LinearLayout) viewHashMapObj.get("managerHight");
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			EntityData en =listData.get(position);
			holder.managerName.setText(en.getManagerName());
			holder.schoolage.setText(en.getSchoolage());
			holder.poststartdate.setText(en.getPoststartdate());
			holder.postenddate.setText(en.getPostenddate());
			String introduction=en.getIntroduction();
			int length=introduction.length();
			// estimated number of text lines (23 chars per line), 39px per line
			int line=length/23;
			// The extra line count depends on how many rows the list has, not on this row's
			// position.
			if(listData.size()>=2){
				line=line+3;
				LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(Utility.screenWidth, line*39);
				holder.managerHight.setLayoutParams(p);
			}else{
				line=line+2;
				LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(Utility.screenWidth, line*39);
				holder.managerHight.setLayoutParams(p);
			}
			holder.introduction.setText(introduction);
			
		} catch (Exception e) {
			// Any failure, such as a null introduction or a missing view, is only printed, and the
			// partly bound view still goes to super.getView.
			e.printStackTrace();
		}
		return super.getView(position, view, par);
	}
	public void callTel(String tel){
		// A non-Activity context already fails at the constructor's cast, so this check only
		// covers a null context.
		if(activiy!=null){
			Utility.dial(activiy, tel);
		}
	}
}
