/*
 * Shows a product screen with two tabs, "基金产品" and "理财产品". Each tab is backed by a child fragment
 * that is created on first use and placed in the zixuanListFra container. switchContent hides
 * every fragment added so far, then shows the chosen one or adds it, and records added fragments
 * in fragList. initView posts message 0 to the handler, which selects the first tab once the view
 * exists and starts the PScrollingView. onDestroy stops it.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.mobile.licaike.view.PScrollingView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MoneyFragment extends Fragment implements View.OnClickListener {
	private TextView edit;
	private PScrollingView scrollLay;
	private HListViewFragment listFragment;
	private TextView recommendTextView,moreFunc;
	private LicaiChanpinFragment licaicpFragment;
	/**
	 * Every child fragment that switchContent has added, in order of adding; all of them are
	 * hidden before one is shown.
	 */
	private List<Fragment> fragList;
	private ImageView serch;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = initView(inflater, container);

		return view;
	}

	private View initView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_money_view, container, false);
		edit = (TextView) view.findViewById(R.id.tv_licaike_edit);
		edit.setVisibility(View.VISIBLE);
		edit.setText("编辑");
		// The edit label gets its text but ends up invisible.
		edit.setVisibility(View.INVISIBLE);
		TextView tvName = (TextView) view.findViewById(R.id.tv_licaike_title);
		tvName.setVisibility(View.VISIBLE);
		tvName.setText("产品");
		serch = (ImageView) view.findViewById(R.id.searchs);
		serch.setVisibility(View.VISIBLE);
		serch.setOnClickListener(this);
		
		recommendTextView = (TextView) view.findViewById(R.id.recommendTextView);
		moreFunc = (TextView) view.findViewById(R.id.moreFunc);
		recommendTextView.setOnClickListener(this);
		moreFunc.setOnClickListener(this);
		moreFunc.setText("理财产品");
		recommendTextView.setText("基金产品");
		recommendTextView.setBackgroundResource(R.drawable.zuo_btn_bg_p);
		recommendTextView.setTextColor(Color.parseColor("#ffffff"));
		// fragList must exist before the posted message is handled, because switchContent adds to
		// it.
		fragList = new ArrayList<Fragment>();
		// Posting rather than calling directly defers the first tab selection until after
		// onCreateView returns, so scrollLay, assigned just below, is non-null when the handler
		// calls startRun.
		handler.sendEmptyMessage(0);
		scrollLay = (PScrollingView)view.findViewById(R.id.tv_licaike_zhishu);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		
		// The selected tab gets the _p background and white text, the other tab the _n background
		// and black text.
		case R.id.recommendTextView:
			moreFunc.setBackgroundResource(R.drawable.you_btn_bg_n);
			moreFunc.setTextColor(Color.parseColor("#000000"));
			recommendTextView.setBackgroundResource(R.drawable.zuo_btn_bg_p);
			recommendTextView.setTextColor(Color.parseColor("#ffffff"));
			// The fragment is created once and reused, so switching back shows the same instance
			// rather than a new one.
			if (listFragment == null)
				listFragment = new HListViewFragment();
			switchContent(listFragment);
			
			break;
		case R.id.moreFunc:
			recommendTextView.setBackgroundResource(R.drawable.zuo_btn_bg_n);
			recommendTextView.setTextColor(Color.parseColor("#000000"));
			moreFunc.setBackgroundResource(R.drawable.you_btn_bg_p);
			moreFunc.setTextColor(Color.parseColor("#ffffff"));
			if(licaicpFragment == null)
				licaicpFragment = new LicaiChanpinFragment();
			switchContent(licaicpFragment);
			break;

		default:
			break;
		}
	}
	/**
	 * Every message is handled the same way, whatever its what value: it selects the first tab and
	 * starts the scrolling view.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			moreFunc.setBackgroundResource(R.drawable.you_btn_bg_n);
			moreFunc.setTextColor(Color.parseColor("#000000"));
			recommendTextView.setBackgroundResource(R.drawable.zuo_btn_bg_p);
			recommendTextView.setTextColor(Color.parseColor("#ffffff"));
			if (listFragment == null)
				listFragment = new HListViewFragment();
			switchContent(listFragment);
			scrollLay.startRun();
		}
	};

	public void switchContent(Fragment fragment) {
		FragmentManager fragmanager = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = fragmanager
				.beginTransaction();
		// Hiding every tracked fragment first means only the chosen one is left shown after the
		// commit.
		if ((fragList != null) && (!fragList.isEmpty())) {
			Iterator<Fragment> iterator = fragList.iterator();
			while (iterator.hasNext())
				transaction.hide(iterator.next());
		}

		// isAdded chooses between show and add, so each instance is added to the container and to
		// fragList only once.
		if (fragment.isAdded())
			transaction.show(fragment).commit();
		else {
			transaction.add(R.id.zixuanListFra, fragment)
					.commit();
			fragList.add(fragment);
		}
		// Running pending transactions now applies the commit at once, so isAdded is already true
		// if the same tab is chosen again right away.
		fragmanager.executePendingTransactions();
		DebugLog.i("tags", "========initView===end===");
	}


	@Override
	public void onDestroy() {
		// The null check covers a fragment destroyed before its view was ever created.
		if(scrollLay!=null){
			scrollLay.stop();
            
		}
	    super.onDestroy();
	}
	

}
