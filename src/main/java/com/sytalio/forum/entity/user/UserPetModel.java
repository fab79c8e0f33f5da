package com.sytalio.forum.entity.user;

import java.io.Serializable;

/**
 * 用户宠物信息
 */
public class UserPetModel implements Serializable {
}
