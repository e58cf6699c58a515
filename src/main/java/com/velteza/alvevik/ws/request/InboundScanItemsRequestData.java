/*
 * Gathers inbound scan items into a list that the constructor creates empty.
 */
package com.velteza.alvevik.ws.request;

import com.velteza.alvevik.data.InboundScanItem;

import java.util.ArrayList;
import java.util.List;

public class InboundScanItemsRequestData implements AbstractRequestData {
	private List<InboundScanItem> items;

	public InboundScanItemsRequestData() {
		items = new ArrayList<>();
	}

	/**
	 * Appends in call order and accepts null items; getItems returns this same list, so changes
	 * made through it affect the request.
	 */
	public void add(InboundScanItem item) {
		if (items == null) {
			return;
		}
		items.add(item);
	}

	public List<InboundScanItem> getItems() {
		return items;
	}

	public int getSize() {
		return items == null ? 0 : items.size();
	}

	public boolean isEmpty() {
		return items == null || items.isEmpty();
	}
}
