/*
 * Feeds a list of loan products, with an optional caller-supplied header view at position 0 that
 * shifts every loan index by one. For the header position, getView returns the header unchanged.
 * For any other position it reuses or inflates a row and fills in the name, type badge, term,
 * yearly rate, description, minimum amount and a progress ring chosen by the loan's status. Two
 * optional badges show a toast with details when tapped. Three colour lists, loaded once in the
 * constructor, colour the rate text by its sign. setHasHead and setBaokuanHead must both be called
 * before the list lays out, because getView returns baokuanHead at position 0 whenever hasHead is
 * true.
 */
package com.talrilia.mobile.licaike.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.data.resolver.impl.YouXuanDaiEntity;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.ui.component.RoundProgressBar;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TalriLiaYouXuanDaiAdapter extends BaseAdapter {

    /**
     * The constructor keeps this reference as is, and getCount and getView read it directly on
     * every call.
     */
    public ArrayList<YouXuanDaiEntity> youXuanDaiEntities;
    public Activity context;
    private boolean hasHead;
    /**
     * Returned unchanged for position 0 when hasHead is true. The adapter never inflates it or
     * sets its tag.
     */
    private View baokuanHead;
    private ColorStateList cslRed, cslGreen, cslBlack;
    /**
     * One-decimal format used only in the offset toast. For example, 5 becomes "5.0" and 12.34
     * becomes "12.3".
     */
    DecimalFormat df = new DecimalFormat("######0.0");

    public TalriLiaYouXuanDaiAdapter(Activity context,
            ArrayList<YouXuanDaiEntity> youXuanDaiEntities) {
        this.context = context;
        this.youXuanDaiEntities = youXuanDaiEntities;
        // Loaded once here and reused for every row: red for a positive rate or a description,
        // green for a negative rate, and the code colour for zero.
        cslRed = context.getResources().getColorStateList(
                R.color.color_drgable_listview_red);
        cslGreen = context.getResources().getColorStateList(
                R.color.color_drgable_listview_green);
        cslBlack = context.getResources().getColorStateList(
                R.color.color_drgable_listview_code);
    }

    public boolean isHasHead() {
        return hasHead;
    }

    public void setHasHead(boolean hasHead) {
        this.hasHead = hasHead;
    }

    public View getBaokuanHead() {
        return baokuanHead;
    }

    public void setBaokuanHead(View baokuanHead) {
        this.baokuanHead = baokuanHead;
    }

    @Override
    public int getCount() {
        // the head takes position 0, the loans follow it
        return hasHead ? youXuanDaiEntities.size() + 1 : youXuanDaiEntities.size();
    }

    @Override
    public Object getItem(int position) {
        if (hasHead) {
            // The header position has no entity behind it, so null is returned.
            return position == 0 ? null : youXuanDaiEntities.get(position - 1);
        }
        return youXuanDaiEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DebugLog.i("tags", "================arg0====" + position);
        if (position == 0 && hasHead) {
            // The view passed in is ignored here, so a recycled loan row is never reused as the
            // header.
            convertView = baokuanHead;
        } else {
            YouXuanDaiEntity youXuanDaiEntity = null;
            // Undoes the header shift. With a header, position 3 reads entity 2.
            if (hasHead) {
                youXuanDaiEntity = youXuanDaiEntities.get(position - 1);
            } else {
                youXuanDaiEntity = youXuanDaiEntities.get(position);
            }

            DebugLog.i("tags", "================arg0===="
                    + youXuanDaiEntity.getTitle() + "  "
                    + youXuanDaiEntity.getGinsengAwardRemark());
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();

                convertView = View.inflate(context, R.layout.youxuandai_item,
                        null);
                viewHolder.type = (TextView) convertView
                        .findViewById(R.id.youXuanDaiType);
                viewHolder.loanPeriodTV = (TextView) convertView
                        .findViewById(R.id.time);
                viewHolder.dikouLay = (LinearLayout) convertView
                        .findViewById(R.id.dikouLay);
                viewHolder.duijiangLay = (LinearLayout) convertView
                        .findViewById(R.id.duijiangLay);
                viewHolder.nianHuaValue = (TextView) convertView
                        .findViewById(R.id.nianHuaValue);
                viewHolder.addAnnualRevenueText = (TextView) convertView
                        .findViewById(R.id.addAnnualRevenueid);
                viewHolder.minAmountTv = (TextView) convertView
                        .findViewById(R.id.leastCost);
                viewHolder.youXuanDaiName = (TextView) convertView
                        .findViewById(R.id.Pname);
                viewHolder.progressBar = (RoundProgressBar) convertView
                        .findViewById(R.id.roundProgressBar3);
                viewHolder.tip = (TextView) convertView.findViewById(R.id.tip);
                viewHolder.fullProgressBar = (RoundProgressBar) convertView
                        .findViewById(R.id.fullroundProgressBar);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                // A reused view can carry no ViewHolder tag, for example a header that was passed
                // back for recycling. In that case a fresh row is inflated and tagged, exactly as
                // in the null branch.
                if (viewHolder == null) {
                    viewHolder = new ViewHolder();

                    convertView = View.inflate(context,
                            R.layout.youxuandai_item, null);
                    viewHolder.type = (TextView) convertView
                            .findViewById(R.id.youXuanDaiType);
                    viewHolder.loanPeriodTV = (TextView) convertView
                            .findViewById(R.id.time);
                    viewHolder.dikouLay = (LinearLayout) convertView
                            .findViewById(R.id.dikouLay);
                    viewHolder.duijiangLay = (LinearLayout) convertView
                            .findViewById(R.id.duijiangLay);
                    viewHolder.nianHuaValue = (TextView) convertView
                            .findViewById(R.id.nianHuaValue);
                    viewHolder.addAnnualRevenueText = (TextView) convertView
                            .findViewById(R.id.addAnnualRevenueid);
                    viewHolder.minAmountTv = (TextView) convertView
                            .findViewById(R.id.leastCost);
                    viewHolder.youXuanDaiName = (TextView) convertView
                            .findViewById(R.id.Pname);
                    viewHolder.progressBar = (RoundProgressBar) convertView
                            .findViewById(R.id.roundProgressBar3);
                    viewHolder.tip = (TextView) convertView
                            .findViewById(R.id.tip);
                    viewHolder.fullProgressBar = (RoundProgressBar) convertView
                            .findViewById(R.id.fullroundProgressBar);
                    convertView.setTag(viewHolder);
                }
            }
            if (youXuanDaiEntity != null) {
                // A positive offset shows the offset badge, and the click handler further down
                // uses the same test.
                if (youXuanDaiEntity.getHsbOffset() > 0) {
                    viewHolder.dikouLay.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.dikouLay.setVisibility(View.GONE);
                }
                // The award flag must be non-null, since equals is called on it. Only "1" shows
                // the award badge.
                if (youXuanDaiEntity.getGinsengAwardFlag().equals("1")) {
                    viewHolder.duijiangLay.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.duijiangLay.setVisibility(View.GONE);
                }

                if (!CommonUtils.isNull(youXuanDaiEntity.getTitle())) {
                    // Titles of 11 or more characters show their first 10 characters plus "...".
                    // For example, a 12-character title becomes 10 characters and "...", and a
                    // 10-character title is shown whole.
                    if (youXuanDaiEntity.getTitle().length() >= 11) {
                        viewHolder.youXuanDaiName.setText((new StringBuilder(
                                String.valueOf(youXuanDaiEntity.getTitle()
                                        .substring(0, 10))).append("..."))
                                .toString());
                    } else {
                        viewHolder.youXuanDaiName.setText(youXuanDaiEntity
                                .getTitle());
                    }

                } else {
                    viewHolder.youXuanDaiName.setText("");
                }
                // Only these four loan types set the badge. Any other value leaves the type view
                // empty.
                viewHolder.type.setBackgroundResource(0);
                // The reset runs before the type checks, so a recycled row does not keep the
                // previous loan's badge. The text colour is not reset.
                viewHolder.type.setText("");
                if (!CommonUtils.isNull(youXuanDaiEntity.getLoanType())) {
                    if ("CREDIT".equals(youXuanDaiEntity.getLoanType())) {
                        viewHolder.type.setBackgroundResource(R.drawable.xin);
                        viewHolder.type.setText("信");
                        viewHolder.type.setTextColor(Color.parseColor("#F03B33"));
                    }
                    if ("FIELD".equals(youXuanDaiEntity.getLoanType())) {
                        viewHolder.type.setBackgroundResource(R.drawable.shi);
                        viewHolder.type.setText("实");
                        viewHolder.type.setTextColor(Color.parseColor("#47A8EF"));
                    }
                    if ("SPECIAL".equals(youXuanDaiEntity.getLoanType())) {
                        viewHolder.type.setBackgroundResource(R.drawable.zhuan);
                        viewHolder.type.setText("专");
                        viewHolder.type.setTextColor(Color.parseColor("#FFDFBF"));
                    }
                    if ("PLEDGE".equals(youXuanDaiEntity.getLoanType())) {
                        viewHolder.type.setBackgroundResource(R.drawable.di);
                        viewHolder.type.setText("押");
                        viewHolder.type.setTextColor(Color.parseColor("#9FCA69"));
                    }
                }

                // The term is the period followed by a unit suffix. For example, 6 with "MONTH"
                // gives "6个月", and 2 with "YEAR" gives "2年". An unrecognised unit leaves the text
                // from the recycled row.
                if (!CommonUtils.isNull(youXuanDaiEntity.getLoanPeriodUnit())
                        && !CommonUtils.isNull(new StringBuilder(String
                                .valueOf(youXuanDaiEntity.getLoanPeriod()))
                                .toString())) {
                    if ("MONTH".equals(youXuanDaiEntity.getLoanPeriodUnit())) {
                        viewHolder.loanPeriodTV
                                .setText(new StringBuilder(String
                                        .valueOf(youXuanDaiEntity
                                                .getLoanPeriod()))
                                        .append("个月").toString());
                    } else if ("YEAR".equals(youXuanDaiEntity
                            .getLoanPeriodUnit())) {
                        viewHolder.loanPeriodTV.setText(new StringBuilder(
                                String.valueOf(youXuanDaiEntity.getLoanPeriod()))
                                .append("年").toString());
                    } else if ("DAY".equals(youXuanDaiEntity.getLoanPeriodUnit())) {
                        viewHolder.loanPeriodTV.setText(new StringBuilder(
                                String.valueOf(youXuanDaiEntity.getLoanPeriod()))
                                .append("天").toString());
                    }
                } else {
                    viewHolder.loanPeriodTV.setText("");
                }
                if ((youXuanDaiEntity != null)
                        && !CommonUtils.isNull(new StringBuilder(String
                                .valueOf(youXuanDaiEntity.getAnnualRevenue()))
                                .toString())) {

                    // The revenue is a fraction and becomes a percentage here. For example, 0.085
                    // becomes 8.5 and is shown as "+8.50%".
                    Double annualRevenuePercent = new Double(
                            youXuanDaiEntity.getAnnualRevenue());
                    annualRevenuePercent *= 100;
                    // This local format shadows the one-decimal field. Its "#.00" pattern drops
                    // the leading zero below 1, which is why the branches below prepend "0".
                    DecimalFormat df = new DecimalFormat("#.00");
                    if (annualRevenuePercent > 0) {
                        // Worked example: 0.005 × 100 = 0.5, which formats as ".50" and is shown
                        // as "+0.50%". A value of exactly 1 takes the else branch and is shown as
                        // "+1.00%".
                        if (annualRevenuePercent < 1) {
                            viewHolder.nianHuaValue.setText("+0"
                                    + df.format(annualRevenuePercent) + "%");
                        } else {

                            viewHolder.nianHuaValue.setText("+"
                                    + df.format(annualRevenuePercent) + "%");
                        }
                        viewHolder.nianHuaValue.setTextColor(cslRed);
                    } else if (annualRevenuePercent < 0) {
                        // A value between -1 and 0 is negated before formatting, so -0.3 is shown
                        // as "-0.30%". A value of -1 or below keeps the sign from the format, so
                        // -2.5 is shown as "-2.50%".
                        if (annualRevenuePercent > -1) {
                            viewHolder.nianHuaValue.setText("-0"
                                    + df.format(-annualRevenuePercent) + "%");
                        } else {
                            viewHolder.nianHuaValue.setText(new StringBuilder(
                                    String.valueOf(df
                                            .format(annualRevenuePercent)))
                                    .append("%").toString());
                        }
                        viewHolder.nianHuaValue.setTextColor(cslGreen);
                    } else {
                        // A rate of exactly zero is shown with the raw revenue value and "%", not
                        // with the two-decimal format, and in the code colour.
                        viewHolder.nianHuaValue.setText(new StringBuilder(
                                String.valueOf(youXuanDaiEntity
                                        .getAnnualRevenue())).append("%")
                                .toString());
                        viewHolder.nianHuaValue.setTextColor(cslBlack);
                    }

                } else {
                    viewHolder.nianHuaValue.setText("--");
                }
                if ((youXuanDaiEntity != null)
                        && !CommonUtils.isNull(new StringBuilder(String
                                .valueOf(youXuanDaiEntity.getDescription()))
                                .toString())) {

                    String description = youXuanDaiEntity.getDescription();
                    // The description is shown in red whenever it is present.
                    viewHolder.addAnnualRevenueText.setText(description);
                    viewHolder.addAnnualRevenueText.setVisibility(View.VISIBLE);
                    viewHolder.addAnnualRevenueText.setTextColor(cslRed);
                } else {
                    // INVISIBLE rather than GONE keeps the row layout the same height whether or
                    // not there is a description.
                    viewHolder.addAnnualRevenueText
                            .setVisibility(View.INVISIBLE);
                }

                if (!CommonUtils.isNull(new StringBuilder(String
                        .valueOf(youXuanDaiEntity.getMinAmount())).toString())) {
                    // The minimum amount gets the "元起" suffix, so 100 is shown as "100元起".
                    viewHolder.minAmountTv.setText(new StringBuilder(String
                            .valueOf(youXuanDaiEntity.getMinAmount()))
                            .append("元起").toString());
                } else {
                    viewHolder.minAmountTv.setText("");
                }
                if (!CommonUtils.isNull(youXuanDaiEntity.getStatus())) {
                    // Only these four statuses change the rings and the tip. Any other status
                    // leaves them as the recycled row last had them.
                    if ("BIDING".equals(youXuanDaiEntity.getStatus())) {
                        if (!CommonUtils.isNull(new StringBuilder(String
                                .valueOf(youXuanDaiEntity.getSoldPercent()))
                                .toString())) {
                            viewHolder.tip.setVisibility(View.GONE);
                            viewHolder.fullProgressBar.setVisibility(View.GONE);
                            viewHolder.progressBar.setVisibility(View.VISIBLE);
                            // The sold share is a fraction in a string, scaled to a percent and
                            // truncated. For example, "0.456" gives 45.6 and a progress of 45. A
                            // non-numeric string makes parseDouble throw.
                            double p = Double.parseDouble(youXuanDaiEntity
                                    .getSoldPercent()) * 100;
                            int d = (int) p;
                            viewHolder.progressBar.setProgress(d);
                        }
                    } else if ("REPAY_VERIFYING".equals(youXuanDaiEntity
                            .getStatus())) {
                        // Shows the normal ring full, with no tip.
                        viewHolder.tip.setVisibility(View.GONE);
                        viewHolder.fullProgressBar.setVisibility(View.GONE);
                        viewHolder.progressBar.setVisibility(View.VISIBLE);
                        viewHolder.progressBar.setProgress(100);
                    } else if ("REPAYING"
                            .equals(youXuanDaiEntity.getStatus())) {
                        // Shows the full ring in blue with the "还款中" tip instead of the normal
                        // ring.
                        viewHolder.tip.setVisibility(View.VISIBLE);
                        viewHolder.fullProgressBar.setVisibility(View.VISIBLE);
                        viewHolder.progressBar.setVisibility(View.GONE);
                        viewHolder.fullProgressBar
                                .setCricleProgressColor(Color
                                        .parseColor("#47A8EF"));
                        viewHolder.fullProgressBar.setProgress(100);
                        viewHolder.tip.setText("还款中");

                    } else if ("REPAID".equals(youXuanDaiEntity.getStatus())) {
                        // Same layout as the REPAYING case, but with a green ring and the "已结清"
                        // tip.
                        viewHolder.tip.setVisibility(View.VISIBLE);
                        viewHolder.fullProgressBar.setVisibility(View.VISIBLE);
                        viewHolder.progressBar.setVisibility(View.GONE);
                        viewHolder.fullProgressBar
                                .setCricleProgressColor(Color
                                        .parseColor("#60C684"));
                        viewHolder.fullProgressBar.setProgress(100);
                        viewHolder.tip.setText("已结清");
                    }

                }
            }
            // Listeners are set or cleared on every bind, so a recycled row never keeps the
            // previous loan's toast. Because this runs outside the null check on the entity, a
            // null entity would throw here.
            if (youXuanDaiEntity.getHsbOffset() > 0) {
                final double t = youXuanDaiEntity.getHsbOffset();
                viewHolder.dikouLay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Uses the one-decimal field format, not the local one. An offset of 5
                        // shows "抵扣比例5.0%".
                        Toast.makeText(context, "支持和氏币抵扣,抵扣比例" + df.format(t)
                                + "%", Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                viewHolder.dikouLay.setOnClickListener(null);
            }
            if (youXuanDaiEntity.getGinsengAwardFlag().equals("1")) {
                // The remark is copied at bind time, so the toast shows the text the entity held
                // when the row was filled.
                final String ginsengAwardRemark = youXuanDaiEntity
                        .getGinsengAwardRemark();
                viewHolder.duijiangLay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context, ginsengAwardRemark,
                                Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                viewHolder.duijiangLay.setOnClickListener(null);
            }
        }
        return convertView;
    }

    /**
     * Holds a row's child views in its tag, so rebinding skips findViewById. Both getView branches
     * that inflate a row fill every field.
     */
    class ViewHolder {
        LinearLayout dikouLay;
        LinearLayout duijiangLay;
        TextView youXuanDaiName;
        TextView loanPeriodTV;
        TextView addAnnualRevenueText;
        TextView nianHuaValue;
        TextView minAmountTv;
        TextView type;
        RoundProgressBar progressBar;
        RoundProgressBar fullProgressBar;
        TextView tip;
    }
}
