/*
 * Paging counters for a CMS content list: page number, page count, entry count and page size.
 */
package com.sap.opentennis.data.cms;

import java.io.Serializable;

public class ContentPageInfo implements Serializable {

	public int page;
	public int numPages;
	public int numEntries;
	public int pageSize;
}
