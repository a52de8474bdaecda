package com.talrilia.mobile.licaike;

/**
 * Trade tab of the fund toolbox's bottom bar (XMoreActivity's "btnews"). It is the trade menu of
 * XLiCaiKeTradeActivity under the name the tab bar and SystemBasicActivity use.
 */
public class XFundTradeActivity extends XLiCaiKeTradeActivity {
}
