/*
 * Serializable holder for the forum section and thread type picked when posting, with a combined
 * label for display.
 */
package com.sytalio.forum.volley.entity;

import java.io.Serializable;

/**
 * 发帖时选中的版块和主题
 */
public class BankuaiAndThemeModel implements Serializable {
	public static final long serialVersionUID = 1L;

	/**
	 * All four fields start as empty strings rather than null.
	 */
	private String fid = "";// 版块ID
	private String bankuaiName = "";// 版块名
	private String typeid = "";// 主题ID
	private String typename = "";// 主题名

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getBankuaiName() {
		return bankuaiName;
	}

	public void setBankuaiName(String bankuaiName) {
		this.bankuaiName = bankuaiName;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	/**
	 * 显示为 "版块名-主题名"
	 */
	public String getShowText() {
		// E.g. section "Android" and type "Help" show as "Android-Help".
		return bankuaiName + "-" + typename;
	}
}
