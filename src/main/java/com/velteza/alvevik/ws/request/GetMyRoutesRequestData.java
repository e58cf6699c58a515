/*
 * Collects the criteria for listing routes: start and end dates as strings, a search key, an
 * only-my-routes flag, and limit and offset for paging. Strings start null, numbers 0 and the flag
 * false, and each value is stored as given.
 */
package com.velteza.alvevik.ws.request;

public class GetMyRoutesRequestData implements AbstractRequestData {
	private static final long serialVersionUID = -5785286717979635493L;

	private String endDate;
	private int limit;
	private int offset;
	private boolean onlyMyRoutes;
	private String searchKey;
	private String startDate;

	public String getEndDate() {
		return endDate;
	}

	public int getLimit() {
		return limit;
	}

	public int getOffset() {
		return offset;
	}

	public String getSearchKey() {
		return searchKey;
	}

	public String getStartDate() {
		return startDate;
	}

	public boolean isOnlyMyRoutes() {
		return onlyMyRoutes;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setOnlyMyRoutes(boolean onlyMyRoutes) {
		this.onlyMyRoutes = onlyMyRoutes;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
}
