/*
 * Builds the rows of a pinned-section list of investment products, where each Item carries a
 * product object whose fund tag picks the row layout. getView reuses a row from the ViewHolder
 * cache, then switches on the fund tag. Tags 1 to 3 show a section header with a fixed
 * description; tags 4, 5 and 6 show a product row and hand off to one of three fill methods. Rows
 * whose Item.type is 1 are pinned at the top while scrolling. All rates are colored red when
 * positive, green when negative and black at zero, using color lists loaded once in the
 * constructor.
 */
package com.talrilia.mobile.licaike.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.data.entity.Item;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeBuyableFundEntity;
import com.talrilia.mobile.licaike.data.resolver.impl.NomalFundProducts;
import com.talrilia.mobile.licaike.data.resolver.impl.YouXuanDaiEntity;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.ui.component.PinnedSectionListView;
import com.talrilia.ui.component.RoundProgressBar;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Serves both as the ListView adapter and as the source of pinning decisions for
 * PinnedSectionListView, which asks isItemViewTypePinned about the value getItemViewType returns.
 */
public class LiChaiChanPinAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * The adapter keeps a reference to the caller's list, not a copy, and every count, lookup and
     * view-type query reads it directly, so changes the caller makes to the list show up on the
     * next pass.
     */
    private ArrayList<Item> items;
    private Activity activity;
    /**
     * Loaded once here and shared by every row, so getView never has to go back to resources while
     * scrolling.
     */
    private ColorStateList cslRed;
    private ColorStateList cslGreen;
    private ColorStateList cslBlack;

    /**
     * The activity is needed both for resources here and for inflating row layouts in getView, so
     * it must not be null.
     */
    public LiChaiChanPinAdapter(ArrayList<Item> items, Activity activity) {
        this.items = items;
        this.activity = activity;
        cslRed = activity.getResources().getColorStateList(R.color.color_drgable_listview_red);
        cslGreen = activity.getResources().getColorStateList(R.color.color_drgable_listview_green);
        cslBlack = activity.getResources().getColorStateList(R.color.color_drgable_listview_code);
    }

    @Override
    public int getCount() {
        // Headers and products live in the same list, so the count covers both kinds of row.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed
        // ahead of a row.
        return position;
    }

    /**
     * Returns one row built from the shared layout new_lccp_item, turning parts of it on or off
     * according to the product's fund tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DebugLog.i("pyj", "=========position=====" + items.size());
        // Position is assumed to be within items, since get is called without a bounds check.
        Item item = items.get(position);
        // Every branch below reads this same object, which has already been cast to the subtype
        // the tag names.
        NomalFundProducts nomalFundProducts = item.fundProducts;
        ViewHolder viewHolder;
        // A brand-new row needs all its children looked up once; the holder is then stored as the
        // view's tag so a reused row skips these lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.new_lccp_item, null);
            viewHolder.leftBlock = (LinearLayout) convertView.findViewById(R.id.leftBlock);
            viewHolder.lccpMiddleBlock = (LinearLayout) convertView.findViewById(R.id.lccpMiddleBlock);
            viewHolder.youXuanMiddleBlock = (LinearLayout) convertView.findViewById(R.id.youXuanMiddleBlock);
            viewHolder.gaoShouYiRightBlock = (LinearLayout) convertView.findViewById(R.id.gaoShouYiRightBlock);
            viewHolder.ruMenTouZhiRightBlock = (LinearLayout) convertView.findViewById(R.id.ruMenTouZhiRightBlock);
            viewHolder.youXuanDaiRightBlock = (RelativeLayout) convertView.findViewById(R.id.youXuanDaiRightBlock);
            viewHolder.topRel = (RelativeLayout) convertView.findViewById(R.id.topRel);
            viewHolder.bottomContentBlock = (LinearLayout) convertView.findViewById(R.id.bottomContentBlock);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.nianHuaValue = (TextView) convertView.findViewById(R.id.nianHuaValue);
            viewHolder.qiGouEValue = (TextView) convertView.findViewById(R.id.qiGouEValue);
            viewHolder.isRecommendedLinear = (LinearLayout) convertView.findViewById(R.id.isRecommendedLinear);
            viewHolder.duijian = (LinearLayout) convertView.findViewById(R.id.duijianLay);
            viewHolder.dikou = (LinearLayout) convertView.findViewById(R.id.dikoulay);
            viewHolder.fundDescription = (TextView) convertView.findViewById(R.id.fundDescription);
            viewHolder.type = (TextView) convertView.findViewById(R.id.youXuanDaiType);
            viewHolder.loanPeriodTV = (TextView) convertView.findViewById(R.id.time);
            viewHolder.minAmountTv = (TextView) convertView.findViewById(R.id.leastCost);
            viewHolder.progressBar = (RoundProgressBar) convertView.findViewById(R.id.roundProgressBar3);
            viewHolder.tip = (TextView) convertView.findViewById(R.id.tip);
            viewHolder.fullProgressBar = (RoundProgressBar) convertView.findViewById(R.id.fullroundProgressBar);
            viewHolder.nianhuaTip = (TextView) convertView.findViewById(R.id.nianhuaTip);
            convertView.setTag(viewHolder);
        } else {
            // A reused row still shows whatever its last product set, so every branch below must
            // set the visibility of each block it depends on.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // With no product object the row is returned as inflated or reused, untouched.
        if (nomalFundProducts != null) {
            int type = nomalFundProducts.getFundTag();
            switch (type) {
                // Tags 1, 2 and 3 are section headers: only the top block with a fixed one-line
                // description is shown, and the product content is hidden.
                case 1:// header
                    viewHolder.bottomContentBlock.setVisibility(View.GONE);
                    viewHolder.topRel.setVisibility(View.VISIBLE);
                    viewHolder.fundDescription.setText("和贷盈：盈得收益，赢得安心");
                    break;

                case 2:
                    viewHolder.bottomContentBlock.setVisibility(View.GONE);
                    viewHolder.topRel.setVisibility(View.VISIBLE);
                    viewHolder.fundDescription.setText("入门投资：跑赢活期存款，低风险");
                    break;
                case 3:
                    viewHolder.bottomContentBlock.setVisibility(View.GONE);
                    viewHolder.topRel.setVisibility(View.VISIBLE);
                    viewHolder.fundDescription.setText("博取高收益：高风险，高收益");
                    break;
                // Tag 4 rows show the loan layout: the loan middle block and the loan right block,
                // with the two fund right blocks hidden.
                case 4:// content "和贷盈"
                    viewHolder.bottomContentBlock.setVisibility(View.VISIBLE);
                    viewHolder.topRel.setVisibility(View.GONE);
                    // The cast requires that a product tagged 4 actually be a YouXuanDaiEntity; a
                    // mismatch throws ClassCastException.
                    YouXuanDaiEntity youXuanDaiFund = (YouXuanDaiEntity) item.fundProducts;
                    viewHolder.lccpMiddleBlock.setVisibility(View.GONE);
                    viewHolder.youXuanMiddleBlock.setVisibility(View.VISIBLE);
                    viewHolder.gaoShouYiRightBlock.setVisibility(View.GONE);
                    viewHolder.ruMenTouZhiRightBlock.setVisibility(View.GONE);
                    viewHolder.youXuanDaiRightBlock.setVisibility(View.VISIBLE);
                    setHeDaiYinData(viewHolder, youXuanDaiFund);
                    break;
                // Tag 5 rows use the fund middle block with the ruMenTouZhi right block; tag 6
                // below differs only in which right block is visible.
                case 5:// content "入门投资"
                    viewHolder.bottomContentBlock.setVisibility(View.VISIBLE);
                    viewHolder.topRel.setVisibility(View.GONE);
                    LiCaiKeBuyableFundEntity moneyFund = (LiCaiKeBuyableFundEntity) item.fundProducts;
                    viewHolder.lccpMiddleBlock.setVisibility(View.VISIBLE);
                    viewHolder.youXuanMiddleBlock.setVisibility(View.GONE);
                    viewHolder.gaoShouYiRightBlock.setVisibility(View.GONE);
                    viewHolder.ruMenTouZhiRightBlock.setVisibility(View.VISIBLE);
                    viewHolder.youXuanDaiRightBlock.setVisibility(View.GONE);
                    setRuMenTouZhiData(viewHolder, moneyFund);
                    break;
                case 6:// content "高收益"
                    viewHolder.bottomContentBlock.setVisibility(View.VISIBLE);
                    viewHolder.topRel.setVisibility(View.GONE);
                    LiCaiKeBuyableFundEntity stockFund = (LiCaiKeBuyableFundEntity) item.fundProducts;
                    viewHolder.lccpMiddleBlock.setVisibility(View.VISIBLE);
                    viewHolder.youXuanMiddleBlock.setVisibility(View.GONE);
                    viewHolder.gaoShouYiRightBlock.setVisibility(View.VISIBLE);
                    viewHolder.ruMenTouZhiRightBlock.setVisibility(View.GONE);
                    viewHolder.youXuanDaiRightBlock.setVisibility(View.GONE);
                    setGouShouYiData(viewHolder, stockFund);
                    break;
                // Any other tag leaves the row's visibility exactly as the reused view had it.
                default:
                    break;
            }
        }
        return convertView;
    }

    /**
     * 高收益
     * 
     * @param holder
     * @param buyableFundEntity
     */
    private void setGouShouYiData(ViewHolder holder, LiCaiKeBuyableFundEntity buyableFundEntity) {
        // A null entity leaves every field from the previous use of the row in place.
        if (buyableFundEntity != null) {
            holder.nianhuaTip.setText("近一年收益");
            holder.type.setVisibility(View.GONE);
            // 设置基金名称
            if (buyableFundEntity != null && !CommonUtils.isNull(buyableFundEntity.getFundName())) {
                holder.name.setText(buyableFundEntity.getFundName());
            } else {
                holder.name.setText("");
            }
            // 设置年收益率
            if (buyableFundEntity != null && !CommonUtils.isNull(buyableFundEntity.getYearRiseRate())) {
                // The literal "--" is passed through as a placeholder; any other value must parse
                // as a number, since new Double is called on it directly.
                if ("--".equals(buyableFundEntity.getYearRiseRate())) {
                    holder.nianHuaValue.setText("--");
                } else {
                    // The rate arrives as a fraction, so 0.0512 becomes 5.12 before formatting.
                    Double rate = new Double(buyableFundEntity.getYearRiseRate());
                    rate = rate * 100;
                    // The pattern "#.00" writes no digit before the point for values below one, so
                    // 0.5 formats as ".50"; the "+0" and "-0" prefixes below put that leading zero
                    // back.
                    DecimalFormat df = new DecimalFormat("#.00");
                    if (rate > 0) {
                        if (rate < 1) {
                            // Example: a rate of 0.005 becomes 0.5 here and is shown as "+0.50%".
                            holder.nianHuaValue.setText("+0" + df.format(rate) + "%");
                        } else {
                            holder.nianHuaValue.setText("+" + df.format(rate) + "%");
                        }
                        holder.nianHuaValue.setTextColor(cslRed);
                    } else if (rate < 0) {
                        if (rate > -1) {
                            // The magnitude is formatted so the sign is written only once: -0.3
                            // gives ".30" and is shown as "-0.30%".
                            holder.nianHuaValue.setText("-0" + df.format(-rate) + "%");
                        } else {
                            // At -1 or below the formatter adds its own minus sign, so -2.5 is
                            // shown as "-2.50%".
                            holder.nianHuaValue.setText(df.format(rate) + "%");
                        }
                        holder.nianHuaValue.setTextColor(cslGreen);
                    } else {
                        // Exactly zero keeps the raw string rather than the formatted value, so
                        // "0" is shown as "0%" in black.
                        holder.nianHuaValue.setText(buyableFundEntity.getYearRiseRate() + "%");
                        holder.nianHuaValue.setTextColor(cslBlack);
                    }
                }
            } else {
                holder.nianHuaValue.setText("--");
            }
            // 设置推荐
            if (buyableFundEntity != null && "Y".equals(buyableFundEntity.getIsHot())) {
                holder.isRecommendedLinear.setVisibility(View.VISIBLE);
            } else {
                holder.isRecommendedLinear.setVisibility(View.GONE);
            }
            // 设置起购金额
            if (buyableFundEntity != null && !CommonUtils.isNull(buyableFundEntity.getMinBuyAmt())) {
                // Only the whole-number part of the minimum purchase is shown: "100.00" becomes
                // "100元", while "100" is shown as it is.
                if (buyableFundEntity.getMinBuyAmt().contains(".")) {
                    // The dot is escaped because split takes a regular expression, in which an
                    // unescaped dot would match every character.
                    String[] nums = buyableFundEntity.getMinBuyAmt().split("\\.");
                    holder.qiGouEValue.setText(nums[0] + "元");
                } else {
                    holder.qiGouEValue.setText(buyableFundEntity.getMinBuyAmt() + "元");
                }
            } else {
                holder.qiGouEValue.setText("");
            }
        }
    }

    /**
     * 入门投资 数据填充
     * 
     * @param holder
     * @param buyableFundEntity
     */
    private void setRuMenTouZhiData(ViewHolder holder, LiCaiKeBuyableFundEntity buyableFundEntity) {
        // Fills a tag 5 row the same way setGouShouYiData fills a tag 6 row, with the same rate,
        // recommended badge and minimum purchase rules; only the right block chosen in getView
        // differs.
        if (buyableFundEntity != null) {
            holder.type.setVisibility(View.GONE);
            // 设置基金名称
            if (buyableFundEntity != null && !CommonUtils.isNull(buyableFundEntity.getFundName())) {
                holder.name.setText(buyableFundEntity.getFundName());
            } else {
                holder.name.setText("");
            }
            // Both fund row kinds label the rate as the return over the past year, unlike loan
            // rows, which label it as expected annualized.
            holder.nianhuaTip.setText("近一年收益");
            // 设置年化收益率
            if (buyableFundEntity != null && !CommonUtils.isNull(buyableFundEntity.getYearRiseRate())) {
                if ("--".equals(buyableFundEntity.getYearRiseRate())) {
                    holder.nianHuaValue.setText("--");
                } else {
                    // Same conversion as for high-yield funds: a fraction times 100, a restored
                    // leading zero below one, and a color chosen by sign.
                    Double rate = new Double(buyableFundEntity.getYearRiseRate());
                    rate = rate * 100;
                    DecimalFormat df = new DecimalFormat("#.00");
                    if (rate > 0) {
                        if (rate < 1) {
                            holder.nianHuaValue.setText("+0" + df.format(rate) + "%");
                        } else {
                            holder.nianHuaValue.setText("+" + df.format(rate) + "%");
                        }
                        holder.nianHuaValue.setTextColor(cslRed);
                    } else if (rate < 0) {
                        if (rate > -1) {
                            holder.nianHuaValue.setText("-0" + df.format(-rate) + "%");
                        } else {
                            holder.nianHuaValue.setText(df.format(rate) + "%");
                        }
                        holder.nianHuaValue.setTextColor(cslGreen);
                    } else {
                        holder.nianHuaValue.setText(buyableFundEntity.getYearRiseRate() + "%");
                        holder.nianHuaValue.setTextColor(cslBlack);
                    }
                }
            } else {
                holder.nianHuaValue.setText("--");
            }
            // 设置推荐
            if (buyableFundEntity != null && "Y".equals(buyableFundEntity.getIsHot())) {
                holder.isRecommendedLinear.setVisibility(View.VISIBLE);
            } else {
                holder.isRecommendedLinear.setVisibility(View.GONE);
            }
            // 设置起购金额
            if (buyableFundEntity != null && !CommonUtils.isNull(buyableFundEntity.getMinBuyAmt())) {
                // Like the high-yield fill, only the digits before the first dot are kept.
                if (buyableFundEntity.getMinBuyAmt().contains(".")) {
                    String[] nums = buyableFundEntity.getMinBuyAmt().split("\\.");
                    holder.qiGouEValue.setText(nums[0] + "元");
                } else {
                    holder.qiGouEValue.setText(buyableFundEntity.getMinBuyAmt() + "元");
                }
            } else {
                holder.qiGouEValue.setText("");
            }
        }
    }

    /**
     * 和贷盈数据填充
     * 
     * @param viewHolder
     * @param youXuanDaiEntity
     */
    private void setHeDaiYinData(ViewHolder viewHolder, YouXuanDaiEntity youXuanDaiEntity) {
        // Fills a tag 4 loan row: title, the two badge blocks, loan-type letter, term, expected
        // rate, minimum amount and a progress ring chosen by status.
        if (youXuanDaiEntity != null) {
            // Loan rows never show the recommended badge, so it is hidden here in case the reused
            // row was a fund marked hot.
            viewHolder.isRecommendedLinear.setVisibility(View.GONE);
            viewHolder.nianhuaTip.setText("预期年化");
            if (!CommonUtils.isNull(youXuanDaiEntity.getTitle())) {
                // Titles of 11 characters or more are cut to their first 10 and followed by "...",
                // so a 12-character title shows 10 characters plus the dots, while a 10-character
                // title is shown whole.
                if (youXuanDaiEntity.getTitle().length() >= 11) {
                    viewHolder.name.setText(youXuanDaiEntity.getTitle().substring(0, 10) + "...");
                } else {
                    viewHolder.name.setText(youXuanDaiEntity.getTitle());
                }
            } else {
                viewHolder.name.setText("");
            }
            // The dikou block is shown only for a positive offset; zero or negative hides it.
            if (youXuanDaiEntity.getHsbOffset() <= 0) {
                viewHolder.dikou.setVisibility(View.GONE);
            } else {
                viewHolder.dikou.setVisibility(View.VISIBLE);
            }
            // The duijian block is shown only when the award flag is exactly "1".
            if (youXuanDaiEntity.getGinsengAwardFlag().equals("1")) {
                viewHolder.duijian.setVisibility(View.VISIBLE);
            } else {
                viewHolder.duijian.setVisibility(View.GONE);
            }
            // The four recognized loan types each set their own background, single-letter text and
            // text color on the same badge view.
            if (!CommonUtils.isNull(youXuanDaiEntity.getLoanType())) {// 贷款类型
                viewHolder.type.setVisibility(View.VISIBLE);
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
            } else {
                viewHolder.type.setVisibility(View.GONE);
            }
            // Both parts of the term are required; the count is turned into text before the
            // emptiness check, and the unit chooses the suffix for months, years or days.
            if (!CommonUtils.isNull(youXuanDaiEntity.getLoanPeriodUnit())
                    && !CommonUtils.isNull(youXuanDaiEntity.getLoanPeriod() + "")) {// 贷款周期
                if ("MONTH".equals(youXuanDaiEntity.getLoanPeriodUnit())) {
                    viewHolder.loanPeriodTV.setText(youXuanDaiEntity.getLoanPeriod() + "个月");
                } else if ("YEAR".equals(youXuanDaiEntity.getLoanPeriodUnit())) {
                    viewHolder.loanPeriodTV.setText(youXuanDaiEntity.getLoanPeriod() + "年");
                } else if ("DAY".equals(youXuanDaiEntity.getLoanPeriodUnit())) {
                    viewHolder.loanPeriodTV.setText(youXuanDaiEntity.getLoanPeriod() + "天");
                }
            } else {
                viewHolder.loanPeriodTV.setText("");
            }
            // 设置年化收益
            if (youXuanDaiEntity != null && !CommonUtils.isNull(youXuanDaiEntity.getAnnualRevenue() + "")) {
                // The annual revenue is also a fraction: 0.085 becomes 8.5 and is shown as
                // "+8.50%", following the same sign and leading-zero rules as the fund rows.
                Double rate = new Double(youXuanDaiEntity.getAnnualRevenue());
                rate = rate * 100;
                DecimalFormat df = new DecimalFormat("#.00");
                if (rate > 0) {
                    if (rate < 1) {
                        viewHolder.nianHuaValue.setText("+0" + df.format(rate) + "%");
                    } else {
                        viewHolder.nianHuaValue.setText("+" + df.format(rate) + "%");
                    }
                    viewHolder.nianHuaValue.setTextColor(cslRed);
                } else if (rate < 0) {
                    if (rate > -1) {
                        viewHolder.nianHuaValue.setText("-0" + df.format(-rate) + "%");
                    } else {
                        viewHolder.nianHuaValue.setText(df.format(rate) + "%");
                    }
                    viewHolder.nianHuaValue.setTextColor(cslGreen);
                } else {
                    // A zero revenue shows the value exactly as its getter returns it, followed by
                    // "%".
                    viewHolder.nianHuaValue.setText(youXuanDaiEntity.getAnnualRevenue() + "%");
                    viewHolder.nianHuaValue.setTextColor(cslBlack);
                }
            } else {
                viewHolder.nianHuaValue.setText("--");
            }
            // 设置起投金额
            if (!CommonUtils.isNull(youXuanDaiEntity.getMinAmount() + "")) {
                // The amount is shown as it is, with no trimming of decimals, unlike the fund
                // minimum purchase.
                viewHolder.minAmountTv.setText(youXuanDaiEntity.getMinAmount() + "元起");
            } else {
                viewHolder.minAmountTv.setText("");
            }
            // Status decides which of the two rings is shown: the small ring carries live
            // progress, while the full ring marks a finished sale with a status word over it.
            if (!CommonUtils.isNull(youXuanDaiEntity.getStatus())) {// 进度条状态
                if ("BIDING".equals(youXuanDaiEntity.getStatus())) {
                    if (!CommonUtils.isNull(youXuanDaiEntity.getSoldPercent() + "")) {
                        viewHolder.tip.setVisibility(View.GONE);
                        viewHolder.fullProgressBar.setVisibility(View.GONE);
                        viewHolder.progressBar.setVisibility(View.VISIBLE);
                        // The sold share is a fraction and the ring takes an int percent, so 0.456
                        // becomes 45.6 and is truncated to 45.
                        double p = Double.parseDouble(youXuanDaiEntity.getSoldPercent()) * 100;
                        int d = (int) p;
                        viewHolder.progressBar.setProgress(d);
                    }
                } else if ("REPAY_VERIFYING".equals(youXuanDaiEntity.getStatus())) {
                    // A sale awaiting repayment verification shows the small ring at 100 with no
                    // status word.
                    viewHolder.tip.setVisibility(View.GONE);
                    viewHolder.fullProgressBar.setVisibility(View.GONE);
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    viewHolder.progressBar.setProgress(100);
                } else if ("REPAYING".equals(youXuanDaiEntity.getStatus())) {
                    // Loans being repaid show the full ring in one color with the repaying label;
                    // repaid loans below differ only in color and label.
                    viewHolder.tip.setVisibility(View.VISIBLE);
                    viewHolder.fullProgressBar.setVisibility(View.VISIBLE);
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.fullProgressBar.setCricleProgressColor(Color.parseColor("#47A8EF"));
                    viewHolder.fullProgressBar.setProgress(100);
                    viewHolder.tip.setText("还款中");
                } else if ("REPAID".equals(youXuanDaiEntity.getStatus())) {
                    // A loan that has been repaid in full shows the full ring in a second color
                    // with the settled label.
                    viewHolder.tip.setVisibility(View.VISIBLE);
                    viewHolder.fullProgressBar.setVisibility(View.VISIBLE);
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.fullProgressBar.setCricleProgressColor(Color.parseColor("#60C684"));
                    viewHolder.fullProgressBar.setProgress(100);
                    viewHolder.tip.setText("已结清");
                }
            }
        }
    }

    /**
     * Only view type 1 is pinned, so header rows stay at the top only when their Item.type is 1;
     * the fund tag used in getView plays no part here.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType to lie between zero and this count
        // minus one, so Item.type must be 0 or 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the Item's own type field, kept separately from the fund tag
        // that getView uses to choose a layout.
        return items.get(position).type;
    }

    /**
     * Holds every child view a row needs, looked up once when the row is inflated and reused
     * whenever that row is recycled.
     */
    class ViewHolder {
        private RelativeLayout youXuanDaiRightBlock;
        private LinearLayout ruMenTouZhiRightBlock;
        private LinearLayout gaoShouYiRightBlock;
        private LinearLayout youXuanMiddleBlock;
        private LinearLayout lccpMiddleBlock;
        private LinearLayout leftBlock;
        private LinearLayout bottomContentBlock;
        private RelativeLayout topRel;
        private TextView name;// 名称
        private TextView nianhuaTip;// 年化提示
        private TextView nianHuaValue;// 年化值
        private TextView qiGouEValue;// 起购金额
        private LinearLayout isRecommendedLinear;// 是否推荐
        /**
         * Badge blocks that setHeDaiYinData shows or hides: this one by the award flag, the next
         * one by the offset amount.
         */
        private LinearLayout duijian;
        private LinearLayout dikou;
        private TextView fundDescription;// 基金描述
        private TextView type;// 标词（信、实、专、押）
        private TextView loanPeriodTV;// 贷款周期
        private TextView minAmountTv;// 最小金额
        private RoundProgressBar progressBar;// 小进度条
        private RoundProgressBar fullProgressBar;// 进度条
        private TextView tip;// 提示

        private LinearLayout rateValue;
    }
}
