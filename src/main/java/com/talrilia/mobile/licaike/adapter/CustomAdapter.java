/*
 * Adapter for the custom bar list. getView puts each LatestNavgData's name into a row inflated
 * from customitem, shows the row's icon, marks the entry shown, and then hands the row to
 * SystemBasicAdapter.getView. remove and changePosition edit the shared items list and refresh the
 * view, while changedataSoure applies the same move to a list the caller supplies.
 */
package com.talrilia.mobile.licaike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicAdapter;
import com.talrilia.mobile.licaike.data.entity.LatestNavgData;
import com.talrilia.mobile.licaike.util.ToastBasic;

import java.util.List;

/**
 * 自定义个性栏
 * 
 */
public class CustomAdapter  extends SystemBasicAdapter{
	private LayoutInflater mInflater;
	private Context contextthis;
	ViewHolder holder = null;

	public CustomAdapter(Context context, List<?> list, ListView listview) {
		super(context,list,listview);
		contextthis = context;
		mInflater = LayoutInflater.from(contextthis);
		ToastBasic.initToast(contextthis);
	}

	@Override
	public String setLayoutName() {
		return "customitem_layout";
	}

	@Override
	public void setViewsProperty() {

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try{
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.customitem, null);
				holder = new ViewHolder();
				holder.customName = (TextView) convertView.findViewById(R.id.customName);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
		}catch (Exception e) {
		}
		if (items == null || items.size() >= position){
			LatestNavgData lnd = (LatestNavgData) items.get(position);
			String customName = lnd.getName().toString();
			lnd.getIsShow();
			holder.customName.setText(customName);
			holder.icon.setVisibility(View.VISIBLE);
			// Each entry that gets bound has isShow set to 1 as a side effect of being displayed.
			lnd.setIsShow(1);
			// The row then passes through the superclass getView, and whatever view it returns is
			// the one this method returns.
			convertView = super.getView(position, convertView, parent);
		}
		return convertView;
	}

	class ViewHolder {
		TextView customName;
		ImageView icon;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 删除自定义个性栏中的item
	public void remove(int position) {
		items.remove(position);
		notifyDataSetChanged();
	}

	// 调整自定义个性栏item中的顺序
	@SuppressWarnings("unchecked")
	public void changePosition(int from, int to) {
		// to indexes the list after the removal. For example, moving from 3 to 0 in [a,b,c,d]
		// removes d and inserts it first, giving [d,a,b,c].
		if (items != null && items.size() > from) {
			Object obj = items.remove(from);
			items.add(to, obj);
			notifyDataSetChanged();
		}
	}

	// 调整自定义个性栏item中的顺序
	public void changedataSoure(int from, int to, List<LatestNavgData> list) {
		// Performs the same move on the caller's list but does not call notifyDataSetChanged, so
		// the caller decides when to refresh.
		if (list != null && list.size() > from) {
			LatestNavgData obj = list.remove(from);
			list.add(to, obj);
		}
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
