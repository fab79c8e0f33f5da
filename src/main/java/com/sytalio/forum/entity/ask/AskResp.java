package com.sytalio.forum.entity.ask;

import java.io.Serializable;

/**
 * 问答列表（最新、我的、相似问题）中的一个问题
 */
public class AskResp extends AskBaseResp implements Serializable {
}
