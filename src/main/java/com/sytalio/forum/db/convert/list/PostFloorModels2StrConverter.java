package com.sytalio.forum.db.convert.list;

import com.sytalio.forum.db.convert.base.Models2StrConverter;
import com.sytalio.forum.entity.club.PostFloorModel;

/**
 * 楼层详细信息json转换工具
 */
public class PostFloorModels2StrConverter extends Models2StrConverter<PostFloorModel> {

}
