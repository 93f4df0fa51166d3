/*
 * One page of CMS articles together with its paging details.
 */
package com.sap.opentennis.data.cms;

import java.io.Serializable;
import java.util.ArrayList;

public class ContentList implements Serializable {

	public ContentPageInfo pageInfo;
	public ArrayList<CmsArticleItem> content;
}
