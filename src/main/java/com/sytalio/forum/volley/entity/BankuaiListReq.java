/*
 * Builds the paged request for the section list. The numeric category picked through setType
 * decides both the type string and the fid filter sent with each page.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

public class BankuaiListReq implements Requestable {

	public int page = 1;// 分页页码
	public int count = 10;// 取的条数

	public String fid;
	public String type;

	public BankuaiListReq() {
		setType(1);// 初始化为最热
	}

	/**
	 * Id 1 sends type "hot" with an empty fid, and ids 2 to 4 each send "fup" with a fixed fid.
	 * Any other id leaves the previous type and fid unchanged.
	 */
	public void setType(int id) {
		switch (id) {
		case 1:// 最热
			this.type = "hot";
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

	/**
	 * Advances one page; resetPage returns to page 1 for a fresh list.
	 */
	public void plusPage() {
		this.page++;
	}

	@Override
	public String getUrl() {
		return BaseUrl + "/forums";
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
