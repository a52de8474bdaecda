package com.talrilia.mobile.licaike.data.entity;

/**
 * 最新净值导航: one fund-kind tab of the latest net value screen and whether it is shown.
 */
public class LatestNavgData {

	private String kind;//基金类型代码, eg: KFS
	private String name;//显示名称
	private int isShow;//0: 隐藏

	public LatestNavgData(String kind, String name, int isShow) {
		this.kind = kind;
		this.name = name;
		this.isShow = isShow;
	}

	public String getKind() {
		return kind;
	}

	public String getName() {
		return name;
	}

	public int getIsShow() {
		return isShow;
	}

	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}
}
