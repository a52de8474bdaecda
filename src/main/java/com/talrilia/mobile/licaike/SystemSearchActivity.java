/*
 * Abstract base for search pages, built around one onClick that dispatches on view id. Custom
 * keyboard keys use string resource ids as their view ids, and any unmatched view counts as a
 * letter key. Typed text builds up in a StringBuffer and is copied into searchTextView after each
 * edit. Search takes the first entry of searchList, which this class never fills, and turns it
 * into the selected fund before opening the single-fund page. changeSearchType flips the keyboard
 * mode and calls initKeyboardView, which is empty here.
 */
package com.talrilia.mobile.licaike;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面基类
 */
public abstract class SystemSearchActivity extends SystemBasicActivity
		implements View.OnClickListener, View.OnTouchListener {


	/**
	 * 键盘映射类型
	 */
	private byte currentSearchType = 0;

	/**
	 * Text size for generated key buttons. It is private and never assigned in this class.
	 */
	private int keyFontSize;

	/**
	 * Defaults to true and is read through isShowAddBtn().
	 */
	protected boolean isShowAddBtn = true;

	/**
	 * Holds the typed query. Closing the page sets it to null, and the searchImage branch replaces
	 * it with an empty buffer.
	 */
	private StringBuffer sb = new StringBuffer();

	private TextView searchTextView;

	/**
	 * Static and null here, so hiding the keyboard depends on it being assigned first.
	 */
	public static InputMethodManager imm = null;

	public List<String> searchList = new ArrayList<String>();

	public void hiddenSysetemKeyBroad() {
		// Any exception, for example when imm is still null or no view has focus, is swallowed,
		// and the call does nothing.
		try {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void setViewsProperty() {

	}

	@Override
	public void onClick(View view) {
		try {
			// Case labels mix R.string constants, used as ids for keyboard keys, with R.id
			// constants for layout views.
			switch (view.getId()) {
			case R.string.COMMAND_SEARCH: // 搜索
				// An empty list makes the search key do nothing.
				if (searchList != null && searchList.size() > 0) {
					// Only the first result is used. Its comma-separated fields are code at 0,
					// name at 1 and optional numeric fund type at 3, e.g. "000001,name,x,2"
					// gives type 2.
					String[] stemp = searchList.get(0).split(",");
					FundDataContext fdc = new FundDataContext();
					fdc.setFundcode(stemp[0]);
					fdc.setFundname(stemp[1]);
					// An empty or missing type field leaves the type unset. A non-numeric one throws
					// NumberFormatException, which is caught below, so no fund is selected and no
					// navigation happens.
					if (stemp.length > 3 && stemp[3] != null && !"".equals(stemp[3])) {
						fdc.setFundType(Integer.parseInt(stemp[3]));
					}

					// The selected fund is stored in a static so the next page can read it. This
					// page then finishes, so back does not return to it.
					Utility.selectFund = fdc;
					moveNextActivity(LiCaiKeSingleActivity.class, null,
							Utility.DEFAULT_MOVETYEP);
					finish();
				}

				break;

			case R.string.COMMAND_SEARCHCLOSE:
				break;
			case R.string.COMMAND_DELETEALL: // 全部删除
				// Does nothing on an empty buffer. The text view is looked up the first time it is
				// needed.
				if (null != sb && sb.length() != 0) {
					if (null == searchTextView) {
						searchTextView = (TextView) findViewById(R.id.searchTextView);
					}
					sb.delete(0, sb.length());
					searchTextView.setText(sb.toString());
				}
				break;
			case R.string.COMMAND_DELETE: // 删除
				if (null != sb && sb.length() != 0) {
					if (null == searchTextView) {
						searchTextView = (TextView) findViewById(R.id.searchTextView);
					}
					// Removes only the last character, so "AB" becomes "A".
					sb.deleteCharAt(sb.length() - 1);
					searchTextView.setText(sb.toString());
				}
				break;

			case R.id.searchCloseBtn:
				finish();
				this.overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				// The buffer is dropped together with the finishing page.
				sb = null;
				break;
			case R.id.searchImage: // 按键搜索处理
				String value = ((EditText) findViewById(R.id.searchTextView))
						.getText().toString();
				// An empty field is left as is. A non-empty one is cleared and a hint toast is
				// shown, and in both cases the buffer is reset.
				if (null == value || "".equals(value)) {
				} else {
					// 清除输入内容
					((EditText) findViewById(R.id.searchTextView)).getText()
							.clear();

					Toast.makeText(this,
							"\u8F93\u5165\u57FA\u91D1\u4EE3\u7801/\u540D\u79F0/\u62FC\u97F3\u9996\u5B57\u6BCD",
							Toast.LENGTH_SHORT).show();
				}
				sb = new StringBuffer();
				break;
			case R.id.searchTextView:
				MobclickAgent.onEvent(this, getString(R.string.onclick_search));
				break;
			case R.string.COMMAND_SEARCH_123:
				changeSearchType();
				break;
			case R.string.COMMAND_SEARCH_ABC:
				changeSearchType();
				break;

			// Any other view is treated as a key and its text is appended. For example, buffer
			// "00" plus key "1" shows "001".
			default:// 字母键事件处理
				MobclickAgent.onEvent(this,
						getString(R.string.onclick_searchkeyboard));
				if (null == searchTextView) {
					searchTextView = (TextView) findViewById(R.id.searchTextView);
				}
				sb.append(((TextView) view).getText());
				searchTextView.setText(sb.toString());
				break;
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 跳转到指定页面
	 * 
	 * @param target
	 */
	public void moveToActivityHangQing(Class target) {
		Intent intent = new Intent();
		intent.setClass(this, target);
		startActivity(intent);
		this.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);// 渐变效果
	}

	/**
	 * Builds a borderless, non-focusable key of the given width, tagged "keyboard_" plus its label
	 * (for example "keyboard_A"). Its clicks go to onClick, where they fall into the default
	 * branch and append the label.
	 */
	private Button getButton(String text, int width) {

		Button button = new Button(this);

		button.setText(text);
		button.setTextSize(keyFontSize);
		button.setTypeface(Typeface.DEFAULT_BOLD);
		button.setTag("keyboard_" + text);

		button.setLayoutParams(new android.view.ViewGroup.LayoutParams(width,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		button.setPadding(0, 0, 0, 0);
		button.setFocusable(false);
		button.setOnClickListener(this);
		return button;
	}

	/**
	 * Empty hook, called after every keyboard-type switch.
	 */
	public void initKeyboardView() {
	}


	/**
	 * 改变当前键盘状态
	 */
	public void setKeyboardActive(boolean isActive) {
	}


	/**
	 * 改变键盘类型
	 */
	public void changeSearchType() {
		// Toggles between mode 0 and 1 (so 0 becomes 1 and 1 becomes 0), then rebuilds the
		// keyboard for the new mode.
		currentSearchType = (currentSearchType == 0) ? (byte) 1 : (byte) 0;
		initKeyboardView();
	}

	public boolean isShowAddBtn() {
		return isShowAddBtn;
	}

}
