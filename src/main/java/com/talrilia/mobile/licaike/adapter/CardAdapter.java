/*
 * Lists bank cards, each row showing the bank name, the card number's last four characters, the
 * single and daily limits, a cancel button and a bank logo loaded with Volley. getView inflates
 * card_list_item once per recycled row and keeps its views in a ViewHolder. The cancel button
 * carries the row position as its tag, and MyClickListener turns a click into myOnClick(position,
 * view).
 */
package com.talrilia.mobile.licaike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.bean.Card;
import com.talrilia.mobile.licaike.util.BitmapCache;

import java.util.List;

public class CardAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Card> strList;
	private MyClickListener mListener;
	private ImageLoader imageLoader;
	private static RequestQueue sQueue;

	/**
	 * All adapters share one Volley request queue; each builds its own ImageLoader backed by BitmapCache.
	 */
	public CardAdapter(Context context, List<Card> strList,
			MyClickListener mListener) {
		this.inflater = LayoutInflater.from(context);
		this.strList = strList;
		this.mListener = mListener;
		// 获得请求队列
		RequestQueue mQueue = getQueue(context);
		// 创建ImageLoader对象
		imageLoader = new ImageLoader(mQueue, new BitmapCache());
	}

	/**
	 * Created lazily on first use from the application context, so the shared queue does not hold
	 * on to the activity that first built an adapter; synchronized so adapters built at the same
	 * time get the same queue.
	 */
	private static synchronized RequestQueue getQueue(Context context) {
		if (sQueue == null) {
			sQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return sQueue;
	}

	@Override
	public int getCount() {
		return strList.size();
	}

	@Override
	public Card getItem(int position) {
		return strList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.inflater.inflate(R.layout.card_list_item, null);
			holder.imLogo = (NetworkImageView) convertView
					.findViewById(R.id.iv_card_logo);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_card_name);
			holder.cardNumber = (TextView) convertView
					.findViewById(R.id.tv_card_number);
			holder.tvLines = (TextView) convertView
					.findViewById(R.id.tv_card_single_lines);
			holder.tvDay = (TextView) convertView
					.findViewById(R.id.tv_card_single_day);
			holder.btnCancellation = (Button) convertView
					.findViewById(R.id.btn_card_cancellation);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Card card = strList.get(position);
		card.getBankCode();
		holder.tvName.setText(card.getBankName());
		String cardNum=card.getOpenAcctId();
		// Shows only the last four characters; e.g. "1234567890123456" displays as "3456".
		holder.cardNumber.setText(cardNum.substring(cardNum.length()-4,cardNum.length()));
		holder.tvLines.setText("单笔限额" + card.getOnceLimit());
		holder.tvDay.setText("单日限额" + card.getDailyLimit());
		holder.btnCancellation.setOnClickListener(mListener);
		// MyClickListener reads this position tag, so it must be set on every bind, recycled rows
		// included.
		holder.btnCancellation.setTag(position);
		//加载图片
		final String url="http://static.example/weixin/images2/minisite_weixin/bankIcon/"+card.getBankCode()+".png";
		holder.imLogo.setDefaultImageResId(R.drawable.ic_launcher);
		holder.imLogo.setErrorImageResId(R.drawable.ic_launcher);
		holder.imLogo.setImageUrl(url, imageLoader);
		return convertView;
	}

	public static abstract class MyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The tag must be the Integer position set in getView, or the cast throws.
			myOnClick((Integer) v.getTag(), v);
		}

		public abstract void myOnClick(int position, View v);
	}

	class ViewHolder {
		private NetworkImageView imLogo;// 银行logo
		private TextView tvName;// 银行卡名字
		private TextView cardNumber;// 银行卡号
		private TextView tvLines;// 单笔限额
		private TextView tvDay;// 单日限额
		private Button btnCancellation;
	}
}
