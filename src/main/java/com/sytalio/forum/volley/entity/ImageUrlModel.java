/*
 * Describes one image: id, address, pixel size and a share address. It can travel between Android
 * components as a Parcelable, with the Creator rebuilding it from a Parcel field by field.
 */
package com.sytalio.forum.volley.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;

public class ImageUrlModel implements Responseable, Serializable, Parcelable {

	public static final long serialVersionUID = 1;

	public String img_id; // 图片ID

	public String url; // URL

	public int width;

	public int height;
	
	/**
	 * Has no getter, but being public it can still be read directly and is written to the Parcel.
	 */
	public String share; // 分享后地址

	public String getImgId() {
		return img_id;
	}

	public String getUrl() {
		return url;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}



	/**
	 * Returns 0 because the object holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes three strings and then two ints. The Creator must read them back in exactly this
	 * order, or the fields come back swapped or corrupted.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(img_id);
		dest.writeString(url);
		dest.writeString(share);
		dest.writeInt(width);
		dest.writeInt(height);
	}

	public static final Parcelable.Creator<ImageUrlModel> CREATOR = new Parcelable.Creator<ImageUrlModel>() {

		@Override
		public ImageUrlModel createFromParcel(Parcel source) {

			// Reads in the same order writeToParcel used: img_id, url, share, width, height.
			ImageUrlModel p = new ImageUrlModel();
			p.img_id = source.readString();
			p.url = source.readString();
			p.share = source.readString();
			p.width = source.readInt();
			p.height = source.readInt();
			return p;
		}

		@Override
		public ImageUrlModel[] newArray(int size) {
			return new ImageUrlModel[size];
		}
	};

}
