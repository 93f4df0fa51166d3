/*
 * Base CMS content model holding the fields shared by every item kind, stored by RushORM as
 * CmsContentItem and also Serializable. Subclasses such as CmsArticleItem and PhotoItem override
 * getType to state their kind, and getTypeIndex turns that kind into a small integer. The kind
 * comes from getType, not from the public type field, so the two can differ.
 */
package com.sap.opentennis.data.cms;

import co.uk.rushorm.core.RushObject;
import co.uk.rushorm.core.annotations.RushCustomTableName;

import java.io.Serializable;

@RushCustomTableName(name = "CmsContentItem")
public class ContentItem extends RushObject implements Serializable {

	public static final String TYPE_UNKNOWN = "";
	public static final String TYPE_TEXT = "text";
	public static final String TYPE_PHOTO = "photo";
	public static final String TYPE_VIDEO = "video";
	public static final String TYPE_DOCUMENT = "document";
	public static final String TYPE_PLAYLIST = "playlist";
	public static final String TYPE_AUDIO = "audio";
	public static final String TYPE_PROMO = "promo";

	public ContentTag[] tags;
	public String platform;
	public String location;
	public int publishTo;
	public boolean commentsOn;
	public String copyright;
	public String type;
	public String date;
	public Object additionalInfo;
	public int id;
	public String title;
	public String canonicalUrl;
	public String description;
	public float[] coordinates;
	public String coordinatesString;
    public String language;

	/**
	 * The base class reports TYPE_UNKNOWN; each subclass overrides this, and the public type field
	 * is not consulted.
	 */
	public String getType() {
		return TYPE_UNKNOWN;
	}

	/**
	 * Switches on getType rather than the type field, so a PhotoItem gives 2 and a plain
	 * ContentItem gives 0. TYPE_AUDIO has no case and falls to -1, like any unlisted value; an
	 * override returning null would make the switch throw NullPointerException.
	 */
	public int getTypeIndex() {
		switch (this.getType()) {
		case TYPE_TEXT:
			return 1;
		case TYPE_PHOTO:
			return 2;
		case TYPE_VIDEO:
			return 3;
		case TYPE_DOCUMENT:
			return 4;
		case TYPE_PLAYLIST:
			return 5;
		case TYPE_PROMO:
			return 6;
		case TYPE_UNKNOWN:
			return 0;
		default:
			return -1;
		}
	}

	/**
	 * Arrays such as tags and coordinates print as type and hash codes, not their contents;
	 * coordinatesString and language are left out.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[tags = ").append(tags).append(", platform = ")
				.append(platform).append(", location = ").append(location)
				.append(", publishTo = ").append(publishTo)
				.append(", commentsOn = ").append(commentsOn)
				.append(", copyright = ").append(copyright).append(", type = ")
				.append(type).append(", date = ").append(date)
				.append(", additionalInfo = ").append(additionalInfo)
				.append(", id = ").append(id).append(", title = ")
				.append(title).append(", canonicalUrl = ").append(canonicalUrl)
				.append(", description = ").append(description)
				.append(", coordinates = ").append(coordinates).append("]");

		return sb.toString();
	}
}
