/*
 * Shows the signed-in user's bound bank cards and routes to adding or cancelling a card. onResume
 * reads the customer id and phone from stored preferences, queries card data through BankCardBiz
 * and keeps the returned list in cardList, which both the list adapter and the row click listener
 * read by position. The name and ID number captured there are later passed as extras to the
 * add-card web page or the cancellation screen. Back navigation, from the header icon or the
 * hardware key, starts MyActivity and finishes this screen instead of only closing it.
 */
package com.talrilia.mobile.licaike;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.adapter.CardAdapter;
import com.talrilia.mobile.licaike.bean.Card;
import com.talrilia.mobile.licaike.bean.CardMsg;
import com.talrilia.mobile.licaike.biz.BankCardBiz;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.view.AlertDialogUtil;
import com.talrilia.mobile.licaike.view.MyListView;

import java.util.List;

/**
 * 用于显示用户绑定的银行卡
 * 
 */
public class CardActivity extends SystemBasicActivity implements View.OnClickListener {

    /**
     * Card list view; found in initView, and onResume then sets or clears its adapter.
     */
    private MyListView lv;
    /**
     * Starts empty so the add-card intent carries an empty string rather than null when no ID
     * number has been returned.
     */
    private String idNo = "";
    private String name = "";
    private String phone;
    private String cusid;
    private List<Card> cardList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        initView();
    }

    /**
     * Reloads on every resume, so returning from adding or cancelling a card shows current data;
     * any exception, including a null response, is printed and leaves the previous adapter in
     * place.
     */
    public void onResume() {
        super.onResume();
        try {

            cusid = SharedPreferencesManager.getLiCaiKeUserCustId(this);
            phone = SharedPreferencesManager.getLiCaiKeUserPhoneNum(this);
            CardMsg cardMsg = BankCardBiz.getQueryCardNum(cusid);
            // Name and ID are only overwritten when an ID number is present, so earlier values
            // survive a response without one.
            if ((cardMsg.getIdNo() != null)) {
                name = cardMsg.getUsrName();
                idNo = cardMsg.getIdNo();
            }
            // The adapter is replaced for a non-empty list; a null or empty list clears the earlier
            // cards. cardList also backs the position lookups in mListener.
            if (cardMsg.getUsrBankLists() != null && cardMsg.getUsrBankLists().size() != 0) {
                    cardList = cardMsg.getUsrBankLists();
                    CardAdapter adapter = new CardAdapter(this, cardList, mListener);
                    lv.setAdapter(adapter);
            } else {
                cardList = null;
                lv.setAdapter(null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            // 返回
        case R.id.iv_licaike_back:
            // Mirrors the back-key path in onKeyDown: MyActivity is started explicitly and this
            // screen is finished.
            startActivity(new Intent(CardActivity.this, MyActivity.class));
            finish();
            Util.getAnimationRightLeft(this);
            break;

        // 新增银行卡
        case R.id.btn_card_add:
            try {
                Intent intent = new Intent(CardActivity.this, WebViewActivity.class);
                // The extras hand the stored phone and the queried name and ID number to
                // WebViewActivity together with the "addCard" type.
                intent.putExtra("types", "addCard");
                intent.putExtra("phone", phone);
                intent.putExtra("name", name);
                intent.putExtra("idNo", idNo);
                startActivity(intent);
                Util.getAnimationLeftRight(this);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            break;
        }
    }

    /**
     * Row callback given to CardAdapter; position indexes cardList, so it depends on the list the
     * current adapter was built from.
     */
    private CardAdapter.MyClickListener mListener = new CardAdapter.MyClickListener() {

        @Override
        public void myOnClick(int position, View v) {
            try {
                // 防止按钮多次点击
                if (System.currentTimeMillis() - lastClick > 3000) {
                    // Example: accepted click at 10000 ms, next at 12000 ms gives 2000, not over
                    // 3000, so it is dropped; lastClick starts at 0, so the first click passes.
                    lastClick = System.currentTimeMillis();
                    String gateId = cardList.get(position).getGateId();
                    String openAcctId = cardList.get(position).getOpenAcctId();
                    // The query result picks the path: "S" opens the cancellation screen with this
                    // card's gate and account ids, other non-blank text is shown in an alert, and
                    // a null or blank result does nothing.
                    String sf = BankCardBiz.getQueryCardCancellationCardMsg(cusid, gateId, openAcctId);
                    if ("S".equals(sf)) {
                        Intent intentDel = new Intent(CardActivity.this, GestureDelActivity.class);
                        intentDel.putExtra("gesture", "cardnumber");
                        intentDel.putExtra("gateId", gateId);
                        intentDel.putExtra("openAcctId", openAcctId);
                        intentDel.putExtra("idNo", idNo);
                        startActivity(intentDel);
                        Util.getAnimationLeftRight(CardActivity.this);
                    } else if (!Util.isNullEmptyBlank(sf)) {
                        showAlertDialog(sf);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Time in milliseconds of the last accepted row click.
     */
    long lastClick;

    /**
     * Wires the header back icon and add button to onClick; must run after setContentView because
     * the views come from activity_card.
     */
    public void initView() {
        ImageView backView = (ImageView) findViewById(R.id.iv_licaike_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        TextView myVite = (TextView) findViewById(R.id.tv_licaike_title);
        myVite.setVisibility(View.VISIBLE);
        myVite.setText("银行卡管理");
        Button btn = (Button) findViewById(R.id.btn_card_add);
        btn.setOnClickListener(this);
        lv = (MyListView) findViewById(R.id.lv_card_name);

    }

    /**
     * 
     * 提示框
     */
    private void showAlertDialog(String msg) {
        // Alert with one confirm button whose handler only dismisses it.
        final AlertDialogUtil dialog = new AlertDialogUtil(this, false, null);
        dialog.setMessage(msg);
        dialog.setBtnPositiveValue("确定");
        dialog.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event (repeat count 0) is handled here; returning true consumes
        // it so the default close does not also run, and other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            startActivity(new Intent(CardActivity.this, MyActivity.class));
            finish();
            Util.getAnimationRightLeft(this);
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    public void clearData() {

    }

    public void nightModeScene() {

    }

    public void dayModeScene() {

    }

}
