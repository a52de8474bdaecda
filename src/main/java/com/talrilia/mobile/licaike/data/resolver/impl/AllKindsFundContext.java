/*
 * Holds a fund-listing response as one Serializable object. It carries result, code and msg status
 * strings, one BaoKuanChanPinEntity, and separate lists of money funds, stock funds and YouXuanDai
 * entries, each reached through a plain getter and setter.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 全部基金上下文
 *	
 */
public class AllKindsFundContext implements Serializable{
	/**
	 * A fixed value, so Java serialization does not compute an ID from the class shape. Saved
	 * copies keep loading only while the field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String result;
	private String code;
	private String msg;
	private BaoKuanChanPinEntity baoKuanChanPinEntity;
	private ArrayList<LiCaiKeBuyableFundEntity> moneyFunds;//货币基金
	private ArrayList<LiCaiKeBuyableFundEntity> stockFunds;//股票基金
	private ArrayList<YouXuanDaiEntity> youXuanDaiEntities;//优选贷
	
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public BaoKuanChanPinEntity getBaoKuanChanPinEntity() {
		return baoKuanChanPinEntity;
	}
	public void setBaoKuanChanPinEntity(BaoKuanChanPinEntity baoKuanChanPinEntity) {
		this.baoKuanChanPinEntity = baoKuanChanPinEntity;
	}
	/**
	 * The getters return the stored list itself, so a caller's changes show up in this context.
	 * Each list is null until its setter is called.
	 */
	public ArrayList<LiCaiKeBuyableFundEntity> getMoneyFunds() {
		return moneyFunds;
	}
	public void setMoneyFunds(ArrayList<LiCaiKeBuyableFundEntity> moneyFunds) {
		this.moneyFunds = moneyFunds;
	}
	public ArrayList<LiCaiKeBuyableFundEntity> getStockFunds() {
		return stockFunds;
	}
	public void setStockFunds(ArrayList<LiCaiKeBuyableFundEntity> stockFunds) {
		this.stockFunds = stockFunds;
	}
	public ArrayList<YouXuanDaiEntity> getYouXuanDaiEntities() {
		return youXuanDaiEntities;
	}
	public void setYouXuanDaiEntities(
			ArrayList<YouXuanDaiEntity> youXuanDaiEntities) {
		this.youXuanDaiEntities = youXuanDaiEntities;
	}
	
	
}
