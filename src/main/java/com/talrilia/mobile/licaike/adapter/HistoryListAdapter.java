/*
 * Supplies list rows for search results, where each result is a comma-separated record, and
 * highlights the current search text in each row's label. getView splits a record into fields:
 * field 0 is a code, field 1 a name, field 3 an integer type, and the last field a buy flag.
 * Tapping the star calls onClickAddStockLayout, which chooses addFund or deleteFund by checking
 * Utility's local list. Each of those two methods mirrors a successful local change to the remote
 * list through Utility.addOrDeleteToRemoteFund. The buy button opens the login activity with the
 * code and the type "bye".
 */
package com.talrilia.mobile.licaike.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.LiCaiKeLoginActivity;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.mobile.licaike.util.Utility;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索历史适配器
 * 
 */
public class HistoryListAdapter extends BaseAdapter {
    /**
     * Each entry must split on commas into at least four fields, because getView reads index 3
     * without a length check.
     */
    public List<String> searchList;
    private Activity context;
    private LayoutInflater inFalter;
    /**
     * Starts empty. The value given to setSearchtext decides which part of each label is
     * highlighted on the next getView.
     */
    private String searchtext;
    private Resources res;
    /**
     * onClickAddStockLayout sets this to true, and addFund or deleteFund sets it back to false. A
     * call that arrives while it is true does nothing.
     */
    private boolean updateFlag = false;

    public List<String> getSearchList() {
        return searchList;
    }

    public void setSearchList(List<String> searchList) {
        this.searchList = searchList;
    }

    public HistoryListAdapter(List<String> searchList, Activity context,
            boolean isShowbtn) {
        this.inFalter = LayoutInflater.from(context);
        this.searchList = searchList;
        this.searchtext = "";
        this.res = context.getResources();
        this.context = context;
    }

    public String getSearchtext() {
        return searchtext;
    }

    public void setSearchtext(String searchtext) {
        this.searchtext = searchtext;
    }

    @Override
    public int getCount() {
        DebugLog.i("tags", "=========adapter count=====" + searchList.size());
        return searchList.size();
    }

    @Override
    public Object getItem(int position) {
        return searchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * This one field is reassigned on every getView call, so it only holds the row being bound.
     * The click listeners capture stockcontext rather than this holder.
     */
    private ViewHolder holder;

    public View getView(int position, View convertView, ViewGroup parent) {
        DebugLog.i("tags", "=========getView====" + position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inFalter.inflate(R.layout.serch_item, null);
            holder.text = (TextView) convertView.findViewById(R.id.descripjjId);
            holder.btnBuy = (Button) convertView.findViewById(R.id.buyId);
            holder.btn_fundPledge = (Button) convertView.findViewById(R.id.btn_fundPledge);
            holder.star = (ImageView) convertView.findViewById(R.id.star);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Worked example: "000001,Name,x,2,1" gives code "000001", name "Name", type 2 and buy
        // flag "1".
        final String[] stockcontext = searchList.get(position).split(",");
        // Stays -1 when field 3 is not an integer, and -1 is then passed on as the type when the
        // star is tapped.
        int type1 = -1;
        try {
            type1 = Integer.parseInt(stockcontext[3]);
        } catch (NumberFormatException e) {

        }
        final int type = type1;
        // Builds the label as the code, three spaces, then the trimmed name, for example "000001
        // Name".
        String text = new StringBuilder(stockcontext[0]).append("   ")
                .append(stockcontext[1].toString().trim()).toString();
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        ColorStateList csl = res.getColorStateList(R.color.color_drgable_listview_red);
        CharacterStyle bcs = new BackgroundColorSpan(csl.getDefaultColor());
        CharacterStyle fcs = new ForegroundColorSpan(Color.WHITE);
        // 如果是代码搜索
        if (searchtext.matches("\\d*")) {
            int count = searchtext.length();
            style.setSpan(bcs, 0, count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(fcs, 0, count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // 高亮所有匹配的文字
            Pattern pattern = Pattern.compile(Pattern.quote(searchtext));
            Matcher matcher = pattern.matcher(text);
            while (matcher.find() && !searchtext.equals("")) {
                style.setSpan(new BackgroundColorSpan(csl.getDefaultColor()),
                        matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.WHITE),
                        matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // 购买按钮状态设置
        if (stockcontext[stockcontext.length - 1].equals("1")) {
            holder.btnBuy
                    .setBackgroundResource(R.drawable.goumai_bg);
            holder.btnBuy.setEnabled(true);
        } else if (stockcontext[stockcontext.length - 1].equals("0")) {
            holder.btnBuy.setBackgroundResource(R.drawable.goumai_disable);
            holder.btnBuy.setEnabled(false);
        }

        // 收藏星星显示判断
        if (Utility.getInstance().isHaveStock(
                stockcontext[0], 1)) {
            holder.star.setSelected(true);
        } else if (Utility.getInstance().isHaveStock(
                stockcontext[0], 2)) {
            holder.star.setSelected(true);
        } else {
            holder.star.setSelected(false);
        }

        // 购买
        holder.btnBuy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(context,
                        LiCaiKeLoginActivity.class);
                intent.putExtra("fundCode", stockcontext[0]);
                intent.putExtra("type", "bye");
                context.startActivity(intent);
                context.overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
            }
        });
        holder.text.setText(style);
        // The star's selected state flips at once, before the local and remote lists are updated.
        holder.star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView imag = (ImageView) v;
                imag.setSelected(!imag.isSelected());
                onClickAddStockLayout(stockcontext, type);

            }
        });

        return convertView;
    }

    /**
     * 点击增加删除自选股
     * 
     * @param strs
     * @param type
     */
    public void onClickAddStockLayout(String[] strs, int type) {
        // The type comes from field 3 of the record, so it can be -1. The fund is added if it is
        // not held under that type, and removed otherwise.
        if (!updateFlag) {
            updateFlag = true;
            if (!Utility.getInstance().isHaveStock(strs[0], type))
                addFund(strs, type);
            else
                deleteFund(strs, type);
        }
    }

    public void addFund(String[] strsm, int type) {
        // Clears the guard first, so the next tap is accepted even if the add fails.
        updateFlag = false;
        String fundCode = strsm[0];
        int fundType = type;
        String fundName = strsm[1];
        // 类型为0时按1处理
        if (fundType == 0)
            fundType = 1;
        String result = Utility.getInstance().addStockRecent(
                fundCode, fundType, fundName, false);
        // The remote list is only updated when the local add returns this exact success string.
        if ("添加成功".equals(result)) {
            Utility.addOrDeleteToRemoteFund(context, fundCode,
                    true);
        }
    }

    /**
     * Returns false when the local delete fails, and in that case the remote list is not touched.
     */
    public boolean deleteFund(String[] strs, int type) {
        updateFlag = false;
        String fundCode = strs[0];
        int fundType = type;
        String name = strs[1];
        boolean success = true;
        boolean boo = Utility.getInstance().deleteStockRecent(
                fundCode, fundType);
        if (boo) {
            Utility.addOrDeleteToRemoteFund(context, fundCode,
                    false);
        } else {
            success = false;
        }
        return success;
    }

    /**
     * Caches the looked-up child views in the row's tag, so a recycled row skips findViewById.
     */
    class ViewHolder {
        private TextView text;
        private Button btnBuy;
        private Button btn_fundPledge;
        private ImageView star;
    }

}
