/*
 * Fund search screen: on setup it loads the saved search history from shared preferences, wires
 * the query box, the history list and three hot-fund rows, and fetches up to three recommended
 * funds over the network. Typing filters a local fund list into searchList, and msgHandler then
 * points the shared HistoryListAdapter at either those matches or the saved history. Tapping a
 * five-field list item or a loaded hot row builds a FundDataContext, stores it in
 * Utility.selectFund, opens LiCaiKeSingleActivity with a one-entry bundle and finishes this
 * screen. A picked list item is appended to the ';'-separated history string unless it is already
 * present.
 */
package com.talrilia.mobile.licaike;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.talrilia.mobile.licaike.adapter.HistoryListAdapter;
import com.talrilia.mobile.licaike.bean.HotSerchFund;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.search.LocalSearchFilter;
import com.talrilia.mobile.licaike.search.StockBaseInfoTableUtil;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.network.manager.NetWorkTaskManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiCaiKeSerchActivity extends SystemSearchActivity {

	/**
	 * Static, so the last non-empty trimmed query outlives this instance. It is only written while
	 * the text is non-empty, and it is handed back to the adapter when the box is cleared.
	 */
	public static String searchtext = "";
	private Button btnCancel, clearHis;
	public List<String> searchList = new ArrayList<String>();
	public List<String> searchHisList = new ArrayList<String>();
	protected boolean isShowAddBtn = true;// 是否显示添加按钮--默认显示
	private EditText searchTextView;
	private HistoryListAdapter hAdapter;
	private ListView historyList;
	private LinearLayout hotLay1, hotLay2, hotLay3;
	private TextView hot1, hot2, hot3, hot13monthrate, hot23monthrate,
			hot33monthrate, hotSearch, searchHis;
	private LinearLayout hotContent;
	private SharedPreferences share;
	private String searchStr;
	private Toast toast;
	private boolean isSearchResult;
	/**
	 * Filled by the recommendation response. The slots stay null until then, which onClick checks
	 * before opening a hot fund.
	 */
	private HotSerchFund[] hots = new HotSerchFund[3];

	@Override
	public void setViewsProperty() {
		super.setViewsProperty();
		setContentView(R.layout.serch_layout);
		share = LiCaiKeSerchActivity.this.getSharedPreferences("SERCH_HIS",
				Context.MODE_PRIVATE);
		// History is one string of entries joined by ';'. For example, "a;b" yields two rows, and
		// empty pieces from leading or doubled separators are skipped below.
		searchStr = share.getString("SEARCH_HISTORY", "");
		String[] strs = searchStr.split(";");
		if (strs != null) {
			for (int i = 0; i < strs.length; i++) {
				if (strs[i] != null && !strs[i].equals("")) {
					searchHisList.add(strs[i]);
				}
			}
		}

		searchTextView = (EditText) findViewById(R.id.searchTextView);
		searchTextView.addTextChangedListener(searchtextwatcher);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// This one adapter later shows either the history list or searchList, switched through
		// setSearchList.
		hAdapter = new HistoryListAdapter(searchHisList, this, isShowAddBtn);

		historyList = (ListView) findViewById(R.id.serch_hislistId);
		historyList.setAdapter(hAdapter);
		historyList.setOnItemClickListener(gridListener);

		// A single reusable toast lets the no-match message be replaced or cancelled on each
		// keystroke instead of stacking.
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		hotSearch = (TextView) findViewById(R.id.hotsearchTitle);
		hotContent = (LinearLayout) findViewById(R.id.hotsearchContent);
		// The hot-fund block stays hidden until the handler below has three funds to show.
		hotContent.setVisibility(View.GONE);
		hotSearch.setVisibility(View.GONE);

		hotLay1 = (LinearLayout) findViewById(R.id.hotLay1);
		hotLay2 = (LinearLayout) findViewById(R.id.hotLay2);
		hotLay3 = (LinearLayout) findViewById(R.id.hotLay3);
		hotLay1.setOnClickListener(this);
		hotLay2.setOnClickListener(this);
		hotLay3.setOnClickListener(this);

		hot1 = (TextView) findViewById(R.id.hot1);
		hot2 = (TextView) findViewById(R.id.hot2);
		hot3 = (TextView) findViewById(R.id.hot3);
		hot13monthrate = (TextView) findViewById(R.id.hot13monthrate);
		hot23monthrate = (TextView) findViewById(R.id.hot23monthrate);
		hot33monthrate = (TextView) findViewById(R.id.hot33monthrate);
		searchHis = (TextView) findViewById(R.id.searchHis);
		clearHis = (Button) findViewById(R.id.deleteHisId);
		clearHis.setOnClickListener(this);

		btnCancel = (Button) findViewById(R.id.cancelId);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utility.getInstance().saveMyFund(LiCaiKeSerchActivity.this);
				LiCaiKeSerchActivity.this.finish();
			}
		});
		isSearchResult = false;
		// The response is only used when "result" equals "S" and a "fundList" is present. The
		// error callback does nothing, so on failure the hot block stays hidden.
		String url = "http://emall.fundsite.example/weixin/publicweb/getSearchRcmdFunds";
		StringRequest request = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {// 请求成功的回调

					@Override
					public void onResponse(String response) {
						DebugLog.i("tags", response);
						JSONObject jObj;
						try {
							jObj = new JSONObject(response);
							if (jObj.has("result")
									&& jObj.getString("result").equals("S")) {
								if (jObj.has("fundList")) {
									JSONArray jary = new JSONArray(
											jObj.getString("fundList"));
									if (hots == null || hots.length != 3) {
										hots = new HotSerchFund[3];
									}
									// Only the first three entries are parsed. FUNDCODE, FUNDTYPE
									// and MONTH3RISERATE are read with getString, so a missing one
									// throws JSONException and stops the loop; FUNDNAME and
									// FUNDORDERS are optional.
									for (int i = 0; i < jary.length(); i++) {
										if (i < 3) {
											JSONObject hot = (JSONObject) jary
													.get(i);
											HotSerchFund hotsi = new HotSerchFund();
											hotsi.setFundcode(hot
													.getString("FUNDCODE"));
											if (hot.has("FUNDNAME")) {
												hotsi.setFundname(hot
														.getString("FUNDNAME"));
											}
											hotsi.setFundtype(hot
													.getString("FUNDTYPE"));
											if (hot.has("FUNDORDERS")) {
												hotsi.setFundorders(hot
														.getInt("FUNDORDERS"));
											}
											hotsi.setMonth3riserate(hot
													.getString("MONTH3RISERATE"));
											hots[i] = hotsi;
										}
										// The UI update is posted only on reaching index 2, so a
										// list with fewer than three funds never shows the hot
										// block.
										if (i == 2) {
											handler.sendEmptyMessage(0);
										}
									}
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {// 请求失败的回调

					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
		// Caching is turned off so that each visit requests a fresh recommendation list.
		request.setShouldCache(false);
		NetWorkTaskManager.addStringRequest(request);
	}

	/**
	 * Runs once hots[0..2] are filled. The value 0 passed to setVisibility is View.VISIBLE.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			hotContent.setVisibility(0);
			hotSearch.setVisibility(0);
			hot1.setText(hots[0].getFundname());
			hot13monthrate.setText(hots[0].getMonth3riserate());
			hot2.setText(hots[1].getFundname());
			hot23monthrate.setText(hots[1].getMonth3riserate());
			hot3.setText(hots[2].getFundname());
			hot33monthrate.setText(hots[2].getMonth3riserate());
		};
	};

	private TextWatcher searchtextwatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		// On each edit the previous matches are cleared, the shared stock list is filtered by the
		// text, and the hot and history sections are toggled. Message 0 is then posted so
		// msgHandler rebinds the adapter.
		public void afterTextChanged(Editable s) {
			searchList.clear();
			DebugLog.i("afterTextChanged", "=========afterTextChanged====="
					+ StockBaseInfoTableUtil.stockList.size());
			if (!"".equals(s.toString())) {
				LocalSearchFilter.filter(StockBaseInfoTableUtil.stockList,
						searchList, s);
				if (!"".equals(s.toString()) && searchList.size() < 1) {
					toast.setText("无此基金");
					toast.show();
				} else {
					toast.cancel();
				}
				searchtext = s.toString().trim();
				// With matches, the hot and history sections are hidden and the list shows the
				// results. With none, those sections reappear and message 0 binds the empty
				// searchList.
				if (searchList.size() != 0) {
					hotSearch.setVisibility(View.GONE);
					hotContent.setVisibility(View.GONE);
					searchHis.setVisibility(View.GONE);
					clearHis.setVisibility(View.GONE);
					isSearchResult = true;
				} else {
					hotSearch.setVisibility(View.VISIBLE);
					hotContent.setVisibility(View.VISIBLE);
					searchHis.setVisibility(View.VISIBLE);
					clearHis.setVisibility(View.VISIBLE);
					isSearchResult = false;
				}
				Message m = new Message();
				m.what = 0;// 基金搜索
				msgHandler.sendMessage(m);
				DebugLog.i("tags", "=========afterTextChanged====="
						+ searchList.size());

			} else {
				// Empty text puts the saved history back in the list. The hot and history headers
				// keep whatever visibility the last non-empty edit left.
				searchList.clear();
				hAdapter.setSearchList(searchHisList);
				hAdapter.setSearchtext(searchtext);
				hAdapter.notifyDataSetChanged();

			}
		}
	};

	/**
	 * Message 0 switches the adapter to the current matches and passes it the trimmed box text.
	 * Any exception here is swallowed.
	 */
	Handler msgHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 0:
					hAdapter.setSearchList(searchList);
					hAdapter.setSearchtext(searchTextView.getText().toString()
							.trim());
					hAdapter.notifyDataSetChanged();
					break;
				}
			} catch (Exception e) {
			}
			super.handleMessage(msg);
		}
	};

	private AdapterView.OnItemClickListener gridListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			DebugLog.i("tags", "===========onItemClick===="
					+ position);
			try {
				// Items are comma-separated, and only those with exactly five fields open a fund.
				// Field 0 is the code, field 1 the name and field 3 the type; for example,
				// "000001,Fund,x,2,y" gives code 000001 and type 2.
				String item = (String) parent.getItemAtPosition(position);
				String[] info = item.split(",");
				DebugLog.i("tags", "===========info===="
						+ parent.getItemAtPosition(position));
				if (info != null && info.length == 5) {
					String hStr = share.getString("SEARCH_HISTORY", "");
					boolean isDum = false;
					// The duplicate check only runs when history already has entries. A duplicate
					// is still appended to hStr but is never saved, so the stored history stays
					// unchanged.
					if (!hStr.equals("")) {
						for (int i = 0; i < searchHisList.size(); i++) {
							if (item.equals(searchHisList.get(i))) {
								isDum = true;
							}
						}
						hStr = hStr + ";" + item;
					} else {
						hStr = item;
					}
					if (!isDum) {
						share.edit()
								.putString("SEARCH_HISTORY", hStr).commit();
					}
					hiddenSysetemKeyBroad();
					FundDataContext fc = new FundDataContext();
					fc.setFundcode(info[0]);
					fc.setFundname(info[1]);
					int fundType = -1;
					try {
						// A non-numeric type field leaves fundType at -1.
						fundType = Integer.parseInt(info[3]);
					} catch (Exception e) {
					}
					fc.setFundType(fundType);
					// The selection is published through the static Utility.selectFund as well as
					// through the intent extras.
					Utility.selectFund = fc;
					Intent intent = new Intent();
					intent.putExtras(buildMoveBundle(fc));
					intent.setClass(LiCaiKeSerchActivity.this,
							LiCaiKeSingleActivity.class);
					startActivity(intent);
					// Finishing drops the search screen from the back stack.
					finish();
				}
			} catch (Exception e) {
			}
		}

	};

	@Override
	public void clearData() {
	}

	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public void nightModeScene() {
	}

	@Override
	public void dayModeScene() {
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return null;
	}

	@Override
	public boolean isRegisterReceiver() {
		return false;
	}

	@Override
	public boolean isNeedBindService() {
		return false;
	}

	@Override
	public boolean isMainActivity() {
		return false;
	}

	/**
	 * 构建Bundle
	 * 
	 * @param selected
	 * @return
	 */
	public Bundle buildMoveBundle(FundDataContext selected) {
		// Packs the fund as "type,code,name" in a one-element list, with index 0 selected. For
		// example, type -1, code 000001 and name Fund give "-1,000001,Fund".
		ArrayList<String> allFund = new ArrayList<String>();
		allFund.add(selected.getFundType() + "," + selected.getFundcode() + ","
				+ selected.getFundname());
		Bundle bundle = new Bundle();
		// 要跳转页面的下标
		bundle.putInt("curFundIndex", 0);
		bundle.putStringArrayList("allFund", allFund);
		return bundle;
	}

	@Override
	public void onClick(View view) {
		int i = 0;
		// The hot rows map to hots indexes 0 to 2. The clear button wipes the whole "SERCH_HIS"
		// preferences file and the in-memory history, then returns. Any other id leaves i at 0.
		switch (view.getId()) {
		case R.id.hotLay1:
			i = 0;
			break;
		case R.id.hotLay2:
			i = 1;
			break;
		case R.id.hotLay3:
			i = 2;
			break;
		case R.id.deleteHisId:
			share.edit().clear().commit();
			searchHisList.clear();
			hAdapter.notifyDataSetChanged();
			return;
		default:
			break;
		}
		// Before the recommendation response arrives the slots are null, so taps on hot rows are
		// ignored.
		if (hots[i] == null) {
			return;
		}
		hiddenSysetemKeyBroad();
		FundDataContext fc = new FundDataContext();
		fc.setFundcode(hots[i].getFundcode());
		fc.setFundname(hots[i].getFundname());
		int fundType = -1;
		try {
			fundType = Integer.parseInt(hots[i].getFundtype());
		} catch (Exception e) {
		}
		fc.setFundType(fundType);
		Utility.selectFund = fc;
		Intent intent = new Intent();
		intent.putExtras(buildMoveBundle(fc));
		intent.setClass(LiCaiKeSerchActivity.this, LiCaiKeSingleActivity.class);
		startActivity(intent);
		finish();
	}
}
