package com.sytalio.forum.entity.ask;

import java.io.Serializable;

/**
 * 向我提问的一个问题
 */
public class AskReplyResp extends AskBaseResp implements Serializable {
}
