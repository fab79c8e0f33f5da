/*
 * One species in an alphabetic index. getData parses a JSON list with Gson, parseSpell reduces
 * each entry's pinyin to a single index letter or #, and compareTo then sorts the entries with #
 * entries first.
 */
package com.sytalio.forum.entity.pet;

import com.gm.lib.utils.GMStrUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.views.CharacterParser;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 宠物种类Resp
 */
public class PetSpeciesResp implements Serializable, Comparable<PetSpeciesResp> {

	public static final long serialVersionUID = 1L;

	// 品种id
	private int spe_id;
	// 品种名称
	private String spe_name = "";
	// 排序字母
	private String spe_pinyin = "";
	// 品种展示图
	private String spe_image = "";
	
	
	public int type_id;
	public String type_name  = "";
	
	
	/**
	 * isLast forces #. Otherwise a missing pinyin is taken from the first letter of the name's
	 * spelling from CharacterParser, with anything outside A–Z becoming #, and an existing pinyin
	 * is cut to its first character in upper case.
	 */
	public void parseSpell(boolean isLast){
		if (isLast) {
			spe_pinyin = "#";
		}else {
			if (GMStrUtil.isEmpty(spe_pinyin)) {
				spe_pinyin = CharacterParser.getSpellStr(spe_name).substring(0, 1).toUpperCase();
				if(!spe_pinyin.matches("[A-Z]")){
					spe_pinyin = "#";
				}
			}else {
				spe_pinyin = spe_pinyin.substring(0, 1).toUpperCase();
			}
		}
		
	}

	public int getSpe_id() {
		return spe_id;
	}

	public String getSpe_name() {
		return spe_name;
	}

	public String getSpe_pinyin() {
		return spe_pinyin;
	}

	public String getSpe_image() {
		return spe_image;
	}



	/**
	 * An entry indexed as "#" sorts before all lettered entries, and two "#" entries are equal. Call parseSpell first, or
	 * whole pinyin strings are compared.
	 */
	@Override
	public int compareTo(PetSpeciesResp another) {
		if (spe_pinyin.equals("#") || another.spe_pinyin.equals("#")) {
			return spe_pinyin.equals(another.spe_pinyin) ? 0 : (spe_pinyin.equals("#") ? -1 : 1);
		}else {
			return spe_pinyin.compareTo(another.spe_pinyin);
		}
	}

	/**
	 * 解析
	 */
	public static List<PetSpeciesResp> getData(String response) throws JsonSyntaxException {
		// The anonymous TypeToken subclass keeps the List element type, which Gson needs to build
		// PetSpeciesResp objects rather than generic maps; malformed input throws
		// JsonSyntaxException.
		Type type = new TypeToken<List<PetSpeciesResp>>() {
		}.getType();
		return new Gson().fromJson(response, type);
	}

	@Override
	public String toString() {
		return "PetSpeciesResp{" +
				"spe_id=" + spe_id +
				", spe_name='" + spe_name + '\'' +
				", spe_pinyin='" + spe_pinyin + '\'' +
				", spe_image='" + spe_image + '\'' +
				'}';
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
