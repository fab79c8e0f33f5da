/*
 * Builds the paged request for topic categories, 20 items per page. setType picks the scope: id 1
 * sends type "mine" with an empty fid, and ids 2 to 4 send "fup" with a fixed fid.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

public class BankuaiThemeReq implements Requestable {
	
	public int page = 1;// 分页页码
	public int count = 20;// 取的条数

	public String fid;
	public String type;

	public BankuaiThemeReq() {
		setType(1);// 初始化为我的版块
	}

	/**
	 * Unknown ids leave type and fid as they were, so the constructor's "mine" scope stays in
	 * place.
	 */
	public void setType(int id) {
		switch (id) {
		case 1:// 我的版块
			this.type = "mine";
			this.fid = "";
			break;
		case 2:
			this.type = "fup";
			this.fid = "78";
			break;
		case 3:
			this.type = "fup";
			this.fid = "76";
			break;
		case 4:
			this.type = "fup";
			this.fid = "2";
			break;
		default:
			break;
		}

	}

	public void resetPage() {
		this.page = 1;
	}

	public void plusPage() {
		this.page++;
	}

	@Override
	public String getUrl() {
		return BaseUrl + "/threadclass";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		try {
			js.put("type", type);
			js.put("fid", fid);
			js.put("page", page);
			js.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js;
	}

}
