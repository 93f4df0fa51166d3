/*
 * A CMS photo that holds several size variants and picks one of them by tag label, by nearest
 * width or by nearest height. It extends ContentItem, reports TYPE_PHOTO and is stored by RushORM
 * as CmsPhotoItem, with its variants list persisted alongside. Each lookup returns null when
 * variants is null or, for the size searches, empty.
 */
package com.sap.opentennis.data.cms;

import co.uk.rushorm.core.annotations.RushCustomTableName;
import co.uk.rushorm.core.annotations.RushList;

import java.util.List;

@RushCustomTableName(name = "CmsPhotoItem")
public class PhotoItem extends ContentItem {

	@RushList(classType = PhotoVariant.class)
	public List<PhotoVariant> variants;

	@Override
	public String getType() {
		return ContentItem.TYPE_PHOTO;
	}

	/**
	 * Returns the first variant whose tag label equals type, for example
	 * PhotoVariant.SIZE_THUMBNAIL; variants without a tag are skipped, but a tag with a null label
	 * would throw NullPointerException.
	 */
	public PhotoVariant getPhotoByType(String type) {
		if (variants != null) {
			for (PhotoVariant variant : variants) {
				if (variant.tag != null && variant.tag.label.equals(type)) {
					return variant;
				}
			}
		}

		return null;
	}

	/**
	 * Picks the variant with the smallest absolute width difference, keeping the earliest one on
	 * ties because of the strict < test. For widths 320, 640 and 1024 and a target of 700, the
	 * margins are 380, 60 and 324, so the 640 variant wins.
	 */
	public PhotoVariant getPhotoBestFitForWidth(int width) {
		if (variants != null && variants.size() > 0) {
			int bestIndex = 0;
			int bestMargin = Math.abs(variants.get(bestIndex).width - width);

			// Starting at index 0 only compares the first variant with itself, which never
			// replaces it.
			for (int i = 0; i < variants.size(); i++) {
				int margin = Math.abs(variants.get(i).width - width);
				if (margin < bestMargin) {
					bestIndex = i;
					bestMargin = margin;
				}
			}

			return variants.get(bestIndex);
		}

		return null;
	}

	/**
	 * Same search as getPhotoBestFitForWidth but on height; for heights 200 and 400 and a target
	 * of 300 both margins are 100, so the first one is kept.
	 */
	public PhotoVariant getPhotoBestFitForHeight(int height) {
		if (variants != null && variants.size() > 0) {
			int bestIndex = 0;
			int bestMargin = Math.abs(variants.get(bestIndex).height - height);

			for (int i = 0; i < variants.size(); i++) {
				int margin = Math.abs(variants.get(i).height - height);
				if (margin < bestMargin) {
					bestIndex = i;
					bestMargin = margin;
				}
			}

			return variants.get(bestIndex);
		}

		return null;
	}
}
