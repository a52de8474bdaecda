/*
 * Renders a news list: each row shows a time, a title and a shortened abstract, and may show a
 * thumbnail loaded through BasicImageLoader. Text is colored by whether the item is marked read
 * and by Utility.DAYNIGHT_MODE. The thumbnail is matched to its row through a URL tag that the
 * load callback looks up in the ListView. The data methods replace or clear items and then
 * refresh, and the list is visible only while it holds more than two items.
 */
package com.talrilia.mobile.licaike.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicAdapter;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;
import com.talrilia.mobile.licaike.util.Utility;

import java.util.List;

public class NewsAdapter extends SystemBasicAdapter {

	private NewsAdapter.ViewHolder holder = null;
	/**
	 * One loader serves every row, so its callbacks may arrive for views that have since been
	 * rebound.
	 */
	public BasicImageLoader imageLoader = new BasicImageLoader();

	public NewsAdapter(Context context, List<?> data, ListView listView) {
		super(context, data, listView);
	}

	@Override
	public String setLayoutName() {
		return "fundnewsitem_layout";
	}

	@Override
	public void setViewsProperty() {

	}

	@Override
	public View getView(int position, View convertView, ViewGroup par) {
		int layoutResID;
		try {
			layoutResID = getResourceId("layout",
					getLayoutRoot(setLayoutName()));
			if (convertView == null) {// 动态加载条目布局文件
				convertView = mInflater.inflate(layoutResID, null);
				viewHashMapObj = getViewInLayout(convertView);
				holder = new ViewHolder();
				holder.time = (TextView) viewHashMapObj.get("time");
				holder.title = (TextView) viewHashMapObj.get("title");
				holder.newsgo = (ImageView) viewHashMapObj.get("newsgo");
				holder.newslistrightimgitembg = (LinearLayout) viewHashMapObj
						.get("newslistrightimgitembg");
				holder.item_container = (RelativeLayout) viewHashMapObj
						.get("item_container");
				holder.divider = (LinearLayout) viewHashMapObj.get("divider");
				holder.newsAbstract = (TextView) viewHashMapObj
						.get("newsAbstract");
				holder.newsImg = (ImageView)viewHashMapObj.get("newsImg");
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			EntityData entry = (EntityData) items.get(position);
			// Read items get the newsgo drawable and their own set of text colors; the title color
			// set just before is replaced in both sub-branches.
			if (SharedPreferencesManager.isRead(context, entry.getNewsId())) {
				holder.title.setTextColor(0xFFBCBBBB);
				holder.newsgo.setBackgroundResource(R.drawable.go_normal0);
				if (Utility.DAYNIGHT_MODE == -1) {
					holder.title.setTextColor(0xFF606060);
					holder.time.setTextColor(0xFF606060);
					holder.newsAbstract.setTextColor(0xFF606060);
					
				} else {
					holder.title.setTextColor(0xFF808080);
					holder.time.setTextColor(0xFF808080);
					holder.newsAbstract.setTextColor(0xFF808080);
				}
			} else {
				if (Utility.DAYNIGHT_MODE == -1) {
					holder.title.setTextColor(0xFFADADAD);
					holder.time.setTextColor(0xFF606060);
					holder.newsAbstract.setTextColor(0xFFADADAD);
				} else {
					holder.title.setTextColor(0xFF000000);
					holder.newsAbstract.setTextColor(0xFF000000);
					holder.time.setTextColor(0xFF808080);
				}

			}

			// Only when DAYNIGHT_MODE is -1 are the row and container backgrounds set; otherwise
			// only the divider gets a solid color.
			if (Utility.DAYNIGHT_MODE == -1) {
				holder.newslistrightimgitembg.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.newsitem_yj));
				holder.item_container.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.newsitem_yj));
				holder.divider.setBackgroundResource(R.drawable.yj_newsdetaildivider2);
			} else {
				holder.divider.setBackgroundColor(Color.parseColor("#DEDEE0"));
			}

			holder.time.setText(entry.getTime());
			holder.title.setText(entry.getTitle());
			if(!CommonUtils.isNull(entry.getNewsAbstract())){
				// The length test uses the raw abstract, but the cut is made after all whitespace
				// is removed. A 30-character abstract with no spaces shows its first 21 characters
				// plus "...", while a 20-character one with 5 spaces shows all 15 remaining
				// characters plus "..."; Math.min keeps substring in range.
				if (entry.getNewsAbstract().length() >= 20) {
					String stripped = entry.getNewsAbstract().replaceAll("\\s*", "").trim();
					String values = stripped.substring(0, Math.min(21, stripped.length()));
					holder.newsAbstract.setText(values+"...");
				} else {
					holder.newsAbstract.setText(entry.getNewsAbstract());
				}
			} else {
				holder.newsAbstract.setText("");
			}
			if(!CommonUtils.isNull(entry.getImg())&&!"".equals(entry.getImg())){
				if(position ==1)System.out.println("**********"+entry.getImg());
				// The image field may hold several URLs separated by '|'; only the first is used.
				final String[] urls = entry.getImg().split("\\|");
				if(urls!=null&&!CommonUtils.isNull(urls[0])&&!"".equals(urls[0])){
					holder.newsImg.setVisibility(View.VISIBLE);
					// Tagging the view with its URL lets the callback find it later through
					// findViewWithTag; once the row is rebound to a different URL, that lookup no
					// longer finds this row.
					holder.newsImg.setTag(urls[0]);
					Bitmap cachedImage = imageLoader.loadBitmap(urls[0], new BasicImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Bitmap imageBitmap,
								String imageUrl) {
							//根據imageView标签取得改View		
							ImageView imageViewByTag = (ImageView) listView.findViewWithTag(imageUrl);
							if(!imageUrl.equals(urls[0])){
								imageViewByTag.setVisibility(View.INVISIBLE);
							}else if(imageViewByTag!=null ) {
								if(imageBitmap != null && !imageBitmap.isRecycled()) {
									imageViewByTag.setBackgroundDrawable(new BitmapDrawable(imageBitmap));	
								} else {
									imageViewByTag.setBackgroundResource(R.drawable.defaultbg);
								}
							}
							
							
						}
					});
					// A usable bitmap returned at once is shown now; otherwise the default
					// background stands in until the callback sets the image.
					if(cachedImage != null && !cachedImage.isRecycled()) {
						holder.newsImg.setBackgroundDrawable(new BitmapDrawable(cachedImage));	
					} else {
						holder.newsImg.setBackgroundResource(R.drawable.defaultbg);
					}
				} else {
					// An empty first URL hides the image but keeps its space, while a missing
					// image field removes it from the layout with GONE.
					holder.newsImg.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.newsImg.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return super.getView(position, convertView, par);
	}

	/**
	 * Clears, then appends through setitems, which already refreshes, so the list is refreshed
	 * twice.
	 */
	public void refreshData(List<?> dataList) {
		if (null != items && items.size() > 0) {
			items.clear();
		}
		setitems(dataList);
		notifyDataSetChanged();
	}

	/**
	 * Appends rather than replaces; call refreshData or clearData first to start over.
	 */
	@Override
	public void setitems(List<?> data) {
		items.addAll(data);
		notifyDataSetChanged();
	}

	public void clearData() {
		if (null != items) {
			items.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * Visibility follows the size: with 2 items the list is INVISIBLE and with 3 it is VISIBLE, so
	 * clearData always hides it.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (items.size() > 2) {
			listView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.INVISIBLE);
		}
	}

	class ViewHolder {
		TextView time;
		TextView title;
		ImageView newsgo;
		LinearLayout newslistrightimgitembg;
		RelativeLayout item_container;
		LinearLayout divider;
		TextView newsAbstract;
		ImageView newsImg;
	}
}
