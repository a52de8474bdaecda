package com.talrilia.mobile.licaike.com;

import java.util.HashMap;

/**
 * Settings of the common dialog: title, message, button labels, and the methods called by name on a button click, with their parameters and target object.
 */
public class AlertCommonDialogConfig {

	private String title;
	private String message;
	private String yesButton;
	private String noButton;
	private String yesButtonClickName;
	private String noButtonClickName;
	private HashMap<String, Object> yesButtonClickMethodParam;
	private HashMap<String, Object> noButtonClickMethodParam;
	private Object eventClickobj;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getYesButton() {
		return yesButton;
	}

	/**
	 * Label of the yes button; no button is shown when it is empty.
	 */
	public void setYesButton(String yesButton) {
		this.yesButton = yesButton;
	}

	public String getNoButton() {
		return noButton;
	}

	/**
	 * Label of the no button; no button is shown when it is empty.
	 */
	public void setNoButton(String noButton) {
		this.noButton = noButton;
	}

	public String getYesButtonClickName() {
		return yesButtonClickName;
	}

	public void setYesButtonClickName(String yesButtonClickName) {
		this.yesButtonClickName = yesButtonClickName;
	}

	public String getNoButtonClickName() {
		return noButtonClickName;
	}

	public void setNoButtonClickName(String noButtonClickName) {
		this.noButtonClickName = noButtonClickName;
	}

	public HashMap<String, Object> getYesButtonClickMethodParam() {
		return yesButtonClickMethodParam;
	}

	public void setYesButtonClickMethodParam(HashMap<String, Object> yesButtonClickMethodParam) {
		this.yesButtonClickMethodParam = yesButtonClickMethodParam;
	}

	public HashMap<String, Object> getNoButtonClickMethodParam() {
		return noButtonClickMethodParam;
	}

	public void setNoButtonClickMethodParam(HashMap<String, Object> noButtonClickMethodParam) {
		this.noButtonClickMethodParam = noButtonClickMethodParam;
	}

	public Object getEventClickobj() {
		return eventClickobj;
	}

	/**
	 * Object whose button methods are called.
	 */
	public void setEventClickobj(Object eventClickobj) {
		this.eventClickobj = eventClickobj;
	}
}
