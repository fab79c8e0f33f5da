/*
 * Builds the thread-list request for one forum section, identified by fid, and tracks its paging
 * cursor. Callers call resetPage before the first load and call plusPage with the last item's id
 * and time before each further load. getJsonObject then sends whichever cursor the current order
 * uses.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

public class BankuaiDetailReq implements Requestable{

	public String fid = "";

	private String type_id = "";// 所属主题
	private String last_tid = "";// 内容列表最后一条主题ID
	private int order = 0;// 排序方式
	private String lastpost = "";// 最后评论时间
	/**
	 * Defaults to 0, so a fresh instance reads as load-more until resetPage sets it to 1.
	 */
	private int overview;// 是否初始化，1是初始化，0为加载更多
	
	public int count = 10;// 取的条数

	

	public void setOrder(int order) {
		this.order = order;
	}

	public void setTypeId(String typeId) {
		this.type_id = typeId;
	}

	/**
	 * Clears both cursors so the list starts again from the top.
	 */
	public void resetPage() {
		this.overview = 1;
		this.last_tid = "";
		this.lastpost = "";
	}

	/**
	 * With order 0, plusPage("55","1234") sends lastpost "1234" and an empty last_tid. Any other
	 * order sends last_tid "55" and an empty lastpost.
	 */
	public void plusPage(String lastId, String lastTime) {
		this.overview = 0;
		// 默认排序按最后评论时间翻页，其它排序按最后一条主题ID翻页
		if (order == 0) {
			last_tid = "";
			this.lastpost = lastTime;
		} else {
			last_tid = lastId;
			this.lastpost = "";
		}
	}
	
	public boolean isLoadMore(){
		return this.overview == 0;
	}

	@Override
	public String getUrl() {
		return BaseUrl + "/threads/" + fid;
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		try {
			js.put("type_id", type_id);
			js.put("last_tid", last_tid);
			js.put("order", order);
			js.put("lastpost", lastpost);
			js.put("overview", overview);
			js.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js;
	}

}
