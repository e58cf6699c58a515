/*
 * Builds the Gson-annotated body of an order search: paging, display, fields and a Filter that
 * narrows by timestamps, groups, query, statuses, tracking numbers, scheduled dates and barcode
 * Terms. Gson leaves out null members by default, so only what a caller sets is sent.
 */
package com.velteza.alvevik.ws.request;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
public class GetOrdersRequestData implements AbstractRequestData {
	/**
	 * Each status helper replaces the whole status list, so the last call wins;
	 * filterOnlyNewOrders after addStatuses leaves just [0].
	 */
	public static class Filter {
		@SerializedName("created_timestamp_end")
		private Long createTimestampEnd;
		@SerializedName("created_timestamp_start")
		private Long createTimestampStart;
		@SerializedName("groups")
		private List<String> groups;
		@SerializedName("query")
		private String query;
		@SerializedName("scheduled_for_YYMMDD")
		protected List<String> scheduledDateInterval;
		@SerializedName("statuses")
		private List<Integer> statuses;
		@SerializedName("terms")
		private Terms terms;
		@SerializedName("updated_timestamp_end")
		private Long updateTimestampEnd;
		@SerializedName("updated_timestamp_start")
		private Long updateTimestampStart;
		@SerializedName("tracking_numbers")
		private List<String> trackingNumbers;

		public Filter() {
		}

		/**
		 * Starts with a one-element tracking number list; every other criterion stays null.
		 */
		public Filter(String trackingNumber) {
			trackingNumbers = new ArrayList<>();
			trackingNumbers.add(trackingNumber);
		}

		/**
		 * Copies into a fresh list, so later changes to the caller's list do not reach the
		 * request.
		 */
		public void addStatuses(final ArrayList<Integer> statuses) {
			this.statuses = new ArrayList<>();
			this.statuses.addAll(statuses);
		}

		public void filterOnlyNewOrders() {
			statuses = new ArrayList<>();
			statuses.add(0);
		}

		public void filterOrdersForRouteCreationFlow() {
			statuses = new ArrayList<>();
			statuses.add(1);
			statuses.add(15);
			statuses.add(8);
		}

		public void setCreateTimestampEnd(final long createTimestampEnd) {
			this.createTimestampEnd = createTimestampEnd;
		}

		public void setCreateTimestampStart(final long createTimestampStart) {
			this.createTimestampStart = createTimestampStart;
		}

		public void setGroups(final List<String> groups) {
			this.groups = groups;
		}

		public void setQuery(final String query) {
			this.query = query;
		}

		public void setTerms(final Terms terms) {
			this.terms = terms;
		}

		public void setUpdateTimestampEnd(final long updateTimestampEnd) {
			this.updateTimestampEnd = updateTimestampEnd;
		}

		public void setUpdateTimestampStart(final long updateTimestampStart) {
			this.updateTimestampStart = updateTimestampStart;
		}
	}

	public static class Terms {
		/**
		 * Gson writes this key literally, dot included, as one flat name rather than a nested
		 * object.
		 */
		@SerializedName("custom_data.Barcode")
		private String barcode;

		public Terms(final String barcode) {
			this.barcode = barcode;
		}

		public void setBarcode(final String barcode) {
			this.barcode = barcode;
		}
	}

	@SerializedName("display")
	private String display;
	@SerializedName("fields")
	private String[] fields;
	@SerializedName("filter")
	private Filter filter;
	@SerializedName("offset")
	protected Integer offset;
	@SerializedName("limit")
	protected Integer limit;
	/**
	 * transient keeps this out of the Gson output; the date goes out only through the filter's
	 * interval.
	 */
	protected transient String scheduledDate;

	public GetOrdersRequestData(final int offset, final int limit) {
		this.offset = offset;
		this.limit = limit;
	}

	/**
	 * Sets no filter, offset or limit.
	 */
	public GetOrdersRequestData(final String scheduledDate) {
		this.scheduledDate = scheduledDate;
	}

	public String getDisplay() {
		return display;
	}

	public String[] getFields() {
		return fields;
	}

	public Filter getFilter() {
		return filter;
	}

	/**
	 * Unboxes the Integer, so limit must have been set by the paging constructor or a setter
	 * before this is called.
	 */
	public int getLimit() {
		return limit;
	}

	public int getOffset() {
		return offset;
	}

	public void setDisplay(final String display) {
		this.display = display;
	}

	public void setFields(final String[] fields) {
		this.fields = fields;
	}

	public void setFilter(final Filter filter) {
		this.filter = filter;
	}

	public void setLimit(final int limit) {
		this.limit = limit;
	}

	/**
	 * Accepts null, which clears limit so that Gson omits it.
	 */
	public void setLimit(final Integer limit) {
		this.limit = limit;
	}

	public void setOffset(final int offset) {
		this.offset = offset;
	}

	/**
	 * Changes the JSON only when a filter is already set, so call setFilter first; with a filter,
	 * date d gives scheduled_for_YYMMDD [d, d].
	 */
	public void setScheduledDate(final String scheduledDate) {
		this.scheduledDate = scheduledDate;
		if(filter != null) {
			filter.scheduledDateInterval = new ArrayList<>();
			filter.scheduledDateInterval.add(scheduledDate);
			filter.scheduledDateInterval.add(scheduledDate);
		}
	}
}
