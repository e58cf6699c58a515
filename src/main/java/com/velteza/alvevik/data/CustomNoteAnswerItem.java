/*
 * Holds a user's answer to one custom note question as deserialized by Gson: the question id, the
 * question text and the answer value.
 */
package com.velteza.alvevik.data;

import java.io.Serializable;
import com.google.gson.annotations.SerializedName;

public class CustomNoteAnswerItem implements Serializable {

  @SerializedName("note_custom_type_id")
  private long questionId;

  @SerializedName("note_custom_type")
  private String questionText;

  @SerializedName("note_custom_value")
  private String answer;

  public String getAnswer() {
    return answer;
  }

  public long getQuestionId() {
    return questionId;
  }

  public String getQuestionText() {
    return questionText;
  }
}
