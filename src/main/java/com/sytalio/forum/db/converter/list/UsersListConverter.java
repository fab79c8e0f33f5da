package com.sytalio.forum.db.converter.list;

import com.sytalio.forum.db.convert.base.Models2StrConverter;
import com.sytalio.forum.entity.homepage.RecommendUsersModel;

/**
 * 推荐用户列表以 json 保存
 */
public class UsersListConverter extends Models2StrConverter<RecommendUsersModel> {
}
