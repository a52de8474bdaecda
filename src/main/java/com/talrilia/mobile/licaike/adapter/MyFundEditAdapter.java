/*
 * Backs an editable list of saved funds: each row shows a fund's name and code, an edit button
 * that opens a delete confirmation, and either a drag icon or a delete button chosen by a per-code
 * flag. A confirmed delete records the code in delCode, deletes it through Utility and drops the
 * row from items. changePosition reorders rows and, once setVector has picked a fund-type vector,
 * passes the same indices to Utility.swapStockRecentItem.
 */
package com.talrilia.mobile.licaike.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.MyFundEditActivity;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicAdapter;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.mobile.licaike.util.Utility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class MyFundEditAdapter extends SystemBasicAdapter {
	private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局
	MyFundEditAdapter.ViewHolder holder = null;
	String fundName = "";
	String fundCode = "";
	
	/**
	 * Per-fund-code flag that picks which control a row shows; true shows the delete button in
	 * place of the drag icon. Keys come from the constructor and are removed on delete.
	 */
	private Map<String, Boolean> isFocusedMap = new HashMap<String, Boolean>();
	/**
	 * Codes confirmed for deletion, in order; stays null until the first delete creates it.
	 */
	public Vector<String> delCode=null;
	/**
	 * Row index shared by the click listeners, dialog() and positiveButtonListener; it is set just
	 * before dialog() reads it.
	 */
	private int selectedPosition;
	private int delWidth;

	private Context activityContext;
	Vector<String> vector =null;

	public MyFundEditAdapter(Context context, List<?> data, ListView listView) {
		super(context, data, listView);
		activityContext=context;
		mInflater = LayoutInflater.from(activityContext);
		// Every FundDataContext in the initial items gets a false flag, so all rows start with the
		// drag icon; other item types are skipped and duplicate codes share one entry.
		if(items!=null&&items.size()>0){
		for (int i = 0; i < items.size(); i++) {
			Object obj = items.get(i);
			if(obj!=null&&obj instanceof FundDataContext){
				FundDataContext fc =(FundDataContext)obj;
				if(fc!=null){
				isFocusedMap.put(fc.getFundcode(), false);
				}
			}
		}
		}
	}
	/**
	 * Any fundType other than 0, 1 or 2 leaves vector as it was, and while vector is null
	 * changePosition reorders only items.
	 */
	public void setVector(int fundType){
    	if(fundType==1){//开基
    		vector =Utility.getInstance().openFundVector;
    	}else if(fundType==0){//封基
    		vector=Utility.getInstance().closeFundVector;
    	}else if(fundType==2){
    		vector =Utility.getInstance().moneyFundVector;
    	}
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DebugLog.i("pyj", "=======edit adapter====="+position);
		try {
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.myfundeditlist, null);
				DebugLog.i("pyj", "======convertView====="+position);
				holder = new MyFundEditAdapter.ViewHolder();

				holder.btnmyfundedit = (ImageView) convertView
						.findViewById(R.id.btnmyfundedit);
				holder.myfundname = (TextView) convertView
						.findViewById(R.id.myfundname);
				holder.myfundcode = (TextView) convertView
						.findViewById(R.id.myfundcode);
				holder.dragIcon = (ImageView) convertView
						.findViewById(R.id.icon);
				holder.delbtn = (Button) convertView.findViewById(R.id.delbtn);
				// The width is captured only while delWidth is still 0; once a nonzero value is
				// read, later inflations keep it.
				if (delWidth == 0) {
					delWidth = holder.delbtn.getWidth();
				}
				convertView.setTag(holder);
			} else {
				holder = (MyFundEditAdapter.ViewHolder) convertView.getTag();
			}
		} catch (Exception e) {

		}
		// A position past the end of items gets its view back without binding.
		if (items != null && items.size() > position) {

			final FundDataContext tmpFund = (FundDataContext) items.get(position);
			holder.myfundname.setText(tmpFund.getFundname());
			holder.myfundcode.setText("(" + tmpFund.getFundcode() + ")");
			String code = tmpFund.getFundcode();
			boolean b = false;
			Object objB = isFocusedMap.get(code);
			if (objB != null) {
				b = (Boolean) objB;
			}
			// Both branches set all three views, so a recycled row never keeps another fund's
			// state.
			if (b) {
				holder.btnmyfundedit.setBackgroundResource(R.drawable.predelete);
				holder.dragIcon.setVisibility(View.GONE);
				holder.delbtn.setVisibility(View.VISIBLE);
			} else {
				holder.btnmyfundedit.setBackgroundResource(R.drawable.delete);
				holder.dragIcon.setVisibility(View.VISIBLE);
				holder.delbtn.setVisibility(View.GONE);
			}
			// Listeners are replaced on every bind and capture this call's position and fund, so a
			// click acts on the row as it was last bound.
			holder.btnmyfundedit.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					tmpFund.getFundcode();
					selectedPosition=position;
					dialog();
				}
			});
			// Unlike the edit button, this one opens the dialog only while the row's flag is true.
			holder.delbtn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					String innerCode = tmpFund.getFundcode();
					boolean b = false;
					Object objB = isFocusedMap.get(innerCode);
					if (objB != null) {
						b = (Boolean) objB;
					}
					if (b == true) {
						selectedPosition=position;
						dialog();
					}
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		ImageView btnmyfundedit;
		TextView myfundname;
		TextView myfundcode;
		ImageView dragIcon;
		Button delbtn;

	}

	/**
	 * Copies the selected fund's name and code into fields because the positive listener runs
	 * later and reads them from there; a later dialog() call overwrites them.
	 */
	protected void dialog() {

		fundName=((FundDataContext) items.get(selectedPosition)).getFundname();
		fundCode=((FundDataContext) items.get(selectedPosition)).getFundcode();
		AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
		builder.setMessage("确认删除 " + fundName + " 吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("删 除", positiveButtonListener);
		builder.setNeutralButton("取 消", neutralButtonListener);
		builder.create().show();

	}

	/**
	 * Order matters: record the code in delCode, clear its flag, delete it locally, and call the
	 * remote delete only if the local delete returned true. Only then remove the row from items
	 * (the adapter's own list) and refresh. activityContext must be a MyFundEditActivity, or
	 * the cast throws.
	 */
	public DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			MyFundEditActivity my =(MyFundEditActivity)activityContext;
			if (delCode == null) {
				delCode = new Vector<String>();
			}
			delCode.add(fundCode);
			isFocusedMap.remove(fundCode);

			boolean boo = Utility.getInstance().deleteStockRecent(fundCode,my.fundType);
			if (boo) {
				Utility.addOrDeleteToRemoteFund(context,fundCode, false);
			}
			remove(selectedPosition);

		}
	};
	
	/**
	 * Deletes by index from the adapter's own list and redraws; the index must be in range.
	 */
	public void remove(int position){
		items.remove(position);
		notifyDataSetChanged();
	}
	
	public DialogInterface.OnClickListener neutralButtonListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};


	/**
	 * Moves one element. For example, with items [A,B,C,D], from 1 and to 3: removing B gives
	 * [A,C,D], and adding at 3 gives [A,C,D,B]. to must not exceed the size after removal, or add
	 * throws.
	 */
	public void changePosition(int from, int to) {
		if(items!=null&&items.size()>from){
		Object obj = items.remove(from);
		items.add(to, obj);
		if(vector!=null){
			Utility.swapStockRecentItem(from, to, vector);
		}
		notifyDataSetChanged();
		}
	}

	@Override
	public String setLayoutName() {
		return null;
	}

	@Override
	public void setViewsProperty() {

	}

}
