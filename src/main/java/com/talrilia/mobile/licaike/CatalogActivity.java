/*
 * Static about-us screen: initView shows the back icon, sets the header title and fills a text
 * view with the fixed paragraphs from getStr. Tapping back finishes the activity with a
 * right-to-left transition, and the base-class hooks below are empty or return null or false.
 */
package com.talrilia.mobile.licaike;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.util.Util;

/**
 * 关于我们
 * 
 * 
 */
public class CatalogActivity extends SystemBasicActivity implements View.OnClickListener {
    private ImageView backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog);
        initView();
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
        // 返回
        case R.id.iv_licaike_back:
            // Unlike CardActivity, back only finishes, so the user returns to whichever screen is
            // below this one.
            finish();
            Util.getAnimationRightLeft(this);
            break;

        default:
            break;
        }
    }

    /**
     * Builds the about text as one string; each paragraph begins with eight spaces as an indent
     * and paragraphs are split by "\n".
     */
    private String getStr() {
        return "        星禾财富作为星禾数码有限公司旗下互联网金融业务子品牌，依托星禾网18年来中国财经类门户网站的领军地位及成功运营管理经验，"
                + "星禾财富致力于成为国内卓越领先的在线金融交易服务一站式平台——将金融资讯、产品、投顾、服务、技术一体化融合，从而实现从投资资讯到交易购买的无缝链接。\n"
                + "        星禾财富以独立专业客观之精神勤勉尽责，积极培育成长型客户的健康投资理念，让中等收入投资者及家庭"
                + "享受高阶理财服务——提供更多投资机会、定制财富计划及资产配置优化方案。\n"
                + "        星禾财富坚持以投资者利益为导向，以全流程、多方位风险管理控制为基石，产品多元化与风险适用性相结合，积极倡导稳健的投资理念，培育客户开展理性投资，提供安全、高效、丰富、快捷的理财服务。\n"
                + "        作为联接金融机构与广大投资者之间的桥梁，"
                + "星禾财富坚持第三方独立、专业、客观的宗旨，打造互联网金融健康可持续发展的投资关系生态链，以客户财富的长期稳定增长为己任，相伴成长，价值共享。";
    }

    /**
     * 控件初始化
     */
    public void initView() {
        backView = (ImageView) findViewById(R.id.iv_licaike_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        TextView myVite = (TextView) findViewById(R.id.tv_licaike_title);
        myVite.setVisibility(View.VISIBLE);
        myVite.setText("关于我们");
        // The text is set once at creation; nothing else on this screen changes it.
        TextView tv = (TextView) findViewById(R.id.tv_catalog);
        tv.setText(getStr());
    }

    /**
     * These overrides only satisfy SystemBasicActivity; this screen registers no receiver, binds
     * no service and is not the main activity, so the hooks return false or null and the scene
     * methods do nothing.
     */
    @Override
    public void setViewsProperty() {

    }

    @Override
    public String SetViewOnClickListener() {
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
    public void dayModeScene() {
        
    }
}
