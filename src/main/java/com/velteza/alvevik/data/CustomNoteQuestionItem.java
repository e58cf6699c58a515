/*
 * Models a custom note question whose possible answers travel as one string joined by "###". The
 * constructor splits that string into a list and preselects the first answer, and
 * getPossibleAnswersString joins the list back together. Gson fills the annotated fields directly,
 * while responseByUser holds the current selection.
 */
package com.velteza.alvevik.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * Class containing and manipulating data for a custom note question.
 */

public class CustomNoteQuestionItem implements Serializable {

  private static final String POSSIBLE_ANSWERS_SEPARATOR = "###";

  @SerializedName("note_custom_type_id")
  private long questionId;

  @SerializedName("note_custom_type")
  private String questionText;

  @SerializedName("note_custom_type_values")
  private List<String> possibleAnswers;

  @SerializedName("note_custom_field_type")
  private long fieldType;

  /**
   * Current selection. The constructor defaults it to the first possible answer, and
   * setResponseByUser replaces it.
   */
  private String responseByUser;

  public CustomNoteQuestionItem(long questionId, String questionText, String answersString, long fieldType) {
    this.questionId = questionId;
    this.questionText = questionText;
    this.fieldType = fieldType;

    // answersString must be non-null. For example, "a###b###c" gives [a, b, c] and preselects "a".
    String[] answersArray = answersString.split(POSSIBLE_ANSWERS_SEPARATOR);
    if (answersArray == null)
      return;

    possibleAnswers = new ArrayList<>();
    for (int i = 0; i < answersArray.length; ++i)
      possibleAnswers.add(answersArray[i]);

    if (!possibleAnswers.isEmpty())
      responseByUser = possibleAnswers.get(0);
  }

  public long getFieldType() {
    return fieldType;
  }

  public List<String> getPossibleAnswers() {
    return this.possibleAnswers;
  }

  public String getPossibleAnswersString() {
    StringBuilder answersSB = new StringBuilder();

    if (possibleAnswers != null) {
      for (int i = 0; i < possibleAnswers.size(); ++i) {
        answersSB.append(possibleAnswers.get(i));
        // The separator goes only between items, so [a, b] becomes "a###b", and a null list yields
        // an empty string.
        if (i < possibleAnswers.size() - 1)
          answersSB.append(POSSIBLE_ANSWERS_SEPARATOR);
      }
    }

    return answersSB.toString();
  }

  public long getQuestionId() {
    return questionId;
  }

  public String getQuestionText() {
    return questionText;
  }

  public String getResponseByUser() {
    return responseByUser;
  }

  public void setFieldType(long fieldType) {
    this.fieldType = fieldType;
  }

  public void setResponseByUser(String responseByUser) {
    this.responseByUser = responseByUser;
  }
}
