/*
 * Binds fund rows (name, code, net values, colour-coded growth rates, date, watch star, buy and
 * fixed-investment buttons) into a slidable list whose header has seven sortable columns. getView
 * creates or reuses a row, stores its ViewHolder in the shared holder field, stamps the adapter's
 * fund type on the item and calls setValue, which reads that field. Header clicks become a sort
 * code and direction passed to the SortListener, and star clicks add the fund to or remove it from
 * the local watch list, then sync the change remotely.
 */
package com.talrilia.mobile.licaike.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrilia.mobile.licaike.LiCaiKeLoginActivity;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.listener.SortListener;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.ui.component.SlidableListAdapter;
import com.talrilia.ui.component.SlidableListItem;
import com.talrilia.ui.component.SlidableListView;

import java.util.ArrayList;
import java.util.List;

public class OpenCloseFundAdapter extends SlidableListAdapter implements View.OnClickListener{
	private Button unitValue;//最新净值
	private Button dayGrowthRate;//日增长率
	private Button totalValue;//累计净值
	private Button weekGrowthRate;//周增长率
	private Button monthGrowthRate;//月增长率
	private Button seasonGrowthRate;//季增长率
	private Button yearsGrowthRate;//年增长率
	private ImageView arrowUnitValue,arrowDayGrowThRate,arrowTotalValue,arrowWeekGrowthRate,arrowMonthGrowthRate,arrowseasonGrowthRate,arrowYearsGrowthRate;//排序箭头
	
	/**
	 * Sort code of the column last clicked (2 to 8, see onClick); reset() sets it to -1 so the
	 * next click counts as a new column.
	 */
	private int sortType;
	/**
	 * Direction passed to the SortListener: a new column always gets 1, and each repeated click on
	 * the same column flips it.
	 */
	private int requestType;
	
	private SortListener sortListener;
	private Resources res;
	private ColorStateList cslBlack,cslRed,cslGreen;
	/**
	 * Width ratios handed to SlidableListItem.setChildViewWidth with the screen width; the header
	 * and every row get the same array so their columns line up.
	 */
	private float[] childViewWidthRate;//每个子item的位置占比
	/**
	 * Shared by getView, setValue and setBuyPledgeShow; it points at the row most recently bound,
	 * so setValue must run right after getView assigns it.
	 */
	private ViewHolder holder=null;
	private RelativeLayout _top_cuozuo;
	/**
	 * Read by setValue on every bind, so changing it affects rows as they are next bound.
	 */
	private boolean isShow_buy_pledge=true;
	private int FUND_TYPE;
	 private boolean updateFlag=false;//为true，表示正在修改列表不可再修改
	/**
	 * Codes of the saved open-fund watch list, filled by setFUND_TYPE; setValue removes each code
	 * once it has marked the matching fund.
	 */
	private ArrayList<String> codeArys;
	
	public int getFUND_TYPE() {
		return FUND_TYPE;
	}

	/**
	 * Besides storing the type, rebuilds codeArys from the comma-separated watch-list string, e.g.
	 * "000001,110022" gives two codes.
	 */
	public void setFUND_TYPE(int fUND_TYPE) {
		this.FUND_TYPE = fUND_TYPE;
		String str = Utility.getFundStr(Utility.getInstance()
				.openFundVector);//获取是开放基金的自选股列表
		if(codeArys==null)
			codeArys = new ArrayList<String>();
		// The list is cleared first, so a null string leaves it empty and no fund gets starred
		// from it.
		codeArys.clear();
		if(str!=null){
			String[] strs = str.split(",");
			DebugLog.i("tags", "codeStrs[0]="+strs[0]);
			for (int i = 0; i < strs.length; i++) {
				codeArys.add(strs[i]);
			}
		}
	}

	public OpenCloseFundAdapter(Activity c,List<?> items,ListView lV)
	{
		super(c, items, lV);
	}
	public OpenCloseFundAdapter(Context context, List<?> items) 
	{
		super(context, items);
	}

	public OpenCloseFundAdapter(Context context, List<?> items, SlidableListView lV) 
	{
		super(context, items, lV);
	}
	
	@Override
	public String setLayoutName() {
		return null;
	}

