package com.sytalio.forum.entity.medal;

import java.io.Serializable;

/**
 * 徽章-最新 字段和徽章列表一样
 */
public class MedalNewResp extends MedalListModel implements Serializable {
}
