/*
 * A persistable, Serializable reference from CMS content to another item, stored as
 * CmsContentReferenceItem.
 */
package com.sap.opentennis.data.cms;

import co.uk.rushorm.core.RushObject;
import co.uk.rushorm.core.annotations.RushCustomTableName;

import java.io.Serializable;

@RushCustomTableName(name = "CmsContentReferenceItem")
public class ContentReferenceItem extends RushObject implements Serializable {

	public String type;
	public int parentId;
	public int id;
	public String title;
	public int genId;
}
