/*
 * Represents one pet species, parsed by getData from a JSON array with Gson. It also carries local
 * display state: sortLetters for grouping by initial letter, isChecked for selection and
 * imageResourceId for a bundled image. compareTo orders entries by sortLetters, so every entry
 * needs setSortLetters before sorting. writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
package com.sytalio.forum.volley.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class PetSpeciesResp implements Responseable, Serializable, Parcelable, Comparable<PetSpeciesResp>{
	public static final long serialVersionUID = 1L;

	/**
	 * 宠物种属ID
	 */
	private int spe_id;
	
	/**
	 * 宠物种属名称
	 */
	private String spe_name;
	
	private String spe_pinyin;
	
	private String spe_image;

    /**
     * Gson fills this only from a sortLetters key. Otherwise it stays null until setSortLetters or
     * the Parcel constructor sets it, and compareTo throws NullPointerException on a null value.
     */
    private String sortLetters;  // 显示首字母
    private boolean isChecked;
    public int imageResourceId;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

	public PetSpeciesResp() { }

	/**
	 * Delegates with imageResourceId 0; spe_pinyin, spe_image and sortLetters stay null.
	 */
	public PetSpeciesResp(int speId, String speName) {
		this(speId, speName, 0);
	}

	public PetSpeciesResp(int speId, String speName, int imageResourceId) {
		this.spe_id = speId;
		this.spe_name = speName;
		this.imageResourceId = imageResourceId;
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

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

	/**
	 * Equal letters give 0 first, so @ vs @ is 0. After that, @ sorts before everything, # sorts
	 * after everything, and the rest use String order. For example, @ vs A gives -1, # vs A gives
	 * 1, and B vs A gives 1.
	 */
	@Override
	public int compareTo(PetSpeciesResp arg0) {
        if(getSortLetters().equals(arg0.getSortLetters())){
            return 0;
        }else if(getSortLetters().equals("@") || arg0.getSortLetters().equals("#")){
            return -1;
        }else if(getSortLetters().equals("#") || arg0.getSortLetters().equals("@")){
            return 1;
        }else{
            return getSortLetters().compareTo(arg0.getSortLetters());
        }
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * 将服务器的数据转为List对象
	 */
	public static List<PetSpeciesResp> getData(String jsonString)
			throws JsonSyntaxException {
		Type type = new TypeToken<List<PetSpeciesResp>>() {
		}.getType();
		Gson gson = new Gson();
		List<PetSpeciesResp> mData = gson.fromJson(jsonString, type);
		return mData;
	}

    @Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Writes seven values in the order the Parcel constructor reads them; isChecked is written as
	 * 1 or 0. Adding a field means changing both methods in step.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(spe_id);
		out.writeString(spe_name);
		out.writeString(spe_pinyin);
		out.writeString(spe_image);
		out.writeString(sortLetters);
		out.writeInt(imageResourceId);
        out.writeInt(isChecked ? 1 : 0);
	}

    public static final Parcelable.Creator<PetSpeciesResp> CREATOR = new Parcelable.Creator<PetSpeciesResp>(){  
        @Override
        public PetSpeciesResp[] newArray(int size) {
            return new PetSpeciesResp[size];  
        }

        @Override
		public PetSpeciesResp createFromParcel(Parcel in) {
			return new PetSpeciesResp(in);
		}
    };
    
    public PetSpeciesResp(Parcel in) {
    	this.spe_id = in.readInt();
    	this.spe_name = in.readString();
    	this.spe_pinyin = in.readString();
    	this.spe_image = in.readString();
    	this.sortLetters = in.readString();
        this.imageResourceId = in.readInt();
        this.isChecked = in.readInt() == 1;
    }

}
