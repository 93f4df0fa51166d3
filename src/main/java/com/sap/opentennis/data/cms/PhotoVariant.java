/*
 * One size variant of a CMS photo with its dimensions, URL and tag, stored by RushORM as
 * CmsPhotoVariant. PhotoItem searches these by width, height or tag label.
 */
package com.sap.opentennis.data.cms;

import co.uk.rushorm.core.RushObject;
import co.uk.rushorm.core.annotations.RushCustomTableName;

import java.io.Serializable;

@RushCustomTableName(name = "CmsPhotoVariant")
public class PhotoVariant extends RushObject implements Serializable {

	/**
	 * These strings are meant to be passed to PhotoItem.getPhotoByType, which compares them with
	 * tag.label.
	 */
	public static final String SIZE_THUMBNAIL = "THUMBNAIL";
	public static final String SIZE_ARTICLE_LEAD_IMAGE = "ARTICLE LEAD IMAGE";
	public static final String SIZE_HOME_HERO_IMAGE = "HOME HERO IMAGE";
	public static final String SIZE_FEATURED_ARTICLE_LEAD_IMAGE = "FEATURED ARTICLE LEAD IMAGE";

	public int id;
	public long photoId;
	public int width;
	public int height;
	public String url;
	/**
	 * tagId is stored as a plain number next to the tag object itself; getPhotoByType reads only
	 * tag.
	 */
	public int tagId;
	public ContentTag tag;
}
