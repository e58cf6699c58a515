/*
 * Models a note attached to a route stop: text, image or video, device position and time, workflow
 * ids and custom form answers. It serves both as request data and as a pending item waiting for
 * upload. Gson fills the annotated fields from JSON, while the transient route and destination
 * names only feed the pending-item description. Custom answers exist in two forms, a map from
 * question id to answer and a deserialized item list. getCustomNoteAnswersString flattens them
 * into one delimited string, and setCustomNoteAnswersString parses such a string back into the
 * map.
 */
package com.velteza.alvevik.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.retrofit.model.PodQuestionnaireResponse;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.utils.TextUtil;
import com.velteza.alvevik.ws.request.AbstractRequestData;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Note implements AbstractRequestData, PendingDataItem
{
	/**
	 * Separates one id-answer pair from the next in the flattened answers string; String.split
	 * treats it as a regex, where '%' and '#' are literal.
	 */
	private static final String CUSTOM_NOTE_QUESTION_ANSWER_ITEMS_SEPARATOR = "%%##%%";
	/**
	 * Separates a question id from its answer inside one pair; it is also used as a split regex,
	 * where '-' outside a character class is literal.
	 */
	private static final String CUSTOM_NOTE_QUESTION_ID_ANSWER_SEPARATOR = "##--##";

	private static final long serialVersionUID = 1L;

	private long dataBaseId;

	@SerializedName("note_id")
	private long id;

	@SerializedName("route_destination_id")
	private String routeId = "";

	@SerializedName("address_id")
	private long addressId = -1;

	@SerializedName("ts_added")
	private String timeAddedFriendly = "";

	private long timeAdded;

	@SerializedName("activity_type")
	private String activityType = "";

	@SerializedName("upload_id")
	private String uploadId = "";

	@SerializedName("upload_extension")
	private String uploadExtension = "";

	@SerializedName("upload_url")
	private String uploadUrl = "";

	/**
	 * Device position and local time; getDataModificationTimestamp parses the time string, so its
	 * format must match what Formatters expects.
	 */
	private String deviceLatitude;

	private String deviceLongitude;

	private String deviceLocalTime;

	@SerializedName("upload_type")
	private String uploadType = "";

	@SerializedName("contents")
	private String content = "";

	/**
	 * Holds a status name string, written by setCompleteActionCode and turned back into an
	 * Address.AdditionalStatus by getCompleteActionCode.
	 */
	private String completeActionCode;

	private String title = "";

	private File imageFile;

	private String fileUrl = "";

	private File videoFile;

	private String customNoteAnswersString;

	/**
	 * Answer items as read from JSON; no method here writes this list, and
	 * getCustomNoteAnswersString reads it only when the map is null or empty.
	 */
	@SerializedName("custom_types")
	private List<CustomNoteAnswerItem> customNoteAnswerItemList;

	/**
	 * Answers keyed by question id; takes priority over the item list and is the only answer
	 * source for getCustomNoteDescription and isNoteComplete.
	 */
	private Map<Long, String> customNoteAnswerMap;

	private boolean isSignatureNote;

	private String workflowId;

	private String workflowActionId;

	/**
	 * transient keeps this and destinationName out of Gson and Java serialization, so they carry
	 * display text only.
	 */
	private transient String routeName;

	private transient String destinationName;

	/**
	 * Copies only some fields: the database id, time added, title, upload fields, video file,
	 * complete-action code and answer item list keep their defaults. The image file and answer map
	 * are shared by reference, so a change to the map through one note shows in the other.
	 */
	public Note copyNote()
	{
		Note noteCopy = new Note();
		noteCopy.routeId = routeId;
		noteCopy.addressId = addressId;
		noteCopy.setContent(getTextContent());
		noteCopy.activityType = activityType;
		noteCopy.imageFile = imageFile;
		noteCopy.fileUrl = fileUrl;
		noteCopy.deviceLatitude = deviceLatitude;
		noteCopy.deviceLongitude = deviceLongitude;
		noteCopy.deviceLocalTime = deviceLocalTime;
		noteCopy.id = id;
		noteCopy.isSignatureNote = isSignatureNote;
		noteCopy.routeName = routeName;
		noteCopy.destinationName = destinationName;
		noteCopy.customNoteAnswerMap = customNoteAnswerMap;
		noteCopy.workflowId = workflowId;
		noteCopy.workflowActionId = workflowActionId;
		return noteCopy;
	}

	public String getActivityType()
	{
		return (activityType == null) ? "" : activityType;
	}

	public long getAddressId()
	{
		return addressId;
	}

	/**
	 * Whatever fromName returns for a null or unknown name is passed straight back.
	 */
	public Address.AdditionalStatus getCompleteActionCode()
	{
		return Address.AdditionalStatus.fromName(completeActionCode);
	}

	public Map<Long, String> getCustomNoteAnswerMap()
	{
		return customNoteAnswerMap;
	}

	/**
	 * Uses the map when it has entries and otherwise the item list, and returns an empty string
	 * when both are null or empty. Separators go only between pairs, so a single answer 7 -> "Yes"
	 * gives "7##--##Yes"; map pairs come out in the map's iteration order.
	 */
	public String getCustomNoteAnswersString()
	{
		//Output example:
		//"3123##--##Answer1%%##%%22##--##Answer2"
		StringBuilder builder = new StringBuilder();
		if ((customNoteAnswerMap == null) || customNoteAnswerMap.isEmpty())
		{
			if ((customNoteAnswerItemList == null) || customNoteAnswerItemList.isEmpty())
				return builder.toString();
			for (int i = 0; i < customNoteAnswerItemList.size(); i++)
			{
				CustomNoteAnswerItem answerItem = customNoteAnswerItemList.get(i);
				final long questionId = answerItem.getQuestionId();
				final String answer = answerItem.getAnswer();
				builder.append(questionId).append(CUSTOM_NOTE_QUESTION_ID_ANSWER_SEPARATOR).append(answer);
				if ((i < (customNoteAnswerItemList.size() - 1)))
					builder.append(CUSTOM_NOTE_QUESTION_ANSWER_ITEMS_SEPARATOR);
			}
			return builder.toString();
		}
		int questionAnswerPairsCount = customNoteAnswerMap.size();
		int questionAnswerPairIndex = 0;
		for (Map.Entry<Long, String> entry : customNoteAnswerMap.entrySet())
		{
			final long questionId = entry.getKey();
			final String answer = entry.getValue();
			builder.append(questionId).append(CUSTOM_NOTE_QUESTION_ID_ANSWER_SEPARATOR).append(answer);
			if ((questionAnswerPairIndex < (questionAnswerPairsCount - 1)))
				builder.append(CUSTOM_NOTE_QUESTION_ANSWER_ITEMS_SEPARATOR);
			questionAnswerPairIndex++;
		}
		return builder.toString();
	}

	/**
	 * Builds one "label: answer" line per map entry, looking each id up in questionLabelsMap,
	 * which must not be null. Entries with no label or an empty answer are skipped but still
	 * advance the index.
	 */
	public String getCustomNoteDescription(Map<Long, String> questionLabelsMap)
	{
		final String questionTitleLineEnding = ": ";
		StringBuilder builder = new StringBuilder();
		if ((customNoteAnswerMap == null) || customNoteAnswerMap.isEmpty())
			return builder.toString();
		int questionAnswerPairsCount = customNoteAnswerMap.size();
		int questionAnswerPairIndex = 0;
		for (Map.Entry<Long, String> entry : customNoteAnswerMap.entrySet())
		{
			final long questionId = entry.getKey();
			final String questionLabel = questionLabelsMap.get(questionId);
			final String answer = entry.getValue();
			if (TextUtils.isEmpty(questionLabel) || TextUtils.isEmpty(answer))
			{
				questionAnswerPairIndex++;
				continue;
			}
			builder.append(questionLabel);
			//If a question title ends with a special character, do not add further colons
			final char lastSymbolOfTheQuestionTitle = questionLabel.charAt(questionLabel.length() - 1);
			// A label ending in ! ? . or : gets only a space, e.g. "Signed?" with "yes" gives
			// "Signed? yes", while "Count" with "3" gives "Count: 3".
			if ((lastSymbolOfTheQuestionTitle == '!') || (lastSymbolOfTheQuestionTitle == '?') || (lastSymbolOfTheQuestionTitle == '.') || (lastSymbolOfTheQuestionTitle == ':'))
				builder.append(' ');
			else builder.append(questionTitleLineEnding);
			builder.append(answer);
			if ((questionAnswerPairIndex < (questionAnswerPairsCount - 1)))
				builder.append('\n');
			questionAnswerPairIndex++;
		}
		return builder.toString();
	}

	public long getDataBaseId()
	{
		return dataBaseId;
	}

	/**
	 * Returns 0 when no local time is set; otherwise the result is whatever Formatters derives
	 * from the string.
	 */
	@Override
	public long getDataModificationTimestamp()
	{
		if (!TextUtils.isEmpty(deviceLocalTime))
			return Formatters.getUnixTimestampOfFormattedDate(deviceLocalTime);
		return 0L;
	}

	public String getDestinationName()
	{
		return destinationName;
	}

	public String getDeviceLatitude()
	{
		return deviceLatitude;
	}

	public String getDeviceLocalTime()
	{
		return deviceLocalTime;
	}

	public String getDeviceLongitude()
	{
		return deviceLongitude;
	}

	public String getFileUrl()
	{
		return (fileUrl == null) ? "" : fileUrl;
	}

	public long getId()
	{
		return id;
	}

	public File getImageFile()
	{
		return imageFile;
	}

	/**
	 * Fills the template with content, destination name and route name in that order, so the
	 * resource placeholders must follow the same order.
	 */
	@Override
	public String getPendingDataDescription()
	{
		return RouteForMeApplication.getInstance().getString(R.string.pricing_description_template,
				TextUtil.getNonNullText(content), TextUtil.getNonNullText(destinationName),
				TextUtil.getNonNullText(routeName));
	}

	@Override
	public int getPendingDataIconDrawableResourceId()
	{
		return R.drawable.ic_note;
	}

	/**
	 * Reads the text content as JSON; any exception while parsing gives null, so callers must
	 * handle null.
	 */
	public PodQuestionnaireResponse getQuestionnaireResponse()
	{
		try
		{
			return new Gson().fromJson(content, PodQuestionnaireResponse.class);
		} catch (Exception e)
		{
			return null;
		}
	}

	public String getRouteId()
	{
		return (routeId == null) ? "" : routeId;
	}

	public String getRouteName()
	{
		return routeName;
	}

	public String getTextContent()
	{
		return (content == null) ? "" : content;
	}

	public long getTimeAdded()
	{
		return timeAdded;
	}

	public String getTimeAddedFriendly()
	{
		return (timeAddedFriendly == null) ? "" : timeAddedFriendly;
	}

	public String getTitle()
	{
		return (title == null) ? "" : title;
	}

	public String getUploadExtension()
	{
		return (uploadExtension == null) ? "" : uploadExtension;
	}

	public String getUploadId()
	{
		return (uploadId == null) ? "" : uploadId;
	}

	public String getUploadType()
	{
		return (uploadType == null) ? "" : uploadType;
	}

	public String getUploadUrl()
	{
		return (uploadUrl == null) ? "" : uploadUrl;
	}

	public File getVideoFile()
	{
		return videoFile;
	}

	public String getWorkflowActionId()
	{
		return workflowActionId;
	}

	public String getWorkflowId()
	{
		return workflowId;
	}

	/**
	 * True when a file URL is set or a local image file is attached; either one alone is enough.
	 */
	public boolean hasImage()
	{
		return (!TextUtils.isEmpty(fileUrl) || (imageFile != null));
	}

	/**
	 * True when either the answer map or the answer item list has at least one entry.
	 */
	public boolean isCustomNote()
	{
		return !(((customNoteAnswerMap == null) || customNoteAnswerMap.isEmpty())
				&& ((customNoteAnswerItemList == null) || customNoteAnswerItemList.isEmpty()));
	}

	/**
	 * Complete when there is text content or a file URL, or the answer map has entries; the item
	 * list alone or a local image without a URL does not count.
	 */
	public boolean isNoteComplete()
	{
		return !((TextUtils.isEmpty(content)) && (TextUtils.isEmpty(fileUrl)))
				|| !((customNoteAnswerMap == null) || customNoteAnswerMap.isEmpty());
	}

	public boolean isSignatureNote()
	{
		return isSignatureNote;
	}

	public void setActivityType(String activityType)
	{
		this.activityType = (activityType == null) ? "" : activityType;
	}

	public void setAddressId(long addressId)
	{
		this.addressId = addressId;
	}

	/**
	 * Calling getStatusName on a null argument throws NullPointerException.
	 */
	public void setCompleteActionCode(Address.AdditionalStatus additionalStatus)
	{
		completeActionCode = additionalStatus.getStatusName();
	}

	public void setContent(String content)
	{
		this.content = (content == null) ? "" : content;
	}

	public void setCustomNoteAnswerMap(Map<Long, String> customNoteAnswerMap)
	{
		this.customNoteAnswerMap = customNoteAnswerMap;
	}

	/**
	 * Parses the getCustomNoteAnswersString format into a new HashMap that replaces the current
	 * map; a null or empty string leaves the map unchanged. For "7##--##Yes%%##%%9##--##" the
	 * first pair gives 7 -> "Yes", and the second splits into one part because split drops
	 * trailing empty strings, so it is skipped.
	 */
	public void setCustomNoteAnswersString(String customFormFieldAnswersString)
	{
		if (!TextUtils.isEmpty(customFormFieldAnswersString))
		{
			String[] questionAnswerPairs = customFormFieldAnswersString.split(CUSTOM_NOTE_QUESTION_ANSWER_ITEMS_SEPARATOR);
			customNoteAnswerMap = new HashMap<>();

			for(int i = 0; i < questionAnswerPairs.length; i++)
			{
				// Only the text before a second id-answer separator is kept as the answer, and a
				// later pair with the same id overwrites the earlier one.
				String[] idAndAnswer = questionAnswerPairs[i].split(CUSTOM_NOTE_QUESTION_ID_ANSWER_SEPARATOR);
				if (idAndAnswer.length >= 2)
				{
					// A non-numeric id throws NumberFormatException out of this method, leaving
					// the new map with only the pairs read so far.
					final long questionId = Long.valueOf(idAndAnswer[0]);
					final String answer = idAndAnswer[1];
					customNoteAnswerMap.put(questionId, answer);
				}
			}
		}
	}

	public void setDataBaseId(long dataBaseId)
	{
		this.dataBaseId = dataBaseId;
	}

	public void setDestinationName(String destinationName)
	{
		this.destinationName = destinationName;
	}

	public void setDeviceLatitude(String lat)
	{
		deviceLatitude = lat;
	}

	public void setDeviceLocalTime(String deviceLocalTime)
	{
		this.deviceLocalTime = deviceLocalTime;
	}

	public void setDeviceLongitude(String lng)
	{
		deviceLongitude = lng;
	}

	public void setFileUrl(String fileUrl)
	{
		this.fileUrl = (fileUrl == null) ? "" : fileUrl;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public void setImageFile(File imageFile)
	{
		this.imageFile = imageFile;
	}

	public void setRouteId(String routeId)
	{
		this.routeId = (routeId == null) ? "" : routeId;
	}

	public void setRouteName(String routeName)
	{
		this.routeName = routeName;
	}

	public void setSignatureNote(boolean signature)
	{
		isSignatureNote = signature;
	}

	public void setTimeAdded(long timeAdded)
	{
		this.timeAdded = timeAdded;
	}

	public void setTimeAddedFriendly(String timeAddedFriendly)
	{
		this.timeAddedFriendly = (timeAddedFriendly == null) ? "" : timeAddedFriendly;
	}

	public void setTitle(String title)
	{
		this.title = (title == null) ? "" : title;
	}

	public void setUploadExtension(String uploadExtension)
	{
		this.uploadExtension = (uploadExtension == null) ? "" : uploadExtension;
	}

	public void setUploadId(String uploadId)
	{
		this.uploadId = (uploadId == null) ? "" : uploadId;
	}

	public void setUploadType(String uploadType)
	{
		this.uploadType = (uploadType == null) ? "" : uploadType;
	}

	public void setUploadUrl(String uploadUrl)
	{
		this.uploadUrl = (uploadUrl == null) ? "" : uploadUrl;
	}

	public void setVideoFile(File videoFile)
	{
		this.videoFile = videoFile;
	}

	public void setWorkflowActionId(String workflowActionId)
	{
		this.workflowActionId = workflowActionId;
	}

	public void setWorkflowId(String workflowId)
	{
		this.workflowId = workflowId;
	}

	@Override
	public String toString()
	{
		return "------Note------" + "\nNote id: " + id + "\nTime Added: " + timeAdded + "\nTime Added Friendly: "
				+ timeAddedFriendly + "\nActivity type: " + activityType + "\nUpload id: " + uploadId
				+ "\nUpload Extension: " + uploadExtension + "\nUpload URL: " + uploadUrl + "\nUpload type: "
				+ uploadType + "\nTitle: " + title + "\nContent: " + content;
	}
}
