/*
 * Response holding a list of ThemeModel under the key "typelists". getData parses it from a JSON
 * object string with Gson, which fills the field because its name matches that key.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class SingleThemeResp implements Responseable,Serializable {

	public static final long serialVersionUID = 1L;

	private List<ThemeModel> typelists;
	
	public SingleThemeResp() {
		
	}
	
	public List<ThemeModel> getTypelists() {
		return typelists;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	public static SingleThemeResp getData(String jsonString) throws JsonSyntaxException  {
		SingleThemeResp mData;
		// A TypeToken over this non-generic class acts like SingleThemeResp.class. If the key is
		// absent, typelists stays null, and malformed JSON throws JsonSyntaxException.
		Type type = new TypeToken<SingleThemeResp>(){}.getType();
		mData = new Gson().fromJson(jsonString, type);
		return mData;
	}
	
}
