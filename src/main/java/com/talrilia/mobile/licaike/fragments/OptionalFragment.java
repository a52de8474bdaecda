/*
 * Shows a title bar, an edit label, a search icon and two tab labels, and hosts a list fragment in
 * the zixuanListFra container. onCreateView builds the views and posts a message to handler. When
 * that message runs, handler marks the first tab selected and calls switchContent, which adds or
 * shows the shared HListViewFragment through the activity's support fragment manager. Clicking the
 * first tab runs the same restyle-and-switch path, and clicking the second tab restyles the two
 * labels.
 */
package com.talrilia.mobile.licaike.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的自选基金
 * 
 */
public class OptionalFragment extends Fragment implements OnClickListener {

	private TextView edit, recommendTextView, moreFunc;
	private ImageView serch, mainMenu, lccpMenu, lckMenu, moreMenu;

	/**
	 * Fragments to hide before another is shown; switchContent accepts it being null or empty.
	 */
	private List<Fragment> fragList;
	/**
	 * Created lazily by whichever of onClick or handler runs first, then reused, so the same
	 * instance is shown again instead of being added twice.
	 */
	private HListViewFragment listFragment;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = initView(inflater, container);
		return view;
	}

	private View initView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_optional_view, container, false);
		edit = (TextView) view.findViewById(R.id.tv_licaike_edit);
		edit.setVisibility(View.VISIBLE);
		edit.setText("编辑");
		edit.setOnClickListener(this);
		TextView tvName = (TextView) view.findViewById(R.id.tv_licaike_title);
		tvName.setVisibility(View.VISIBLE);
		tvName.setText("自选基金");
		
		serch = (ImageView) view.findViewById(R.id.searchs);
		serch.setVisibility(View.VISIBLE);
		serch.setOnClickListener(this);
		
		recommendTextView = (TextView) view.findViewById(R.id.recommendTextView);
		moreFunc = (TextView) view.findViewById(R.id.moreFunc);
		recommendTextView.setOnClickListener(this);
		moreFunc.setOnClickListener(this);

		moreFunc.setText("货币基金");
		recommendTextView.setText("普通基金");
		
		// The first tab starts out styled as selected: white text on the _p background.
		recommendTextView.setBackgroundResource(R.drawable.zuo_btn_bg_p);
		recommendTextView.setTextColor(Color.parseColor("#ffffff"));

		fragList = new ArrayList<Fragment>();
		// Posting here, rather than calling switchContent directly, defers the fragment
		// transaction until onCreateView has returned the inflated view that holds the
		// zixuanListFra container.
		handler.sendEmptyMessage(0);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// A selected tab gets the _p background with white text, and the other tab gets the _n
		// background with black text.
		case R.id.recommendTextView:
			moreFunc.setBackgroundResource(R.drawable.you_btn_bg_n);
			moreFunc.setTextColor(Color.parseColor("#000000"));

			recommendTextView.setBackgroundResource(R.drawable.zuo_btn_bg_p);
			recommendTextView.setTextColor(Color.parseColor("#ffffff"));
			if(listFragment==null){
				listFragment=new HListViewFragment();
			}
			switchContent(listFragment);
			break;
		case R.id.moreFunc:
			recommendTextView.setBackgroundResource(R.drawable.zuo_btn_bg_n);
			recommendTextView.setTextColor(Color.parseColor("#000000"));

			moreFunc.setBackgroundResource(R.drawable.you_btn_bg_p);
			moreFunc.setTextColor(Color.parseColor("#ffffff"));
			
			
			break;


		default:
			break;
		}

	}

	/**
	 * 切换到显示列表
	 * 
	 * @param fragment 要显示的列表
	 */

	public void switchContent(Fragment fragment) {
		// Uses the activity's manager, so the fragment must be attached, because getActivity() is
		// null otherwise.
		FragmentManager fragmanager = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = fragmanager.beginTransaction();
		 if(fragList!=null&&!fragList.isEmpty()){
				for(Fragment f:fragList){
					transaction.hide(f);
				}
			 }
			 // The first call adds the fragment. executePendingTransactions below runs the commit
			 // at once, so isAdded is already true on the next call and the fragment is shown
			 // rather than added again.
			 if (!fragment.isAdded()){
				 transaction.add(R.id.zixuanListFra,fragment).commit();
			 }else{
				 transaction.show(fragment).commit();
			 }
		 fragmanager.executePendingTransactions();

		DebugLog.i("tags", "========initView===end===");

	}

	/**
	 * 初始选中“普通基金”并显示其列表
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			moreFunc.setBackgroundResource(R.drawable.you_btn_bg_n);
			moreFunc.setTextColor(Color.parseColor("#000000"));
			
			recommendTextView.setBackgroundResource(R.drawable.zuo_btn_bg_p);
			recommendTextView.setTextColor(Color.parseColor("#ffffff"));
			if(listFragment==null){
				listFragment = new HListViewFragment();
			}
			switchContent(listFragment);
		}
	};
}
