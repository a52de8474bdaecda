/*
 * Screen that inflates its layout through the base class's setViewsProperty hook and answers each
 * other base-class query with null, false or an empty body.
 */
package com.talrilia.mobile.licaike;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;

public class AcountInformationActivity extends SystemBasicActivity {
	private ImageView back;
	private LinearLayout hqyLinear;
	private LinearLayout jijinLinear;
	private View.OnClickListener clickListener;
	
	@Override
	public void setViewsProperty() {
		// The content view is set here instead of in onCreate, so this screen depends on the base
		// class calling this hook.
		setContentView(R.layout.jijin_huoqiyin);
	}
	
	@Override
	public String SetViewOnClickListener(){
		return null;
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

	@Override
	public void clearData() {
		
	}

	@Override
	public void nightModeScene() {
		
	}

	@Override
	public void dayModeScene() {}


}
