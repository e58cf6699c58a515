/*
 * A list of custom note questions that can also be indexed by question id.
 */
package com.velteza.alvevik.ws.response;

import com.velteza.alvevik.data.CustomNoteQuestionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetCustomNoteTypesResponseData extends ArrayList<CustomNoteQuestionItem> implements AbstractResponseData {

	/**
	 * Builds a new map on each call. If two items share an id, the later item's text overwrites
	 * the earlier one.
	 */
	public Map<Long, String> getQuestionTextMap() {
		Map<Long, String> customNoteQuestionTextMap = new HashMap<Long, String>();

		for (CustomNoteQuestionItem customNoteQuestionItem : this) {
			customNoteQuestionTextMap.put(customNoteQuestionItem.getQuestionId(),
					customNoteQuestionItem.getQuestionText());
		}

		return customNoteQuestionTextMap;
	}
}
