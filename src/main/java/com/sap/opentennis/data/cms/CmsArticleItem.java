/*
 * A CMS article that extends ContentItem with summary, body, author, subtitle, references, related
 * items and lead media, stored by RushORM as CmsArticleItem. Overriding getType fixes its kind to
 * text, which ContentItem.getTypeIndex maps to 1. toString builds a readable dump of the article
 * and its inherited fields for logging.
 */
package com.sap.opentennis.data.cms;

import co.uk.rushorm.core.annotations.RushCustomTableName;

import java.io.Serializable;

@RushCustomTableName(name = "CmsArticleItem")
public class CmsArticleItem extends ContentItem implements Serializable {

	public String summary;
	public String body;
	public String author;
	public ContentReferenceItem[] references;
	public String subtitle;
	public ContentReferenceItem[] related;
	public String hotlinkUrl;
	/**
	 * leadMediaId is kept as a number next to the leadMedia object itself.
	 */
	public long leadMediaId;
	public ContentItem leadMedia;
	public String leadMediaType;

	/**
	 * Returns TYPE_TEXT whatever the inherited type field holds, so getTypeIndex gives 1 for every
	 * article.
	 */
	@Override
	public String getType() {
		return ContentItem.TYPE_TEXT;
	}

	/**
	 * The array fields tags, references, related and coordinates print as type and hash codes, not
	 * their contents, since arrays use Object.toString; leadMedia prints through its own toString.
	 * leadMediaId, leadMediaType and coordinatesString are not included.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Article [")
				.append("summary = ")
				.append(summary)
				.append(", tags = ")
				.append(tags)
				.append(", body = ")
				.append(body)
				.append(", platform = ")
				.append(platform)
				.append(", location = ")
				.append(location)
				.append(", publishTo = ")
				.append(publishTo)
				.append(", commentsOn = ")
				.append(commentsOn)
				.append(", copyright = ")
				.append(copyright)
				.append(", leadMedia = ")
				.append(leadMedia)
				.append(", type = ").append(type).append(", date = ")
				.append(date).append(", additionalInfo = ")
				.append(additionalInfo).append(", related = ").append(related)
				.append(", id = ").append(id).append(", author = ")
				.append(author).append(", references = ").append(references)
				.append(", title = ").append(title)
				.append(", canonicalUrl = ").append(canonicalUrl)
				.append(", description = ").append(description)
				.append(", hotlinkUrl = ").append(hotlinkUrl)
				.append(", subtitle = ").append(subtitle)
				.append(", language = ").append(language)
				.append(", coordinates = ").append(coordinates).append("]");
		return sb.toString();
	}
}
