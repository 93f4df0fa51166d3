/*
 * A persistable CMS tag pairing an id with a label, stored as CmsContentTag.
 */
package com.sap.opentennis.data.cms;

import co.uk.rushorm.core.RushObject;
import co.uk.rushorm.core.annotations.RushCustomTableName;

import java.io.Serializable;

@RushCustomTableName(name = "CmsContentTag")
public class ContentTag extends RushObject implements Serializable {

	public int id;
	public String label;
}
