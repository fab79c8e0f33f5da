/*
 * Stores a list of strings as one JSON text column through Models2StrConverter.
 */
package com.sytalio.forum.db.convert.list;

import com.sytalio.forum.db.convert.base.Models2StrConverter;

public class ListStr2StrConverter extends Models2StrConverter<String> {
}