	/**
	 * Loads the red, green and black colour lists used by setTextViewValue, builds the header row
	 * and finds its sort buttons and arrows; setSortListener and onClick depend on these fields
	 * being set.
	 */
	@Override
	public void setViewsProperty() {
		res = mContext.getResources();
		cslRed=(ColorStateList)(res.getColorStateList(R.color.color_drgable_listview_red));
		cslGreen=(ColorStateList)(res.getColorStateList(R.color.color_drgable_listview_green));
		cslBlack=(ColorStateList)(res.getColorStateList(R.color.color_drgable_listview_code));
		headView = new SlidableListItem(mContext, getHeadLayoutID());//head布局
		// Nine equal ratios, one per child view in the row layouts.
		childViewWidthRate = new float[]{0.330f,0.330f,0.330f,0.330f,0.330f,0.330f,0.330f,0.330f,0.330f};
		headView.setChildViewWidth(childViewWidthRate, Utility.screenWidth);
		// Starting direction; the first header click is a new column anyway, so it sends 1.
		requestType = 0;
		// A failed lookup is only printed, so any field not yet assigned stays null.
		try {
			
			unitValue = (Button)headView.findViewById(R.id.unitValueBtn);
			dayGrowthRate = (Button)headView.findViewById(R.id.dayGrowthRateBtn);
			totalValue = (Button)headView.findViewById(R.id.totalValueBtn);
			weekGrowthRate = (Button)headView.findViewById(R.id.weekGrowthRateBtn);
			monthGrowthRate = (Button)headView.findViewById(R.id.monthGrowthRateBtn);
			seasonGrowthRate = (Button)headView.findViewById(R.id.seasonGrowthRateBtn);
			yearsGrowthRate = (Button)headView.findViewById(R.id.yearsGrowthRateBtn);
			
			arrowUnitValue = (ImageView)headView.findViewById(R.id.arrowUnitValue);
			arrowDayGrowThRate = (ImageView)headView.findViewById(R.id.arrowDayGrowThRate);
			arrowTotalValue = (ImageView)headView.findViewById(R.id.arrowTotalValue);
			arrowWeekGrowthRate = (ImageView)headView.findViewById(R.id.arrowWeekGrowthRate);
			arrowMonthGrowthRate = (ImageView)headView.findViewById(R.id.arrowMonthGrowthRate);
			arrowseasonGrowthRate = (ImageView)headView.findViewById(R.id.arrowseasonGrowthRate);
			arrowYearsGrowthRate = (ImageView)headView.findViewById(R.id.arrowYearsGrowthRate);
			_top_cuozuo = (RelativeLayout) headView.findViewById(R.id.top_cuozuo_btn);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getHeadLayoutID() {
	
		return R.layout.openclosefundlisthead;
	}

	@Override
	public int getItemLayoutID() {
		return R.layout.openclosefundlistitem;
	}
	/**
	 * Applies the view-holder pattern: a new row is inflated with the shared column widths and its
	 * holder is stored as the view tag, while a recycled row gets its holder back from the tag.
	 * Exceptions are swallowed, so a row can come back partly filled.
	 */
	@Override
	public View getView(final int pos, View convertView, ViewGroup parent)
	{
		 DebugLog.i("pyj", "=========getView====="+pos);
		 try {
			if (convertView == null) {
				convertView = new SlidableListItem(mContext, getItemLayoutID());
				((SlidableListItem) convertView).setChildViewWidth(childViewWidthRate, Utility.screenWidth);	
				 holder = new ViewHolder();
				 holder.star = (ImageView) convertView.findViewById(R.id.star);
				 holder.fundname = (TextView) convertView
						.findViewById(R.id.fundnameTV);
				 holder.fundcode = (TextView) convertView
						.findViewById(R.id.fundcodeTV);
				 holder.unitValue = (TextView) convertView
						.findViewById(R.id.unitValueTV);
				 holder.dayGrowthRate = (TextView) convertView
						.findViewById(R.id.dayGrowthRateTV);
				 holder.totalValue = (TextView) convertView
						.findViewById(R.id.totalValueTV);
				holder.weekGrowthRate = (TextView) convertView
						.findViewById(R.id.weekGrowthRateTV);
				holder.monthGrowthRate = (TextView) convertView
						.findViewById(R.id.monthGrowthRateTV);
				holder.seasonGrowthRate = (TextView) convertView
						.findViewById(R.id.seasonGrowthRateTV);
				holder.yearsGrowthRate = (TextView) convertView
						.findViewById(R.id.yearsGrowthRateTV);
				holder.time = (TextView) convertView
				.findViewById(R.id.timeTV);

				holder.btn_buy = (Button) convertView.findViewById(R.id.bt_Buy);
				holder.btn_pledge = (Button) convertView.findViewById(R.id.bt_fundPledge);
				holder._layout = (LinearLayout) convertView.findViewById(R.id.but_pledge_view);
				//不给开基和分级设置可点击
				if(holder.btn_buy!=null&& holder.btn_pledge!=null){
					holder.btn_buy.setEnabled(false);
					holder.btn_pledge.setEnabled(false);
				}

				// getTag on recycled rows returns this holder, so the lookups run only once per
				// row view.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (items != null && items.size() > pos) {
				FundDataContext tmpFund = (FundDataContext) items.get(pos);
				// The item's type is overwritten with the adapter's FUND_TYPE before binding, so
				// deleteFund, addFund and isHaveStock all see that type.
				tmpFund.setFundType(FUND_TYPE);
				setValue(tmpFund,pos);
				// After this block the flag is true when the item at pos is not null.
				isDataNull = false;
				if (tmpFund != null) {
					isDataNull = true;
				}
			}
		} catch (Exception e) {
		}
		return convertView;
	}
	
	private void setListener()
	{
		
	}
	/**
	 * Fills the current holder from one fund; empty fields show "--" and growth rates are coloured
	 * by sign. pos is stored as the button tag and captured by the star listener to update items.
	 */
	@SuppressLint("ResourceAsColor")
	private void setValue(FundDataContext tmpFund,int pos){
		if (tmpFund != null) {
			int _type =0;
			_type = tmpFund.getFundType();
			String fundname = tmpFund.getFundname();//基金名称
			
				if(!CommonUtils.isNull(fundname)){
					holder.fundname.setText(fundname);
				}else{
					holder.fundname.setText("--");
				}
				final String fundCode=tmpFund.getFundcode();
				if(!CommonUtils.isNull(fundCode)){
					holder.fundcode.setText(fundCode);
				}else{
					holder.fundcode.setText("--");
				}
			
			String unitValue = tmpFund.getUnitValue();//最新净值
			if(!CommonUtils.isNull(unitValue)){
				holder.unitValue.setText(unitValue);
			}else{
				holder.unitValue.setText("--");
			}
			
			String dayGrowthRate = tmpFund.getDayGrowthRate();//日增长率
			setTextViewValue(holder.dayGrowthRate, dayGrowthRate);
			String weekGrowthRate = tmpFund.getWeekGrowthRate();//周增长率
			setTextViewValue(holder.weekGrowthRate, weekGrowthRate);
			String monthGrowthRate = tmpFund.getMonthGrowthRate();//月增长率
			setTextViewValue(holder.monthGrowthRate, monthGrowthRate);
			String seasonGrowthRate = tmpFund.getSeasonGrowthRate();//季增长率
			setTextViewValue(holder.seasonGrowthRate, seasonGrowthRate);
			String yearsGrowthRate = tmpFund.getYearsGrowthRate();//年增长率
			setTextViewValue(holder.yearsGrowthRate, yearsGrowthRate);
			
			String totalValue = tmpFund.getTotalValue();//累计净值
			if(!CommonUtils.isNull(totalValue)){
				holder.totalValue.setText(totalValue);
			}else{
				holder.totalValue.setText("--");
			}
			
			String time = tmpFund.getTime();
			if(!CommonUtils.isNull(time)){
				holder.time.setText(time);
			}else{
				holder.time.setText("--");
			}
			// Applied per bind, so the header's button area and this row's button area switch
			// together.
			setBuyPledgeShow(isShow_buy_pledge);				
			//购买和定投                    ------>开放式基金
						String buyok=tmpFund.getBuyOK();
						String Pledge=tmpFund.getPledgeOK();
						// Position tags and enabled states are set only when both flags and both
						// buttons are present; otherwise the buttons are disabled.
						if(buyok!=null&&Pledge!=null&&holder.btn_buy!=null&&holder.btn_pledge!=null){	
							holder.btn_buy.setTag(pos);
							holder.btn_pledge.setTag(pos);
								holder.btn_buy.setEnabled(false);//不能点击
								holder.btn_pledge.setEnabled(false);//不能点击
							
							// Only the exact string "1" enables the button; any other value shows
							// the disabled background.
							if(buyok.contentEquals("1"))
							{
								holder.btn_buy.setBackgroundResource(R.drawable.goumai_bg);
								holder.btn_buy.setText("购买");
								holder.btn_buy.setEnabled(true);//能点击
								holder.btn_buy.setTextColor(mContext.getResources().getColor(R.color.white));
							}else{
								holder.btn_buy.setBackgroundResource(R.drawable.goumai_disable);
								holder.btn_buy.setText("购买");
								holder.btn_buy.setEnabled(false);//不能点击
								holder.btn_buy.setTextColor(mContext.getResources().getColor(R.color.white));
							}
							if(Pledge.contentEquals("1"))
							{
								holder.btn_pledge.setBackgroundResource(R.drawable.dingtou_bg);
								holder.btn_pledge.setText("定投");
								holder.btn_pledge.setEnabled(true);//能点击
								holder.btn_pledge.setTextColor(mContext.getResources().getColor(R.color.white));
							}else{
								holder.btn_pledge.setBackgroundResource(R.drawable.goumai_disable);
								holder.btn_pledge.setText("定投");
								holder.btn_pledge.setEnabled(false);//不能点击
								holder.btn_pledge.setTextColor(mContext.getResources().getColor(R.color.white));
							}
						}else if(holder.btn_buy!=null&&holder.btn_pledge!=null){
							holder.btn_buy.setEnabled(false);//不能点击
							holder.btn_pledge.setEnabled(false);//不能点击
						}
						
			
			// A fund whose code is in codeArys is marked starred and the code is removed, so each
			// saved code marks a single fund once; later binds use the isShou flag kept on the
			// item.
			if(codeArys!=null&&codeArys.size()>0){
				int index = codeArys.indexOf(tmpFund.getFundcode());
				if(index!=-1){
					tmpFund.setShou(true);
					codeArys.remove(index);
				}
			}
				final int p = pos;
				// Selection is set on every bind because recycled rows keep the previous fund's
				// star state.
				if(tmpFund.isShou()){
					holder.star.setSelected(true);
				}else{
					holder.star.setSelected(false);
				}
				final FundDataContext tempFund = tmpFund;
				// Toggles the star, writes the new state to the item at p so it survives
				// recycling, then adds or removes the fund through onClickAddStockLayout.
				holder.star.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						DebugLog.i("tags", "=========onClick");
						ImageView imag = (ImageView)v;
						imag.setSelected(!imag.isSelected());
						((FundDataContext)items.get(p)).setShou(imag.isSelected());
						onClickAddStockLayout(tempFund);
					}
				});
						// Same condition as the enabling block above, so click handlers are
						// attached only when both flags and both buttons exist.
						if(buyok!=null&&Pledge!=null&&holder.btn_buy!=null&&holder.btn_pledge!=null){
					//购买
					holder.btn_buy.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Opens the login activity with the fund code, type "bye" and fuc
							// 13000.
							Intent intent = new Intent();
							intent.setClass(context, LiCaiKeLoginActivity.class);
							intent.putExtra("fundCode", fundCode);
							intent.putExtra("type", "bye");
							intent.putExtra("fuc", 13000);
							// The cast requires the adapter's context to be an Activity for the
							// fade transition.
							context.startActivity(intent);
							((Activity)context).overridePendingTransition(
									android.R.anim.fade_in, android.R.anim.fade_out);
						}
					});
					//定投
					holder.btn_pledge.setOnClickListener(new View.OnClickListener() {
	
						
						@Override
						public void onClick(View v) {
							// Opens the login activity for a fixed investment, with type "fix" and
							// the fund code.
							Intent intent = new Intent(context,LiCaiKeLoginActivity.class);

							intent.putExtra("LiCaiKeFundCastWebView",
									"MainProductActivity");
							intent.putExtra("type", "fix");
							intent.putExtra("fundCode",fundCode);
							context.startActivity(intent);
							((Activity)context).overridePendingTransition(
									android.R.anim.fade_in, android.R.anim.fade_out);
						}
					});			
						}
		}
	}		
		/**
		 * Caches the row's child views so rebinding skips findViewById; one instance per row view,
		 * kept in its tag.
		 */
		class ViewHolder {
			TextView fundname;
			TextView  fundcode;
			TextView unitValue;
			TextView dayGrowthRate;
			TextView totalValue;
			TextView weekGrowthRate;
			TextView monthGrowthRate;
			TextView seasonGrowthRate;
			TextView yearsGrowthRate;
			TextView time;
			ImageView star;
			Button btn_buy;
			Button btn_pledge;
			LinearLayout _layout;
		}

	/**
	 * Strips "%", parses the rest and picks colour and text by sign. For example, "1.25%" gives
	 * 1.25, red, shown as "+1.25%"; "-0.5%" stays as is, green; "0" shows black "0.00%";
	 * unparsable text shows black "--".
	 */
	private void setTextViewValue(TextView tv,String text){
		
		if(CommonUtils.isNull(text)){
			tv.setTextColor(cslBlack);
			tv.setText("--");
		}else{
			// Only "%" is removed, so a leading "+" or "-" remains and Float.parseFloat reads the
			// sign.
			String temStr = text.replaceAll("%","");
			float f;
			try {
				f = Float.parseFloat(temStr);
				if(f>0){
					tv.setTextColor(cslRed);
					if(!text.startsWith("+"))
						tv.setText("+"+text);
					else
						tv.setText(text);
				}else if(f<0){
					tv.setTextColor(cslGreen);
					tv.setText(text);
				}else if(f==0){
					tv.setTextColor(cslBlack);
					tv.setText("0.00%");
				}
			} catch (NumberFormatException e) {
				tv.setTextColor(cslBlack);
				tv.setText("--");
			}
		}
	}
	/**
	 * Clears the list's slide state and hides every sort arrow; sortType -1 makes the next header
	 * click count as a new column and send direction 1.
	 */
	public void reset(){
		if(slidableListView!=null)
			slidableListView.reset();
		sortType = -1;
		if(arrowUnitValue!=null)arrowUnitValue.setVisibility(View.INVISIBLE);
		if(arrowDayGrowThRate!=null)arrowDayGrowThRate.setVisibility(View.INVISIBLE);
		if(arrowTotalValue!=null)arrowTotalValue.setVisibility(View.INVISIBLE);
		if(arrowWeekGrowthRate!=null)arrowWeekGrowthRate.setVisibility(View.INVISIBLE);
		if(arrowMonthGrowthRate!=null)arrowMonthGrowthRate.setVisibility(View.INVISIBLE);
		if(arrowseasonGrowthRate!=null)arrowseasonGrowthRate.setVisibility(View.INVISIBLE);
		if(arrowYearsGrowthRate!=null)arrowYearsGrowthRate.setVisibility(View.INVISIBLE);
	}
	/**
	 * Maps the clicked header button to a sort code (unit value 2, total value 3, day 4, week 5,
	 * month 6, season 7, year 8) and shows only that column's arrow. Example: after reset,
	 * clicking day sends sort(4,1) with the falling arrow; clicking day again sends sort(4,0) with
	 * the rising arrow, and a third click sends sort(4,1).
	 */
	@Override
	public void onClick(View v) {
		
		arrowUnitValue.setVisibility(View.INVISIBLE);
		arrowDayGrowThRate.setVisibility(View.INVISIBLE);
		arrowTotalValue.setVisibility(View.INVISIBLE);
		arrowWeekGrowthRate.setVisibility(View.INVISIBLE);
		arrowMonthGrowthRate.setVisibility(View.INVISIBLE);
		arrowseasonGrowthRate.setVisibility(View.INVISIBLE);
		arrowYearsGrowthRate.setVisibility(View.INVISIBLE);
		ImageView iv = null;
		int tempSortType = -1;
		switch(v.getId()){
		case R.id.unitValueBtn:
			tempSortType = 2;
			iv = arrowUnitValue;
			break;
		case R.id.dayGrowthRateBtn:
			tempSortType = 4;
			iv = arrowDayGrowThRate;
			break;
		case R.id.weekGrowthRateBtn:
			tempSortType = 5;
			iv = arrowWeekGrowthRate;
			break;
		case R.id.monthGrowthRateBtn:
			tempSortType = 6;
			iv = arrowMonthGrowthRate;
			break;
		case R.id.seasonGrowthRateBtn:
			tempSortType = 7;
			iv = arrowseasonGrowthRate;
			break;
		case R.id.yearsGrowthRateBtn:
			tempSortType = 8;
			iv = arrowYearsGrowthRate;
			break;
		case R.id.totalValueBtn:
			tempSortType = 3;
			iv = arrowTotalValue;
			break;
		}
		if(iv!=null)
			iv.setVisibility(View.VISIBLE);
		// Switching columns always starts in direction 1, whatever the previous column's state.
		if(tempSortType!=sortType){
			requestType = 1;
		}
		sortType=tempSortType;
		if(requestType==1){
			iv.setBackgroundResource(R.drawable.arrow_rfall);
		}else{
			iv.setBackgroundResource(R.drawable.arrow_grise);
		}
		if(sortListener!=null)
			sortListener.sort(sortType, requestType);
		// Flipped after notifying, so the next click on the same column sends the other direction.
		if(requestType==0)
			requestType=1;
		else requestType=0;
	}
	/**
	 * The seven header buttons get this adapter as their click handler only here, so header
	 * sorting does nothing before this call; it needs the buttons found by setViewsProperty.
	 */
	public void setSortListener(SortListener l){
		sortListener = l;
		unitValue.setOnClickListener(this);
		dayGrowthRate.setOnClickListener(this);
		totalValue.setOnClickListener(this);
		weekGrowthRate.setOnClickListener(this);
		monthGrowthRate.setOnClickListener(this);
		seasonGrowthRate.setOnClickListener(this);
		yearsGrowthRate.setOnClickListener(this);
	}
	/**
	 * Takes effect on rows bound afterwards, through setValue.
	 */
	public void setisShow_buy_pledge(boolean isShow)
	{
		isShow_buy_pledge =isShow;
	}
	/**
	 * Changes the row held in the holder field and the header area together, and only when both
	 * views exist.
	 */
	public void setBuyPledgeShow(boolean isShow)
	{
		if(holder!=null&&holder._layout!=null&&_top_cuozuo!=null){
			if(isShow)
			{
				holder._layout.setVisibility(View.VISIBLE);
				_top_cuozuo.setVisibility(View.VISIBLE);
			}else{
				holder._layout.setVisibility(View.GONE);
				_top_cuozuo.setVisibility(View.GONE);
			}
		}
	}
    /**点击添加自选股按钮*/
	public void onClickAddStockLayout(FundDataContext fund) {
		
		// The flag is set before the watch-list lookup, and addFund and deleteFund each clear it
		// again when they start.
		if (!updateFlag) {
			updateFlag = true;
			// A fund already in the local list for this code and type is deleted; otherwise it is
			// added.
			if (!Utility.getInstance().isHaveStock(fund.getFundcode(),fund.getFundType())) {
          addFund(fund);
         }
		else{
			deleteFund(fund);
		}
		}
	}
    /**
     * Saves the fund to the local watch list and, only when that reports success, mirrors the
     * addition to the remote list.
     */
    public void addFund(FundDataContext fund)
    {
            updateFlag = false;
            //添加到本地数据库
            String fundCode = fund.getFundcode();
            int fundType = fund.getFundType();
            // Type 0 is stored as 1, the same mapping deleteFund uses.
            if(fundType==0)
            	fundType = 1;
			String fundName = fund.getFundname();
			
			
			String str =Utility.getInstance().addStockRecent(fundCode,fundType,fundName,false);
			DebugLog.i("tags", "=============addfund======="+str);
			// The remote sync runs only when the returned message is the success text; any other
			// result leaves the remote list unchanged.
			if("添加成功".equals(str)){
				DebugLog.i("tags", "=============addfund=====1==");
				DebugLog.i("tags", "=============addfund===custId=="+SharedPreferencesManager.getLiCaiKeUserCustId(context));
				Utility.addOrDeleteToRemoteFund(context, fundCode, true);
			}
        }
    /**
     * Removes the fund from the local watch list; returns true only when the local delete
     * succeeds, and only then is the remote delete sent.
     */
    public boolean deleteFund(FundDataContext fund)
    {
    	boolean result = false;
    	 updateFlag = false;
         //从本地数据库删除
		String fundCode = fund.getFundcode();
		int fundType = fund.getFundType();
		if(fundType==0)
		fundType = 1;
		String fundName = fund.getFundname();
		boolean boo = Utility.getInstance().deleteStockRecent(fundCode, fundType);
		// A failed local delete skips the remote call and returns false.
		if(boo){
			Utility.addOrDeleteToRemoteFund(context, fundCode, false);
			result = true;
		}
		
	 return result;
   }

}
