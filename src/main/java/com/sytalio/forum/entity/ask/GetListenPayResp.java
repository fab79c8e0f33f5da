/*
 * Reply to GetListenPayOrderReq, carrying only an order id.
 */
package com.sytalio.forum.entity.ask;

import java.io.Serializable;

public class GetListenPayResp implements Serializable
{

	public int order_id;

	@Override
	public String toString() {
		return "GetListenPayResp{" +
				"order_id=" + order_id +
				'}';
	}
}
