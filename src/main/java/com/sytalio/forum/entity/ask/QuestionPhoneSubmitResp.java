package com.sytalio.forum.entity.ask;

import java.io.Serializable;

/**
 * 电话咨询提交结果
 */
public class QuestionPhoneSubmitResp implements Serializable {
}
